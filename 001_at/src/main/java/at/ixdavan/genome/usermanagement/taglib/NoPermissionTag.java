package at.ixdavan.genome.usermanagement.taglib;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.cache.PermissionCache;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this tag class checks if the current user according to his role and group rights has access to the given resource
 * or not. If the user has no access the according body will be returned to the page else not;
 * This is the reverse tag to the "CheckPermissionTag"
 * @jsp.tag name="NoPermission" body-content="JSP"
 */
public class NoPermissionTag extends TagSupport
{
	private String userName=null;	
	private String resourceKey;
	private String accessLevel;
	private String applicationname;
	private String tagApplicationname;
	private String key = null;
	private String authenticationID;
	private ServerConnection serverConnection = null;	
	
	private final static Log logger_ = LogFactory.getLog(NoPermissionTag.class);
	
	
	/**
	 * sets the name of the application for which to check the rights
	 * @param name application name
	 *
	 * @jsp.attribute rtexprvalue="true"
	 * description="the application name"
	 * required="false"
	 */
	public void setApplicationName(final String name)
	{
		this.applicationname=name;
		this.tagApplicationname=name;
	}
	
	/**
	 * returns the name of the application for which to check the rights
	 * @return application name
	 */
	public String getApplicationName()
	{
		return this.applicationname;
	}		
	
	/**
	 * sets the requested access level to the user;
	 * @param level access level
	 *
	 * @jsp.attribute rtexprvalue="true"
	 * description="defines the accessLevel for which the 
	 * access should be checked"
	 * required="true"
	 */
	public void setAccessLevel(final String level)
	{
		this.accessLevel=level;
	}
	
	/**
	 * returns the access level type that should be checked to the user
	 * @return access level
	 */
	public String getAccessLevel()
	{
		return this.accessLevel;
	}	
	
	/**
	 * sets the key of the resurce to that access should be checked
	 * @param key resource key
	 * @jsp.attribute rtexprvalue="true" required="true"
	 */
	public void setResourceKey(final String key)
	{
		this.resourceKey=key;
	}
	
	/**
	* returns the resource key to that the access should be checked
	* @return resource key
	*/
	public String getResourceKey()
	{
		return this.resourceKey;
	}
	
	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag()
	throws JspException
	{
		boolean valid = false;
 
		HttpSession session = this.pageContext.getSession();

		// The session user may be stored either as a UserVO or as a plain String name.
		Object user = session.getAttribute(UserManagementConstants.USER);
        this.userName = user instanceof UserVO ? ((UserVO)user).getName() : (user instanceof String ? (String)user : null);
		
		// Any failed precondition hides the body, so a missing setup is never shown as "no
		// permission".
		if(this.userName==null)
		{
			logger_.error("no username stored in session");
			return SKIP_BODY;
		}    	
		
		this.applicationname = this.tagApplicationname;
		if(this.applicationname==null)
		{
			this.applicationname = (String)session.getAttribute(UserManagementConstants.APPLICATIONNAME);
		}    
		
		if(this.applicationname==null)
		{
			logger_.error("no applicationame defined");
			return SKIP_BODY;
		}
		
		this.key=ConfigLoader.getInstance(applicationname).getProperties().getProperty("applicationPassword");

		if(this.key==null)
		{
			logger_.error("no applicationkey defined");
			return SKIP_BODY;
		}

		if(this.getResourceKey()==null)
		{
			logger_.error("no resourcekey defined");
			return SKIP_BODY;
		}

		this.authenticationID=(String)session.getAttribute("Authentication_Id");

		if(this.authenticationID==null)
		{
			logger_.error("no authentication ID stored in session");
			return SKIP_BODY;
		}

		this.serverConnection = ServerConnectionManager.getInstance().getConnection(this.applicationname);
		if(serverConnection == null)
		{
			logger_.info("no connection to UserManagement server");
			return SKIP_BODY;
		}

		try
		{

			// The result is inverted: the body is shown only when the permission check succeeds
			// and returns false.
			if(PermissionCache.hasPermission(userName, authenticationID, applicationname, this.resourceKey, this.accessLevel, this.key))
			{
				logger_.debug("access denied to resource: "+this.resourceKey+", with level: "+this.accessLevel+" for user "+this.userName);
				return SKIP_BODY;
			}
			else
			{
				// The log texts are swapped too: "granted" here means the user lacks the
				// permission and the body is shown.
				logger_.debug("access granted to resource: "+this.resourceKey+", with level: "+this.accessLevel+" for user "+this.userName);
				return EVAL_BODY_INCLUDE;
			}
		}
		catch(Exception ex)
		{
			logger_.error(ex.toString());
			return SKIP_BODY;
		}

	}
}
