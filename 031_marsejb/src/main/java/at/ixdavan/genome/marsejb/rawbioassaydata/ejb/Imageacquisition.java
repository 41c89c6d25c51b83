/*
 * Declares the local view of an image acquisition record: getters and setters per column, an id
 * with only a getter, a link to one Hardware, and collections of images, raw bioassays and linker
 * entries. It also offers converters to value objects, which ImageacquisitionVO calls while it
 * copies, and an update from an ImageacquisitionVO that can fail with server or finder errors.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the image acquisition entity.
 */
public interface Imageacquisition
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

  public void setScandate(java.sql.Date scandate);

  public java.sql.Date getScandate();

  public void setUsecount(java.math.BigDecimal usecount);

  public java.math.BigDecimal getUsecount();

  public void setHardware(at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Hardware hardware);

  public at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Hardware getHardware();

  public void setImage(java.util.Collection image);

  public java.util.Collection getImage();

  public void setRawbioassay(java.util.Collection rawbioassay);

  public java.util.Collection getRawbioassay();

  public void setImageacquisitionlinker(java.util.Collection imageacquisitionlinker);

  public java.util.Collection getImageacquisitionlinker();

  public void setSubmitterid(java.lang.Long submitterid);

  public java.lang.Long getSubmitterid();

  public void setInstituteid(java.lang.Long instituteid);

  public java.lang.Long getInstituteid();

  public void update(at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitionVO imageacquisitionVO) throws EJBServerException, EJBFinderException;

  public java.util.Collection getImageVOs();

  public java.util.Collection getRawbioassayVOs();

  /**
   * ImageacquisitionVO passes its own level minus one here, so the raw bioassay copies can be made
   * shallower than the acquisition itself.
   */
  public java.util.Collection getRawbioassayVOs(int level);

  /**
   * Declares only EJBServerException, so ImageacquisitionVO catches just that one and keeps the
   * rest of its copy.
   */
  public at.ixdavan.genome.marsejb.utils.vo.SubmitterVO getSubmitterVO()
    throws EJBServerException;

}
