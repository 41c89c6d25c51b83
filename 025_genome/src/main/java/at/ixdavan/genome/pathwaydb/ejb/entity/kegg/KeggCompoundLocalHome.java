/*
 * Local home for KeggCompound entities. It offers creation from a value object or from four
 * strings, lookup by key or of all entities, and the two names clients use to reach it.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** 
*Local Home Interface for KeggCompound. 
*/
public interface KeggCompoundLocalHome extends EJBLocalHome 
{
    public static final String COMP_NAME= "java:comp/env/ejb/KeggCompoundLocal";

    /**
     * KeggCompoundUtil looks up this global name. COMP_NAME is the component-environment reference
     * for the same home.
     */
    public static final String JNDI_NAME
        = "at.ixdavan.genome.pathwaydb.ejb.entity.kegg/KeggCompound/LocalHome";

    
    public KeggCompound create(KeggCompoundVO vo)
        throws CreateException;
    
    public KeggCompound create(String compoundId,String name,String formula,String description)
        throws CreateException;
    
    public KeggCompound findByPrimaryKey(java.lang.Long pk)
        throws FinderException;
    
    public Collection findAll()
        throws FinderException;

}
