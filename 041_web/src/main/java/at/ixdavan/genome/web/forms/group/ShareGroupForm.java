/*
 * Struts form bean holding an application value, two id arrays and a formAction string. validate
 * raises the realmRequired error only when formAction equals "CreateEdit" (ignoring case) and the
 * application was sent but is blank. The id arrays are never checked.
 */
package at.ixdavan.genome.web.forms.group;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ShareGroupForm extends ActionForm {

	private String application;
	
	private String[] ids1, ids2;
	
	private String formAction;

	public String[] getIds1() {
		return ids1;
	}

	public String[] getIds2() {
		return ids2;
	}

	public void setIds1(String[] ids1) {
		this.ids1 = ids1;
	}

	public void setIds2(String[] ids2) {
		this.ids2 = ids2;
	}
	
	/**
	 * @return Returns the application.
	 */
    public String getApplication() {
      return this.application;
    }
    
    /**
     * @param application The application to set.
     */
    public void setApplication(String application){
    	 this.application = application;
    }
    
    public String getFormAction() {
      return formAction;
    }

    public void setFormAction(String formAction) {
      this.formAction = formAction;
    }
	
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors actionErrors = new ActionErrors();

		// For example, formAction "createedit" with application "  " yields one error. The same
		// application with formAction "Delete" yields none, and so does a null application with
		// any formAction.
		if (this.formAction != null && this.formAction.trim().length() > 0 && this.formAction.equalsIgnoreCase("CreateEdit") && 
		    this.application != null && this.application.trim().length() == 0)
				actionErrors.add("GroupError", new ActionError("group.error.realmRequired"));
			
		return actionErrors;
	}
}
