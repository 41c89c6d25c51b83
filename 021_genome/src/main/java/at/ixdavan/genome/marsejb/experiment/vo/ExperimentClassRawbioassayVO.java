package at.ixdavan.genome.marsejb.experiment.vo;

import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.experiment.ejb.Experimentclassrawbioassay;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;

import java.io.Serializable;

/**
 * Value Object for Experimentclassrawbioassay enterprise bean.
 */
public class ExperimentClassRawbioassayVO implements Serializable  {
  
  private java.lang.Long id;
  
  private java.lang.Long rawbioassayid;
  
  private java.lang.Long pairsindex;
  
  private java.lang.String dyeswap;
  
  private ExperimentClassVO classVO;
  
  /**
   * Cached class id; getClassID reads it from classVO instead, so this only matters while classVO
   * is null.
   */
  private java.lang.Long classID;
  
  private RawbioassayVO rbaVO;
  
  /**
   * Constructor for the ExperimentclassrawbioassayVO object
   */

  public ExperimentClassRawbioassayVO(RawbioassayVO newRawbioassayVO,
                                      Long newPairsIndex,
                                      String newDyeSwap, 
                                      ExperimentClassVO newClassVO)
    throws ValidationException
  {  
    // newRawbioassayVO must not be null; its id becomes rawbioassayid.
    this.rbaVO = newRawbioassayVO;
    this.setRawbioassayid(rbaVO.getId());

    this.pairsindex = newPairsIndex;
    // Stored as given, so neither the null check of setPairsindex nor the TRUE/FALSE rule of
    // setDyeswap applies here.
    this.dyeswap = newDyeSwap;

    this.classVO = newClassVO;
    if (this.classVO!=null)
      this.classID =classVO.getId();
    
  } 

  /**
   * When reantrant is false the parent class is loaded, passing true so the class does not load
   * its assignments again; passing true here skips the class and stops the cycle.
   */
  public ExperimentClassRawbioassayVO(Experimentclassrawbioassay experimentclassrawbioassay, boolean reantrant)
  {
    System.out.println("ExperimentClassRawbioassayVO: " + reantrant);    
    this.id = experimentclassrawbioassay.getId();
    
    this.setRawbioassayid(experimentclassrawbioassay.getRawbioassayid());
    
    this.pairsindex = experimentclassrawbioassay.getPairsindex();
    
    this.dyeswap = experimentclassrawbioassay.getDyeswap();
    
    if ( !reantrant )
    	this.classVO = new ExperimentClassVO(experimentclassrawbioassay.getExperimentclass(), !reantrant);
    if (this.classVO!=null)
    	this.classID =this.classVO.getId();
    // A lookup failure is only printed, leaving rbaVO null; callers must allow a missing raw
    // bioassay.
    try {
      this.rbaVO = experimentclassrawbioassay.getRawBioassayVO(); 
      //Here we fill the rest of the rbaVO
    }
    catch(Exception e) {
      System.out.println("Unexpected Exception " + e);
    }
  }
  
  /**
   * With iLevel 0 only the plain fields are copied and both classVO and rbaVO stay null; each step
   * into the class lowers iLevel by one.
   */
  public ExperimentClassRawbioassayVO(Experimentclassrawbioassay experimentclassrawbioassay, boolean reantrant, int iLevel)
  {
    System.out.println("ExperimentClassRawbioassayVO: " +  iLevel + " " + reantrant); 
    
    this.id = experimentclassrawbioassay.getId();
    
    this.setRawbioassayid(experimentclassrawbioassay.getRawbioassayid());
    
    this.pairsindex = experimentclassrawbioassay.getPairsindex();
    
    this.dyeswap = experimentclassrawbioassay.getDyeswap();
    
    if (iLevel>0)
    {
    	if ( !reantrant )
    	   this.classVO = new ExperimentClassVO(experimentclassrawbioassay.getExperimentclass(), !reantrant, iLevel-1);
    	if (this.classVO!=null)
    	   this.classID =this.classVO.getId();
    	try {
      	// Level 0 loads only the raw bioassay itself, whatever iLevel this object was built with.
      	this.rbaVO = experimentclassrawbioassay.getRawBioassayVO(0); 
    	  //Here we fill the rest of the rbaVO
    	}
    	catch(Exception e) {
      	System.out.println("Unexpected Exception " + e);
    	}
    }
  }
  
  /**
   * Gets the id of this Experimentclassrawbioassay.
   *
   * @return the id of this Experimentclassrawbioassay.
   */
  public java.lang.Long getId()
  {
    return this.id;
  }
  
  /**
   * Gets the rawbioassayid of this Experimentclassrawbioassay.
   *
   * @return the rawbioassayid of this Experimentclassrawbioassay.
   */
  public java.lang.Long getRawbioassayid()
  {
    return this.rawbioassayid;
  }
  
  /**
   * Gets the pairsindex of this Experimentclassrawbioassay.
   *
   * @return the pairsindex of this Experimentclassrawbioassay.
   */
  public java.lang.Long getPairsindex()
  {
    return this.pairsindex;
  }
  
  /**
   * Gets the dyeswap of this Experimentclassrawbioassay.
   *
   * @return the dyeswap of this Experimentclassrawbioassay.
   */
  public java.lang.String getDyeswap()
  {
    return this.dyeswap;
  }
  
  
  
  /**
   * Sets the id of this Experimentclassrawbioassay.
   *
   * @param sed_id the id of this Experimentclassrawbioassay.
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
   * Sets the rawbioassayid of this Experimentclassrawbioassay.
   *
   * @param sed_rawbioassayid the rawbioassayid of this Experimentclassrawbioassay.
   */
  public void setRawbioassayid(java.lang.Long sed_rawbioassayid)
  {
    this.rawbioassayid = sed_rawbioassayid;
  }
  
  /**
   * Sets the pairsindex of this Experimentclassrawbioassay.
   *
   * @param sed_pairsindex the pairsindex of this Experimentclassrawbioassay.
   */
  public void setPairsindex(java.lang.Long sed_pairsindex)
    throws ValidationException
  {
    if (sed_pairsindex==null) 
      throw new ValidationException("pairs must be set to a number",this.getClass());

    this.pairsindex = sed_pairsindex;
  }
  
  /**
   * Sets the dyeswap of this Experimentclassrawbioassay.
   *
   * @param sed_dyeswap the dyeswap of this Experimentclassrawbioassay.
   */
  public void setDyeswap(java.lang.String sed_dyeswap) 
     throws ValidationException
  {
    // Null or empty counts as "FALSE"; any casing of TRUE or FALSE is accepted and stored in upper
    // case, so "true" becomes "TRUE".
    if (sed_dyeswap==null || sed_dyeswap.length() ==0) 
        sed_dyeswap = "FALSE";

    if ((!sed_dyeswap.equalsIgnoreCase("TRUE")) && (!sed_dyeswap.equalsIgnoreCase("FALSE"))) 
      throw new ValidationException("DYESWAP Must Be True or False",this.getClass());

    this.dyeswap = sed_dyeswap.toUpperCase();
  }
  
  
  /**
   * Sets the classVO of this Experimentclassrawbioassay.
   *
   * @param newClassVO the classVO of this Experimentclassrawbioassay.
   */
  public void setClassVO(ExperimentClassVO newClassVO)
    throws ValidationException
  {
    if (newClassVO==null) 
      throw new ValidationException("ClassVO must be set! ",this.getClass());

    this.classVO=newClassVO;
    
  }

  public ExperimentClassVO getClassVO()
  {
    return this.classVO;
  }	
	
  /**
   * Sets the cached id only; getClassID ignores it and reads classVO.
   */
  public void setClassID(Long classID)
  	throws ValidationException
  {
  	this.classID = classID;
  }
  
  public java.lang.Long getClassID()
    {
  	// Null whenever classVO was not loaded, even if classID holds a value.
  	if (this.classVO != null)
  		return this.classVO.getId();
  	else
  		return null;
    }		
	
	public RawbioassayVO getRawbioassayVO()
  {
		return rbaVO;
	}	
      
	/**
	 * createExperimentClassRawbioassayDTO
	 * 
	 * @return ExperimentClassRawbioassayDTO
	 */	
	public ExperimentClassRawbioassayDTO createExperimentClassRawbioassayDTO()
	{
		ExperimentClassRawbioassayDTO experimentClassRawbioassayDTO = new ExperimentClassRawbioassayDTO();
		experimentClassRawbioassayDTO.setExperimentClassID(this.getClassID());
		if (this.getClassVO() != null)
			experimentClassRawbioassayDTO.setExperimentClassDTO(this.getClassVO().createExperimentClassDTO());		
		experimentClassRawbioassayDTO.setId(this.getId());
		experimentClassRawbioassayDTO.setPairsindex(this.getPairsindex());		
		// Boolean's String constructor gives true only for "true" in any case; a null dyeswap
		// gives false.
		experimentClassRawbioassayDTO.setDyeSwap(new Boolean(this.getDyeswap()));
		
		if (this.getRawbioassayVO() != null)
    {
			experimentClassRawbioassayDTO.setRawbioassayDTO(this.getRawbioassayVO().createRawbioassayDTO());
			// The raw bioassay DTO gets the dye-swap flag of this assignment, overriding whatever
			// it carried.
			experimentClassRawbioassayDTO.getRawbioassayDTO().setDyeswap(experimentClassRawbioassayDTO.getDyeSwap());			
		}			
		return experimentClassRawbioassayDTO;
	}
  
  /**
   * Returns a string that represents the value of this object.
   *
   * @return a string representation of the value of this object.
   */
  public String toString() 
  {
    StringBuffer _ret = new StringBuffer("at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO {");
    _ret.append("\n");
    _ret.append("java.math.BigDecimal id=");
    _ret.append(this.id);
    _ret.append(",\n");
    _ret.append("java.lang.Long rawbioassayid=");
    _ret.append(this.rawbioassayid);
    _ret.append(",\n");
    _ret.append("java.lang.Long pairsindex=");
    _ret.append(this.pairsindex);
    _ret.append(",\n");
    _ret.append("java.lang.String dyeswap=");
    _ret.append(this.dyeswap);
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
    if ( obj instanceof ExperimentClassRawbioassayVO )
    {
      // Now its known that the other object is of the same type.
      ExperimentClassRawbioassayVO _cmp = ( ExperimentClassRawbioassayVO ) obj;
      boolean _eq = true;
      
      // Fields are compared in order, null matching only null; classVO, classID and rbaVO are left
      // out.
      _eq =( (( this.getId() == _cmp.getId() ) ||
              ((( this.getId() != null ) &&
                (( _cmp.getId() != null ) &&
                 ( this.getId().equals( _cmp.getId() )))))) );

      if ( _eq )
      {
        _eq = (( (( this.getRawbioassayid() == _cmp.getRawbioassayid() ) ||
                ((( this.getRawbioassayid() != null ) &&
                  (( _cmp.getRawbioassayid() != null ) &&
                   ( this.getRawbioassayid().equals( _cmp.getRawbioassayid() )))))) ));

        if ( _eq )
        {
          _eq = (( (( this.getPairsindex() == _cmp.getPairsindex() ) ||
                  ((( this.getPairsindex() != null ) &&
                    (( _cmp.getPairsindex() != null ) &&
                     ( this.getPairsindex().equals( _cmp.getPairsindex() )))))) ));

          if ( _eq )
          {
            _eq = (( (( this.getDyeswap() == _cmp.getDyeswap() ) ||
                    ((( this.getDyeswap() != null ) &&
                      (( _cmp.getDyeswap() != null ) &&
                       ( this.getDyeswap().equals( _cmp.getDyeswap() )))))) ));

          }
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
        this.getId(), this.getRawbioassayid(), this.getPairsindex(), this.getDyeswap()});
  }
}
