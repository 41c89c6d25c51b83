/*
 * Issues and clears the login cookie. createCookie encrypts the user name and auth id with
 * SecurityFactory's current encrypter and packs them with an expiry time and the key version.
 * removeCookie finds that cookie, decrypts the user name, sends back an expiring copy and logs the
 * user out on the server. Both read the factory singleton's shared state, including the
 * application name it last received.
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

public class CookieManager{
  private static Log logger_ = LogFactory.getLog( CookieManager.class);

	public static void createCookie(HttpServletRequest request, HttpServletResponse response, UserVO vo, String userName, String appliactionName, String authID){
		logger_.info("createCookie");
		Cookie cookies[] = request.getCookies();
		// Set only when the request carries a JSESSIONID cookie, and recorded on the user object
		// before it goes into the session.
		boolean cookiesallowed = false;
		if(cookies != null){
			for(int i = 0; i < cookies.length; i++){
				if(cookies[i].getName().equalsIgnoreCase("JSESSIONID")){
					cookiesallowed = true;
				}
			}
		}

		vo.setCookieInUse(cookiesallowed);
		request.getSession().setAttribute(UserManagementConstants.USER, vo);

		// Requires getNewestCookieEncrypter to have run first, because getCookieEncrypter returns
		// null until then.
		DesEncrypter des = SecurityFactory.getInstance().getCookieEncrypter();
		userName = des.encrypt(userName);
		authID = des.encrypt(authID);

		// Format is user:auth:expiry followed directly by the five-character version. Example:
		// 1000000 s now, max age 3600, version 00000 gives ...:100360000000.
		String cookievalue = userName + ":" +authID + ":" + (((long)(System.currentTimeMillis()/1000))+(long)ConfigLoader.getInstance(appliactionName).getCookieMaxAge()) +SecurityFactory.getInstance().getActualVersion();
		Cookie cookie = new Cookie(UserManagementConstants.COOKIENAME, cookievalue);
		cookie.setComment("This cookie is used for the usermanagementsystem of auth-portal.example");
		cookie.setMaxAge(ConfigLoader.getInstance(appliactionName).getCookieMaxAge());
		cookie.setPath("/");

		// Without a configured domain, the cookie stays bound to the requesting host.
		if(ConfigLoader.getInstance(appliactionName).getCookieDomain() != null){
			cookie.setDomain(ConfigLoader.getInstance(appliactionName).getCookieDomain());
		}
		response.addCookie(cookie);
	}

	public static void removeCookie(HttpServletRequest request, HttpServletResponse response){
		Cookie cookies[] = request.getCookies();
		Cookie delcookie = null;
		String username = "";
		if(cookies != null){
			for(int i = 0; i < cookies.length; i++){
				if((cookies[i].getName()).equalsIgnoreCase(UserManagementConstants.COOKIENAME)){

					// The clone gets the new path, age and value, so the request's own cookie
					// object is not changed.
					delcookie = (Cookie)cookies[i].clone();
					//username and token are the first two fields of the cookie
					int point = cookies[i].getValue().indexOf(":");
					// The index found in the substring is shifted back by point+1. Example: for
					// "ab:cd:12", point is 2, the substring index is 2, and secondPoint is 5.
					int secondPoint = cookies[i].getValue().substring(point +1).indexOf(":") + point + 1 ;

					DesEncrypter des = SecurityFactory.getInstance().getCookieEncrypter();
					if(des == null){
						des = SecurityFactory.getInstance().getNewestCookieEncrypter(SecurityFactory.getInstance().getApplicationName());
					}

					String userNameInTheCookie = cookies[i].getValue().substring(0, point);
					String authTokenInTheCookie = cookies[i].getValue().substring(point + 1 , secondPoint);

					String cookieusername = des.decrypt(userNameInTheCookie);
					des.decrypt(authTokenInTheCookie);
					username = cookieusername;

					// Path and domain mirror createCookie, since a browser only replaces a cookie
					// whose name, path and domain match.
					delcookie.setPath("/");
					String cookieDomain = ConfigLoader.getInstance(SecurityFactory.getInstance().getApplicationName()).getCookieDomain();
					if(cookieDomain != null){
						delcookie.setDomain(cookieDomain);
					}
					delcookie.setMaxAge(0);
					delcookie.setValue("-1");
					response.addCookie(delcookie);
				}
			}
		}

		// Stays empty when no login cookie was found, so no logout is sent. With several matching
		// cookies, the last one wins.
		if(username!=null && username.length()>0){
			try{
				ServerConnectionManager.getInstance().getConnection(SecurityFactory.getInstance().getApplicationName()).logoutUser(username, SecurityFactory.getInstance().getApplicationName());
			}catch(UserSecurityException usx){
				//nothing we can do here;
			}
		}
	}
}
