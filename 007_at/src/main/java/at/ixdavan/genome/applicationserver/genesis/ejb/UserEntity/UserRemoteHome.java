/*
 * Creates and looks up user account entities remotely, with create overloads that match the bean's
 * ejbCreate methods.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface UserRemoteHome extends EJBHome {
	public UserRemote create(String loginname) throws CreateException, RemoteException;
	/**
	 * The vector must hold the nine entries in the bean's index order, with Strings first and then
	 * four Integers.
	 */
	public UserRemote create(Vector AccountInformationVector) throws CreateException, RemoteException;
	public UserRemote create(GenesisUserVO AccountInformationVector) throws CreateException, RemoteException;
	public UserRemote create(String loginname, String name, String password, String email, String institution, int runningjobs,int jobs, int maxrunningjobs, int maxjobs)throws CreateException, RemoteException;
	/**
	 * The key is the login name String, the same type the bean's ejbCreate methods declare.
	 */
	public UserRemote findByPrimaryKey(String loginname) throws FinderException, RemoteException;
	public Collection findAll() throws FinderException, RemoteException;



}
