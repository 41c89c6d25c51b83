/*
 * Remote EJB interface of the administrator bean, obtained through AdministratorHome.create(),
 * where every method may throw RemoteException. ClusterService looks it up on each cluster node
 * under the "Administrator" JNDI name and calls isServerAlive to decide whether that node counts
 * as living.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface Administrator extends EJBObject {
	
	Vector getAllDBEntries() throws RemoteException;
	
	Vector getAllUserEntries() throws RemoteException;
		
	void setAllDBEntries(Vector [] dbConnectionData) throws RemoteException;
	
	void deleteDatabaseEntry(String  DBEngineType) throws RemoteException;
	
	void deleteAccount(String loginname) throws RemoteException;

    Vector getAllRunningJobs(boolean onlyParameters, boolean finished) throws RemoteException;
    
	Vector getAllRunningJobsFromUser_X(String loginname, boolean onlyParameter, boolean finished) throws RemoteException;

	boolean testDBConnection(String database, String url, String login, String password)
			throws RemoteException;

	Vector getServerStatus() throws RemoteException;

	Vector addAccount(Vector data) throws RemoteException;

	Vector changeAccount(Vector data) throws RemoteException;

    Boolean checkUser(String loginname, String password) throws RemoteException;
    
    Integer newJobAllowed(String loginName) throws RemoteException;

    Boolean isAdministratorAccountAvailable() throws RemoteException;
    
    /**
     * ClusterService treats a null reply the same as false, so a node is added only when this
     * returns Boolean.TRUE.
     */
    Boolean isServerAlive() throws RemoteException;
    
    boolean cancelJob(String jobid) throws RemoteException;
}
