/*
 * Form bean for the upload page, holding the uploaded FormFile and a string property. Validation
 * adds a global error for an empty name or zero size, and another for files over 20,000,000 bytes.
 * When any error is found, it rebuilds the request attribute "files" from the plain files in the
 * user's directory. Those files are stored as DatasetList beans, so the input page can list them
 * again.
 */
package at.ixdavan.genome.genesis.web.upload;

import at.ixdavan.genome.genesis.web.beans.DatasetList;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class FileUploadForm extends ActionForm
{
    private String theFile;
    private FormFile theFormFile;
    
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
	// Only the string property is cleared; theFormFile keeps its value until the framework calls
	// the setter.
	theFile=null;
    }

    public ActionErrors validate(ActionMapping mapping,HttpServletRequest request)
    {
	ActionErrors errors = new ActionErrors();

	HttpSession session = request.getSession();

	request.setAttribute("files", request.getAttribute("files"));

	// An empty file name or a size of 0 adds errors.nullfile.
	if ((theFormFile.getFileName()==null|theFormFile.getFileName().equals(""))|theFormFile.getFileSize()==0)
	  {
	      System.out.println("JO -> file null");
	      errors.add(ActionErrors.GLOBAL_MESSAGE,new ActionError("errors.nullfile"));
	  }
	
	// The bound is exclusive: exactly 20,000,000 bytes passes, 20,000,001 adds errors.filetogreat.
	if (theFormFile.getFileSize()>20000000)
	  {
	      System.out.println("JO -> file to great");
	      errors.add(ActionErrors.GLOBAL_MESSAGE,new ActionError("errors.filetogreat"));
	  }
	
	// The listing is built only on failure, when the request goes back to the input page that
	// shows it.
	if (errors.size()>0)
	    readFilesInDirectory(request);
	
	return errors;
    }

    
    public String getTheFile() {
	return(theFile);
    }
    
    public void setTheFile(String theFile) {
	this.theFile = theFile;
    }

    
    public FormFile getTheFormFile() {
	return(theFormFile);
    }
    
    public void setTheFormFile(FormFile theFormFile) {
	this.theFormFile = theFormFile;
    }

    private void readFilesInDirectory(HttpServletRequest request)
    {
	try
	{
	    
	    HttpSession session = request.getSession();
	    // The literal "userdata" is the same key as Constants.USERDATA, under which
	    // FileUploadAction reads the user.
	    UserData us =(UserData)session.getAttribute("userdata");
	    
	    // The two-argument constructor adds the separator itself, unlike the string concatenation
	    // in FileUploadAction.
	    File UserDir = new File(Constants.PATH_TO_USER_DIR,us.getName());
	    // mkdir creates only the last level. Any exception in this method is printed, and "files"
	    // then keeps the value it already had.
	    UserDir.mkdir();
	    
	    File [] filelist = UserDir.listFiles();

	    // File objects sort by their path names, so the list comes out in name order.
	    Arrays.sort(filelist);

	    Vector dummy = new Vector();
	    
	    for (int i=0; i< filelist.length; i++)
	    {
		// only plain files are listed, directories are skipped
		if (filelist[i].isFile())
		{
		    dummy.add(filelist[i].getName());
		}
	    }

	    
	    // A second pass wraps each collected name in a DatasetList with only its name set, keeping
	    // the sorted order.
	    DatasetList[] files = new DatasetList[dummy.size()];

	    DatasetList list = null;
	    
	    for (int i=0; i<files.length;i++)
	    {
		list = new DatasetList();
		list.setName((String)dummy.get(i));
		files[i]=list;
	    }
	    
	    request.setAttribute("files",files);
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }
}
