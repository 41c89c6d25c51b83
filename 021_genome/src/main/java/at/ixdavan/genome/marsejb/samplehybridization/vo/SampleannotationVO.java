package at.ixdavan.genome.marsejb.samplehybridization.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.samplehybridization.ejb.Sample;
import at.ixdavan.genome.marsejb.samplehybridization.ejb.Sampleannotation;
import at.ixdavan.genome.marsejb.samplehybridization.ejb.Sampleannotationtype;

import java.io.Serializable;

/**
 * Value object for one sample annotation: a value string tied to an annotation type and a sample.
 * Equality uses only value and annotation type, so two annotations of different samples with the
 * same type and value are equal.
 */
public class SampleannotationVO  implements Serializable {

private String value;

private Long id;

private SampleannotationtypeVO sampleannotationtype;

private SampleVO sample;
private Long userid;

/**
 * Copies value, id and type from the entity; the sample is left null. A ValidationException from
 * setId is rethrown wrapped in a RuntimeException, so no half-filled object comes back.
 */
public SampleannotationVO(Sampleannotation entity)
{
  try
  {
    this.setValue(entity.getValue());
    this.setId(entity.getId());
    this.setSampleannotationtype(entity.getSampleannotationtype());
  } catch (ValidationException validationExc)
  {
      throw new RuntimeException(validationExc);
  }
}

/** full constructor */
public SampleannotationVO(SampleVO sample, SampleannotationtypeVO sampleAnnotationType, String value, Long userID) throws ValidationException
  {
    // Sample, type and a non-empty value are required; the user id may be null and no id is set,
    // so setId can still be called once later.
    if (sample == null) throw new ValidationException("sample was null",getClass());
    if (sampleAnnotationType == null) throw new ValidationException("sampleAnnotationType was null",getClass());
    if ((value == null) || (value.length() == 0)) throw new ValidationException("value was not set",getClass());
    
    this.sampleannotationtype = sampleAnnotationType;
    this.sample = sample;
    this.value = value;
    this.setUserid(userID);
  }
  
  /** Returns the identifier of this <CODE>SampleannotationVO</CODE>.
  * @return the identifier of this <CODE>SampleannotationVO</CODE>
  */
    public Long getId() {
        return this.id;
    }
    
    
    public void setUserid(Long userID)
    {
      this.userid = userID;
    }
    
    
    public Long getUserid()
    {
      return this.userid;
    }
    
    
  /** Returns the value of this <CODE>SampleannotationVO</CODE>.
  * @return the value of this <CODE>SampleannotationVO</CODE>
  */
    public String getValue() {
        return this.value;
    }
    
  /** Returns the sampleannotationtype of this <CODE>SampleannotationVO</CODE>.
  * @return the sampleannotationtype of this <CODE>SampleannotationVO</CODE>
  */
    public SampleannotationtypeVO getSampleannotationtype() {
        return this.sampleannotationtype;
    }
    
  /** Returns the sample of this <CODE>SampleannotationVO</CODE>.
  * @return the sample of this <CODE>SampleannotationVO</CODE>
  */
    public SampleVO getSample() {
        return this.sample;
    }
    
    
  /** Sets the id of this <CODE>SampleannotationVO</CODE>; the id can only be set once.
  * @param id the new id
  */
  public void setId(Long id) throws ValidationException
  {
    // The id may be set only once and never to null; a second call throws even with the same id.
    if (this.id != null) throw new ValidationException("Id is already set !",getClass());
    if (id == null) throw new ValidationException("null not allowed !",getClass());
    this.id = id;
  }

  /** Sets the value of this <CODE>SampleannotationVO</CODE>.
  * @param value the new value
  */
  public void setValue(String value) {
    this.value = value;
  }

  /** Sets the sampleannotationtype of this <CODE>SampleannotationVO</CODE>.
  * @param vo the new sampleannotationtype
  */
  public void setSampleannotationtype(SampleannotationtypeVO vo) {
    this.sampleannotationtype = vo;
  }

  /** Sets the sampleannotationtype of this <CODE>SampleannotationVO</CODE> from an entity.
  * @param entity the entity of the new sampleannotationtype
  */
  public void setSampleannotationtype(Sampleannotationtype entity) {
    this.sampleannotationtype = new SampleannotationtypeVO(entity);
  }
  
  /** Sets the sample of this <CODE>SampleannotationVO</CODE>.
  * @param vo the new sample
  */
  public void setSample(SampleVO vo) {
    this.sample = vo;
  }
  
  /** Sets the sample of this <CODE>SampleannotationVO</CODE> from an entity.
  * @param entity the entity of the new sample
  */
  public void setSample(Sample entity) {
    // Builds the sample VO with a second argument of 1; a new SampleVO is made on every call.
    this.sample = new SampleVO(entity, 1);
  }
  
  /**
   * Shows only value and annotation type, matching the fields equals compares; id, sample and user
   * id are left out.
   */
  public String toString() {
    StringBuffer _ret = new StringBuffer();
    _ret.append("at.ixdavan.genome.marsejb.samplehybridization.vo.SampleannotationVO {");
    _ret.append('\n');
    _ret.append("java.lang.String value = ");
    _ret.append(this.value);
    _ret.append('\n');
    _ret.append("at.ixdavan.genome.marsejb.samplehybridization.ejb.Sampleannotationtype sampleannotationtype = ");
    _ret.append(this.sampleannotationtype);
    _ret.append('\n');
    _ret.append('}');
    return _ret.toString();
  }
  
  /**
   * Two fields are compared with null on both sides counting as equal.
   */
  public boolean equals(Object o) {
    if(this==o) return true;
    if((o == null)) return false;
    if(o instanceof SampleannotationVO){
      SampleannotationVO obj=(SampleannotationVO) o;
      boolean res=true;
      res=(this.value==obj.getValue()||(this.value!=null&&obj.getValue()!=null&&this.value.equals(obj.getValue())));
      if(res)res=(this.sampleannotationtype==obj.getSampleannotationtype()||(this.sampleannotationtype!=null&&obj.getSampleannotationtype()!=null&&this.sampleannotationtype.equals(obj.getSampleannotationtype())));
      return res;
    } else return false ;
  }

  public int hashCode() {
    return java.util.Arrays.hashCode(new Object[] {this.value, this.sampleannotationtype});
  }
}
