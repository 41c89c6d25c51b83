package at.ixdavan.genome.web.forms.group;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for picking a default group; validate never reports an error.
 */
public class SetDefaultGroupForm extends ActionForm {

	private String realm;
	
	private String applicationRealm;
	
	private String groupname;
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	  // applicationRealm is not reset between requests.
	  realm = "";
	  groupname = ""; 
	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// Null means no validation errors.
		ActionErrors errors = null;
		
		
		return errors;
	}
	
	/**
	 * @return Returns the applicationRealm.
	 */
    public String getApplicationRealm() {
      return this.applicationRealm;
    }
    
    /**
     * @param realm The applicationRealm to set.
     */
    public void setApplicationRealm(String realm){
    	 this.applicationRealm = realm;
    }
	
	/**
	 * @return Returns the realm.
	 */
    public String getRealm() {
      return this.realm;
    }
    
    /**
     * @param realm The realm to set.
     */
    public void setRealm(String realm){
    	 this.realm = realm;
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
