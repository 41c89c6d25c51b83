package at.ixdavan.genome.web.forms.group;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for disabling a group; validate never reports an error.
 */
public class DisableGroupForm extends ActionForm {

	private String name_;
	
	private String application_;
	
	private String realm_;
	
	private String message_;
	
	private String[] ids1, ids2;
	
	public String[] getIds1() {
		return this.ids1;
	}

	public String[] getIds2() {
		return this.ids2;
	}

	public void setIds1(String[] ids1) {
		this.ids1 = ids1;
	}

	public void setIds2(String[] ids2) {
		this.ids2 = ids2;
	}
	
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	  // realm_, message_ and the id arrays are not reset between requests.
	  name_ = "";
	  application_ = ""; 
	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// Null means no validation errors.
		ActionErrors errors = null;
        
		return errors;
	}

	/**
	 * @return Returns the realm.
	 */
    public String getRealm() {
      return this.realm_;
    }
    
    /**
     * @param realm The realm to set.
     */
    public void setrealm(String realm){
    	 this.realm_ = realm;
    }
	

    /**
	 * @return Returns the name.
	 */
    public String getName() {
      return this.name_;
    }
    
    /**
     * @param username The name to set.
     */
    public void setName(String username){
    	 this.name_ = username;
    }
    
    /**
	 * @return Returns the application.
	 */
    public String getApplication() {
      return this.application_;
    }
    
    /**
     * @param application The application to set.
     */
    public void setApplication(String application){
    	 this.application_ = application;
    }
    
    /**
	 * @return Returns the message.
	 */
    public String getMessage() {
      return this.message_;
    }
    
    /**
     * @param message The message to set.
     */
    public void setMessage(String message){
    	 this.message_ = message;
    }

}
