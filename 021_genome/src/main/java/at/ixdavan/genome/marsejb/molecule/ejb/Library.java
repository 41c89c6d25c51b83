/*
 * Read-only local view of a library row: its plain values (names, ids, growth settings, gap size),
 * the related entities for antibiotics, cell stage and type, media, organism, tissue, vector and
 * three primers, and the submitting user both as id and as resolved SubmitterVO.
 */
package at.ixdavan.genome.marsejb.molecule.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the library table; its value object reads it through these getters.
 */
public interface Library
    extends EJBLocalObject
{
    public Antibiotics getAntibiotics();

    public String getBstantibioticsconcentration();

    public String getBstgrowthtime();

    public String getBsttemperature();

    public Cellstage getCellstage();

    public Celltype getCelltype();

    public String getDescription();

    public java.math.BigDecimal getGapsize();

    public Long getId();

    public String getLibraryid();

    /**
     * Vector here is this package's vector entity interface, not java.util.Vector, since no import
     * of the latter is in scope.
     */
    public Vector getLibraryvector();

    public Media getMedia();

    public String getName();

    public Organism getOrganism();

    /**
     * Three separate primer relationships: forward, reverse and sequencing.
     */
    public Primer getPrimerForward();

    public Primer getPrimerReverse();

    public Primer getPrimerSequencing();

    public Tissue getTissue();

    /**
     * Resolves the stored user id into a submitter VO and may fail with the project's server or
     * finder exception; getUserid gives the raw id without that lookup.
     */
    public SubmitterVO getUserVO() throws EJBServerException, EJBFinderException;

    public Long getUserid();
}
