package at.ixdavan.genome.usermanagement.taglib;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * checks if a user is logged in and if not a user will be directed to the login page of the application else nothing happens
 * @jsp.tag name="ifnotloggedinDoNothing" body-content="JSP"
 */
public final class CheckLoginDoNothingTag extends TagSupport
{

	private String name = UserManagementConstants.USER;
	private String page;
	private String applicationName;
	  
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
	  	// application's configuration, so applicationName must be set for this lookup.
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
     * the body is never evaluated
     */
    public int doStartTag() throws JspException
    {
        return SKIP_BODY;
    }
    
 	/**
 	 * checks if a user is stored in the session and if not forwards the page to the login page
 	 */
 	public int doEndTag()  throws JspException
    {
        boolean valid = false;

        HttpSession session = this.pageContext.getSession();
        
        // Only the presence of the session attribute counts; its value and type are not looked at.
        if (session != null) 
        {
            if (session.getAttribute(this.name) != null)
            {
              valid = true;
            }
        }

        if (valid) 
        {
            return (EVAL_PAGE);
        } 
        else
        {
            try
            {               
                // Forwarding replaces the rest of the page; a failed forward, including a null
                // page, is rethrown as a JspException.
                this.pageContext.forward(getPage());
            }
            catch(Exception e)
            {
                throw new JspException(e.toString());
            }
            // SKIP_PAGE stops the JSP after the forward so no further output is written.
            return (SKIP_PAGE);
        }
    }
}
