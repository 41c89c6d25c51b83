package at.ixdavan.genome.web.forms.applications;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form carrying an uploaded file and a rule string for setting authentication rules on a realm.
 */
public class SetauthenticationrulesForm extends ActionForm
{
  private FormFile file_;
  private String realm;
  private String rule_;

  /**
   * set the rules for authentification
   * @param rule 
   */
  public void setRule(String rule)
  {
    rule_ = rule;
  }
  
  /**
   * get the rules for authentification
   * @return the rule
   */
  public String getRule()
  {
    return(rule_);
  }

  /**
   * set the FormFile
   * @param file 
   */
  public void setFile(FormFile file)
  {
    file_ = file;
  }
  
  /**
   * get the FormFile
   * @return file
   */
  public FormFile getFile()
  {
    return(file_);
  }

  /**
   * Only realm is cleared. file_ and rule_ keep their earlier values if the request does not
   * supply them.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) 
  {
    realm = "";
  }
  
  /**
   * Always returns null, so no validation errors are ever reported. The ActionErrors created here
   * is discarded.
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) 
  {    
    ActionErrors actionErrors = new ActionErrors();
    
    return null;
  }

  /**
   * get the realm of resource on which you want to use this file
   * @return the realm
   */
  public String getRealm()
  {
    return(realm);
    
  }

  /**
   * set the realm of resource on which you want to use this file
   * @param realm the realm to set
   */
  public void setRealm(String realm)
  {
    this.realm = realm;
  }
}
