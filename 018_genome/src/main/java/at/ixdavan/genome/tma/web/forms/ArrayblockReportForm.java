/*
 * Carries the array block fields of a Struts report and edit page between the request and the
 * actions. Each value field has a companion Selected field holding a checkbox state, which setAll
 * and setDefault switch to "on". setForm(ArrayblockVO) turns a loaded value object into strings
 * and ids through the seven-argument setForm, so a page can be prefilled. validate reads
 * formAction to pick its checks: "New" and "CreateEdit" need a numeric barcode and a chosen array
 * type, and "New" also needs a name and a non-empty CSV upload.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.utils.date.DateHandler;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form to handle the arrayblock report input.
 * 
 */
public class ArrayblockReportForm extends ActionForm {

    /**
     * Kept as a String so the raw request text reaches validate, which rejects anything
     * Long.valueOf cannot parse.
     */
    private String barcodeId = null;

    /**
     * Each Selected field is a checkbox companion of the value field above it; it holds "on" after
     * setAll or setDefault, and otherwise whatever its setter was given, which may be null.
     */
    private String barcodeIdSelected;

    private String userid = null;

    private String useridSelected;

    private String date = null;

    private String dateSelected;

    private String csvfilename = null;

    private String csvfilenameSelected;

    private String name = null;

    private String nameSelected;

    /**
     * Filled from the value object's array type by setForm and checked by validate, where null and
     * 0 both count as not picked.
     */
    private Long arraytypeId = null;

    /**
     * Set only through its setter; neither setForm overload nor validate touches it.
     */
    private String arraytype = null;

    private String arraytypeSelected;

    /**
     * Set by setForm from the value object's customer data id; validate does not check it.
     */
    private Long customerId = null;

    private String customer = null;

    private String customerSelected;

    /**
     * Chooses the validate branch; it is compared with equals, so it must be non-null whenever
     * validate runs.
     */
    private String formAction = null;

    /**
     * The uploaded file; validate inspects it only when formAction is "New".
     */
    private FormFile csv;

    public String getArraytype() {
        return arraytype;
    }

    public Long getArraytypeId() {
        return arraytypeId;
    }

    public String getArraytypeSelected() {
        return arraytypeSelected;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public String getBarcodeIdSelected() {
        return barcodeIdSelected;
    }

    public FormFile getCsv() {
        return csv;
    }

    public String getCsvfilename() {
        return csvfilename;
    }

    public String getCsvfilenameSelected() {
        return csvfilenameSelected;
    }

    public String getCustomer() {
        return customer;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerSelected() {
        return customerSelected;
    }

    public String getDate() {
        return date;
    }

    public String getDateSelected() {
        return dateSelected;
    }

    public String getFormAction() {
        return formAction;
    }

    public String getName() {
        return name;
    }

    public String getNameSelected() {
        return nameSelected;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridSelected() {
        return useridSelected;
    }

    /**
     * Sets all checkboxes to "checked"
     * 
     */
    public void setAll() {
        // Turns on all seven checkbox flags; the value fields are left as they are.
        barcodeIdSelected = "on";
        useridSelected = "on";
        dateSelected = "on";
        csvfilenameSelected = "on";
        nameSelected = "on";
        arraytypeSelected = "on";
        customerSelected = "on";
    }

    public void setArraytype(String arraytype) {
        this.arraytype = arraytype;
    }

    public void setArraytypeId(Long arraytypeId) {
        this.arraytypeId = arraytypeId;
    }

    public void setArraytypeSelected(String arraytypeSelected) {
        this.arraytypeSelected = arraytypeSelected;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public void setBarcodeIdSelected(String barcodeIdSelected) {
        this.barcodeIdSelected = barcodeIdSelected;
    }

    public void setCsv(FormFile csv) {
        this.csv = csv;
    }

    public void setCsvfilename(String csvfilename) {
        this.csvfilename = csvfilename;
    }

    public void setCsvfilenameSelected(String csvfilenameSelected) {
        this.csvfilenameSelected = csvfilenameSelected;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerSelected(String customerSelected) {
        this.customerSelected = customerSelected;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateSelected(String dateSelected) {
        this.dateSelected = dateSelected;
    }

    /**
     * Sets all checkboxes to "checked"
     * 
     */
    public void setDefault() {
        // Sets the same seven flags as setAll.
        barcodeIdSelected = "on";
        useridSelected = "on";
        dateSelected = "on";
        csvfilenameSelected = "on";
        nameSelected = "on";
        arraytypeSelected = "on";
        customerSelected = "on";
    }

    /**
     * Adds all attributes contained in an arrayblockVO to the arrayblock form
     * bean
     * 
     * @param arrayBlockVO
     */
    public void setForm(ArrayblockVO arrayBlockVO) {
        // Each nullable property becomes a string only when present, so a missing barcode, date or
        // user id stays null rather than turning into the text "null".
        String barcodeId_ = null;
        if (arrayBlockVO.getBarcodeId() != null) {
            barcodeId_ = arrayBlockVO.getBarcodeId().toString();
        }
        String date_ = null;
        if (arrayBlockVO.getDate() != null) {
            // The date text comes from DateHandler, so its format is whatever DateHandler.toString
            // produces.
            date_ = DateHandler.toString(arrayBlockVO.getDate());
        }
        String userid_ = null;
        if (arrayBlockVO.getUserid() != null) {
            userid_ = arrayBlockVO.getUserid().toString();
        }
        // Array type and customer are dereferenced without null checks, so the value object must
        // carry both; only their ids are kept, not the display strings arraytype and customer.
        this.setForm(barcodeId_, userid_, date_,
                arrayBlockVO.getCsvfilename(), arrayBlockVO.getName(),
                arrayBlockVO.getArraytype().getArraytypeId(),
                arrayBlockVO.getDatadictionaryCustomer().getDataId());
    }

    /**
     * Adds form information to arrayblock form bean
     * 
     * @param barcodeId
     * @param userid
     * @param date
     * @param csvfilename
     * @param name
     * @param arraytypId
     * @param customerId_
     */
    public void setForm(String barcodeId, String userid, String date,
            String csvfilename, String name, Long arraytypId, Long customerId_) {
        // Overwrites all seven value fields, null included; the Selected flags, csv and formAction
        // keep their state.
        this.barcodeId = barcodeId;
        this.userid = userid;
        this.date = date;
        this.csvfilename = csvfilename;
        this.name = name;
        this.arraytypeId = arraytypId;
        this.customerId = customerId_;
    }

    public void setFormAction(String formAction) {
        this.formAction = formAction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameSelected(String nameSelected) {
        this.nameSelected = nameSelected;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUseridSelected(String useridSelected) {
        this.useridSelected = useridSelected;
    }

    /**
     * Validates the arrayblock reports form
     * 
     * @param mapping
     * @param request
     * @return The list of errors
     */
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // Barcode and array type rules apply to both "New" and "CreateEdit"; any other action
        // skips them.
        if (formAction.equals("New")
                || formAction.equals("CreateEdit")) {
            // Empty text reports required; otherwise the text must parse as a Long, so "12a" or "
            // 12" (Long.valueOf does not trim) gets notLong.
            if ((barcodeId == null) || (barcodeId.length() <= 0)) {
                errors.add("barcode_", new ActionError(
                        "error.barcodeid.required"));
            } else {
                try {
                    Long.valueOf(barcodeId);
                } catch (NumberFormatException nfe) {
                    errors.add("barcode_", new ActionError(
                            "error.barcodeid.notLong"));
                }

            }
            // null or 0 marks that no array type was picked.
            if (arraytypeId == null || arraytypeId.intValue() == 0) {
                errors.add("arraytype_", new ActionError(
                        "error.arraytype.required"));
            }
        }
        // Name and file checks are for "New" only; "CreateEdit" skips them.
        if (formAction.equals("New")) {
            if ((name == null) || (name.length() <= 0)) {
                errors.add("name_", new ActionError("error.name.required"));
            }
            if (csv == null) {
                errors.add("file_", new ActionError(
                        "string.csvfile.required"));
            }
            if (csv != null) {
                // The file checks run as a chain, so at most one file_ error is added: missing
                // name first, then extension, then size. The extension test trims and lowercases
                // the name, so "Blocks.CSV " passes.
                if ((csv.getFileName() == null)
                        || (csv.getFileName().length() < 1)) {
                    errors.add("file_", new ActionError(
                            "string.csvfile.required"));
                } else if (!(csv.getFileName().trim().toLowerCase()
                        .endsWith("csv") || csv.getFileName().trim()
                        .toLowerCase().endsWith("cvs"))) {
                    errors.add("file_", new ActionError(
                            "string.csvfile.wrongextension"));
                } else if (csv.getFileSize() < 1) {
                    errors.add("file_", new ActionError("file.zerolength"));
                }
                // The summary entry is added only on this branch, when an upload object exists,
                // and it then reflects any earlier barcode, array type or name error as well.
                if (!errors.isEmpty()) {
                    errors.add("error", new ActionError("error.occurred"));
                }
            }

        }
        // An empty ActionErrors lets Struts go on to the action; any entry sends the request back
        // to the input page.
        return errors;
    }
}
