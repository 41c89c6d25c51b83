/*
 * Supplies remote EJB interfaces for the user-management server's functional areas through JNDI.
 * Each getter takes the lazily built InitialContext, looks up a fixed home name, narrows the stub
 * to its home interface as RMI-IIOP requires, and calls create() to obtain a fresh remote object.
 * The context is cached per instance, so one object reuses a single naming connection across
 * getters. The getters differ in how they treat failure: some swallow it and return null, others
 * let the exception reach the caller.
 */
package at.ixdavan.genome.web.utils.serverconnection;

import at.ixdavan.genome.web.utils.ConfigLoader;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.acl.AclManager;
import server.Management.acl.AclManagerHome;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.group.GroupManagement;
import server.Management.group.GroupManagementHome;
import server.Management.institut.InstitutManager;
import server.Management.institut.InstitutManagerHome;
import server.Management.resource.ResourceManager;
import server.Management.resource.ResourceManagerHome;
import server.Management.rights.RightsManagement;
import server.Management.rights.RightsManagementHome;
import server.Management.unixServer.UnixServerManager;
import server.Management.unixServer.UnixServerManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

public class ServerConnectionEJB implements UserManagementServerConnection{

    /**
     * Built on first use by getInitialContext and kept for this instance's later lookups.
     */
    private Context serverContext_ = null;
    private static final Log logger = LogFactory.getLog(ServerConnectionEJB.class);
    /**
     * Creates the InitialContext from ConfigLoader's properties, which must hold the JNDI provider
     * settings. On NamingException it prints the error and returns null, leaving the field unset
     * so the next call tries again; the caller's lookup then throws NullPointerException.
     */
    private Context getInitialContext() {
      logger.info("getInitialContext");
     if(serverContext_==null) {
           Properties serverProperties=ConfigLoader.getInstance().getProperties();
           try {
                serverContext_ = new InitialContext(serverProperties);
            } catch (NamingException ex) {
                System.out.println(new StringBuffer().append("exception:").append(ex).toString());
             }
         return serverContext_;
     }
     else
        return serverContext_;
    }

    /**
     * Returns null when narrowing or create() fails, after printing the stack trace.
     */
    public UserManagement getUserManagement() throws Exception{
         logger.info("getUserManagement");
        UserManagementHome userManagementHome;
        UserManagement userManagement = null;
        Context ctx = getInitialContext();
        // The lookup sits outside the try, so a NamingException from an unknown name or an
        // unreachable server goes to the caller.
        Object ref = ctx.lookup("UserManagement");
        // reference has to be "narrowed"
        try{
          userManagementHome = (UserManagementHome)
                              PortableRemoteObject.narrow (ref, UserManagementHome.class);
          // create() returns a new remote instance on each call; nothing here caches it.
          userManagement = userManagementHome.create();
        }
        catch (Exception e){
            e.printStackTrace();
           }
        return  userManagement;
    }



    /**
     * Handles errors the same way as getUserManagement, and also returns null when narrowing
     * yields no home.
     */
    public RightsManagement getRightsManagement() throws Exception{
       RightsManagementHome rightsManagementHome;
        RightsManagement rightManagement = null;
        Context ctx = getInitialContext();
        Object ref = ctx.lookup("RightsManagement");
        // reference has to be "narrowed"
        try{
              // narrow throws ClassCastException if the bound object does not match the home type;
              // that is caught below.
              rightsManagementHome = (RightsManagementHome) PortableRemoteObject.narrow (ref, RightsManagementHome.class);
              if( rightsManagementHome == null)
                return null;
              else
                 rightManagement = rightsManagementHome.create();
           }
        catch (Exception e){
            e.printStackTrace();
           }
       return rightManagement;
    }

    /**
     * Logs and returns null when the narrowed home is null; lookup and create() failures reach the
     * caller.
     */
    public GroupManagement getGroupManagement() throws Exception {
        GroupManagementHome groupManagementHome;
        GroupManagement groupManagement = null;

        Context ctx = getInitialContext();
        Object ref = ctx.lookup("GroupManagement");
        groupManagementHome = (GroupManagementHome)
                              PortableRemoteObject.narrow (ref, GroupManagementHome.class);

        if(groupManagementHome == null){
            logger.error("could not find GroupManagementHome");
            return null;
        }

        groupManagement = groupManagementHome.create();
        return groupManagement;

    }


    /**
     * Returns null for a null home without logging; any other failure propagates.
     */
    public AclManager getAclManager() throws Exception {
        AclManagerHome aclManagementHome;
        AclManager aclManager = null;

        Context ctx = getInitialContext();
        Object ref = ctx.lookup("AclManager");
        aclManagementHome = (AclManagerHome)
                              PortableRemoteObject.narrow (ref, AclManagerHome.class);
        if(aclManagementHome == null)
            return null;
        aclManager = aclManagementHome.create();

        return aclManager;

    }


    /**
     * Same handling as getAclManager: null for a null home, exceptions passed on.
     */
    public ResourceManager getResourceManager() throws Exception {
        ResourceManagerHome resourceManagementHome;
        ResourceManager resourceManager = null;

        Context ctx = getInitialContext();
        Object ref = ctx.lookup("ResourceManager");
        resourceManagementHome = (ResourceManagerHome)
                              PortableRemoteObject.narrow (ref, ResourceManagerHome.class);
        if(resourceManagementHome == null)
            return null;
        resourceManager = resourceManagementHome.create();

        return resourceManager;

    }

    /**
     * No null check or catch here, so every lookup, narrow or create() failure reaches the caller.
     */
    public ApplicationManager getApplicationManager() throws Exception {
        ApplicationManagerHome applicationManagerHome = null;
        ApplicationManager applicationManager = null;

        Context ctx = getInitialContext();
        Object ref = ctx.lookup("ApplicationManager");
        applicationManagerHome = (ApplicationManagerHome) PortableRemoteObject.narrow (ref, ApplicationManagerHome.class);

        applicationManager = applicationManagerHome.create();

        return applicationManager;

    }

    /**
     * Handled like getApplicationManager; the remote object is created fresh on each call.
     */
    public AuthenticationManager getAuthenticationManager() throws Exception  {
        AuthenticationManagerHome securityManagerHome = null;
        AuthenticationManager securityManager = null;

        Context ctx = getInitialContext();
        Object ref = ctx.lookup("AuthenticationManager");
        securityManagerHome = (AuthenticationManagerHome) PortableRemoteObject.narrow (ref, AuthenticationManagerHome.class);

        securityManager = securityManagerHome.create();
        return securityManager;
    }

    /**
     * Same pattern with the InstitutManager home; failures propagate unchanged.
     */
    public InstitutManager getInstitutManager() throws Exception {

        InstitutManagerHome institutManagerHome = null;
        InstitutManager institutManager = null;
        Context ctx = getInitialContext();
        Object ref = ctx.lookup("InstitutManager");
        institutManagerHome = (InstitutManagerHome) PortableRemoteObject.narrow (ref, InstitutManagerHome.class);

        institutManager = institutManagerHome.create();
        return  institutManager;
    }


  /**
   * Wraps the whole sequence in a try that prints the stack trace and rethrows, so the caller sees
   * the original exception; progress is also echoed to standard output.
   */
  public UnixServerManager getUnixServerManager() throws Exception {
      System.out.println("getUnixServerManager");
    UnixServerManagerHome unixServerManagerHome = null;
    UnixServerManager unixServerManager = null;
    try {
      Context ctx = getInitialContext();
      Object ref = ctx.lookup("UnixServerManager");
      unixServerManagerHome = (UnixServerManagerHome)
          PortableRemoteObject.narrow(ref, UnixServerManagerHome.class);

      unixServerManager = unixServerManagerHome.create();
      System.out.println("getUnixServerManager ...done");
    }
    catch(Exception ex) {
      ex.printStackTrace();
      throw ex;
    }
    return unixServerManager;
  }


}
