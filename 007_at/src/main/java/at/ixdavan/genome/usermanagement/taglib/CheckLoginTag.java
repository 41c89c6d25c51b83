package at.ixdavan.genome.usermanagement.taglib;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * checks, if the user is allready logged in or not redirects, if not allready logged in or login is expired
 * 
 */
public final class CheckLoginTag extends TagSupport {

	private String name = UserManagementConstants.USER;
	private String page = (String) ConfigLoader.getInstance().getProperties().getProperty("login_page");
	private String applicationName = null;
	private String applicationKey = null;
	private ServerConnection serverConnection = null;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the application
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * @param appName
	 *            the application to set
	 */
	public void setApplicationName(String appName) {
		this.applicationName = appName;
	}

	/**
	 * @param n
	 *            the name to set
	 */
	public void setName(String n) {
		this.name = n;
	}

	/**
	 * @return the page
	 */
	public String getPage() {
		return page;
	}

	/**
	 * @param p
	 *            the page to set
	 */
	public void setPage(String p) {
		this.page = p;
	}

	/**
	 * tag start
	 * 
	 * @return SKIP_BODY
	 * @exception JspException
	 *                if a JSP exception has occurred
	 */
	public int doStartTag() throws JspException {
		return (SKIP_BODY);

	}

	/**
	 * tag end
	 * 
	 * @return EVAL_PAGE
	 * @exception JspException
	 *                if a JSP exception has occurred
	 */
	public int doEndTag() throws JspException
	{
		// Stays false unless the server confirms the login below, so any failure along the way
		// ends in a forward to the login page.
		boolean valid = false;

		HttpSession session = super.pageContext.getSession();
		// has session login
		if ((session == null) || (session.getAttribute(name) == null))
		{
			// no login
			// try cookie login
			Cookie[] cookies = ((HttpServletRequest) super.pageContext.getRequest()).getCookies();
			// has client any cookies
			if (cookies != null)
			{
				for (int i = 0; i < cookies.length; i++)
				{
					if (cookies[i].getName().equalsIgnoreCase(UserManagementConstants.COOKIENAME)) {
						// make new session
						// The cookie value is split at the first colon into user name and
						// token; with no colon indexOf gives -1 and substring throws an
						// unchecked exception.
						int point = cookies[i].getValue().indexOf(":");
						String cookieusername = cookies[i].getValue().substring(0, point);
						String authToken = cookies[i].getValue().substring(point+1, cookies[i].getValue().length());
						session = super.pageContext.getSession();
						try {
							this.serverConnection = ServerConnectionManager.getInstance().getConnection();
						} catch (Exception e) {
						}

						if (serverConnection == null) {
							break;
						}
						try {
							ExtendedUserVO vo = serverConnection.getUserVOExtended(cookieusername, authToken, this.applicationName, this.applicationKey);
							// Storing the name and token in the session makes the validity
							// check below see a login on this request.
							session.setAttribute(name, cookieusername);
							session.setAttribute("Authentication_Id", authToken);
							super.pageContext.getRequest().setAttribute(UserManagementConstants.USER, vo);
							super.pageContext.getRequest().setAttribute(UserManagementConstants.LOGGED_USER, cookieusername);
							super.pageContext.getRequest().setAttribute(UserManagementConstants.APPLICATIONNAME, this.applicationName);
							super.pageContext.getRequest().setAttribute("Authentication_Id", authToken);
							super.pageContext.getRequest().setAttribute("applicationKey", this.applicationKey);
						} catch (UserSecurityException se) {
							// login account invalid
							break;
						}
					}
				}
			}
		}

		// Reached both for an existing session login and for one just built from a cookie; without
		// a session attribute under name, valid stays false.
		if ((session != null) && (session.getAttribute(name) != null)) {
			// has login

			String application = null;

			// Check if logged in for the correct application
			if (this.applicationName == null) {
				application = (String) session.getAttribute(UserManagementConstants.APPLICATIONNAME);
			} else {
				application = this.applicationName;
				session = super.pageContext.getSession();
				session.setAttribute(UserManagementConstants.APPLICATIONNAME, this.applicationName);
			}

			if (session.getAttribute("Authentication_Id") == null)
			{
				valid = false;
			}
			else
			{
				try {
					String id = (String) session.getAttribute("Authentication_Id");
					String username = null;
					try {
						// The session may hold either a UserVO or a plain user name under USER; a
						// ClassCastException or null falls through to reading it as a String.
						username = ((UserVO) session.getAttribute(UserManagementConstants.USER)).getName();
					} catch (Exception e) {
						username = (String) session.getAttribute(UserManagementConstants.USER);
					}

					// The server decides validity from the name, token and application; a
					// UserSecurityException is printed and leaves valid false.
					valid = ServerConnectionManager.getInstance().getConnection().checkLogin(username, id, application);
				} catch (UserSecurityException e) {
					e.printStackTrace();
				}
			}
		}

		// test, if logged in
		if (valid)
		{
			// valid login
			return (EVAL_PAGE);
		}
		// user not logged in !!!
		else
		{
			try
			{
				// user is not logged in !!!
				// goto login screen
				super.pageContext.forward(this.page);
				return (SKIP_PAGE);
			}
			catch (Exception e)
			{
				throw new JspException(e.toString());
			}
		}
	}

	public String getApplicationKey() {
		return applicationKey;
	}

	public void setApplicationKey(String applicationKey) {
		this.applicationKey = applicationKey;
	}	

	/**
	 * Replaces the five HTML-special characters with entities, e.g. a<b becomes a&lt;b; null is
	 * returned as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
