/*
 * Local EJB view of one Image row. Paired getters and setters expose each column, the owning image
 * acquisition is reached as a local entity rather than an ID, and update applies a whole ImageVO
 * at once. As an EJBLocalObject it can be used only by callers in the same container, not over
 * RMI.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageVO;

import java.math.BigDecimal;
import java.sql.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the Entity Bean for the Image table in the database.
 */
public interface Image extends EJBLocalObject 
{

  /**
   * There is no setter for the ID, so this interface cannot change the key.
   */
  public Long getId();

  public void setName(String name);

  public String getName();

  public void setDescription(String description);

  public String getDescription();

  public void setUserid(Long userid);

  public Long getUserid();

  public void setAddeddate(Date addeddate);

  public Date getAddeddate();

  public void setChannels(String channels);

  public String getChannels();

  public void setFilesize(BigDecimal filesize);

  public BigDecimal getFilesize();

  public void setUsecount(BigDecimal usecount);

  public BigDecimal getUsecount();

  /**
   * The link holds the Imageacquisition local object, not its ID, so callers need that entity's
   * reference before they can set it.
   */
  public void setImageacquisition(Imageacquisition imageacquisition);

  public Imageacquisition getImageacquisition();

  public void setFilepathname(String filepathname);

  public String getFilepathname();

  public void setSubmitterid(Long submitterid);

  public Long getSubmitterid();

  public void setInstituteid(Long instituteid);

  public Long getInstituteid();

  public void setResolution(Long resolution);

  public Long getResolution();

  public void setResolutionUnit(String resolutionUnit);

  public String getResolutionUnit();
  
  public void setXposition(Double xPosition);

  public Double getXposition();

  public void setYposition(Double yPosition);

  public Double getYposition();

  /**
   * Callers must handle EJBServerException and EJBFinderException here.
   */
  public void update(ImageVO imageVO) throws EJBServerException, EJBFinderException;
}
