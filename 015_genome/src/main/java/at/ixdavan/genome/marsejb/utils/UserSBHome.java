/*
 * Remote home of UserSB. Its create() also declares EJBServerException, which UserSBBean.ejbCreate
 * declares as well.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserSBHome extends EJBHome 
{
	UserSB create( ) throws CreateException, EJBServerException, RemoteException;
}
