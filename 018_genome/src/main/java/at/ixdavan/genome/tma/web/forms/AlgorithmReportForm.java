/*
 * Holds the algorithm page's state as a Struts form bean: the algorithm's own fields, plus a
 * parallel "...Selected" string for each that marks a column as chosen ("on" after setAll or
 * setDefault). setForm fills the fields from an AlgorithmVO, and the jar name and uploaded jar
 * file are kept in step by their two setters. validate acts only when formAction_ is set. For
 * "New" it requires a non-empty name not already known to the business service and a jar name
 * ending in ".jar". For "StartAlgorithms" it requires a selection of algorithms to run. Any error
 * also adds a generic "error.occurred" entry.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Report Form for algorithms
 */
public class AlgorithmReportForm extends ActionForm {
	private String algorithmname_;
	private String algorithmnameSelected_;
	private String jarname_;
	private String jarnameSelected_;
	private String algorithmversion_;
	private String algorithmversionSelected_;
	private String status_;
	private String statusSelected_;
	private String disabled_;
	private String disabledSelected_;
	/**
	 * Names the button or step that submitted the form; validate uses it to choose which checks
	 * apply, and does none when it is null.
	 */
	private String formAction_;
	protected static Log log = LogFactory.getLog(AlgorithmReportForm.class);
	private String sectionId_;
	private String _selectall_;
	private String version_;
	private String versionSelected_;
	private String startable_;
	private String startableSelected_;
	private FormFile jarfile_;
	/**
	 * Filled from a multi-value request parameter; it stays null when nothing is chosen, which
	 * validate rejects for "StartAlgorithms".
	 */
	private String[] algorithmstoexecute_;

	public String getAlgorithmname() {
		return algorithmname_;
	}

	public String getAlgorithmnameSelected() {
		return algorithmnameSelected_;
	}

	public String[] getAlgorithmstoexecute() {
		return algorithmstoexecute_;
	}

	public String getDisabled() {
		return disabled_;
	}

	public String getDisabledSelected() {
		return disabledSelected_;
	}

	public String getFormAction() {
		return formAction_;
	}

	public FormFile getJarfile() {
		return jarfile_;
	}

	public String getJarname() {
		return jarname_;
	}

	public String getJarnameSelected() {
		return jarnameSelected_;
	}

	public String getSectionId() {
		return sectionId_;
	}

	public String getStartable() {
		return startable_;
	}

	public String getStartableSelected() {
		return startableSelected_;
	}

	public String getStatus() {
		return status_;
	}

	public String getStatusSelected() {
		return statusSelected_;
	}

	public String getVersion() {
		return version_;
	}

	public String getVersionSelected() {
		return versionSelected_;
	}

	public String get_selectall_() {
		return _selectall_;
	}

	public void setAlgorithmname(String algorithmname) {
		algorithmname_ = algorithmname;
	}

	public void setAlgorithmnameSelected(String algorithmnameSelected) {
		algorithmnameSelected_ = algorithmnameSelected;
	}

	public void setAlgorithmstoexecute(String[] algorithmstoexecute) {
		this.algorithmstoexecute_ = algorithmstoexecute;
	}

  /**
   * setAll and setDefault set the same five flags; disabledSelected_ is left unchanged by both.
   */
  public void setAll() {
  	algorithmnameSelected_ = "on";
    jarnameSelected_ = "on";
  	versionSelected_ = "on";
  	statusSelected_ = "on";
    startableSelected_ = "on";
  }

	public void setDefault() {
  	algorithmnameSelected_ = "on";
    jarnameSelected_ = "on";
    versionSelected_ = "on";
    statusSelected_ = "on";
    startableSelected_ = "on";
	}

	public void setDisabled(String disabled) {
		disabled_ = disabled;
	}

	public void setDisabledSelected(String disabledSelected) {
		disabledSelected_ = disabledSelected;
	}

	/**
	 * status is supplied by the caller, not read from the VO. The VO's startable value is turned
	 * into a string, so it must not be null here. The disabled field is not touched.
	 */
	public void setForm(AlgorithmVO avo, String status) {
 algorithmname_ = avo.getAlgorithmname();
 jarname_ = avo.getJarname();
 version_ = avo.getVersion();
 status_ = status;
 startable_ = avo.getStartable().toString();
	}

	public void setFormAction(String formAction) {
		formAction_ = formAction;
	}

	/**
	 * The jar name is taken from the uploaded file's name, so a new upload replaces any name set
	 * earlier; the file must not be null.
	 */
	public void setJarfile(FormFile jarfile) {
		jarfile_ = jarfile;
		jarname_ = jarfile.getFileName();
	}

	/**
	 * When an upload is already present, its file name is renamed too, so the jar name and the
	 * file's name stay equal whichever setter ran last.
	 */
	public void setJarname(String jarname) {
		jarname_ = jarname;
		if(jarfile_ != null) {
			jarfile_.setFileName(jarname);
		}

	}

	public void setJarnameSelected(String jarnameSelected) {
		jarnameSelected_ = jarnameSelected;
	}

	public void setSectionId(String newSectionId) {
		sectionId_ = newSectionId;
	}

	public void setStartable(String startable) {
		startable_ = startable;
	}

	public void setStartableSelected(String startableSelected) {
		startableSelected_ = startableSelected;
	}

	public void setStatus(String newStatus) {
		status_ = newStatus;
	}

	public void setStatusSelected(String statusSelected) {
		statusSelected_ = statusSelected;
	}

	public void setVersion(String version) {
		version_ = version;
	}

	public void setVersionSelected(String versionSelected) {
		versionSelected_ = versionSelected;
	}

	public void set_selectall_(String _selectall_) {
		this._selectall_ = _selectall_;
	}

	/**
	 * Returns an empty collection when formAction_ is null, so forms without an action always
	 * pass.
	 */
	public ActionErrors validate(
        ActionMapping mapping,
        HttpServletRequest request)
  {
		ActionErrors errors = new ActionErrors();
		if(formAction_!=null) {

			if(formAction_.equals("New")) {
				if(algorithmname_==null || algorithmname_.length()<1) {
					errors.add("algorithmname_",new ActionError("error.algorithmrequired"));
				}
				else {
					try{
						// The name lookup goes through the business service. If that service
						// throws TmaGlobalException, only the "algorithm.nojboss" error is added,
						// and the jar name check below is skipped.
						TmaBusinessInterface tma_= TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
						if(tma_.existsAlgorithmName(algorithmname_)) {
							errors.add("algorithmname_",new ActionError("algorithm.duplicatealgorithm"));
						}
						// The suffix test is case-sensitive: "tool.jar" passes but "tool.JAR" is
						// reported as invalid. The test runs only when a name was entered.
						if(getJarname()==null || !getJarname().endsWith(".jar")) {
							errors.add("jarfile_",new ActionError("algorithm.invalidjarname"));
						}
					}
					catch(TmaGlobalException tmaex) {
						log.debug("Error");
						errors.add("algorithm",new ActionError("algorithm.nojboss"));
					}
				}
			}
      if(formAction_.equals("StartAlgorithms")) {
      	// Only a null array fails; a non-null array with no elements is accepted.
      	if(algorithmstoexecute_==null) {
      		errors.add("algorithmstoexecute_",new ActionError("algorithm.notstarted"));
      	}
      }
			// Generic way of adding errors.
			if (!errors.isEmpty())errors.add("error", new ActionError("error.occurred"));

	   }

		return errors;

	}

}
