/*
 * Client side of an authentication service, reached over SOAP with Apache Axis: static helpers ask
 * a remote AuthenticationConnector whether a user is logged in, whether a user is allowed in or is
 * admin of an application, and whether an application is registered, and fetch IDs and cookie
 * keys. Each helper puts its arguments into a Vector in the order the remote operation expects and
 * hands it to getAuthenticationConnectorBySOAP, which builds a fresh Axis Call through getCall and
 * invokes it. The endpoint prefix URL is an inherited field that the constructor fills from the
 * soap_url and soap_port properties, so an instance, normally from getInstance, has to exist
 * before the static helpers reach the configured server. Failed calls come back as null, which the
 * boolean helpers turn into false and the String helpers pass on as null.
 */
package at.ixdavan.genome.usermanagement.serverconnection.soap.util;

import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO;
import at.ixdavan.genome.usermanagement.server.admin.VO.AdminsgroupVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.logging.VO.LoggingVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;
import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;
import at.ixdavan.genome.usermanagement.server.unixserver.VO.LdapAccountVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVOToAdd;
import at.ixdavan.genome.usermanagement.serverconnection.AbstractServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthenticationHandlerSOAP extends AbstractServerConnection
{
    private static final Log logger_ = LogFactory.getLog(AuthenticationHandlerSOAP.class);
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static AuthenticationHandlerSOAP handler_ = null;

    /**
     * Joins the parts as AXIS_HTTP + host + ":" + port + AXIS_URL; with soap_url "host" and
     * soap_port "8080" the middle part is "host:8080". A missing property becomes the text "null"
     * inside the URL. Each construction overwrites the inherited fields that the static methods
     * read.
     */
    public AuthenticationHandlerSOAP(ConfigLoader config)
    {
        super(config);
        PORT = config_.getProperties().getProperty("soap_port");
        SERVERNAME = config_.getProperties().getProperty("soap_url");
        URL = UserManagementConstants.AXIS_HTTP + SERVERNAME + ":" + PORT + UserManagementConstants.AXIS_URL;
    }

    /**
     * Lazily creates the shared instance; once it exists, the config passed to later calls has no
     * effect.
     */
    public static AuthenticationHandlerSOAP getInstance(ConfigLoader config)
    {
        if(handler_ == null)
        {
            handler_ = new AuthenticationHandlerSOAP(config);
        }

        return(handler_);
    }

    /**
     * Sends username, then id. Only a Boolean true reply gives true, so a null from a failed call
     * or a reply of any other type gives false.
     */
    public static boolean isLogged(String username, String id)
    {
        Vector params = new Vector();
        params.add(username);
        params.add(id);
        return(Boolean.TRUE.equals(getAuthenticationConnectorBySOAP("urn:AuthenticationConnector", "isLogged", params)));
    }

    /**
     * Returns the server's ID string, or null when the call fails; a reply that is not a String
     * throws ClassCastException at the cast, and nothing here catches it.
     */
    public static String getID(String username)
    {
        Vector params = new Vector();
        params.add(username);
        return((String)getAuthenticationConnectorBySOAP("urn:AuthenticationConnector", "getAuthenticationID", params));
    }

    /**
     * Sends username, then application; a null or non-Boolean reply counts as not allowed.
     */
    public static boolean isUserallowedInApplication(String username, String application)
    {
        Vector params = new Vector();
        params.add(username);
        params.add(application);
        return(Boolean.TRUE.equals(getAuthenticationConnectorBySOAP("urn:AuthenticationConnector", "isUserallowedInApplication", params)));
    }
    
    /**
     * Sends the application name, the encrypted password and the encrypter version, in that order,
     * so the password never travels in plain form. A reply that is not an Integer throws
     * ClassCastException at the cast, and this method does not catch it.
     */
    public static boolean isApplicationRegistered(String application, String password)
    {
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(password);
        String version = SecurityFactory.getInstance().getActualVersion();
        Vector params = new Vector();
        params.add(application);
        params.add(enryptedPassword);
        params.add(version);
        // The server answers with a status code, not a boolean, so that it can ask for a retry
        // (status 2). A failed call (null) counts as status 0, not registered.
        int status = Objects.requireNonNullElse((Integer)getAuthenticationConnectorBySOAP("urn:AuthenticationConnector", "isApplicationRegistered", params), 0).intValue();
        
        // status 2: retry with the newest cookie encrypter of the application
        if(status == 2)
        {
            // Only one retry is made, with a new Vector in the same order, holding the password
            // encrypted by the application's newest cookie encrypter and the version read again
            // after it.
            enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(password);
            version = SecurityFactory.getInstance().getActualVersion();
            params = new Vector();
            params.add(application);
            params.add(enryptedPassword);
            params.add(version);
            status = Objects.requireNonNullElse((Integer)getAuthenticationConnectorBySOAP("urn:AuthenticationConnector", "isApplicationRegistered", params), 0).intValue();    
        }
        
        // status 0: not registered, status 1: registered
        if(status == 0)
            return false;
        else
            if(status == 1)
                return true;
        
        // Any other code ends here as false, such as 3 or a second 2 from the retry.
        return false;
    }

    /**
     * Sends username, then applicationname; only a Boolean true reply makes the user admin.
     */
    public static boolean isUserAdminOfApplication(String username, String applicationname)
    {
        Vector params = new Vector();
        params.add(username);
        params.add(applicationname);
        return(Boolean.TRUE.equals(getAuthenticationConnectorBySOAP("urn:AuthenticationConnector",
                                                                    "isUserAdminOfApplication", params)));
    }

    /**
     * Returns the key string the server sends, or null when the call fails.
     */
    public static String getCookieKey(String applicationname)
    {
        Vector params = new Vector();
        params.add(applicationname);
        return((String)getAuthenticationConnectorBySOAP("urn:AuthenticationConnector", "getCookieKey", params));
    }

    /**
     * Shared invoker for all the helpers. It returns null when parameters is null, when
     * targetObjectURI is not urn:AuthenticationConnector, or when any exception is thrown; a null
     * targetObjectURI fails at compareTo and is caught the same way. Exceptions are printed and
     * never rethrown.
     */
    public static Object getAuthenticationConnectorBySOAP(String targetObjectURI, String methodName, Vector parameters)
    {
        Object result = null;
        if(parameters == null)
        {
            return null;
        }
        // URL is the inherited prefix that the constructor built; a prefix P gives the endpoint P
        // + "AuthenticationConnector/".
        String endpoint = URL + "AuthenticationConnector/";
        try
        {
            Service service = new Service();
            Call call = null;

            logger_.info("will connect to " + endpoint);

            // This is the only target handled; for any other URI, call stays null and no request
            // is sent.
            if(targetObjectURI.compareTo("urn:AuthenticationConnector") == 0)
            {
                call = getCall("AuthenticationConnector", endpoint, methodName);
            }

            if(call != null)
            {
                // Vector.toArray keeps insertion order, so isLogged("u", "i") reaches the server
                // with "u" as the first argument and "i" as the second.
                result = call.invoke(parameters.toArray());
            }
        }
        catch(Exception e)
        {
            // The stack trace goes to standard error, not to logger_; the caller sees only a null
            // result.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a new Service and Call on every request, so nothing is cached between invocations.
     * The operation QName uses connectorName as namespace and methodName as local part, for
     * example {AuthenticationConnector}isLogged.
     */
    private static Call getCall(String connectorName, String endpoint, String methodName)
    {
        Service service = new Service();
        Call call = null;

        try
        {
            // If createCall throws ServiceException, call stays null, and
            // getAuthenticationConnectorBySOAP then returns null without invoking anything.
            call = (org.apache.axis.client.Call)service.createCall();
            call.setTargetEndpointAddress(new URL(endpoint));

            call.setOperationName(new QName(connectorName, methodName));

            logger_.info(connectorName + " - methodName : " + methodName);

            // All bean types share the urn:BeanService namespace; replies decode into these
            // classes only when the server sends the same QNames.
            QName qnInstitutMember = new QName("urn:BeanService", "InstitutMembersVO");
            QName qnInstitut = new QName("urn:BeanService", "InstitutVO");
            QName qnExtendedUserVO = new QName("urn:BeanService", "ExtendedUserVO");
            QName qnUserVO = new QName("urn:BeanService", "UserVO");
            QName qnSmallGroupVO = new QName("urn:BeanService", "SmallGroupVO");
            QName qnAclVO = new QName("urn:BeanService", "AclVO");
            QName qnResourceVO = new QName("urn:BeanService", "ResourceVO");
            QName qnApplicationVO = new QName("urn:BeanService", "ApplicationVO");
            QName qnAuthenticationToken = new QName("urn:BeanService", "AuthenticationToken");
            QName qnUserVOToAdd = new QName("urn:BeanService", "UserVOToAdd");
            QName qnRightOfResourceVO = new QName("urn:BeanService", "RightOfResourceVO");
            QName qnAdminsgroupVO = new QName("urn:BeanService", "AdminsgroupVO");
            QName qnAdminVO = new QName("urn:BeanService", "AdminVO");
            QName qnLoggingVO = new QName("urn:BeanService", "LoggingVO");
            QName qnLdapAccountVO = new QName("urn:BeanService", "LdapAccountVO");
            QName qnUnixServerVO = new QName("urn:BeanService", "UnixServerVO");
            QName qnChangePeriode = new QName("urn:BeanService", "ChangePeriode");
            QName qnMessageBean = new QName("urn:BeanService", "MessageBean");

            // Each mapping ties a class to its QName with bean serializer and deserializer
            // factories, so that class can be sent as an argument and rebuilt from a reply.
            call.registerTypeMapping(InstitutMembersVO.class, qnInstitutMember,
                                     new BeanSerializerFactory(InstitutMembersVO.class, qnInstitutMember),
                                     new BeanDeserializerFactory(InstitutMembersVO.class, qnInstitutMember));

            call.registerTypeMapping(InstitutVO.class, qnInstitut,
                                     new BeanSerializerFactory(InstitutVO.class, qnInstitut),
                                     new BeanDeserializerFactory(InstitutVO.class, qnInstitut));

            call.registerTypeMapping(ExtendedUserVO.class, qnExtendedUserVO,
                                     new BeanSerializerFactory(ExtendedUserVO.class, qnExtendedUserVO),
                                     new BeanDeserializerFactory(ExtendedUserVO.class, qnExtendedUserVO));

            call.registerTypeMapping(UserVO.class, qnUserVO,
                                     new BeanSerializerFactory(UserVO.class, qnUserVO),
                                     new BeanDeserializerFactory(UserVO.class, qnUserVO));

            call.registerTypeMapping(AclVO.class, qnAclVO,
                                     new BeanSerializerFactory(AclVO.class, qnAclVO),
                                     new BeanDeserializerFactory(AclVO.class, qnAclVO));

            call.registerTypeMapping(ResourceVO.class, qnResourceVO,
                                     new BeanSerializerFactory(ResourceVO.class, qnResourceVO),
                                     new BeanDeserializerFactory(ResourceVO.class, qnResourceVO));

            call.registerTypeMapping(ApplicationVO.class, qnApplicationVO,
                                     new BeanSerializerFactory(ApplicationVO.class, qnApplicationVO),
                                     new BeanDeserializerFactory(ApplicationVO.class, qnApplicationVO));

            call.registerTypeMapping(UserVOToAdd.class, qnUserVOToAdd,
                                     new BeanSerializerFactory(UserVOToAdd.class, qnUserVOToAdd),
                                     new BeanDeserializerFactory(UserVOToAdd.class, qnUserVOToAdd));

            call.registerTypeMapping(RightOfResourceVO.class, qnRightOfResourceVO,
                                     new BeanSerializerFactory(RightOfResourceVO.class, qnRightOfResourceVO),
                                     new BeanDeserializerFactory(RightOfResourceVO.class, qnRightOfResourceVO));

            call.registerTypeMapping(AdminsgroupVO.class, qnAdminsgroupVO,
                                     new BeanSerializerFactory(AdminsgroupVO.class, qnAdminsgroupVO),
                                     new BeanDeserializerFactory(AdminsgroupVO.class, qnAdminsgroupVO));

            call.registerTypeMapping(AdminVO.class, qnAdminVO,
                                     new BeanSerializerFactory(AdminVO.class, qnAdminVO),
                                     new BeanDeserializerFactory(AdminVO.class, qnAdminVO));

            call.registerTypeMapping(LoggingVO.class, qnLoggingVO,
                                     new BeanSerializerFactory(LoggingVO.class, qnLoggingVO),
                                     new BeanDeserializerFactory(LoggingVO.class, qnLoggingVO));

            call.registerTypeMapping(LdapAccountVO.class, qnLdapAccountVO,
                                     new BeanSerializerFactory(LdapAccountVO.class, qnLdapAccountVO),
                                     new BeanDeserializerFactory(LdapAccountVO.class, qnLdapAccountVO));

            // Unlike the other mappings, the Java type here is String; it is registered under the
            // ChangePeriode name with the same bean factories.
            call.registerTypeMapping(String.class, qnChangePeriode,
                                     new BeanSerializerFactory(String.class, qnChangePeriode),
                                     new BeanDeserializerFactory(String.class, qnChangePeriode));

            call.registerTypeMapping(MessageBean.class, qnMessageBean,
                                     new BeanSerializerFactory(MessageBean.class, qnMessageBean),
                                     new BeanDeserializerFactory(MessageBean.class, qnMessageBean));
        }
        catch(MalformedURLException ex)
        {
        }
        catch(ServiceException ex)
        {
        }
        // The result may be null, and both exceptions above are dropped without any logging.
        return call;
    }
}
