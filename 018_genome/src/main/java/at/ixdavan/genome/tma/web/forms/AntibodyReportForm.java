/*
 * Holds the antibody page's state as a Struts form bean. It carries the antibody name, clone
 * number and antigen id, plus four dictionary attributes (company, Ig type, species, type), each
 * kept both as a display string and as a Long id. A "...Selected" flag per column marks which
 * columns are chosen. setDisplayForm fills the display strings from an AntibodyVO, while
 * setForm(AntibodyVO) fills the ids for saving through the six-argument setForm. validate checks
 * required fields according to formAction and, when anything fails, appends a generic
 * "error.occurred" entry.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Report Form for antibodies
 */
public class AntibodyReportForm extends ActionForm {

	private String antibodyname;
	private String antibodynameSelected;
	private String clonenumber;
	private String clonenumberSelected;
	private String company;
	/**
	 * Each dictionary attribute has a string used for display and an id used for saving; the two
	 * are filled by different methods and are not kept in step.
	 */
	private Long companyId = null;
	private String companySelected;
	private String formAction;
	private String igtype;
	private Long igtypeId = null;
	private String igtypeSelected;
	private String species;
	private Long speciesId = null;
	private String speciesSelected;
	private String type;
	private Long typeId = null;
	private String typeSelected;
	/**
	 * Neither setForm overload touches the antigen id; it is set only through its own setter.
	 */
	private Long antigenId = null;


	public String getAntibodyname() {
		return antibodyname;
	}

	public String getAntibodynameSelected() {
		return antibodynameSelected;
	}

	public Long getAntigenId() {
		return antigenId;
	}

	public String getClonenumber() {
		return clonenumber;
	}

	public String getClonenumberSelected() {
		return clonenumberSelected;
	}

	public String getCompany() {
		return company;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public String getCompanySelected() {
		return companySelected;
	}

	public String getFormAction() {
		return formAction;
	}

	public String getIgtype() {
		return igtype;
	}

	public Long getIgtypeId() {
		return igtypeId;
	}

	public String getIgtypeSelected() {
		return igtypeSelected;
	}

	public String getSpecies() {
		return species;
	}

	public Long getSpeciesId() {
		return speciesId;
	}

	public String getSpeciesSelected() {
		return speciesSelected;
	}

	public String getType() {
		return type;
	}

	public Long getTypeId() {
		return typeId;
	}

	public String getTypeSelected() {
		return typeSelected;
	}

	public void setAll() {

		// Marks all six columns as shown.
		antibodynameSelected = "on";

		clonenumberSelected = "on";

		companySelected = "on";

		igtypeSelected = "on";

		speciesSelected = "on";

		typeSelected = "on";
	}

	public void setAntibodyname(String antibodyname) {
		this.antibodyname = antibodyname;
	}

	public void setAntibodynameSelected(String antibodynameSelected) {
		this.antibodynameSelected = antibodynameSelected;
	}

	public void setAntigenId(Long antigenId) {
		this.antigenId = antigenId;
	}

	public void setClonenumber(String clonenumber) {
		this.clonenumber = clonenumber;
	}

	public void setClonenumberSelected(String clonenumberSelected) {
		this.clonenumberSelected = clonenumberSelected;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public void setCompanySelected(String companySelected) {
		this.companySelected = companySelected;
	}

	// Initial values
	public void setDefault() {

		// Differs from setAll: the company and species columns start unselected (null) and the
		// other four start as "on".
		antibodynameSelected = "on";

		clonenumberSelected = "on";

		companySelected = null;

		igtypeSelected = "on";

		speciesSelected = null;

		typeSelected = "on";
	}

	// for displaying
	public void setDisplayForm(AntibodyVO vo) {

		// Each dictionary object on the VO must be non-null; only its value may be null, and then
		// an empty string is shown instead. The id fields are left as they were.
		String species = "";
		if (vo.getDatadictionarySpecies().getDatavalue() != null)
			species = vo.getDatadictionarySpecies().getDatavalue();
		String igtype = "";
		if (vo.getDatadictionaryIgtype().getDatavalue() != null)
			igtype = vo.getDatadictionaryIgtype().getDatavalue();
		String type = "";
		if (vo.getDatadictionaryType().getDatavalue() != null)
			type = vo.getDatadictionaryType().getDatavalue();
		String company = "";
		if (vo.getDatadictionaryCompany().getDatavalue() != null)
			company = vo.getDatadictionaryCompany().getDatavalue();

		this.antibodyname = vo.getAntibodyname();
		this.clonenumber = vo.getClonenumber();
		this.company = company;
		this.igtype = igtype;
		this.species = species;
		this.type = type;
	}

	// For saving
	public void setForm(AntibodyVO vo) {
		// A missing dictionary id leaves the local value null, and validate later reports that
		// attribute as required.
		Long species = null;
		if (vo.getDatadictionarySpecies().getDataId() != null)
			species = vo.getDatadictionarySpecies().getDataId();

		Long igtype = null;
		if (vo.getDatadictionaryIgtype().getDataId() != null)
			igtype = vo.getDatadictionaryIgtype().getDataId();
		Long type = null;
		if (vo.getDatadictionaryType().getDataId() != null)
			type = vo.getDatadictionaryType().getDataId();
		Long company = null;
		if (vo.getDatadictionaryCompany().getDataId() != null)
			company = vo.getDatadictionaryCompany().getDataId();

		// The arguments are passed in the order name, clone number, species, company, Ig type,
		// type, matching the parameters below rather than the field order.
		setForm(vo.getAntibodyname(), vo.getClonenumber(), species, company,
				igtype, type);

	}

	/**
	 * The four ids are all Long, so passing them in the wrong order compiles but stores each id in
	 * the wrong field.
	 */
	public void setForm(String antibodyname, String clonenumber, Long species,
			Long company, Long igtype, Long type) {

		this.antibodyname = antibodyname;
		this.clonenumber = clonenumber;
		this.companyId = company;
		this.igtypeId = igtype;
		this.speciesId = species;
		this.typeId = type;
	}

	public void setFormAction(String formAction) {
		this.formAction = formAction;
	}

	public void setIgtype(String igtype) {
		this.igtype = igtype;
	}

	public void setIgtypeId(Long igtypeId) {
		this.igtypeId = igtypeId;
	}

	public void setIgtypeSelected(String igtypeSelected) {
		this.igtypeSelected = igtypeSelected;
	}

	public void setSpecies(String species) {
		this.species = species;
	}

	public void setSpeciesId(Long speciesId) {
		this.speciesId = speciesId;
	}

	public void setSpeciesSelected(String speciesSelected) {
		this.speciesSelected = speciesSelected;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setTypeSelected(String typeSelected) {
		this.typeSelected = typeSelected;
	}

public ActionErrors validate(ActionMapping mapping,
        HttpServletRequest request) {

		// Returns an empty collection when formAction is null. For any other action that is not
		// listed below, no field is checked.
		ActionErrors errors = new ActionErrors();
		if (formAction != null) {

			// Only the antibody name and clone number are checked for null or empty. For the four ids
			// null or 0 is taken to mean that nothing was chosen.
			if (formAction.equals("New") || formAction.equals("CreateEdit")) {

				if (antibodyname == null || antibodyname.length() == 0) {
					errors.add("antibodyname_", new ActionError(
							"error.antibodyname.required"));
				}

				if (clonenumber == null || clonenumber.length() == 0) {
					errors.add("clonenumber_", new ActionError(
							"error.clonenumber.required"));
				}
				// Each id is compared through intValue, so only the low 32 bits count: 4294967296
				// truncates to 0 and is reported as missing, just like null.
				if (speciesId == null || speciesId.intValue() == 0) {
					errors.add("speciesId_", new ActionError(
							"error.species.required"));
				}
				if (companyId == null || companyId.intValue() == 0) {
					errors.add("companyId_", new ActionError(
							"error.company.required"));
				}
				if (igtypeId == null || igtypeId.intValue() == 0) {
					errors.add("igtypeId_", new ActionError(
							"error.igtype.required"));
				}
				if (typeId == null || typeId.intValue() == 0) {
					errors.add("typeId_", new ActionError(
							"error.type.required"));
				}
			}
			// "New" needs both the antibody fields above and an antigen id, while "CreateAntigen"
			// needs only the antigen id.
			if (formAction.equals("New")
					|| formAction.equals("CreateAntigen")) {
				// A "CreateAntigen" submission skips the antibody checks above and fails only on a
				// missing or zero antigen id.
				if (antigenId == null || antigenId.intValue() == 0) {
					errors.add("antigenId_", new ActionError(
								"error.antigenId.required"));
					}
			}

			// Generic way of adding errors.
			if (!errors.isEmpty())
				errors.add("error", new ActionError("error.occurred"));
		}

		return errors;
	}
}
