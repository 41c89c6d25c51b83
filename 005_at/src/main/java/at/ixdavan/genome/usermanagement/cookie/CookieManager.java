/*
 * Writes and clears the login cookie, whose value is encrypted with the shared SecurityFactory
 * encrypter. createCookie encrypts the username and auth id and joins them with colons. It then
 * appends an expiry in epoch seconds, followed directly by the five-character key version. The
 * removeCookie variants split that value at its first two colons, decrypt the username, and expire
 * the cookie at path "/" and the configured domain. They then ask the server connection to log
 * that user out.
 */
package at.ixdavan.genome.usermanagement.cookie;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates or removes the cookie after creation of the userVO,
 * If the user has logged on the usermanagement-system successfully a cookie
 * for loging on other application was created.
 *
 */
public class CookieManager {
	private static Log logger_ = LogFactory
			.getLog(at.ixdavan.genome.usermanagement.cookie.CookieManager.class);
	
	/**
	 * The username and authID parameters are overwritten with their encrypted forms.
	 * cookiesallowed becomes true only when the request already carries a JSESSIONID cookie,
	 * matched ignoring case. It is stored on the user before the user is put into the session.
	 */
	public static void createCookie(HttpServletRequest req, HttpServletResponse res, UserVO user,String username, String appliactionName, String authID) {
		logger_.info("createCookie");
		Cookie[] cookies = req.getCookies();
		boolean cookiesallowed=false;
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				if(cookies[i].getName().equalsIgnoreCase("JSESSIONID"))
						cookiesallowed=true;
			}
		}	
		user.setCookieInUse(cookiesallowed);
        req.getSession().setAttribute(UserManagementConstants.USER, user);
		DesEncrypter des = SecurityFactory.getInstance().getCookieEncrypter(appliactionName);
		
		username = des.encrypt(username);
    	authID = des.encrypt(authID);
		
		// The parenthesised sum is computed before string joining. Example: epoch second 1000000,
		// max age 3600 and version "00012" give "encUser:encAuth:100360000012". Expiry and version
		// have no separator, so readers must take the last five characters as the version.
		String cookievalue = username + ":" + authID +":"
		+ (System.currentTimeMillis()/1000+ConfigLoader.getInstance(appliactionName).getCookieMaxAge()) + SecurityFactory.getInstance().getActualVersion(appliactionName);
		
		Cookie cookie = new Cookie(UserManagementConstants.COOKIENAME, cookievalue);
		cookie.setComment("This cookie is used for the usermanagementsystem of research.example");
		// Browser lifetime equals the offset used for the expiry embedded in the value.
		cookie.setMaxAge(ConfigLoader.getInstance(appliactionName).getCookieMaxAge());
		cookie.setPath("/");
		// When no domain is configured, none is set on the cookie.
		if(ConfigLoader.getInstance(appliactionName).getCookieDomain()!=null)
			cookie.setDomain(ConfigLoader.getInstance(appliactionName).getCookieDomain());
		res.addCookie(cookie);
		
	}
	
	public static void removeCookie(HttpServletRequest req, HttpServletResponse res, String application) {
		
		Cookie[] cookies = req.getCookies();
		Cookie delcookie = null;
		String username = "";
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				if(cookies[i].getName().equalsIgnoreCase(UserManagementConstants.COOKIENAME)) {
					// Works on a clone so the request's cookie is left as it is. Path and domain
					// are set again because they must match createCookie's settings for the
					// browser to delete the cookie.
					delcookie = (Cookie)cookies[i].clone();	
					
					int point = cookies[i].getValue().indexOf(":");
					// Example: value "U:A:100360000012" gives point 1 and secondPoint 1 + 2 = 3,
					// so the auth token is the text between them, "A".
					int secondPoint = (cookies[i].getValue().substring(point+1).indexOf(":") + (point+1));
					
					DesEncrypter des = SecurityFactory.getInstance().getCookieEncrypter(application);
					String userNameInTheCookie = cookies[i].getValue().substring(0,point);
					String authTokenInTheCookie = cookies[i].getValue().substring(point+1, secondPoint);
					
					String cookieusername = des.decrypt(userNameInTheCookie);
					des.decrypt(authTokenInTheCookie);
					username = cookieusername;
					
					delcookie.setPath("/");
					if(ConfigLoader.getInstance(application).getCookieDomain()!=null)
						delcookie.setDomain(ConfigLoader.getInstance(application).getCookieDomain());
					// Max age 0 tells the browser to delete the cookie; "-1" replaces the old
					// value.
					delcookie.setMaxAge(0);
					delcookie.setValue("-1");
					res.addCookie(delcookie);
				}
			}
		}
		
		// Logout runs only when a matching cookie's username decrypted to non-empty text; with
		// several matching cookies, the last one wins. The connection and logout use
		// SecurityFactory's recorded application name, not the application argument, and
		// UserSecurityException is ignored.
		if (username != null && username.length() > 0) {
			try {
				ServerConnectionManager.getInstance().getConnection(SecurityFactory.getInstance().getApplicationName()).logoutUser(username, SecurityFactory.getInstance().getApplicationName());
			} catch (UserSecurityException usx) {}
		}
	}
	
	public static void removeCookie(HttpServletRequest req, HttpServletResponse res) {
		
		Cookie[] cookies = req.getCookies();
		Cookie delcookie = null;
		String username = "";
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				if(cookies[i].getName().equalsIgnoreCase(UserManagementConstants.COOKIENAME)) {
					delcookie = (Cookie)cookies[i].clone();	
					
					int point = cookies[i].getValue().indexOf(":");
					int secondPoint = (cookies[i].getValue().substring(point+1).indexOf(":") + (point+1));
					
					// Takes whatever current encrypter exists. If none does, it fetches one for
					// the application name SecurityFactory recorded last, which is empty if no
					// fetch has happened.
					DesEncrypter des = SecurityFactory.getInstance().getCookieEncrypter();
					if (des == null) {
						des = SecurityFactory.getInstance().getNewestCookieEncrypter(SecurityFactory.getInstance().getApplicationName());
					}
					String userNameInTheCookie = cookies[i].getValue().substring(0,point);
					String authTokenInTheCookie = cookies[i].getValue().substring(point+1, secondPoint);
					
					String cookieusername = des.decrypt(userNameInTheCookie);
					des.decrypt(authTokenInTheCookie);
					username = cookieusername;
					
					delcookie.setPath("/");
					// Domain comes from the config of the recorded application, since this variant
					// receives none.
					if(ConfigLoader.getInstance(SecurityFactory.getInstance().getApplicationName()).getCookieDomain()!=null)
						delcookie.setDomain(ConfigLoader.getInstance(SecurityFactory.getInstance().getApplicationName()).getCookieDomain());
					delcookie.setMaxAge(0);
					delcookie.setValue("-1");
					res.addCookie(delcookie);
				}
			}
		}
		
		if (username != null && username.length() > 0) {
			try {
				ServerConnectionManager.getInstance().getConnection(SecurityFactory.getInstance().getApplicationName()).logoutUser(username, SecurityFactory.getInstance().getApplicationName());
			} catch (UserSecurityException usx) {}
		}
	}
}
