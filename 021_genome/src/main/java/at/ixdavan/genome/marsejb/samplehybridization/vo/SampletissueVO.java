package at.ixdavan.genome.marsejb.samplehybridization.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.samplehybridization.ejb.Sampletissue;

import java.io.Serializable;

/**
 * Value object for a tissue node in a parent/child hierarchy. hasChild, isCollapsed, depth and
 * userObject hold display state for a tree: they are not copied from the entity and play no part
 * in equals.
 */
public class SampletissueVO  implements Serializable {

/** identifier field */
private Long id;

private String name;

private Long parentid;
private Long userID;

private Object userObject;

private String abbreviation;

private boolean hasChild = false;

private boolean isCollapsed = true;

private int depth = 0;

/**
 * Copies id, name, parentid and abbreviation directly, so the entity id is taken without the
 * once-only check in setId.
 */
public SampletissueVO(Sampletissue entity)
{
  this.id = entity.getId();
  this.name = entity.getName();
  this.parentid = entity.getParentid();
  this.abbreviation = entity.getAbbreviation();
}

/** full constructor */
public SampletissueVO(Long parent, String name, Long userID) throws ValidationException
{
  // The name check runs first, so a missing name is reported even when the parent is also missing.
  this(name);
  if (parent == null) throw new ValidationException("Parent was not set",getClass());
  parentid= parent;
  this.setUserid(userID);
}

public void setUserid(Long userID)
{
  this.userID = userID;
}

    
public Long getUserid()
{
  return this.userID;
}

/**
 * Nodes start collapsed, and nothing here collapses them again once expanded.
 */
public void setExpanded()
{
  isCollapsed = false;
}

public boolean isCollapsed()
{
  return isCollapsed;
}

  /**
   * Sets only the name; id and parent stay null.
   */
  public SampletissueVO(String name) throws ValidationException
  {
    if ((name == null) || (name.length() == 0)) throw new ValidationException("Name was not set",getClass());
    this.name = name;
  }
  
  
  /** Returns the identifier of this <CODE>SampletissueVO</CODE>.
  * @return the identifier of this <CODE>SampletissueVO</CODE>
  */
    public Long getId() {
        return this.id;
    }
    
    public String getName() {
        return this.name;
    }
    
  /** Returns the parent id of this <CODE>SampletissueVO</CODE>.
  * @return the parent id of this <CODE>SampletissueVO</CODE>
  */
    public Long getParentid() {
        return this.parentid;
    }
    
    public String getAbbreviation() {
        return this.abbreviation;
    }
    
    
  /** Returns the UserObject of this <CODE>SampletissueVO</CODE>.
  * @return the UserObject of this <CODE>SampletissueVO</CODE>
  */
  public Object getUserObject()
  {
    return this.userObject;
  }
  
  
  /** Sets the id of this <CODE>SampletissueVO</CODE>; the id can only be set once.
  * @param id the new id
  */
  public void setId(Long id) throws ValidationException
  {
    // The id may be set only once and never to null.
    if (this.id != null) throw new ValidationException("Id is already set !",getClass());
    if (id == null) throw new ValidationException("null not allowed !",getClass());
    this.id = id;
  }
  
  /** Sets the name of this <CODE>SampletissueVO</CODE>.
  * @param name the new name
  */
  public void setName(String name) {
    this.name = name;
  }
  
  /** Sets the parent id of this <CODE>SampletissueVO</CODE>.
  * @param parentid the new parentid
  */
  public void setParentid(Long parentid) {
    this.parentid = parentid;
  }
  
  /** Sets the abbreviation of this <CODE>SampletissueVO</CODE>.
  * @param abbreviation the new abbreviation
  */
  public void setAbbreviation(String abbreviation) {
    this.abbreviation = abbreviation;
  }
  
  /** Sets the UserObject of this <CODE>SampletissueVO</CODE>.
  * @param object the new UserObject
  */
  public void setUserObject(Object object) {
    this.userObject = object;
  }
  
  public boolean hasChildren()
  {
    return (this.hasChild);
  }
  
  public void setHasChildren(boolean hasChildren)
  {
    this.hasChild = hasChildren;
  }
  
  public void setDepth(int depth)
  {
    this.depth = depth;
  }
  
  public int getDepth()
  {
    return (this.depth);
  }
  
  
  public String toString() {
    StringBuffer _ret = new StringBuffer();
    _ret.append("at.ixdavan.genome.marsejb.samplehybridization.vo.SampletissueVO {");
    _ret.append('\n');
    _ret.append("java.lang.Long id = ");
    _ret.append(this.id);
    _ret.append('\n');
    _ret.append("java.lang.String name = ");
    _ret.append(this.name);
    _ret.append('\n');
    _ret.append("java.lang.Long parentid = ");
    _ret.append(this.parentid);
    _ret.append('\n');
    _ret.append('}');
    return _ret.toString();
  }
  
  /**
   * Compares id, name and parentid, with null on both sides counting as equal; abbreviation and
   * tree state are ignored.
   */
  public boolean equals(Object o) {
    if(this==o) return true;
    if((o == null)) return false;
    if(o instanceof SampletissueVO){
      SampletissueVO obj=(SampletissueVO) o;
      boolean res=true;
      res=(this.id==obj.getId()||(this.id!=null&&obj.getId()!=null&&this.id.equals(obj.getId())));
      if(res) res=(this.name==obj.getName()||(this.name!=null&&obj.getName()!=null&&this.name.equals(obj.getName())));
      if(res) res=(this.parentid==obj.getParentid()||(this.parentid!=null&&obj.getParentid()!=null&&this.parentid.equals(obj.getParentid())));
      return res;
    } else return false ;
  }

  public int hashCode() {
    return java.util.Arrays.hashCode(new Object[] {this.id, this.name, this.parentid});
  }
}
