/*
 * Holds one experiment's scalar fields plus its annotation, hybridization and subexperiment
 * collections and its submitter, and is serializable so it can be passed between tiers. It is
 * filled either from caller values, through a constructor that requires a userid and a non-empty
 * name, or from an Experiment entity, optionally only down to a given depth. createExperimentDTO
 * then walks the annotation and subexperiment collections and the submitter, and asks each element
 * for its own DTO, so the element types must match the casts there. equals and hashCode use the
 * same ten scalar fields and ignore every collection and the submitter.
 */
package at.ixdavan.genome.marsejb.experiment.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentannotationDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubmitterDTO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.experiment.ejb.Experiment;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.util.Iterator;
import java.util.Vector;

/**
 * The value object class for Experiment.
 */
public class ExperimentVO implements java.io.Serializable {
    
    /**
     * Stays null until setId is called or an entity constructor copies it. After that, setId
     * refuses to change it.
     */
    private java.lang.Long id;
    private java.lang.String name;
    private java.lang.String descr;
    private java.lang.Long userid;
    private java.sql.Date addeddate;
    /**
     * Only the entity constructors and setUsecount fill this. The validating constructor leaves it
     * null.
     */
    private java.lang.Long usecount;
    private java.lang.String qcreplicatesonarray;
    private java.lang.String qcreplicatesofslides;
    private java.lang.String qcdyeswap;
    private java.lang.String qcdescription;
    /**
     * Expected to hold ExperimentannotationVO elements, because createExperimentDTO casts each
     * element to that type.
     */
    private java.util.Collection experimentannotationVOs;
    /**
     * Filled only from an entity and never copied into the DTO.
     */
    private java.util.Collection hybridizationVOs;
    private SubmitterVO submitterVO;
    /**
     * Expected to hold SubexperimentVO elements, because createExperimentDTO casts each one.
     */
    private java.util.Collection subexperimentVOs;
    
    
    /**
     * Both checks run before any field is written, so a rejected call builds nothing. On success,
     * id, usecount, hybridizations, subexperiments and submitter stay null. The annotation
     * collection is stored by reference, so later changes by the caller show through.
     */
    public ExperimentVO(java.lang.String name, java.lang.String descr, java.lang.Long userid, java.sql.Date addeddate, java.lang.String qcreplicatesonarray, java.lang.String qcreplicatesofslides, java.lang.String qcdyeswap, java.lang.String qcdescription, java.util.Collection experimentannotationVOs, java.util.Collection publicationVOs) throws ValidationException {
        // userid is checked before name, so a call with both missing reports the userid message.
        if (userid == null) {
        	throw new ValidationException("Userid null not allowed", getClass());
        }
        // An empty string is rejected as well as null: name "" throws with "Name is required".
        if (name == null || name.length() == 0) {
        	throw new ValidationException("Name is required", getClass());
        }        
        this.name = name;
        this.descr = descr;
        this.userid = userid;
        this.addeddate = addeddate;
        this.qcreplicatesonarray = qcreplicatesonarray;
        this.qcreplicatesofslides = qcreplicatesofslides;
        this.qcdyeswap = qcdyeswap;
        this.qcdescription = qcdescription;
        this.experimentannotationVOs = experimentannotationVOs;
    }
    
    
    /**
     * Copies every scalar through the plain setters, so none of the validating constructor's
     * checks apply and a null name or userid from the entity is kept.
     */
    public ExperimentVO(Experiment entity) {
        // Assigned directly rather than through setId, which would throw on a null id.
        id = entity.getId();
        setName(entity.getName());
        setDescr(entity.getDescr());
        setUserid(entity.getUserid());
        setAddeddate(entity.getAddeddate());
        setUsecount(entity.getUsecount());
        setQcreplicatesonarray(entity.getQcreplicatesonarray());
        setQcreplicatesofslides(entity.getQcreplicatesofslides());
        setQcdyeswap(entity.getQcdyeswap());
        setQcdescription(entity.getQcdescription());

        // The four loads run in order. If one throws, the exception is printed to standard output
        // and construction still completes, with that field and every later one left null. For
        // example, a finder failure on the hybridizations leaves hybridizationVOs,
        // subexperimentVOs and submitterVO null but keeps the annotations.
        try 
        {
	        experimentannotationVOs = entity.getExperimentannotationVOs();
	        hybridizationVOs = entity.getExperimenthybridizationVOs();
	        subexperimentVOs = entity.getSubExperimentVOs();	       
	        setSubmitterVO(entity.getSubmitterVO());  
        }
        catch (EJBFinderException finderExc)
        {
            System.out.println(finderExc);
        }
        catch (EJBServerException serverExc)
        {
            System.out.println(serverExc);
        }        
        
    }
    
    /**
     * Copies the same fields as the single-argument constructor, but the depth of the related
     * objects it loads is bounded by level.
     */
    public ExperimentVO(Experiment entity,int level) {
        id = entity.getId();
        setName(entity.getName());
        setDescr(entity.getDescr());
        setUserid(entity.getUserid());
        setAddeddate(entity.getAddeddate());
        setUsecount(entity.getUsecount());
        setQcreplicatesonarray(entity.getQcreplicatesonarray());
        setQcreplicatesofslides(entity.getQcreplicatesofslides());
        setQcdyeswap(entity.getQcdyeswap());
        setQcdescription(entity.getQcdescription());

        try {
	        // At level 0 or below none of the four related values is loaded, not even the
	        // annotations or the submitter. Above 0, hybridizations and subexperiments are
	        // requested with one level less, so level 1 passes 0 to the entity. Annotations are
	        // loaded without a level.
	        if(level>0) {
		        experimentannotationVOs = entity.getExperimentannotationVOs();
		        hybridizationVOs = entity.getExperimenthybridizationVOs(level-1);
		        subexperimentVOs = entity.getSubExperimentVOs(level-1);	       
		        setSubmitterVO(entity.getSubmitterVO());  
	        }
	    }
        catch (EJBFinderException finderExc) {
            System.out.println(finderExc);
        } catch (EJBServerException serverExc) {
            System.out.println(serverExc);
        }        
        
    }
    
    public java.lang.Long getId() {
        return id;
    }
    
    public java.lang.String getName() {
        return name;
    }
    
    public java.lang.String getDescr() {
        return descr;
    }
    
    public java.lang.Long getUserid() {
        return userid;
    }
    
    public java.sql.Date getAddeddate() {
        return addeddate;
    }
    
    public java.lang.Long getUsecount() {
        return usecount;
    }
    
    public java.lang.String getQcreplicatesonarray() {
        return qcreplicatesonarray;
    }
    
    public java.lang.String getQcreplicatesofslides() {
        return qcreplicatesofslides;
    }
    
    public java.lang.String getQcdyeswap() {
        return qcdyeswap;
    }
    
    public java.lang.String getQcdescription() {
        return qcdescription;
    }
    
    /**
     * Write-once: the first non-null id sticks, and a second call throws "Id is already set !"
     * even with the same value. null is always refused.
     */
    public void setId(java.lang.Long id) throws ValidationException {
        if (this.id != null)
        	throw new ValidationException("Id is already set !", getClass());
        if (id == null)
        	throw new ValidationException("null not allowed !", getClass());
        	
        this.id = id;
    }
    
    public void setName(java.lang.String name) {
        this.name = name;
    }
    
    public void setDescr(java.lang.String descr) {
        this.descr = descr;
    }
    
    public void setUserid(java.lang.Long userid) {
        this.userid = userid;
    }
    
    public void setAddeddate(java.sql.Date addeddate) {
        this.addeddate = addeddate;
    }
    
    public void setUsecount(java.lang.Long usecount) {
        this.usecount = usecount;
    }
    
    public void setQcreplicatesonarray(java.lang.String qcreplicatesonarray) {
        this.qcreplicatesonarray = qcreplicatesonarray;
    }
    
    public void setQcreplicatesofslides(java.lang.String qcreplicatesofslides) {
        this.qcreplicatesofslides = qcreplicatesofslides;
    }
    
    public void setQcdyeswap(java.lang.String qcdyeswap) {
        this.qcdyeswap = qcdyeswap;
    }
    
    public void setQcdescription(java.lang.String qcdescription) {
        this.qcdescription = qcdescription;
    }
    
    
    /**
     * Replaces the annotation collection by reference without checks. Passing null makes
     * createExperimentDTO skip annotations.
     */
    public void setExperimantannotationVOs(java.util.Collection experimentAnnotations) {
    	this.experimentannotationVOs  = experimentAnnotations;     
    }
    
    public java.util.Collection getExperimentannotationVOs() {
        return experimentannotationVOs;
    }
    
    
    public java.util.Collection getHybridizationVOs() {
        return hybridizationVOs;
    }
    
    
    public java.util.Collection getSubExperimentsVOs() {
        return subexperimentVOs;
    }
    
    public void setSubmitterVO(SubmitterVO submitterVO) {
        this.submitterVO = submitterVO;
    }
    
    public SubmitterVO getSubmitterVO() {
        return submitterVO;
    }
    
    /**
     * Builds a fresh client DTO from the current state. addeddate, usecount and hybridizations are
     * not copied.
     */
    public ExperimentDTO createExperimentDTO()
    {
        ExperimentDTO experimentDTO=new ExperimentDTO();
        experimentDTO.setDescription(this.getDescr());
        experimentDTO.setId(this.getId());
        experimentDTO.setName(this.getName());
        experimentDTO.setQcdescription(this.getQcdescription());
        experimentDTO.setQcdyeswap(this.getQcdyeswap());
        experimentDTO.setQcreplicatesofslides(this.getQcreplicatesofslides());
        experimentDTO.setQcreplicatesonarray(this.getQcreplicatesonarray());
        experimentDTO.setUserid(this.getUserid());
        // A null collection leaves the DTO's annotation list unset, while an empty one sets an
        // empty Vector. Order follows the collection's iterator.
        if (this.getExperimentannotationVOs()!=null)
        {
            Iterator annotationVOsIt=this.getExperimentannotationVOs().iterator();
            Vector annotationDTOs=new Vector();
            while(annotationVOsIt.hasNext())
            {
                // An element of another type throws ClassCastException and aborts the whole
                // conversion.
                ExperimentannotationVO expAnnotationVO=(ExperimentannotationVO)annotationVOsIt.next();
                ExperimentannotationDTO expAnnotationDTO=expAnnotationVO.createExperimentannotationDTO();
                annotationDTOs.add(expAnnotationDTO);
            }
            experimentDTO.setExperimantannotationDTOs(annotationDTOs);
        }
        // Each SubexperimentVO converts its own experiment classes and raw bioassays, so the DTO
        // tree is only as deep as the loaded VOs.
        if (this.getSubExperimentsVOs()!=null)
        {
            Iterator subExperimentVOs=this.getSubExperimentsVOs().iterator();
            Vector subExperimentDTOs=new Vector();
            while(subExperimentVOs.hasNext())
            {
                SubexperimentVO subExperimentVO=(SubexperimentVO)subExperimentVOs.next();
                SubexperimentDTO subExperimentDTO=subExperimentVO.createSubExperimentDTO();
                subExperimentDTOs.add(subExperimentDTO);
            }
            experimentDTO.setSubExperimentsDTOs(subExperimentDTOs);
        }
        // The submitter builds its own DTO. With no submitter, the DTO's submitter is left unset.
        if (this.getSubmitterVO()!=null)
        {
            SubmitterDTO submitterDTO=this.getSubmitterVO().createSubmitterDTO();
            experimentDTO.setSubmitterDTO(submitterDTO);
        }
        return experimentDTO;
    }
    
    
    
    /**
     * Lists only the ten scalar fields, one per line. Null values print as "null", and the
     * collections and submitter are left out.
     */
    public java.lang.String toString() {
        java.lang.StringBuffer _ret = new java.lang.StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id=");
        _ret.append(this.id);
        _ret.append(",\n");
        _ret.append("java.lang.String name=");
        _ret.append(this.name);
        _ret.append(",\n");
        _ret.append("java.lang.String descr=");
        _ret.append(this.descr);
        _ret.append(",\n");
        _ret.append("java.lang.Long userid=");
        _ret.append(this.userid);
        _ret.append(",\n");
        _ret.append("java.sql.Date addeddate=");
        _ret.append(this.addeddate);
        _ret.append(",\n");
        _ret.append("java.lang.Long usecount=");
        _ret.append(this.usecount);
        _ret.append(",\n");
        _ret.append("java.lang.String qcreplicatesonarray=");
        _ret.append(this.qcreplicatesonarray);
        _ret.append(",\n");
        _ret.append("java.lang.String qcreplicatesofslides=");
        _ret.append(this.qcreplicatesofslides);
        _ret.append(",\n");
        _ret.append("java.lang.String qcdyeswap=");
        _ret.append(this.qcdyeswap);
        _ret.append(",\n");
        _ret.append("java.lang.String qcdescription=");
        _ret.append(this.qcdescription);
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }
    
    /**
     * Compares the scalar fields one by one and stops at the first mismatch. Two nulls count as
     * equal. Collections and submitter are ignored, so objects with different children can be
     * equal.
     */
    public boolean equals( java.lang.Object o ) 
    {
    	if(this == o)
    	{
    		return true;
    	}
    	
    	if(o == null)
    	{
    		return false;
    	}
    	
    	if(o instanceof ExperimentVO)
    	{
    		ExperimentVO obj=(ExperimentVO)o;
    		boolean res=true;
    		// The == test covers two null ids as well as the same instance. Otherwise both ids
    		// must be non-null and equal, so null against 5 gives false.
    		res &= ((this.getId() == obj.getId()) || (this.getId() != null && obj.getId() != null && this.getId().equals(obj.getId())));
    		// Each further field is compared only while res is still true, so the first mismatch
    		// skips the rest.
    		if(res)
    		{
    			res &= ((this.getName() == obj.getName()) || (this.getName() != null && obj.getName() != null && this.getName().equals(obj.getName())));
	    		if(res)
	    		{
	    			res &= ((this.getDescr() == obj.getDescr()) || (this.getDescr() != null && obj.getDescr() != null && this.getDescr().equals(obj.getDescr())));
		    		if(res)
		    		{
		    			res &= ((this.getUserid() == obj.getUserid()) || (this.getUserid() != null && obj.getUserid() != null && this.getUserid().equals(obj.getUserid())));
			    		if(res)
			    		{
			    			res &= ((this.getAddeddate() == obj.getAddeddate()) || (this.getAddeddate() != null && obj.getAddeddate() != null && this.getAddeddate().equals(obj.getAddeddate())));
				    		if(res)
				    		{
				    			res &= ((this.getUsecount() == obj.getUsecount()) || (this.getUsecount() != null && obj.getUsecount() != null && this.getUsecount().equals(obj.getUsecount())));
					    		if(res)
					    		{
					    			res &= ((this.getQcreplicatesonarray() == obj.getQcreplicatesonarray()) || (this.getQcreplicatesonarray() != null && obj.getQcreplicatesonarray() != null && this.getQcreplicatesonarray().equals(obj.getQcreplicatesonarray())));
						    		if(res)
						    		{
						    			res &= ((this.getQcreplicatesofslides() == obj.getQcreplicatesofslides()) || (this.getQcreplicatesofslides() != null && obj.getQcreplicatesofslides() != null && this.getQcreplicatesofslides().equals(obj.getQcreplicatesofslides())));
							    		if(res)
							    		{
							    			res &= ((this.getQcdyeswap() == obj.getQcdyeswap()) || (this.getQcdyeswap() != null && obj.getQcdyeswap() != null && this.getQcdyeswap().equals(obj.getQcdyeswap())));
								    		if(res)
								    		{
								    			res &= ((this.getQcdescription() == obj.getQcdescription()) || (this.getQcdescription() != null && obj.getQcdescription() != null && this.getQcdescription().equals(obj.getQcdescription())));
									    	}
							    		}
						    		}
					    		}
				    		}
			    		}
		    		}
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
     * Hashes the same ten fields that equals compares, so equal objects get equal hash codes. Null
     * fields contribute 0.
     */
    public int hashCode()
    {
        return java.util.Arrays.hashCode(new Object[] {
                this.getId(), this.getName(), this.getDescr(), this.getUserid(),
                this.getAddeddate(), this.getUsecount(), this.getQcreplicatesonarray(),
                this.getQcreplicatesofslides(), this.getQcdyeswap(), this.getQcdescription()});
    }
    
}
