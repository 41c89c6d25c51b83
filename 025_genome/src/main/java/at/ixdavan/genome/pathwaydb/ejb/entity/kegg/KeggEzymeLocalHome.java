/*
 * Local home for KeggEzyme entities. It offers creation from a value object or from four strings,
 * lookup by key or of all entities, and the names clients use to reach it.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** 
*Local Home Interface for KeggEzyme. 
*/
public interface KeggEzymeLocalHome extends EJBLocalHome 
{

    public static final String COMP_NAME = "java:comp/env/ejb/KeggEzymeLocal";

    /**
     * KeggEzymeUtil looks up this global name. COMP_NAME is the component-environment reference.
     */
    public static final String JNDI_NAME
        = "at.ixdavan.genome.pathwaydb.ejb.entity.kegg/KeggEzyme/LocalHome";

    
    public KeggEzyme create(KeggEnzymeVO vo)
        throws CreateException;
    
    public KeggEzyme create(String enzymeId, String name, String sysname, String description)
        throws CreateException;
    
    public KeggEzyme findByPrimaryKey(java.lang.Long pk)
        throws FinderException;
    
    public Collection findAll()
        throws FinderException;

}
