package at.ixdavan.genome.usermanagement.taglib;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.cache.PermissionCache;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this tag class checks if the current user according to his role and group rights has access to the given resource
 * or not. Depending on the answer the passed true or false text will be returned ont he screen
 * @jsp.tag name="checkButtonPermission" body-content="JSP"
 */
public class CheckButtonPermissionTag extends TagSupport
{
	private String userName=null;	
	private String resourceKey;
	private String accessLevel;
	private String trueValue;
	private String falseValue;
	private String applicationname;
	private String resourceName;
	private String key = null;
	private String authenticationID;
	private ServerConnection serverConnection = null;	
	
	private final static Log logger_ = LogFactory.getLog(CheckButtonPermissionTag.class);
        
    /**
	 * sets the name of the application for which to check the rights
	 * @param name application name
	 *
	 * @jsp.attribute rtexprvalue="true"
	 *                description="the application name"
	 *                required="false"
	 */
	public void setResourceName(final String name)
	{
		this.applicationname=name;
		this.resourceName=name;
	}
	
	/**
	 * returns the name of the application for which to check the rights
	 * @return application name
	 */
	public String getResourceName()
	{
		return this.applicationname;
	}
	
    /**
	 * sets the value returned on false
	 * @param falseValue replacement text for false
	 *
	 * @jsp.attribute rtexprvalue="true"
	 *                description="defines the replacement for false"
	 *                required="false"
	 */
	public void setFalseValue(final String falseValue)
	{
		this.falseValue=falseValue;
	}
	
	/**
	 * returns the value returned on false
	 * @return replacement text for false
	 */
	public String getFalseValue()
	{
		return this.falseValue;
	}
	
    /**
	 * sets the value returned on true
	 * @param trueValue replacement text for true
	 *
	 * @jsp.attribute rtexprvalue="true"
	 *                description="defines the replacement for true"
	 *                required="false"
	 */
	public void setTrueValue(final String trueValue)
	{
		this.trueValue=trueValue;
	}
	
	/**
	 * returns the value returned on true
	 * @return replacement text for true
	 */
	public String getTrueValue()
	{
		return this.trueValue;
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
	 * reurns the resource key to that the access should be checked
	 * @return resource key
	 */
	public String getResourceKey()
	{
		return this.resourceKey;
	}
	
	/**
	 * prints the given value to the page, write errors are ignored
	 */
	private void setResult(String value)
	{
		// The body is never written; the tag's whole output is the single line printed here.
		try
		{
			this.pageContext.getOut().println(value);
		}
		catch(IOException e1)
		{
		
		}	
	}
	
	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag()
			throws JspException
	{
	    HttpSession session = this.pageContext.getSession();
    	
    	// Missing true or false texts default to the literal words "true" and "false", so the tag
    	// always prints something.
    	if(this.trueValue==null)
    	{
    	    this.trueValue="true";
    	}
    	
    	if(this.falseValue==null)
    	{
    	    this.falseValue="false";
    	}
    	
    	if(this.trueValue.length()==0)
    	{
    	    this.trueValue="";
    	}
    	
    	if(this.falseValue.length()==0)
    	{
    	    this.falseValue="";
    	}
    	
 	   try
       {
     	   // The session user may be stored either as a UserVO or as a plain String; the cast
     	   // failure on a String (or the NullPointerException when nothing is stored) falls
     	   // through to reading it as a String.
     	   this.userName=((UserVO)session.getAttribute(UserManagementConstants.USER)).getName();
       }
       catch(Exception ex)
       {
     	   this.userName=(String)session.getAttribute(UserManagementConstants.USER);		
       }
 	  
    	
    	// Without a logged in user the false text is printed and no server lookup is made.
    	if(this.userName==null)
    	{
    		setResult(this.falseValue);
    		return SKIP_BODY;
    	}    	
    	
    	// An application name given on the tag wins over the one stored in the session.
    	this.applicationname = this.resourceName;
    	if(this.applicationname==null)
    	{
    	    this.applicationname = (String)session.getAttribute(UserManagementConstants.APPLICATIONNAME);
    	}    
    	
    	if(this.applicationname==null)
    	{
    		logger_.error("no applicationame defined");
    		setResult(this.falseValue);
    		return SKIP_BODY;
    	}
    	
     
        // The application password is read from the application's own configuration, not from the
        // tag.
        this.key=ConfigLoader.getInstance(applicationname).getProperties().getProperty("applicationPassword");
		     
    	
    	if(this.key==null)
    	{
    		logger_.error("no applicationkey defined");
    		setResult(this.falseValue);
    		return SKIP_BODY;
    	}
   
        
		
    	
    	if(this.getResourceKey()==null)
    	{
    		logger_.error("no Resourcekey defined");
    		setResult(this.falseValue);
    		return SKIP_BODY;
    	}
    	
    	this.authenticationID=(String)session.getAttribute("Authentication_Id");
        
    	if(this.authenticationID==null)
    	{
    		logger_.error("no authenticationID in session stored");
    		setResult(this.falseValue);
    		return SKIP_BODY;
    	}
    	    	
        
    	// The connection is only checked for presence here; the permission check itself goes
    	// through PermissionCache.
    	this.serverConnection = ServerConnectionManager.getInstance().getConnection(this.applicationname);
    	if(serverConnection == null)
    	{
    		logger_.error("no connection to UserManagement server");
    		setResult(this.falseValue);
    		return SKIP_BODY;
    	}
    	
    	// Every failing step, including any exception from the permission check, prints the false
    	// text, so the page always shows exactly one of the two values.
    	try
    	{
        
    	    if(PermissionCache.hasPermission(userName, authenticationID, applicationname, this.resourceKey, this.accessLevel, this.key))
    	    {
        		logger_.debug("access granted to resource: "+this.resourceKey+", with level: "+this.accessLevel+" for user "+this.userName);				
        		setResult(this.trueValue);
        		return SKIP_BODY;
        	}
        	else
        	{
        		logger_.debug("access denied to resource: "+this.resourceKey+", with level: "+this.accessLevel+" for user "+this.userName);				
        		setResult(this.falseValue);
        		return SKIP_BODY;
           	}
    	}
    	catch(Exception ex)
        {
    	    logger_.error(ex.toString());
    		setResult(this.falseValue);
    		return SKIP_BODY;
    	} 			
	      	    
	} 
}
