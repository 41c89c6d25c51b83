package at.ixdavan.genome.tma.qc;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.jms.ObjectMessage;

/**
 * Remote interface for QualityControl.
 */
public interface QualityControl extends EJBObject {
    /**
     * Retrieve version.
     */
    public String getVersion() throws RemoteException;
    
    /**
     * Returns if algorithm is startable.
     */
    public java.lang.Boolean isStartable() throws java.rmi.RemoteException;
    
    /**
     * Start the algorithm adapter with a JMS message.
     */
    public java.lang.String start(javax.jms.ObjectMessage p0) throws java.rmi.RemoteException;
    
    
}
