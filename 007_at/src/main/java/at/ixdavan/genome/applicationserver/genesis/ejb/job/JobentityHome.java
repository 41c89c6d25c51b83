package at.ixdavan.genome.applicationserver.genesis.ejb.job;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local view. create takes the Vector layout read by JobentityBean.ejbCreate, and the primary key
 * is the job id String.
 */
public interface JobentityHome extends EJBLocalHome {

// Finds all Jobs that are not yet finished    
    public Collection findAllRunningJobs(Boolean ready, Boolean stop) throws FinderException;
    
// Finds all Jobs that are not yet finished by a user called jobowner   
    public Collection findGetAllRunningJobsFromUserX(String jobowner, Boolean ready, Boolean stop)
            throws FinderException;

    public Collection findAll() throws FinderException;

    public Jobentity create(Vector DatabaseEntries)
            throws CreateException;
    
    public Jobentity findByPrimaryKey(String key)
            throws FinderException;

}
