/*
 * Carries data dictionary fields for a Struts report and edit page: a data type, a value, a
 * description and a disable flag, each with a companion Selected checkbox state that setAll and
 * setDefault switch to "on". setForm(DatadictionaryVO) maps a value object onto the four-argument
 * setForm, translating the numeric disable flag into checkbox text. validate accepts every
 * submission.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form to handle the datadictionary report input.
 * 
 */
public class DatadictionaryReportForm extends ActionForm {

    private String datatype = null;

    private String datatypeSelected;

    private String datavalue = null;

    private String datavalueSelected;

    private String datadescription = null;

    private String datadescriptionSelected;

    /**
     * Checkbox text: setForm(DatadictionaryVO) stores "on" here when the entry is disabled and
     * null otherwise.
     */
    private String disable = null;

    private String disableSelected;

    /**
     * Stored for the page, but not used by validate.
     */
    private String formAction = null;

    public String getDatadescription() {
        return this.datadescription;
    }

    public String getDatadescriptionSelected() {
        return this.datadescriptionSelected;
    }

    public String getDatatype() {
        return this.datatype;
    }

    public String getDatatypeSelected() {
        return this.datatypeSelected;
    }

    public String getDatavalue() {
        return this.datavalue;
    }

    public String getDatavalueSelected() {
        return this.datavalueSelected;
    }

    public String getDisable() {
        return this.disable;
    }

    public String getDisableSelected() {
        return this.disableSelected;
    }

    public String getFormAction() {
        return this.formAction;
    }

    /**
     * Sets all checkboxes to "checked"
     * 
     */
    public void setAll() {
        // Turns on all four flags; the values stay as they are.
        this.datatypeSelected = "on";
        this.datavalueSelected = "on";
        this.datadescriptionSelected = "on";
        this.disableSelected = "on";
    }

    public void setDatadescription(String datadescription) {
        this.datadescription = datadescription;
    }

    public void setDatadescriptionSelected(String datadescriptionSelected) {
        this.datadescriptionSelected = datadescriptionSelected;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public void setDatatypeSelected(String datatypeSelected) {
        this.datatypeSelected = datatypeSelected;
    }

    public void setDatavalue(String datavalue) {
        this.datavalue = datavalue;
    }

    public void setDatavalueSelected(String datavalueSelected) {
        this.datavalueSelected = datavalueSelected;
    }

    /**
     * Sets all checkboxes to "checked"
     * 
     */
    public void setDefault() {
        // Sets the same four flags as setAll.
        this.datatypeSelected = "on";
        this.datavalueSelected = "on";
        this.datadescriptionSelected = "on";
        this.disableSelected = "on";
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public void setDisableSelected(String disableSelected) {
        this.disableSelected = disableSelected;
    }

    /**
     * Adds all attributes contained in a DatadictionaryVO to the
     * Datadictionary form bean
     * 
     * @param datadictionaryVO
     */
    public void setForm(DatadictionaryVO datadictionaryVO) {
        String disable_ = null;
        // Only 1 maps to "on"; 0 or any other number leaves disable_ null, the unchecked state.
        // getDisable must be non-null, since intValue is called on it directly.
        if (datadictionaryVO.getDisable().intValue() == 1) {
            disable_ = "on";
        }
        // The three text properties pass straight through without conversion.
        this.setForm(datadictionaryVO.getDatatype(), datadictionaryVO.getDatavalue(), datadictionaryVO
                .getDatadescription(), disable_);
    }

    /**
     * Adds form information to Datadictionary form bean
     * 
     * @param datatype
     * @param datavalue
     * @param datadescription
     * @param disable
     */
    public void setForm(String datatype, String datavalue,
            String datadescription, String disable) {
        // Replaces all four values, null included; the checkbox flags and formAction keep their
        // state.
        this.datatype = datatype;
        this.datavalue = datavalue;
        this.datadescription = datadescription;
        this.disable = disable;
    }

    public void setFormAction(String formAction) {
        this.formAction = formAction;
    }

    /**
     * Validates the datadictionary reports form
     * 
     * @param mapping
     * @param request
     * @return The list of errors
     */
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        // A fresh empty ActionErrors means no input is rejected at this stage, not even an empty
        // data type or value.
        return new ActionErrors();
    }
}
