package at.ixdavan.genome.tma.ejb.entity;

/**
 * Abstraction of context for CMP TissueBean.
 */
public abstract class TissueBeanCMP
  extends TissueBeanImpl
  implements javax.ejb.EntityBean {

  
  /**
   * Each lifecycle method only delegates to the superclass. The overrides drop RemoteException,
   * which narrows what the container may see thrown.
   */
  public void ejbActivate() {
    super.ejbActivate();
  }


  public void ejbLoad() {
    super.ejbLoad();
  }


  public void ejbPassivate() {
    super.ejbPassivate();
  }


  /**
   * Only RemoveException is declared, so a removal refusal from the superclass reaches the
   * container as that type.
   */
  public void ejbRemove() throws javax.ejb.RemoveException{
    super.ejbRemove();
  }


  public void ejbStore() {
    super.ejbStore();
  }


  /** 
   * Get method for sampleId.
	*/ 
  public abstract java.lang.Long getSampleId();


  /** 
   * Get method for tissueId.
	*/
  public abstract java.lang.Long getTissueId();


  /** 
   * Get method for tissuecomment.
	*/
  public abstract java.lang.String getTissuecomment();


  /**
   * The context must reach the superclass, because TissueBean's create and donor code depends on
   * it.
   */
  public void setEntityContext(javax.ejb.EntityContext ctx) {
        super.setEntityContext(ctx);
  }


  /** 
   * Set method for sampleId.
	*/
  public abstract void setSampleId(Long sampleId);


  /** 
   * Set method for tissueId.
	*/
  public abstract void setTissueId(Long tissueId);


  /** 
   * Set method for tissuecomment.
	*/
  public abstract void setTissuecomment(java.lang.String tissuecomment);


  public void unsetEntityContext() {
      super.unsetEntityContext();
  }


 
   
}
