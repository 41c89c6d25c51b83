package at.ixdavan.genome.marsejb.experiment.vo;

import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.experiment.ejb.Experimentclass;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Value Object for Experimentclass enterprise bean.
 */
public class ExperimentClassVO implements Serializable {
  
  private java.lang.Long id;
  
  private java.lang.String name;
  
  private java.lang.String description;
 
  /**
   * Stays null unless loaded from the entity with reantrant false; a null value leaves the DTO
   * without an assignment list.
   */
  private java.util.Collection rawBioAssayVOs;

  
  
  /**
   * Constructor for the ExperimentclassVO object
   */
  public ExperimentClassVO(String newName,
                           String newDescription)
       throws ValidationException
  {
    // A name is required here; the entity-based constructors and setName accept null.
    if (newName==null || newName.length() ==0) 
      throw new ValidationException("name was null or empty ",this.getClass());      

    this.name = newName;
    this.description = newDescription;

    
  } 

  /**
   * With reantrant false the assignments are loaded, passing true so each assignment skips
   * rebuilding this class.
   */
  public ExperimentClassVO(Experimentclass experimentclass, boolean reantrant)
  {
  	System.out.println("ExperimentClassVO: " + reantrant); 
    this.id = experimentclass.getId();
    this.setName(experimentclass.getName());
    this.setDescription(experimentclass.getDescription());
    if (!(reantrant))
    	this.rawBioAssayVOs = experimentclass.getExperimentClassRawbioassayVOs(!reantrant);

  }
  
  public ExperimentClassVO(Experimentclass experimentclass, boolean reantrant, int iLevel)
  {
  	System.out.println("ExperimentClassVO: " + iLevel + " " + reantrant); 
    this.id = experimentclass.getId();
    this.setName(experimentclass.getName());
    this.setDescription(experimentclass.getDescription());
    // Assignments are loaded only when iLevel is above 0 and reantrant is false; iLevel is passed
    // on unchanged.
    if ( (iLevel>0) && (!reantrant))
    	this.rawBioAssayVOs = experimentclass.getExperimentClassRawbioassayVOs(!reantrant, iLevel);

  }
  
  public java.util.Collection getRawbioassayVOs()
  {
  		System.out.println("getRawbioassayVOs"); 
  		return rawBioAssayVOs;
  }

  /**
   * Gets the id of this Experimentclass.
   *
   * @return the id of this Experimentclass.
   */
  public java.lang.Long getId()
  {
    return this.id;
  }
  
  /**
   * Gets the name of this Experimentclass.
   *
   * @return the name of this Experimentclass.
   */
  public java.lang.String getName()
  {
    return this.name;
  }
  
  /**
   * Gets the description of this Experimentclass.
   *
   * @return the description of this Experimentclass.
   */
  public java.lang.String getDescription()
  {
    return this.description;
  }
  
  
  
  /**
   * Sets the id of this Experimentclass.
   *
   * @param sed_id the id of this Experimentclass.
   */
  public void setId(java.lang.Long sed_id) throws ValidationException
  {
    // The id can be set once: a second call or a null argument raises ValidationException.
    if (this.id!=null) 
      throw new ValidationException("Id is already set !",this.getClass());

    if (sed_id==null) 
      throw new ValidationException("null not allowed !",this.getClass());

    this.id=sed_id;
  }
  
  /**
   * Sets the name of this Experimentclass.
   *
   * @param sed_name the name of this Experimentclass.
   */
  public void setName(java.lang.String sed_name)
  {
    this.name = sed_name;
  }
  
  /**
   * Sets the description of this Experimentclass.
   *
   * @param sed_description the description of this Experimentclass.
   */
  public void setDescription(java.lang.String sed_description) 
  {
    this.description = sed_description;
  }

  /**
   * createExperimentClassDTO
   * 
   * @return ExperimentClassDTO
   */
  public ExperimentClassDTO createExperimentClassDTO()
  {
    ExperimentClassDTO experimentClassDTO = new ExperimentClassDTO();
    experimentClassDTO.setDescription(this.getDescription());
    experimentClassDTO.setId(this.getId());
    experimentClassDTO.setName(this.getName());
		
    // Assignments are converted only when they were loaded; otherwise the DTO gets no list at all
    // rather than an empty one.
    if (this.getRawbioassayVOs()!=null)
    {
    Iterator experimentClassRawBioassayVOs = this.getRawbioassayVOs().iterator();	
    Vector experimentClassRawBioassayDTOs = new Vector();	    
    while (experimentClassRawBioassayVOs.hasNext())
    {
      // The collection must hold only ExperimentClassRawbioassayVO elements, or the cast fails.
      ExperimentClassRawbioassayVO experimentClassRawBioassayVO = (ExperimentClassRawbioassayVO)experimentClassRawBioassayVOs.next();
      ExperimentClassRawbioassayDTO experimentClassRawBioassayDTO = experimentClassRawBioassayVO.createExperimentClassRawbioassayDTO();
      experimentClassRawBioassayDTOs.add(experimentClassRawBioassayDTO);
    }	
    experimentClassDTO.setExperimentClassRawbioassayDTOs(experimentClassRawBioassayDTOs);
    }
    
    return experimentClassDTO;    
  }
  
  /**
   * Returns a string that represents the value of this object.
   *
   * @return a string representation of the value of this object.
   */
  public String toString() 
  {
    StringBuffer _ret = new StringBuffer("at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO {");
    _ret.append("\n");
    _ret.append("java.lang.Long id=");
    _ret.append(this.id);
    _ret.append(",\n");
    _ret.append("java.lang.String name=");
    _ret.append(this.name);
    _ret.append(",\n");
    _ret.append("java.lang.String description=");
    _ret.append(this.description);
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
    if ( obj instanceof ExperimentClassVO )
    {
      // Now its known that the other object is of the same type.
      ExperimentClassVO _cmp = ( ExperimentClassVO ) obj;
      boolean _eq = true;
      
      // Compares id, name and description, null matching only null; assignments are not
      // compared.
      _eq =( (( this.getId() == _cmp.getId() ) ||
              ((( this.getId() != null ) &&
                (( _cmp.getId() != null ) &&
                 ( this.getId().equals( _cmp.getId() )))))) );

      if ( _eq )
      {
        _eq = (( (( this.getName() == _cmp.getName() ) ||
                ((( this.getName() != null ) &&
                  (( _cmp.getName() != null ) &&
                   ( this.getName().equals( _cmp.getName() )))))) ));

        if ( _eq )
        {
          _eq = (( (( this.getDescription() == _cmp.getDescription() ) ||
                  ((( this.getDescription() != null ) &&
                    (( _cmp.getDescription() != null ) &&
                     ( this.getDescription().equals( _cmp.getDescription() )))))) ));

        }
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
    return java.util.Arrays.hashCode(new Object[] {
        this.getId(), this.getName(), this.getDescription()});
  }
}
