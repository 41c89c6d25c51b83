/*
 * Remote EJB interface giving the component's version, a readiness check, and a start call taking
 * a JMS message.
 */
package at.ixdavan.genome.tma.coreintensity;

import java.rmi.RemoteException;

import javax.jms.ObjectMessage;

public interface CoreIntensity extends javax.ejb.EJBObject
{
	String getVersion() throws RemoteException;

	Boolean isStartable() throws RemoteException;
	
	String start(ObjectMessage inputmsg) throws RemoteException;
}
