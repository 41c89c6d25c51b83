package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the Entity Bean for the Rawbioassay table in the database.
 */
public interface Rawbioassay extends EJBLocalObject 
{

  public Long getId();

  public void setName(String name);

  public String getName();

  public void setDescription(String description);

  public String getDescription();

  public void setUserid(Long userid);

  public Long getUserid();

  /**
   * Both dates on this bean are java.sql.Date, which by JDBC convention carries no time of day.
   */
  public void setAddeddate(Date addeddate);

  public Date getAddeddate();

  public void setFeaturedate(Date featuredate);

  public Date getFeaturedate();

  public void setFilename(String filename);

  public String getFilename();

  public void setUsecount(BigDecimal usecount);

  public BigDecimal getUsecount();

  public void setSpots(BigDecimal spots);

  public BigDecimal getSpots();

  /**
   * Imageacquisition and Software are set as local bean references, not as ids.
   */
  public void setImageacquisition(Imageacquisition imageacquisition);

  public Imageacquisition getImageacquisition();

  public void setSoftware(Software software);

  public Software getSoftware();

  /**
   * Holds the upload id only; getUploadVO resolves it to a FileUploadVO.
   */
  public void setUpload(Long upload);

  public Long getUpload();

  /**
   * getSubmitterVO resolves this id and declares only EJBServerException, not EJBFinderException.
   */
  public void setSubmitterid(Long submitterid);

  public Long getSubmitterid();

  public void setInstituteid(Long instituteid);

  public Long getInstituteid();

  public void setMeasurementunit(String measurementunit);

  public String getMeasurementunit();

  /**
   * Declares EJBFinderException, so applying a RawbioassayVO can fail with a finder error.
   */
  public void update(RawbioassayVO rawbioassayVO) throws EJBServerException, EJBFinderException;

  public Collection getRawbioassaydataVOs();

  /**
   * Return SubmitterVO which has the specified Submitter ID.
   * @return VO for Submitter, containing the Submitter data, null, if there is no Submitter record with the specified Submitter ID in the database.
   */
  public SubmitterVO getSubmitterVO() throws EJBServerException;

  /**
   * Return FileUploadVO which has the specified Upload ID.
   * @return VO for Upload, containing the Upload data, null, if there is no Upload record with the specified Upload ID in the database.
   */
  public FileUploadVO getUploadVO() throws EJBServerException, EJBFinderException;

  /**
   * Returns the labeled extracts related to this Rawbioassay.
   *
   * @return Hashtable containing the related labeled extracts
   */
  public Hashtable getLabeledExtracts() throws EJBServerException, EJBFinderException;

  
}
