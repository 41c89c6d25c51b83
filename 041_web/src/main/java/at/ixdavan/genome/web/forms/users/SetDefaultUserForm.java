/*
 * Holds a realm, a user name and an application realm for setting a default user. validate always
 * returns null, so no input is rejected here.
 */
package at.ixdavan.genome.web.forms.users;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * SetDefaultUserForm class that holds the data for setting a default user.
 * 
 */
public class SetDefaultUserForm extends ActionForm
{

	private String realm;
	private String username;
	private String applicationRealm;
	private String withTemplate;
	
	
	public String getWithTemplate() {
    return withTemplate;
	}
	public void setWithTemplate(String withTemplate) {
    this.withTemplate = withTemplate;
	}
public void reset(ActionMapping mapping, HttpServletRequest request)
  {
		// The realm and user name are emptied before each population, while applicationRealm and
		// withTemplate keep their previous values.
		realm="";
		username="";
  }

  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    return null;
  }
 

  
  public String getApplicationRealm()
  {
   return applicationRealm;
  }

  public void setApplicationRealm(String realm)
  { 
   applicationRealm=realm;
  }


public String getRealm() {
	return realm;
}
public void setRealm(String realm) {
	this.realm = realm;
}
public String getUsername() {
	return username;
}
public void setUsername(String username) {
	this.username = username;
}
  
}
