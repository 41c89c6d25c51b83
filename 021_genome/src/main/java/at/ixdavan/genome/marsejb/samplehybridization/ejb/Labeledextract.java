/*
 * Read-only local view of one labeled extract entity: every method is a getter, returning plain
 * columns, the Extract entity it came from, and resolved protocol and submitter value objects.
 */
package at.ixdavan.genome.marsejb.samplehybridization.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.sql.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the labeledextract table; its value object reads it through these
 * getters.
 */
public interface Labeledextract
    extends EJBLocalObject
{
    public Date getAddeddate();

    public Long getConcentration();

    public String getDescr();

    public Extract getExtract();

    public Double getExtractQuantity();

    public Long getId();

    public String getLabel();

    public String getLabeledextractid();

    public String getLabelincorporationmethod();

    public Date getLabelingdate();

    public String getName();

    public Long getProtocol();

    /**
     * Unlike getProtocol, which yields only the Long, this returns a ProtocolVO and may fail with
     * the project's server or finder exception; getSubmitterVO does the same for the submitter.
     */
    public ProtocolVO getProtocolVO() throws EJBServerException, EJBFinderException;

    public Double getQuantity();

    public Double getQuantityleft();

    public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;

    public Long getUsecount();

    public Long getUserid();
}
