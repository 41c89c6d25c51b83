package at.ixdavan.genome.utils.genericQuery.web.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * class GenericQueryForm
 *
 */
public class GenericQueryForm extends ActionForm {
    /**
     * String
     *
     * holds the field names
     */
    private String[] field;

    /**
     * String
     *
     * holds the formAction_
     */
    private String formAction_ = null;

    /**
     * String
     *
     * holds the operation
     */
    private String[] operand;

    /**
     * String
     *
     * holds the operator
     */
    private String[] operator;

    /**
     * String
     *
     * holds the pagepath
     */
    private String pagepath;

    /**
     * String
     *
     * holds the prefix
     */
    private String prefix;

    /**
     * String
     *
     * holds the number of queryForms
     */
    private String queriesNR;

    /**
     * String
     *
     * holds the returnPage_
     */
    private String returnPage_ = null;

    /**
     * String
     *
     * holds the values
     */
    private String[] value;

    /**
     * Constructor of class GenericQueryForm
     */
    public GenericQueryForm() {
        // Each of the four parallel arrays has 256 slots, so an index must lie in 0..255. A higher
        // index throws ArrayIndexOutOfBoundsException in both the getter and the setter. Slots
        // that are never set stay null.
        this.field = new String[256];
        this.operand = new String[256];
        this.value = new String[256];
        this.operator = new String[256];
        // Starts at "0", so a form that was never submitted reports no queries. The count is kept
        // as text and is never checked against the 256-slot arrays.
        queriesNR = new String("0");
        pagepath = null;
        prefix = null;
    }

    /**
     * getter for field
     *
     * @return field  String
     */
    public String getField(int index) {
        // Indexed getter and setter pairs like this let Struts fill request parameters named
        // field[0], field[1] and so on.
        return field[index];
    }

    /**
     * getter for formAction_
     *
     * @return formAction_
     */
    public String getFormAction() {
        return formAction_;
    }

    /**
     * getter for operand
     *
     * @return operand String
     */
    public String getOperand(int index) {
        return operand[index];
    }

    /**
     * getter for pagepath
     *
     * @return pagepath
     */
    public String getPagepath() {
        return pagepath;
    }

    /**
     * getter for prefix
     *
     * @return prefix String
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * getter for queriesNR
     *
     * @return queriesNR String
     */
    public String getQueriesNR() {
        return queriesNR;
    }

    /**
     * Field, operand, value and operator share one index space, so entry i of each array is read
     * and written with the same index.
     */
    public String getQueryOperator(int index) {
        return operator[index];
    }

    /**
     * getter for returnPage_
     *
     * @return returnpage_ String
     */
    public String getReturnPage() {
        return returnPage_;
    }

    /**
     * getter for value
     *
     * @return value String
     */
    public String getValue(int index) {
        return value[index];
    }

    /**
     * setter for field
     */
    public void setField(int index, String field) {
        this.field[index] = field;
    }

    /**
     * setter for formAction_
     */
    public void setFormAction(String formAction) {
        formAction_ = formAction;
    }

    /**
     * setter for operand
     */
    public void setOperand(int index, String operand) {
        this.operand[index] = operand;
    }

    /**
     * setter for pagepath
     */
    public void setPagepath(String pagePath) {
        this.pagepath = pagePath;
    }

    /**
     * setter for prefix
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * setter for queriesNR
     */
    public void setQueriesNR(String nr) {
        this.queriesNR = nr;
    }

    public void setQueryOperator(int index, String operator) {
        this.operator[index] = operator;
    }

    /**
     * setter for returnPage_
     */
    public void setReturnPage(String returnPage) {
        returnPage_ = returnPage;
    }

    /**
     * setter for value
     */
    public void setValue(int index, String value) {
        this.value[index] = value;
    }

    /**
     * Always returns an empty ActionErrors, so Struts never rejects this form at validation.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        return new ActionErrors();
    }
}
