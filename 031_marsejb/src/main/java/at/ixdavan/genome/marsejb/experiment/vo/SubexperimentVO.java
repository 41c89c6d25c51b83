/*
 * Carries one subexperiment's id, name and description together with its raw bioassay and
 * experiment class collections. It is built either from a name checked to be non-empty or from a
 * Subexperiment entity, optionally limited by a depth level. createSubExperimentDTO converts it
 * and both collections into a SubexperimentDTO by asking each element for its own DTO. equals and
 * hashCode look only at id, name and description.
 */
package at.ixdavan.genome.marsejb.experiment.vo;

import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;

import java.util.Iterator;
import java.util.Vector;

/**
 * The value object class for Subexperiment.
 */
public class SubexperimentVO implements java.io.Serializable {
    
    /**
     * Null after the name constructor, and setId then fills it once.
     */
    private java.lang.Long id;
    private java.lang.String name;
    private java.lang.String description;
    /**
     * Expected to hold ExperimentClassRawbioassayVO elements, the type createSubExperimentDTO
     * casts each element to.
     */
    private java.util.Collection rawbioassayVOs;
    /**
     * Expected to hold ExperimentClassVO elements, which createSubExperimentDTO casts and converts
     * one by one.
     */
    private java.util.Collection expClassVOs;
    
    /**
     * This will create a SubexperimentVO according to the given parameters.
     * Id will be set to null.
     * Collections for embedded Rawbioassays are set to null.
     */
    public SubexperimentVO(java.lang.String name, java.lang.String description) throws at.ixdavan.genome.marsejb.exception.ValidationException{
	// Rejects both null and "" before anything is assigned, so a failed call leaves no partial
	// object.
	if(name==null || name.length()==0)
	    throw new at.ixdavan.genome.marsejb.exception.ValidationException("name was null or empty ", getClass());
        this.name = name;
	this.description = description;
    }
    
    /*
     * This will create a SubexperimentVO from a Subexperiment EJB.
     * Rawbioassays and experiment classes are taken from the entity.
     */
    
    public SubexperimentVO(at.ixdavan.genome.marsejb.experiment.ejb.Subexperiment ent){
	// Assigned directly, bypassing setId's null and write-once checks, so a null id from the
	// entity is kept as it is.
	id = ent.getId();
	setName(ent.getName());
	setDescription(ent.getDescription());	
	rawbioassayVOs = ent.getExperimentClassRawbioassayVOs();
	expClassVOs = ent.getExperimentClassVOs();
    }
    
     /*
     * This will create a SubexperimentVO from a Subexperiment EJB.
     * Collections are filled only for a level above 0, one level less deep.
     */
    
    public SubexperimentVO(at.ixdavan.genome.marsejb.experiment.ejb.Subexperiment ent, int level){
	id = ent.getId();
	setName(ent.getName());
	setDescription(ent.getDescription());
	// At level 0 or below both collections stay null, and the DTO later carries neither. At level
	// 3, the entity is asked for children at level 2.
	if(level>0){
	    rawbioassayVOs = ent.getExperimentClassRawbioassayVOs(level-1);
	    expClassVOs = ent.getExperimentClassVOs(level-1);
	}
    }

    
    public java.lang.Long getId() {
        return id;
    }
    
    public java.lang.String getName() {
        return name;
    }
    
    public java.lang.String getDescription() {
        return description;
    }
    
    /**
     * Write-once: a second call throws even with the same value, and null is refused. This holds
     * only for ids not already copied in by an entity constructor.
     */
    public void setId(java.lang.Long id) throws at.ixdavan.genome.marsejb.exception.ValidationException {
        if(this.id!=null)
	    throw new at.ixdavan.genome.marsejb.exception.ValidationException("Id is already set !", getClass());
	if(id==null)
	    throw new at.ixdavan.genome.marsejb.exception.ValidationException("null not allowed !", getClass());
	
	this.id = id;
    }
    
    public void setName(java.lang.String name) {
        this.name = name;
    }
    
    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    /**
     * Backed by rawbioassayVOs. It is null after the name constructor or a level of 0 or below.
     */
    public java.util.Collection getExperimentClassRawBioassayVOs() {
        return rawbioassayVOs;
    }
    
    public java.util.Collection getExperimentClassVOs() {
        return expClassVOs;
    }    
    
    /**
     * Copies the scalar fields, then each non-null collection element by element, printing
     * progress markers to standard output along the way.
     */
    public SubexperimentDTO createSubExperimentDTO()
    {
        
        System.out.println("createSubExperimentDTO");
        SubexperimentDTO subExperimentDTO=new SubexperimentDTO();
        subExperimentDTO.setDescription(this.getDescription());
        subExperimentDTO.setId(this.getId());
        subExperimentDTO.setName(this.getName());
        
        System.out.println("createSubExperimentDTO.1");
        // A null collection leaves the DTO's class list unset, while an empty one gives an empty
        // Vector. Classes are converted before raw bioassays.
        if(this.getExperimentClassVOs() !=null)
        {
            Iterator experimentClassVOs=this.getExperimentClassVOs().iterator();
            Vector experimentClassDTOs=new Vector();
            while(experimentClassVOs.hasNext())
            {
                // An element that is not an ExperimentClassVO throws ClassCastException and stops
                // the whole conversion.
                ExperimentClassVO experimentClassVO=(ExperimentClassVO)experimentClassVOs.next();
                ExperimentClassDTO experimentClassDTO=experimentClassVO.createExperimentClassDTO();
                experimentClassDTOs.add(experimentClassDTO);
            }
            
            subExperimentDTO.setExperimentClassDTOs(experimentClassDTOs);
            
        }
        System.out.println("createSubExperimentDTO.2");
        
        if(this.getExperimentClassRawBioassayVOs()!=null)
        {
            Iterator experimentClassRawBioassayVOs=this.getExperimentClassRawBioassayVOs().iterator();
            Vector experimentClassRawBioassayDTOs=new Vector();
            while(experimentClassRawBioassayVOs.hasNext())
            {
                // The same cast rule applies here: any other element type throws
                // ClassCastException before the DTO is returned.
                ExperimentClassRawbioassayVO experimentClassRawBioassayVO=(ExperimentClassRawbioassayVO)experimentClassRawBioassayVOs.next();
                ExperimentClassRawbioassayDTO experimentClassRawBioassayDTO=experimentClassRawBioassayVO.createExperimentClassRawbioassayDTO();
                experimentClassRawBioassayDTOs.add(experimentClassRawBioassayDTO);
            }
            
            subExperimentDTO.setExperimentClassRawBioassayDTOs(experimentClassRawBioassayDTOs);
        }
        return subExperimentDTO;
    }    
    
    
    
    
    /**
     * Shows only id, name and description, and leaves the collections out.
     */
    public java.lang.String toString() {
        java.lang.StringBuffer _ret = new java.lang.StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO {");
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
     * Equal when id, name and description match, with two nulls counting as equal. The collections
     * are not compared.
     */
    public boolean equals( java.lang.Object o ) {
    	if(this == o)
    	{
    		return true;
    	}
    	
    	if(o == null)
    	{
    		return false;
    	}
    	
    	if(o instanceof SubexperimentVO)
    	{
    		SubexperimentVO obj=(SubexperimentVO)o;
    		boolean res=true;
    		// == handles two null ids. A null id against a set one is never equal.
    		res &= ((this.getId() == obj.getId()) || (this.getId() != null && obj.getId() != null && this.getId().equals(obj.getId())));
    		if(res)
    		{
    			res &= ((this.getName() == obj.getName()) || (this.getName() != null && obj.getName() != null && this.getName().equals(obj.getName())));
	    		if(res)
	    		{
	    			res &= ((this.getDescription() == obj.getDescription()) || (this.getDescription() != null && obj.getDescription() != null && this.getDescription().equals(obj.getDescription())));
		    	}
    		}
    		return res;
	    }	
	    else
	    {
    		return false;
	    }		
    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
                this.getId(), this.getName(), this.getDescription()});
    }
}
