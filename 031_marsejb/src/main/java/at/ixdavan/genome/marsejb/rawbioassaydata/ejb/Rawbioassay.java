/*
 * Declares the local view of a raw bioassay record: getters and setters per column, an id with
 * only a getter, and links to one Imageacquisition and one Software entity. The upload is held as
 * a plain Long, and getUploadVO resolves it to a FileUploadVO. Further methods return the data
 * rows as value objects, the submitter, and a Hashtable of labeled extracts, and update copies
 * values in from a RawbioassayVO.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the raw bioassay entity.
 */
public interface Rawbioassay
  extends EJBLocalObject
{

  public java.lang.Long getId();

  public void setName(java.lang.String name);

  public java.lang.String getName();

  public void setDescription(java.lang.String description);

  public java.lang.String getDescription();

  public void setUserid(java.lang.Long userid);

  public java.lang.Long getUserid();

  public void setAddeddate(java.sql.Date addeddate);

  public java.sql.Date getAddeddate();

  public void setFeaturedate(java.sql.Date featuredate);

  public java.sql.Date getFeaturedate();

  public void setFilename(java.lang.String filename);

  public java.lang.String getFilename();

  public void setUsecount(java.math.BigDecimal usecount);

  public java.math.BigDecimal getUsecount();

  public void setSpots(java.math.BigDecimal spots);

  public java.math.BigDecimal getSpots();

  public void setImageacquisition(at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition imageacquisition);

  public at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition getImageacquisition();

  public void setSoftware(at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Software software);

  public at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Software getSoftware();

  /**
   * Unlike the image acquisition and software links, the upload is kept as a Long rather than a
   * local entity reference, and getUploadVO below is the way to reach its details.
   */
  public void setUpload(java.lang.Long upload);

  public java.lang.Long getUpload();

  public void setSubmitterid(java.lang.Long submitterid);

  public java.lang.Long getSubmitterid();

  public void setInstituteid(java.lang.Long instituteid);

  public java.lang.Long getInstituteid();

  public void update(at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO rawbioassayVO) throws EJBServerException, EJBFinderException;

  public java.util.Collection getRawbioassaydataVOs();

  public at.ixdavan.genome.marsejb.utils.vo.SubmitterVO getSubmitterVO()
    throws EJBServerException;

  public at.ixdavan.genome.marsejb.utils.vo.FileUploadVO getUploadVO()
    throws EJBServerException, EJBFinderException;

  /**
   * Can fail with both finder and server errors, whereas getSubmitterVO declares only the server
   * one.
   */
  public java.util.Hashtable getLabeledExtracts()
    throws EJBServerException, EJBFinderException;

}
