/*
 * Holds the antigen page's state as a Struts form bean: name, gene name, accession, and a database
 * kept both as a display string and as a Long id, with a "...Selected" column flag for each.
 * setAll and setDefault set the same four flags to "on". setForm(AntigenVO) takes the database id
 * from the VO's dictionary entry and hands the fields to the four-argument setForm. validate
 * always returns an empty collection, so this form adds no checks of its own.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.AntigenVO;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Report Form for antigens
 * 
 */
public class AntigenReportForm extends ActionForm {

	private String antigenname;
	private String antigennameSelected;
	private String genname;
	private String gennameSelected;
	private String accession;
	private String accessionSelected;
	private String database;
	private String databaseSelected;
	private String formAction;
	private Long databaseID;

	public String getAccession() {
		return accession;
	}

	public String getAccessionSelected() {
		return accessionSelected;
	}

	public String getAntigenname() {
		return antigenname;
	}

	public String getAntigennameSelected() {
		return antigennameSelected;
	}

	public String getDatabase() {
		return database;
	}

	public Long getDatabaseID() {
		return databaseID;
	}

	public String getDatabaseSelected() {
		return databaseSelected;
	}

	public String getFormAction() {
		return formAction;
	}

	public String getGenname() {
		return genname;
	}

	public String getGennameSelected() {
		return gennameSelected;
	}

	public void setAccession(String accession) {
		this.accession = accession;
	}

	public void setAccessionSelected(String accessionSelected) {
		this.accessionSelected = accessionSelected;
	}

	public void setAll() {

		antigennameSelected = "on";
		gennameSelected = "on";
		accessionSelected = "on";
		databaseSelected = "on";
	}

	public void setAntigenname(String antigenname) {
		this.antigenname = antigenname;
	}

	public void setAntigennameSelected(String antigennameSelected) {
		this.antigennameSelected = antigennameSelected;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public void setDatabaseID(Long databaseID) {
		this.databaseID = databaseID;
	}

	public void setDatabaseSelected(String databaseSelected) {
		this.databaseSelected = databaseSelected;
	}

	public void setDefault() {

		antigennameSelected = "on";
		gennameSelected = "on";
		accessionSelected = "on";
		databaseSelected = "on";
	}

	// For displaying & saving 
	public void setForm(AntigenVO vo) {

		// set properties of the corresponding classes

		Long database = new Long(0);
		// When the VO has no database entry, the id stays 0. When the entry exists but has no id,
		// the null from the entry replaces the 0.
		if (vo.getDatadictionaryDatabase() != null)
			database = vo.getDatadictionaryDatabase().getDataId();

		setForm(vo.getAntigenname(), vo.getGenname(), vo.getAccession(),
				database);
	}

	// For displaying & saving
	public void setForm(String antigenname, String genname, String accession,
			Long database) {

		// Only the id is set here; the database display string keeps whatever value it had before.
		this.antigenname = antigenname;
		this.genname = genname;
		this.accession = accession;
		this.databaseID = database;
	}

	public void setFormAction(String formAction) {
		this.formAction = formAction;
	}

	public void setGenname(String genname) {
		this.genname = genname;
	}

	public void setGennameSelected(String gennameSelected) {
		this.gennameSelected = gennameSelected;
	}

	public ActionErrors validate(ActionMapping mapping,
	        HttpServletRequest request) {

			// No fields are checked; Struts always receives an empty error collection from this
			// form.
			ActionErrors errors = new ActionErrors();

			return errors;

	}

}
