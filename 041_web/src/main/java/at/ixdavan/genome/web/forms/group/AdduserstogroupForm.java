package at.ixdavan.genome.web.forms.group;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for adding users to a group; validate never reports an error.
 */
public class AdduserstogroupForm extends ActionForm {

	private String usernames;
	private String groupname;
	
	private String[] ids1, ids2;
	private String withTemplate;
	
	/**
	 * @return the withTemplate
	 */
	public String getWithTemplate() {
		return this.withTemplate;
	}
	/**
	 * @param templateGroup the withTemplate to set
	 */
	public void setWithTemplate(String templateGroup) {
		this.withTemplate = templateGroup;
	}
	
	/**
	 * Only usernames and groupname are blanked between requests; ids1, ids2 and withTemplate keep
	 * whatever the last request set.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	  usernames = "";
	  groupname = "";
	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// Returning null tells Struts that validation passed, the same as an empty error list.
		ActionErrors errors = null;
        
		return errors;
	}

	/**
	 * @return Returns the usernames.
	 */
    public String getUsernames() {
      return this.usernames;
    }
    
    /**
     * @param usernames The usernames to set.
     */
    public void setUsernames(String usernames){
    	 this.usernames = usernames;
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
	/**
	 * @return the ids1
	 */
	public String[] getIds1() {
		return this.ids1;
	}
	/**
	 * @return the ids2
	 */
	public String[] getIds2() {
		return this.ids2;
	}
	/**
	 * @param ids1 the ids1 to set
	 */
	public void setIds1(String[] ids1) {
		this.ids1 = ids1;
	}
	/**
	 * @param ids2 the ids2 to set
	 */
	public void setIds2(String[] ids2) {
		this.ids2 = ids2;
	}
	
	
}
