/*
 * Holds the data for setting application admins: a name, an application, a realm, two arrays of
 * ids and a message. validate always returns null, so Struts reports no errors for this form.
 */
package at.ixdavan.genome.web.forms.users;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * SetapplicationadminForm class that holds the data for setting application admins.
 * 
 */
public class SetapplicationadminForm extends ActionForm
{
  private String name_;
  private String application_;
  private String realm_;
  private String[] ids1;
  private String[] ids2;
  private String message_;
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
  
  public String[] getIds2()
  {
    return ids2;
  }
  
  
  /**
   * The setters store the given arrays themselves, not copies.
   */
  public void setIds1(String[] ids1)
  {
      this.ids1=ids1;
  }
  
  public void setIds2(String[] ids2)
  {
	this.ids2=ids2;
  }

/**
 * Only the name and application are emptied before each population; the realm, both id arrays, the
 * message and withTemplate keep their previous values.
 */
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

  public void setRealm(String realm)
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
  
}
