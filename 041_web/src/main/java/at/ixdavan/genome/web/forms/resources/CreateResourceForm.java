/*
 * Holds the values entered when a new resource is created: a realm, a key, a description, five
 * access-right flags and a status message. Struts calls reset before it copies request parameters
 * into the bean and calls validate afterwards. Both methods use the request parameter named create
 * to tell a submitted form from a first page display. On a first display reset checks all five
 * rights and validate reports nothing. On a submit validate requires a realm, a key and at least
 * one right.
 */
package at.ixdavan.genome.web.forms.resources;

import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;

/**
 * Form bean holding the data for creating a resource.
 * 
 */
public class CreateResourceForm
  extends ActionForm
{
  private String realm_;
  private String key_ = null;
  private String description_ = null;
  /**
   * The five rights the new resource will offer; validate rejects a submit on which all five are
   * false.
   */
  private boolean availableAccessRead_;
  private boolean availableAccessWrite_;
  private boolean availableAccessUpdate_;
  private boolean availableAccessDelete_;
  private boolean availableAccessNew_;
  
  private String existingResources_;
  private String message_;
  private String withTemplate;
  public String getWithTemplate() {
    return withTemplate;
	}

	public void setWithTemplate(String withTemplate) {
    this.withTemplate = withTemplate;
	}
  
  private Vector applicationList_;
  private Vector applicationResourceList_;
  private UserManagementServerConnection serverConnection_;
  private ApplicationManager applicationManager_;
  
  public CreateResourceForm()
  {
    // Both lists start empty rather than null.
    applicationList_ = new Vector();
    applicationResourceList_ = new Vector();
  }
  
  /* 
   * Reset method : preselect all access rights unless a resource is being created
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    // Without create the page is only being shown, so every right is preselected. On a submit the
    // flags are left alone, because Struts calls a setter only for parameters that are present and
    // a browser sends nothing for an unchecked box. Setting them true here would therefore turn
    // unchecked boxes back into granted rights.
    if (request.getParameter("create") == null) {
    	availableAccessRead_ = true;
    	availableAccessWrite_ = true;
    	availableAccessUpdate_ = true;
    	availableAccessDelete_ = true;
    	availableAccessNew_ = true;    	
    }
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
    if (request.getParameter("create") != null)
    {
      // A realm made only of spaces trims to length 0 and counts as missing; for example "  "
      // gives realmRequired.
      if(realm_ == null||realm_.trim().length()<1 )
      {
              errors.add("ResourceError",
                      new ActionError("resource.error.realmRequired"));
      }
      
  
      // The same blank check applies to the key. All errors share the property ResourceError, so
      // several can be reported together.
      if (key_ == null || key_.trim().length() < 1) 
      {
        errors.add("ResourceError",
                   new ActionError("resource.error.resourceKeyRequired"));
      }
      
      // Fails only when every one of the five flags is false; a single true flag, such as delete
      // alone, passes.
      if(!availableAccessRead_&&!availableAccessWrite_&&!availableAccessUpdate_&&!availableAccessDelete_&&!availableAccessNew_)
      {
      	errors.add("ResourceError",
        					 new ActionError("resource.error.rightsRequired"));
      }
  
      // The message is cleared on every submit, with or without errors, so text left from an
      // earlier request does not stay in the bean.
      message_ = "";
      return errors;      
    }
    
    // Returning null on a plain page display tells Struts there are no errors.
    return null;
  }
  
  public String getRealm()
  {
    return realm_;
  }
  
  public void setRealm(String realm)
  {
    realm_ = realm;
  }
  
  public String getKey()
  {
    return key_;
  }

  public void setKey(String resource)
  {
    key_ = resource;
  }
  
  public String getDescription()
  {
    return description_;
  }

  public void setDescription(String descr)
  {
    description_ = descr;
  }
  
  public boolean getAvailableAccessRead()
  {
    return availableAccessRead_;
  }

  public void setAvailableAccessRead(boolean availableAccessRead)
  {
    availableAccessRead_ = availableAccessRead;
  }

  public boolean getAvailableAccessWrite()
  {
    return availableAccessWrite_;
  }

  public void setAvailableAccessWrite(boolean availableAccessWrite)
  {
    availableAccessWrite_ = availableAccessWrite;
  }
  
  public boolean getAvailableAccessDelete()
  {
    return availableAccessDelete_;
  }

  public void setAvailableAccessDelete(boolean availableAccessDelete)
  {
    availableAccessDelete_ = availableAccessDelete;
  }
  
  public boolean getAvailableAccessNew()
  {
    return availableAccessNew_;
  }

  public void setAvailableAccessNew(boolean availableAccessNew)
  {
    availableAccessNew_ = availableAccessNew;
  }
  
  public boolean getAvailableAccessUpdate()
  {
    return availableAccessUpdate_;
  }

  public void setAvailableAccessUpdate(boolean availableAccessUpdate)
  {
    availableAccessUpdate_ = availableAccessUpdate;
  }
  
  
  
  public String getExistingResources()
  {
    return existingResources_;
  }

  public void setExistingResources(String existingResources)
  {
    existingResources_ = existingResources;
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
