/*
 * Remote EJB business interface for creating, reading, updating, deleting, exporting and importing
 * ACL entries. Entries are addressed either by numeric id or by a realm plus a resource key plus a
 * user or a group name. Every method declares RemoteException because each call crosses the EJB
 * remote boundary. The list results are raw Vectors, so the compiler does not check their element
 * type and callers cast each element themselves.
 */
package server.Management.acl;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclImportVO;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;

import java.util.Vector;

import javax.ejb.EJBObject;

import org.xml.sax.SAXException;

public interface AclManager extends EJBObject
{
    public boolean deleteAclOfUser(String realm, String resourceKey, String user) throws java.rmi.RemoteException;
    public Vector getAllAclOfRealm(String realm) throws java.rmi.RemoteException;
    public Vector getAllAclByResourcesKey(String resourceKey) throws java.rmi.RemoteException;
    public Vector getAllAclOfRealmOfGroup(String realm, String groupName) throws java.rmi.RemoteException;
    public Vector getAllAclOfRealmOfUser(String realm, String userName) throws java.rmi.RemoteException;
    public boolean deleteAclOfGroup(String realm, String resourceKey, String group) throws java.rmi.RemoteException;
    public boolean deleteAclByRealmAndResourceKey(String realm, String resourceKey) throws java.rmi.RemoteException;
    public AclVO getAclByID(Long id) throws java.rmi.RemoteException;
    /**
     * The entry is found by id alone, and the acl argument replaces its rule as a plain String.
     */
    public boolean updateAcl(Long id, String acl) throws java.rmi.RemoteException;
    public AclVO getAclByRealmAndResourceKeyAndUser(String realm, String resourceKey, String user) throws java.rmi.RemoteException;
    public AclVO getAclByRealmAndResourceKeyAndGroup(String realm, String resourceKey, String group) throws java.rmi.RemoteException;
    public boolean deleteAclById(Long aclId) throws java.rmi.RemoteException;
    public String exportAcls(String realm, String exportMode) throws java.rmi.RemoteException;
    /**
     * Besides RemoteException, a checked SAXException from XML parsing of the acls string can
     * reach the caller, so callers must catch or declare both.
     */
    public AclImportVO importAclsFile(String acls, String importMode) throws java.rmi.RemoteException, SAXException;
    public MessageBean createAcl(String realm, String resourceKey, String user, String group, String rule) throws java.rmi.RemoteException;
}
