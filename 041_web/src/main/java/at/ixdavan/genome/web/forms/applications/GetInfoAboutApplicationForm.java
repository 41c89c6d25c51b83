package at.ixdavan.genome.web.forms.applications;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form naming the realm whose application information is requested, together with its default user
 * and group.
 */
public class GetInfoAboutApplicationForm extends ActionForm
{
  private String realm;
  private String defaultUser_;
  private String defaultGroup_;

  private String withTemplate;

    private String passwordHash;

    public String getWithTemplate() {
        return withTemplate;
    }

    public void setWithTemplate(String withTemplate) {
        this.withTemplate = withTemplate;
    }

    /**
     * Only realm is reset to an empty string. withTemplate, passwordHash and the defaults stay
     * until request parameters overwrite them.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    //initialize the fields of the GetInfoAboutApplicationForm
    realm = "";
  }
  
  /**
   * Performs no validation, so every submitted value reaches the action unchecked.
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) 
  {
     return null;
  }

  /**
   * get the realm of resource for which application informations are requested
   * @return the realm
   */
  public String getRealm()
  {
    return(realm);    
  }

  /**
   * set realm of resource for which application informations are requested
   * @param realm the realm to set
   */
  public void setRealm(String realm)
  {
    this.realm = realm;
  }
  
  /**
   * set the default user 
   * @param name the default user to set
   */
  public void setDefaultUser(String name)
  {
    defaultUser_ = name;
  }

  
  /**
   * get the default user 
   * @return the defaultUser
   */
  public String getDefaultUser()
  {
    return(defaultUser_);
  }

  /**
   * set the default group 
   * @param name the default group to set
   */
  public void setDefaultGroup(String name)
  {
    defaultGroup_ = name;
  }

  
  /**
   * get the default group 
   * @return the defaultGroup
   */
  public String getDefaultGroup()
  {
    return(defaultGroup_);
  }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }
}
