/*
 * Declares the read-only local view of one array type record: column values such as the added
 * date, name, platform, two flags and the block, column and row counts, the related array blocks
 * as a collection, and value objects for the upload, main organism, protocol and submitter. No
 * setters are declared, so callers of this interface can only read.
 */
package at.ixdavan.genome.marsejb.arrayplate.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.molecule.vo.OrganismVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the arraytype table; its value object reads it through these getters.
 */
public interface Arraytype
    extends EJBLocalObject
{
    public java.sql.Date getAddeddate();

    public java.util.Collection getArrayblock();

    public java.math.BigDecimal getBlocknumber();

    public java.math.BigDecimal getColumnnumber();

    public boolean getCommercial();

    public String getDescr();

    /**
     * Unlike the plain column getters, the four value-object getters declare the project's server
     * and finder exceptions.
     */
    public FileUploadVO getFileUploadVO() throws EJBServerException, EJBFinderException;

    public Long getId();

    public OrganismVO getMainorganismVO() throws EJBServerException, EJBFinderException;

    public Long getMainorganismid();

    public String getName();

    public String getPlatform();

    public boolean getPrinted();

    public String getPrintmapname();

    public Long getProtocol();

    public ProtocolVO getProtocolVO() throws EJBServerException, EJBFinderException;

    public java.math.BigDecimal getRownumber();

    public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;

    public Long getUpload();

    public Long getUserid();
}
