/*
 * Remote EJB interface for institutes. It handles their records, primary and additional user
 * membership, parent and sub-institute links, and admin assignment. Several operations are
 * overloaded so they can be keyed either by a Long id or by a String name, which spares a caller
 * that holds only a name an id lookup first. Every call declares RemoteException, and list results
 * are raw Vectors that callers cast.
 */
package server.Management.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;

import java.util.Vector;

import javax.ejb.EJBObject;

public interface InstitutManager extends EJBObject
{
	public Vector getAll() throws java.rmi.RemoteException;
	/**
	 * The seven fields run in the order name, tugId, degree, street, postcode, city, country.
	 * updateInstitut repeats that order after the id, so both calls can be built from the same
	 * value list.
	 */
	public boolean addNew(String name, String tugId, String degree, String street, String postcode, String city, String country) throws java.rmi.RemoteException;
	public boolean deleteByName(String name) throws java.rmi.RemoteException;
	public boolean deleteById(Long id) throws java.rmi.RemoteException;
	public InstitutVO getById(Long id) throws java.rmi.RemoteException;
	public InstitutVO getByName(String name) throws java.rmi.RemoteException;
	public boolean addUserToInstitut(String user, Long id) throws java.rmi.RemoteException;
	public boolean deleteUserFromInstitut(String user, Long id) throws java.rmi.RemoteException;
	public Vector getAllUsersOfInstitut(Long id) throws java.rmi.RemoteException;
	public InstitutVO getInstitutOfUser(String user) throws java.rmi.RemoteException;
	public boolean updateInstitut(Long id, String name, String tugId, String degree, String street, String postcode, String city, String country) throws java.rmi.RemoteException;
	
	/**
	 * This overloads addUserToInstitut(String, Long), and Java picks the overload by the static
	 * type of the second argument. A bare null literal there is ambiguous and fails to compile
	 * without a cast.
	 */
	public boolean addUserToInstitut(String user, String institutName) throws java.rmi.RemoteException;
	
	/******************** Functions for additional institute **/
	public boolean addUserToAdditionalInstitute(String user, String institutNme) throws java.rmi.RemoteException;
	public boolean addUserToAdditionalInstitute(String user, Long id) throws java.rmi.RemoteException;
	public Vector getAdditionalUsersOfInstitute(Long id) throws java.rmi.RemoteException;
	
	/******************** Functions for hierarchic structured institutes **/
	public boolean addSubinstitute(Long mainInstituteId, InstitutVO subInstitute) throws java.rmi.RemoteException;
	public Vector getSubinstitutes(Long mainInstituteId) throws java.rmi.RemoteException;
	public InstitutVO getMainInstitute(Long subInstituteId) throws java.rmi.RemoteException;
	
	/********************* admin groups of institutes *********************/
	public boolean addInstituteAdmin(Long institutId, Long userId) throws java.rmi.RemoteException;
	public boolean deleteInstituteAdmin(Long institutId, Long userId) throws java.rmi.RemoteException;
	public Vector getAllInstitutesWhereUserIsAdmin(Long userId) throws java.rmi.RemoteException;
	public Vector getInstitutesWhereUserIsDirectAdmin(Long userId) throws java.rmi.RemoteException;
	public Vector getAdminsOfInstitute(Long instituteId) throws java.rmi.RemoteException;
	
	/********************* admin functions for institutes by user name ************************/
	public Vector getAllInstitutesWhereUserIsAdmin(String userName) throws java.rmi.RemoteException;
	public Vector getInstitutesWhereUserIsDirectAdmin(String userName) throws java.rmi.RemoteException;
	public boolean addInstituteAdmin(Long instituteId, String userName) throws java.rmi.RemoteException;
	public boolean deleteInstituteAdmin(Long id, String userName) throws java.rmi.RemoteException;
	
	public Vector getIndirektUsersOfInstitute(Long id) throws java.rmi.RemoteException;
	
	public Vector getIndirectAdminsOfInstitute(Long id)throws java.rmi.RemoteException;
}
