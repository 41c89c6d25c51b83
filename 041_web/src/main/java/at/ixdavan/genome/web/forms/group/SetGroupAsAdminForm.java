package at.ixdavan.genome.web.forms.group;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for making a group an admin; validate never reports an error.
 */
public class SetGroupAsAdminForm extends ActionForm {

	private String name_;
	
	private String application_;
	
	private String realm_;
	
	private String message_;
	
	private String groupname;
	
	private String withTemplate; 
	
	private String[] ids1, ids2;
	
	public String getWithTemplate() {
		return this.withTemplate;
	}
	public void setWithTemplate(String withTemplate) {
		this.withTemplate = withTemplate;
	}
	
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

	/**
	 * Only name_ and application_ are reset; realm_, message_, groupname, withTemplate and the id
	 * arrays keep earlier values.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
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
    public void setRealm(String realm){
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
    
    /**
	 * @return Returns the groupname.
	 */
    public String getGroupname() {
      return this.groupname;
    }
    
    /**
     * @param groupname The groupname to set.
     */
    public void setGroupname(String groupname){
    	 this.groupname = groupname;
    }

}
