/*
 * Struts form bean with an institute value, two id arrays and a formAction string. Its validate
 * requires a non-blank institute only when formAction matches "CreateEdit" without regard to case.
 * The ids are accepted as submitted.
 */
package at.ixdavan.genome.web.forms.institut;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddToInstituteForm extends ActionForm {

	private String institute;
	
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
	 * @return Returns the institute.
	 */
    public String getInstitute() {
      return this.institute;
    }
    
    /**
     * @param institute The Institute to set.
     */
    public void setInstitute(String institute){
    	 this.institute = institute;
    }
    
    public String getFormAction() {
      return formAction;
    }

    public void setFormAction(String formAction) {
      this.formAction = formAction;
    }
	
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors actionErrors = new ActionErrors();

		// For example, formAction "CreateEdit" with institute "" adds one "InstituteError" entry.
		// The same form with institute left null, or with formAction "Save", passes with no
		// errors.
		if (this.formAction != null && this.formAction.trim().length() > 0 && this.formAction.equalsIgnoreCase("CreateEdit") && 
		    this.institute != null && this.institute.trim().length() == 0)
				actionErrors.add("InstituteError", new ActionError("institute.error.instituteRequired"));
			
		return actionErrors;
	}
}
