/*
 * Read-only local view of a molecule row: clone identity, gene and sequence annotations, control
 * type values, lengths and positions, the library it comes from and its provider. Most values are
 * plain strings; numeric columns come as BigDecimal, the last update as java.sql.Date, and the
 * provider both as a raw id and as a resolved ProviderVO.
 */
package at.ixdavan.genome.marsejb.molecule.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the molecule table; its value object reads it through these getters.
 */
public interface Molecule
    extends EJBLocalObject
{
    /**
     * Numeric columns of this view use BigDecimal rather than Long.
     */
    public java.math.BigDecimal getBlock();

    public String getChromosome();

    public String getCloneid();

    public String getClonename();

    public String getControltype();

    public String getControltypevalue();

    public String getCytoband();

    public String getDescription();

    public String getGenbankaccnumber();

    public String getGeneannotation();

    public String getGenename();

    public String getGeneontology();

    public Long getId();

    /**
     * A java.sql.Date, so it carries only the day, not the time.
     */
    public java.sql.Date getLastupdate();

    /**
     * The library relationship is returned as its local entity, not as an id.
     */
    public Library getLibrary();

    public String getLocuslink();

    public String getMarkers();

    public String getMeltingtemperature();

    public java.math.BigDecimal getMoleculelength();

    public String getOligoctrlqualmsverified();

    public String getOligoctrlqualologoconcentratio();

    public java.math.BigDecimal getOmim();

    public String getProbectrlqualendogenous();

    public String getProbectrlqualexogenous();

    /**
     * Only the provider's id; getProviderVO below resolves it and can throw where this getter
     * cannot.
     */
    public Long getProvider();

    /**
     * Looks up the provider by the stored id; a failing lookup surfaces as EJBServerException or
     * EJBFinderException.
     */
    public ProviderVO getProviderVO() throws EJBServerException, EJBFinderException;

    public String getSequenceest();

    public String getSequencegenomic();

    public String getSequenceorf();

    public String getSequencetc();

    public String getSwissprotid();

    public String getTcnumber();

    public String getUnigenenumber();
}
