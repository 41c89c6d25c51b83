/*
 * EJB home interface whose single create call hands clients a remote CoreIntensity reference.
 */
package at.ixdavan.genome.tma.coreintensity;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CoreIntensityHome extends EJBHome
{
	CoreIntensity create() throws CreateException, RemoteException;
}
