/*
 * Local home for topography entities, with two create methods that match the bean's two ejbCreate
 * and ejbPostCreate pairs, a finder by Long id and findAll, which returns a collection.
 */
package at.ixdavan.genome.tma.ejb.entity;

public interface TopographyLocalHome extends javax.ejb.EJBLocalHome
{

    /**
     * COMP_NAME is the component-environment name and JNDI_NAME the global lookup name.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/TopographyLocal";
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Topography/LocalHome";


    public abstract at.ixdavan.genome.tma.ejb.entity.Topography create(
        at.ixdavan.genome.tma.ejb.vos.TopographyVO data)
        throws javax.ejb.CreateException;

    public abstract at.ixdavan.genome.tma.ejb.entity.Topography create(
        java.lang.String topography)
        throws javax.ejb.CreateException;

    public abstract java.util.Collection findAll()
        throws javax.ejb.FinderException;

    public abstract at.ixdavan.genome.tma.ejb.entity.Topography findByPrimaryKey(
        java.lang.Long id) throws javax.ejb.FinderException;
}
