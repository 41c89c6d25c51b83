package at.ixdavan.genome.marsejb.experiment.vo;

import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentannotationDTO;
import at.ixdavan.genome.marsejb.experiment.ejb.Experimentannotation;

import java.io.Serializable;

/**
 * Value Object for Experimentannotation enterprise bean.
 */
public class ExperimentannotationVO implements Serializable{
  
  private java.lang.Long id;
  
  private java.lang.String annotation;
  
  private java.lang.String annClass;
  
  /**
   * Constructor for the ExperimentannotationVO object
   */
  public ExperimentannotationVO(String newClass, String newAnnotation)
  {
    
  	System.out.println("ExperimentannotationVO(" +  newClass + ", " +  "String " + newAnnotation + ")");
  	this.annotation = newAnnotation;
    this.annClass = newClass;
  } 
  
  public ExperimentannotationVO(Long newID, String newClass, String newAnnotation)
  {
    
  	System.out.println("ExperimentannotationVO(" +  "Long+" + newID + "String" +  newClass + ", " +  "String " + newAnnotation + ")");
  	this.id = newID;
  	this.annotation = newAnnotation;
    this.annClass = newClass;
  } 

  /**
   * Copies id, text and class from the entity.
   */
  public ExperimentannotationVO(Experimentannotation experimentannotation)
  {
    
    this.setId(experimentannotation.getId());
    this.setAnnotation(experimentannotation.getAnnotation());
    this.setAnnotationClass(experimentannotation.getAnnotationclass());    
  } 
  
  /**
   * Gets the id of this Experimentannotation.
   *
   * @return the id of this Experimentannotation.
   */
  public java.lang.Long getId()
  {
    return this.id;
  }
  
  /**
   * Gets the annotation of this Experimentannotation.
   *
   * @return the annotation of this Experimentannotation.
   */
  public java.lang.String getAnnotation()
  {
    return this.annotation;
  }
  
  /**
   * Gets the annotationClass of this Experimentannotation.
   *
   * @return the annotation Class of this Experimentannotation.
   */
  public java.lang.String getAnnotationClass()
  {
    return this.annClass;
  }  
  /**
   * Sets the id of this Experimentannotation.
   *
   * @param sed_id the id of this Experimentannotation.
   */
  public void setId(java.lang.Long sed_id) 
  {
  
    this.id=sed_id;
  }
  
  /**
   * Sets the annotation of this Experimentannotation.
   *
   * @param sed_annotation the annotation of this Experimentannotation.
   */
  public void setAnnotation(java.lang.String sed_annotation)
  {
    this.annotation = sed_annotation;
  }
  
  /**
   * Sets the annotationClass of this Experimentannotation. 
   *
   * @param sed_annotationClass the annotationClass of this Experimentannotation.
   */
  public void setAnnotationClass(java.lang.String sed_annotationClass)
  {
    this.annClass = sed_annotationClass;
  }  
  
  /**
   * createExperimentannotationDTO
   * 
   * @return ExperimentannotationDTO
   */
  public ExperimentannotationDTO createExperimentannotationDTO()
  {
    ExperimentannotationDTO expAnnotationDTO = new ExperimentannotationDTO();
    expAnnotationDTO.setAnnotation(this.getAnnotation());
    expAnnotationDTO.setId(this.getId());    
    expAnnotationDTO.setAnnotationClass(this.getAnnotationClass());
    
    return expAnnotationDTO;
  }
  
  /**
   * Returns a string that represents the value of this object.
   *
   * @return a string representation of the value of this object.
   */
  public String toString() 
  {
    StringBuffer _ret = new StringBuffer("at.ixdavan.genome.marsejb.experiment.vo.ExperimentannotationVO {");
    _ret.append("\n");
    _ret.append("java.lang.Long id=");
    _ret.append(this.id);
    _ret.append(",\n");
    _ret.append(",\n");
    _ret.append("java.lang.String annotation=");
    _ret.append(this.annotation);   
    _ret.append("\n");
    _ret.append("java.lang.String annotationClass=");
    _ret.append(this.annClass);   
    _ret.append("\n");
    
    _ret.append("}");
    
    return _ret.toString();
  }

  
  
  /**
   * Returns a boolean indicating if the passed object is equal to this.
   *
   * @param obj The object to compare with.
   *
   * @return <CODE>true</CODE> if the two objects are equal,
   * <CODE>false</CODE> otherwise.
   *
   */
  public boolean equals( Object obj ) 
  {
    // If both object references are identical this must be true.
    if ( this == obj ) 
    {
      return true;
    }
    if ( obj == null ) return false;
    
    // If they have different classes the classes are not the same
    if ( obj instanceof ExperimentannotationVO )
    {
      // Now its known that the other object is of the same type.
      ExperimentannotationVO _cmp = ( ExperimentannotationVO ) obj;
      boolean _eq = true;
      
      // Only id and annotation text decide equality; two annotations that differ only in class
      // compare equal.
      _eq =( (( this.getId() == _cmp.getId() ) ||
              ((( this.getId() != null ) &&
                (( _cmp.getId() != null ) &&
                 ( this.getId().equals( _cmp.getId() )))))) );

      if ( _eq )
      {
        _eq = (( (( this.getAnnotation() == _cmp.getAnnotation() ) ||
                ((( this.getAnnotation() != null ) &&
                  (( _cmp.getAnnotation() != null ) &&
                   ( this.getAnnotation().equals( _cmp.getAnnotation() )))))) ));
      }

      return _eq;
    }
    else
    {
      return false;
    }
  }

  public int hashCode()
  {
    return java.util.Arrays.hashCode(new Object[] {this.getId(), this.getAnnotation()});
  }
}
