package at.ixdavan.genome.web.forms.group;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for listing groups, with flags for active and inactive applications; validate
 * returns an empty list.
 */
public class ShowallgroupsForm extends ActionForm {

	private String groupname;
	
	private boolean activeApps;
	
	private boolean inactiveApps;

	
	/**
	 * The boolean flags are reset to false here, so an unchecked checkbox, which sends no parameter,
	 * reads as false.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	  groupname = "";
	  activeApps = false;
	  inactiveApps = false;
	}

	  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	  {
	    ActionErrors actionErrors = new ActionErrors();

	    return actionErrors;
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

	public boolean isActiveApps() {
		return activeApps;
	}

	public boolean isInactiveApps() {
		return inactiveApps;
	}

	public void setActiveApps(boolean activeApps) {
		this.activeApps = activeApps;
	}

	public void setInactiveApps(boolean inactiveApps) {
		this.inactiveApps = inactiveApps;
	}
}
