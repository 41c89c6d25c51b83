/*
 * A Struts form holding a CSV upload together with a person id, a date kept both as text and as a
 * java.sql.Date, and a processor name. validate checks only the uploaded file, and only when the
 * request's "action" parameter is "submit"; the other fields are just stored through their
 * setters.
 */
package at.ixdavan.genome.tma.web.forms;

import java.sql.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class TissuesDonorInsertForm extends ActionForm {
	private Long personID_;
	private String date_;
	/**
	 * Nothing here converts between date_ and dateobj_; each is set only through its own setter.
	 */
	private Date dateobj_;
	private String processor_;
	private FormFile csvfile_;

	public TissuesDonorInsertForm() {
		dateobj_ = null;
		date_ = null;
		processor_ = null;
		personID_ = null;
	}

	public FormFile getCsvfile() {
		return csvfile_;
	}

	public String getDate() {
		return date_;
	}

	public Date getDateObj() {
		return dateobj_;
	}

	public Long getPersonID() {
		return personID_;
	}

	public String getProcessor() {
		return processor_;
	}

	public void setCsvfile(FormFile csvfile) {
		csvfile_ = csvfile;
	}

	public void setDate(String date) {
		date_ = date;
	}

	public void setDateObj(Date dateobj) {
		dateobj_ = dateobj;
	}

	public void setPersonID(Long person) {
		personID_ = person;
	}

	public void setProcessor(String processor) {
		processor_ = processor;
	}


	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();
		Log log = LogFactory.getLog(this.getClass());
		log.debug("inside: TissuesDonorInsertForm::validate");

		// The action is read from the raw request parameter, not from a form field, so an absent
		// or different value skips all checks.
		String action = request.getParameter("action");
		log.debug("Action: " + action);
		// we validate only while submitting
		if ("submit".equals(action)) {

	    	// A missing file is filed under the key "csvfile", while the later checks use
	    	// "csvfile_"; this decides which property a page's error display shows it under.
	    	if (csvfile_ == null) {
	    		errors.add("csvfile", new ActionError("string.csvfile.required"));
	    	}
	    	if (csvfile_ != null) {
	    		// The checks run as an else-if chain: empty name, then extension, then size. Only
	    		// the first one that fails is reported.
	    		if (csvfile_.getFileName() == null
	    				|| csvfile_.getFileName().length() < 1) {
	    			log.debug("No csvFile here to upload");
	    			errors.add("csvfile_", new ActionError("string.csvfile.required"));
	    		} else if (!(csvfile_.getFileName().trim().toLowerCase().endsWith("csv") || csvfile_.getFileName().trim().toLowerCase().endsWith("cvs"))) {
	        		log.debug("ups: cvs-file has not the extension csv or cvs");
	        		errors.add("csvfile_", new ActionError("string.csvfile.wrongextension"));
	        	} else if (csvfile_.getFileSize() < 1) {
	        		errors.add("csvfile_", new ActionError("file.zerolength"));
	        	}
	    	}

			// As in other forms, the general error entry marks that at least one file error
			// occurred.
			if (!errors.isEmpty())
			{
				errors.add("error", new ActionError("error.occurred"));
			}
		}

		return errors;
	}



}
