/*
 * Carries array type fields for a Struts report and edit page, each as text with a companion
 * Selected checkbox state that setAll and setDefault switch to "on". setForm(ArraytypeVO) converts
 * the numeric properties of a value object to strings before the six-argument setForm stores them,
 * so a page can be prefilled. validate runs the same checks on every submission, whatever
 * formAction holds. Rows and cols must parse as integers, and the two offsets and the core
 * diameter as decimal numbers, with every failure reported as a global error.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form to handle the arraytype report input.
 * 
 */
public class ArraytypeReportForm extends ActionForm {

    /**
     * All values are Strings so unparsed input from the page can be stored first and then checked
     * by validate.
     */
    private String arrayname;

    private String arraynameSelected;

    private String rows;

    private String rowsSelected;

    private String cols;

    private String colsSelected;

    private String rowoffset;

    private String rowoffsetSelected;

    private String coloffset;

    private String coloffsetSelected;

    private String corediameter;

    private String corediameterSelected;

    /**
     * Stored and exposed, but not read by validate in this form.
     */
    private String formAction = null;

    public String getArrayname() {
        return arrayname;
    }

    public String getArraynameSelected() {
        return arraynameSelected;
    }

    public String getColoffset() {
        return coloffset;
    }

    public String getColoffsetSelected() {
        return coloffsetSelected;
    }

    public String getCols() {
        return cols;
    }

    public String getColsSelected() {
        return colsSelected;
    }

    public String getCorediameter() {
        return corediameter;
    }

    public String getCorediameterSelected() {
        return corediameterSelected;
    }

    public String getFormAction() {
        return formAction;
    }

    public String getRowoffset() {
        return rowoffset;
    }

    public String getRowoffsetSelected() {
        return rowoffsetSelected;
    }

    public String getRows() {
        return rows;
    }

    public String getRowsSelected() {
        return rowsSelected;
    }

    /**
     * Sets all checkboxes to "checked"
     * 
     */
    public void setAll() {
        // Sets the six checkbox flags; the values are untouched.
        arraynameSelected = "on";
        rowsSelected = "on";
        colsSelected = "on";
        rowoffsetSelected = "on";
        coloffsetSelected = "on";
        corediameterSelected = "on";
    }

    public void setArrayname(String arrayname) {
        this.arrayname = arrayname;
    }

    public void setArraynameSelected(String arraynameSelected) {
        this.arraynameSelected = arraynameSelected;
    }

    public void setColoffset(String coloffset) {
        this.coloffset = coloffset;
    }

    public void setColoffsetSelected(String coloffsetSelected) {
        this.coloffsetSelected = coloffsetSelected;
    }

    public void setCols(String cols) {
        this.cols = cols;
    }

    public void setColsSelected(String colsSelected) {
        this.colsSelected = colsSelected;
    }

    public void setCorediameter(String corediameter) {
        this.corediameter = corediameter;
    }

    public void setCorediameterSelected(String corediameterSelected) {
        this.corediameterSelected = corediameterSelected;
    }

    /**
     * Sets all checkboxes to "checked"
     * 
     */
    public void setDefault() {
        // Sets the same six flags as setAll.
        arraynameSelected = "on";
        rowsSelected = "on";
        colsSelected = "on";
        rowoffsetSelected = "on";
        coloffsetSelected = "on";
        corediameterSelected = "on";
    }

    /**
     * Adds all attributes contained in an arraytypeVO to the arraytype form
     * bean
     * 
     * @param arraytypeVO
     */
    public void setForm(ArraytypeVO arraytypeVO) {
        // Each number is turned into text only when present; a null property leaves the field
        // null, which validate would later report as required.
        String rows_ = null;
        if (arraytypeVO.getRows() != null) {
            rows_ = arraytypeVO.getRows().toString();
        }
        String cols_ = null;
        if (arraytypeVO.getCols() != null) {
            cols_ = arraytypeVO.getCols().toString();
        }
        String rowoffset_ = null;
        if (arraytypeVO.getRowoffset() != null) {
            rowoffset_ = arraytypeVO.getRowoffset().toString();
        }
        String coloffset_ = null;
        if (arraytypeVO.getColoffset() != null) {
            coloffset_ = arraytypeVO.getColoffset().toString();
        }
        String corediameter_ = null;
        if (arraytypeVO.getCorediameter() != null) {
            corediameter_ = arraytypeVO.getCorediameter().toString();
        }
        // arrayname is passed as it is, with no conversion or null check.
        this.setForm(arraytypeVO.getArrayname(), rows_, cols_, rowoffset_,
                coloffset_, corediameter_);
    }

    /**
     * Adds form information to arraytype form bean
     * 
     * @param arrayname
     * @param rows
     * @param cols
     * @param rowoffset
     * @param coloffset
     * @param corediameter
     */
    public void setForm(String arrayname, String rows, String cols,
            String rowoffset, String coloffset, String corediameter) {
        // Replaces all six values, null included; formAction and the checkbox flags keep their
        // state.
        this.arrayname = arrayname;
        this.rows = rows;
        this.cols = cols;
        this.rowoffset = rowoffset;
        this.coloffset = coloffset;
        this.corediameter = corediameter;
    }

    public void setFormAction(String formAction) {
        this.formAction = formAction;
    }

    public void setRowoffset(String rowoffset) {
        this.rowoffset = rowoffset;
    }

    public void setRowoffsetSelected(String rowoffsetSelected) {
        this.rowoffsetSelected = rowoffsetSelected;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setRowsSelected(String rowsSelected) {
        this.rowsSelected = rowsSelected;
    }

    /**
     * Validates the arraytype reports form
     * 
     * @param mapping
     * @param request
     * @return The list of errors
     */
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        // Each of the five fields is checked on its own, so one submission can collect up to five
        // errors, one per field.
        ActionErrors errors = new ActionErrors();

        // Null or empty gives required; otherwise Integer.valueOf must accept the text, so "8.5"
        // or " 8" gets notInteger, while "-4" passes because no range is checked.
        if ((rows == null) || (rows.length() <= 0)) {
            // GLOBAL_ERROR ties the message to no field property, unlike the keyed errors of the
            // array block form.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "error.rows.required"));
        } else {
            try {
                Integer.valueOf(rows);
            } catch (NumberFormatException nfe) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                        "error.rows.notInteger"));
            }

        }
        // Columns follow the same integer rule as rows.
        if ((cols == null) || (cols.length() <= 0)) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "error.cols.required"));
        } else {
            try {
                Integer.valueOf(cols);
            } catch (NumberFormatException nfe) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                        "error.cols.notInteger"));
            }

        }
        // Offsets use Double.valueOf, which accepts "1.5", "-0.2" and "1e3" and tolerates
        // surrounding spaces, but rejects "1,5" with notDouble.
        if ((rowoffset == null) || (rowoffset.length() <= 0)) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "error.rowoffset.required"));
        } else {
            try {
                Double.valueOf(rowoffset);
            } catch (NumberFormatException nfe) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                        "error.rowoffset.notDouble"));
            }

        }
        if ((coloffset == null) || (coloffset.length() <= 0)) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "error.coloffset.required"));
        } else {
            try {
                Double.valueOf(coloffset);
            } catch (NumberFormatException nfe) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                        "error.coloffset.notDouble"));
            }

        }
        // The core diameter follows the same decimal rule as the offsets.
        if ((corediameter == null) || (corediameter.length() <= 0)) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "error.corediameter.required"));
        } else {
            try {
                Double.valueOf(corediameter);
            } catch (NumberFormatException nfe) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                        "error.corediameter.notDouble"));
            }

        }

        // The parsed numbers are discarded; the fields stay as text and only the error list is
        // returned.
        return errors;
    }

}
