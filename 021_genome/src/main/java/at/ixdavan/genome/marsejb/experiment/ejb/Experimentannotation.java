/*
 * Local entity view of an experiment annotation: an id with no setter, settable annotation text
 * and annotation class, which ExperimentannotationVO copies one to one; update takes such a VO
 * back.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

/**
 * This is the local interface for Experimentannotation enterprise bean.
 */
public interface Experimentannotation extends javax.ejb.EJBLocalObject {
  
  public java.lang.Long getId();
    
  public void setAnnotation(java.lang.String value);
    
  public java.lang.String getAnnotation();
  
  public void setAnnotationclass(java.lang.String value) ;
  
  public java.lang.String getAnnotationclass();

  public void update(at.ixdavan.genome.marsejb.experiment.vo.ExperimentannotationVO valueObject);
}
