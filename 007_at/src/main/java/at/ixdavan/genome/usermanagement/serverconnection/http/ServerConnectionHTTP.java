/*
 * Sends each user-management request to a server over HTTP, one servlet call per public method,
 * for users, passwords, groups, access entries and institutes. The constructor builds the base URL
 * from ConfigLoader settings and may set JVM-wide proxy properties. Each query method appends a
 * servlet name and a query string to that URL, opens a connection with getServletConnection, reads
 * one serialized object through the stream that filtered prepares, casts it and closes the stream.
 * Failures inside that try block are printed and turned into a null or false result rather than
 * thrown. addUser and editUser instead post a UserVOToAdd held in objecttoSend_, and addUser first
 * asks existsUser.
 */
package at.ixdavan.genome.usermanagement.serverconnection.http;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ChangePeriode;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVOToAdd;
import at.ixdavan.genome.usermanagement.serverconnection.AbstractServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.util.TextUtils;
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

/**
 * Instances keep no connection between calls: every method opens its own URLConnection, so the
 * public methods can be called in any order once the constructor has set the base URL.
 */
public class ServerConnectionHTTP extends AbstractServerConnection implements
		ServerConnection {
	private static final Log logger_ = LogFactory
			.getLog(ServerConnectionHTTP.class);

	/** the classes of the value objects and messages that the server answers with; others are refused when read */
	private static final ObjectInputFilter RESPONSE_FILTER = ObjectInputFilter.Config.createFilter(
		"at.ixdavan.genome.usermanagement.server.**;server.Management.util.MessageFromServer;com.opensymphony.module.propertyset.ejb.types.VO.*;java.lang.*;java.util.*;!*");

	/**
	 * Installs RESPONSE_FILTER on a freshly built stream and returns the same stream, so callers
	 * can filter it in the expression that creates it, before their first readObject. In the
	 * filter pattern, a trailing .** admits a package and its subpackages, .* admits only that
	 * package, and the final !* rejects every class that no earlier pattern matched. Patterns are
	 * tried from left to right and the first match decides. A rejected class makes readObject
	 * throw InvalidClassException, which is an IOException, so each caller ends in its IOException
	 * branch and returns its failure value.
	 */
	private static ObjectInputStream filtered(ObjectInputStream input) {
		input.setObjectInputFilter(RESPONSE_FILTER);
		return input;
	}

	private Properties prop = new Properties();

	/**
	 * Built afresh by every addUser and editUser call just before it is posted. It is the only
	 * mutable state the methods share, and nothing reads it after the post.
	 */
	private UserVOToAdd objecttoSend_;

	private DateEntityVO dummy = new DateEntityVO();

	public ServerConnectionHTTP() {
		this.config_ = ConfigLoader.getInstance();
		this.PORT = config_.getProperties().getProperty("http_port");
		this.SERVERNAME = config_.getProperties().getProperty("http_url");
		this.PROTOCOL = config_.getProperties().getProperty("protocol")
				.toLowerCase();
		this.URL = PROTOCOL + "://" + SERVERNAME + ":" + PORT + "/Web/servlet/";

		String proxy = config_.getProperties().getProperty("proxy");

		// A missing proxy key counts as off. Turning it into an empty string lets the
		// equalsIgnoreCase test below run without a null check.
		if (proxy == null) {
			proxy = "";
		}

		// proxy settings are passed to the JVM through system properties
		if (proxy.equalsIgnoreCase("ON")) {
			// The JVM version string decides which property names are set. A version starting with
			// 1.4 gets only http.proxyHost and http.proxyPort. Any other version also gets
			// proxySet, proxyHost and proxyPort, with the same host and port from the
			// configuration.
			String javaversion = System.getProperty("java.version");

			if (javaversion.startsWith("1.4")) {
				Properties systemSettings = System.getProperties();

				systemSettings.put("http.proxyHost", config_.getProperties()
						.getProperty("proxy_host"));
				systemSettings.put("http.proxyPort", config_.getProperties()
						.getProperty("proxy_port"));

				// System.setProperties replaces the JVM-wide property set, so the proxy also
				// affects HTTP connections opened afterwards by other code in the same process.
				System.setProperties(systemSettings);
			} else if (javaversion.startsWith("1.4")) {
				Properties systemSettings = System.getProperties();

				systemSettings.put("http.proxyHost", config_.getProperties()
						.getProperty("proxy_host"));
				systemSettings.put("http.proxyPort", config_.getProperties()
						.getProperty("proxy_port"));

				System.setProperties(systemSettings);
			} else {
				Properties systemSettings = System.getProperties();

				systemSettings.put("proxySet", "true");
				systemSettings.put("http.proxyHost", config_.getProperties()
						.getProperty("proxy_host"));
				systemSettings.put("http.proxyPort", config_.getProperties()
						.getProperty("proxy_port"));
				systemSettings.put("proxyHost", config_.getProperties()
						.getProperty("proxy_host"));
				systemSettings.put("proxyPort", config_.getProperties()
						.getProperty("proxy_port"));

				System.setProperties(systemSettings);
			}
		}
	}

	/**
	 * Sends name, authentication id, realm and application password to the getUserVOExtended
	 * servlet. It returns the ExtendedUserVO the server serialized, tagged with realm as its
	 * current application. Any failure, including a reply of another type failing the cast, gives
	 * null.
	 */
	public ExtendedUserVO getUserVOExtended(String name,
			String authenticationID, String realm, String applicationpassword)
			throws UserSecurityException {
		URLConnection servletConnection = null;
		String url = URL + "getUserVOExtended" + "?" + "username=" + name
				+ "&" + "Authentication_Id=" + authenticationID + "&"
				+ "application=" + realm + "&" + "appPasswd="
				+ applicationpassword;

		try {
			// checkUrl runs on the finished URL before the connection opens. Anything it throws
			// lands in the catch branches below, so the method returns null instead of propagating
			// it.
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			ExtendedUserVO vo = (ExtendedUserVO) input.readObject();
			input.close();

			// The server may answer with a serialized null, so the application tag is set only on
			// an object that actually arrived.
			if (vo != null) {
				vo.setNameOfCurrentAplication(realm);
			}

			return vo;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends the same parameters as getUserVOExtended to the getUserVO servlet. It returns a plain
	 * UserVO that is not tagged with the application, or null on any failure.
	 */
	public UserVO getUserVO(String name, String authenticationID, String realm,
			String applicationpassword) throws UserSecurityException {
		URLConnection servletConnection = null;
		String url = URL + "getUserVO" + "?" + "username=" + name + "&"
				+ "Authentication_Id=" + authenticationID + "&"
				+ "application=" + realm + "&" + "appPasswd="
				+ applicationpassword;

		try {
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			UserVO vo = (UserVO) input.readObject();
			input.close();

			return vo;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns true only when the server answers Boolean.TRUE. A refusal, a failed connection, a
	 * non-Boolean reply and a null reply all come back as false, because the null reply's
	 * booleanValue call throws inside the try. Callers therefore cannot tell a denial from a
	 * failure.
	 */
	public boolean hasUserAccessLevel(String username,
			String authenticationID, String realm, String resource,
			String accessLevel, String applicationpassword)
			throws RemoteException, UserSecurityException {
		URLConnection servletConnection = null;

		try {
			String url = URL + "hasUserAccessLevel";
			url = url + "?" + "username=" + username + "&" + "application="
					+ realm + "&" + "resource=" + resource + "&"
					+ "accessLevel=" + accessLevel + "&"
					+ "Authentication_Id=" + authenticationID + "&"
					+ "appPasswd=" + applicationpassword;

			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * All four arguments must be non-null, or UserSecurityException is thrown before any request.
	 * Only username, realm and password are placed in the query, each URL-encoded as UTF-8 through
	 * encode. The token the server serializes is returned as it is, and its error message is
	 * logged when isError reports one.
	 */
	public AuthenticationToken authenticateUser(String realm, String username,
			String password, String applicationpassword)
			throws UserSecurityException {
		URLConnection servletConnection = null;

		if ((realm == null) || (password == null) || (username == null)
				|| (applicationpassword == null)) {
			throw new UserSecurityException("data given to method is null");
		}

		AuthenticationToken result = null;

		try {
			String url = URL + "authentication" + "?username=" + encode(username)
					+ "&application=" + encode(realm) + "&password=" + encode(password);
			servletConnection = getServletConnection(url);

			ObjectInputStream input;
			input = filtered(new ObjectInputStream(servletConnection.getInputStream()));

			result = (AuthenticationToken) input.readObject();

			logger_.debug("got new IdentificationID");

			input.close();

			if (result.isError()) {
				logger_.error(result.getErrorMessage());
			}

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after an exception, and it always yields a token, never null. If a token
		// was already read, for example when close failed, a new token is built from its error
		// message. If nothing was read, the token says connection not established. That happens,
		// for instance, when getServletConnection returned null and getInputStream threw. A
		// serialized null also ends here, because isError then throws and result stays null.
		if (result != null) {
			return new AuthenticationToken(result.getErrorMessage());
		} else {
			return new AuthenticationToken("connection not established");
		}
	}

	/**
	 * Asks the getdefaultuservo servlet for the default ExtendedUserVO of an application,
	 * identified only by realm and application password. It tags the result with realm and returns
	 * null on any failure.
	 */
	public ExtendedUserVO getDefaultUserVO(String realm,
			String applicationpassword) throws UserSecurityException {
		URLConnection servletConnection = null;

		String url = URL + "getdefaultuservo" + "?" + "application=" + realm
				+ "&" + "appPasswd=" + applicationpassword;

		try {
			servletConnection = getServletConnection(url);
			checkUrl(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			ExtendedUserVO vo = (ExtendedUserVO) input.readObject();

			if (vo != null) {
				vo.setNameOfCurrentAplication(realm);
			}

			input.close();

			return vo;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Opens a connection to the given servlet URL; returns null if it could
	 * not be opened.
	 */
	private URLConnection getServletConnection(String serverName) {
		URL url = null;
		URLConnection servletConnection = null;

		// openConnection only creates the connection object, and no request goes out until the
		// caller calls getInputStream, so the settings below apply to that call. If parsing or
		// opening fails, the exception is logged and null is returned. The caller's getInputStream
		// then throws NullPointerException into its catch-all branch.
		try {
			url = new URL(serverName);

			servletConnection = url.openConnection();
			servletConnection.setDoInput(true);
			servletConnection.setDoOutput(true);
			// Caching is turned off so each query reaches the server instead of being answered
			// from a cached response.
			servletConnection.setUseCaches(false);
			servletConnection.setRequestProperty("Content-type",
					"application/octet-stream");
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
			logger_.debug(ioe.getMessage());
			logger_.error("IOException " + ioe);
		} catch (Exception e) {
			e.printStackTrace();
			logger_.error("Error in getServletConnection:  " + e.getMessage());
		}

		return servletConnection;
	}

	/**
	 * URL-encodes with UTF-8. The checked UnsupportedEncodingException is rethrown unchecked,
	 * since every Java platform must support UTF-8. Spaces become + and reserved characters become
	 * percent escapes, so a&b is sent as a%26b.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Checks the new password locally before any request and returns a MessageBean with the reason
	 * instead of throwing. The password needs at least 8 characters, so abc1! with five characters
	 * is refused by the first rule. It also needs a digit, as judged by TextUtils.extractNumber,
	 * and one special character. A null admin name or old password is sent as an empty string, and
	 * a null period defaults to six months.
	 */
	public MessageBean changePassword(String username, String adminusername,
			String authenticationID, String newpassword, String oldpassword,
			ChangePeriode periodeOfChanging, String realm,
			String applicationpassword) throws UserSecurityException {
		URLConnection servletConnection = null;
		MessageBean result = null;

		if ((newpassword != null) && (newpassword.length() < 8)) {
			return new MessageBean(
					"password must execced 8 characters, cannot create new user");
		}

		// A result equal to the string 0 from TextUtils.extractNumber is taken to mean the
		// password holds no digit.
		if ((TextUtils.extractNumber(newpassword)).equals("0")) {
			return new MessageBean(
					"password must contain at least one number (0-9), cannot create new user");
		}

		// One of these ten characters is enough: ! @ # $ % ^ & * + or -. A password made only of
		// letters and digits stops here.
		if ((newpassword.indexOf("!") == -1)
				&& (newpassword.indexOf("@") == -1)
				&& (newpassword.indexOf("#") == -1)
				&& (newpassword.indexOf("$") == -1)
				&& (newpassword.indexOf("%") == -1)
				&& (newpassword.indexOf("^") == -1)
				&& (newpassword.indexOf("&") == -1)
				&& (newpassword.indexOf("*") == -1)
				&& (newpassword.indexOf("+") == -1)
				&& (newpassword.indexOf("-") == -1)) {
			return new MessageBean(
					"password must contain at least special character (!@#$%^&*()), cannot create new user");
		}

		if (adminusername == null) {
			adminusername = "";
		}

		if (oldpassword == null) {
			oldpassword = "";
		}

		// A null period becomes a new ChangePeriode with six months set, so the request always
		// carries a period.
		if (periodeOfChanging == null) {
			periodeOfChanging = new ChangePeriode();
			periodeOfChanging.setMonths(6);
		}

		long periode;

		// validity period of the new password in seconds
		if (periodeOfChanging.isNever()) {
			// A period of never is sent as Long.MAX_VALUE seconds, so the period parameter reads
			// 9223372036854775807.
			periode = new Long(Long.MAX_VALUE).longValue();
		} else {
			// A day counts 86400 seconds, a week 7 days, a month 31 days and a year 365 days. For
			// example, 6 months with no other units gives 6 × 31 × 86400 = 16070400 seconds. One
			// week and two days gives 604800 + 172800 = 777600.
			periode = (periodeOfChanging.getDays() * (24 * 3600))
					+ (periodeOfChanging.getWeeks() * 7 * (24 * 3600))
					+ (periodeOfChanging.getMonths() * 31 * (24 * 3600))
					+ (periodeOfChanging.getYears() * 365 * (24 * 3600));
		}

		// Only the new and old passwords are URL-encoded. Username, admin name, authentication id,
		// realm and application password are inserted as given, so callers must pass them in a
		// form that is valid in a query string.
		String url = URL + "changePassword" + "?" + "username=" + username
				+ "&" + "password=" + encode(newpassword) + "&" + "oldpassword="
				+ encode(oldpassword) + "&" + "period=" + periode + "&" + "admin="
				+ adminusername + "&" + "Authentication_Id=" + authenticationID
				+ "&" + "application=" + realm + "&" + "appPasswd="
				+ applicationpassword;

		try {
			logger_.debug("will change password from user : " + username);
			checkUrl(url);

			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			result = (MessageBean) input.readObject();
			input.close();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// result stays null when the request or the read failed. Null therefore means no answer
		// from the server, as distinct from a MessageBean returned by the local checks above.
		return result;
	}

	/**
	 * withGroupMembers is sent as groupUsers=yes or groupUsers=no. Each returned ExtendedUserVO is
	 * tagged with realm and null entries are skipped. The vector then goes through
	 * FilterDoubleEntries.filterUsers, whose result is returned. Null is returned on any failure,
	 * including an element that fails its cast.
	 */
	public Vector getExtendedUsersOfApplication(String realm,
			String applicationpassword, boolean withGroupMembers)
			throws UserSecurityException {
		URLConnection servletConnection = null;
		String choice = null;

		String withGroupUsers = "";

		if (withGroupMembers) {
			withGroupUsers = "yes";
		} else {
			withGroupUsers = "no";
		}

		String url = URL + "getAllExtendedUsersOffApplication" + "?"
				+ "application=" + realm + "&" + "appPasswd="
				+ applicationpassword + "&" + "groupUsers=" + withGroupUsers;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();

			Iterator iter = result.iterator();

			while (iter.hasNext()) {
				ExtendedUserVO vo = (ExtendedUserVO) iter.next();

				if (vo != null) {
					vo.setNameOfCurrentAplication(realm);
				}
			}

			input.close();

			// The stream is already closed at this point, so FilterDoubleEntries.filterUsers works
			// on the vector held in memory.
			return FilterDoubleEntries.filterUsers(result);
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs in three stages: local checks, a round trip to existsUser, then a POST of a UserVOToAdd
	 * to the addUser servlet. Null arguments, an empty realm or an empty password throw
	 * UserSecurityException. An empty user name, or a password failing the same three rules as in
	 * changePassword, instead returns a MessageBean carrying the reason.
	 */
	public MessageBean addUser(ExtendedUserVO userVO, String realm,
			String templateUser, String newPasswordOfUser,
			ChangePeriode periodeOfChanging, String authenticationID,
			String adminUsername, String applicationPassword,
			boolean addToApplication) throws UserSecurityException {
		if ((userVO == null) || (realm == null) || (templateUser == null)
				|| (newPasswordOfUser == null)) {
			throw new UserSecurityException("data null");
		}

		if (realm.length() == 0) {
			throw new UserSecurityException("no relam given");
		}

		if (newPasswordOfUser.length() == 0) {
			throw new UserSecurityException("no password for user given");
		}

		if (userVO.getName().length() == 0) {
			return new MessageBean(
					"user name has zero length, cannot create new user");
		}

		if ((newPasswordOfUser != null) && (newPasswordOfUser.length() < 8)) {
			return new MessageBean(
					"password must execced 8 characters, cannot create new user");
		}

		if ((TextUtils.extractNumber(newPasswordOfUser)).equals("0")) {
			return new MessageBean(
					"password must contain at least one number (0-9), cannot create new user");
		}

		if ((newPasswordOfUser.indexOf("!") == -1)
				&& (newPasswordOfUser.indexOf("@") == -1)
				&& (newPasswordOfUser.indexOf("#") == -1)
				&& (newPasswordOfUser.indexOf("$") == -1)
				&& (newPasswordOfUser.indexOf("%") == -1)
				&& (newPasswordOfUser.indexOf("^") == -1)
				&& (newPasswordOfUser.indexOf("&") == -1)
				&& (newPasswordOfUser.indexOf("*") == -1)
				&& (newPasswordOfUser.indexOf("+") == -1)
				&& (newPasswordOfUser.indexOf("-") == -1)) {
			return new MessageBean(
					"password must contain at least special character (!@#$%^&*()), cannot create new user");
		}

		// The server's answer decides whether creation goes ahead. No answer (null) or an error
		// message throws UserSecurityException with that text, so nothing is posted for a name
		// that existsUser marks as an error.
		MessageFromServer message = existsUser(userVO.getName(), userVO
				.getFullname(), userVO.getEmail(), authenticationID,
				adminUsername, realm, applicationPassword);

		if (message == null) {
			throw new UserSecurityException("connection not established");
		}

		if (message.isError()) {
			throw new UserSecurityException(message.getMessage());
		}

		// Every setting travels inside the posted object rather than in a query string.
		// periodeOfChanging is passed through even when null, whereas changePassword replaces a
		// null period with six months.
		objecttoSend_ = new UserVOToAdd(userVO, realm);
		objecttoSend_.setPassword(newPasswordOfUser);
		objecttoSend_.setTemplateUser(templateUser);
		objecttoSend_.setAdminUsername(adminUsername);
		objecttoSend_.setApplicationPassword(applicationPassword);
		objecttoSend_.setAuthenticationID(authenticationID);
		objecttoSend_.setEnableInApplication(addToApplication);
		objecttoSend_.setPeriode(periodeOfChanging);

		try {
			URL servletURL = new URL(URL + "addUser");

			HttpMessage msg = new HttpMessage(servletURL);

			// HttpMessage.sendPostMessage serializes the object into the request body. The reply
			// stream it returns is not read here. An empty MessageBean therefore only means the
			// post went out without an exception, and null means it did not.
			msg.sendPostMessage(objecttoSend_);

			return new MessageBean();
		} catch (Exception ex) {
			ex.printStackTrace();

			return null;
		}
	}

	/**
	 * A null userVO returns silently without a request. The UserVOToAdd is created with an empty
	 * realm, which setRealm then replaces with realm. A failed post is rethrown as
	 * UserSecurityException carrying the cause's message.
	 */
	public void editUser(ExtendedUserVO userVO, String authenticationID,
			String adminUsername, String realm, String applicationpassword)
			throws UserSecurityException {
		if ((userVO == null)) {
			return;
		}

		objecttoSend_ = new UserVOToAdd(userVO, "");
		objecttoSend_.setAdminUsername(adminUsername);
		objecttoSend_.setRealm(realm);
		objecttoSend_.setApplicationPassword(applicationpassword);
		objecttoSend_.setAuthenticationID(authenticationID);

		try {
			URL servletURL = new URL(URL + "editUser");

			logger_.debug("servletURL " + servletURL.toString());

			HttpMessage msg = new HttpMessage(servletURL);

			msg.sendPostMessage(objecttoSend_);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new UserSecurityException(ex.getMessage());
		}
	}

	/**
	 * Form without an admin name: adminUsername is set to null and applicationname serves as the
	 * realm. A failed post is only printed, so the caller gets no sign of it, unlike the
	 * five-argument form, which throws.
	 */
	public void editUser(ExtendedUserVO userVO, String authenticationID,
			String applicationname, String applicationpassword)
			throws UserSecurityException {
		if ((userVO == null)) {
			return;
		}

		objecttoSend_ = new UserVOToAdd(userVO, applicationname);
		objecttoSend_.setAdminUsername(null);
		objecttoSend_.setRealm(applicationname);
		objecttoSend_.setApplicationPassword(applicationpassword);
		objecttoSend_.setAuthenticationID(authenticationID);

		try {
			URL servletURL = new URL(URL + "editUser");

			logger_.debug("servletURL " + servletURL.toString());

			HttpMessage msg = new HttpMessage(servletURL);

			msg.sendPostMessage(objecttoSend_);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * All five arguments are required, and any null throws before the request. The user is fetched
	 * by numeric ID on behalf of adminUsername and tagged with applicationname. Null is returned
	 * on any failure.
	 */
	public ExtendedUserVO getUserByIDExtended(Long id, String adminUsername,
			String authenticationID, String applicationname,
			String applicationpassword) throws UserSecurityException {
		if ((id == null) || (adminUsername == null)
				|| (authenticationID == null) || (applicationname == null)
				|| (applicationpassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "getUserByIDExtended" + "?" + "userID=" + id + "&"
				+ "Authentication_Id=" + authenticationID + "&" + "admin="
				+ adminUsername + "&" + "application=" + applicationname + "&"
				+ "appPasswd=" + applicationpassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			ExtendedUserVO vo = (ExtendedUserVO) input.readObject();
			input.close();

			if (vo != null) {
				vo.setNameOfCurrentAplication(applicationname);
			}

			return vo;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * A null id returns null without contacting the server, the same value a failed request
	 * returns. Otherwise it returns the UserVO as read, without an application tag.
	 */
	public UserVO getUserByID(Long id, String applicationname,
			String applicationpassword) throws UserSecurityException {
		if (id == null) {			
			return null;
		}

		URLConnection servletConnection = null;
		String url = URL + "getUserByID" + "?" + "userID=" + id + "&"
				+ "application=" + applicationname + "&"
				+ "appPasswd=" + applicationpassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			UserVO vo = (UserVO) input.readObject();
			input.close();

			return vo;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends the same request as getExtendedUsersOfApplication to getAllUsersOffApplication, but
	 * the elements are neither cast nor tagged. The vector goes straight through
	 * FilterDoubleEntries.filterUsers, and null is returned on failure.
	 */
	public Vector getUsersOfApplication(String realm,
			String applicationpassword, boolean withGroupMembers)
			throws UserSecurityException {
		URLConnection servletConnection = null;
		String choice = null;

		String withGroupUsers = "";

		if (withGroupMembers) {
			withGroupUsers = "yes";
		} else {
			withGroupUsers = "no";
		}

		String url = URL + "getAllUsersOffApplication" + "?" + "application="
				+ realm + "&" + "appPasswd=" + applicationpassword + "&"
				+ "groupUsers=" + withGroupUsers;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return FilterDoubleEntries.filterUsers(result);
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Queries admin/existsUser with username, application, authentication id, admin name and
	 * application password. It returns the MessageFromServer as read, or null after any failure,
	 * which addUser treats as no connection.
	 */
	public MessageFromServer existsUser(String username, String fullname,
			String email, String authenticationID, String adminUsername,
			String application, String applicationPassword)
			throws UserSecurityException {
		URLConnection servletConnection = null;
		String url = URL + "admin/" + "existsUser" + "?" + "username="
				+ username + "&" + "application=" + application + "&"
				+ "Authentication_Id=" + authenticationID + "&" + "admin="
				+ adminUsername + "&" + "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			MessageFromServer result = (MessageFromServer) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger_.error("ERROR, serverconnection");

		return null;
	}

	/**
	 * Returns the server's Boolean. As in the other Boolean calls, false also stands for any
	 * failure, and each failure path also logs ERROR, serverconnection.
	 */
	public boolean enableUserInApplication(String username,
			String authenticationID, String adminUsername, String application,
			String applicationPassword) throws UserSecurityException {
		URLConnection servletConnection = null;
		String url = URL + "admin/" + "enableUserInApplication" + "?"
				+ "username=" + username + "&" + "application=" + application
				+ "&" + "Authentication_Id=" + authenticationID + "&"
				+ "admin=" + adminUsername + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger_.error("ERROR, serverconnection");

		return false;
	}

	/**
	 * Mirrors enableUserInApplication against the disableUserInApplication servlet, with the same
	 * parameters and the same false-on-failure rule.
	 */
	public boolean disableUserInApplication(String username,
			String authenticationID, String adminUsername, String application,
			String applicationPassword) throws UserSecurityException {
		URLConnection servletConnection = null;
		String url = URL + "admin/" + "disableUserInApplication" + "?"
				+ "username=" + username + "&" + "application=" + application
				+ "&" + "Authentication_Id=" + authenticationID + "&"
				+ "admin=" + adminUsername + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger_.error("ERROR, serverconnection");

		return false;
	}

	/**
	 * Calls admin/copyAcl, sending sourceUser as source and destinationUser as destination along
	 * with the admin credentials. It returns the server's Boolean, or false on failure.
	 */
	public boolean copyAcl(String sourceUser, String destinationUser,
			String authenticationID, String adminUsername, String application,
			String applicationPassword) throws UserSecurityException {
		URLConnection servletConnection = null;
		String url = URL + "admin/" + "copyAcl" + "?" + "destination="
				+ destinationUser + "&" + "source=" + sourceUser + "&"
				+ "application=" + application + "&" + "Authentication_Id="
				+ authenticationID + "&" + "admin=" + adminUsername + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger_.error("ERROR, serverconnection");

		return false;
	}

	/**
	 * Form without an admin name or authentication id, calling getUserByIDExtendedWithoutAdmin.
	 * id, application name and password are required, and the result is tagged with
	 * applicationname as in the five-argument form.
	 */
	public ExtendedUserVO getUserByIDExtended(Long id, String applicationname,
			String applicationpassword) throws UserSecurityException {
		if ((id == null) || (applicationname == null)
				|| (applicationpassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "getUserByIDExtendedWithoutAdmin" + "?" + "userID="
				+ id + "&" + "application=" + applicationname + "&"
				+ "appPasswd=" + applicationpassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			ExtendedUserVO vo = (ExtendedUserVO) input.readObject();
			input.close();

			if (vo != null) {
				vo.setNameOfCurrentAplication(applicationname);
			}

			return vo;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * All three arguments are required. It returns the Long the server serializes for the name, or
	 * null on any failure or when the server sends null.
	 */
	public Long getUserIDFromName(String username, String application,
			String applicationPassword) throws UserSecurityException {
		if ((username == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "getUserIDFromName" + "?" + "username=" + username
				+ "&" + "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Long id = (Long) input.readObject();
			input.close();

			return id;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Every element is cast to SmallGroupVO and tagged with the application before the vector goes
	 * through FilterDoubleEntries.filterGroups. A null element or another type ends in the catch
	 * branches, so the whole call returns null.
	 */
	public Vector getGroupsEnabledInApplication(String application,
			String applicationPassword) throws UserSecurityException {
		if ((application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "admin/" + "getAllGroupsEnabledInApplication" + "?"
				+ "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector list = (Vector) input.readObject();
			input.close();

			Iterator iter = list.iterator();

			while (iter.hasNext()) {
				SmallGroupVO vo = (SmallGroupVO) iter.next();
				vo.setNameOfCurrentAplication(application);
			}

			return FilterDoubleEntries.filterGroups(list);
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * username, application and password must be non-null; groupname is not checked and is
	 * appended as given. Returns the server's Boolean, or false on failure.
	 */
	public boolean addUserToGroup(String username, String groupname,
			String application, String applicationPassword)
			throws UserSecurityException {
		if ((username == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "admin/" + "addUserToGroup" + "?" + "groupname="
				+ groupname + "&" + "username=" + username + "&"
				+ "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Uses the same parameters and checks as addUserToGroup against admin/removeUserFromGroup.
	 * False covers both a refusal and any failure.
	 */
	public boolean removeUserFromGroup(String username, String groupname,
			String application, String applicationPassword)
			throws UserSecurityException {
		if ((username == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "admin/" + "removeUserFromGroup" + "?" + "groupname="
				+ groupname + "&" + "username=" + username + "&"
				+ "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The pattern is appended as the regex parameter exactly as given. A caller whose pattern
	 * holds & or + must URL-encode it first, or the server reads the query differently. The vector
	 * is returned unchanged.
	 */
	public Vector getUserVORegEx(String regExpression, String application,
			String applicationPassword) throws UserSecurityException {
		if ((regExpression == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "admin/" + "getUserVORegEx" + "?" + "regex="
				+ regExpression + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector list = (Vector) input.readObject();
			input.close();

			return list;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Works like getUserVORegEx, but every element is cast to ExtendedUserVO and tagged with the
	 * application. A null or differently typed element makes the call return null, and no
	 * duplicate filter is applied.
	 */
	public Vector getUserVOExtendedRegEx(String regExpression,
			String application, String applicationPassword)
			throws UserSecurityException {
		if ((regExpression == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "admin/" + "getUserVOExtendedRegEx" + "?" + "regex="
				+ regExpression + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector list = (Vector) input.readObject();
			input.close();

			Iterator iter = list.iterator();

			while (iter.hasNext()) {
				ExtendedUserVO vo = (ExtendedUserVO) iter.next();
				vo.setNameOfCurrentAplication(application);
			}

			return list;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * All three arguments are required. Returns the server's Boolean for creating groupname in the
	 * application, or false on failure.
	 */
	public boolean createGroup(String groupname, String application,
			String applicationPassword) throws UserSecurityException {
		if ((groupname == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "admin/" + "createGroup" + "?" + "groupname="
				+ groupname + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Uses the same checks and parameters as createGroup against admin/deleteGroup, with false on
	 * failure.
	 */
	public boolean deleteGroup(String groupname, String application,
			String applicationPassword) throws UserSecurityException {
		if ((groupname == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "admin/" + "deleteGroup" + "?" + "groupname="
				+ groupname + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the vector from rights/getAclsOfUser as read, with no cast of its elements, or null
	 * on failure.
	 */
	public Vector getAclsOfUser(String username, String application,
			String applicationPassword) throws UserSecurityException {
		if ((username == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "getAclsOfUser" + "?" + "username="
				+ username + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Group counterpart of getAclsOfUser, sending groupname to rights/getAclsOfGroup.
	 */
	public Vector getAclsOfGroup(String groupname, String application,
			String applicationPassword) throws UserSecurityException {
		if ((groupname == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "getAclsOfGroup" + "?" + "groupname="
				+ groupname + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * All five arguments are required. The Long id is sent in decimal form as aclId, so 42 becomes
	 * aclId=42.
	 */
	public boolean setAclsOfUser(String username, Long id, String accessLevel,
			String application, String applicationPassword)
			throws UserSecurityException {
		if ((username == null) || (application == null)
				|| (applicationPassword == null) || (id == null)
				|| (accessLevel == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "setAclsOfUser" + "?" + "username="
				+ username + "&" + "aclId=" + id + "&" + "accessLevel="
				+ accessLevel + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Checks only groupname, application and password. id and accessLevel are appended as given.
	 */
	public boolean setAclsOfGroup(String groupname, Long id,
			String accessLevel, String application, String applicationPassword)
			throws UserSecurityException {
		if ((groupname == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "setAclsOfGroup" + "?" + "groupname=" + groupname + "&" + "aclId=" + id
				+ "&" + "accessLevel=" + accessLevel + "&" + "application="
				+ application + "&" + "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the vector from rights/getAllResourcesOfApplication as read, or null on failure.
	 */
	public Vector getAllResourcesOfApplication(String application,
			String applicationPassword) throws UserSecurityException {
		if ((application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "getAllResourcesOfApplication" + "?"
				+ "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Only application and password are checked; username and resourceKey go into the query as
	 * given. Returns the single AclVO read, or null on failure.
	 */
	public AclVO getAclOfResourceByUser(String username, String resourceKey,
			String application, String applicationPassword)
			throws UserSecurityException {
		if ((application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "getAclOfResourceByUser" + "?"
				+ "username=" + username + "&" + "resourceKey=" + resourceKey
				+ "&" + "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			AclVO result = (AclVO) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Group counterpart of getAclOfResourceByUser, sending groupname instead of username.
	 */
	public AclVO getAclOfResourceByGroup(String groupname, String resourceKey,
			String application, String applicationPassword)
			throws UserSecurityException {
		if ((application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "getAclOfResourceByGroup" + "?"
				+ "groupname=" + groupname + "&" + "resourceKey=" + resourceKey
				+ "&" + "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			AclVO result = (AclVO) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends username and groupname together in one query with the resource key and access level.
	 * Only application and password are checked here.
	 */
	public boolean createAcl(String username, String groupname,
			String resourceKey, String accessLevel, String application,
			String applicationPassword) throws UserSecurityException {
		if ((application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "createAcl" + "?" + "groupname="
				+ groupname + "&" + "username=" + username + "&"
				+ "accessLevel=" + accessLevel + "&" + "resourceKey="
				+ resourceKey + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean deleteAcl(Long id, String application,
			String applicationPassword) throws UserSecurityException {
		if ((application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		// id.toString() runs while the URL is built, before the try block. A null id therefore
		// throws NullPointerException to the caller instead of returning false.
		String url = URL + "rights/" + "deleteAcl" + "?" + "aclId="
				+ id.toString() + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Both getAccessrightsByUser overloads call rights/getInformationAboutUserForResource. This
	 * one is keyed by the decimal userID and the other by username.
	 */
	public Vector getAccessrightsByUser(Long id, String application,
			String applicationPassword) throws UserSecurityException {
		if ((id == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "getInformationAboutUserForResource"
				+ "?" + "userID=" + id.toString() + "&" + "application="
				+ application + "&" + "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public Vector getAccessrightsByUser(String username, String application,
			String applicationPassword) throws UserSecurityException {
		if ((username == null) || (application == null)
				|| (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "rights/" + "getInformationAboutUserForResource"
				+ "?" + "username=" + username + "&" + "application="
				+ application + "&" + "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends username, application and authentication id, but no application password, to
	 * isUserAllowedInApplication. Returns its Boolean, or false on failure.
	 */
	public boolean checkLogin(String username, String id, String application)
			throws UserSecurityException {
		if ((username == null) || (application == null) || (id == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "/" + "isUserAllowedInApplication" + "?"
				+ "username=" + username + "&" + "application=" + application
				+ "&" + "Authentication_Id=" + id;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Boolean result = (Boolean) input.readObject();
			input.close();

			return result.booleanValue();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the vector from institut/getAllInstitutes as read, or null on failure.
	 */
	public Vector getAllInstitutes(String application,
			String applicationPassword) throws UserSecurityException {
		if ((application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "/" + "institut/getAllInstitutes" + "?"
				+ "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * All four arguments are required. institutId is sent in decimal form together with the admin
	 * name, and the vector is returned as read.
	 */
	public Vector getAllUsersFromInstitut(Long institutId,
			String adminusername, String application, String applicationPassword)
			throws UserSecurityException {
		if ((adminusername == null) || (institutId == null)
				|| (application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "/" + "institut/getAllUsersFromInstitut" + "?"
				+ "institutId=" + institutId.toString() + "&" + "admin="
				+ adminusername + "&" + "application=" + application + "&"
				+ "appPasswd=" + applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Lists the users holding propertyKey through admin/getUsersWithPropertyKey. All four
	 * arguments are required, and null is returned on failure.
	 */
	public Vector getAllUsersWithProperty(String propertyKey,
			String adminusername, String application, String applicationPassword)
			throws UserSecurityException {
		if ((adminusername == null) || (propertyKey == null)
				|| (application == null) || (applicationPassword == null)) {
			throw new UserSecurityException("unsufficient data");
		}

		URLConnection servletConnection = null;
		String url = URL + "/" + "admin/getUsersWithPropertyKey" + "?"
				+ "propertyKey=" + propertyKey + "&" + "admin=" + adminusername
				+ "&" + "application=" + application + "&" + "appPasswd="
				+ applicationPassword;

		try {
			checkUrl(url);
			servletConnection = getServletConnection(url);

			ObjectInputStream input = filtered(new ObjectInputStream(servletConnection
					.getInputStream()));
			Vector result = (Vector) input.readObject();
			input.close();

			return result;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
