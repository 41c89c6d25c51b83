/*
 * A Struts form that carries one staining record between the web pages and a StainingVO, in two
 * shapes. setForm copies the VO's ids for user, color, antibody and antigen, which are used for
 * editing. setDisplayForm copies a formatted date, the color value and the antibody and antigen
 * names, which are used for display. Both copy the staining name, comment, protocol file name and
 * staining id. A parallel set of *Selected flags is preset to "on" or null by setAll or
 * setDefault, and validate checks required fields only when formAction is "New" or "CreateEdit".
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.utils.date.DateHandler;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class StainingReportForm extends ActionForm {

	/**
	 * Each *Selected flag holds "on" or null after setAll or setDefault; "on" is also the value an
	 * HTML checkbox posts by default when ticked.
	 */
	private String dateSelected;
	private String colorSelected;
	private String antibodySelected;
	private String antigenSelected;
	private String userid;
	private String stainingname;
	private String protocolfilename;
	private String comment;
	/**
	 * color, antigen and antibody hold display names filled only by setDisplayForm, while colorId,
	 * antigenId and antibodyId hold the ids that setForm fills and validate checks.
	 */
	private String color;
	private String date;
	private Long colorId = null;
	private String antigen;
	private Long antigenId;
	private String antibody;
	private Long antibodyId;
	/**
	 * Kept as text; both copy methods fill it by calling toString on the VO's id.
	 */
	private String stainingId;

	private String formAction;
	private String useridSelected;
	private String stainingnameSelected;
	private String protocolfilenameSelected;
	private String commentSelected;

	/**
	 * The uploaded protocol file, bound by Struts from a multipart request; within this class it
	 * is only stored and returned.
	 */
	private FormFile stainingprotocol;

	/**
	 * The ids start null, so validate reports all three as required until a value is bound.
	 */
	public StainingReportForm() {
		antigenId = null;
		antibodyId = null;
	}

	public String getAntibody() {
		return this.antibody;
	}

	public Long getAntibodyId() {
		return this.antibodyId;
	}

	public String getAntibodySelected() {
		return this.antibodySelected;
	}

	public String getAntigen() {
		return this.antigen;
	}


	public Long getAntigenId() {
		return this.antigenId;
	}

	public String getAntigenSelected() {
		return this.antigenSelected;
	}


	public String getColor() {
		return this.color;
	}


	public Long getColorId() {
		return this.colorId;
	}

	public String getColorSelected() {
		return this.colorSelected;
	}

	public String getComment() {
		return this.comment;
	}

	public String getCommentSelected() {
		return this.commentSelected;
	}

	public String getDate() {
		return this.date;
	}

	public String getDateSelected() {
		return this.dateSelected;
	}

	public String getFormAction() {
		return this.formAction;
	}

	public String getProtocolfilename() {
		return this.protocolfilename;
	}

	public String getProtocolfilenameSelected() {
		return this.protocolfilenameSelected;
	}

	public String getStainingId() {
		return this.stainingId;
	}

	public String getStainingname() {
		return this.stainingname;
	}

	public String getStainingnameSelected() {
		return this.stainingnameSelected;
	}

	public FormFile getStainingprotocol() {
		return this.stainingprotocol;
	}

	public String getUserid() {
		return this.userid;
	}

	public String getUseridSelected() {
		return this.useridSelected;
	}

	/**
	 * Turns all eight selection flags on.
	 */
	public void setAll() {
		this.useridSelected = "on";
		this.stainingnameSelected = "on";
		this.commentSelected = "on";
		this.dateSelected = "on";
		this.protocolfilenameSelected = "on";
		this.antibodySelected = "on";
		this.antigenSelected = "on";
		this.colorSelected = "on";
	}

	public void setAntibody(String antibody) {
		this.antibody = antibody;
	}

	public void setAntibodyId(Long antibodyId) {
		this.antibodyId = antibodyId;
	}

	public void setAntibodySelected(String antibodySelected) {
		this.antibodySelected = antibodySelected;
	}

	public void setAntigen(String antigen) {
		this.antigen = antigen;
	}


	public void setAntigenId(Long antigenId) {
		this.antigenId = antigenId;
	}

	public void setAntigenSelected(String antigenSelected) {
		this.antigenSelected = antigenSelected;
	}


	public void setColor(String color) {
		this.color = color;
	}


	public void setColorId(Long colorId) {
		this.colorId = colorId;
	}

	public void setColorSelected(String colorSelected) {
		this.colorSelected = colorSelected;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentSelected(String commentSelected) {
		this.commentSelected = commentSelected;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateSelected(String dateSelected) {
		this.dateSelected = dateSelected;
	}

	/**
	 * Leaves the userid, protocolfilename and color flags off (null) and turns the other five on.
	 */
	public void setDefault() {
		this.useridSelected = null;
		this.stainingnameSelected = "on";
		this.commentSelected = "on";
		this.dateSelected = "on";
		this.protocolfilenameSelected = null;
		this.antibodySelected = "on";
		this.antigenSelected = "on";
		this.colorSelected = null;
	}

	/**
	 * Date, color, antibody and antigen are overwritten only when the VO has a non-null value, so
	 * an earlier value survives otherwise; name, comment and protocol file name are always
	 * overwritten, even with null. The VO's color, antibody and antigen objects are dereferenced
	 * directly, so they must be present.
	 */
	public void setDisplayForm(StainingVO vo) {
		if (vo.getDate() != null) {
			// DateHandler turns the VO's date into the text form kept in this form.
			this.date = DateHandler.toString(vo.getDate());
		}
		if (vo.getDatadictionaryColor().getDatavalue() != null) {
			this.color = vo.getDatadictionaryColor().getDatavalue();
		}
		if (vo.getAntibody().getAntibodyname() != null) {
			this.antibody = vo.getAntibody().getAntibodyname();
		}
		if (vo.getAntigen().getAntigenname() != null) {
			this.antigen = vo.getAntigen().getAntigenname();
		}
		this.stainingname = vo.getStainingname();
		this.comment = vo.getComment();
	    this.protocolfilename = vo.getProtocolfilename();
		// The VO must carry a staining id, because toString is called on it directly.
		this.stainingId = vo.getStainingId().toString();
	}

	/**
	 * Reads the ids from the VO, using null wherever one is missing, and passes them to the
	 * nine-argument setForm. Because every field is assigned there, a missing value clears what
	 * the form held before, unlike setDisplayForm. Display names and flags are left unchanged.
	 */
	public void setForm(StainingVO vo) {

        String userid = null;
        // The numeric user id becomes text, because userid is a String field.
        if(vo.getUserid() != null) {
        	userid = vo.getUserid().toString();
        }

		String date = null;
		if(vo.getDate() != null) {
			date = DateHandler.toString(vo.getDate());
		}
		Long colorId = null;
		if(vo.getDatadictionaryColor().getDataId() != null) {
			colorId = vo.getDatadictionaryColor().getDataId();
		}

		Long antibodyId = null;
		if(vo.getAntibody().getAntibodyId() != null) {
			antibodyId = vo.getAntibody().getAntibodyId();
		}
		Long antigenId = null;
		if(vo.getAntigen().getAntigenId() != null) {
			antigenId = vo.getAntigen().getAntigenId();
		}

		// Relies on the nine-argument overload to do the assignments.
		setForm(userid, vo.getStainingname(), vo.getComment(), date, vo.getProtocolfilename(),
				colorId, antibodyId, antigenId, vo.getStainingId().toString());
	}



	/**
	 * Assigns all nine fields exactly as given, nulls included; it touches neither the display
	 * names nor the selection flags.
	 */
	public void setForm(String userid, String stainingname, String comment, String date,
			String protocolfilename, Long colorId, Long antibodyId, Long antigenId,
			String stainingId) {
		this.userid = userid;
	    this.stainingname = stainingname;
	    this.comment = comment;
        this.date = date;
        this.protocolfilename = protocolfilename;
        this.colorId = colorId;
        this.antibodyId = antibodyId;
		this.antigenId = antigenId;
		this.stainingId = stainingId;
	}



	public void setFormAction(String formAction) {
		this.formAction = formAction;
	}

	public void setProtocolfilename(String protocolfilename) {
		this.protocolfilename = protocolfilename;
	}

	public void setProtocolfilenameSelected(String protocolfilenameSelected) {
		this.protocolfilenameSelected = protocolfilenameSelected;
	}

	public void setStainingId(String stainingId) {
		this.stainingId = stainingId;
	}

	public void setStainingname(String stainingname) {
		this.stainingname = stainingname;
	}

	public void setStainingnameSelected(String stainingnameSelected) {
		this.stainingnameSelected = stainingnameSelected;
	}

	public void setStainingprotocol(FormFile stainingprotocol) {
		this.stainingprotocol = stainingprotocol;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUseridSelected(String useridSelected) {
		this.useridSelected = useridSelected;
	}

	/**
	 * A null formAction gives an empty error list, so the form passes. Any action other than "New"
	 * or "CreateEdit" adds no field errors either. For those two, the staining name must be
	 * non-empty and each id must be non-null and non-zero; for example, colorId 0 alone yields two
	 * entries, colorId_ plus the general error.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {

		ActionErrors errors = new ActionErrors();

		if (this.formAction != null) {
			if (this.formAction.equals("New") || this.formAction.equals("CreateEdit")) {

				// Only an empty or null name fails; a name of one space has length 1 and passes.
				if (stainingname == null || stainingname.length() == 0) {
					errors.add("stainingname_", new ActionError("error.stainingname.required"));
				}

				// colorId, antigenId and antibodyId start as null; null or 0 is
				// treated as "nothing chosen".
				if (this.colorId == null || this.colorId.intValue() == 0) {
					errors.add("colorId_", new ActionError("error.colorId.required"));
				}

				if (this.antigenId == null || this.antigenId.intValue() == 0) {
					errors.add("antigenId_", new ActionError("error.antigenId.required"));
				}

				if (this.antibodyId == null || this.antibodyId.intValue() == 0) {
					errors.add("antibodyId_", new ActionError("error.antibodyId.required"));
				}
			}

			// The general "error.occurred" entry is added only when at least one field error was
			// found.
			if (!errors.isEmpty())
			{
				errors.add("error", new ActionError("error.occurred"));
			}
		}
		return errors;
	}
}
