/*
 * Holds the data for disabling users: a name, an application, a realm, two arrays of ids, a
 * message and a text listing the disabled users. validate always returns null, so Struts reports
 * no errors for this form. reset empties only the name and application before each population, and
 * the other fields keep their values.
 */
package at.ixdavan.genome.web.forms.users;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * DisableUserForm class that holds the data for disabling users.
 * 
 */
public class DisableUserForm extends ActionForm
{
  private String name_;
  private String application_;
  private String realm_;
  /**
   * The setters store the caller's arrays themselves, not copies.
   */
  private String[] ids1;
  private String[] ids2;
  private String message_;
  /**
   * Starts as an empty string, so getUsersDisabled returns "" rather than null until a value is
   * set.
   */
  private String usersDisabled="";
  private String withTemplate;
  
  
  public String getWithTemplate() {
  return withTemplate;
	}
	
	public void setWithTemplate(String withTemplate) {
  this.withTemplate = withTemplate;
	}
  public String[] getIds1()
  {
    return ids1;
  }
  
  public String[] getIds2 ()
  {
    return ids2;
  }
  
  
  public void setIds1(String[] ids)
  {
      this.ids1=ids;
  }
  public void setIds2 (String[] ids)
  {
      this.ids2=ids;
  }
  
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    name_="";
    application_="";
  }

  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    return null;
  }

  
  public String getRealm()
  {
    return realm_;
  }

  public void setrealm(String realm)
  {
     realm_= realm;
  }
  
  public String getName()
  {
    return name_;
  }
  
  public void setName(String username)
  {
    name_ = username;
  }
  
  public String getApplication()
  {
    return application_;
  }
  
  public void setApplication(String application)
  {
    application_ = application;
  }
  
  public String getMessage()
  {
    return message_;
  }

  public void setMessage(String message)
  {
    message_ = message;
  }
  
  public String getUsersDisabled()
  {
    return usersDisabled;
  }

  public void setUsersDisabled(String usersDisabled)
  {
    this.usersDisabled = usersDisabled;
  }
  
}
