package at.ixdavan.genome.applicationserver.genesis.ejb.job;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Remote counterpart of JobentityHome with the same finders. create takes the Vector layout read
 * by JobentityBean.ejbCreate and returns the remote interface.
 */
public interface JobentityRemoteHome extends EJBHome {

	// Finds all Jobs that are not yet finished    
    public Collection findAllRunningJobs(Boolean ready, Boolean stop)
    throws FinderException, RemoteException;

    // Finds all Jobs that are not yet finished by a user called jobowner   
    public Collection findGetAllRunningJobsFromUserX(String jobowner, Boolean ready, Boolean stop)
    throws FinderException, RemoteException;
    
    public JobentityRemote create(Vector dbEntries)
    throws CreateException, RemoteException;
    
    public JobentityRemote findByPrimaryKey(String key)
    throws FinderException, RemoteException;
    
    public Collection findAll()
    throws FinderException, RemoteException;

}
