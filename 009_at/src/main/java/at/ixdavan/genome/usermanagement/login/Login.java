/*
 * Decides whether an HTTP request belongs to a logged-in user of a named application. It uses the
 * user object and authentication id kept in the HttpSession and, as a fallback, an authentication
 * cookie whose value is "encryptedName:encryptedToken:expirySeconds" followed by a version string.
 * checkSuccessfullLogin is the entry point. With a session user it checks the cookie through
 * isCookiePresent and then confirms the stored token with the server connection; without one it
 * calls checkCookie, which decrypts the cookie, validates it remotely and fills the session.
 * refreshAuthentication issues a new token and cookie once the expiry written in the cookie has
 * passed, and the session attribute "Authentication_Id" is shared state that these methods read
 * and rewrite.
 */
package at.ixdavan.genome.usermanagement.login;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has only static methods and a logger, so concurrent requests share no fields here; all per-user
 * state lives in session attributes and cookies.
 */
public class Login {

  private final static Log logger_ = LogFactory.getLog( Login.class );

  /**
   * Same as checkSuccessfullLogin( HttpServletRequest request,
   * HttpServletResponse response, String appName, String appKey ), but
   * calls the method without an application key, so the key is read from the
   * configuration of the application.
   * 
   * @param request
   *          the <code>HttpServeltRequest</code>.
   * @param response
   *          the <code>HttpServeltResponse</code>.
   * @param appName
   *          the applicationname
   * @return true if the user is autheticated.
   */
  public static boolean checkSuccessfullLogin( HttpServletRequest request,
                                               HttpServletResponse response,
                                               String appName ) {

    return checkSuccessfullLogin( request, response, appName, null);

  }
  
  /**
   * Returns true only when the server accepts a token for the user: either the session's stored
   * token after the cookie check passes, or the token read from a valid cookie. A null appName
   * yields false. A null appKey makes the method look up "applicationPassword" in the
   * application's configuration.
   */
  public static boolean checkSuccessfullLogin( HttpServletRequest request,
                                               HttpServletResponse response,
                                               String appName, String appKey ) {
    
    String applicationKey = null;

    HttpSession session = request.getSession();

    if ( session == null ) {
      logger_.error( "No session found" );
      return false;
    }

    if ( appName == null ) {
      logger_.error( "Application Name not defined" );
      return false;
    }
    
    // The application key is only consumed by checkCookie when it loads the extended user, so the
    // session-user branch needs it only if isCookiePresent falls back to checkCookie.
    if (appKey != null)
      applicationKey = appKey;
    else
      applicationKey = ConfigLoader.getInstance( appName ).getProperties()
      .getProperty( "applicationPassword" );

    // Look for user in the session
    if ( session.getAttribute( UserManagementConstants.USER ) == null ) {
      // With no user in the session, the cookie is the only way left to log in, and checkCookie
      // puts the user into the session when it succeeds.
      return checkCookie( request, response, appName, applicationKey );
    } else {

      // A session user without a token can't be checked with the server, so the session is rebuilt
      // from the cookie, which overwrites the user and token attributes on success.
      if ( session.getAttribute( "Authentication_Id" ) == null ) {
        logger_.info( "No AthenticationID for User in session " );
        boolean result = checkCookie( request, response, appName, applicationKey );
        return result;

      }

      UserVO userVO;
      try {
        String authId = ( String )session.getAttribute( "Authentication_Id" );
        String username = null;

        userVO = ( ( UserVO )session
            .getAttribute( UserManagementConstants.USER ) );

        username = userVO.getName();

        // Controll if cookie is still present (only works if it is used)
        boolean returnvalue = isCookiePresent( request, response, userVO,
                                               appName, applicationKey, authId );
        
        // logout must run before the user attribute is removed because it reads the user name from
        // that attribute to tell the server; in the other order the server logout would be
        // skipped.
        if (!returnvalue) {
          logout( request, appName );
          session.removeAttribute( UserManagementConstants.USER );
        }

        
        if ( returnvalue ) {
          // The token is re-read rather than reusing authId because isCookiePresent may have
          // called refreshAuthentication or checkCookie, both of which store a new token in the
          // session; authId would be the value from before that.
          String actualAuthId = ( String )session.getAttribute( "Authentication_Id" );
          returnvalue = ServerConnectionManager.getInstance()
              .getConnection( appName ).checkLogin( username, actualAuthId,
                                                    appName );
        }
        return returnvalue;

      } catch ( UserSecurityException ex ) {
        // A UserSecurityException from the server check falls through to the log and false result
        // below, leaving the user attribute in the session.
        ex.printStackTrace();
      }
    }
    // Reached only after a UserSecurityException; every other path has returned above.
    logger_.error( "No session found" );
    return false;
  }

  /**
   * Checks if the (if enabled) the authentication cookie is still present and
   * has not expired on the server.
   * 
   * @param request
   * @param response
   * @param userVO
   * @param appliactionName
   * @param applicationKey
   * @param sessionAuthId
   * @return true if no cookie is used or the cookie is present and valid.
   */
  private static boolean isCookiePresent( HttpServletRequest request,
                                          HttpServletResponse response,
                                          UserVO userVO,
                                          String appliactionName,
                                          String applicationKey,
                                          String sessionAuthId ) {

    // Users who did not log in through a cookie pass without any cookie check; for cookie users a
    // missing cookie counts as logged out.
    if ( userVO.isCookieUsed() ) {
      int point;
      int secondPoint;
      Cookie[] cookies = request.getCookies();
      request.getSession();

      int nrOfCookies = 0;

      if ( cookies != null ) {
        nrOfCookies = cookies.length;
      }

      // Only the first cookie whose name matches COOKIENAME, ignoring case, is examined, because
      // every branch inside returns.
      for ( int i = 0; i < nrOfCookies; i++ ) {
        if ( cookies[i].getName().equalsIgnoreCase( UserManagementConstants.COOKIENAME ) ) {

          Cookie cookie = cookies[i];

          // Worked example of the parsing used here and in checkCookie, for the value
          // "ab:cd:90012345": point is 2, the text after it is "cd:90012345" with its colon at 2,
          // so secondPoint = 2 + 2 + 1 = 5; the last five characters "12345" are the version and
          // substring(6, 9) gives the expiry "900".
          point = cookies[i].getValue().indexOf( ":" );
          secondPoint = ( cookies[i].getValue().substring( point + 1 ).indexOf( ":" ) )
              + point + 1;
          // check if cookie is of newest version
          String cookieVersion = cookie.getValue().substring( cookie.getValue()
              .length() - 5 );
          String expectedTimeOutServer = cookie.getValue().substring(
                                                                      secondPoint + 1,
                                                                      cookie.getValue()
                                                                          .length() - 5 );

          // The cookie is handled in place only when its version equals the factory's actual
          // version and that version is not the literal "00000"; any other case goes to the else
          // branch and a full checkCookie.
          if ( !SecurityFactory.getInstance().getActualVersion().equalsIgnoreCase( "00000" )
              && SecurityFactory.getInstance().getActualVersion()
                  .equalsIgnoreCase( cookieVersion ) ) {

            // The expiry is stored in seconds (refreshAuthentication writes the current seconds
            // plus the max age), so it is compared with the current time in seconds; with expiry
            // 900 and a current time of 1000 s the cookie counts as expired and a new token is
            // requested.
            if ( new Long( expectedTimeOutServer ) < ( System.currentTimeMillis() / 1000 ) ) {
              // Cookie expired update cookie
              return refreshAuthentication( request, response, cookie,
                                            userVO.getName(), appliactionName,
                                            sessionAuthId );

            } else {
              // Cookie still valid, only renew its age, path and domain
              cookie.setMaxAge( ConfigLoader.getInstance( appliactionName )
                  .getCookieMaxAge() );
              // Path and domain are set again because a cookie received from the browser carries
              // only name and value, and the response cookie must use the same path and domain as
              // the one originally set in order to replace it.
              cookie.setPath( "/" );
              if ( ConfigLoader.getInstance( appliactionName )
                  .getCookieDomain() != null ) {
                cookie.setDomain( ConfigLoader.getInstance( appliactionName )
                    .getCookieDomain() );
              }
              logger_.info( "Cookie Updated: Name:" + cookie.getName() + " Age: " + cookie.getMaxAge() + 
                            " Path: " + cookie.getPath() + " Domain: " + cookie.getDomain() );

              // Re-adding the cookie with the configured max age extends its lifetime in the
              // browser, while the expiry inside its value stays unchanged, so the server-side
              // refresh still happens once that time passes.
              response.addCookie( cookie );
              return true;
            }
          } else {
            // outdated cookie still authenticated but make a new version
            // update cookie to new version
            SecurityFactory.getInstance().getNewestCookieEncrypter( appliactionName );
            // The result is whatever checkCookie decides; it re-reads the request cookies,
            // validates them with the server and rewrites the session user, token and related
            // attributes.
            return checkCookie( request, response, appliactionName,
                                applicationKey );
          }
        }
      }
      // Cookie use is recorded for this user, but the request carries no matching cookie.
      return false;
    } else {
      return true;
    }
  }

  /**
   * Checks if a user has a cookie on it's machine. Tests the cookie against the
   * server.
   * 
   * @param request
   *          the <code>HttpServeltRequest</code>.
   * @param response
   *          the <code>HttpServeltResponse</code>.
   * @param applicationName
   *          the applicationname
   * @param applicationKey
   *          the applicationkey of the application
   * @return true if it was possible to valdiate the user's cookie.
   */
  private static boolean checkCookie( HttpServletRequest request,
                                      HttpServletResponse response,
                                      String applicationName,
                                      String applicationKey ) {
    logger_.debug("checkCookie " + applicationName );
    ServerConnection serverConnection = null;
    int point;
    int secondPoint;

    Cookie[] cookies = request.getCookies();
    HttpSession session = request.getSession();

    int nrOfCookies = 0;

    if ( cookies != null ) {
      nrOfCookies = cookies.length;
    }

    // As in isCookiePresent, the first cookie named COOKIENAME decides the result; without one the
    // loop ends and the method logs and returns false.
    for ( int i = 0; i < nrOfCookies; i++ ) {
      if ( cookies[i].getName().equalsIgnoreCase( UserManagementConstants.COOKIENAME ) ) {

        if (cookies[i].getValue() != null) {
                // Rejects an empty value or one with no colon before any substring call is made on
                // it.
                if (cookies[i].getValue().length() < 1
                                || cookies[i].getValue().indexOf(":") == -1) {
                        logger_.debug("Cookie had invalid data");
                        return false;
                }
        }

        point = cookies[i].getValue().indexOf( ":" );
        secondPoint = ( cookies[i].getValue().substring( point + 1 ).indexOf( ":" ) )
            + point + 1;

        // Everything before the first colon is taken as the encrypted name, so the parsing only
        // works when the encrypted name itself contains no colon.
        String userNameInTheCookie = cookies[i].getValue().substring( 0, point );

        String authTokenInTheCookie = cookies[i].getValue()
            .substring( point + 1, secondPoint );

        DesEncrypter des = SecurityFactory.getInstance()
            .getCookieEncrypter();

        // When the factory has no current cookie encrypter, the newest one for this application is
        // used; the same des later re-encrypts a cookie that was read with the old key.
        if ( des == null ) {
          des = SecurityFactory.getInstance()
              .getNewestCookieEncrypter( applicationName );
        }

        String cookieusername = des.decrypt( userNameInTheCookie );
        String authToken = des.decrypt( authTokenInTheCookie );

        logger_.debug( "Username: " + cookieusername );

        String expectedTimeOutServer = cookies[i].getValue().substring(
                                                                        secondPoint + 1,
                                                                        cookies[i].getValue()
                                                                            .length() - 5 );

        try {

          serverConnection = ServerConnectionManager.getInstance()
              .getConnection( applicationName );

          boolean returnvalue = false;

          // Any exception from this first server check leaves returnvalue false, so a failure with
          // the current key is handled like a wrong key and the old encrypter is tried next.
          try {
            returnvalue = ServerConnectionManager.getInstance()
                .getConnection( applicationName ).checkLogin(
                                                                      cookieusername,
                                                                      authToken,
                                                                      applicationName );
          } catch(Exception ex) {

          }
          if ( !returnvalue ) {
            // Fallback for cookies written with the previous key: if the old encrypter yields a
            // name and token the server accepts, the cookie is rewritten below under the current
            // key and version, keeping its original expiry.
            DesEncrypter oldDes = SecurityFactory.getInstance().getOldCookieEncrypter();

            if ( oldDes != null ) {
              cookieusername = oldDes.decrypt( userNameInTheCookie );
              authToken = oldDes.decrypt( authTokenInTheCookie );

              logger_.debug( "Username: " + cookieusername );

              returnvalue = ServerConnectionManager.getInstance()
                  .getConnection( applicationName )
                  .checkLogin( cookieusername, authToken, applicationName );

              if ( returnvalue ) {

                // rewrite Cookie
                String username = des.encrypt( cookieusername );

                String authID = des.encrypt( authToken );

                // Same layout the parser expects: name, colon, token, colon, expiry seconds, then
                // the version appended with no separator, so the parser takes it from the end of
                // the value.
                String cookievalue = username
                    + ":"
                    + authID
                    + ":"
                    + expectedTimeOutServer
                    + SecurityFactory.getInstance().getActualVersion();

                Cookie cookie = new Cookie(
                                            UserManagementConstants.COOKIENAME,
                                            cookievalue );
                cookie
                    .setComment( "This cookie is used for the usermanagementsystem of portal.example" );
                cookie.setMaxAge( ConfigLoader.getInstance( applicationName )
                    .getCookieMaxAge() );
                cookie.setPath( "/" );
                if ( ConfigLoader.getInstance( applicationName ).getCookieDomain() != null ) {
                  cookie.setDomain( ConfigLoader.getInstance( applicationName )
                      .getCookieDomain() );
                }

                response.addCookie( cookie );
                logger_.info( "Cookie Updated: Name:" + cookie.getName() + " Age: " + cookie.getMaxAge() + 
                              " Path: " + cookie.getPath() + " Domain: " + cookie.getDomain() );

              }
            }
          }

          // cookieusername and authToken now hold the values from whichever encrypter the server
          // accepted, and those decrypted values are what go into the session.
          logger_.debug( "Username: " + cookieusername );

          if ( !returnvalue ) {
            return false;
          } else {
            // serverConnection was fetched before the checks; the extended user is loaded with the
            // application key, which only this path uses.
            UserVO vo = serverConnection.getUserVOExtended( cookieusername,
                                                            authToken,
                                                            applicationName,
                                                            applicationKey );

            // Marking the user as cookie-based makes later calls of checkSuccessfullLogin check
            // the cookie through isCookiePresent.
            vo.setCookieInUse( true );

            // Sets the same four attributes as doLoginActions, and USER and "Authentication_Id"
            // are the keys checkSuccessfullLogin reads; loadUserBar is set only on this cookie
            // login path.
            session.setAttribute( UserManagementConstants.USER, vo );
            session.setAttribute( UserManagementConstants.LOGGED_USER,
                                  cookieusername );
            session.setAttribute( UserManagementConstants.APPLICATIONNAME,
                                  applicationName );
            session.setAttribute( "Authentication_Id", authToken );
            request.getSession().setAttribute("loadUserBar", "true");
            return true;
          }

        }

        catch ( Exception ex ) {
          // Any exception after parsing, including one from the fallback server check or the user
          // lookup, ends in false.
          ex.printStackTrace();
        }
        // A matching cookie that failed validation ends the search; later cookies are not tried.
        return false;
      }

    }
    logger_.error( "No Cookie found" );
    return false;
  }

  /**
   * Refreshes a cookie (cookie has expired)
   * 
   * @param request
   *          the <code>HttpServeltRequest</code>.
   * @param response
   *          the <code>HttpServeltResponse</code>.
   * @param cookie
   *          the expired cookie
   * @param username
   *          name of the user
   * @param applicationName
   *          the name of the application
   * @param sessionAuthId
   *          the authentication id stored in the session
   * @return true if it was possible
   */
  private static boolean refreshAuthentication( HttpServletRequest request,
                                                HttpServletResponse response,
                                                Cookie cookie, String username,
                                                String applicationName,
                                                String sessionAuthId ) {

    ServerConnection serverConnection = null;

    try {

      // Any failure from here on, including the token refresh, lands in the catch and returns
      // false, which makes checkSuccessfullLogin log the user out.
      serverConnection = ServerConnectionManager.getInstance()
          .getConnection( applicationName );

      int point = cookie.getValue().indexOf( ":" );

      int secondPoint = ( cookie.getValue().substring( point + 1 ).indexOf( ":" ) )
          + point + 1;

      cookie.getValue().substring( point + 1, secondPoint );

      // Prefers the current cookie encrypter and falls back to the newest one for the application
      // when the factory has none, as checkCookie does.
      DesEncrypter des = SecurityFactory.getInstance().getCookieEncrypter();

      if ( des == null ) {
        des = SecurityFactory.getInstance().getNewestCookieEncrypter( applicationName );
      }

      // The server issues a new token from the user name and the token currently stored in the
      // session.
      String newAuthToken = serverConnection.refreshAuthenticationId( username,
                                                                      sessionAuthId,
                                                                      applicationName );

      username = des.encrypt( username );

      String authID = des.encrypt( newAuthToken );

      // The new expiry is the current time in seconds plus the configured max age, e.g. 1000 +
      // 3600 = 4600, so the embedded expiry and the browser max age start from the same moment.
      String cookievalue = username
          + ":"
          + authID
          + ":"
          + ( ( System.currentTimeMillis() / 1000 ) + ConfigLoader.getInstance(
                                                                                applicationName )
              .getCookieMaxAge() )
          + SecurityFactory.getInstance().getActualVersion();

      // A new Cookie replaces the received one, with the same name, path "/" and configured domain
      // as in checkCookie, so the browser overwrites the existing cookie.
      cookie = new Cookie( UserManagementConstants.COOKIENAME, cookievalue );
      cookie
          .setComment( "This cookie is used for the usermanagementsystem of portal.example" );
      cookie.setMaxAge( ConfigLoader.getInstance( applicationName )
          .getCookieMaxAge() );
      cookie.setPath( "/" );
      if ( ConfigLoader.getInstance( applicationName ).getCookieDomain() != null ) {
        cookie.setDomain( ConfigLoader.getInstance( applicationName )
            .getCookieDomain() );
      }
      // checkSuccessfullLogin relies on this stored token when it re-reads "Authentication_Id"
      // before asking the server.
      request.getSession().setAttribute( "Authentication_Id", newAuthToken );
      logger_.debug( "new AuthenticationId set" );

      response.addCookie( cookie );
      logger_.info( "Cookie Updated: Name:" + cookie.getName() + " Age: " + cookie.getMaxAge() + 
                    " Path: " + cookie.getPath() + " Domain: " + cookie.getDomain() );

      return true;

    }

    catch ( Exception ex ) {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Fills attributes in the session
   * 
   * @param request
   *          the <code>HttpServeltRequest</code>.
   * @param userVO
   *          the user
   * @param username
   *          name of the user
   * @param applicationname
   *          name of the application
   * @param authenticationID
   *          the authentication id of the user
   */
  public static void doLoginActions( HttpServletRequest request,
                                     UserVO userVO, String username,
                                     String applicationname,
                                     String authenticationID ) {

    // Sets the same attributes checkCookie sets on a cookie login, apart from loadUserBar and the
    // cookie flag; a null authenticationID makes the next checkSuccessfullLogin fall back to the
    // cookie.
    request.getSession().setAttribute( UserManagementConstants.USER, userVO );
    request.getSession().setAttribute( UserManagementConstants.LOGGED_USER,
                                       username );
    request.getSession().setAttribute( UserManagementConstants.APPLICATIONNAME,
                                       applicationname );
    request.getSession().setAttribute( "Authentication_Id", authenticationID );
  }

  /**
   * Logs out a user from the system
   * 
   * @param request
   * @param applicationname
   */
  private static void logout( HttpServletRequest request,
      String applicationname ) {
    // Any exception, including one from a missing session user, is ignored, and the caller removes
    // the user from the session either way.
    try {
      UserVO userVO = ( ( UserVO )request.getSession().getAttribute(
          UserManagementConstants.USER ) );
      ServerConnectionManager.getInstance().getConnection( applicationname ).logoutUser(
                                                                                        userVO.getName(),
                                                                                        applicationname );
    } catch ( Exception ex ) {

    }
  }

}
