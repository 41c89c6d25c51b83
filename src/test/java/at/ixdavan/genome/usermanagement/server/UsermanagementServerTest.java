/*
 * Runs the user-management server end to end against one host that a class-level setup starts
 * once. The setup makes a self-signed keystore, starts the host with an extra HTTPS connector, and
 * registers three applications that reach the server over EJB, HTTP and HTTPS, each with its
 * properties file for the client library. Tests then log in through ServerConnection and the
 * session beans, or drive the web console through post, get, upload, link and submit. Those
 * helpers share one default CookieManager, so the console session carries from request to request,
 * and results are checked in the database through sql. Every created name carries RUN, and the
 * shared USER with its read-only ACL on "samples" is the fixture the client-side tests rely on.
 */
package at.ixdavan.genome.usermanagement.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.cache.PermissionCache;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.utils.IdentificationInterface;
import at.ixdavan.genome.usermanagement.utils.UsermanagementFactory;
import at.ixdavan.genome.usermanagement.utils.UsermanagementInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Management.acl.AclManager;
import server.Management.acl.AclManagerHome;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.group.GroupManagementHome;
import server.Management.institut.InstitutManager;
import server.Management.institut.InstitutManagerHome;
import server.Management.resource.ResourceManager;
import server.Management.resource.ResourceManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;
import at.ixdavan.genome.usermanagement.testclasses.TestAdmin;
import at.ixdavan.genome.web.utils.mail.MailManager;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user-management server in the host. A client application, registered by the administrator's calls on the
 * session beans, logs a user in through the client library (its &lt;app&gt;.properties beside the classes folder) and
 * reads the user's access level; the administration console of UsermanagementWeb is used as a browser does (its
 * forms posted with the session cookie); TestAdmin and MailManager are started from their main. One host for all:
 * the client library keeps its naming context and beans in static singletons.
 */
public class UsermanagementServerTest
{
    /**
     * Milliseconds modulo 1,000,000 written in base 36, so at most four characters: 123456 gives
     * "2n9c" and 999999 gives "lflr". Appended to every name the tests create, it keeps a rerun
     * against the same database from meeting rows an earlier run left behind.
     */
    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);

    /**
     * The three application names differ only in the transport their properties file selects; all
     * three share APP_PASSWORD as their application key.
     */
    static final String APP_EJB = "umtest_ejb_" + RUN;

    static final String APP_HTTP = "umtest_http_" + RUN;

    static final String APP_HTTPS = "umtest_https_" + RUN;

    static final String APP_PASSWORD = "app-key-" + RUN;

    /**
     * One user for all tests and all three applications; register creates it only on its first
     * call and enables it in each application.
     */
    static final String USER = "alice_" + RUN;

    /**
     * At least nine characters, as the server's password rule demands, and the same for USER and
     * REALM_ADMIN.
     */
    static final String PASSWORD = "Alice-pw1";

    /**
     * Created once by groupAndRealmAdmin and made administrator of APP_EJB only, so the realm
     * tests can compare his own realm with another.
     */
    static final String REALM_ADMIN = "dave" + RUN;

    /**
     * Counter for groupAndRealmAdmin, so each call gets a group name of its own within one run.
     */
    static int groups;

    static ServerHost host;

    /**
     * Address of the UsermanagementWeb context; post, get, upload and submit append a path below
     * it.
     */
    static String base;

    /**
     * The folder above the classes folder, where the client library looks for <app>.properties. In
     * the regex the dots match any character, including the slashes of the package path, so
     * ".../target/classes/at/ixdavan/genome/usermanagement/serverconnection/ServerConnection.class"
     * becomes ".../target/".
     */
    static final File DIR = new File(ServerConnection.class.getResource("ServerConnection.class").getPath()
        .replaceAll("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection.class", "")
        .replaceAll("classes/", ""));

    @BeforeClass
    public static void startAndRegister() throws Exception
    {
        // An absolute path, because keytool runs as a separate process and the host and the HTTPS
        // properties file read the same file.
        File keystore = new File("target/um-https.jks").getAbsoluteFile();
        // Removed first because keytool -genkeypair refuses an alias that is already in the
        // keystore, which would fail the exit-code check on a second run.
        keystore.delete();
        // Exit code 0 means the key pair was written. The store and key passwords must match
        // keystorePass below, and the localhost SAN lets the client accept the certificate for the
        // name in https_url.
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
            keystore.getPath(), "-storetype", "JKS", "-storepass", "changeit", "-keypass", "changeit", "-alias", "tomcat",
            "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "san=dns:localhost").inheritIO().start().waitFor());
        // Settings for the host's additional TLS connector. The same port and keystore go into
        // APP_HTTPS's properties, so client and host agree.
        Properties https = new Properties();
        https.setProperty("ssl", "true");
        https.setProperty("sslProtocol", "TLS");
        https.setProperty("https", String.valueOf(ServerHost.freePort()));
        https.setProperty("keystoreFile", keystore.getPath());
        https.setProperty("keystorePass", "changeit");
        // Everything below needs the running host: the bean lookups in register go to its naming
        // service on port 1099, and base is read from it.
        host = ServerHost.start(https, "UsermanagementWeb", "041_web/src/main/usermanagementweb");
        base = host.url("UsermanagementWeb");
        // Installed once for the whole class, so every HttpURLConnection sends and stores the
        // console's session cookie. Tests that need a fresh session empty its store.
        CookieHandler.setDefault(new CookieManager());
        // Set before the first bean call in register, as a file URL ending in a slash.
        System.setProperty("jboss.server.config.url", "file:" + new File("target/umconf/conf").getAbsolutePath() + "/");
        // Each application is registered before its properties file is written, because the file
        // only tells the client library where the server is; the key it holds must already be on
        // the server.
        register(APP_EJB);
        properties(APP_EJB, "protocol=EJB\njava.naming.factory.initial=org.jnp.interfaces.NamingContextFactory\n"
            + "java.naming.provider.url=localhost:1099\n");
        // The HTTP transport talks to the host's plain connector, whose port is known only after
        // the host has started.
        register(APP_HTTP);
        properties(APP_HTTP, "protocol=HTTP\nhttp_url=localhost\nhttp_port=" + host.getHttpPort() + "\n");
        register(APP_HTTPS);
        // The keystore file doubles as the trust store for the HTTPS client, as
        // loginOverHttpsReadsTheAccessLevel relies on.
        properties(APP_HTTPS, "protocol=HTTPS\nhttps_url=localhost\nhttps_port=" + https.getProperty("https")
            + "\nkeystorefile=" + keystore.getPath() + "\n");
    }

    @AfterClass
    public static void stop()
    {
        // Only the properties files are removed. Applications, users and rows the tests made stay
        // in the database, which is why their names carry RUN.
        new File(DIR, APP_EJB + ".properties").delete();
        new File(DIR, APP_HTTP + ".properties").delete();
        new File(DIR, APP_HTTPS + ".properties").delete();
        // Undoes the process-wide handler set in startAndRegister, so later classes in the same
        // JVM don't inherit the console session.
        CookieHandler.setDefault(null);
        // host is null when startAndRegister failed before the host came up.
        if (host != null)
        {
            host.close();
        }
    }

    /**
     * Looks up a session bean's home in the host's JNDI naming service on localhost:1099 and
     * narrows it to the given home interface. Callers cast the result and call create() to get the
     * remote bean.
     */
    static Object home(String name, Class type) throws Exception
    {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        // Each call builds a new InitialContext, so no naming state is shared between lookups
        // here.
        return PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type);
    }

    /** What the administrator does for a new application: register it with its key, a user, a resource and an ACL. */
    static void register(String app) throws Exception
    {
        ApplicationManager apps = ((ApplicationManagerHome) home("ApplicationManager", ApplicationManagerHome.class)).create();
        assertTrue(apps.addApplication(app));
        assertTrue(apps.editApplicationPassword(app, APP_PASSWORD));
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager",
            AuthenticationManagerHome.class)).create();
        // getCookieKey returns the current cookie key encrypted with the application's key.
        // Decrypted, it is the DES key followed by a five-character version, as loginRules splits
        // it.
        String keyAndVersion = new DesEncrypter(APP_PASSWORD).decrypt(auth.getCookieKey(app));
        // Passwords sent to the beans are DES-encrypted with the current cookie key, so the first
        // length - 5 characters become that key.
        DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        // register runs three times with the same USER; only the first call creates it, and a
        // rerun never does because USER holds RUN.
        if (users.getUserIDFromName(USER) == null)
        {
            // The message goes into the assertion so a refused creation shows the server's reason.
            MessageBean created = users.createUser(USER, "Alice Test", cookie.encrypt(PASSWORD), true, "never");
            assertFalse(created.getMessage(), created.isError());
        }
        // Each of the three applications enables USER separately; without this the login is
        // refused with "not allowed in application", as loginRules shows for carol.
        assertTrue(apps.addUserToApplication(app, USER));
        ResourceManager resources = ((ResourceManagerHome) home("ResourceManager", ResourceManagerHome.class)).create();
        // The resource offers read, write and delete, but the ACL below grants USER only "R|".
        // That is why the tests find R granted and W and D refused.
        assertTrue(resources.createResource(app, "samples", "the samples", "R|W|D|"));
        AclManager acls = ((AclManagerHome) home("AclManager", AclManagerHome.class)).create();
        // The null is the group argument: the ACL is for the user alone.
        MessageBean acl = acls.createAcl(app, "samples", USER, null, "R|");
        assertFalse(acl.getMessage(), acl.isError());
    }

    static void properties(String app, String settings) throws Exception
    {
        FileOutputStream out = new FileOutputStream(new File(DIR, app + ".properties"));
        // Appended after the transport settings, so each file holds its protocol lines, the
        // application key, and a cookie age of 600 seconds. The client library reads it by
        // application name from DIR.
        out.write((settings + "applicationPassword=" + APP_PASSWORD + "\nCookieMaxAgeInSeconds=600\n").getBytes());
        out.close();
    }

    @Test
    public void loginOverEjbReadsTheAccessLevel() throws Exception
    {
        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP_EJB);
        AuthenticationToken token = connection.authenticateUser(APP_EJB, USER, PASSWORD, APP_PASSWORD, "127.0.0.1");
        assertFalse(token.getErrorMessage(), token.isError());
        assertNotNull(token.getAuthenticationID());
        assertTrue(connection.checkLogin(USER, token.getAuthenticationID(), APP_EJB));
        // PermissionCache answers the same question as hasUserAccessLevel, here for the level the
        // ACL grants.
        assertTrue(PermissionCache.hasPermission(USER, token.getAuthenticationID(), APP_EJB, "samples", "R", APP_PASSWORD));
        // W is offered by the resource but not granted by the ACL, so this checks that the answer
        // follows the ACL rather than the resource.
        assertFalse(connection.hasUserAccessLevel(USER, token.getAuthenticationID(), APP_EJB, "samples", "W", APP_PASSWORD));
        assertEquals(USER, connection.getUserVOExtended(USER, token.getAuthenticationID(), APP_EJB, APP_PASSWORD).getName());
        // After logoutUser the authentication id no longer counts, so checkLogin must fail with
        // the same id.
        assertTrue(connection.logoutUser(USER, APP_EJB));
        assertFalse(connection.checkLogin(USER, token.getAuthenticationID(), APP_EJB));

        // A wrong password gets the same message as an unknown user name.
        assertEquals("wrong username or password",
            connection.authenticateUser(APP_EJB, USER, "Wrong-pw1", APP_PASSWORD, "127.0.0.1").getErrorMessage());
    }

    /** The utilities' client-side user management grants a resource only at the access levels the user holds. */
    @Test
    public void genomeUserManagementAsksForTheAccessLevel() throws Exception
    {
        UsermanagementInterface um = UsermanagementFactory.getInstance(UsermanagementFactory.GENOME_USERMANAGEMENT, APP_EJB);
        // The login goes through the factory's GENOME_USERMANAGEMENT implementation for APP_EJB,
        // so it uses the same client library and properties file as the ServerConnection tests.
        IdentificationInterface id = um.login(USER, PASSWORD);
        assertTrue(um.hasAccessToResource("samples", "R", id));
        assertFalse(um.hasAccessToResource("samples", "W", id));
    }

    @Test
    public void loginOverHttpReadsTheAccessLevel() throws Exception
    {
        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP_HTTP);
        AuthenticationToken token = connection.authenticateUser(APP_HTTP, USER, PASSWORD, APP_PASSWORD, "127.0.0.1");
        assertFalse(token.getErrorMessage(), token.isError());
        assertTrue(connection.checkLogin(USER, token.getAuthenticationID(), APP_HTTP));
        assertTrue(PermissionCache.hasPermission(USER, token.getAuthenticationID(), APP_HTTP, "samples", "R", APP_PASSWORD));
        // D, like W, is offered by the resource but not in USER's ACL.
        assertFalse(connection.hasUserAccessLevel(USER, token.getAuthenticationID(), APP_HTTP, "samples", "D", APP_PASSWORD));
        assertTrue(connection.logoutUser(USER, APP_HTTP));
        assertFalse(connection.checkLogin(USER, token.getAuthenticationID(), APP_HTTP));
    }

    /** A logged-in user saves his own account over HTTP; after the logout the server refuses the same edit. */
    @Test
    public void editUserOverHttpReportsTheServersRefusal() throws Exception
    {
        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP_HTTP);
        AuthenticationToken token = connection.authenticateUser(APP_HTTP, USER, PASSWORD, APP_PASSWORD, "127.0.0.1");
        assertFalse(token.getErrorMessage(), token.isError());
        ExtendedUserVO vo = connection.getUserVOExtended(USER, token.getAuthenticationID(), APP_HTTP, APP_PASSWORD);
        // The first edit, while logged in, must come back without an exception; the value object
        // is saved unchanged.
        connection.editUser(vo, token.getAuthenticationID(), APP_HTTP, APP_PASSWORD);
        assertTrue(connection.logoutUser(USER, APP_HTTP));
        try
        {
            // The same value object and the now-ended id. The HTTP transport has to turn the
            // server's refusal into a UserSecurityException carrying the server's message.
            connection.editUser(vo, token.getAuthenticationID(), APP_HTTP, APP_PASSWORD);
            fail("edit after logout reported as done");
        }
        catch (UserSecurityException refused)
        {
            // The exact text comes from the server side, so this checks that the message crosses
            // the HTTP transport unchanged.
            assertEquals("User is not logged in, ID unknown (ValueObject created at Client?)", refused.getMessage());
        }
    }

    /** The administrator over HTTP: a password for a user name that is not there, an ACL after his logout; both refused. */
    @Test
    public void adminJobsOverHttpReportTheServersRefusal() throws Exception
    {
        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP_HTTP);
        // The console's built-in administrator logs in through the client application's own
        // connection and key.
        AuthenticationToken token = connection.authenticateUser(APP_HTTP, "admin", "umAdmin1!", APP_PASSWORD, "127.0.0.1");
        assertFalse(token.getErrorMessage(), token.isError());
        // No user of that name exists, so the returned MessageBean must carry an error rather than
        // a silent success.
        MessageBean changed = connection.changePassword("nobody" + RUN, "admin", token.getAuthenticationID(), "Nobody-pw1",
            null, null, APP_HTTP, APP_PASSWORD);
        assertTrue(changed.getMessage(), changed.isError());
        assertTrue(connection.logoutUser("admin", APP_HTTP));
        // After the logout the token's id is stale, so createAcl must report false instead of
        // creating the ACL.
        assertFalse(connection.createAcl(USER, null, "samples", "R|", token.getAuthenticationID(), "admin", APP_HTTP,
            APP_PASSWORD));
    }

    /** A user's extended data by id goes to the application's administrator, logged in; not to another user. */
    @Test
    public void userByIdExtendedOverHttpOnlyForTheAdministrator() throws Exception
    {
        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP_HTTP);
        // The user's numeric id comes from the server by name; no login is needed for that lookup.
        Long id = connection.getUserIDFromName(USER, APP_HTTP, APP_PASSWORD);
        AuthenticationToken user = connection.authenticateUser(APP_HTTP, USER, PASSWORD, APP_PASSWORD, "127.0.0.1");
        // A logged-in user who does not administer the application gets null, not even his own
        // record.
        assertEquals(null, connection.getUserByIDExtended(id, USER, user.getAuthenticationID(), APP_HTTP, APP_PASSWORD));
        AuthenticationToken admin = connection.authenticateUser(APP_HTTP, "admin", "umAdmin1!", APP_PASSWORD, "127.0.0.1");
        // The administrator gets the full record; its name proves it is the same user looked up by
        // id.
        assertEquals(USER, connection.getUserByIDExtended(id, "admin", admin.getAuthenticationID(), APP_HTTP, APP_PASSWORD).getName());
        assertTrue(connection.logoutUser("admin", APP_HTTP));
    }

    /** The HTTPS transport trusts the host's certificate through the keystore file its properties name. */
    @Test
    public void loginOverHttpsReadsTheAccessLevel() throws Exception
    {
        // The connection reads https_url, https_port and keystorefile from APP_HTTPS.properties; a
        // handshake failure would show as an error token here.
        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP_HTTPS);
        AuthenticationToken token = connection.authenticateUser(APP_HTTPS, USER, PASSWORD, APP_PASSWORD, "127.0.0.1");
        assertFalse(token.getErrorMessage(), token.isError());
        assertTrue(PermissionCache.hasPermission(USER, token.getAuthenticationID(), APP_HTTPS, "samples", "R", APP_PASSWORD));
        assertTrue(connection.logoutUser(USER, APP_HTTPS));
        assertFalse(connection.checkLogin(USER, token.getAuthenticationID(), APP_HTTPS));
    }

    /**
     * The rules a login rests on: the application's key (encrypted with the newest cookie key; an old key version gets
     * 2 so that the client fetches the new key), a user disabled for application logins, a user not enabled in the
     * application, a login that has run out not renewed, and a logout ending the authentication id.
     */
    @Test
    public void loginRules() throws Exception
    {
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager",
            AuthenticationManagerHome.class)).create();
        // The key is fetched the same way as in register, but the version is kept too, because
        // isApplicationRegistered takes it.
        String keyAndVersion = new DesEncrypter(APP_PASSWORD).decrypt(auth.getCookieKey(APP_EJB));
        String version = keyAndVersion.substring(keyAndVersion.length() - 5);
        DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
        // 1: the application key, encrypted with the current cookie key, matches under the current
        // version.
        assertEquals(1, auth.isApplicationRegistered(APP_EJB, cookie.encrypt(APP_PASSWORD), version));
        // 0 both for a wrong key and for an unknown application, so the answer does not reveal
        // which of the two failed.
        assertEquals(0, auth.isApplicationRegistered(APP_EJB, cookie.encrypt("not-the-key"), version));
        assertEquals(0, auth.isApplicationRegistered("no_such_app_" + RUN, cookie.encrypt(APP_PASSWORD), version));
        // Picks a version guaranteed to differ from the current one: a current "00003" sends
        // "99999", and only a current "99999" sends "00001". A stale version with the right key
        // must give 2.
        assertEquals(2, auth.isApplicationRegistered(APP_EJB, cookie.encrypt(APP_PASSWORD), "99999".equals(version) ? "00001" : "99999"));
        // An unknown application gets an empty string rather than an exception.
        assertEquals("", auth.getCookieKey("no_such_app_" + RUN));

        server.Management.rights.RightsManagement rights = ((server.Management.rights.RightsManagementHome) home(
            "RightsManagement", server.Management.rights.RightsManagementHome.class)).create();
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        String other = "carol_" + RUN;
        // carol exists but was never added to APP_EJB, which isolates the "not allowed in
        // application" rule from the password check.
        assertFalse(users.createUser(other, "Carol Test", cookie.encrypt("Carol-pw1"), true, "never").isError());
        // The last argument, 60, is passed to both authenticateUser and refreshAuthenticationID.
        assertEquals("user " + other + " is not allowed in application " + APP_EJB,
            rights.authenticateUser(APP_EJB, other, cookie.encrypt("Carol-pw1"), "127.0.0.1", Long.valueOf(60)).getErrorMessage());
        // A password under the length rule is refused at creation; only the prefix of the server's
        // message is compared.
        assertTrue(users.createUser(other + "x", "Weak", cookie.encrypt("weak"), true, "never").getMessage()
            .startsWith("password must execced 8 characters"));

        AuthenticationToken token = rights.authenticateUser(APP_EJB, USER, cookie.encrypt(PASSWORD), "127.0.0.1", Long.valueOf(60));
        assertFalse(token.getErrorMessage(), token.isError());
        assertTrue(auth.isLogged(USER, token.getAuthenticationID()));
        // Refreshing hands out a new id and ends the old one, so a client must use the returned id
        // from then on.
        String renewed = rights.refreshAuthenticationID(USER, token.getAuthenticationID(), Long.valueOf(60));
        assertFalse(auth.isLogged(USER, token.getAuthenticationID()));
        assertTrue(auth.isLogged(USER, renewed));
        // An id that was never issued is answered with the string "false", not with an exception.
        assertEquals("false", rights.refreshAuthenticationID(USER, "not-the-id", Long.valueOf(60)));
        // Moves the stored expiry of USER's session to 1, long past, so the next refresh meets a
        // login that has run out.
        sql("UPDATE um_session SET expires = 1 WHERE user_name = ?", USER);
        // A login that has run out is not renewed, even with the current id.
        assertEquals("false", rights.refreshAuthenticationID(USER, renewed, Long.valueOf(60)));

        // While disabled for application logins, USER is refused even with the right password.
        assertTrue(users.setStatusOfUserForApplicationLogin(USER, false));
        assertEquals("user " + USER + " is disabled",
            rights.authenticateUser(APP_EJB, USER, cookie.encrypt(PASSWORD), "127.0.0.1", Long.valueOf(60)).getErrorMessage());
        assertFalse(auth.isUserallowedInApplication(USER, APP_EJB));
        // Re-enabled before the method ends, because the other tests log in as the same USER and
        // JUnit does not fix their order.
        assertTrue(users.setStatusOfUserForApplicationLogin(USER, true));
        // The id from the refresh is ended here too, since the logout is per user and application.
        assertTrue(rights.logoutUser(USER, APP_EJB));
        assertFalse(auth.isLogged(USER, renewed));
    }

    /**
     * POSTs the name, value pairs as application/x-www-form-urlencoded to a path below base and
     * returns the page, error pages included. Only values are URL-encoded, so ("username",
     * "admin", "password", "a b") gives "username=admin&password=a+b". An odd number of arguments
     * fails on the missing value.
     */
    static String post(String path, String... params) throws Exception
    {
        StringBuffer body = new StringBuffer();
        for (int i = 0; i < params.length; i += 2)
        {
            body.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The default CookieHandler adds the console session cookie to this request and stores any
        // cookie the response sets.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return read(c);
    }

    /**
     * Sends the authentication-rules form as multipart/form-data with three parts: action=submit,
     * the realm, and xml as a file named rules.xml.
     */
    static String upload(String path, String realm, String xml) throws Exception
    {
        // The boundary carries RUN and must not occur inside xml, or the server would cut the file
        // there.
        String b = "----umtest" + RUN;
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        // Each part is opened by "--" plus the boundary and CRLF, and the body ends with the
        // boundary followed by "--".
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"action\"\r\n\r\nsubmit\r\n--" + b
            + "\r\nContent-Disposition: form-data; name=\"realm\"\r\n\r\n" + realm + "\r\n--" + b
            + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"rules.xml\"\r\nContent-Type: text/xml\r\n\r\n"
            + xml + "\r\n--" + b + "--\r\n";
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return read(c);
    }

    static String read(HttpURLConnection c) throws Exception
    {
        // For status 400 and above, getInputStream throws, so the error stream is read instead.
        // That lets tests inspect the server's error pages as text.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until end of stream. The whole response is buffered and decoded as UTF-8 only at
        // the end, so a multi-byte character split across two reads stays intact.
        for (int n; (n = in.read(buf)) > 0;)
        {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Runs one statement on the usermanagement MariaDB database, with params bound in order to the
     * ? placeholders. An update returns its row count as a string; a SELECT returns the first
     * column of the first row, or null when no row matches.
     */
    static String sql(String query, Object... params) throws Exception
    {
        // Each call opens its own connection and closes it in the finally block, so a failing
        // statement does not leave a connection open.
        Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/usermanagement", "genome", "genome");
        try
        {
            PreparedStatement ps = c.prepareStatement(query);
            for (int i = 0; i < params.length; i++)
            {
                // JDBC parameters count from 1.
                ps.setObject(i + 1, params[i]);
            }
            // The check is case-sensitive and on the first characters only, so queries must start
            // with "SELECT" written in capitals to be read as queries.
            if (!query.startsWith("SELECT"))
            {
                return String.valueOf(ps.executeUpdate());
            }
            ResultSet rs = ps.executeQuery();
            // Rows after the first are ignored, so member and similar checks see only one member
            // even when there are more.
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * A GET below base that goes through the shared cookie store, so it runs in the current
     * console session.
     */
    static String get(String path) throws Exception
    {
        return read((HttpURLConnection) new URL(base + path).openConnection());
    }

    /** The address (below the context) of the page's first link with this text whose address holds the part. */
    static String link(String html, String text, String... part)
    {
        // Only links inside the console's own context and with exactly this text match. Group 1 is
        // the address below the context.
        Matcher m = Pattern.compile("<a href=\"/UsermanagementWeb([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        while (m.find())
        {
            // The page escapes & in addresses, so "/usereditor.do?username=bob1&amp;x=1" is
            // returned as "/usereditor.do?username=bob1&x=1".
            String address = m.group(1).replace("&amp;", "&");
            if (part.length == 0 || address.contains(part[0]))
            {
                return address;
            }
        }
        // Fails with the whole page in the message, so a missing link shows what the console
        // rendered instead.
        throw new AssertionError(text + " " + Arrays.toString(part) + " not in " + html);
    }

    /**
     * Posts the page's form as a browser does: the values its fields hold (checked boxes, selected options), the
     * changes given as name, value pairs (null: not sent; several values of a name in one pair: a String[]), and the
     * page's submit button of that name.
     */
    static String submit(String html, String button, Object... changes) throws Exception
    {
        // Finds the first field named after the button, then the nearest "<form" before it, so the
        // form that holds the button is used. If no such field exists, the substring call throws.
        String form = html.substring(html.lastIndexOf("<form", html.indexOf("name=\"" + button + "\"")));
        // Cut at the first "</form>" after it, so fields of later forms are not sent.
        form = form.substring(0, form.indexOf("</form>"));
        Matcher action = Pattern.compile("action=\"/UsermanagementWeb([^\"]*)\"").matcher(form);
        assertTrue(action.find());
        Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
        // The pattern expects the attributes in the order type, name, value, as the console writes
        // them; the rest of the tag lands in group 4, where "checked" is looked for.
        Matcher input = Pattern.compile("<input type=\"(\\w+)\" name=\"([^\"]*)\" value=\"([^\"]*)\"([^>]*)>").matcher(form);
        while (input.find())
        {
            String type = input.group(1);
            // Like a browser: text, password and hidden fields are always sent, checkboxes only
            // when checked, and of the submit buttons only the one pressed. Other input types are
            // left out.
            if (type.equals("text") || type.equals("password") || type.equals("hidden")
                || type.equals("checkbox") && input.group(4).contains("checked")
                || type.equals("submit") && input.group(2).equals(button))
            {
                value(fields, input.group(2)).add(unescape(input.group(3)));
            }
        }
        // DOTALL lets the options span several lines; group 2 holds the tag's other attributes,
        // where "multiple" is looked for.
        Matcher select = Pattern.compile("<select name=\"([^\"]*)\"([^>]*)>(.*?)</select>", Pattern.DOTALL).matcher(form);
        while (select.find())
        {
            List<String> values = value(fields, select.group(1));
            // An option without a value attribute is sent under its text, as a browser does.
            Matcher option = Pattern.compile("<option( value=\"([^\"]*)\")?( selected=\"selected\")?>([^<]*)").matcher(select.group(3));
            String first = null;
            while (option.find())
            {
                // Group 1 is present only when the option has a value attribute.
                String v = unescape(option.group(1) != null ? option.group(2) : option.group(4));
                first = first == null ? v : first;
                if (option.group(3) != null)
                {
                    values.add(v);
                }
            }
            // A single select with no option selected sends its first option, as a browser does; a
            // multiple select with none selected sends nothing.
            if (values.isEmpty() && !select.group(2).contains("multiple") && first != null)
            {
                values.add(first);
            }
        }
        // Changes replace the page's values for a name. A String[] sends several values, and null
        // only removes the field, as with "sendemail", null for an unticked box.
        for (int i = 0; i < changes.length; i += 2)
        {
            // Removing first also moves the changed name to the end of the map, so changed fields
            // are sent after the page's own fields.
            fields.remove(changes[i]);
            if (changes[i + 1] instanceof String[])
            {
                value(fields, (String) changes[i]).addAll(Arrays.asList((String[]) changes[i + 1]));
            }
            else if (changes[i + 1] != null)
            {
                value(fields, (String) changes[i]).add((String) changes[i + 1]);
            }
        }
        // Flattened into the name, value pairs that post expects, one pair for each value, in the
        // map's insertion order.
        List<String> params = new ArrayList<String>();
        for (Map.Entry<String, List<String>> field : fields.entrySet())
        {
            for (String v : field.getValue())
            {
                params.add(field.getKey());
                params.add(v);
            }
        }
        // Posted to the form's own action, so the request goes where the page's button would send
        // it.
        return post(action.group(1), params.toArray(new String[params.size()]));
    }

    /**
     * Returns the list for the name, adding an empty one first when the name is new, so callers
     * can append without checking.
     */
    static List<String> value(Map<String, List<String>> fields, String name)
    {
        if (!fields.containsKey(name))
        {
            fields.put(name, new ArrayList<String>());
        }
        return fields.get(name);
    }

    static String unescape(String html)
    {
        // &amp; is replaced last, so an escaped entity such as "&amp;lt;" becomes the text "&lt;"
        // and not "<".
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&");
    }

    /**
     * The administrator's console jobs, each from its page: the menu's links, the pages' forms with the values they
     * hold and their own buttons.
     */
    @Test
    public void administratorManagesUsersGroupsApplicationsRightsAndInstitutes() throws Exception
    {
        // A wrong administrator password gets the same message as on the client side and no menu.
        assertTrue(post("/login.do", "username", "admin", "password", "not-the-password1!")
            .contains("wrong username or password"));
        // The session cookie from this login stays in the shared store, so every later get and
        // post in this test runs as admin.
        String menu = post("/login.do", "username", "admin", "password", "umAdmin1!");
        assertTrue(menu.contains("New institute"));

        String inst = "Institute " + RUN;
        String institutePage = get("/createInstitut.do");
        // Only the address is filled in; the form reports every missing required field on one
        // page, name and country among them.
        String refused = submit(institutePage, "create", "address", "Street 1");
        assertTrue(refused, refused.contains("The name of the institute is required."));
        assertTrue(refused.contains("The country is required."));
        // The same page's form sent again with all required fields; the new institute then shows
        // in the institute list.
        submit(institutePage, "create", "name", inst, "address", "Street 1", "city", "Graz", "telephone", "1", "email",
            "inst@example.org", "country", "AT", "fax", "2");
        assertTrue(post("/showInstitut.do").contains(inst));

        String app = "consoleApp" + RUN;
        // The console creates the application directly, with no form page before it.
        assertTrue(post("/addDelApplication.do", "create", "Submit", "realmToAdd", app).contains("created " + app));
        // The stored key hash has 32 characters, the same length as the hex MD5 digest the
        // password check below compares with.
        assertEquals(32, sql("SELECT password_hash FROM um_application WHERE name = ?", app).length());

        String user = "bob" + RUN;
        // The new-user page is reached through the menu's link, as a user would reach it.
        // sendemail, null leaves its box unticked, so no account mail goes out.
        String created = submit(get(link(menu, "New user")), "create", "name", user, "firstname", "Bob", "lastname",
            "Builder", "email", user + "@example.org", "changePassword1", "Bob-pw12", "changePassword2", "Bob-pw12",
            "sendemail", null, "institutToAdd", inst, "begin", "1.1.2020", "end", "1.1.2040");
        assertFalse(created, created.contains("class=\"errors\""));
        // The first and last names are stored together as the user's fullName property.
        assertEquals("Bob Builder", sql("SELECT string_val FROM os_propertyentry e JOIN os_user u ON u.id = e.entity_id"
            + " WHERE u.name = ? AND e.entity_key = 'fullName'", user));
        assertEquals(inst, sql("SELECT i.name FROM um_institut i JOIN um_institut_member m ON m.institut_id = i.id"
            + " JOIN os_user u ON u.id = m.user_id WHERE u.name = ?", user));

        String users = get(link(menu, "Users"));
        assertTrue(users.contains("<li>admin:"));
        // The Users page has an edit link for each user, and the username part selects this one.
        String editor = get(link(users, "edit", "username=" + user));
        assertTrue(editor.contains("value=\"Builder\""));
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager",
            AuthenticationManagerHome.class)).create();
        // Checked before the edit, so the assertion after it shows that the editor's apps2 list
        // enables the user in the application.
        assertFalse(auth.isUserallowedInApplication(user, app));
        // The first name changes, and the application is sent as the only value of apps2.
        submit(editor, "update", "firstname", "Robert", "apps2", new String[] {app});
        assertEquals("Robert Builder", sql("SELECT string_val FROM os_propertyentry e JOIN os_user u ON u.id = e.entity_id"
            + " WHERE u.name = ? AND e.entity_key = 'fullName'", user));
        assertTrue(auth.isUserallowedInApplication(user, app));
        // The editor also opens by address, for the built-in administrator and for the shared
        // USER.
        assertTrue(get("/usereditor.do?username=admin").contains("name=\"name\" value=\"admin\""));
        assertTrue(get("/usereditor.do?username=" + USER).contains("name=\"name\" value=\"" + USER + "\""));

        String passwordPage = get(link(menu, "Set password"));
        // Too short a password is refused with the page's own message.
        assertTrue(submit(passwordPage, "action", "username", user, "password1", "short", "password2", "short")
            .contains("The password is not accepted"));
        submit(passwordPage, "action", "username", user, "password1", "Bob-new12", "password2", "Bob-new12", "sendemail", null);
        // In the database a true comparison reads as 1, so this confirms that the stored hash is
        // the MD5 of the new password.
        assertEquals("1", sql("SELECT passwordHash = MD5('Bob-new12') FROM os_user WHERE name = ?", user));

        String group = "grp" + RUN;
        // The first request creates the group; the identical second one must be refused with the
        // duplicate message.
        post("/creategroup.do", "groupname", group, "realm", "UserManagement", "action", "submit");
        assertTrue(post("/creategroup.do", "groupname", group, "realm", "UserManagement", "action", "submit")
            .contains("The group exists already."));
        // ids2 carries the users to add to the group.
        post("/adduserstogroup.do", "action", "submit", "groupname", group, "ids2", user, "Update", "Submit");
        assertEquals(user, sql("SELECT u.name FROM os_membership m JOIN os_user u ON u.id = m.user_id JOIN os_group g"
            + " ON g.id = m.group_id WHERE g.name = ?", group));

        // The rules file is uploaded for the new application and must be stored byte for byte.
        upload("/setauthenticationrules.do", app, "<rules><rule type=\"password\"/></rules>");
        // CAST AS CHAR makes the stored rules come back as text, so they can be compared with the
        // string sent.
        assertEquals("<rules><rule type=\"password\"/></rules>",
            sql("SELECT CAST(auth_rule AS CHAR) FROM um_application WHERE name = ?", app));
        // Disables the new user for the application's realm before its resource and ACL are made.
        post("/disableUser.do", "action", "submit", "realm", app, "user", user, "Update", "Submit");

        // Only the read and write boxes are ticked, so the resource offers "R|W|".
        post("/createResource.do", "create", "Submit", "realm", app, "key", "samples", "description", "the samples",
            "availableAccessRead", "on", "availableAccessWrite", "on");
        assertEquals("R|W|", sql("SELECT access_levels FROM um_resource WHERE realm = ? AND resource_key = 'samples'", app));
        // "none" as the group leaves the ACL for the user alone; it grants only read.
        post("/createacl.do", "create", "Submit", "realm", app, "resourceKey", "samples", "userId", user, "groupId", "none",
            "availableAccessRead", "on");
        // The rights page for the user, sent with the realm chosen, lists each resource with the
        // levels the user holds.
        String rights = submit(get(link(users, "rights", "username=" + user)), "action",
            "realm", app);
        assertTrue(rights, rights.contains("samples: R<"));
        // The form holding the button named cancel is posted with the first row's write box
        // ticked. The page and the stored ACL then both include W.
        rights = submit(rights, "cancel", "userWriteAccess(0)", "on");
        assertTrue(rights, rights.contains("samples: RW<"));
        assertEquals("R|W|", sql("SELECT a.access_level FROM um_acl a JOIN os_user u ON u.id = a.user_id"
            + " WHERE a.realm = ? AND u.name = ?", app, user));

        // The export action with an empty institute filter returns XML of users together with
        // their institutes.
        String export = post("/showusers.do", "method", "Update", "formAction", "export", "institutToAdd", "");
        assertTrue(export.contains("<username>" + user + "</username>"));
        assertTrue(export.contains("<name>" + inst + "</name>"));

        // Setting generalEnabled to "disabled" in the editor clears the user's application-login
        // flag in os_user.
        submit(get("/usereditor.do?username=" + user), "update", "generalEnabled", "disabled");
        assertEquals("0", sql("SELECT applicationAuthenticationEnabled FROM os_user WHERE name = ?", user));

        // The deletion removes the os_user row itself, not just a flag.
        post("/deleteUser.do", "deleteUsername", user, "action", "delete");
        assertEquals(null, sql("SELECT id FROM os_user WHERE name = ?", user));
    }

    /**
     * A new group enabled in the realm; the console then logged in as a user who administers APP_EJB only (made at
     * the first call).
     */
    static String groupAndRealmAdmin(String realm) throws Exception
    {
        ApplicationManager apps = ((ApplicationManagerHome) home("ApplicationManager", ApplicationManagerHome.class)).create();
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        // REALM_ADMIN is made only on the first call; later calls in the same run reuse him.
        if (users.getUserIDFromName(REALM_ADMIN) == null)
        {
            String keyAndVersion = new DesEncrypter(APP_PASSWORD).decrypt(((AuthenticationManagerHome) home(
                "AuthenticationManager", AuthenticationManagerHome.class)).create().getCookieKey(APP_EJB));
            // His password is encrypted with APP_EJB's current cookie key, as in register.
            DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
            assertFalse(users.createUser(REALM_ADMIN, "Dave Test", cookie.encrypt(PASSWORD), true, "never").isError());
            // Adding him to the application named UserManagement comes before the console login
            // below, which must succeed as him.
            assertTrue(apps.addUserToApplication("UserManagement", REALM_ADMIN));
            // He administers APP_EJB only, which the realm tests compare against groups enabled in
            // APP_HTTP.
            assertTrue(apps.setAdminForRealm(APP_EJB, REALM_ADMIN));
        }
        // The counter makes every group new: with RUN "2n9c", the first call makes "grp2n9cx1" and
        // the second "grp2n9cx2".
        String group = "grp" + RUN + "x" + ++groups;
        assertTrue(((GroupManagementHome) home("GroupManagement", GroupManagementHome.class)).create().createGroup(group));
        assertTrue(apps.addGroupToApplication(realm, group));
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        // The cookie store was emptied just before, so this login opens a new console session as
        // REALM_ADMIN instead of continuing an earlier admin session.
        assertTrue(post("/login.do", "username", REALM_ADMIN, "password", PASSWORD).contains("New institute"));
        return group;
    }

    /**
     * Returns the name of one member of the group, or null when it has none, through sql's
     * first-row rule.
     */
    static String member(String group) throws Exception
    {
        return sql("SELECT u.name FROM os_membership m JOIN os_user u ON u.id = m.user_id JOIN os_group g"
            + " ON g.id = m.group_id WHERE g.name = ?", group);
    }

    /** An administrator of one realm deletes the groups of his realm, not those of another. */
    @Test
    public void realmAdministratorDeletesOnlyTheGroupsOfHisRealm() throws Exception
    {
        // A group enabled in APP_HTTP, which REALM_ADMIN does not administer; the console session
        // now runs as him.
        String other = groupAndRealmAdmin(APP_HTTP);
        post("/deletegroup.do", "action", "delete", "groupname", other);
        // The group must still be there after the delete request for another realm's group.
        assertNotNull(sql("SELECT id FROM os_group WHERE name = ?", other));
        // The second call logs in again and makes a group in his own realm, which he may delete.
        String own = groupAndRealmAdmin(APP_EJB);
        post("/deletegroup.do", "action", "delete", "groupname", own);
        assertEquals(null, sql("SELECT id FROM os_group WHERE name = ?", own));
    }

    /** An administrator of one realm adds users to and removes them from the groups of his realm, not of another. */
    @Test
    public void realmAdministratorChangesOnlyTheMembersOfTheGroupsOfHisRealm() throws Exception
    {
        String other = groupAndRealmAdmin(APP_HTTP);
        // Adding USER to the other realm's group through the console must leave the group empty.
        post("/adduserstogroup.do", "action", "submit", "groupname", other, "ids2", USER, "Update", "Submit");
        assertEquals(null, member(other));
        ((GroupManagementHome) home("GroupManagement", GroupManagementHome.class)).create().addUserToGroup(USER, other);
        // USER was just put into the other group through the bean, so the removals below have a
        // member to act on. ids1 carries users to remove.
        post("/adduserstogroup.do", "action", "submit", "groupname", other, "ids1", USER, "Update", "Submit");
        // The Delete request below names only the user; the group is the one this Show request
        // chose.
        post("/showDataOfGroup.do", "method", "Show", "groupname", other);
        post("/showDataOfGroup.do", "method", "Delete", "username", USER);
        // Neither removal took effect in the other realm's group.
        assertEquals(USER, member(other));
        String own = groupAndRealmAdmin(APP_EJB);
        // In his own realm, both the addition and the later removal go through.
        post("/adduserstogroup.do", "action", "submit", "groupname", own, "ids2", USER, "Update", "Submit");
        assertEquals(USER, member(own));
        post("/showDataOfGroup.do", "method", "Show", "groupname", own);
        post("/showDataOfGroup.do", "method", "Delete", "username", USER);
        assertEquals(null, member(own));
    }

    /** The user editor of an administrator of one realm adds the user to the groups of his realm, not of another. */
    @Test
    public void realmAdministratorsUserEditorAddsOnlyToTheGroupsOfHisRealm() throws Exception
    {
        // Two groups, one in each realm, both offered to the editor by name.
        String other = groupAndRealmAdmin(APP_HTTP);
        String own = groupAndRealmAdmin(APP_EJB);
        String inst = "Institute of " + REALM_ADMIN;
        // The editor's save needs an institute for the user, so REALM_ADMIN is given one first
        // through the bean.
        InstitutManager institutes = ((InstitutManagerHome) home("InstitutManager", InstitutManagerHome.class)).create();
        assertTrue(institutes.addNew(inst, "", "", "Street 1", "8010", "Graz", "AT"));
        assertTrue(institutes.addUserToInstitut(REALM_ADMIN, inst));
        // Saves his own record with both groups in ids2, along with the other fields the form
        // requires filled.
        String saved = submit(get("/usereditor.do?username=" + REALM_ADMIN), "update", "ids2", new String[] {own, other},
            "email", REALM_ADMIN + "@example.org", "begin", "1.1.2020", "end", "1.1.2040", "institutToAdd", inst);
        assertFalse(saved, saved.contains("class=\"errors\""));
        assertEquals(REALM_ADMIN, member(own));
        // Only the group of his own realm gained him as a member; the other group's request was
        // dropped.
        assertEquals(null, member(other));
    }

    /** The rights page's boxes sent after the session ran out (a new login) give the page again, not a crash. */
    @Test
    public void rightsSubmittedAfterANewSessionShowThePage() throws Exception
    {
        post("/login.do", "username", "admin", "password", "umAdmin1!");
        // The rights page is loaded and submitted in the first session, so the page later posted
        // back holds that session's form.
        String rights = submit(get("/showAndSetUserRights.do?username=" + USER), "action", "realm", APP_EJB);
        assertTrue(rights, rights.contains("samples: R<"));
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        post("/login.do", "username", "admin", "password", "umAdmin1!");
        // The cookie store was emptied and a new login made, so the old page's boxes reach a
        // session that never showed it. The console must answer with the rights page again.
        String page = submit(rights, "cancel", "userWriteAccess(0)", "on");
        assertTrue(page, page.contains("<h2>Show And Set User Rights</h2>"));
    }

    /** An application's Edit (its name as the application parameter) shows that application's users and key. */
    @Test
    public void applicationEditShowsTheApplicationsUsersAndKey() throws Exception
    {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        // The store was emptied just before, so this login starts a fresh admin session.
        post("/login.do", "username", "admin", "password", "umAdmin1!");
        // The application name goes as the application parameter of the Edit method.
        String info = get("/getInfoAboutApplication.do?method=Edit&application=" + APP_EJB);
        assertTrue(info, info.contains(" name: " + USER + " "));
        // The key appears as the value of a form field on the page.
        assertTrue(info, info.contains("value=\"" + APP_PASSWORD + "\""));
    }

    /** An edit of a resource that the server does not take (one no longer there) is reported, not shown as done. */
    @Test
    public void resourceEditTheServerRejectsIsReported() throws Exception
    {
        post("/login.do", "username", "admin", "password", "umAdmin1!");
        // The resource key holds RUN and was never created, so the server has nothing to update.
        String page = post("/editresource.do", "Submit", "Submit", "realm", APP_EJB, "keyToEdit", "gone" + RUN,
            "descrToEdit", "gone", "accessToEdit", "R|");
        // The page must carry the failure message instead of a success.
        assertTrue(page, page.contains("The resource could not be updated."));
    }

    /** A delete the server does not carry out (no such user) is not reported as done. */
    @Test
    public void deletingAnUnknownUserIsNotReportedAsDone() throws Exception
    {
        assertTrue(post("/login.do", "username", "admin", "password", "umAdmin1!").contains("New institute"));
        // The user name holds RUN and was never created.
        String page = post("/deleteUser.do", "deleteUsername", "nobody" + RUN, "action", "delete");
        // The success marker must be absent when the server deleted nothing.
        assertFalse(page, page.contains("action_success"));
    }

    /** A uid that is not a number, with the Linux/Samba account ticked, is reported on the editor page. */
    @Test
    public void userEditorReportsAUidThatIsNotANumber() throws Exception
    {
        String menu = post("/login.do", "username", "admin", "password", "umAdmin1!");
        // The Linux/Samba box is ticked and the uid is given as letters; the other fields stay as
        // the page has them.
        String refused = submit(get(link(menu, "New user")), "create", "name", "carol" + RUN, "createLinuxSambaUser", "on",
            "uid", "ab");
        assertTrue(refused, refused.contains("The uid must be a number."));
    }

    /** TestAdmin's main asks the server to bring its logins up to date: a login that has run out goes. */
    @Test
    public void testAdminDropsExpiredLogins() throws Exception
    {
        String user = "gone" + RUN;
        // A session row for a user that never logged in, with its expiry long past.
        sql("INSERT INTO um_session (user_name, auth_id, expires) VALUES (?, 'old', 1)", user);
        // main runs in this JVM and asks the server to bring its logins up to date.
        TestAdmin.main(new String[0]);
        // The run-out session row must be gone afterwards.
        assertEquals(null, sql("SELECT auth_id FROM um_session WHERE user_name = ?", user));
    }

    /** MailManager's main sends its account mail to the mail server of UserManagementWebProperties. */
    @Test
    public void mailManagerSendsTheAccountMail() throws Exception
    {
        // Port 0 lets the system pick a free port, which is then handed to MailManager through
        // mail.smtp.port.
        final ServerSocket smtp = new ServerSocket(0);
        // Written by the listener thread and read here after the join; StringBuffer's methods are
        // synchronized.
        final StringBuffer received = new StringBuffer();
        // Serves one SMTP conversation: a greeting, 250 for each command, 354 on DATA, then the
        // message lines up to the lone "." and 250, and 221 on QUIT. It records every line it
        // reads.
        Thread listener = new Thread()
        {
            public void run()
            {
                try
                {
                    Socket s = smtp.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    OutputStream raw = s.getOutputStream();
                    PrintWriter out = new PrintWriter(raw, true);
                    // SMTP lines end in CRLF, so print with an explicit "\r\n" is used.
                    // PrintWriter's auto-flush acts only on println, printf and format, so each
                    // reply is flushed by hand.
                    out.print("220 localhost\r\n");
                    out.flush();
                    boolean data = false;
                    // readLine strips the line end, so the message's closing "." arrives as a line
                    // of its own.
                    for (String line; (line = in.readLine()) != null;)
                    {
                        received.append(line).append('\n');
                        // Inside the message body, lines are recorded but not answered until the
                        // closing dot.
                        if (data)
                        {
                            if (line.equals("."))
                            {
                                data = false;
                                out.print("250 ok\r\n");
                            }
                        }
                        else if (line.startsWith("DATA"))
                        {
                            // From here on, lines are message content until the lone "."; the 354
                            // reply tells the client to start sending it.
                            data = true;
                            out.print("354 go on\r\n");
                        }
                        else if (line.startsWith("QUIT"))
                        {
                            out.print("221 bye\r\n");
                            out.flush();
                            // Leaves the loop after the goodbye, so the socket is closed without
                            // waiting for the client to close.
                            break;
                        }
                        else
                        {
                            // Any other command, such as the greeting or MAIL FROM and RCPT TO,
                            // gets a plain 250.
                            out.print("250 ok\r\n");
                        }
                        out.flush();
                    }
                    s.close();
                }
                catch (Exception ex)
                {
                    // A failure is written into received, so the check for "Exception" below fails
                    // with what happened.
                    received.append(ex);
                }
            }
        };
        listener.start();
        // The previous value is kept so the finally block can put it back.
        String before = System.getProperty("mail.smtp.port");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getLocalPort()));
        try
        {
            MailManager.main(new String[0]);
            // Waits at most ten seconds for the listener, so a client that never sends QUIT cannot
            // hang the test.
            listener.join(10000);
        }
        finally
        {
            // Closing the server socket also ends an accept that is still waiting.
            smtp.close();
            // The property is cleared or restored, so later code in the JVM does not try to send
            // mail to the closed port.
            if (before == null)
            {
                System.clearProperty("mail.smtp.port");
            }
            else
            {
                System.setProperty("mail.smtp.port", before);
            }
        }
        String mail = received.toString();
        // The recipient and the body line show that the account mail for testuser went out.
        assertTrue(mail, mail.contains("RCPT TO:<testuser@mail.example>"));
        assertTrue(mail, mail.contains("username: testuser"));
        // Neither the listener nor the transcript it recorded may hold an exception.
        assertFalse(mail, mail.contains("Exception"));
    }
}
