package at.ixdavan.genome.marsejb.samplehybridization.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.samplehybridization.ejb.Sampleannotationtype;

import java.io.Serializable;

/**
 * Value object for a sample annotation type. isRequired holds the string "TRUE" or "FALSE" rather
 * than a boolean and starts as "FALSE".
 */
public class SampleannotationtypeVO  implements Serializable
{
  
  
  // Identifier field
  private Long id;
  
  private String name;
  private String typeid;
  private String options;
  private String defaultvalue;
  private String assignment;
  private String isRequired = "FALSE";
  private Long userID;
  
  
  
/**
 * Copies fields from the entity. If setId throws, the exception is rethrown wrapped in a
 * RuntimeException, so no object with the remaining fields unset is returned. The entity's
 * required flag is taken without the TRUE/FALSE check.
 */
public SampleannotationtypeVO(Sampleannotationtype entity)
{
  try
  {
    this.setId(entity.getId());
    this.setName(entity.getName());
    this.setTypeid(entity.getTypeid());
    this.setOptions(entity.getOptions());
    this.setDefaultvalue(entity.getDefaultvalue());
    this.assignment=entity.getAssignment();
    this.isRequired=entity.getIsrequired();
  } catch (ValidationException e)
  {
    throw new RuntimeException(e);
  }
}
  
  /** full constructor */
  public SampleannotationtypeVO(String name, String type, String options, String defaultValue, String assignment, String required, Long userID)
    throws ValidationException
  {
    // Name, type, options and default value must be non-empty; assignment may be null or empty.
    if ((name == null) || (name.length() == 0)) throw new ValidationException("Name was not set",getClass());
    if ((type == null) || (type.length() == 0)) throw new ValidationException("Type was not set",getClass());
    if ((options == null) || (options.length() == 0)) throw new ValidationException("Options were not set",getClass());
    if ((defaultValue == null) || (defaultValue.length() == 0)) throw new ValidationException("DefaultValue was not set",getClass());
    // required must be "TRUE" or "FALSE" in any case, and its case is kept as given, so "true" and
    // "TRUE" are both stored. A null required throws NullPointerException, not
    // ValidationException.
    if (!required.equalsIgnoreCase("TRUE") && !required.equalsIgnoreCase("FALSE")) throw new ValidationException("Required Field must Be True or False",getClass());
    
    this.name = name;
    this.typeid = type;
    this.options = options;
    this.defaultvalue = defaultValue;
    this.assignment=assignment;
    this.isRequired=required;
    this.setUserid(userID);
  }
  
  /** Returns the identifier of this <CODE>SampleannotationtypeVO</CODE>.
  * @return the identifier of this <CODE>SampleannotationtypeVO</CODE>
  */
    public Long getId() {
        return this.id;
    }
    
    public void setUserid(Long userID)
    {
      this.userID = userID;
    }
    
    public Long getUserid()
    {
      return this.userID;
    }
    
  /** Returns the name of this <CODE>SampleannotationtypeVO</CODE>.
  * @return the name of this <CODE>SampleannotationtypeVO</CODE>
  */
    public String getName() {
        return this.name;
    }
    
  /** Returns the typeid of this <CODE>SampleannotationtypeVO</CODE>.
  * @return the typeid of this <CODE>SampleannotationtypeVO</CODE>
  */
    public String getTypeid() {
        return this.typeid;
    }
    
  /** Returns the options of this <CODE>SampleannotationtypeVO</CODE>.
  * @return the options of this <CODE>SampleannotationtypeVO</CODE>
  */
    public String getOptions() {
        return this.options;
    }
    
  /** Returns the defaultvalue of this <CODE>SampleannotationtypeVO</CODE>.
  * @return the defaultvalue of this <CODE>SampleannotationtypeVO</CODE>
  */
    public String getDefaultvalue() {
        return this.defaultvalue;
    }
    
    
  /** Sets the id of this <CODE>SampleannotationtypeVO</CODE>; the id can only be set once.
  * @param id the new id
  */
  public void setId(Long id) throws ValidationException
  {
    // The id may be set only once and never to null.
    if (this.id != null) throw new ValidationException("Id is already set !",getClass());
    if (id == null) throw new ValidationException("null not allowed !",getClass());
    this.id = id;
  }
  
  /** Sets the name of this <CODE>SampleannotationtypeVO</CODE>.
  * @param name the new name
  */
  public void setName(String name) {
    this.name = name;
  }
  
  /** Sets the typeid of this <CODE>SampleannotationtypeVO</CODE>.
  * @param typeid the new typeid
  */
  public void setTypeid(String typeid) {
    this.typeid = typeid;
  }
  
  /** Sets the options of this <CODE>SampleannotationtypeVO</CODE>.
  * @param options the new options
  */
  public void setOptions(String options) {
    this.options = options;
  }
  
  /** Sets the defaultvalue of this <CODE>SampleannotationtypeVO</CODE>.
  * @param defaultvalue the new defaultvalue
  */
  public void setDefaultvalue(String defaultvalue) {
    this.defaultvalue = defaultvalue;
  }
  
  
  public String getAssignment() {
    return assignment;
  }
  
  public void setAssignment(String assignment) {
    this.assignment = assignment;
  }
  
  public String getIsRequired()
  {
    return isRequired;
  }
  
  /** Sets the required flag; only "TRUE" or "FALSE" (any case) are accepted. */
  public void setIsRequired(String required) throws ValidationException
  {
    // Same TRUE/FALSE rule as the constructor; a null argument throws NullPointerException.
    if (!required.equalsIgnoreCase("TRUE") && !required.equalsIgnoreCase("FALSE")) 
    	throw new ValidationException("Must Be True or False",getClass());
    this.isRequired = required;
  }
  
  
  /**
   * assignment, isRequired and the user id are not printed.
   */
  public String toString() {
    StringBuffer _ret = new StringBuffer();
    _ret.append("at.ixdavan.genome.marsejb.samplehybridization.vo.SampleannotationtypeVO {");
    _ret.append('\n');
    _ret.append("java.lang.Long id = ");
    _ret.append(this.id);
    _ret.append('\n');
    _ret.append("java.lang.String name = ");
    _ret.append(this.name);
    _ret.append('\n');
    _ret.append("java.lang.String typeid = ");
    _ret.append(this.typeid);
    _ret.append('\n');
    _ret.append("java.lang.String options = ");
    _ret.append(this.options);
    _ret.append('\n');
    _ret.append("java.lang.String defaultvalue = ");
    _ret.append(this.defaultvalue);
    _ret.append('\n');
    _ret.append('}');
    return _ret.toString();
  }
  
  /**
   * Compares id, name, typeid, options and defaultvalue; assignment, isRequired and the user id
   * are ignored.
   */
  public boolean equals(Object o) {
    if(this==o) return true;
    if(o == null) return false;
    if(o instanceof SampleannotationtypeVO){
      SampleannotationtypeVO obj=(SampleannotationtypeVO) o;
      boolean res=true;
      res=(this.id==obj.getId()||(this.id!=null&&obj.getId()!=null&&this.id.equals(obj.getId())));
      if(res) res=(this.name==obj.getName()||(this.name!=null&&obj.getName()!=null&&this.name.equals(obj.getName())));
      if(res) res=(this.typeid==obj.getTypeid()||(this.typeid!=null&&obj.getTypeid()!=null&&this.typeid.equals(obj.getTypeid())));
      if(res) res=(this.options==obj.getOptions()||(this.options!=null&&obj.getOptions()!=null&&this.options.equals(obj.getOptions())));
      if(res) res=(this.defaultvalue==obj.getDefaultvalue()||(this.defaultvalue!=null&&obj.getDefaultvalue()!=null&&this.defaultvalue.equals(obj.getDefaultvalue())));
      return res;
    } else return false ;
  }

  public int hashCode() {
    return java.util.Arrays.hashCode(new Object[] {
        this.id, this.name, this.typeid, this.options, this.defaultvalue});
  }
}
