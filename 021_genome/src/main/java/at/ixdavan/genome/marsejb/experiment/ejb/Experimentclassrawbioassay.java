/*
 * Local entity view of one raw bioassay's assignment to an experiment class within a
 * subexperiment. ExperimentClassRawbioassayVO reads its fields, its class and its raw bioassay VO
 * to build a detached copy.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

/**
 * This is the local interface for Experimentclassrawbioassay enterprise bean.
 */
public interface Experimentclassrawbioassay extends javax.ejb.EJBLocalObject {
  
  public java.lang.Long getId();
  
  public void setRawbioassayid(java.lang.Long value);
  
  public java.lang.Long getRawbioassayid();
  
  public void setPairsindex(java.lang.Long value);
  
  public java.lang.Long getPairsindex();
  
  public void setDyeswap(java.lang.String value);
  
  /**
   * Stored as free text. When a VO built from it makes a DTO, new Boolean(text) counts only "true"
   * in any case, so "yes" or null reads as false.
   */
  public java.lang.String getDyeswap();
  
  public void setExperimentclass(at.ixdavan.genome.marsejb.experiment.ejb.Experimentclass value);
  
  public at.ixdavan.genome.marsejb.experiment.ejb.Experimentclass getExperimentclass();
  
  public void setSubexperiment(at.ixdavan.genome.marsejb.experiment.ejb.Subexperiment value);
  
  public at.ixdavan.genome.marsejb.experiment.ejb.Subexperiment getSubexperiment();
  
  public at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO getRawBioassayVO()
  throws at.ixdavan.genome.dbutilities.exception.EJBServerException, at.ixdavan.genome.dbutilities.exception.EJBFinderException;
  
  /**
   * The depth-taking VO constructor calls this with 0 and swallows any exception, leaving its raw
   * bioassay VO null.
   */
  public at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO getRawBioassayVO(int iLevel)
  throws at.ixdavan.genome.dbutilities.exception.EJBServerException, at.ixdavan.genome.dbutilities.exception.EJBFinderException;

  public void update(at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO valueObject);
}
