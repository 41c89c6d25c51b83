package server.Management.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * The remote interface of the institute management bean. Every call can throw RemoteException in
 * addition to the result it returns.
 */
public interface InstitutManager
extends EJBObject {

  /**
   * returns a Vector of all Institutes
   */
  public Vector getAll()
  throws RemoteException;

  /**
   * adds a new institute
   * @return false if it is not possible to add the institute
   */
  public boolean addNew(String institutName, String address1, String address2, String country, String phone, String fax, String email)
  throws RemoteException;

  /**
   * deletes an institute by name
   * @return true if delete is ok, false if it is not possible to delete the institute
   */
  public boolean deleteByName(String institutName)
  throws RemoteException;

  /**
   * deletes an institute by id
   * @return true if delete is ok, false if it is not possible to delete the institute
   */
  public boolean deleteById(Long institutId)
  throws RemoteException;

  /**
   * get an institute by id
   * @return the InstitutVO or null if the institut could not be found
   */
  public InstitutVO getById(Long id)
  throws RemoteException;

  /**
   * get an institute by name
   * @return the InstitutVO or null if the institut could not be found
   */
  public InstitutVO getByName(String name)
  throws RemoteException;

  /**
   * add a User to an institute
   * @return false if it is not possible
   */
  public boolean addUserToInstitut(String userLogin, Long institutId)
  throws RemoteException;

  /**
   * delete a User from an institute
   * @return true if ok
   */
  public boolean deleteUserFromInstitut(String userLogin, Long institutId)
  throws RemoteException;

  /**
   * returns a Vector with all users of an institute
   */
  public Vector getAllUsersOfInstitut(Long institutId)
  throws RemoteException;

  /**
   * returns the Institut the user belongs to
   * @return null if the user does not belong to any institut
   */
  public InstitutVO getInstitutOfUser(String userLogin)
  throws RemoteException;

  /**
   * updates an institute
   * @param id id of the institut to be changed
   * @param name the new name of the institut
   * @param address1 address line 1
   * @param address2 address line 2
   * @param country country
   * @param phone phone
   * @param fax fax
   * @param email email
   */
  public boolean updateInstitut(Long id, String name, String address1,
                                String address2, String country, String phone, String fax,
                                String email)
  throws RemoteException;

  /**
   * add a User to an institute
   * @return false if it is not possible
   */
  public boolean addUserToInstitut(String userLogin, String institutName)
  throws RemoteException;

}
