/*
 * Local view of a stored upload record. Its metadata fields can be read and written one at a time
 * or replaced together from a file-upload value object. It can also resolve the user who submitted
 * it into a submitter value object.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

public interface Upload
    extends EJBLocalObject
{
    Long getId();

    void setUserid(Long userid);

    Long getUserid();

    void setName(String name);

    String getName();

    void setFilesize(Long filesize);

    Long getFilesize();

    void setDescr(String descr);

    String getDescr();

    void setAddeddate(java.sql.Date addeddate);

    java.sql.Date getAddeddate();

    void setMimetype(String mimetype);

    String getMimetype();

    /**
     * The hidden flag is held as a String, not a boolean.
     */
    void setHidden(String ishidden);

    String getHidden();

    void setFilepathname(String filePathName);

    String getFilepathname();

    void setCategory(String category);

    String getCategory();

    void update(FileUploadVO fileUploadVO);

    SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;

}
