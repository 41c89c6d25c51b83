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
 * or not. If the user has access all the according body will be returned to the page else not;
 * @jsp.tag name="checkPermission" body-content="JSP"
 */
public class CheckPermissionTag extends TagSupport
{
	private String userName=null;	
	private String resourceKey;
	private String accessLevel;
	private String applicationname;
	private String tagApplicationname;
	private String applicationkey;
	private String authenticationID;
	private ServerConnection serverConnection = null;	
	
	private final static Log logger_ = LogFactory.getLog(CheckPermissionTag.class);
	
	/**
	 * sets the name of the application for which to check the rights
	 * @param name application name
	 *
	 * @jsp.attribute rtexprvalue="true"
	 *                description="the application name"
	 *                required="false"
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
	 *                description="defines the accessLevel for which the 
	 *                access should be checked"
	 *                required="true"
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
	    HttpSession session = this.pageContext.getSession();
    	
        try
        {
      	  // The session user may be a UserVO or a plain String; a failed cast or a missing user
      	  // falls back to reading it as a String, which then may be null.
      	  this.userName=((UserVO)session.getAttribute(UserManagementConstants.USER)).getName();
        }
        catch(Exception ex)
        {
      	  this.userName=(String)session.getAttribute(UserManagementConstants.USER);		
        }
        
    	// No logged in user hides the body without logging anything.
    	if(this.userName==null)
    	{
    		return SKIP_BODY;
    	}    	
    	
    	// An application name given on the tag wins over the one stored in the session.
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
        
		
        // The application password comes from the application's configuration, not from a tag
        // attribute.
        this.applicationkey=ConfigLoader.getInstance(applicationname).getProperties().getProperty("applicationPassword");
		     
    	
    	if(this.applicationkey==null)
    	{
    		logger_.error("no applicationkey defined");
    		return SKIP_BODY;
    	}
    	
    	this.authenticationID=(String)session.getAttribute("Authentication_Id");
        
    	if(this.authenticationID==null)
    	{
    		logger_.error("no authenticationID in session stored");
    		return SKIP_BODY;
    	}    	
    	    	
        
    	this.serverConnection = ServerConnectionManager.getInstance().getConnection(this.applicationname);
    	if(serverConnection == null)
    	{
    		logger_.error("no connection to UserManagement server");
    		return SKIP_BODY;
    	}
    	
    	// The body is included only when permission is positively granted; every failure,
    	// including exceptions, hides it.
    	try
    	{
        
    	    // Unlike the other permission tags, a null resourceKey is not rejected first and is
    	    // passed on as is.
    	    if(PermissionCache.hasPermission(userName, authenticationID, applicationname, this.resourceKey, this.accessLevel, this.applicationkey))
    	    {
        		logger_.debug("access granted to resource: "+this.resourceKey+", with level: "+this.accessLevel+" for user "+this.userName);				
        		return EVAL_BODY_INCLUDE;
        	}
        	else
        	{
        		logger_.debug("access denied to resource: "+this.resourceKey+", with level: "+this.accessLevel+" for user "+this.userName);				
        		return SKIP_BODY;
           	}
    	}
    	catch(Exception ex)
        {
    	    logger_.error(ex.toString());
    		return SKIP_BODY;
    	} 			
	      	    
	}
}
