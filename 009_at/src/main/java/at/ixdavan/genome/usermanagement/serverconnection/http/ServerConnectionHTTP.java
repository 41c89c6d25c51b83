/*
 * Client side of the user-management service over HTTP. The public methods turn their arguments
 * into a query string, or into a serialized UserVOToAdd when adding or editing a user, and send it
 * to a servlet under the base URL built in the constructor. They then read one Java-serialized
 * object from the reply through a class-whitelisting filter. Most calls encrypt the application
 * password with the current cookie encrypter from SecurityFactory and append the key version. When
 * the reply signals a wrong key (a null object, the Integer 2, or a fixed message text), they
 * encrypt again with the newest encrypter for the realm and repeat the request once. The static
 * request helpers read the inherited static base URL, so a constructor must have run before any
 * request is made. In most public methods, failures are printed and turned into null, false or an
 * error token rather than thrown.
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
import server.Management.util.MessageFromServer;
import server.Management.util.ServerConstants;

/**
 * this class sends the request to the server and retrieves the objects
 */
public class ServerConnectionHTTP extends AbstractServerConnection implements ServerConnection
{
	
	/**
	 * Shared by all instances; each retry path logs at info level before switching to the newest
	 * cookie key, so the log shows how often the second round runs.
	 */
	private static final Log logger_ = LogFactory.getLog(ServerConnectionHTTP.class);

	/** the classes of the value objects and messages that the server answers with; others are refused when read */
	private static final ObjectInputFilter RESPONSE_FILTER = ObjectInputFilter.Config.createFilter(
		"at.ixdavan.genome.usermanagement.server.**;server.Management.util.MessageFromServer;com.opensymphony.module.propertyset.ejb.types.VO.*;java.lang.*;java.util.*;!*");

	/**
	 * Attaches RESPONSE_FILTER to a freshly built stream and returns that same stream, so every
	 * call site can wrap construction and filtering in one expression. The filter must be in place
	 * before the first readObject. The ObjectInputStream constructor only consumes the stream
	 * header, so calling this right after construction is early enough. Setting a filter after an
	 * object was read, or setting it twice, throws IllegalStateException.
	 */
	private static ObjectInputStream filtered(ObjectInputStream input) {
		// Patterns are tried left to right, the first match decides, and for arrays the element
		// class is checked. Example: java.util.Vector matches java.util.* and is accepted, and
		// AuthenticationToken matches the ** pattern, which also covers subpackages. A class from
		// java.util.concurrent matches neither the single-level java.util.* nor anything else
		// before !*, so it is rejected and readObject throws InvalidClassException, which is an
		// IOException.
		input.setObjectInputFilter(RESPONSE_FILTER);
		return input;
	}
	
	private Properties prop = new Properties();
	
	/**
	 * Request object reused by addUser and editUser. Each call replaces it with a new UserVOToAdd
	 * and fills it before posting, and a retry after a wrong key version posts this same instance
	 * again. Concurrent calls on one ServerConnectionHTTP instance therefore share it.
	 */
	private UserVOToAdd objecttoSend_;
	
	private DateEntityVO dummy = new DateEntityVO();
	
	
	/**
	 * Builds the servlet base URL from the connection properties and, when the proxy switch is on,
	 * writes proxy settings into the JVM system properties. The base URL goes into the inherited
	 * static URL that every static request helper below reads. Constructing another instance with
	 * different properties therefore changes the target of every later request in the process.
	 */
	public ServerConnectionHTTP(ConfigLoader config)
	{
		super(config);
		// The three connection values come from config_, inherited from AbstractServerConnection;
		// http_port and http_url are taken as given and not checked at this point.
		PORT = config_.getProperties().getProperty("http_port");
		SERVERNAME = config_.getProperties().getProperty("http_url");
		// The protocol property must be present, since toLowerCase is called on it directly;
		// lower-casing turns a configured HTTP or Https into the scheme http or https.
		PROTOCOL = config_.getProperties().getProperty("protocol").toLowerCase();
		
		URL = new StringBuffer().append(PROTOCOL).append("://").append(SERVERNAME).append(":").append(PORT).append("/UsermanagementWeb/servlet/").toString();
		
		String proxy = config_.getProperties().getProperty("proxy");
		// A missing proxy property becomes an empty string so the equalsIgnoreCase test below can
		// run; an empty value leaves the proxy off.
		if (proxy == null)
		{
			proxy = "";
		}
		
		// checkConfig runs after the base URL is assembled and before any proxy system property is
		// written.
		checkConfig();
		
		// Any casing of ON enables the proxy, for example on or On; every other value, including
		// the empty default, leaves the JVM proxy settings untouched.
		if (proxy.equalsIgnoreCase("ON"))
		{
			// The running JVM's version string decides which property names are written; a version
			// starting with 1.4 gets only the http.-prefixed names.
			String javaversion = System.getProperty("java.version");
			
			if (javaversion.startsWith("1.4"))
			{
				Properties systemSettings = System.getProperties();
				
				// http.proxyHost and http.proxyPort are standard JVM-wide networking properties,
				// so they affect every HTTP connection the process opens afterwards, not only this
				// client's. If proxy_host or proxy_port is missing, getProperty returns null and
				// put throws NullPointerException, because Properties rejects null values.
				systemSettings.put("http.proxyHost", config_.getProperties().getProperty("proxy_host"));
				systemSettings.put("http.proxyPort", config_.getProperties().getProperty("proxy_port"));
				
				// Writes the table back; System.getProperties returned the current system
				// properties object, so this re-sets the same object that was just modified.
				System.setProperties(systemSettings);
			}
			else if (javaversion.startsWith("1.4"))
			{
				Properties systemSettings = System.getProperties();
				
				systemSettings.put("http.proxyHost", config_.getProperties().getProperty("proxy_host"));
				systemSettings.put("http.proxyPort", config_.getProperties().getProperty("proxy_port"));
				
				System.setProperties(systemSettings);
			}
			else
			{
				// For any other version string the unprefixed proxySet, proxyHost and proxyPort
				// keys are set alongside the http.-prefixed ones, with the same host and port
				// values.
				Properties systemSettings = System.getProperties();
				systemSettings.put("proxySet", "true");
				systemSettings.put("proxyHost", config_.getProperties().getProperty("proxy_host"));
				systemSettings.put("proxyPort", config_.getProperties().getProperty("proxy_port"));
				systemSettings.put("http.proxyHost", config_.getProperties().getProperty("proxy_host"));
				systemSettings.put("http.proxyPort", config_.getProperties().getProperty("proxy_port"));
				System.setProperties(systemSettings);
			}
		}
	}
	
	/*
	 * returns the extended created user VO object to the relam-application
	 */
	public ExtendedUserVO getUserVOExtended(String name, String authenticationID, String realm, String applicationpassword) throws UserSecurityException
	{
		// Fetches the extended user record in up to two rounds. The first round sends the
		// application password encrypted by the current cookie encrypter. A null reply leads to
		// one more request with the newest encrypter for the realm. The object received is tagged
		// with the realm; a null after both rounds, or any exception, yields null.
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		try
		{
			// executeGetUserVOExtended is static and reads only the shared base URL, so no
			// instance field of this object takes part in the request.
			ExtendedUserVO vo = executeGetUserVOExtended(name, authenticationID, realm, encryptedPassword);
			
			// Every null reply triggers the second round, whatever the server meant by it, so a
			// lookup that returns nothing always costs two requests.
			if (vo == null)
			{
				logger_.info("Changing to a new Cookie key");
				// getNewestCookieEncrypter takes the realm, so the retry may use a key chosen for
				// this application; only the application password is encrypted again, and the
				// other parameters go out unchanged.
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
				vo = executeGetUserVOExtended(name, authenticationID, realm, encryptedPassword);
			}
			
			if (vo != null)
			{
				// The application name is set only on the client copy after deserialization; this
				// call sends nothing back to the server.
				vo.setNameOfCurrentAplication(realm);
			}
			return vo;
		}
		catch (ClassNotFoundException cnfe)
		{
			// The three catch blocks only print the stack trace. Every failure ends in the null
			// returned below, including a NullPointerException from a connection that could not be
			// opened.
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Performs one round trip for getUserVOExtended. It URL-encodes every parameter, builds the
	 * query, hands it to checkUrl, opens the connection and reads one ExtendedUserVO. It throws on
	 * encoding, network, filter or cast failures and leaves the retry and error handling to its
	 * caller.
	 */
	private static ExtendedUserVO executeGetUserVOExtended(String name, String authenticationID, String applicationname, String encryptedPassword)
			throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		// URLEncoder form-encodes each value as UTF-8, e.g. a b&c becomes a+b%26c, so an ampersand
		// or equals sign inside a value cannot split the query. A null argument makes encode throw
		// NullPointerException.
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String nameURLenc = URLEncoder.encode(name, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		// Query order: username, Authentication_Id, application, appPasswd, and last the key
		// version from SecurityFactory written right after the VERSION_OF_KEY prefix.
		String url = new StringBuffer().append(URL).append("getUserVOExtended").append("?").append("username=").append(nameURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("application=").append(
				applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		
		// checkUrl receives the complete URL, encrypted password included, before any connection
		// is opened.
		AbstractServerConnection.checkUrl(url);
		
		servletConnection = getServletConnection(url);
		
		// getInputStream sends the request and waits for the reply. The ObjectInputStream
		// constructor then reads the serialization header, so a reply that is not a Java object
		// stream fails here with an IOException such as StreamCorruptedException.
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		// A reply of another class the filter admits would pass the filter but fail this cast with
		// ClassCastException, which the public caller catches in its generic Exception branch.
		ExtendedUserVO vo = (ExtendedUserVO) input.readObject();
		input.close();
		return vo;
	}
	
	/*
	 * gets the the user VO object to a realm-application, if the user is enabled in the application
	 */
	public UserVO getUserVO(String name, String authenticationID, String realm, String applicationpassword) throws UserSecurityException
	{
		// Same two-round scheme as getUserVOExtended but for the plain UserVO, and no application
		// name is stamped on the result. A null reply triggers one retry with the realm's newest
		// encrypter, and any failure returns null.
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		try
		{
			UserVO vo = executeGetUserVO(name, authenticationID, realm, encryptedPassword);
			
			if (vo == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
				vo = executeGetUserVO(name, authenticationID, realm, encryptedPassword);
			}
			
			return vo;
		}
		catch (ClassNotFoundException cnfe)
		{
			// The null returned below is also what a caller receives when both rounds returned
			// null, so the result alone cannot tell a failed request from an empty answer.
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Single getUserVO request; the query has the same layout as in executeGetUserVOExtended and
	 * differs only in the servlet name and the type the reply is cast to.
	 */
	private static UserVO executeGetUserVO(String name, String authenticationID, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String nameURLenc = URLEncoder.encode(name, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("getUserVO").append("?").append("username=").append(nameURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("application=").append(
				applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		
		AbstractServerConnection.checkUrl(url);
		
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		UserVO vo = (UserVO) input.readObject();
		
		input.close();
		return vo;
	}
	
	/*
	 * checks if a user is enabled with a right in a certain realm-application
	 */
	public boolean hasUserAccessLevel(String username, String authenticationID, String realm, String resource, String accessLevel, String applicationpassword) throws RemoteException, UserSecurityException
	{
		// Checks one right through an Integer status reply. 1 grants access, 2 marks a key-version
		// mismatch that triggers one retry with the newest encrypter for the realm, and any other
		// value gives false. Example: replies 2 then 1 give true; 2 then 2 give false; 0 gives
		// false without a retry.
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		try
		{
			Integer result = executeHasUserAccessLevel(username, authenticationID, realm, resource, accessLevel, enryptedPassword);
			
			// intValue() on a null reply throws NullPointerException, which is caught below, so a
			// missing status also ends in false.
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
				result = executeHasUserAccessLevel(username, authenticationID, realm, resource, accessLevel, enryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Reached only through one of the catch blocks, so every exception is reported to the
		// caller as access denied.
		return false;
	}
	
	/**
	 * One hasUserAccessLevel request. The query carries username, application, resource,
	 * accessLevel, Authentication_Id, appPasswd and the key version, in that order.
	 */
	private static Integer executeHasUserAccessLevel(String username, String authenticationID, String applicationname, String resource, String accessLevel, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		String resourceURLenc = URLEncoder.encode(resource, "UTF-8");
		String accessLevelURLenc = URLEncoder.encode(accessLevel, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		
		// The servlet name is joined with + first and the query is appended to it in a second
		// step; the final string has the same shape as the one-step builds elsewhere.
		String url = URL + "hasUserAccessLevel";
		
		url = new StringBuffer().append(url).append("?").append("username=").append(usernameURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append("resource=").append(resourceURLenc).append("&").append(
				"accessLevel=").append(accessLevelURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		
		AbstractServerConnection.checkUrl(url);
		
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		// The Integer reply is admitted by the java.lang.* pattern of the response filter.
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/**
	 * sends a request to the server to authenticate the user and return the
	 * authentication_id which is generated at the server
	 */
	public AuthenticationToken authenticateUser(String realm, String username, String password, String applicationpassword, String ipAddress) throws UserSecurityException
	{
		// Unlike the lookup methods, login encrypts the user's own password, and it uses the
		// newest encrypter for the realm straight away in a single attempt with no key-version
		// retry. The reply is an AuthenticationToken that is returned whether or not it reports an
		// error. Failures produce a new error token instead of null.
		URLConnection servletConnection = null;
		AuthenticationToken result = null;
		
		// All five inputs are required; any null is rejected with UserSecurityException before
		// anything is encrypted or sent.
		if ((username == null) || (realm == null) || (password == null) || (applicationpassword == null) || (ipAddress == null))
		{
			throw new UserSecurityException("data given to method is null");
		}
		
		try
		{
			// Only the login password is encrypted and sent; applicationpassword is checked for
			// null above but takes no part in this request.
			String encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(password);
			String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
			String usernameURLenc = URLEncoder.encode(username, "UTF-8");
			String realmURLenc = URLEncoder.encode(realm, "UTF-8");
			String ipAddressURLenc = URLEncoder.encode(ipAddress, "UTF-8");
			
			// Query order: username, application, password, ipAddress, and last the realm's cookie
			// max age from ConfigLoader, written after the COOKIE_MAX_AGE prefix. This URL is not
			// passed to checkUrl.
			String url = new StringBuffer().append(URL).append("authentication").append("?username=").append(usernameURLenc).append("&application=").append(realmURLenc).append("&password=").append(encryptedURLPswd).append("&ipAddress=").append(ipAddressURLenc).append(
					"&").append(COOKIE_MAX_AGE).append(String.valueOf(ConfigLoader.getInstance(realm).getCookieMaxAge())).toString();
			
			servletConnection = getServletConnection(url);
			
			ObjectInputStream input;
			
			input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
			
			// If the reply is some other admitted type, the cast throws ClassCastException. The
			// Exception branch catches it, and the result is the connection not established token.
			result = (AuthenticationToken) input.readObject();
			logger_.debug("got new IdentificationID");
			
			input.close();
			// An error token is logged but still returned, so callers must check isError
			// themselves. A null reply makes isError throw, which also ends in the connection not
			// established token.
			if (result.isError())
			{
				logger_.error(result.getErrorMessage());
			}
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			logger_.error("error at login attempt");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger_.error("error at login attempt");
		}
		// result is non-null here only when the failure came after the token was read, for example
		// when close threw. Its error message is then carried into a new token; otherwise the
		// fixed text connection not established is used.
		if (result != null)
		{
			return new AuthenticationToken(result.getErrorMessage());
		}
		else
		{
			return new AuthenticationToken("connection not established");
		}
	}
	
	/**
	 * opens a connection to the given servlet URL
	 */
	private static URLConnection getServletConnection(String serverName)
	{
		// Creates, but does not yet connect, a URLConnection for the given string and prepares it
		// for a binary exchange without caching. Exceptions are logged, not thrown: a malformed
		// URL or an open failure returns null. The caller's getInputStream then throws
		// NullPointerException.
		URL url = null;
		URLConnection servletConnection = null;
		try
		{
			url = new URL(serverName);
			servletConnection = url.openConnection();
			servletConnection.setDoInput(true);
			servletConnection.setDoOutput(true);
			// Turning caches off makes each request, including the second round after a key
			// change, go to the server rather than be answered from a cached response.
			servletConnection.setUseCaches(false);
			servletConnection.setRequestProperty("Content-type", "application/octet-stream");
		}
		catch (IOException ioe)
		{
			// MalformedURLException is an IOException, so a bad URL string lands in this branch;
			// the message is logged at debug level and the exception itself at error level.
			logger_.debug(ioe.getMessage());
			logger_.error(new StringBuffer().append("IOException ").append(ioe).toString());
		}
		catch (Exception se)
		{
			logger_.error(new StringBuffer().append("Error in getServletConnection:  ").append(se.getMessage()).toString());
		}
		// The request is actually sent when the caller asks for the input stream, not here; none
		// of the callers checks this value for null.
		return servletConnection;
	}
	
	/*
	 * This method will change the Password of a user in the DB
	 */
	public MessageBean changePassword(String username, String adminusername, String authenticationID, String newpassword, String oldpassword, String periodeOfChanging, String realm, String applicationpassword) throws UserSecurityException
	{
		// Validates the new password locally, fills in defaults, encrypts the application, old and
		// new passwords, and sends the change. A reply whose message equals "The key version for
		// the encryption is wrong", ignoring case, triggers one retry. Validation failures come
		// back as a MessageBean with an explanatory text instead of an exception; request failures
		// return whatever reply was already received, or null.
		MessageBean result = null;
		
		// The minimum length is 8: a 7-character password is refused, while an 8-character one
		// passes this check.
		if ((newpassword != null) && (newpassword.length() < 8))
		{
			return new MessageBean("password must execced 8 characters, cannot create new user");
		}
		// matches must cover the whole string, so the surrounding (.)* groups allow any text
		// around at least one ASCII digit. Because . does not match line terminators by default, a
		// password containing a newline fails this test. Example: abcdefg1 passes and abcdefgh
		// does not.
		if (!newpassword.matches("(.)*([0-9])+(.)*"))
		{
			return new MessageBean("password must contain at least one number (0-9), cannot create new user");
		}
		
		// \p{Punct} is ASCII punctuation such as ! # % _ or ~; a space or a non-ASCII symbol such
		// as § does not count. Example: abcdefg1! passes all three checks, while abcdefg1 stops
		// here.
		if (!newpassword.matches("(.)*(\\p{Punct})+(.)*"))
		{
			return new MessageBean("password must contain at least special character (!@#$%^&*()), cannot create new user");
		}
		
		// A null administrator name or old password is sent as an empty value, so URL encoding
		// does not fail on it; a missing period falls back to ServerConstants.PERIODE_WEEKLY.
		if (adminusername == null)
		{
			adminusername = "";
		}
		
		if (oldpassword == null)
		{
			oldpassword = "";
		}
		
		if (periodeOfChanging == null)
		{
			periodeOfChanging = ServerConstants.PERIODE_WEEKLY;
		}
		
		// All three passwords are encrypted with the current cookie encrypter before the first
		// attempt.
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		
		String encryptedOldPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(oldpassword);
		String encryptedNewPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(newpassword);
		try
		{
			result = executeChangePassword(username, encryptedNewPassword, encryptedOldPassword, periodeOfChanging, adminusername, authenticationID, realm, enryptedPassword);
			
			// The retry is keyed to this exact server text, compared ignoring case; a null message
			// throws here and ends in the catch blocks.
			if (result.getMessage().equalsIgnoreCase("The key version for the encryption is wrong"))
			{
				logger_.info("Changing to a new Cookie key");
				
				// On retry the application password switches to the newest encrypter for the
				// realm, and the old and new passwords are encrypted once more through
				// getCookieEncrypter.
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
				
				encryptedOldPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(oldpassword);
				encryptedNewPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(newpassword);
				
				result = executeChangePassword(username, encryptedNewPassword, encryptedOldPassword, periodeOfChanging, adminusername, authenticationID, realm, enryptedPassword);
			}
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// If an exception occurs after the first reply arrived, for example during the retry, that
		// first reply is returned; if nothing arrived, this is null.
		return result;
	}
	
	/**
	 * One change-password request; every value travels in the query string: username, password
	 * (the new one), oldpassword, period, admin, Authentication_Id, application, appPasswd and the
	 * key version.
	 */
	private static MessageBean executeChangePassword(String username, String encryptedNewpassword, String encryptedOldpassword, String periodeOfChanging, String adminusername, String authenticationID, String realm,
			String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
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
		
		String url = new StringBuffer().append(URL).append("changePassword").append("?").append("username=").append(usernameURLenc).append("&").append("password=").append(encryptedURLNewPswd).append("&").append("oldpassword=").append(
				encryptedURLOldPswd).append("&").append("period=").append(periodeOfChangingURLenc).append("&").append("admin=").append(adminusernameURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append(
				"&").append("application=").append(realmURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		// The user name is logged at debug level before the URL is checked and the request sent.
		logger_.debug(new StringBuffer().append("will change password from user : ").append(username).toString());
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		// The MessageBean reply lies in the ** package pattern of the response filter.
		result = (MessageBean) input.readObject();
		
		input.close();
		return result;
	}
	
	/*
	 * returns all extended users that belong to the realm-application
	 */
	public Vector getExtendedUsersOfApplication(String realm, String applicationpassword, boolean withGroupMembers, boolean includeGloballyDisabledUsers) throws UserSecurityException
	{
		// Lists the extended users of a realm. The two flags become yes or no query values, and a
		// null Vector triggers one retry with the newest encrypter. Each returned user is stamped
		// with the realm, and the list passes through FilterDoubleEntries.filterUsers before it is
		// returned.
		URLConnection servletConnection = null;
		String choice = null;
		String withGroupUsers = "";
		String includeGloballyDisabledUsersString = null;
		// Example: withGroupMembers true and includeGloballyDisabledUsers false are sent as
		// groupUsers=yes and includeGloballyDisabledUsers=no.
		if (withGroupMembers)
		{
			withGroupUsers = "yes";
		}
		else
		{
			withGroupUsers = "no";
		}
		if (includeGloballyDisabledUsers)
		{
			includeGloballyDisabledUsersString = "yes";
		}
		else
		{
			includeGloballyDisabledUsersString = "no";
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		
		try
		{
			// The yes/no strings computed above are reused unchanged for the retry.
			Vector result = executeGetExtendedUsersOfApplication(realm, encryptedPassword, withGroupUsers, includeGloballyDisabledUsersString);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
				result = executeGetExtendedUsersOfApplication(realm, encryptedPassword, withGroupUsers, includeGloballyDisabledUsersString);
			}
			
			if (result != null)
			{
				//set the name of the current application on each user
				Iterator iter = result.iterator();
				
				while (iter.hasNext())
				{
					// Null elements are skipped rather than stamped; any other element must be an
					// ExtendedUserVO, or the cast throws and the whole call returns null.
					ExtendedUserVO vo = (ExtendedUserVO) iter.next();
					if (vo != null)
					{
						vo.setNameOfCurrentAplication(realm);
					}
				}
			}
			
			// filterUsers also receives the Vector when both rounds returned null.
			return FilterDoubleEntries.filterUsers(result);
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * One list request to getAllExtendedUsersOffApplication with application, appPasswd,
	 * groupUsers, includeGloballyDisabledUsers and the key version. The reply is read as a raw
	 * Vector whose elements are checked only by the stream filter, not cast here.
	 */
	private static Vector executeGetExtendedUsersOfApplication(String applicationname, String encryptedPassword, String withGroupUsers, String includeGloballyDisabledUsers) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		String withGroupUsersURLenc = URLEncoder.encode(withGroupUsers, "UTF-8");
		String includeGloballyDisabledUsersURLenc = URLEncoder.encode(includeGloballyDisabledUsers, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("getAllExtendedUsersOffApplication").append("?").append("application=").append(applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(
				"groupUsers=").append(withGroupUsersURLenc).append("&").append("includeGloballyDisabledUsers=").append(includeGloballyDisabledUsersURLenc).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/**
	 * Convenience overload that passes true for includeGloballyDisabledUsers.
	 */
	public Vector getExtendedUsersOfApplication(String realm, String applicationpassword, boolean withGroupMembers) throws UserSecurityException
	{
		return this.getExtendedUsersOfApplication(realm, applicationpassword, withGroupMembers, true);
	}
	
	/*
	 * adds a user to the application
	 */
	public MessageBean addUser(ExtendedUserVO userVO, String realm, String templateUser, String newPasswordOfUser, String periodeOfChanging, String authenticationID, String adminUsername, String applicationPassword,
			boolean addToApplication) throws UserSecurityException
	{
		
		// Validates the new user and password, asks the server whether the user already exists,
		// then posts a serialized UserVOToAdd with the encrypted new password and the request
		// metadata. A wrong-key reply triggers one more post with the newest encrypter. Missing
		// data throws UserSecurityException, a broken rule returns a MessageBean with the reason,
		// and a request failure returns null.
		if ((userVO == null) || (realm == null) || (newPasswordOfUser == null))
		{
			throw new UserSecurityException("data null");
		}
		
		// An empty realm or an empty password is thrown as an error, whereas an empty user name
		// below only yields a MessageBean.
		if (realm.length() == 0)
		{
			throw new UserSecurityException("no relam given");
		}
		
		if (newPasswordOfUser.length() == 0)
		{
			throw new UserSecurityException("no password for user given");
		}
		
		// getName() must return a non-null value here, since length() is called on it directly.
		if (userVO.getName().length() == 0)
		{
			return new MessageBean("user name has zero length, cannot create new user");
		}
		// Same password rules as changePassword, in the same order: at least 8 characters, at
		// least one ASCII digit, at least one punctuation character. Example: Secret12 passes the
		// first two and returns the punctuation message.
		if ((newPasswordOfUser != null) && (newPasswordOfUser.length() < 8))
		{
			return new MessageBean("password must execced 8 characters, cannot create new user");
		}
		if (!newPasswordOfUser.matches("(.)*([0-9])+(.)*"))
		{
			return new MessageBean("password must contain at least one number (0-9), cannot create new user");
		}
		
		if (!newPasswordOfUser.matches("(.)*(\\p{Punct})+(.)*"))
		{
			return new MessageBean("password must contain at least special character (!@#$%^&*()), cannot create new user");
		}
		
		// The existence check is a separate server round trip made with the raw application
		// password, which existsUser encrypts and retries on its own. An error reported there
		// aborts with its message before anything is added.
		MessageFromServer message = existsUser(userVO.getName(), userVO.getFullname(), userVO.getEmail(), authenticationID, adminUsername, realm, applicationPassword);
		if (message.isError())
		{
			throw new UserSecurityException(message.getMessage());
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		// The user's new password is encrypted with the current cookie encrypter and travels
		// inside the serialized object rather than in a URL.
		String encryptedNewPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(newPasswordOfUser);
		
		// The shared request object is rebuilt on every call. Its application password and key
		// version are filled in later by executeAddUser, so each post carries the version current
		// at that moment.
		objecttoSend_ = new UserVOToAdd(userVO, realm);
		objecttoSend_.setPassword(encryptedNewPassword);
		objecttoSend_.setTemplateUser(templateUser);
		objecttoSend_.setAdminUsername(adminUsername);
		objecttoSend_.setAuthenticationID(authenticationID);
		objecttoSend_.setEnableInApplication(addToApplication);
		objecttoSend_.setPeriode(periodeOfChanging);
		
		try
		{
			MessageBean result = executeAddUser(objecttoSend_, enryptedPassword);
			
			// On retry the application password switches to the newest encrypter for the realm.
			// The user's password is encrypted again through getCookieEncrypter and replaced in
			// the same request object before the second post.
			if (result.getMessage().equalsIgnoreCase("The key version for the encryption is wrong"))
			{
				
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationPassword);
				
				encryptedNewPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(newPasswordOfUser);
				objecttoSend_.setPassword(encryptedNewPassword);
				
				result = executeAddUser(objecttoSend_, enryptedPassword);
			}
			
			return result;
		}
		catch (Exception ex)
		{
			// Any failure is printed and ends in the null returned below, including a reply whose
			// message is null.
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Completes the request object and posts it. The encrypted application password and the
	 * current key version are written into the caller's UserVOToAdd, which HttpMessage then sends
	 * as the body of a POST to addUser. The reply is read as one MessageBean through the class
	 * filter. No query string and no checkUrl call are involved.
	 */
	private static MessageBean executeAddUser(UserVOToAdd objecttoSend_, String enryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		// The parameter shadows the field of the same name; writing into it lets addUser's retry
		// send a new application password without rebuilding the rest of the object.
		objecttoSend_.setApplicationPassword(enryptedPassword);
		objecttoSend_.setVersion(SecurityFactory.getInstance().getActualVersion());
		URL servletURL = new URL(new StringBuffer().append(AbstractServerConnection.URL).append("addUser").toString());
		
		HttpMessage msg = new HttpMessage(servletURL);
		
		// sendPostMessage serializes the object as the request body and returns the response
		// stream, which is wrapped and filtered exactly like the replies to the query requests.
		ObjectInputStream input = filtered(new ObjectInputStream(msg.sendPostMessage(objecttoSend_)));
		
		MessageBean result = (MessageBean) input.readObject();
		input.close();
		return result;
	}
	
	public void editUser(ExtendedUserVO userVO, String authenticationID, String adminUsername, String realm, String applicationpassword) throws UserSecurityException
	{
		
		// Sends the changed user as a UserVOToAdd and accepts only the exact reply updated userVO;
		// anything else becomes a UserSecurityException. A null userVO returns silently without
		// contacting the server.
		if (userVO == null)
		{
			return;
		}
		
		// The realm is passed as empty to the constructor and set separately through setRealm. No
		// user password is set, so only the user data and request metadata are posted.
		objecttoSend_ = new UserVOToAdd(userVO, "");
		objecttoSend_.setAdminUsername(adminUsername);
		objecttoSend_.setRealm(realm);
		objecttoSend_.setAuthenticationID(authenticationID);
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		try
		{
			
			MessageBean result = executeEditUser(objecttoSend_, enryptedPassword);
			
			// Same key-version text as in addUser, compared ignoring case. Only the application
			// password is re-encrypted, and the request object is otherwise posted unchanged.
			if (result.getMessage().equalsIgnoreCase("The key version for the encryption is wrong"))
			{
				
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
				
				result = executeEditUser(objecttoSend_, enryptedPassword);
			}
			
			// equals is case-sensitive here, unlike the retry test above, so a success text in
			// different case would be reported as an error.
			if (!result.getMessage().equals("updated userVO"))
			{
				throw new UserSecurityException(result.getMessage());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// The exception thrown just above is also caught here and rethrown as a new
			// UserSecurityException with the same message. Callers therefore see one exception
			// type for server refusals and I/O failures alike.
			throw new UserSecurityException(ex.getMessage());
		}
	}
	
	/**
	 * Same post sequence as executeAddUser against the editUser servlet: it stamps the application
	 * password and key version on the object, posts it and reads one MessageBean.
	 */
	private static MessageBean executeEditUser(UserVOToAdd objecttoSend_, String enryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		objecttoSend_.setApplicationPassword(enryptedPassword);
		objecttoSend_.setVersion(SecurityFactory.getInstance().getActualVersion());
		
		URL servletURL = new URL(new StringBuffer().append(AbstractServerConnection.URL).append("editUser").toString());
		
		HttpMessage msg = new HttpMessage(servletURL);
		
		ObjectInputStream input = filtered(new ObjectInputStream(msg.sendPostMessage(objecttoSend_)));
		
		MessageBean result = (MessageBean) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * edits the properties of a user that are important for an application
	 */
	public void editUser(ExtendedUserVO userVO, String authenticationID, String applicationname, String applicationpassword) throws UserSecurityException
	{
		// Overload without an administrator: it forwards a null adminUsername, which is stored in
		// the request object as it is.
		editUser(userVO, authenticationID, null, applicationname, applicationpassword);
	}
	
	/*
	 * returns the Extended UserVO Object giving the user ID to the application
	 */
	public ExtendedUserVO getUserByIDExtended(Long id, String adminUsername, String authenticationID, String applicationname, String applicationpassword) throws UserSecurityException
	{
		
		// All five arguments are required. The id is sent in decimal string form, e.g. Long 42
		// becomes userID=42.
		if ((id == null) || (adminUsername == null) || (authenticationID == null) || (applicationname == null) || (applicationpassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		
		try
		{
			// A null reply means one retry with the newest encrypter for applicationname, after
			// which the record is stamped with the application as in getUserVOExtended.
			ExtendedUserVO vo = executeGetUserByIDExtended(id.toString(), adminUsername, authenticationID, applicationname, encryptedPassword);
			
			if (vo == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(applicationname).encrypt(applicationpassword);
				vo = executeGetUserByIDExtended(id.toString(), adminUsername, authenticationID, applicationname, encryptedPassword);
			}
			
			if (vo != null)
			{
				vo.setNameOfCurrentAplication(applicationname);
			}
			
			return vo;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * One request to getUserByIDExtended. Besides the id and application it carries the
	 * administrator name and Authentication_Id, which the overload without an administrator omits.
	 */
	private static ExtendedUserVO executeGetUserByIDExtended(String userid, String adminUsername, String authenticationID, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String useridURLenc = URLEncoder.encode(userid, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("getUserByIDExtended").append("?").append("userID=").append(useridURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(
				adminUsernameURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		ExtendedUserVO vo = (ExtendedUserVO) input.readObject();
		input.close();
		return vo;
	}
	
	/*
	 * returns the normal UserVO Object giving the user ID to the application
	 */
	public UserVO getUserByID(Long id, String applicationname, String applicationpassword) throws UserSecurityException
	{
		// A null id returns null at once, before any encryption or request. Otherwise the usual
		// null-driven retry returns a plain UserVO without a realm stamped on it.
		if (id == null)
		{
			return null;
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		
		try
		{
			UserVO vo = executeGetUserByID(id.toString(), applicationname, encryptedPassword);
			
			if (vo == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(applicationname).encrypt(applicationpassword);
				vo = executeGetUserByID(id.toString(), applicationname, encryptedPassword);
			}
			
			return vo;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Single getUserByID request with userID, application, appPasswd and the key version only; no
	 * session id or administrator is sent.
	 */
	private static UserVO executeGetUserByID(String userid, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String useridURLenc = URLEncoder.encode(userid, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("getUserByID").append("?").append("userID=").append(useridURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append("appPasswd=").append(
				encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		UserVO vo = (UserVO) input.readObject();
		input.close();
		return vo;
	}
	
	/*
	 * returns all UserVO Objects from the user to the application
	 */
	public Vector getUsersOfApplication(String realm, String applicationpassword, boolean withGroupMembers, boolean includeGloballyDisabledUsers) throws UserSecurityException
	{
		// Plain-UserVO counterpart of getExtendedUsersOfApplication: the same yes/no flags, the
		// same null-driven retry and the same FilterDoubleEntries.filterUsers step, but the
		// elements are not stamped with the realm.
		String choice = null;
		String withGroupUsers = "";
		String includeGloballyDisabledUsersString = "";
		if (withGroupMembers)
		{
			withGroupUsers = "yes";
		}
		else
		{
			withGroupUsers = "no";
		}
		if (includeGloballyDisabledUsers)
		{
			includeGloballyDisabledUsersString = "yes";
		}
		else
		{
			includeGloballyDisabledUsersString = "no";
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		
		try
		{
			Vector result = executeGetUsersOfApplication(realm, encryptedPassword, withGroupUsers, includeGloballyDisabledUsersString);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(applicationpassword);
				result = executeGetUsersOfApplication(realm, encryptedPassword, withGroupUsers, includeGloballyDisabledUsersString);
			}
			
			// filterUsers receives the Vector even when both rounds returned null.
			return FilterDoubleEntries.filterUsers(result);
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Requests getAllUsersOffApplication with the same four parameters and key version as the
	 * extended variant.
	 */
	private static Vector executeGetUsersOfApplication(String applicationname, String encryptedPassword, String withGroupUsers, String includeGloballyDisabledUsers) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		String withGroupUsersURLenc = URLEncoder.encode(withGroupUsers, "UTF-8");
		String includeGloballyDisabledUsersURLenc = URLEncoder.encode(includeGloballyDisabledUsers, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("getAllUsersOffApplication").append("?").append("application=").append(applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(
				"groupUsers=").append(withGroupUsersURLenc).append("&").append("includeGloballyDisabledUsers=").append(includeGloballyDisabledUsersURLenc).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/**
	 * Overload that passes true for includeGloballyDisabledUsers.
	 */
	public Vector getUsersOfApplication(String realm, String applicationpassword, boolean withGroupMembers) throws UserSecurityException
	{
		return this.getUsersOfApplication(realm, applicationpassword, withGroupMembers, true);
	}
	
	/*
	 * checks if a certain user already exists or another user with the same full name or email
	 */
	public MessageFromServer existsUser(String username, String fullname, String email, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		
		// Asks the server whether the name, full name or email collides with an existing user, and
		// returns its MessageFromServer as it is. The retry runs when the message starts with the
		// key-version text, compared case-sensitively unlike the equalsIgnoreCase tests elsewhere.
		// Any failure is logged and gives null.
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		try
		{
			MessageFromServer result = executeExistsUser(username, fullname, email, authenticationID, adminUsername, application, encryptedPassword);
			
			if (result.getMessage().startsWith("The key version for the encryption is wrong"))
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeExistsUser(username, fullname, email, authenticationID, adminUsername, application, encryptedPassword);
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		logger_.error("ERROR, serverconnection");
		
		return null;
	}
	
	/**
	 * One existsUser request under the admin path. username, email, fullname, application,
	 * Authentication_Id and admin are all URL-encoded, so each must be non-null or encoding
	 * throws.
	 */
	private static MessageFromServer executeExistsUser(String username, String fullname, String email, String authenticationID, String adminUsername, String application, String encryptedPassword)
			throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		MessageFromServer result = null;
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String emailURLenc = URLEncoder.encode(email, "UTF-8");
		String fullnameURLenc = URLEncoder.encode(fullname, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("admin/existsUser").append("?").append("username=").append(usernameURLenc).append("&").append("email=").append(emailURLenc).append("&").append("fullname=").append(fullnameURLenc).append(
				"&").append("application=").append(applicationURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append(
				"appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		
		AbstractServerConnection.checkUrl(url);
		
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		// MessageFromServer is admitted by its exact class name in the response filter.
		result = (MessageFromServer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * enables a user into the application
	 */
	public boolean enableUserInApplication(String username, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Uses the Integer status scheme of hasUserAccessLevel: 2 triggers one retry with the
		// newest encrypter, and only 1 returns true. Every other outcome falls through to the
		// error log below and returns false, including a normal reply other than 1.
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		try
		{
			Integer result = executeEnableUserInApplication(username, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeEnableUserInApplication(username, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() == 1)
			{
				return true;
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Logged for refusals as well as failures, since a status other than 1 also leaves the try
		// without returning.
		logger_.error("ERROR, serverconnection");
		
		return false;
	}
	
	/**
	 * Single request to admin/enableUserInApplication with username, application,
	 * Authentication_Id, admin, appPasswd and the key version.
	 */
	private static Integer executeEnableUserInApplication(String username, String authenticationID, String adminUsername, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("admin/enableUserInApplication").append("?").append("username=").append(usernameURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append(
				"Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * disables a user into the application
	 */
	public boolean disableUserInApplication(String username, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Mirror of enableUserInApplication against admin/disableUserInApplication: status 2
		// retries once, status 1 is success, and anything else is logged as an error and returns
		// false.
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Integer result = executeDisableUserInApplication(username, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeDisableUserInApplication(username, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() == 1)
			{
				return true;
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		logger_.error("ERROR, serverconnection");
		
		return false;
	}
	
	/**
	 * Same query layout as executeEnableUserInApplication; only the servlet path differs.
	 */
	private static Integer executeDisableUserInApplication(String username, String authenticationID, String adminUsername, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("admin/disableUserInApplication").append("?").append("username=").append(usernameURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append(
				"Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * copies the rights of one user to another
	 */
	public boolean copyAcl(String sourceUser, String destinationUser, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Copies rights from sourceUser to destinationUser with the same Integer status handling:
		// 2 retries once with the newest encrypter, 1 returns true, and the rest logs an error and
		// returns false.
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Integer result = executeCopyAcl(sourceUser, destinationUser, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeCopyAcl(sourceUser, destinationUser, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() == 1)
			{
				return true;
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		logger_.error("ERROR, serverconnection");
		
		return false;
	}
	
	private static Integer executeCopyAcl(String sourceUser, String destinationUser, String authenticationID, String adminUsername, String applicationname, String encryptedPassword) throws UnsupportedEncodingException,
			IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String destinationUserURLenc = URLEncoder.encode(destinationUser, "UTF-8");
		String sourceUserURLenc = URLEncoder.encode(sourceUser, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		
		// destination is written before source in the query, the reverse of the method's parameter
		// order.
		String url = new StringBuffer().append(URL).append("admin/copyAcl").append("?").append("destination=").append(destinationUserURLenc).append("&").append("source=").append(sourceUserURLenc).append("&").append("application=").append(
				applicationnameURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append(
				"&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * returns the Extended UserVO Object giving the user ID to the application
	 */
	public ExtendedUserVO getUserByIDExtended(Long id, String applicationname, String applicationpassword) throws UserSecurityException
	{
		// Variant without administrator or session id. It requires id, application and password,
		// follows the null-driven retry, and stamps the application name on the result.
		if ((id == null) || (applicationname == null) || (applicationpassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationpassword);
		
		try
		{
			ExtendedUserVO vo = executeGetUserByIDExtended(id.toString(), applicationname, encryptedPassword);
			
			if (vo == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(applicationname).encrypt(applicationpassword);
				vo = executeGetUserByIDExtended(id.toString(), applicationname, encryptedPassword);
			}
			
			if (vo != null)
			{
				vo.setNameOfCurrentAplication(applicationname);
			}
			
			return vo;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Uses the separate getUserByIDExtendedWithoutAdmin servlet; the query holds only userID,
	 * application, appPasswd and the key version.
	 */
	private static ExtendedUserVO executeGetUserByIDExtended(String id, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String idURLenc = URLEncoder.encode(id, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("getUserByIDExtendedWithoutAdmin").append("?").append("userID=").append(idURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append(
				"appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		ExtendedUserVO vo = (ExtendedUserVO) input.readObject();
		input.close();
		return vo;
	}
	
	/*
	 * returns the the ID to an application giving the username
	 */
	public Long getUserIDFromName(String username, String application, String applicationPassword) throws UserSecurityException
	{
		// Resolves a user name to its Long id. A null reply triggers the single retry, and a
		// second null is returned as is, so callers see null both for a failed request and for a
		// name without an id.
		if ((username == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Long id = executeGetUserIDFromName(username, application, encryptedPassword);
			
			if (id == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				id = executeGetUserIDFromName(username, application, encryptedPassword);
			}
			
			return id;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Long executeGetUserIDFromName(String username, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("getUserIDFromName").append("?").append("username=").append(usernameURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append(
				"appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		// The reply must be a java.lang.Long, which the filter admits through java.lang.*.
		Long id = (Long) input.readObject();
		input.close();
		return id;
	}
	
	/*
	 * returns all SmallGroupVO Objects enabled to this application
	 */
	public Vector getGroupsEnabledInApplication(String application, String applicationPassword) throws UserSecurityException
	{
		// Lists the groups enabled for the application. A null reply triggers one retry, each
		// element is stamped with the application, and the list goes through
		// FilterDoubleEntries.filterGroups.
		if ((application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Vector list = executeGetGroupsEnabledInApplication(application, encryptedPassword);
			
			if (list == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				list = executeGetGroupsEnabledInApplication(application, encryptedPassword);
			}
			
			if (list != null)
			{
				Iterator iter = list.iterator();
				
				while (iter.hasNext())
				{
					// Unlike the user lists, elements are not null-checked; a null or
					// non-SmallGroupVO element throws, and the whole call returns null.
					SmallGroupVO vo = (SmallGroupVO) iter.next();
					vo.setNameOfCurrentAplication(application);
				}
			}
			return FilterDoubleEntries.filterGroups(list);
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetGroupsEnabledInApplication(String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		// This lookup sits under the admin path but carries no administrator name or session id.
		String url = new StringBuffer().append(URL).append("admin/getAllGroupsEnabledInApplication").append("?").append("application=").append(applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append(
				"&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * adds a user to a group
	 */
	public boolean addUserToGroup(String username, String groupname, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// All six values are required. Status handling: 2 retries once with the newest encrypter,
		// 1 returns true, and any other status or any failure returns false.
		if ((username == null) || (application == null) || (applicationPassword == null) || (authenticationID == null) || (adminUsername == null) || (groupname == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Integer result = executeAddUserToGroup(username, groupname, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeAddUserToGroup(username, groupname, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return false;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static Integer executeAddUserToGroup(String username, String groupname, String authenticationID, String adminUsername, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		// Query order: groupname, username, Authentication_Id, admin, application, appPasswd, key
		// version.
		String url = new StringBuffer().append(URL).append("admin/addUserToGroup").append("?").append("groupname=").append(groupnameURLenc).append("&").append("username=").append(usernameURLenc).append("&").append("Authentication_Id=").append(
				authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append(
				"&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * removes a user from a user group
	 */
	public boolean removeUserFromGroup(String username, String groupname, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Only username, application and password are checked here. A null groupname,
		// authenticationID or adminUsername makes URL encoding throw inside the try, so the call
		// returns false.
		if ((username == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Integer result = executeRemoveUserFromGroup(username, groupname, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeRemoveUserFromGroup(username, groupname, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
			
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return false;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Request to admin/removeUserFromGroup with the same parameters, in the same order, as the add
	 * request.
	 */
	private static Integer executeRemoveUserFromGroup(String username, String groupname, String authenticationID, String adminUsername, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("admin/removeUserFromGroup").append("?").append("groupname=").append(groupnameURLenc).append("&").append("username=").append(usernameURLenc).append("&").append("Authentication_Id=").append(
				authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append("application=").append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(
				VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * gets all UserVO Objects that match that regex expressions
	 */
	public Vector getUserVORegEx(String regExpression, String application, String applicationPassword) throws UserSecurityException
	{
		// Sends the regular expression as a URL-encoded query value; the pattern is neither
		// compiled nor checked here. The reply Vector is returned unmodified, with one retry when
		// the first reply is null.
		if ((regExpression == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		try
		{
			Vector result = executeGetUserVORegEx(regExpression, application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetUserVORegEx(regExpression, application, encryptedPassword);
			}
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
		
	}
	
	private static Vector executeGetUserVORegEx(String regExpression, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		// Encoding keeps the expression's characters intact in the query, e.g. ^a.*$ becomes
		// %5Ea.*%24, since dot and star are left as they are.
		String regExpressionURLenc = URLEncoder.encode(regExpression, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("admin/getUserVORegEx").append("?").append("regex=").append(regExpressionURLenc).append("&").append("application=").append(applicationURLenc).append("&").append("appPasswd=").append(
				encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * gets all ExtendedUserVO Objects that match that regex expressions
	 */
	
	public Vector getUserVOExtendedRegEx(String regExpression, String application, String applicationPassword) throws UserSecurityException
	{
		// Extended counterpart of getUserVORegEx with the same checks and retry. Each element is
		// then stamped with the application, and the result is not passed through
		// FilterDoubleEntries.
		if ((regExpression == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Vector result = executeGetUserVOExtendedRegEx(regExpression, application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetUserVOExtendedRegEx(regExpression, application, encryptedPassword);
			}
			
			if (result != null)
			{
				Iterator iter = result.iterator();
				
				while (iter.hasNext())
				{
					// A null element makes setNameOfCurrentAplication throw, which turns the whole
					// result into null.
					ExtendedUserVO vo = (ExtendedUserVO) iter.next();
					vo.setNameOfCurrentAplication(application);
				}
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetUserVOExtendedRegEx(String regExpression, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String regExpressionURLenc = URLEncoder.encode(regExpression, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		// The servlet path is admin/getUserVOExtendedRegExp, ending in RegExp unlike the plain
		// variant's RegEx.
		String url = new StringBuffer().append(URL).append("admin/getUserVOExtendedRegExp").append("?").append("regex=").append(regExpressionURLenc).append("&").append("application=").append(applicationURLenc).append("&").append("appPasswd=").append(
				encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * creates a group with the given group name
	 */
	public boolean createGroup(String groupname, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Requires groupname, application, password, session id and administrator. The Integer
		// reply follows the usual scheme: 2 retries once, and only 1 means the group was created.
		if ((groupname == null) || (application == null) || (applicationPassword == null) || (authenticationID == null) || (applicationPassword == null) || (adminUsername == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Integer result = executeCreateGroup(groupname, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeCreateGroup(groupname, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return false;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static Integer executeCreateGroup(String groupname, String authenticationID, String adminUsername, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		// Query order: groupname, Authentication_Id, admin, application, appPasswd, key version.
		String url = new StringBuffer().append(URL).append("admin/createGroup").append("?").append("groupname=").append(groupnameURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(
				adminUsernameURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * deletes a group with the given group name
	 */
	public boolean deleteGroup(String groupname, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		
		// Same checks and status handling as createGroup, against admin/deleteGroup.
		if ((groupname == null) || (adminUsername == null) || (authenticationID == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Integer result = executeDeleteGroup(groupname, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeDeleteGroup(groupname, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
			
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return false;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static Integer executeDeleteGroup(String groupname, String authenticationID, String adminUsername, String applicationname, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("admin/deleteGroup").append("?").append("groupname=").append(groupnameURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(
				adminUsernameURLenc).append("&").append("application=").append(applicationnameURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * gets all rights of the user in the application
	 */
	public Vector getAclsOfUser(String username, String application, String applicationPassword) throws UserSecurityException
	{
		
		// Returns the server's Vector of rights for the user unchanged. A null reply triggers one
		// retry with the newest encrypter, and a failure or a second null gives null.
		if ((username == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Vector result = executeGetAclsOfUser(username, application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetAclsOfUser(username, application, encryptedPassword);
			}
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetAclsOfUser(String username, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		// The rights requests use the rights/ servlet path and send neither a session id nor an
		// administrator name.
		String url = new StringBuffer().append(URL).append("rights/getAclsOfUser").append("?").append("username=").append(usernameURLenc).append("&").append("application=").append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append(
				"&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * gets all rights of a group in the application
	 */
	public Vector getAclsOfGroup(String groupname, String application, String applicationPassword) throws UserSecurityException
	{
		
		// Group counterpart of getAclsOfUser with the same retry and null handling, sending
		// groupname instead of username.
		if ((groupname == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Vector result = executeGetAclsOfGroup(groupname, application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetAclsOfGroup(groupname, application, encryptedPassword);
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetAclsOfGroup(String groupname, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("rights/getAclsOfGroup").append("?").append("groupname=").append(groupnameURLenc).append("&").append("application=").append(applicationURLenc).append("&").append("appPasswd=").append(
				encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * sets the rights of a user
	 */
	public boolean setAclsOfUser(String username, Long id, String accessLevel, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Changes the ACL entry identified by id to accessLevel; the id is sent as aclId. A null
		// authenticationID or adminUsername is not checked here; it fails during URL encoding
		// inside the try and returns false.
		if ((username == null) || (application == null) || (applicationPassword == null) || (id == null) || (accessLevel == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Integer result = executeSetAclsOfUser(username, id, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeSetAclsOfUser(username, id, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
			
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return false;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static Integer executeSetAclsOfUser(String username, Long id, String accessLevel, String authenticationID, String adminUsername, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException,
			ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		// toString gives the decimal form, e.g. 1007 is sent as aclId=1007.
		String idURLenc = URLEncoder.encode(id.toString(), "UTF-8");
		String accessLevelURLenc = URLEncoder.encode(accessLevel, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("rights/setAclsOfUser").append("?").append("username=").append(usernameURLenc).append("&").append("aclId=").append(idURLenc).append("&").append("accessLevel=").append(accessLevelURLenc)
				.append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append("application=").append(applicationURLenc).append("&").append(
						"appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * sets the rights of a group
	 */
	public boolean setAclsOfGroup(String groupname, Long id, String accessLevel, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Only groupname, application and password are checked up front. A null id throws at
		// toString, and a null accessLevel, session id or admin name throws during URL encoding;
		// all of these happen inside the try, so the result is false.
		if ((groupname == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Integer result = executeSetAclsOfGroup(groupname, id, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				
				result = executeSetAclsOfGroup(groupname, id, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
			
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return false;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static Integer executeSetAclsOfGroup(String groupname, Long id, String accessLevel, String authenticationID, String adminUsername, String application, String encryptedPassword) throws UnsupportedEncodingException,
			IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
		String idURLenc = URLEncoder.encode(id.toString(), "UTF-8");
		String accessLevelURLenc = URLEncoder.encode(accessLevel, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		// Query order: groupname, aclId, accessLevel, Authentication_Id, admin, application,
		// appPasswd, key version.
		String url = new StringBuffer().append(URL).append("rights/setAclsOfGroup").append("?").append("groupname=").append(groupnameURLenc).append("&").append("aclId=").append(idURLenc).append("&").append("accessLevel=").append(
				accessLevelURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append("application=").append(applicationURLenc).append("&")
				.append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * returns all available resources to one Application
	 */
	public Vector getAllResourcesOfApplication(String application, String applicationPassword) throws UserSecurityException
	{
		// Lists the resources known for the application as a Vector. A null reply triggers one
		// retry, and failures give null.
		if ((application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		try
		{
			Vector result = executeGetAllResourcesOfApplication(application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetAllResourcesOfApplication(application, encryptedPassword);
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetAllResourcesOfApplication(String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("rights/getAllResourcesOfApplication").append("?").append("application=").append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(
				VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * gets the ACl-Object of a user to one resource
	 */
	public AclVO getAclOfResourceByUser(String username, String resourceKey, String application, String applicationPassword) throws UserSecurityException
	{
		// Looks up one AclVO by user and resource key. Only application and password are checked
		// first, so a null username or resourceKey fails during URL encoding and gives null.
		if ((application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			AclVO vo = executeGetAclOfResourceByUser(username, resourceKey, application, encryptedPassword);
			
			// Every null reply triggers the retry, whatever the server meant by it, so a lookup
			// that finds nothing costs two requests.
			if (vo == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				vo = executeGetAclOfResourceByUser(username, resourceKey, application, encryptedPassword);
			}
			
			return vo;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static AclVO executeGetAclOfResourceByUser(String username, String resourceKey, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String resourceKeyURLenc = URLEncoder.encode(resourceKey, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("rights/getAclOfResourceByUser").append("?").append("username=").append(usernameURLenc).append("&").append("resourceKey=").append(resourceKeyURLenc).append("&").append("application=")
				.append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		AclVO vo = (AclVO) input.readObject();
		input.close();
		return vo;
	}
	
	/*
	 * gets the ACl-Object of a group to one resource
	 */
	public AclVO getAclOfResourceByGroup(String groupname, String resourceKey, String application, String applicationPassword) throws UserSecurityException
	{
		// Group counterpart with the same null-driven retry; groupname is sent instead of
		// username.
		if ((application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		try
		{
			AclVO vo = executeGetAclOfResourceByGroup(groupname, resourceKey, application, encryptedPassword);
			
			if (vo == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				vo = executeGetAclOfResourceByGroup(groupname, resourceKey, application, encryptedPassword);
			}
			return vo;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static AclVO executeGetAclOfResourceByGroup(String groupname, String resourceKey, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
		String resourceKeyURLenc = URLEncoder.encode(resourceKey, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("rights/getAclOfResourceByGroup").append("?").append("groupname=").append(groupnameURLenc).append("&").append("resourceKey=").append(resourceKeyURLenc).append("&").append(
				"application=").append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		AclVO vo = (AclVO) input.readObject();
		input.close();
		return vo;
	}
	
	/*
	 * creates an Acl for a user or a group and a resource
	 */
	public boolean createAcl(String username, String groupname, String resourceKey, String accessLevel, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Creates an ACL for a user or a group on a resource. Application, password,
		// administrator, session id, resource key and level are required. A missing user or group
		// name is sent as an empty value, so either one may be left out.
		if ((application == null) || (applicationPassword == null) || (adminUsername == null) || (authenticationID == null) || (resourceKey == null) || (accessLevel == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		if (username == null)
		{
			username = "";
		}
		if (groupname == null)
		{
			groupname = "";
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			MessageBean message = executeCreateAcl(username, groupname, resourceKey, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
			
			// The retry is triggered by the key-version message, compared ignoring case.
			if (message.getMessage().equalsIgnoreCase("The key version for the encryption is wrong"))
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				message = executeCreateAcl(username, groupname, resourceKey, accessLevel, authenticationID, adminUsername, application, enryptedPassword);
			}
			
			// The UserSecurityException thrown for a server error is caught by the generic catch
			// below and printed. The method then returns false, so the server's message does not
			// reach the caller.
			if (message.isError())
			{
				throw new UserSecurityException(message.getMessage());
			}
			return true;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static MessageBean executeCreateAcl(String username, String groupname, String resourceKey, String accessLevel, String authenticationID, String adminUsername, String application, String encryptedPassword) throws UnsupportedEncodingException,
			IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		MessageBean result = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String groupnameURLenc = URLEncoder.encode(groupname, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String accessLevelURLenc = URLEncoder.encode(accessLevel, "UTF-8");
		String resourceKeyURLenc = URLEncoder.encode(resourceKey, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = "";
		if (adminUsername != null)
		{
			adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		}
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		// Query order: groupname, username, accessLevel, resourceKey, Authentication_Id, admin,
		// application, appPasswd, key version.
		String url = new StringBuffer().append(URL).append("rights/createAcl").append("?").append("groupname=").append(groupnameURLenc).append("&").append("username=").append(usernameURLenc).append("&").append("accessLevel=").append(accessLevelURLenc)
				.append("&").append("resourceKey=").append(resourceKeyURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append(
						"application=").append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		result = (MessageBean) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * deletes an Acl of a user or a group and a resource
	 */
	public boolean deleteAcl(Long id, String authenticationID, String adminUsername, String application, String applicationPassword) throws UserSecurityException
	{
		// Deletes the ACL with the given id. A null id makes toString throw inside the try, so the
		// call returns false. Status 2 retries once, and only 1 returns true.
		if ((application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		try
		{
			Integer result = executeDeleteAcl(id.toString(), authenticationID, adminUsername, application, enryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeDeleteAcl(id.toString(), authenticationID, adminUsername, application, enryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
			
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return false;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static Integer executeDeleteAcl(String aclId, String authenticationID, String adminUsername, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException,
			ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String aclIdURLenc = URLEncoder.encode(aclId, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String adminUsernameURLenc = URLEncoder.encode(adminUsername, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		// Query order: aclId, admin, application, Authentication_Id, appPasswd, key version.
		String url = new StringBuffer().append(URL).append("rights/deleteAcl").append("?").append("aclId=").append(aclIdURLenc).append("&").append("admin=").append(adminUsernameURLenc).append("&").append("application=").append(applicationURLenc)
				.append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(
						SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * gets the access levels of the user for the resources
	 */
	public Vector getAccessrightsByUser(Long id, String application, String applicationPassword) throws UserSecurityException
	{
		// Fetches the user's access levels per resource by numeric id. A null reply retries once,
		// and failures give null.
		if ((id == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Vector result = executeGetAccessrightsByUser(id, application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetAccessrightsByUser(id, application, encryptedPassword);
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetAccessrightsByUser(Long userid, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String useridURLenc = URLEncoder.encode(userid.toString(), "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		// Same servlet as the overload that takes a name; this one sends userID, the other sends
		// username.
		String url = new StringBuffer().append(URL).append("rights/getInformationAboutUserForResource").append("?").append("userID=").append(useridURLenc).append("&").append("application=").append(applicationURLenc).append("&").append("appPasswd=")
				.append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/**
	 * Overload keyed by user name, otherwise identical to the id variant, including its retry and
	 * error handling.
	 */
	public Vector getAccessrightsByUser(String username, String application, String applicationPassword) throws UserSecurityException
	{
		if ((username == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Vector result = executeGetAccessrightsByUser(username, application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetAccessrightsByUser(username, application, encryptedPassword);
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetAccessrightsByUser(String username, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("rights/getInformationAboutUserForResource").append("?").append("username=").append(usernameURLenc).append("&").append("application=").append(applicationURLenc).append("&").append("appPasswd=")
				.append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/**
	 * Asks the server whether the session id is valid for the user in the application. The
	 * application password is not passed in but read from the applicationPassword property of
	 * ConfigLoader.getInstance(application). Status 2 retries once with the newest encrypter, and
	 * only 1 returns true.
	 */
	public boolean checkLogin(String username, String id, String application) throws UserSecurityException
	{
		if ((username == null) || (application == null) || (id == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(ConfigLoader.getInstance(application).getProperties().getProperty("applicationPassword"));
		try
		{
			Integer result = executeCheckLogin(username, id, application, encryptedPassword);
			
			if (result.intValue() == 2)
			{
				logger_.info("Changing to a new Cookie key");
				// The property is read again for the retry rather than reused from the first
				// encryption.
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(ConfigLoader.getInstance(application).getProperties().getProperty("applicationPassword"));
				result = executeCheckLogin(username, id, application, encryptedPassword);
			}
			
			if (result.intValue() != 1)
			{
				return false;
			}
			return true;
			
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			return false;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static Integer executeCheckLogin(String username, String authenticationID, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String usernameURLenc = URLEncoder.encode(username, "UTF-8");
		String authenticationIDURLenc = URLEncoder.encode(authenticationID, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		// checkLogin's id parameter travels as Authentication_Id to the isUserAllowedInApplication
		// servlet.
		String url = new StringBuffer().append(URL).append("/isUserAllowedInApplication").append("?").append("username=").append(usernameURLenc).append("&").append("Authentication_Id=").append(authenticationIDURLenc).append("&").append("application=")
				.append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Integer result = (Integer) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * returns all available institutes to the application
	 */
	public Vector getAllInstitutes(String application, String applicationPassword) throws UserSecurityException
	{
		// Returns the Vector of institutes for the application. A null reply triggers one retry,
		// and failures give null.
		if ((application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		try
		{
			Vector result = executeGetAllInstitutes(application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetAllInstitutes(application, encryptedPassword);
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetAllInstitutes(String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("/institut/getAllInstitutes").append("?").append("application=").append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(
				SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	public Vector getAllUsersFromInstitut(Long institutId, String adminusername, String application, String applicationPassword) throws UserSecurityException
	{
		// All four values are required. The institute id is sent in decimal as institutId,
		// together with the administrator name.
		if ((adminusername == null) || (institutId == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Vector result = executeGetAllUsersFromInstitut(institutId.toString(), adminusername, application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetAllUsersFromInstitut(institutId.toString(), adminusername, application, encryptedPassword);
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetAllUsersFromInstitut(String instituteId, String adminusername, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String instituteIdURLenc = URLEncoder.encode(instituteId, "UTF-8");
		String adminusernameURLenc = URLEncoder.encode(adminusername, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("/institut/getAllUsersFromInstitut").append("?").append("institutId=").append(instituteIdURLenc).append("&").append("admin=").append(adminusernameURLenc).append("&").append("application=")
				.append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * returns all users that have the given property key
	 */
	public Vector getAllUsersWithProperty(String propertyKey, String adminusername, String application, String applicationPassword) throws UserSecurityException
	{
		// Returns the users the server reports for propertyKey via admin/getUsersWithPropertyKey.
		// A null reply retries once, and failures give null.
		if ((adminusername == null) || (propertyKey == null) || (application == null) || (applicationPassword == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		String encryptedPassword = SecurityFactory.getInstance().getCookieEncrypter().encrypt(applicationPassword);
		
		try
		{
			Vector result = executeGetAllUsersWithProperty(propertyKey, adminusername, application, encryptedPassword);
			
			if (result == null)
			{
				logger_.info("Changing to a new Cookie key");
				encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(applicationPassword);
				result = executeGetAllUsersWithProperty(propertyKey, adminusername, application, encryptedPassword);
			}
			
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static Vector executeGetAllUsersWithProperty(String propertyKey, String adminusername, String application, String encryptedPassword) throws UnsupportedEncodingException, IOException, ClassNotFoundException, ProtocolException
	{
		URLConnection servletConnection = null;
		
		String encryptedURLPswd = URLEncoder.encode(encryptedPassword, "UTF-8");
		String propertyKeyURLenc = URLEncoder.encode(propertyKey, "UTF-8");
		String adminusernameURLenc = URLEncoder.encode(adminusername, "UTF-8");
		String applicationURLenc = URLEncoder.encode(application, "UTF-8");
		
		String url = new StringBuffer().append(URL).append("/admin/getUsersWithPropertyKey").append("?").append("propertyKey=").append(propertyKeyURLenc).append("&").append("admin=").append(adminusernameURLenc).append("&").append("application=")
				.append(applicationURLenc).append("&").append("appPasswd=").append(encryptedURLPswd).append("&").append(VERSION_OF_KEY).append(SecurityFactory.getInstance().getActualVersion()).toString();
		AbstractServerConnection.checkUrl(url);
		servletConnection = getServletConnection(url);
		
		ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
		
		Vector result = (Vector) input.readObject();
		input.close();
		return result;
	}
	
	/*
	 * returns the encrypted cookie key of an application
	 */
	public String getCookieKey(String applicationname) throws UserSecurityException
	{
		
		// Fetches the application's encrypted cookie key with no password, no key version and no
		// retry. The application name is appended as given, without URL encoding or checkUrl. If
		// the request fails, the initial empty string is returned; a non-String reply throws
		// ClassCastException, which is not caught here.
		URLConnection servletConnection = null;
		String cookieKey = "";
		try
		{
			
			String url = new StringBuffer().append(URL).append("cookie/getCookieKey").append("?application=").append(applicationname).toString();
			
			servletConnection = getServletConnection(url);
			
			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
			
			cookieKey = (String) input.readObject();
			logger_.debug("received encrypted Cookie Key");
			input.close();
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			// I/O failures are logged with a fixed message but without the exception or its stack
			// trace.
			logger_.error("error at login attempt");
		}
		
		return cookieKey;
	}
	
	/*
	 * logs a user out of the application
	 */
	public boolean logoutUser(String username, String applicationname) throws UserSecurityException
	{
		// Tells the server to log the user out of the application and returns its Boolean reply.
		// Only ClassNotFoundException and IOException are caught, and both give false. A null
		// reply makes the unboxing in the return throw NullPointerException to the caller.
		if ((username == null) || (applicationname == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		URLConnection servletConnection = null;
		try
		{
			String usernameURLenc = URLEncoder.encode(username, "UTF-8");
			String applicationnameURLenc = URLEncoder.encode(applicationname, "UTF-8");
			// Both values are URL-encoded, but no password or key version is sent and checkUrl is
			// not called.
			String url = new StringBuffer().append(URL).append("logoutUser").append("?application=").append(applicationnameURLenc).append("&username=").append(usernameURLenc).toString();
			servletConnection = getServletConnection(url);
			
			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
			
			Boolean result = (Boolean) input.readObject();
			// The Boolean is logged as it is, so a null reply prints null just before the return
			// throws.
			logger_.info(new StringBuffer().append("Logged out successfully: ").append(result).toString());
			input.close();
			return result;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			logger_.error("error at login attempt");
		}
		
		return false;
	}
	
	/*
	 * changes the authentication_id and returns it back to the application
	 */
	public String refreshAuthenticationId(String username, String authenticationId, String realm) throws UserSecurityException
	{
		
		// Asks the server for a new session id for the user, sending the old id and the realm's
		// cookie max age, and returns the new id. The realm itself is not sent; it only selects
		// the ConfigLoader whose max age is used.
		URLConnection servletConnection = null;
		
		if ((username == null) || (authenticationId == null) || (realm == null))
		{
			throw new UserSecurityException("unsufficient data");
		}
		
		try
		{
			String usernameURLenc = URLEncoder.encode(username, "UTF-8");
			String authenticationIdURLenc = URLEncoder.encode(authenticationId, "UTF-8");
			// The max age is turned into its decimal string and encoded, e.g. 3600 stays 3600.
			String maxAgeURLEnc = URLEncoder.encode(String.valueOf(ConfigLoader.getInstance(realm).getCookieMaxAge()), "UTF-8");
			
			String url = new StringBuffer().append(URL).append("refreshAuthenticationId").append("?username=").append(usernameURLenc).append("&").append("Authentication_Id=").append(authenticationIdURLenc).append("&").append(COOKIE_MAX_AGE)
					.append(maxAgeURLEnc).toString();
			servletConnection = getServletConnection(url);
			
			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection.getInputStream()));
			
			String authId = (String) input.readObject();
			
			// The server signals refusal with the string false, in any case; that reply and every
			// caught failure end in the same UserSecurityException message.
			if (authId.equalsIgnoreCase("false"))
			{
				throw new UserSecurityException("The refresh of the authentication ID did not work");
			}
			
			return authId;
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			logger_.error("error at login attempt");
		}
		
		// Reached only after a caught ClassNotFoundException or IOException, so when this method
		// does return, the id it returns is non-null.
		throw new UserSecurityException("The refresh of the authentication ID did not work");
	}
}
