/*
 * Local entity view of an experiment class: its id, name, description, subexperiment link and
 * collection of raw bioassay assignments, plus builders that turn those assignments into VOs.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

/**
 * This is the local interface for Experimentclass enterprise bean.
 */
public interface Experimentclass extends javax.ejb.EJBLocalObject {
  
  public java.lang.Long getId();
  
  public void setName(java.lang.String value) ;
  
  public java.lang.String getName();

  public void setDescription(java.lang.String value);
  
  public java.lang.String getDescription();
  
  public void setExperimentclassrawbioassay(java.util.Collection value) ;

  public java.util.Collection getExperimentclassrawbioassay();
  
  public void setSubexperiment(at.ixdavan.genome.marsejb.experiment.ejb.Subexperiment value);  
  
  public void update(at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO valueObject);
  
  public java.util.Collection getExperimentClassRawbioassayVOs(boolean reantrant);
  
  /**
   * ExperimentClassVO calls this only when its own depth is above 0, passing true and that depth
   * unchanged.
   */
  public java.util.Collection getExperimentClassRawbioassayVOs(boolean reantrant, int iLevel);
}
