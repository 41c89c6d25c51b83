/*
 * Holds the values for editing resources: three arrays of keys, descriptions and access values,
 * plus single key, description and access values for the entry being edited. Struts fills the bean
 * from the request and then calls validate. validate acts only when a Submit parameter is present,
 * and then it requires a non-blank description and access value for the edited entry. reset does
 * nothing, so fields keep whatever the bean held before population.
 */
package at.ixdavan.genome.web.forms.resources;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean holding the data for editing resources.
 * 
 */
public class EditresourceForm
  extends ActionForm
{
  private String realm;
  /**
   * Each of the three arrays starts with 1024 null slots. A setter replaces the whole array with
   * the one it is given, and that array's length may differ.
   */
  private String[] key = new String[1024];
  private String description;
  private String availaccess;
  private String[] descr_=new String[1024];
  private String[] access_ =new String[1024];
  private String keyToEdit_;
  private String descrToEdit_;
  private String accessToEdit_;

  private String withTemplate;
  
  
  public String getWithTemplate() {
		return withTemplate;
	}
	public void setWithTemplate(String withTemplate) {
		this.withTemplate = withTemplate;
	}
  public void setKeyToEdit(String key)
  {
    this.keyToEdit_ = key;
  }
  public String getKeyToEdit()
  {
    return this.keyToEdit_;
  }
  public void setDescrToEdit(String des)
  {
    this.descrToEdit_ = des;
  }
  public String getDescrToEdit()
  {
    return this.descrToEdit_;
  }
  public void setAccessToEdit(String access)
  {
    this.accessToEdit_ = access;
  }
  public String getAccessToEdit()
  {
    return this.accessToEdit_;
  }
  public String[] getDescr()
  {
    return this.descr_;
  }
  public String[] getAccess()
  {
    return this.access_;
  }
  public void setDescr(String[] descr)
  {
    this.descr_ = descr;
  }
  public void setAccess(String[] access)
  {
    this.access_ = access;
  }
  
  
  /**
   * Empty, so no field is cleared before Struts copies in the request parameters.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
  }
  
  /*
   * Validate method : checks whether the information is syntactically correct.
   * All checks that do not need access to the database 
   * are done here.
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    ActionErrors errors = new ActionErrors();
    
    /* let's do the regular validation only when actually submitting data,
     * to avoid showing error messages every time the page is called
     */
    if (request.getParameter("Submit") != null)
    {
         
      // A description made only of spaces trims to length 0 and is rejected like a missing one.
      if (descrToEdit_ == null || descrToEdit_.trim().length() < 1) 
      {
        errors.add("Resource",
                   new ActionError("resource.error.resourceKeyRequired"));
      }
      
      // The access value is a single string here, so the check is only that it is non-blank, not
      // which rights it names.
      if(accessToEdit_ == null || accessToEdit_.trim().length() < 1)
      {
      	  errors.add("Resource",
        					   new ActionError("resource.error.rightsRequired"));
      }
  
      return errors;      
    }
    
    // Without Submit the page is only being shown; null tells Struts there are no errors.
    return null;
  }
  
  public String getRealm()
  {
    return realm;
  }
  
  public void setRealm(String realm)
  {
    this.realm = realm;
  }
  
  public String[] getKey()
  {
    return key;
  }

  public void setKey(String[] resource)
  {
    key = resource;
  }
  
  public String getDescription()
  {
    return description;
  }

  public void setDescription(String descr)
  {
    description = descr;
  }
  
  public String getAvailaccess()
  {
    return availaccess;
  }

  public void setAvailaccess(String access)
  {
    availaccess = access;
  } 
}
