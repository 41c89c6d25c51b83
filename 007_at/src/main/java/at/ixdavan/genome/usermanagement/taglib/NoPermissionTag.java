package at.ixdavan.genome.usermanagement.taglib;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.WebConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * includes its body only if the logged in user does not have the requested access level on the resource.
 */
public class NoPermissionTag extends TagSupport {

	private String name = UserManagementConstants.USER;
	private String errorPage = ConfigLoader.getInstance().getProperties().getProperty("error_page");
	private String resourceKey;
	private String accessLevel;
	private String foreignApplication;
	private String applicationname;
	private String key;
	private String authenticationID;
	private ServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection();

	/**
	 * the realm to authenticate against
	 * 
	 * @param foreignRealm
	 */
	public void setForeignApplication(String foreignRealm) {
		this.foreignApplication = foreignRealm;
	}

	/**
	 * allows to use another username-realm pair to authenticate agains
	 * 
	 * @return the authentication-realm
	 */
	public String getForeignApplication() {
		return this.foreignApplication;
	}

	/**
	 * sets the accesslevel the user will request
	 * 
	 * @param level
	 *            the access level
	 */
	public void setAccessLevel(String level) {
		this.accessLevel = level;
	}

	/**
	 * returns the accesslevel the user will request
	 * 
	 * @return the access level
	 */
	public String getAccessLevel() {
		return this.accessLevel;
	}

	/**
	 * sets the Resource Key for resource intended to access.
	 * 
	 * @param key
	 *            the resource key
	 */
	public void setResourceKey(String key) {
		this.resourceKey = key;
	}

	/**
	 * returns the Resource Key for resource intended to access.
	 * 
	 * @return key the resource key
	 */
	public String getResourceKey() {
		return this.resourceKey;
	}

	/**
	 * sets the error page; defaults to the value from the property file.
	 * 
	 * @param p
	 *            error page
	 */
	public void setPage(String p) {
		this.errorPage = p;
	}

	/**
	 * gets the error page.
	 * 
	 * @return the page
	 */
	public String getPage() {
		return this.errorPage;
	}

	/**
	 * tag start
	 * 
	 * @return SKIP_BODY
	 * @exception JspException
	 *                if a JSP exception has occurred
	 */
	public int doStartTag() throws JspException
	{

		boolean valid = false;

		HttpSession session = super.pageContext.getSession();

		if (serverConnection == null) {
			// no connection available
			logger_.info("no connection to UserManagement server");
			return SKIP_BODY;
		}

		try {
			// Accepts a UserVO or a plain String under the user key; any exception, including a
			// null attribute, falls back to the String form.
			this.name = ((UserVO) session.getAttribute(WebConstants.USER)).getName();
		} catch (Exception e) {
			this.name = (String) session.getAttribute(UserManagementConstants.USER);
		}
		this.applicationname = (String) session.getAttribute("ApplicationName");
		this.authenticationID = (String) session.getAttribute("Authentication_Id");
		this.key = (String) session.getAttribute("applicationKey");

		// region for checking logic


		if( name == null)
		{
			return SKIP_BODY;
		}

		// Each missing session value below hides the body, so a user without a full login sees
		// neither this tag's body nor a permitted one.
		if((this.applicationname == null) && (this.foreignApplication == null) ) {
			return SKIP_BODY;
		}

		if(this.authenticationID == null)
		{
			return SKIP_BODY;
		}

		if(this.key == null)
		{
			return SKIP_BODY;
		}

		// Never true here, as a null name already returned above.
		if( name == null)
		{
			name = "";
		}


		if((this.applicationname == null) || (this.applicationname.length() == 0)) {
			return SKIP_BODY;
		} else {
			// A non-empty foreign application replaces the session one for the check, as in
			// CheckPermissionTag.
			if( (foreignApplication != null) && (foreignApplication.length( ) > 0) ) {
				this.applicationname = this.foreignApplication;
			}
			try {


				// Inverse of CheckPermissionTag: a granted level hides the body and a denied one
				// includes it; an exception hides it too.
				if(serverConnection.hasUserAccessLevel(this.name, this.authenticationID, this.applicationname, resourceKey, accessLevel, key))
				{
					logger_.debug("access denied to resource: " + resourceKey + ", with level: " + accessLevel);
					return SKIP_BODY;
				}


				logger_.debug("access granted to resource: " + resourceKey + ", with level: " + accessLevel);
				return EVAL_BODY_INCLUDE;

			} catch (Exception e) {
				logger_.error(e.toString());
				return SKIP_BODY;
			}
		}

	}

	// logger
	private static final Log logger_ = LogFactory.getLog(CheckPermissionTag.class);


}
