/*
 * Gives remote clients access to a user account entity, either as a whole through a Vector or
 * GenesisUserVO, or one persistent field at a time. Every call crosses RMI and may throw
 * RemoteException.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface UserRemote extends EJBObject {
	/**
	 * Returns nine entries in order: login name, name, password, email, institution, then the
	 * running jobs, jobs, max running jobs and max jobs counts as Integer.
	 */
	public Vector getAccountInformationVector() throws RemoteException;
	public GenesisUserVO getAccountInformation() throws RemoteException;
	/**
	 * Each setter writes the matching persistent field on the server side, so one remote call is
	 * made per field changed.
	 */
	public void setLoginname(String loginname) throws RemoteException;
	public String getLoginname() throws RemoteException;
	public void setName(String name) throws RemoteException;
	public String getName() throws RemoteException;
	public void setPassword(String password) throws RemoteException;
	public String getPassword() throws RemoteException;
	public void setEmail(String email) throws RemoteException;
	public String getEmail() throws RemoteException;
	public void setInstitution(String institution) throws RemoteException;
	public String getInstitution() throws RemoteException;
	public void setRunningjobs(Integer runningjobs) throws RemoteException;
	public Integer getRunningjobs() throws RemoteException;
	public void setJobs(Integer jobs) throws RemoteException;
	public Integer getJobs() throws RemoteException;
	public void setMaxrunningjobs(Integer maxrunningjobs) throws RemoteException;
	public Integer getMaxrunningjobs() throws RemoteException;
	public void setMaxjobs(Integer maxjobs) throws RemoteException;
	public Integer getMaxjobs() throws RemoteException;
}
