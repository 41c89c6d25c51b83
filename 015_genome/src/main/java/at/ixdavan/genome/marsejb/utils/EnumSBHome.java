/*
 * Home interface for the enum session bean. Remote clients call its no-argument create to obtain
 * an EnumSB before using any enum entry method.
 */
package at.ixdavan.genome.marsejb.utils;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/************************************************************************************
 * <p><b>EnumSBHome</b></p>
 *
 *
 ************************************************************************************/

public interface EnumSBHome extends EJBHome {
	public EnumSB create() throws CreateException, RemoteException;
}
