/*
 * Local home that creates UserServiceLocal objects; UserServiceUtil.getLocalHome looks it up under
 * JNDI_NAME and caches it.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UserServiceLocalHome extends EJBLocalHome
{

    static String COMP_NAME = "java:comp/env/ejb/UserServiceLocal";
    static String JNDI_NAME = "at.ixdavan.genome.usermUtilities.remote.ejb/UserService/LocalHome";

    public UserServiceLocal create()
            throws CreateException;


}
