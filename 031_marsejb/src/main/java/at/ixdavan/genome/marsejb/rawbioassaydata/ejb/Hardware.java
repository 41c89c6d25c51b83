/*
 * Declares the local view of a hardware record: a getter and setter per column, an id with only a
 * getter, a bulk update from a HardwareVO, and a lookup of the submitter as a SubmitterVO.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the hardware entity.
 */
public interface Hardware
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

  public void setVersion(java.lang.String version);

  public java.lang.String getVersion();

  /**
   * The shown flag is text here, and HardwareVO turns it into a Boolean with new Boolean(String),
   * which is true only for "true" in any letter case.
   */
  public void setShown(java.lang.String shown);

  public java.lang.String getShown();

  public void setUsecount(java.math.BigDecimal usecount);

  public java.math.BigDecimal getUsecount();

  public void setSubmitterid(java.lang.Long submitterid);

  public java.lang.Long getSubmitterid();

  public void setInstituteid(java.lang.Long instituteid);

  public java.lang.Long getInstituteid();

  public void update(at.ixdavan.genome.marsejb.rawbioassaydata.vo.HardwareVO hardwareVO);

  /**
   * HardwareVO asks for this only when getUserid is non-null, and it only prints either exception.
   */
  public at.ixdavan.genome.marsejb.utils.vo.SubmitterVO getSubmitterVO()
    throws EJBServerException, EJBFinderException;

}
