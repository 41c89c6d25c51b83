/*
 * Client side of a user-management service reached over HTTP. Each public operation turns its
 * arguments into a servlet request under a base URL built from configuration, reads back one
 * Java-serialized object, and returns it as a value object, a vector, a MessageBean or a boolean.
 * Most public methods encrypt the application password with the realm's cookie encrypter and
 * delegate to a static execute helper. That helper URL-encodes the parameters, opens the
 * connection through getServletConnection and deserializes the reply through the filtered stream.
 * When the reply looks like a key mismatch, the public method retries once with the newest
 * encrypter. The static helpers read the base URL that the constructor assigns, and most failures
 * are printed or logged and turned into null, false or an error token.
 */
package at.ixdavan.genome.usermanagement.serverconnection.http;

import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVOToAdd;
import at.ixdavan.genome.usermanagement.serverconnection.AbstractServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.oreilly.servlet.HttpMessage;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.util.FilterDoubleEntries;
import server.Management.util.ServerConstants;

/**
 * Each public method follows the same two-step shape. It first calls its private static execute
 * twin with the current cookie key. It calls the twin a second time only when the first reply is
 * null, the Integer 2, or a MessageBean whose text is "The key version for the encryption is
 * wrong". For the Integer replies, 1 maps to true and any other value to false.
 */
public class ServerConnectionHTTP extends AbstractServerConnection implements ServerConnection {

    private static final Log logger_ = LogFactory.getLog(ServerConnectionHTTP.class);

    /** the classes of the value objects and messages that the server answers with; others are refused when read */
    private static final ObjectInputFilter RESPONSE_FILTER = ObjectInputFilter.Config.createFilter(
        "at.ixdavan.genome.usermanagement.server.**;com.opensymphony.module.propertyset.ejb.types.VO.*;java.lang.*;java.util.*;!*");

    /**
     * Attaches RESPONSE_FILTER to a freshly built stream before any readObject call, because a
     * filter cannot be attached once reading has begun. With the pattern, "**" admits the server
     * package and all its subpackages, ".*" admits only classes directly in that package, and the
     * final "!*" rejects the rest. Arrays are matched by their element type, so the Object[]
     * inside a serialized Vector passes through java.lang.*. A rejected class makes readObject
     * throw an IOException, which the public methods' IOException catch turns into their failure
     * value.
     */
    private static ObjectInputStream filtered(ObjectInputStream input) {
        input.setObjectInputFilter(RESPONSE_FILTER);
        return input;
    }

    private Properties prop = new Properties();

    /**
     * Request object shared by addUser and editUser. It is held in an instance field and replaced
     * by each call to either method, and the execute helpers mutate it before posting it.
     */
    private UserVOToAdd objecttoSend_;

    private DateEntityVO dummy = new DateEntityVO();

    /**
     * Reads the connection settings from the given ConfigLoader through the superclass, derives
     * the servlet base URL and, if asked, sets JVM-wide proxy properties. Those properties affect
     * every URL connection in the process, not just this instance.
     */
    public ServerConnectionHTTP(ConfigLoader config) {
        super(config);
        PORT = config_.getProperties().getProperty("http_port");
        SERVERNAME = config_.getProperties().getProperty("http_url");
        // The protocol is lower-cased so that values like "HTTPS" still form a valid scheme. A
        // missing "protocol" entry makes toLowerCase throw here, and no object is created.
        PROTOCOL = config_.getProperties().getProperty("protocol").toLowerCase();
        URL = PROTOCOL + "://" + SERVERNAME + ":" + PORT + "/UsermanagementWeb/servlet/";
        // A missing "proxy" entry is turned into "" so that the case-insensitive "ON" test below
        // treats it as off instead of throwing.
        String proxy = config_.getProperties().getProperty("proxy");
        if (proxy == null)
            proxy = "";
        // checkConfig runs after PORT, SERVERNAME, PROTOCOL and URL have been filled in, and
        // before any proxy properties are touched.
        this.checkConfig();

        if (proxy.equalsIgnoreCase("ON")) {
            String javaversion = System.getProperty("java.version");
            // Version strings starting with "1.4" and any version not matching 1.0 to 1.3 get the
            // http.proxyHost and http.proxyPort keys. For example, "1.8.0_292" and "17.0.2" both
            // fail the 1.0 to 1.3 pattern and take the second branch.
            if (javaversion.startsWith("1.4")) {
                Properties systemSettings = System.getProperties();
                // Properties rejects null values, so proxy_host and proxy_port must be present in
                // the configuration whenever proxy is ON.
                systemSettings.put("http.proxyHost", config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("http.proxyPort", config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            }
            else if (!javaversion.matches("1\\.[0-3]\\..*")) {
                Properties systemSettings = System.getProperties();
                systemSettings.put("http.proxyHost", config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("http.proxyPort", config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            }
            else {
                // Only versions such as "1.3.1", which match "1\.[0-3]\..*", reach this branch. It
                // uses the older proxySet, proxyHost and proxyPort keys.
                Properties systemSettings = System.getProperties();
                systemSettings.put("proxySet", "true");
                systemSettings.put("proxyHost", config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("proxyPort", config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            }
        }

    }

    /**
     * Fetches the extended user record for name and tags it with the realm it was requested for.
     * Returns null when both attempts yield nothing or when any exception occurs.
     */
    public ExtendedUserVO getUserVOExtended(String name, String authenticationID, String realm, String applicationpassword) throws UserSecurityException {
        // The encryption happens outside the try block, so anything thrown by SecurityFactory or
        // the encrypter reaches the caller instead of becoming a null return.
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(applicationpassword);
        try {

            ExtendedUserVO vo = executeGetUserVOExtended(name, authenticationID, realm, encryptedPassword);
            // A null reply is read as a stale key. The same request is repeated once with the
            // password encrypted by the realm's newest cookie encrypter. A second null is returned
            // as is.
            if (vo == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
                vo = executeGetUserVOExtended(name, authenticationID, realm, encryptedPassword);
            }
            // setNameOfCurrentAplication records which realm this record was fetched through; the
            // list and by-ID lookups do the same for their results.
            if (vo != null)
                vo.setNameOfCurrentAplication(realm);
            return vo;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after one of the catch blocks has printed its stack trace.
        return null;
    }

    /**
     * Builds the getUserVOExtended query, sends it and reads one ExtendedUserVO. Encoding, I/O,
     * deserialization and cast errors are all thrown to the public caller, which decides the
     * fallback.
     */
    private static ExtendedUserVO executeGetUserVOExtended(String name, String authenticationID, String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        // Every value is UTF-8 URL-encoded so that reserved characters cannot split the query. For
        // example, "a b&c" becomes "a+b%26c". A null argument makes URLEncoder.encode throw a
        // NullPointerException.
        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String nameURLenc = URLEncoder.encode(name, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        // VERSION_OF_KEY is concatenated directly with the version number from getActualVersion,
        // with no "=" added here. The server therefore learns which key version the client
        // believes is current.
        String url = URL + "getUserVOExtended" + "?" + "username=" + nameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "application=" + applicationnameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        // checkUrl receives the complete URL, including every encoded parameter, before the
        // connection is opened.
        checkUrl(url);
        // getServletConnection returns null when the URL is malformed or the connection cannot be
        // opened. The getInputStream call below then throws a NullPointerException, which the
        // public method's catch turns into null.
        servletConnection = getServletConnection(url);
        // The filter is attached before the first readObject. A reply containing a class outside
        // RESPONSE_FILTER fails here with an IOException instead of being instantiated.
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        // The server is expected to send exactly one object. A different type throws
        // ClassCastException, and a serialized null yields null, which the caller treats as the
        // stale-key signal.
        ExtendedUserVO vo = (ExtendedUserVO) input.readObject();

        // Closing the object stream also closes the connection's input stream it wraps. The stream
        // is not closed if readObject throws.
        input.close();

        return vo;
    }

    /**
     * Same flow as getUserVOExtended but returns the plain UserVO and does not tag it with the
     * realm.
     */
    public UserVO getUserVO(String name, String authenticationID, String realm, String applicationpassword) throws UserSecurityException {
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(applicationpassword);
        try {

            UserVO vo = executeGetUserVO(name, authenticationID, realm, encryptedPassword);
            // A null reply triggers a single retry with the realm's newest cookie encrypter. Null
            // is still possible after the retry.
            if (vo == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
                vo = executeGetUserVO(name, authenticationID, realm, encryptedPassword);
            }
            return vo;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same request shape as executeGetUserVOExtended, sent to the getUserVO servlet and cast to
     * UserVO.
     */
    private static UserVO executeGetUserVO(String name, String authenticationID, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException,
            ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String nameURLenc = URLEncoder.encode(name, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        String url = URL + "getUserVO" + "?" + "username=" + nameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "application=" + applicationnameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        UserVO vo = (UserVO) input.readObject();

        input.close();

        return vo;
    }

    /**
     * Asks the server whether username holds accessLevel on resource. The reply is an Integer: 2
     * triggers one retry with the newest key, and only 1 yields true.
     */
    public boolean hasUserAccessLevel(String username, String authenticationID, String realm, String resource, String accessLevel, String applicationpassword) throws RemoteException,
            UserSecurityException {
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(applicationpassword);
        try {

            Integer result = executeHasUserAccessLevel(username, authenticationID, realm, resource, accessLevel, enryptedPassword);
            // A null Integer makes intValue throw a NullPointerException, which ends in the catch
            // and a false return.
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
                result = executeHasUserAccessLevel(username, authenticationID, realm, resource, accessLevel, enryptedPassword);
            }
            // Any value other than 1, including a second 2 after the retry, is reported as no
            // access.
            if (result.intValue() == 1)
                return true;
            else
                return false;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure path denies access rather than throwing.
        return false;

    }

    /**
     * The URL is assembled in two statements, but the parameters are still all URL-encoded and the
     * key version is still appended last.
     */
    private static Integer executeHasUserAccessLevel(String username, String authenticationID, String applicationname, String resource, String accessLevel, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
        String resourceURLenc = URLEncoder.encode(resource, "UTF-8");
        String accessLevelURLenc = URLEncoder.encode(accessLevel, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");

        String url = URL + "hasUserAccessLevel";
        url += "?" + "username=" + usernameURLenc + "&" + "application=" + applicationnameURLenc + "&" + "resource=" + resourceURLenc + "&" + "accessLevel=" + accessLevelURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(
                applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Logs a user in with username and password and returns the server's AuthenticationToken. All
     * failures become a token built from an error message instead of an exception.
     * applicationpassword is only null-checked and is not sent.
     */
    public AuthenticationToken authenticateUser(String realm, String username, String password, String applicationpassword, String ipAddress) throws UserSecurityException {
        URLConnection servletConnection = null;
        // Null inputs are rejected before any network work, with a UserSecurityException rather
        // than an error token.
        if (username == null || realm == null || password == null || applicationpassword == null || ipAddress == null)
            throw new UserSecurityException("data given to method is null");
        AuthenticationToken result = null;
        try {
            // The login password is encrypted directly with the newest cookie encrypter, so this
            // method makes a single attempt with no stale-key retry.
            String encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(password);
            String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
            // Only username and the encrypted password are URL-encoded. realm and ipAddress are
            // appended as given. The cookie lifetime from the realm's ConfigLoader is appended
            // directly after COOKIE_MAX_AGE.
            String url = URL + "authentication" + "?" + "username=" + URLEncoder.encode(username, "UTF-8") + "&" + "application=" + realm + "&" + "password=" + encryptedURLPswd + "&" + "ipAddress=" + ipAddress + "&" + COOKIE_MAX_AGE + String.valueOf(ConfigLoader
                    .getInstance(realm).getCookieMaxAge());

            // Unlike the execute helpers, this request is not passed through checkUrl.
            servletConnection = getServletConnection(url);

            // the server answers with an authentication token
            ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
            result = (AuthenticationToken) input.readObject();
            logger_.debug("got new IdentificationID");
            input.close();
            // An error token is logged but still returned unchanged to the caller.
            if (result.isError())
                logger_.error(result.getErrorMessage());
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            logger_.error("error at login attempt");
        }
        catch (Exception e) {
            e.printStackTrace();
            logger_.error("error at login attempt");
        }
        // Example: a serialized null makes result.isError() throw inside the try. result is still
        // null, so the caller gets "connection not established". If close failed after a token was
        // read, a new token carrying that token's error message is returned instead.
        if (result != null)
            return new AuthenticationToken(result.getErrorMessage());
        else
            return new AuthenticationToken("connection not established");
    }

    /**
     * method to connect to the SAML authentication system
     */
    public AuthenticationToken authenticateSamlUser(String realm, String username, String applicationpassword, String ipAddress, String samlAlias, String samlRealm)
            throws UserSecurityException {
        // Same flow as authenticateUser for SAML logins. The SAML alias takes the place of the
        // password, and samlRealm is added as an extra parameter.
        URLConnection servletConnection = null;
        if (username == null || realm == null || applicationpassword == null || ipAddress == null || samlAlias == null || samlRealm == null)
            throw new UserSecurityException("data given to method is null");
        AuthenticationToken result = null;
        try {
            // The alias, not a password, is encrypted with the newest cookie encrypter and
            // URL-encoded. applicationpassword is only null-checked.
            String encryptedAlias = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(samlAlias);
            String encryptedURLAlias = URLEncoder.encode(encryptedAlias, "UTF-8");
            // realm, ipAddress and samlRealm are appended as given. username and the encrypted
            // alias are URL-encoded.
            String url = URL + "samlAuthentication" + "?" + "username=" + URLEncoder.encode(username, "UTF-8") + "&" + "application=" + realm + "&" + "ipAddress=" + ipAddress + "&" + COOKIE_MAX_AGE + String.valueOf(ConfigLoader
                    .getInstance(realm).getCookieMaxAge()) + "&" + "samlAlias=" + encryptedURLAlias + "&" + "samlRealm=" + samlRealm;

            servletConnection = getServletConnection(url);

            // the server answers with an authentication token
            ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
            result = (AuthenticationToken) input.readObject();
            logger_.debug("got new IdentificationID");
            input.close();
            if (result.isError())
                logger_.error(result.getErrorMessage());
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            logger_.error("error at login attempt");
        }
        catch (Exception e) {
            e.printStackTrace();
            logger_.error("error at login attempt");
        }
        // Same fallback as the password login: a new token from the read token's error message, or
        // "connection not established" when nothing was read.
        if (result != null)
            return new AuthenticationToken(result.getErrorMessage());
        else
            return new AuthenticationToken("connection not established");
    }

    /**
     * Opens a URLConnection for the given full URL and configures it; no bytes are sent until the
     * caller asks for the input stream. Returns null instead of throwing when the URL cannot be
     * parsed or opened. Callers do not check for null, so that case surfaces later as a
     * NullPointerException.
     */
    private static URLConnection getServletConnection(String serverName) {
        URL url = null;
        URLConnection servletConnection = null;

        try {
            url = new URL(serverName);

            servletConnection = url.openConnection();
            // Caching is disabled so that every call reaches the servlet, which matters because
            // replies depend on session and key state. The content type is set to
            // application/octet-stream.
            servletConnection.setDoInput(true);
            servletConnection.setDoOutput(true);
            servletConnection.setUseCaches(false);
            servletConnection.setRequestProperty("Content-type", "application/octet-stream");

        }
        catch (IOException ioe) {
            logger_.debug(ioe.getMessage());
            logger_.error("IOException " + ioe);
        }
        catch (Exception e) {
            logger_.error("Error in getServletConnection:  " + e.getMessage());
        }
        // Null here means an exception was already logged at error level.
        return servletConnection;
    }

    /**
     * Changes a user's password after checking the new one locally. A rule violation is returned
     * as a MessageBean carrying the reason instead of being sent.
     */
    public MessageBean changePassword(String username, String adminusername, String authenticationID, String newpassword, String oldpassword, String periodeOfChanging, String realm,
            String applicationpassword) throws UserSecurityException {

        MessageBean result = null;
        // Example: "abcdefg1!" has 9 characters, a digit and a punctuation mark, so it passes all
        // three checks. A password of exactly 8 characters is accepted because only lengths below
        // 8 are refused.
        if (newpassword != null && (newpassword.length() < 8)) {
            return new MessageBean("password must execced 8 characters, cannot create new user");
        }
        // The pattern must match the whole string, and "." does not match line terminators, so a
        // password containing a newline fails this check even when it has a digit.
        if (!(newpassword.matches("(.)*([0-9])+(.)*"))) {
            return new MessageBean("password must contain at least one number (0-9), cannot create new user");
        }
        // \p{Punct} is the POSIX punctuation class, which covers characters such as
        // !"#$%&'()*+,-./:;<=>?@[\]^_`{|}~. "abcdefg1" is refused here.
        if (!(newpassword.matches("(.)*(\\p{Punct})+(.)*"))) {
            return new MessageBean("password must contain at least special character (!@#$%^&*()), cannot create new user");
        }

        // Missing admin name and old password are sent as empty strings, which the encoding step
        // below needs because it rejects null.
        if (adminusername == null) {
            adminusername = "";
        }
        if (oldpassword == null) {
            oldpassword = "";
        }

        // Without a period, ServerConstants.PERIODE_WEEKLY is sent.
        if (periodeOfChanging == null) {
            periodeOfChanging = ServerConstants.PERIODE_WEEKLY;
        }
        // The application password, old password and new password are each encrypted with the
        // realm's current cookie encrypter.
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(applicationpassword);
        String encryptedOldPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(oldpassword);
        String encryptedNewPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(newpassword);
        try {

            result = executeChangePassword(username, encryptedNewPassword, encryptedOldPassword, periodeOfChanging, adminusername, authenticationID, realm, enryptedPassword);
            // The retry is chosen by comparing the reply text case-insensitively against the full
            // mismatch message. A null MessageBean or null message throws here and ends as a null
            // return.
            if (result.getMessage().equalsIgnoreCase("The key version for the encryption is wrong")) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
                // On retry only the application password switches to the newest encrypter. The old
                // and new passwords are re-encrypted with the same getCookieEncrypter call as the
                // first attempt.
                encryptedOldPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(oldpassword);
                encryptedNewPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(newpassword);
                result = executeChangePassword(username, encryptedNewPassword, encryptedOldPassword, periodeOfChanging, adminusername, authenticationID, realm, enryptedPassword);
            }

            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // result is still null if the first call threw. If the retry threw, result holds the first
        // reply, which carried the mismatch message.
        return result;

    }

    /**
     * Sends the password change as query parameters and returns the server's MessageBean. The
     * debug log names the user, never the passwords.
     */
    private static MessageBean executeChangePassword(String username, String encryptedNewpassword, String encryptedOldpassword, String periodeOfChanging, String adminusername, String authenticationID, String realm, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;
        MessageBean result = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String encryptedURLOldPswd = URLEncoder.encode(encryptedOldpassword, "UTF-8");
        String encryptedURLNewPswd = URLEncoder.encode(encryptedNewpassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String periodeOfChangingURLenc = URLEncoder.encode(periodeOfChanging, "UTF-8");
        String adminusernameURLenc = URLEncoder.encode(adminusername, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String realmURLenc = URLEncoder.encode(realm, "UTF-8");

        // Both passwords travel already encrypted and then URL-encoded. The admin name is sent
        // even when empty, so the server receives "admin=" with no value.
        String url = URL + "changePassword" + "?" + "username=" + usernameURLenc + "&" + "password=" + encryptedURLNewPswd + "&" + "oldpassword=" + encryptedURLOldPswd + "&" + "period=" + periodeOfChangingURLenc + "&" + "admin="
                + adminusernameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "application=" + realmURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(realm);
        logger_.debug("will change password from user : " + username);
        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        result = (MessageBean) input.readObject();

        input.close();

        return result;

    }

    /**
     * Lists the extended users of realm. The two flags are translated to the "yes" and "no"
     * strings the servlet expects, and the result passes through FilterDoubleEntries.filterUsers
     * before it is returned.
     */
    public Vector getExtendedUsersOfApplication(String realm, String applicationpassword, boolean withGroupMembers, boolean includeGloballyDisabledUsers) throws UserSecurityException {
        URLConnection servletConnection = null;
        String choice = null;
        String withGroupUsers = "";
        String includeGloballyDisabledUsersString = null;
        // Example: withGroupMembers true and includeGloballyDisabledUsers false send
        // groupUsers=yes and includeGloballyDisabledUsers=no.
        if (withGroupMembers) {
            withGroupUsers = "yes";
        }
        else {
            withGroupUsers = "no";
        }

        if (includeGloballyDisabledUsers) {
            includeGloballyDisabledUsersString = "yes";
        }
        else {
            includeGloballyDisabledUsersString = "no";
        }
        // The password is encrypted before the try block, so encrypter failures propagate to the
        // caller.
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(applicationpassword);
        try {
            Vector result = executeGetExtendedUsersOfApplication(realm, encryptedPassword, withGroupUsers, includeGloballyDisabledUsersString);
            // A null vector is the stale-key signal; an empty vector is not retried.
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
                result = executeGetExtendedUsersOfApplication(realm, encryptedPassword, withGroupUsers, includeGloballyDisabledUsersString);
            }
            // Null elements are skipped while tagging, but they remain in the vector handed to
            // filterUsers.
            if (result != null) {
                Iterator iter = result.iterator();
                while (iter.hasNext()) {
                    ExtendedUserVO vo = (ExtendedUserVO) iter.next();
                    if (vo != null)
                        vo.setNameOfCurrentAplication(realm);
                }
            }

            // filterUsers is called even when both attempts returned null, and its return value is
            // what the caller receives. Any exception it throws ends in the catch blocks and a
            // null return.
            Vector filteredResults = FilterDoubleEntries.filterUsers(result);
            return filteredResults;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the servlet named getAllExtendedUsersOffApplication, with that spelling, and reads
     * a Vector whose elements the caller casts to ExtendedUserVO.
     */
    private static Vector executeGetExtendedUsersOfApplication(String applicationname,
                                                               String encryptedPassword,
                                                               String withGroupUsers,
                                                               String includeGloballyDisabledUsers)
                    throws UnsupportedEncodingException, IOException, ClassNotFoundException,
                    ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
        String withGroupUsersURLenc = URLEncoder.encode(withGroupUsers, "UTF-8");
        String includeGloballyDisabledUsersURLenc = URLEncoder.encode(includeGloballyDisabledUsers, "UTF-8");

        // The flag strings are URL-encoded like every other parameter, even though "yes" and "no"
        // contain no reserved characters.
        String url = URL + "getAllExtendedUsersOffApplication" + "?" + "application=" + applicationnameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + "groupUsers=" + withGroupUsersURLenc + "&"
                + "includeGloballyDisabledUsers=" + includeGloballyDisabledUsersURLenc + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();

        return result;

    }

    /**
     * The shorter overload always includes globally disabled users.
     */
    public Vector getExtendedUsersOfApplication(String realm, String applicationpassword, boolean withGroupMembers) throws UserSecurityException {
        return getExtendedUsersOfApplication(realm, applicationpassword, withGroupMembers, true);
    }

    /**
     * Creates a user, optionally enabling it in realm, after local checks and a duplicate check on
     * the server. Missing required data throws. Rule violations come back as a MessageBean, and
     * exceptions during the send return null.
     */
    public MessageBean addUser(ExtendedUserVO userVO, String realm, String templateUser, String newPasswordOfUser, String periodeOfChanging, String authenticationID, String adminUsername,
            String applicationPassword, boolean addToApplication) throws UserSecurityException {
        // realm, userVO and the new password are checked for null, then for emptiness. Each case
        // throws UserSecurityException with its own message.
        if (userVO == null || realm == null || newPasswordOfUser == null)
            throw new UserSecurityException("data null");
        if (realm.length() == 0)
            throw new UserSecurityException("no relam given");
        if (newPasswordOfUser.length() == 0)
            throw new UserSecurityException("no password for user given");

        // A null name from userVO would make this length call throw before any request is sent.
        if (userVO.getName().length() == 0) {
            return new MessageBean("user name has zero length, cannot create new user");
        }

        // check if passwords are not null and right
        if (newPasswordOfUser != null) {
            // These are the same three rules as changePassword: at least 8 characters, one digit
            // and one POSIX punctuation character, each reported with its own message.
            if ((newPasswordOfUser.length() < 8)) {
                return new MessageBean("password must execced 8 characters, cannot create new user");

            }
            if (!(newPasswordOfUser.matches("(.)*([0-9])+(.)*"))) {
                return new MessageBean("password must contain at least one number (0-9), cannot create new user");
            }
            if (!(newPasswordOfUser.matches("(.)*(\\p{Punct})+(.)*"))) {
                return new MessageBean("password must contain at least special character (!@#$%^&*()), cannot create new user");
            }
        }

        // The existence check runs before anything is encrypted or sent. An error MessageBean from
        // it aborts the creation with an exception carrying the server's text.
        MessageBean message = existsUser(userVO.getName(), userVO.getFullname(), userVO.getEmail(), authenticationID, adminUsername, realm, applicationPassword);
        if (message.isError()) {
            throw new UserSecurityException(message.getMessage());
        }
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(applicationPassword);
        String encryptedNewPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(newPasswordOfUser);

        // The request object is rebuilt for every call. The helper later fills in the encrypted
        // application password and the key version.
        objecttoSend_ = new UserVOToAdd(userVO, realm);
        objecttoSend_.setPassword(encryptedNewPassword);
        objecttoSend_.setTemplateUser(templateUser);
        objecttoSend_.setAdminUsername(adminUsername);
        objecttoSend_.setAuthenticationID(authenticationID);
        objecttoSend_.setEnableInApplication(addToApplication);
        objecttoSend_.setPeriode(periodeOfChanging);
        MessageBean result;
        try {

            // Exceptions from either attempt are printed and end in a null return, not in a
            // UserSecurityException.
            result = executeAddUser(objecttoSend_, enryptedPassword, realm);
            if (result.getMessage().equalsIgnoreCase("The key version for the encryption is wrong")) {
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationPassword);
                // On retry the application password uses the newest encrypter. The user's new
                // password is re-encrypted with getCookieEncrypter and written back into the
                // shared request object before the second send.
                encryptedNewPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(newPasswordOfUser);
                objecttoSend_.setPassword(encryptedNewPassword);
                result = executeAddUser(objecttoSend_, enryptedPassword, realm);
            }

            return result;

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Stamps the request object with the encrypted application password and the current key
     * version, then posts it to the addUser servlet. Unlike the query-based helpers, this send
     * does not go through checkUrl or getServletConnection.
     */
    private static MessageBean executeAddUser(UserVOToAdd objecttoSend_, String enryptedPassword, String application) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        // The request object is mutated here, so a retry overwrites the first attempt's password
        // and version in the same object.
        objecttoSend_.setApplicationPassword(enryptedPassword);
        objecttoSend_.setVersion(SecurityFactory.getInstance().getActualVersion(application));
        URL servletURL = new URL(URL + "addUser");
        HttpMessage msg = new HttpMessage(servletURL);
        // HttpMessage.sendPostMessage serializes the object into the request body and returns the
        // response stream, which is wrapped and filtered like every other reply.
        ObjectInputStream input = filtered(new ObjectInputStream(msg.sendPostMessage(objecttoSend_)));
        MessageBean result = (MessageBean) input.readObject();
        input.close();

        return result;

    }

    /**
     * Sends the changed user record to the editUser servlet. Success is signalled only by the
     * exact reply text "updated userVO"; every other outcome throws UserSecurityException, and a
     * null userVO returns silently.
     */
    public void editUser(ExtendedUserVO userVO, String authenticationID, String adminUsername, String realm, String applicationpassword) throws UserSecurityException {
        if (userVO == null)
            return;
        // The request is created with an empty realm, and the real realm is then set through
        // setRealm.
        objecttoSend_ = new UserVOToAdd(userVO, "");

        objecttoSend_.setAdminUsername(adminUsername);
        objecttoSend_.setRealm(realm);
        objecttoSend_.setAuthenticationID(authenticationID);
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(applicationpassword);

        MessageBean result;
        try {

            // A null reply makes getMessage throw inside the try, which the catch turns into a
            // UserSecurityException.
            result = executeEditUser(objecttoSend_, enryptedPassword, realm);
            if (result.getMessage().equalsIgnoreCase("The key version for the encryption is wrong")) {
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
                result = executeEditUser(objecttoSend_, enryptedPassword, realm);
            }

        }
        catch (Exception ex) {
            // Unlike most methods here, editUser rethrows failures, wrapping only the exception's
            // message.
            ex.printStackTrace();
            throw new UserSecurityException(ex.getMessage());
        }
        // The comparison is exact and case-sensitive. A reply such as "Updated userVO" is treated
        // as failure and its text becomes the exception message.
        if (!result.getMessage().equals("updated userVO")) {
            throw new UserSecurityException(result.getMessage());
        }
    }

    /**
     * Same POST mechanism as executeAddUser, sent to the editUser servlet. It also stamps the
     * encrypted password and current key version onto the shared request object first.
     */
    private static MessageBean executeEditUser(UserVOToAdd objecttoSend_, String enryptedPassword, String application) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        objecttoSend_.setApplicationPassword(enryptedPassword);
        objecttoSend_.setVersion(SecurityFactory.getInstance().getActualVersion(application));
        URL servletURL = new URL(URL + "editUser");
        HttpMessage msg = new HttpMessage(servletURL);
        ObjectInputStream input = filtered(new ObjectInputStream(msg.sendPostMessage(objecttoSend_)));
        MessageBean result = (MessageBean) input.readObject();
        input.close();

        return result;

    }

    /**
     * Overload without an admin name: null is passed through, and editUser stores it in the
     * request unchanged.
     */
    public void editUser(ExtendedUserVO userVO, String authenticationID, String applicationname, String applicationpassword) throws UserSecurityException {
        editUser(userVO, authenticationID, null, applicationname, applicationpassword);

    }

    /**
     * Looks up an extended user by numeric ID with an admin name and authentication ID. Every
     * argument is required, and the record is tagged with applicationname on success.
     */
    public ExtendedUserVO getUserByIDExtended(Long id, String adminUsername, String authenticationID, String applicationname, String applicationpassword) throws UserSecurityException {
        if (id == null || adminUsername == null || authenticationID == null || applicationname == null || applicationpassword == null)
            throw new UserSecurityException("unsufficient data");
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(applicationname).encrypt(applicationpassword);
        try {

            // The Long is sent as its decimal string; for example, 42L becomes "42".
            ExtendedUserVO vo = executeGetUserByIDExtended(id.toString(), adminUsername, authenticationID, applicationname, encryptedPassword);
            if (vo == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(applicationname).encrypt(applicationpassword);
                vo = executeGetUserByIDExtended(id.toString(), adminUsername, authenticationID, applicationname, encryptedPassword);
            }
            // Only a non-null record is tagged. Null from both attempts is returned unchanged.
            if (vo != null)
                vo.setNameOfCurrentAplication(applicationname);
            return vo;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls the getUserByIDExtended servlet with both the admin name and the authentication ID in
     * the query. The shorter overload below uses a different servlet that omits them.
     */
    private static ExtendedUserVO executeGetUserByIDExtended(String userid, String adminUsername, String authenticationID, String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String useridURLenc = URLEncoder.encode(userid, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        // Parameter order in the query is userID, Authentication_Id, admin, application,
        // appPasswd, and then the key version last.
        String url = URL + "getUserByIDExtended" + "?" + "userID=" + useridURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc + "&" + "application=" + applicationnameURLenc + "&" + "appPasswd="
                + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        ExtendedUserVO vo = (ExtendedUserVO) input.readObject();

        input.close();

        return vo;
    }

    /**
     * A null id returns null without contacting the server. The other arguments are not checked
     * here, and a null among them fails inside the try and also returns null.
     */
    public UserVO getUserByID(Long id, String applicationname, String applicationpassword) throws UserSecurityException {
        if (id == null)
            return null;
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(applicationname).encrypt(applicationpassword);
        try {

            UserVO vo = executeGetUserByID(id.toString(), applicationname, encryptedPassword);
            if (vo == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(applicationname).encrypt(applicationpassword);
                vo = executeGetUserByID(id.toString(), applicationname, encryptedPassword);
            }

            return vo;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends userID, application and the encrypted password to the getUserByID servlet and casts
     * the reply to UserVO.
     */
    private static UserVO executeGetUserByID(String userid, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String useridURLenc = URLEncoder.encode(userid, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        String url = URL + "getUserByID" + "?" + "userID=" + useridURLenc + "&" + "application=" + applicationnameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        UserVO vo = (UserVO) input.readObject();

        input.close();

        return vo;
    }

    /**
     * Same flow as getExtendedUsersOfApplication but returns plain users. Their elements are not
     * tagged with the realm before filtering.
     */
    public Vector getUsersOfApplication(String realm, String applicationpassword, boolean withGroupMembers, boolean includeGloballyDisabledUsers) throws UserSecurityException {
        String choice = null;
        String withGroupUsers = "";
        String includeGloballyDisabledUsersString = "";
        if (withGroupMembers) {
            withGroupUsers = "yes";
        }
        else {
            withGroupUsers = "no";
        }
        if (includeGloballyDisabledUsers) {
            includeGloballyDisabledUsersString = "yes";
        }
        else {
            includeGloballyDisabledUsersString = "no";
        }
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(realm).encrypt(applicationpassword);
        try {
            Vector result = executeGetUsersOfApplication(realm, encryptedPassword, withGroupUsers, includeGloballyDisabledUsersString);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
                result = executeGetUsersOfApplication(realm, encryptedPassword, withGroupUsers, includeGloballyDisabledUsersString);
            }
            // filterUsers receives the vector even when it is null after the retry, and its result
            // is what the caller gets.
            Vector filteredResults = FilterDoubleEntries.filterUsers(result);
            return filteredResults;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls the getAllUsersOffApplication servlet with the same four parameters and the key
     * version as the extended variant.
     */
    private static Vector executeGetUsersOfApplication(String applicationname, String encryptedPassword, String withGroupUsers, String includeGloballyDisabledUsers)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
        String withGroupUsersURLenc = URLEncoder.encode(withGroupUsers, "UTF-8");
        String includeGloballyDisabledUsersURLenc = URLEncoder.encode(includeGloballyDisabledUsers, "UTF-8");
        String url = URL + "getAllUsersOffApplication" + "?" + "application=" + applicationnameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + "groupUsers=" + withGroupUsersURLenc + "&" + "includeGloballyDisabledUsers="
                + includeGloballyDisabledUsersURLenc + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();

        return result;
    }

    /**
     * The shorter overload always includes globally disabled users.
     */
    public Vector getUsersOfApplication(String realm, String applicationpassword, boolean withGroupMembers) throws UserSecurityException {
        return getUsersOfApplication(realm, applicationpassword, withGroupMembers, true);
    }

    /**
     * Asks the server whether a user matching name, full name or e-mail already exists, and
     * returns the server's MessageBean. addUser uses it as a guard.
     */
    public MessageBean existsUser(String username, String fullname, String email, String authenticationID, String adminUsername, String application, String applicationPassword)
            throws UserSecurityException {
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {
            MessageBean result = executeExistsUser(username, fullname, email, authenticationID, adminUsername, application, encryptedPassword);
            // Here the retry test is case-sensitive and needs only a prefix match with the
            // mismatch text. The other MessageBean methods compare the whole text
            // case-insensitively.
            if (result.getMessage().startsWith("The key version for the encryption is wrong")) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeExistsUser(username, fullname, email, authenticationID, adminUsername, application, encryptedPassword);
            }

            return result;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Returning null here leaves the caller to handle the missing MessageBean.
        logger_.error("ERROR, serverconnection");
        return null;
    }

    /**
     * Queries the admin/existsUser servlet. fullname and email must be non-null, because
     * URLEncoder.encode throws on null.
     */
    private static MessageBean executeExistsUser(String username, String fullname, String email, String authenticationID, String adminUsername, String application, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        MessageBean result = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String emailURLenc = URLEncoder.encode(email, "UTF-8");
        String fullnameURLenc = URLEncoder.encode(fullname, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");

        // The servlet path has an "admin/" prefix. Like the other admin servlets, the request
        // carries the admin name and authentication ID.
        String url = URL + "admin/existsUser" + "?" + "username=" + usernameURLenc + "&" + "email=" + emailURLenc + "&" + "fullname=" + fullnameURLenc + "&" + "application=" + applicationURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc
                + "&" + "admin=" + adminUsernameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        result = (MessageBean) input.readObject();

        input.close();

        return result;

    }

    /**
     * Is used to enable user;
     */
    public boolean enableUserInApplication(String username, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException {
        // Enables username in application on behalf of adminUsername. The Integer reply follows
        // the 2-means-retry, 1-means-true convention.
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Integer result = executeEnableUserInApplication(username, authenticationID, adminUsername, application, enryptedPassword);
            // A null reply or a missing argument throws inside the try and is reported as false.
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeEnableUserInApplication(username, authenticationID, adminUsername, application, enryptedPassword);
            }
            // Values other than 1 fall through to the error log and the false return below, the
            // same path exceptions take.
            if (result.intValue() == 1) {
                return true;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This error line is written both after exceptions and after a plain non-1 reply, so it
        // does not by itself mean the connection failed.
        logger_.error("ERROR, serverconnection");
        return false;
    }

    /**
     * Sends username, application, authentication ID and admin name to
     * admin/enableUserInApplication and reads an Integer status.
     */
    private static Integer executeEnableUserInApplication(String username, String authenticationID, String adminUsername, String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");

        String url = URL + "admin/enableUserInApplication" + "?" + "username=" + usernameURLenc + "&" + "application=" + applicationnameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc + "&"
                + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Mirror of enableUserInApplication for disabling. It uses the same Integer convention and
     * logs the same error on any non-true outcome.
     */
    public boolean disableUserInApplication(String username, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException {
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Integer result = executeDisableUserInApplication(username, authenticationID, adminUsername, application, enryptedPassword);
            // 2 triggers one retry with the application's newest cookie encrypter.
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeDisableUserInApplication(username, authenticationID, adminUsername, application, enryptedPassword);
            }
            // Only 1 counts as success.
            if (result.intValue() == 1) {
                return true;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        logger_.error("ERROR, serverconnection");
        return false;
    }

    /**
     * Same query shape as the enable helper, sent to admin/disableUserInApplication.
     */
    private static Integer executeDisableUserInApplication(String username, String authenticationID, String adminUsername, String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");

        String url = URL + "admin/disableUserInApplication" + "?" + "username=" + usernameURLenc + "&" + "application=" + applicationnameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc + "&" + "appPasswd="
                + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Copies the access-control entries of sourceUser to destinationUser. It returns true only for
     * a reply of 1, after at most one retry on 2.
     */
    public boolean copyAcl(String sourceUser, String destinationUser, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException {
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            // Any null argument fails during encoding inside the try and ends in a logged false.
            Integer result = executeCopyAcl(sourceUser, destinationUser, authenticationID, adminUsername, application, enryptedPassword);
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeCopyAcl(sourceUser, destinationUser, authenticationID, adminUsername, application, enryptedPassword);
            }
            if (result.intValue() == 1) {
                return true;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        logger_.error("ERROR, serverconnection");
        return false;
    }

    /**
     * Sends the destination before the source in the query, together with the admin credentials,
     * to admin/copyAcl.
     */
    private static Integer executeCopyAcl(String sourceUser, String destinationUser, String authenticationID, String adminUsername, String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String destinationUserURLenc = URLEncoder.encode(destinationUser, "UTF-8");
        String sourceUserURLenc = URLEncoder.encode(sourceUser, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");

        // The servlet reads the users from the "destination" and "source" parameter names, so
        // swapping the arguments swaps the direction of the copy.
        String url = URL + "admin/copyAcl" + "?" + "destination=" + destinationUserURLenc + "&" + "source=" + sourceUserURLenc + "&" + "application=" + applicationnameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&"
                + "admin=" + adminUsernameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Variant of getUserByIDExtended that needs no admin name or authentication ID. It uses a
     * separate servlet but the same retry and tagging.
     */
    public ExtendedUserVO getUserByIDExtended(Long id, String applicationname, String applicationpassword) throws UserSecurityException {
        if (id == null || applicationname == null || applicationpassword == null)
            throw new UserSecurityException("unsufficient data");
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(applicationname).encrypt(applicationpassword);
        try {

            // This call resolves to the three-argument helper, which sends no admin credentials.
            ExtendedUserVO vo = executeGetUserByIDExtended(id.toString(), applicationname, encryptedPassword);
            if (vo == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(applicationname).encrypt(applicationpassword);
                vo = executeGetUserByIDExtended(id.toString(), applicationname, encryptedPassword);
            }
            if (vo != null)
                vo.setNameOfCurrentAplication(applicationname);
            return vo;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls getUserByIDExtendedWithoutAdmin with only the ID, application and encrypted password.
     */
    private static ExtendedUserVO executeGetUserByIDExtended(String id, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String idURLenc = URLEncoder.encode(id, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        // No Authentication_Id or admin parameter is added to this query.
        String url = URL + "getUserByIDExtendedWithoutAdmin" + "?" + "userID=" + idURLenc + "&" + "application=" + applicationnameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(
                applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        ExtendedUserVO vo = (ExtendedUserVO) input.readObject();

        input.close();
        return vo;
    }

    /**
     * Resolves a user name to its numeric ID. A null reply is retried once with the newest key,
     * and null is returned if the user is still unresolved or an error occurs.
     */
    public Long getUserIDFromName(String username, String application, String applicationPassword) throws UserSecurityException {
        if (username == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            // A null ID cannot be told apart from a stale key, so an unknown user also causes a
            // second request.
            Long id = executeGetUserIDFromName(username, application, encryptedPassword);
            if (id == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                id = executeGetUserIDFromName(username, application, encryptedPassword);
            }
            return id;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends username and application to getUserIDFromName and casts the reply to Long.
     */
    private static Long executeGetUserIDFromName(String username, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        String url = URL + "getUserIDFromName" + "?" + "username=" + usernameURLenc + "&" + "application=" + applicationnameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(
                applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        // A reply of any other type, such as Integer, throws ClassCastException, and the public
        // method returns null.
        Long id = (Long) input.readObject();

        input.close();
        return id;
    }

    /**
     * Lists groups enabled in the application, tags each with the application name and returns the
     * vector produced by FilterDoubleEntries.filterGroups.
     */
    public Vector getGroupsEnabledInApplication(String application, String applicationPassword) throws UserSecurityException {
        if (application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector list = executeGetGroupsEnabledInApplication(application, encryptedPassword);
            if (list == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                list = executeGetGroupsEnabledInApplication(application, encryptedPassword);
            }
            // The tagging loop runs only for a non-null vector. filterGroups is still called with
            // null when both attempts failed.
            if (list != null) {
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    // Unlike the user lists, elements are not null-checked. A null element makes
                    // the call throw, and the whole method returns null.
                    SmallGroupVO vo = (SmallGroupVO) iter.next();
                    vo.setNameOfCurrentAplication(application);
                }

            }
            // The caller gets filterGroups' result, not the tagged vector itself.
            Vector filteredResults = FilterDoubleEntries.filterGroups(list);
            return filteredResults;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries admin/getAllGroupsEnabledInApplication with only the application and encrypted
     * password.
     */
    private static Vector executeGetGroupsEnabledInApplication(String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        String url = URL + "admin/getAllGroupsEnabledInApplication" + "?" + "application=" + applicationnameURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();

        return result;
    }

    /**
     * Adds username to groupname as adminUsername. All six arguments are required, and the Integer
     * reply is mapped to a boolean after at most one retry.
     */
    public boolean addUserToGroup(String username, String groupname, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException {
        if (username == null || application == null || applicationPassword == null || authenticationID == null || adminUsername == null || groupname == null)
            throw new UserSecurityException("unsufficient data");

        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Integer result = executeAddUserToGroup(username, groupname, authenticationID, adminUsername, application, enryptedPassword);
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeAddUserToGroup(username, groupname, authenticationID, adminUsername, application, enryptedPassword);
            }
            // A second 2 after the retry is returned as false, like any other non-1 value.
            if (result.intValue() == 1) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Sends groupname, username, authentication ID, admin name and application to
     * admin/addUserToGroup.
     */
    private static Integer executeAddUserToGroup(String username, String groupname, String authenticationID, String adminUsername, String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        String url = URL + "admin/addUserToGroup" + "?" + "groupname=" + groupnameURLenc + "&" + "username=" + usernameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc + "&" + "application=" + applicationnameURLenc + "&"
                + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Removes username from groupname. Only username, application and password are checked up
     * front; a null groupname, authentication ID or admin name fails during encoding and returns
     * false.
     */
    public boolean removeUserFromGroup(String username, String groupname, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException {
        if (username == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Integer result = executeRemoveUserFromGroup(username, groupname, authenticationID, adminUsername, application, enryptedPassword);
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeRemoveUserFromGroup(username, groupname, authenticationID, adminUsername, application, enryptedPassword);
            }
            if (result.intValue() == 1) {
                return true;
            }
            else {
                return false;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Mirror of executeAddUserToGroup for the admin/removeUserFromGroup servlet.
     */
    private static Integer executeRemoveUserFromGroup(String username, String groupname, String authenticationID, String adminUsername, String application, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "admin/removeUserFromGroup" + "?" + "groupname=" + groupnameURLenc + "&" + "username=" + usernameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc + "&" + "application=" + applicationURLenc + "&"
                + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Fetches users whose entries match regExpression on the server side. The expression is sent
     * as text and not compiled or checked locally.
     */
    public Vector getUserVORegEx(String regExpression, String application, String applicationPassword) throws UserSecurityException {
        if (regExpression == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetUserVORegEx(regExpression, application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetUserVORegEx(regExpression, application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The expression is URL-encoded, so characters such as "+" or "&" reach the server intact;
     * "a+b" is sent as "a%2Bb".
     */
    private static Vector executeGetUserVORegEx(String regExpression, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        // Sent as the regex parameter of admin/getUserVORegEx.
        String regExpressionURLenc = URLEncoder.encode(regExpression, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "admin/getUserVORegEx" + "?" + "regex=" + regExpressionURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(
                application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Extended-record version of getUserVORegEx. Each returned element is tagged with the
     * application name, and the vector is not passed through a duplicate filter.
     */
    public Vector getUserVOExtendedRegEx(String regExpression, String application, String applicationPassword) throws UserSecurityException {
        if (regExpression == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {
            Vector result = executeGetUserVOExtendedRegEx(regExpression, application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetUserVOExtendedRegEx(regExpression, application, encryptedPassword);
            }
            // Every element is cast to ExtendedUserVO and tagged without a null check. A null or
            // foreign element throws and the method returns null.
            if (result != null) {
                Iterator iter = result.iterator();
                while (iter.hasNext()) {
                    ExtendedUserVO vo = (ExtendedUserVO) iter.next();
                    vo.setNameOfCurrentAplication(application);
                }
                return result;
            }
            return result;
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends the expression to admin/getUserVOExtendedRegExp, a different servlet name from the
     * plain variant.
     */
    private static Vector executeGetUserVOExtendedRegEx(String regExpression, String application, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String regExpressionURLenc = URLEncoder.encode(regExpression, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "admin/getUserVOExtendedRegExp" + "?" + "regex=" + regExpressionURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance()
                .getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Creates groupname in the application. It returns true only when the server replies 1, after
     * at most one retry on 2.
     */
    public boolean createGroup(String groupname, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException {
        if (groupname == null || application == null || applicationPassword == null || authenticationID == null || applicationPassword == null || adminUsername == null)
            throw new UserSecurityException("unsufficient data");

        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Integer result = executeCreateGroup(groupname, authenticationID, adminUsername, application, enryptedPassword);
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeCreateGroup(groupname, authenticationID, adminUsername, application, enryptedPassword);
            }
            if (result.intValue() == 1) {
                return true;
            }
            else {
                return false;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Sends groupname, authentication ID, admin name and application to admin/createGroup and
     * reads the Integer status.
     */
    private static Integer executeCreateGroup(String groupname, String authenticationID, String adminUsername, String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        String url = URL + "admin/createGroup" + "?" + "groupname=" + groupnameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc + "&" + "application=" + applicationnameURLenc + "&"
                + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Deletes groupname. It needs every argument and uses the same Integer convention as
     * createGroup.
     */
    public boolean deleteGroup(String groupname, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException {
        if (groupname == null || adminUsername == null || authenticationID == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Integer result = executeDeleteGroup(groupname, authenticationID, adminUsername, application, enryptedPassword);
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeDeleteGroup(groupname, authenticationID, adminUsername, application, enryptedPassword);
            }
            if (result.intValue() == 1) {
                return true;
            }
            else {
                return false;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same query layout as executeCreateGroup, sent to admin/deleteGroup.
     */
    private static Integer executeDeleteGroup(String groupname, String authenticationID, String adminUsername, String applicationname, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

        String url = URL + "admin/deleteGroup" + "?" + "groupname=" + groupnameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc + "&" + "application=" + applicationnameURLenc + "&" + "appPasswd="
                + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(applicationname);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Returns the access-control entries of username. A null vector is retried once, and null is
     * returned on any failure.
     */
    public Vector getAclsOfUser(String username, String application, String applicationPassword) throws UserSecurityException {
        if (username == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetAclsOfUser(username, application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetAclsOfUser(username, application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Queries rights/getAclsOfUser. The "rights/" servlets handle access entries, as the "admin/"
     * ones handle users and groups.
     */
    private static Vector executeGetAclsOfUser(String username, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/getAclsOfUser" + "?" + "username=" + usernameURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(
                application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Group counterpart of getAclsOfUser, with the same null-retry and null-on-error behaviour.
     */
    public Vector getAclsOfGroup(String groupname, String application, String applicationPassword) throws UserSecurityException {
        if (groupname == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetAclsOfGroup(groupname, application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetAclsOfGroup(groupname, application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends groupname and application to rights/getAclsOfGroup.
     */
    private static Vector executeGetAclsOfGroup(String groupname, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/getAclsOfGroup" + "?" + "groupname=" + groupnameURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(
                application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Sets the access level of the entry with the given id for username. id and accessLevel are
     * required here in addition to the name, application and password.
     */
    public boolean setAclsOfUser(String username, Long id, String accessLevel, String authenticationID, String adminUsername, String application, String applicationPassword)
            throws UserSecurityException {
        // authenticationID and adminUsername are not checked here. A null among them throws during
        // encoding and the method returns false.
        if (username == null || application == null || applicationPassword == null || (id == null) || accessLevel == null)
            throw new UserSecurityException("unsufficient data");

        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Integer result = executeSetAclsOfUser(username, id, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeSetAclsOfUser(username, id, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
            }
            if (result.intValue() == 1) {
                return true;
            }
            else {
                return false;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Sends the entry ID as aclId together with the access level and admin credentials to
     * rights/setAclsOfUser.
     */
    private static Integer executeSetAclsOfUser(String username, Long id, String accessLevel, String authenticationID, String adminUsername, String application, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        // The Long ID is sent as its decimal string, for example 7L as "7".
        String idURLenc = URLEncoder.encode(id.toString(), "UTF-8");
        String accessLevelURLenc = URLEncoder.encode(accessLevel, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/setAclsOfUser" + "?" + "username=" + usernameURLenc + "&" + "aclId=" + idURLenc + "&" + "accessLevel=" + accessLevelURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin="
                + adminUsernameURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Group version of setAclsOfUser. Only groupname, application and password are checked; a null
     * id fails on toString in the helper and yields false.
     */
    public boolean setAclsOfGroup(String groupname, Long id, String accessLevel, String authenticationID, String adminUsername, String application, String applicationPassword)
            throws UserSecurityException {
        if (groupname == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Integer result = executeSetAclsOfGroup(groupname, id, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeSetAclsOfGroup(groupname, id, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
            }
            if (result.intValue() == 1) {
                return true;
            }
            else {
                return false;
            }

        }

        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Same query layout as executeSetAclsOfUser with groupname in place of username, sent to
     * rights/setAclsOfGroup.
     */
    private static Integer executeSetAclsOfGroup(String groupname, Long id, String accessLevel, String authenticationID, String adminUsername, String application, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
        String idURLenc = URLEncoder.encode(id.toString(), "UTF-8");
        String accessLevelURLenc = URLEncoder.encode(accessLevel, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/setAclsOfGroup" + "?" + "groupname=" + groupnameURLenc + "&" + "aclId=" + idURLenc + "&" + "accessLevel=" + accessLevelURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc
                + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Returns all resources known for the application, or null if both attempts give null or an
     * error occurs.
     */
    public Vector getAllResourcesOfApplication(String application, String applicationPassword) throws UserSecurityException {
        if (application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetAllResourcesOfApplication(application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetAllResourcesOfApplication(application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Queries rights/getAllResourcesOfApplication with only the application and encrypted
     * password.
     */
    private static Vector executeGetAllResourcesOfApplication(String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/getAllResourcesOfApplication" + "?" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY
                + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Fetches the access entry that username holds on resourceKey. Only application and password
     * are checked up front; a null user or key makes encoding throw and the method returns null.
     */
    public AclVO getAclOfResourceByUser(String username, String resourceKey, String application, String applicationPassword) throws UserSecurityException {
        if (application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {
            AclVO vo = executeGetAclOfResourceByUser(username, resourceKey, application, encryptedPassword);
            if (vo == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                vo = executeGetAclOfResourceByUser(username, resourceKey, application, encryptedPassword);
            }
            return vo;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends username and resourceKey to rights/getAclOfResourceByUser and casts the reply to
     * AclVO.
     */
    private static AclVO executeGetAclOfResourceByUser(String username, String resourceKey, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException,
            ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String resourceKeyURLenc = URLEncoder.encode(resourceKey, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/getAclOfResourceByUser" + "?" + "username=" + usernameURLenc + "&" + "resourceKey=" + resourceKeyURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory
                .getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        AclVO vo = (AclVO) input.readObject();

        input.close();
        return vo;
    }

    /**
     * Group counterpart of getAclOfResourceByUser, with the same partial argument check and null
     * fallback.
     */
    public AclVO getAclOfResourceByGroup(String groupname, String resourceKey, String application, String applicationPassword) throws UserSecurityException {
        if (application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {
            AclVO vo = executeGetAclOfResourceByGroup(groupname, resourceKey, application, encryptedPassword);
            if (vo == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                vo = executeGetAclOfResourceByGroup(groupname, resourceKey, application, encryptedPassword);
            }
            return vo;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends groupname and resourceKey to rights/getAclOfResourceByGroup.
     */
    private static AclVO executeGetAclOfResourceByGroup(String groupname, String resourceKey, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException,
            ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
        String resourceKeyURLenc = URLEncoder.encode(resourceKey, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/getAclOfResourceByGroup" + "?" + "groupname=" + groupnameURLenc + "&" + "resourceKey=" + resourceKeyURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance()
                .getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        AclVO vo = (AclVO) input.readObject();

        input.close();
        return vo;
    }

    /**
     * Creates an access entry for a user or a group on resourceKey. The server reports the outcome
     * as a MessageBean; an error message makes this method throw, and other failures return false.
     */
    public boolean createAcl(String username, String groupname, String resourceKey, String accessLevel, String authenticationID, String adminUsername, String application, String applicationPassword)
            throws UserSecurityException {
        if (application == null || applicationPassword == null || adminUsername == null || authenticationID == null || resourceKey == null || accessLevel == null)
            throw new UserSecurityException("unsufficient data");

        // Either username or groupname may be absent. Each is sent as an empty string, because the
        // encoding step rejects null.
        if (username == null)
            username = "";
        if (groupname == null)
            groupname = "";

        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {
            MessageBean message = executeCreateAcl(username, groupname, resourceKey, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
            // The retry is chosen by a full, case-insensitive match on the key-mismatch text.
            if (message.getMessage().equalsIgnoreCase("The key version for the encryption is wrong")) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                message = executeCreateAcl(username, groupname, resourceKey, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
            }
            // The error text from the server becomes the message of the thrown
            // UserSecurityException.
            if (message.isError()) {
                throw new UserSecurityException(message.getMessage());
            }
            // Any MessageBean that is not an error counts as success, whatever its text.
            return true;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an I/O, deserialization or other caught failure.
        return false;

    }

    /**
     * Sends groupname, username, access level, resource key and admin credentials to
     * rights/createAcl, and reads a MessageBean.
     */
    private static MessageBean executeCreateAcl(String username, String groupname, String resourceKey, String accessLevel, String authenticationID, String adminUsername, String application, String encryptedPassword)
            throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;
        MessageBean result = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");

        String accessLevelURLenc = URLEncoder.encode(accessLevel, "UTF-8");
        String resourceKeyURLenc = URLEncoder.encode(resourceKey, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        // adminUsername is encoded only when present and otherwise sent as an empty value. The
        // public caller has already rejected null.
        String adminUsernameURLenc = "";
        if (adminUsername != null)
            adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/createAcl" + "?" + "groupname=" + groupnameURLenc + "&" + "username=" + usernameURLenc + "&" + "accessLevel=" + accessLevelURLenc + "&" + "resourceKey=" + resourceKeyURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "admin=" + adminUsernameURLenc + "&"
                + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        result = (MessageBean) input.readObject();

        input.close();
        return result;

    }

    /**
     * Deletes the access entry with the given id. It returns true only for a reply of 1.
     */
    public boolean deleteAcl(Long id, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException {
        if (application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            // id is not checked up front, so a null id throws on toString inside the try and the
            // method returns false.
            Integer result = executeDeleteAcl(id.toString(), authenticationID, adminUsername, application, enryptedPassword);
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeDeleteAcl(id.toString(), authenticationID, adminUsername, application, enryptedPassword);
            }
            if (result.intValue() == 1) {
                return true;
            }
            else {
                return false;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Sends the entry ID as aclId, then the admin name, application and authentication ID, to
     * rights/deleteAcl.
     */
    private static Integer executeDeleteAcl(String aclId, String authenticationID, String adminUsername, String application, String encryptedPassword) throws UnsupportedEncodingException,
            IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String aclIdURLenc = URLEncoder.encode(aclId, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "rights/deleteAcl" + "?" + "aclId=" + aclIdURLenc + "&" + "admin=" + adminUsernameURLenc + "&" + "application=" + applicationURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "appPasswd="
                + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Returns a user's access information by numeric user ID. It shares its servlet with the
     * by-name overload below.
     */
    public Vector getAccessrightsByUser(Long id, String application, String applicationPassword) throws UserSecurityException {
        if (id == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetAccessrightsByUser(id, application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetAccessrightsByUser(id, application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends userID to rights/getInformationAboutUserForResource. The by-name helper sends username
     * to the same servlet, which tells the two apart by parameter name.
     */
    private static Vector executeGetAccessrightsByUser(Long userid, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String useridURLenc = URLEncoder.encode(userid.toString(), "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        // The ID is turned into its decimal string before encoding.
        String url = URL + "rights/getInformationAboutUserForResource" + "?" + "userID=" + useridURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance()
                .getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * By-name overload of getAccessrightsByUser, with the same null-retry and null-on-error
     * behaviour.
     */
    public Vector getAccessrightsByUser(String username, String application, String applicationPassword) throws UserSecurityException {
        if (username == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetAccessrightsByUser(username, application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetAccessrightsByUser(username, application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same servlet as the ID variant, with a username parameter instead of userID.
     */
    private static Vector executeGetAccessrightsByUser(String username, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
            ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        // Java picks this helper over the Long one by the String type of username at the call
        // site.
        String url = URL + "rights/getInformationAboutUserForResource" + "?" + "username=" + usernameURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance()
                .getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Checks whether username with authentication ID id is allowed in application. Unlike the
     * other methods, it takes the application password from the application's ConfigLoader instead
     * of a parameter.
     */
    public boolean checkLogin(String username, String id, String application) throws UserSecurityException {
        if (username == null || application == null || id == null)
            throw new UserSecurityException("unsufficient data");

        // The "applicationPassword" property must be configured for application. A missing value
        // is passed to encrypt, and whatever that does happens outside the try.
        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(ConfigLoader.getInstance(application).getProperties().getProperty("applicationPassword"));
        try {
            Integer result = executeCheckLogin(username, id, application, encryptedPassword);
            // 2 triggers one retry with the newest encrypter, which re-reads the same configured
            // password.
            if (result.intValue() == 2) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(ConfigLoader.getInstance(application).getProperties().getProperty("applicationPassword"));
                result = executeCheckLogin(username, id, application, encryptedPassword);
            }
            if (result.intValue() == 1) {
                return true;
            }
            else {
                return false;
            }

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Sends username, authentication ID, application and encrypted password to
     * isUserAllowedInApplication and reads an Integer status.
     */
    private static Integer executeCheckLogin(String username, String authenticationID, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException,
            ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String usernameURLenc = URLEncoder.encode(username, "UTF-8");
        String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "/isUserAllowedInApplication" + "?" + "username=" + usernameURLenc + "&" + "Authentication_Id=" + authenticationIDURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory
                .getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Integer result = (Integer) input.readObject();

        input.close();
        return result;

    }

    /**
     * Lists all institutes visible to the application. Null after the retry or on error is
     * returned as null.
     */
    public Vector getAllInstitutes(String application, String applicationPassword) throws UserSecurityException {
        if (application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetAllInstitutes(application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetAllInstitutes(application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Queries institut/getAllInstitutes with only the application and encrypted password.
     */
    private static Vector executeGetAllInstitutes(String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "/institut/getAllInstitutes" + "?" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&" + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Lists the users of one institute for an admin. All four arguments are required, and the Long
     * ID is sent as its decimal string.
     */
    public Vector getAllUsersFromInstitut(Long institutId, String adminusername, String application, String applicationPassword) throws UserSecurityException {
        if (adminusername == null || institutId == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetAllUsersFromInstitut(institutId.toString(), adminusername, application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetAllUsersFromInstitut(institutId.toString(), adminusername, application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends institutId, admin name, application and encrypted password to
     * institut/getAllUsersFromInstitut.
     */
    private static Vector executeGetAllUsersFromInstitut(String instituteId, String adminusername, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException,
            ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String instituteIdURLenc = URLEncoder.encode(instituteId, "UTF-8");
        String adminusernameURLenc = URLEncoder.encode(adminusername, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "/institut/getAllUsersFromInstitut" + "?" + "institutId=" + instituteIdURLenc + "&" + "admin=" + adminusernameURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&"
                + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Lists users that have propertyKey set, on behalf of adminusername, with the usual null-retry
     * on a stale key.
     */
    public Vector getAllUsersWithProperty(String propertyKey, String adminusername, String application, String applicationPassword) throws UserSecurityException {
        if (adminusername == null || propertyKey == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(applicationPassword);
        try {

            Vector result = executeGetAllUsersWithProperty(propertyKey, adminusername, application, encryptedPassword);
            if (result == null) {
                logger_.info("Changing to a new Cookie key");
                encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
                result = executeGetAllUsersWithProperty(propertyKey, adminusername, application, encryptedPassword);
            }
            return result;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends propertyKey and the admin name to admin/getUsersWithPropertyKey.
     */
    private static Vector executeGetAllUsersWithProperty(String propertyKey, String adminusername, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException,
            ClassNotFoundException, ProtocolException {
        URLConnection servletConnection = null;

        String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
        String propertyKeyURLenc = URLEncoder.encode(propertyKey, "UTF-8");
        String adminusernameURLenc = URLEncoder.encode(adminusername, "UTF-8");
        String applicationURLenc = URLEncoder.encode(application, "UTF-8");

        String url = URL + "/admin/getUsersWithPropertyKey" + "?" + "propertyKey=" + propertyKeyURLenc + "&" + "admin=" + adminusernameURLenc + "&" + "application=" + applicationURLenc + "&" + "appPasswd=" + encryptedURLPswd + "&"
                + VERSION_OF_KEY + SecurityFactory.getInstance().getActualVersion(application);

        checkUrl(url);
        servletConnection = getServletConnection(url);
        ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
        Vector result = (Vector) input.readObject();

        input.close();
        return result;

    }

    /**
     * Fetches the cookie key for applicationname as a String. No application password or key
     * version is sent, and there is no retry.
     */
    public String getCookieKey(String applicationname) throws UserSecurityException {
        URLConnection servletConnection = null;
        // Starts as the empty string, so an I/O failure or a deserialization failure returns ""
        // rather than null.
        String cookieKey = "";
        try {
            // applicationname is appended without URL-encoding and the URL does not go through
            // checkUrl.
            String url = URL + "cookie/getCookieKey" + "?" + "application=" + applicationname;

            // Only ClassNotFoundException and IOException are caught. A null connection from
            // getServletConnection throws a NullPointerException here, which reaches the caller.
            servletConnection = getServletConnection(url);
            ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
            cookieKey = (String) input.readObject();
            logger_.debug("received encrypted Cookie Key");
            input.close();
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            logger_.error("error at login attempt");
        }

        // A serialized null reply is returned as null; an exception before the read leaves "".
        return cookieKey;
    }

    /**
     * Ends the server-side session of username in applicationname and returns the server's Boolean
     * answer. An I/O or deserialization failure returns false.
     */
    public boolean logoutUser(String username, String applicationname) throws UserSecurityException {
        if (username == null || applicationname == null)
            throw new UserSecurityException("unsufficient data");

        URLConnection servletConnection = null;

        try {
            String usernameURLenc = URLEncoder.encode(username, "UTF-8");
            String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");

            // Both values are URL-encoded. No password, key version or checkUrl call is involved.
            String url = URL + "logoutUser" + "?" + "application=" + applicationnameURLenc + "&" + "username=" + usernameURLenc;

            servletConnection = getServletConnection(url);
            ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
            // A null Boolean reply is logged and then throws a NullPointerException on
            // booleanValue, which is not caught here.
            Boolean result = (Boolean) input.readObject();
            logger_.info("Logged out successfully: " + result);
            input.close();
            return result.booleanValue();
        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            logger_.error("error at login attempt");
        }

        // Any other exception type escapes to the caller instead of producing false.
        return false;
    }

    /**
     * Asks the server for a fresh authentication ID for username and returns it. Every non-success
     * path ends in a UserSecurityException.
     */
    public String refreshAuthenticationId(String username, String authenticationId, String realm) throws UserSecurityException {
        URLConnection servletConnection = null;

        if (username == null || authenticationId == null || realm == null)
            throw new UserSecurityException("unsufficient data");

        try {
            String usernameURLenc = URLEncoder.encode(username, "UTF-8");
            String authenticationIdURLenc = URLEncoder.encode(authenticationId, "UTF-8");
            // The realm's cookie lifetime is sent as a decimal string. The realm itself is not
            // part of the query.
            String maxAgeURLEnc = URLEncoder.encode(String.valueOf(ConfigLoader.getInstance(realm).getCookieMaxAge()), "UTF-8");
            // COOKIE_MAX_AGE is concatenated directly with the encoded lifetime, as in the login
            // methods.
            String url = URL + "refreshAuthenticationId" + "?" + "username=" + usernameURLenc + "&" + "Authentication_Id=" + authenticationIdURLenc + "&" + COOKIE_MAX_AGE + maxAgeURLEnc;
            servletConnection = getServletConnection(url);
            ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
            String authId = (String) input.readObject();
            // The server signals failure with the string "false", compared case-insensitively. Any
            // other string is taken as the new ID, and a null reply throws on equalsIgnoreCase.
            if (authId.equalsIgnoreCase("false"))
                throw new UserSecurityException("The refresh of the authentication ID did not work");
            else
                return authId;

        }
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (IOException ioe) {
            logger_.error("error at login attempt");
        }

        // Reached after a caught I/O or deserialization failure, and reports it with the same
        // message as a "false" reply.
        throw new UserSecurityException("The refresh of the authentication ID did not work");
    }
}
