/*
 * Carries one experiment annotation (an id, a value and an annotation string), built from caller
 * values or from an Experimentannotation entity and turned into an ExperimentannotationDTO for
 * clients. equals and hashCode both use exactly these three fields.
 */
package at.ixdavan.genome.marsejb.experiment.vo;

import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentannotationDTO;
import at.ixdavan.genome.marsejb.experiment.ejb.Experimentannotation;

/**
 * The value object class for Experimentannotation.
 */
public class ExperimentannotationVO implements java.io.Serializable {
    
    /**
     * Null when built with the two-argument constructor. Unlike ExperimentVO, setId accepts any
     * value at any time, including null.
     */
    private java.lang.Long id;
    private java.lang.String value;
    private java.lang.String annotation;
    
    
    public ExperimentannotationVO(java.lang.String value, java.lang.String annotation) {
        this.value = value;
        this.annotation = annotation;
    }
    
    public ExperimentannotationVO(java.lang.Long id, java.lang.String value, java.lang.String annotation) {
        this.id = id;
        this.value = value;
        this.annotation = annotation;
    }
    
    /**
     * Goes through the setters, which do no checking, so the entity's values are copied as they
     * are.
     */
    public ExperimentannotationVO(Experimentannotation entity) {
        setId(entity.getId());
        setValue(entity.getValue());
        setAnnotation(entity.getAnnotation());
    }
    
    public java.lang.Long getId() {
        return id;
    }
    
    public java.lang.String getValue() {
        return value;
    }
    
    public java.lang.String getAnnotation() {
        return annotation;
    }
    
    public void setId(java.lang.Long id) {
        this.id = id;
    }
    
    public void setValue(java.lang.String value) {
        this.value = value;
    }
    
    public void setAnnotation(java.lang.String annotation) {
        this.annotation = annotation;
    }
    
    
    
    /**
     * Copies all three fields one to one into a new DTO.
     */
    public ExperimentannotationDTO createExperimentannotationDTO()
    {
        ExperimentannotationDTO expAnnotationDTO=new ExperimentannotationDTO();
        expAnnotationDTO.setAnnotation(this.getAnnotation());
        expAnnotationDTO.setId(this.getId());
        expAnnotationDTO.setValue(this.getValue());
        return expAnnotationDTO;
    }
    
    
    
    /**
     * Prints id, value and annotation, with the annotation labelled enumId in the output.
     */
    public java.lang.String toString() {
        java.lang.StringBuffer _ret = new java.lang.StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.experiment.vo.ExperimentannotationVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id=");
        _ret.append(this.id);
        _ret.append(",\n");
        _ret.append("java.lang.String value=");
        _ret.append(this.value);
        _ret.append(",\n");
        _ret.append("java.lang.String enumId=");
        _ret.append(this.annotation);
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }
    
    /**
     * Equal when id, value and annotation each match, with two nulls counting as a match.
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
    	
    	if(o instanceof ExperimentannotationVO)
    	{
    		ExperimentannotationVO obj=(ExperimentannotationVO)o;
    		boolean res=true;
    		// == catches two null ids. Otherwise both must be non-null and equal, so an annotation
    		// with a null id never equals one with a set id.
    		res &= ((this.getId() == obj.getId()) || (this.getId() != null && obj.getId() != null && this.getId().equals(obj.getId())));
    		if(res)
    		{
    			res &= ((this.getValue() == obj.getValue()) || (this.getValue() != null && obj.getValue() != null && this.getValue().equals(obj.getValue())));
	    		if(res)
	    		{
	    			res &= ((this.getAnnotation() == obj.getAnnotation()) || (this.getAnnotation() != null && obj.getAnnotation() != null && this.getAnnotation().equals(obj.getAnnotation())));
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
     * Built from the same three fields as equals, which keeps hash codes consistent with it.
     */
    public int hashCode()
    {
        return java.util.Arrays.hashCode(new Object[] {
                this.getId(), this.getValue(), this.getAnnotation()});
    }
}
