/*
 * Struts form bean for a group name and a realm. validate rejects either field when it was sent
 * but holds only whitespace. reset clears nothing, so values set earlier on the same instance stay
 * until a setter overwrites them.
 */
package at.ixdavan.genome.web.forms.group;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class CreategroupForm extends ActionForm {

  private String groupname_;
  
	private String realm; 
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors actionErrors = new ActionErrors();

		// A null realm passes. Only a value that is present and trims to empty, such as "  ", adds
		// the error. Both checks add under the same key "GroupError", so one request can produce
		// two messages.
		if (this.realm != null && this.realm.trim().length() == 0) {
			actionErrors.add("GroupError", new ActionError("group.error.realmRequired"));
		}
		
		if (this.groupname_ != null && this.groupname_.trim().length() == 0) {
      actionErrors.add("GroupError", new ActionError("group.error.groupnameRequired"));
    }
		
		return actionErrors;
	}

	/**
	 * @return Returns the groupname.
	 */
    public String getGroupname() {
      return groupname_;
    }
    
    /**
     * @param groupname The groupname to set.
     */
    public void setGroupname(String groupname){
    	 groupname_ = groupname;
    }

	/**
	 * @return Returns the realm.
	 */
    public String getRealm() {
		return realm;
	}

	/**
	 * @param realm The realm to set.
	 */
	public void setRealm(String realm) {
		this.realm = realm;
	}

}
