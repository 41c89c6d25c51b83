package at.ixdavan.genome.pathwaydb.ejb.service.section;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home for callers in the same container; no RMI narrowing is needed.
 */
public interface SectionServiceLocalHome
    extends EJBLocalHome
{
    /**
    * The environment entry for looking up the Home interface in the web applications.
    */
    public static final String COMP_NAME="java:comp/env/ejb/SectionServiceLocal";

    /**
    * The JNDI name for looking up the local Home interface.
    */
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.section/SectionService/LocalHome";

    /**
     * Throws CreateException if the container cannot build the bean.
     */
    public SectionServiceLocal create()
                               throws CreateException;
}
