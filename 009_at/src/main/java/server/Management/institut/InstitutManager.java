package server.Management.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Interface Enterprise Java Bean Component InstitutManager
 */
public interface InstitutManager extends EJBObject
{

    /**
     * Returns all available instituts.
     * @return Vector
     * @throws RemoteException EJB-Exception
     */
    public Vector getAll() throws RemoteException;

    /**
     * Adds the given Institut to the LDAP tree.
     * @param institutName String
     * @param description String
     * @throws RemoteException EJB-Exception
     * @param street String
     * @param zipCode String
     * @param city String
     * @param phone String
     * @param email String
     * @return boolean true - add new institut was successfull<br>false - can't add new institut
     */
    public boolean addNew(String institutName, String description, String street, String zipCode, String city, String phone, String email) throws RemoteException;

    /**
     * Deletes the Institut from the LDAP tree.
     * @param institutName String
     * @throws RemoteException EJB-Exception
     * @return boolean true - delete successfull<br>false - failed to delete institut
     */
    public boolean deleteByName(String institutName) throws RemoteException;

    /**
     * Deletes the Institut from the LDAP tree.
     * @param institutId Long
     * @throws RemoteException EJB-Exception
     * @return boolean true - delete successfull<br>false - failed to delete institut
     */
    public boolean deleteById(Long institutId) throws RemoteException;

    /**
     * Returns an Institut Value Object by institutId.
     * @param institutId Long
     * @return InstitutVO
     * @throws RemoteException EJB-Exception
     */
    public InstitutVO getById(Long institutId) throws RemoteException;

    /**
     * Returns an Institut Value Object by institutName.
     * @param institutName String
     * @return InstitutVO
     * @throws RemoteException EJB-Exception
     */
    public InstitutVO getByName(String institutName) throws RemoteException;

    /**
     * Adds given user to an institut.
     * @param userName String
     * @param institutId Long
     * @throws RemoteException EJB-Exception
     * @return boolean true - user was successfull added to institut<br>false - failed to add user to institut
     */
    public boolean addUserToInstitut(String userName, Long institutId) throws RemoteException;

    /**
     * Deletes given user from an institut.
     * @param userName String
     * @param institutId Long
     * @throws RemoteException EJB-Exception
     * @return boolean true - user was successfull deleted from institut<br>false - failed to delete user from institut
     */
    public boolean deleteUserFromInstitut(String userName, Long institutId) throws RemoteException;

    /**
     * Returns all users of given institut.
     * @param institutId Long
     * @return Vector - of super user value object
     * @throws RemoteException EJB-Exception
     */
    public Vector getAllUsersOfInstitut(Long institutId) throws RemoteException;

    /**
     * Returns the institut of given user.
     * @param userName String
     * @return InstitutVO
     * @throws RemoteException EJB-Exception
     */
    public InstitutVO getInstitutOfUser(String userName) throws RemoteException;

    /**
     * Updates the attributes of an Institut
     * @param institutId Long
     * @param instituteName String
     * @param description String
     * @throws RemoteException EJB-Exception
     * @param street String
     * @param zipCode String
     * @param city String
     * @param phone String
     * @param email String
     * @return boolean true - update successfull<br>false - failed to update institut attributes
     */
    public boolean updateInstitut(Long institutId, String instituteName, String description, String street, String zipCode, String city, String phone, String email)
            throws RemoteException;

    /**
     * Adds given user to an institut.
     * @param userName String
     * @param institutName String
     * @throws RemoteException EJB-Exception
     * @return boolean true - user was successfull added to specific primary institut<br>false - failed to add user to prim. institut
     */
    public boolean addUserToInstitut(String userName, String institutName) throws RemoteException;

    /**
     * Adds given user to an additional institut.
     * @param userName String
     * @param institutName String
     * @throws RemoteException EJB-Exception
     * @return boolean true - user was successfull added to specific additional institut<br>false - failed to add user to add. institut
     */
    public boolean addUserToAdditionalInstitute(String userName, String institutName) throws RemoteException;

    /**
     * Adds given user to an additional institut.
     * @param userName String
     * @param institutId Long
     * @throws RemoteException EJB-Exception
     * @return boolean true - user was successfull added to specific additional institut<br>false - failed to add user to add. institut
     */
    public boolean addUserToAdditionalInstitute(String userName, Long institutId) throws RemoteException;

    /**
     * Returns a list of all additional users for a given institute.
     * @param institutId Long
     * @throws RemoteException EJB-Exception
     * @return Vector of InstitutVO.
     */
    public Vector getAdditionalUsersOfInstitute(Long institutId) throws RemoteException;

    /**
     * Adds a child institute to a given parent institute.
     * @param parentInstitutId Long
     * @throws RemoteException EJB-Exception
     * @param subinstitute InstitutVO
     * @return boolean true - add subinstitute was successfull<br>add subinstitute was not successfull
     */
    public boolean addSubinstitute(Long parentInstitutId, InstitutVO subinstitute) throws RemoteException;

    /**
     * Returns a list of all child institutes for a given parent institute_id.
     * @param parentInstitutId Long
     * @throws RemoteException EJB-Exception
     * @return Vector of InstitutVOs
     */
    public Vector getSubinstitutes(Long parentInstitutId) throws RemoteException;

    /**
     * Returns the "main" Institute of given child Institute
     * @param childInstitutId Long
     * @throws RemoteException EJB-Exception
     * @return InstitutVO
     */
    public InstitutVO getMainInstitute(Long childInstitutId) throws RemoteException;

    /**
     * Adds a new normal user as institute admin
     * @param instituteId Long
     * @throws RemoteException EJB-Exception
     * @param userId Long the id of the new admin user
     * @return boolean true - add user to the admin list was successfully<br>add user to the admin list was not successfully
     */
    public boolean addInstituteAdmin(Long instituteId, Long userId) throws RemoteException;

    /**
     * Deletes a  institute admin.
     * @param instituteId Long
     * @throws RemoteException EJB-Exception
     * @param userId Long the id of the user to be deleted
     * @return boolean true - delete user from the admin list was successfully<br>delete admin user was not successfully
     */
    public boolean deleteInstituteAdmin(Long instituteId, Long userId) throws RemoteException;

    /**
     * Returns all institutes where the given user is admin.<br>Not only direct was admin of institutes. It also regarded the admins of upper level institutes.
     * @param userId Long
     * @throws RemoteException EJB-Exception
     * @return Vector of InstitutVO
     */
    public Vector getAllInstitutesWhereUserIsAdmin(Long userId) throws RemoteException;

    /**
     * Returns a list of direct admin institutes of given user.<br>Every user only be admin of direct institutes not of subinstitutes!
     * @param userId Long
     * @throws RemoteException EJB-Exception
     * @return Vector of InstitutVO
     */
    public Vector getInstitutesWhereUserIsDirectAdmin(Long userId) throws RemoteException;

    /**
     * Returns a list of institute admins of given institute as vector of userVO.
     * @param instituteId Long
     * @throws RemoteException EJB-Exception
     * @return Vector of userVO
     */
    public Vector getAdminsOfInstitute(Long instituteId) throws RemoteException;

    /**
     * Returns all institutes where the given user is admin.<br>Not only direct was admin of institutes. It also regarded the admins of upper level institutes.
     * @param userName String
     * @throws RemoteException EJB-Exception
     * @return Vector of InstitutVO
     */
    public Vector getAllInstitutesWhereUserIsAdmin(String userName) throws RemoteException;

    /**
     * Returns a list of direct admin institutes of given user.<br>Every user only be admin of direct institutes not of subinstitutes!
     * @param userName String
     * @throws RemoteException EJB-Exception
     * @return Vector of InstitutVO
     */
    public Vector getInstitutesWhereUserIsDirectAdmin(String userName) throws RemoteException;

    /**
     * Adds a new normal user as institute admin.
     * @param instituteId Long
     * @throws RemoteException EJB-Exception
     * @param userId String the new admin user
     * @return boolean true - add user to the admin list was successfully<br>add user to the admin list was not successfully
     */
    public boolean addInstituteAdmin(Long instituteId, String userId) throws RemoteException;

    /**
     * Deletes a institute admin user.
     * @param instituteId Long
     * @throws RemoteException EJB-Exception
     * @param userId String the user to be deleted
     * @return boolean true - delete user from the admin list was successfully<br>delete admin user was not successfully
     */
    public boolean deleteInstituteAdmin(Long instituteId, String userId) throws RemoteException;
}
