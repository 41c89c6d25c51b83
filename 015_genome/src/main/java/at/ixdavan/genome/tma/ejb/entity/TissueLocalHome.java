/*
 * Local home through which clients create and find Tissue entities; each create signature matches
 * an ejbCreate and ejbPostCreate pair in TissueBean.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.TissueVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TissueLocalHome
    extends EJBLocalHome
{
    
    
    /**
     * COMP_NAME is the environment reference name; TissueUtil looks the home up by JNDI_NAME
     * instead.
     */
    public static final String COMP_NAME="java:comp/env/ejb/TissueLocal";
    public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Tissue/LocalHome";
    
    public Tissue create(
        Long sampleId,
        String tissuecomment)
        throws CreateException;
    


    
    public Tissue create(TissueVO data)
        throws CreateException;
    

    
    public Tissue findBySampleID(Long sampleId)
       throws FinderException;

    
    
    public Collection findAll() throws FinderException;
                    
            
    
    
    
    /**
     * Throws FinderException when no tissue has the key.
     */
    public Tissue findByPrimaryKey(Long primaryKey) throws FinderException;
    
    

}
