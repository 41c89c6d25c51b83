/*
 * Declares the nine remote management services a web-layer client can obtain from the server:
 * user, rights, group, resource, ACL, Institut, application, authentication and Unix server
 * management. ServerConnectionEJB implements it through JNDI lookups, and callers get one through
 * ServerConnectionManager.getConnection. Every getter may throw any Exception, and an
 * implementation may also return null.
 */
package at.ixdavan.genome.web.utils.serverconnection;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.institut.InstitutManager;
import server.Management.resource.ResourceManager;
import server.Management.rights.RightsManagement;
import server.Management.unixServer.UnixServerManager;
import server.Management.user.UserManagement;
import server.security.AuthenticationManager;

public interface UserManagementServerConnection {

    public UserManagement getUserManagement() throws Exception;

    public RightsManagement getRightsManagement() throws Exception;

    public GroupManagement getGroupManagement() throws Exception;

    public ResourceManager getResourceManager() throws Exception;

    public AclManager getAclManager() throws Exception;

    public InstitutManager getInstitutManager() throws Exception;

    public ApplicationManager getApplicationManager() throws Exception;

    public AuthenticationManager getAuthenticationManager() throws Exception;

  public UnixServerManager getUnixServerManager() throws Exception;

}
