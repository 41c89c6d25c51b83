/*
 * Holds a serializable snapshot of a hardware record, filled either from a Hardware entity or from
 * raw values for a new record. Every setter except setDescription rejects null with a
 * ValidationException, setName and setVersion also reject blank text, and setId accepts a value
 * only once. The entity constructor reads through the entity's getters and adds the submitter when
 * a user id exists, while the value constructor leaves id and submitter null. equals and hashCode
 * use the same eight fields, so equal objects hash alike.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;

public class HardwareVO
  implements Serializable
{

  /**
   * Null until setId runs, and the value constructor never calls setId, so getId returns null for
   * a record built from raw values.
   */
  private java.lang.Long id;
  private java.lang.String name;
  private java.lang.String description;
  private java.lang.Long userid;
  private java.sql.Date addeddate;
  private java.lang.String version;
  /**
   * A Boolean, while the entity keeps shown as text: the entity constructor converts it, and the
   * value constructor takes a Boolean directly.
   */
  private java.lang.Boolean shown;
  private java.math.BigDecimal usecount;
  /**
   * Set only by the entity constructor, and only when the entity has a user id and the lookup
   * succeeds; left out of equals, hashCode and toString.
   */
  private SubmitterVO submitterVO;

  /**
   * Copies an entity; a validation error is rethrown wrapped in a RuntimeException, so no object
   * with fields left null after the failing setter comes back. A failed submitter lookup, the
   * last step, is only printed and leaves submitterVO null.
   */
  public HardwareVO(
    final at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Hardware entity)
  {
    try
    {
      // setId runs first on a fresh object, so its already-set check cannot fire here, but a null
      // id from the entity still throws and ends the constructor.
      this.setId(entity.getId());
      this.setName(entity.getName());
      this.setDescription(entity.getDescription());
      this.setUserid(entity.getUserid());
      this.setAddeddate(entity.getAddeddate());
      this.setVersion(entity.getVersion());
      // new Boolean(String) yields true only for "true" in any case, so null, "false" or any other
      // text becomes false, and setShown never receives null here.
      this.setShown(new Boolean(entity.getShown()));
      this.setUsecount(entity.getUsecount());
      // setUserid above has already thrown for a null user id, so with a stable entity value this
      // guard passes whenever it is reached.
      if (entity.getUserid()!=null)
        this.submitterVO=entity.getSubmitterVO();
    }
    catch (ValidationException validationExc)
    {
      throw new RuntimeException(validationExc);
    }
    catch (EJBFinderException ejbFinderExc)
    {
      ejbFinderExc.printStackTrace();
    }
    catch (EJBServerException ejbServerExc)
    {
      ejbServerExc.printStackTrace();
    }
  }

  /**
   * Builds a new, unsaved record. id and submitterVO stay null, description may be null, and any
   * null or blank required argument throws ValidationException from its setter before the object
   * is returned.
   */
  public HardwareVO(
    final java.lang.String addname,
    final java.lang.String addDescription,
    final java.lang.Long userID,
    final java.sql.Date addedDate,
    final java.lang.String addVersion,
    final java.lang.Boolean addShown,
    final java.math.BigDecimal useCount)
  throws ValidationException
  {
    setName(addname);
    setDescription(addDescription);
    setUserid(userID);
    setAddeddate(addedDate);
    setVersion(addVersion);
    setShown(addShown);
    setUsecount(useCount);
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

  public java.lang.String getVersion()
  {
    return this.version;
  }

  public java.lang.Boolean getShown()
  {
    return this.shown;
  }

  public java.math.BigDecimal getUsecount()
  {
    return this.usecount;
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
      throw new ValidationException("id in HardwareVO is NULL", this.getClass());
    // Rejects a second call even with the same value, so once an id is set it stays fixed for the
    // object's life.
    if(this.id!=null)
      throw new ValidationException("id in HardwareVO was already set", this.getClass());
    this.id=id;
  }

  public void setName(
    java.lang.String name)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(name==null)
      throw new ValidationException("name in HardwareVO is NULL", this.getClass());
    // trim() makes whitespace-only names such as "   " fail just like empty ones; the stored name
    // keeps its original spacing.
    if(name.trim().length() < 1)
      throw new ValidationException("name in HardwareVO must have more than 0 characters", this.getClass());
    this.name=name;
  }

  public void setDescription(
    java.lang.String description)
  {
    // The only field without a check, so null is allowed, and equals treats two null descriptions
    // as equal.
    this.description=description;
  }

  public void setUserid(
    java.lang.Long userid)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(userid==null)
      throw new ValidationException("userid in HardwareVO is NULL", this.getClass());
    this.userid=userid;
  }

  public void setAddeddate(
    java.sql.Date addeddate)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(addeddate==null)
      throw new ValidationException("addeddate in HardwareVO is NULL", this.getClass());
    this.addeddate=addeddate;
  }

  public void setVersion(
    java.lang.String version)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(version==null)
      throw new ValidationException("version in HardwareVO is NULL", this.getClass());
    if(version.trim().length() < 1)
      throw new ValidationException("version in HardwareVO must have more than 0 characters", this.getClass());
    this.version=version;
  }

  public void setShown(
    java.lang.Boolean shown)
  throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(shown==null)
      throw new ValidationException("shown in HardwareVO is NULL", this.getClass());
    this.shown=shown;
  }

  public void setUsecount(
    java.math.BigDecimal usecount)
    throws
    at.ixdavan.genome.marsejb.exception.ValidationException
  {
    if(usecount==null)
      throw new ValidationException("usecount in HardwareVO is NULL", this.getClass());
    this.usecount=usecount;
  }

  /**
   * toString
   *
   * @return String
   */
  public String toString()
  {
    // Lists the eight compared fields one per line; StringBuffer.append(Object) prints a null
    // field as "null", and the submitter is not shown.
    StringBuffer _ret= new StringBuffer();
    _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.vo.HardwareVO {");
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
    _ret.append("java.math.BigDecimal userid = ");
    _ret.append(this.userid);
    _ret.append("\n");
    _ret.append("java.sql.Date addeddate = ");
    _ret.append(this.addeddate);
    _ret.append("\n");
    _ret.append("java.lang.String version = ");
    _ret.append(this.version);
    _ret.append("\n");
    _ret.append("java.lang.String shown = ");
    _ret.append(this.shown);
    _ret.append("\n");
    _ret.append("java.math.BigDecimal usecount = ");
    _ret.append(this.usecount);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * Compares every field but the submitter; two nulls count as equal.
   */
  public boolean equals(final Object o) {
       if (this == o) {
         return true;
       }

       if ((o == null)) {
         return false;
       }

       if (o instanceof HardwareVO) {
           final HardwareVO obj = (HardwareVO)o;

           boolean res = true;

         // Each test passes when both sides are the same reference, which includes both being
         // null, or when both are non-null and equal. For example, name "X" against null fails and
         // null against null passes, and the nested ifs stop at the first mismatch.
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
                   res=(this.version==obj.getVersion())||(this.version!=null) && (obj.getVersion()!=null) && this.version.equals(obj.getVersion());
                   if (res) {
                     res=(this.shown==obj.getShown())||(this.shown!=null) && (obj.getShown()!=null) && this.shown.equals(obj.getShown());
                     if (res) {
                       res=(this.usecount==obj.getUsecount())||(this.usecount!=null) && (obj.getUsecount()!=null) && this.usecount.equals(obj.getUsecount());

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
    // Arrays.hashCode accepts null elements and hashes the same fields that equals compares, so
    // objects that are equal under equals get equal hashes.
    return java.util.Arrays.hashCode(new Object[] {
        this.id, this.name, this.description, this.userid, this.addeddate, this.version, this.shown,
        this.usecount});
  }

}
