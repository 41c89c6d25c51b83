/*
 * Holds a serializable snapshot of an image acquisition, including a HardwareVO, collections of
 * image and raw bioassay value objects, and the submitter. Two constructors copy from an
 * Imageacquisition entity: one always fetches the linked data, and the other does so only when
 * level is above zero, passing level-1 on to the raw bioassay fetch. A third constructor builds a
 * new record from raw values and requires a hardware object. Setters reject null for every field
 * but description, reject blank names, and let id be set once, and equals and hashCode share eight
 * fields, hardware among them.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;
import java.util.Collection;

public class ImageacquisitionVO
  implements Serializable
{

  private java.lang.Long id;
  private java.lang.String name;
  private java.lang.String description;
  private java.lang.Long userid;
  private java.sql.Date addeddate;
  private java.sql.Date scandate;
  private java.math.BigDecimal usecount;
  /**
   * Required by the value constructor through setHardware. The entity constructors build it with
   * new HardwareVO, which wraps its own validation failures in a RuntimeException.
   */
  private HardwareVO hardwareVO;
  /**
   * Both collections are stored exactly as the entity's converters return them, with no checks,
   * and equals, hashCode and toString ignore them. They stay null after the value constructor, and
   * after the level constructor when level is 0 or less.
   */
  private Collection imageVOs;
  private Collection rawBioassayVOs;
  private SubmitterVO submitterVO;

  /**
   * Full copy with no depth limit: the hardware, images and all raw bioassays are always built.
   * Validation errors are rethrown as unchecked exceptions.
   */
  public ImageacquisitionVO(
    final at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition entity)
  {
    try
    {
      this.setId(entity.getId());
      this.setName(entity.getName());
      this.setDescription(entity.getDescription());
      this.setUserid(entity.getUserid());
      this.setAddeddate(entity.getAddeddate());
      this.setScandate(entity.getScandate());
      this.setUsecount(entity.getUsecount());
      // A null hardware link makes HardwareVO's constructor throw NullPointerException, and its
      // RuntimeException for an invalid record also passes through, since only ValidationException
      // is caught below.
      this.hardwareVO=new HardwareVO(entity.getHardware());
      this.imageVOs=entity.getImageVOs();
      // Calls the no-argument getRawbioassayVOs, so the entity alone decides how deep the returned
      // copies go.
      this.rawBioassayVOs=entity.getRawbioassayVOs();
      // This nested try means a failed submitter lookup only prints its trace and leaves
      // submitterVO null, while the fields already copied stay in place.
      try
      {
        if (entity.getUserid()!=null)
          this.submitterVO=entity.getSubmitterVO();
      }
      catch (EJBServerException ese)
      {
        ese.printStackTrace();
      }
    }
    catch (ValidationException validationExc)
    {
      throw new RuntimeException(validationExc);
    }
  }

  /**
   * With level 0 or less, only the seven scalar fields are copied, and hardware, both collections
   * and the submitter stay null. With level 2, for example, hardware and images are loaded and raw
   * bioassays are requested at level 1.
   */
  public ImageacquisitionVO(
    final at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition entity,
    final int level)
  {
    try
    {
      this.setId(entity.getId());
      this.setName(entity.getName());
      this.setDescription(entity.getDescription());
      this.setUserid(entity.getUserid());
      this.setAddeddate(entity.getAddeddate());
      this.setScandate(entity.getScandate());
      this.setUsecount(entity.getUsecount());
      if(level>0)
      {
        this.hardwareVO=new HardwareVO(entity.getHardware());
        this.imageVOs=entity.getImageVOs();
        // Passes one less than the current level, so each nested step can ask for a shallower
        // copy.
        this.rawBioassayVOs=entity.getRawbioassayVOs(level-1);
        try
        {
          if (entity.getUserid()!=null)
            this.submitterVO=entity.getSubmitterVO();
        }
        catch (EJBServerException ese)
        {
          ese.printStackTrace();
        }
      }
    }
    catch (ValidationException validationExc)
    {
      throw new RuntimeException(validationExc);
    }
  }

  /**
   * id, images, raw bioassays and submitter stay null. A null hardwareVO throws
   * ValidationException from setHardware, as do null or blank required values.
   */
  public ImageacquisitionVO(
    final java.lang.String addName,
    final java.lang.String addDescription,
    final java.lang.Long userID,
    final java.sql.Date addedDate,
    final java.sql.Date scanDate,
    final java.math.BigDecimal useCount,
    final HardwareVO hardwareVO)
  throws ValidationException
  {
    setName(addName);
    setDescription(addDescription);
    setUserid(userID);
    setAddeddate(addedDate);
    setScandate(scanDate);
    setUsecount(useCount);
    setHardware(hardwareVO);
  }

  public java.lang.Long getId()
  {
    return this.id;
  }

  public java.lang.String getName()
  {
    return this.name;
  }

  public java.lang.String getDescription()
  {
    return this.description;
  }

  public java.lang.Long getUserid()
  {
    return this.userid;
  }

  public java.sql.Date getAddeddate()
  {
    return this.addeddate;
  }

  public java.sql.Date getScandate()
  {
    return this.scandate;
  }

  public java.math.BigDecimal getUsecount()
  {
    return this.usecount;
  }

  public HardwareVO getHardware()
  {
    return this.hardwareVO;
  }

  public Collection getImageVOs()
  {
    return this.imageVOs;
  }

  public Collection getRawBioassayVOs()
  {
    return this.rawBioassayVOs;
  }

  public SubmitterVO getSubmitterVO()
  {
    return submitterVO;
  }

  public void setId(
    java.lang.Long id)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(id==null)
      throw new ValidationException("id in ImageacquisitionVO is NULL", this.getClass());
    // Rejects a second call even with an equal value, so the id cannot change once set.
    if(this.id!=null)
      throw new ValidationException("id in ImageacquisitionVO was already set", this.getClass());
    this.id=id;
  }

  public void setName(
    java.lang.String name)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(name==null)
      throw new ValidationException("name in ImageacquisitionVO is NULL", this.getClass());
    // Whitespace-only names fail after trim(), though the untrimmed name is what gets stored.
    if(name.trim().length() < 1)
      throw new ValidationException("name in ImageacquisitionVO must have more than 0 characters", this.getClass());
    this.name=name;
  }

  public void setDescription(
    java.lang.String description)
  {
    // Unchecked, so null is accepted, and equals counts two null descriptions as equal.
    this.description=description;
  }

  public void setUserid(
    java.lang.Long userid)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(userid==null)
      throw new ValidationException("userid in ImageacquisitionVO is NULL", this.getClass());
    this.userid=userid;
  }

  public void setAddeddate(
    java.sql.Date addeddate)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(addeddate==null)
      throw new ValidationException("addeddate in ImageacquisitionVO is NULL", this.getClass());
    this.addeddate=addeddate;
  }

  public void setScandate(
    java.sql.Date scandate)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(scandate==null)
      throw new ValidationException("scandate in ImageacquisitionVO is NULL", this.getClass());
    this.scandate=scandate;
  }

  public void setUsecount(
    java.math.BigDecimal usecount)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(usecount==null)
      throw new ValidationException("usecount in ImageacquisitionVO is NULL", this.getClass());
    this.usecount=usecount;
  }

  /**
   * Checks only for null; the fields of the given HardwareVO are not validated again here.
   */
  public void setHardware(
    HardwareVO hardware)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(hardware==null)
      throw new ValidationException("hardware in ImageacquisitionVO is NULL", this.getClass());
    this.hardwareVO=hardware;
  }

  /**
   * toString
   *
   * @return String
   */
  public String toString()
  {
    // Nests the hardware's own multi-line toString output, but leaves out the collections and the
    // submitter.
    StringBuffer _ret= new StringBuffer();
    _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitionVO {");
    _ret.append("\n");
    _ret.append("java.lang.Long id = ");
    _ret.append(this.id);
    _ret.append("\n");
    _ret.append("java.lang.String name = ");
    _ret.append(this.name);
    _ret.append("\n");
    _ret.append("java.lang.String description = ");
    _ret.append(this.description);
    _ret.append("\n");
    _ret.append("java.lang.Long userid = ");
    _ret.append(this.userid);
    _ret.append("\n");
    _ret.append("java.sql.Date addeddate = ");
    _ret.append(this.addeddate);
    _ret.append("\n");
    _ret.append("java.sql.Date scandate = ");
    _ret.append(this.scandate);
    _ret.append("\n");
    _ret.append("java.math.BigDecimal usecount = ");
    _ret.append(this.usecount);
    _ret.append("\n");
    _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Hardware hardware = ");
    _ret.append(this.hardwareVO);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * Compares scalar fields and hardware only; the image and raw bioassay collections and the
   * submitter are ignored.
   */
  public boolean equals(final Object o) {
       if (this == o) {
         return true;
       }

       if ((o == null)) {
         return false;
       }

       if (o instanceof ImageacquisitionVO) {
           final ImageacquisitionVO obj = (ImageacquisitionVO)o;

           boolean res = true;

         res=(this.id==obj.getId())||(this.id!=null) && (obj.getId()!=null) && this.id.equals(obj.getId());
         if (res) {
           res=(this.name==obj.getName())||(this.name!=null) && (obj.getName()!=null) && this.name.equals(obj.getName());
           if (res) {
             res=(this.description==obj.getDescription())||(this.description!=null) && (obj.getDescription()!=null) && this.description.equals(obj.getDescription());
             if (res) {
               res=(this.userid==obj.getUserid())||(this.userid!=null) && (obj.getUserid()!=null) && this.userid.equals(obj.getUserid());
               if (res) {
                 res=(this.addeddate==obj.getAddeddate())||(this.addeddate!=null) && (obj.getAddeddate()!=null) && this.addeddate.equals(obj.getAddeddate());
                 if (res) {
                   res=(this.scandate==obj.getScandate())||(this.scandate!=null) && (obj.getScandate()!=null) && this.scandate.equals(obj.getScandate());
                   if (res) {
                     res=(this.usecount==obj.getUsecount())||(this.usecount!=null) && (obj.getUsecount()!=null) && this.usecount.equals(obj.getUsecount());
                     if (res) {
                       // Delegates to HardwareVO.equals, so hardware is compared by its eight
                       // fields, not by identity.
                       res=(this.hardwareVO==obj.getHardware())||(this.hardwareVO!=null) && (obj.getHardware()!=null) && this.hardwareVO.equals(obj.getHardware());

                     }

                   }
                 }
               }
             }
           }
         }
         return res;
       } else {
           return false;
       }
     }

  public int hashCode() {
    // Arrays.hashCode calls hardwareVO.hashCode, which matches the HardwareVO.equals call in
    // equals, so equal objects hash alike.
    return java.util.Arrays.hashCode(new Object[] {
        this.id, this.name, this.description, this.userid, this.addeddate, this.scandate,
        this.usecount, this.hardwareVO});
  }

}
