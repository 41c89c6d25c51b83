package at.ixdavan.genome.web.fileparser.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form for uploading a template file for a file format. It carries the requested action, an id and
 * the uploaded file.
 */
public class FileFormatTemplateEditForm extends ActionForm {

    private String formAction_ = null;
    private String id_ = null;
    private FormFile templateFile_ = null;


    public FileFormatTemplateEditForm() {
    }


    /**
     * validate the properties that have been set from this HTTP request,
     * and return an <code>ActionErrors</code> object that encapsulates any
     * validation errors that have been found.  If no errors are found, return
     * <code>null</code> or an <code>ActionErrors</code> object with no
     * recorded error messages.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     * @return Validation errors...
     */
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // A request with no file part (null) passes validation. Only a submitted file part whose
        // file name is blank is rejected.
        if(getTemplateFile()!=null && getTemplateFile().getFileName().trim().length()==0)
            errors.add("TemplateFileError", new ActionError("fileformats.edit.error.templatefilerequired"));

        // Never returns null, only an empty or filled ActionErrors.
        return errors;
    }

    public void setFormAction(String formAction) {
        this.formAction_ = formAction;
    }

    public String getFormAction() {
        return formAction_;
    }

    public void setId(String id) {
        this.id_ = id;
    }

    public String getId() {
        return id_;
    }

    public void setTemplateFile(FormFile templateFile)
    {
        templateFile_ = templateFile;
    }

    public FormFile getTemplateFile()
    {
        return templateFile_;
    }
}
