/*
 * Remote home whose create yields a ProtocolSB; EJBServerException mirrors the naming failure that
 * ProtocolSBBean.ejbCreate can report.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ProtocolSBHome
    extends EJBHome {
    public ProtocolSB create() throws CreateException, EJBServerException, RemoteException;

}
