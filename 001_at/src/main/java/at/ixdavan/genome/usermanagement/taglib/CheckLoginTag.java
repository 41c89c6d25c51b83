package at.ixdavan.genome.usermanagement.taglib;

import at.ixdavan.genome.usermanagement.login.Login;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * checks if a user is logged in and if not a user will be directed to the login page of the application
 * @jsp.tag name="ifnotloggedin" body-content="JSP"
 */
public final class CheckLoginTag extends TagSupport
{

	private String applicationName=null;
	private String applicationKey=null;
	private String page=null;
	
	private ServerConnection serverConnection = null;

	/**
	 * gets the name of the application for which to check the login
	 * @return appication name
	 */
	public String getApplicationName()  	  
	{ 
	    return(this.applicationName); 
	}

	/**
	  * sets the name of the application for which to check the login
	  * @param appName name of the application
	  * @jsp.attribute rtexprvalue="true" required="true"
	  */
	 public void setApplicationName(final String appName)  
	 { 
	     this.applicationName = appName; 
	 }
	  
	 /**
	 * gets the name of the loginpage of the application
	 * @return appication name of Login Page
	 */
	public String getPage()  	  
	{ 
		if(this.page!=null)
		{
			  return(this.page);
		}
	  	// Without a page attribute the login page comes from the "login_page" property of the
	  	// application's configuration.
	  	return(ConfigLoader.getInstance(this.getApplicationName()).getProperties().getProperty("login_page"));		
	}

	/**
	  * sets the name of the loginpage
	  * @param page name of the login page of the app
	  * @jsp.attribute rtexprvalue="true" required="false"
	  */
	 public void setPage(final String page)  
	 { 
	     this.page = page; 
	 }
	
	/**
	 * gets the application password for which to check the login
	 * @return application password
	 */
	public String getApplicationKey()  	  
	{ 
		return(this.applicationKey); 
	}
	
	/**
	 * sets the application password for which to check the login
	 * @param applicationKey application password
	 * @jsp.attribute rtexprvalue="true" required="false"
	 */
	public void setApplicationKey(final String applicationKey)
	{
		this.applicationKey=applicationKey;
	}
	  
         
	  
    /**
     * the body is never evaluated
     */
    public int doStartTag() throws JspException
    {
        return SKIP_BODY;
    }
    
 	/**
 	 * checks the login of the user and if it is not valid forwards the page to the login page
 	 */
 	public int doEndTag()  throws JspException
    {
        boolean valid = false;

	 	
	 	// Unlike the DoNothing variant, the login is checked by Login with the application name
	 	// and key instead of only looking for a session attribute; applicationKey may be null
	 	// since it is optional.
	 	valid = Login.checkSuccessfullLogin((HttpServletRequest)super.pageContext.getRequest(),(HttpServletResponse)super.pageContext.getResponse(),this.applicationName,this.applicationKey);
               
        if (valid) 
        {
            return (EVAL_PAGE);
        } 
        else
        {
            try
            {               
                // Forwarding replaces the rest of the page; a failed forward is rethrown as a
                // JspException, and SKIP_PAGE below stops further page processing.
                this.pageContext.forward(getPage());
            }
            catch(Exception e)
            {
                throw new JspException(e.toString());
            }
            return (SKIP_PAGE);
        }
    }
}
