package at.ixdavan.genome.marsejb.clientconnector.vo;

import java.io.Serializable;

/**
 * One annotation of an experiment as the client connector sends it.
 * A bean with a no-argument constructor, as the SOAP serializers need.
 */
public class ExperimentannotationDTO implements Serializable
{
    private Long id;
    private String annotation;
    private String annotationClass;

    /**
     * Required by the serializers; id, annotation and annotationClass all stay null until they are
     * set.
     */
    public ExperimentannotationDTO()
    {
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getAnnotation()
    {
        return annotation;
    }

    public void setAnnotation(String annotation)
    {
        this.annotation = annotation;
    }

    public String getAnnotationClass()
    {
        return annotationClass;
    }

    public void setAnnotationClass(String annotationClass)
    {
        this.annotationClass = annotationClass;
    }
}
