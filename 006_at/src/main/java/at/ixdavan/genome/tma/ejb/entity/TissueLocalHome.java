/*
 * Local home for tissue entities. Its two create methods match the bean's two
 * ejbCreate/ejbPostCreate pairs. The finders look up one tissue by key or by sample id, or return
 * all tissues as a Collection. COMP_NAME and JNDI_NAME give its lookup names.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.TissueVO;

public interface TissueLocalHome extends javax.ejb.EJBLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/TissueLocal";
  public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Tissue/LocalHome";


  public Tissue create(TissueVO value) throws javax.ejb.CreateException;


  public Tissue create(Long sampleId, java.lang.String tissueComment)  throws javax.ejb.CreateException;


	public Tissue findByPrimaryKey(Long id)  throws javax.ejb.FinderException;


  public Tissue findBySampleID(Long sampleID)  throws javax.ejb.FinderException;


  public java.util.Collection findAll() throws javax.ejb.FinderException;
  


}
