/*
 * Remote home through which clients create UserService stubs; UserServiceUtil looks it up under
 * JNDI_NAME.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserServiceHome extends EJBHome
{

    static String COMP_NAME = "java:comp/env/ejb/UserService";
    static String JNDI_NAME = "at.ixdavan.genome.usermUtilities.remote.ejb/UserService/Home";

    public UserService create()
        throws CreateException,
        RemoteException;

}
