package at.ixdavan.genome.R.rwebanalysis.web.actions.files;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * The form of the file upload: the uploaded file (request parameter "file").
 */
public class FileUploadForm extends ActionForm {

    /**
     * Filled by Struts from the multipart parameter "file", so the form field must use that name.
     */
    private FormFile file;

    public FormFile getFile() {
        return file;
    }

    public void setFile(FormFile file) {
        this.file = file;
    }
}
