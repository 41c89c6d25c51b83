package at.ixdavan.genome.usermanagement.taglib;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * @jsp.tag name="getAccessRights" body-content="JSP"
 */
public final class GetAccessRights extends TagSupport{

	private String name = UserManagementConstants.USER;
	private String applicationName=null;
	private String applicationPassword=null;
	private ServerConnection serverConnection = null;	
	private final static Log logger = LogFactory.getLog(GetAccessRights.class);
	private Vector resourceListOfApplication;
	private Vector aclListOfUser;
	private Vector aclListOfGroup;
	private Vector accessRightsOfUser;
	private String username;
	
	/** 
	 * gets the name of the application for which the resources should be looked for
	 * @return name of the applicaton
	 */
	public String getResourceName()
	{
		return this.applicationName;
	}
	
	/**
	 * sets teh name of the application for which the resources should be checked
	 *
	 *
	 * @jsp.attribute rtexprvalue="true"
	 * description="name of the application"
	 * required="true"
	 *
	 * @param appName
	 */
	public void setResourceName(final String appName)
	{
		this.applicationName = appName;
	}

	/**
	 *  gets the password ot that user has access to that application
	 * @return applicationpassword
	 */
	public String getResourceKey()
	{
		return this.applicationPassword;
	}

	/**
	 * sets teh password for that user has access rights to this application
	 * 
	 * @jsp.attribute rtexprvalue="true"
	 * description="password of the application"
	 * required="true"
	 *
	 * @param applicationKey
	 */
	public void setResourceKey(final String applicationKey)
	{
		this.applicationPassword = applicationKey;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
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
	    	/* get server connection */
	    	String connName = "";
	    	// The connection falls back to the session's application name, but the rights query
	    	// below still uses the tag attribute.
	    	if (applicationName == null) {
		    	connName = (String)session.getAttribute(UserManagementConstants.APPLICATIONNAME);		    
	    	} else {
	    		connName = applicationName;
	    	}
	    	
	    	this.serverConnection = ServerConnectionManager.getInstance().getConnection(connName);
	    	if (this.serverConnection == null) {
	    		logger.error("could not connect to user management system");
	    		return SKIP_PAGE;
	    	}
		    
    	}
	    catch(Exception ex)
		{
    		logger.error("could not connect to user management system");
    		// SKIP_PAGE returned from doStartTag is not a body constant; the container handles it
    		// by its numeric value.
    		return SKIP_PAGE;
		}	
	    	
		try
		{			
			// A null connection from the lookup is handled above, so the connection is set here.
			this.accessRightsOfUser=serverConnection.getAccessrightsByUser(this.username, this.applicationName, this.applicationPassword);						
			
			// The list is published under "accessRightsList" in the session so later pages and
			// tags can read it.
			session.setAttribute ("accessRightsList", this.accessRightsOfUser);
			
			Iterator iter = this.accessRightsOfUser.iterator();
			while(iter.hasNext())
			{
				RightOfResourceVO vo = (RightOfResourceVO)iter.next();
				logger.error("accessRightsOfUser "+vo);
			}
			
			return EVAL_PAGE;		
		}
		catch(UserSecurityException ex)
		{
			logger.error("could not get resources of application : "+this.applicationName);
			return SKIP_PAGE;
		}
	}

	public int doEndTag()  throws JspException{
		return EVAL_PAGE;
	}
}
