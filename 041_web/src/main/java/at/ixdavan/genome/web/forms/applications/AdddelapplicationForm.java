package at.ixdavan.genome.web.forms.applications;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form for adding or deleting an application realm. Errors for the name are raised only when the
 * "create" button is submitted.
 */
public class AdddelapplicationForm extends ActionForm
{
  private String realm_;
  private String message_;
  private String realmToAdd_;
  private String passwordHash_;
  private String applicationPassword;
  private String passwordHash;

  /**
   * Resets only realm_ before population, so the other fields keep whatever value they held until
   * request parameters overwrite them.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) 
  {
    //initialize the fields of the AdddelapplicationForm
    realm_ = "";
  }
  
  /**
   * Returns null, meaning no errors, unless the request parameter create equals "Submit". In that
   * case an empty or missing realmToAdd adds an applicationnameRequired error.
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) 
  {
    // In a validate method, error messages are gathered and returned to the
    // ActionServlet if there's anything wrong with the parameters.
    ActionErrors errors = null;

    if( request.getParameter("create") != null &&
        request.getParameter("create").equals("Submit"))
    {
      errors = new ActionErrors();
      
      if( realmToAdd_ == null  ||
          realmToAdd_.length() == 0 )
        errors.add("Adddelapplication", new ActionError("application.error.applicationnameRequired"));        
    }
    
    return errors;
  }

  /**
   * realm of the AdddelapplicationForm
   * @return the realm
   */
  public String getRealm()
  {
    return(realm_);    
  }

  /**
   * set the realm of the AdddelapplicationForm
   * @param realm the realm to set
   */
  public void setRealm(String realm)
  {
    realm_ = realm;
  }
  
  /**
   * set various messages
   * @param msg the message to set
   */
  public void setMessage(String msg)
  {
    message_ = msg;
  }

  
  /**
   * get various messages
   * @return the message
   */
  public String getMessage()
  {
    return(message_);
  }

  /**
   * set the realm which you want to add or delete
   * @param realmToAdd the realm which wants to add or delete
   */
  public void setRealmToAdd(String realmToAdd)
  {
    realmToAdd_ = realmToAdd;
  }

  /**
   * get the realm which you want to add or delete
   * @return the realmToAdd
   */
  public String getRealmToAdd()
  {
    return(realmToAdd_);    
  }

  /**
   * getPasswordHash and getPasswordHash_ both read and write the same field passwordHash_. The
   * separate passwordHash field is never touched by them.
   */
  public String getPasswordHash() {
    return passwordHash_;
}

    public void setPasswordHash(String passwordHash_) {
        this.passwordHash_ = passwordHash_;
    }

    public String getApplicationPassword() {
        return applicationPassword;
    }

    public void setApplicationPassword(String applicationPassword) {
        this.applicationPassword = applicationPassword;
    }

    public String getPasswordHash_() {
        return passwordHash_;
    }

    public void setPasswordHash_(String passwordHash_) {
        this.passwordHash_ = passwordHash_;
    }
}
