/*
 * Stores an uploaded file in a directory named after the logged-on user. Without UserData in the
 * session, or when the inherited checkUserByUserManagement check fails, the request goes to
 * "logon". Otherwise the client file name is cut down to its last path element and checked to lie
 * directly in the user directory. The upload is then copied in 8192-byte chunks and the request
 * forwards to "success".
 */
package at.ixdavan.genome.genesis.web.upload;

import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class FileUploadAction extends SuperAction
{

    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
    {
	System.out.println("JO -> fileuploadAction: vor request.getSession()");

	request.getSession().removeAttribute("errors");

	HttpSession session = request.getSession();
	
	servlet.getServletContext();
	
	ActionErrors errors =new ActionErrors();
	    
	FileUploadForm myForm = (FileUploadForm)form;
	FormFile file = myForm.getTheFormFile();
	System.out.println("JO -> fileuploadAction: file name: "+file.getFileName());
	System.out.println("JO -> fileuploadAction: file size: "+file.getFileSize());

	// Integer division gives the count of full 8192-byte blocks, e.g. 20000 bytes prints 2.
	System.out.println("JO -> fileuploadAction: "+(file.getFileSize())/8192);

	// make sure the user is logged on
	
	UserData userdata = (UserData)session.getAttribute(Constants.USERDATA);

	if ((userdata==null)||!checkUserByUserManagement(session))
	    return mapping.findForward("logon");
	
	if (userdata == null)
	    return null;
	
	try
	{
	    // The user name is appended with no separator, so this only works while PATH_TO_USER_DIR
	    // ends in one, as its default "../webapps/genesis/" does.
	    File fi = new File(Constants.PATH_TO_USER_DIR+userdata.getName());
	    
	    fi.mkdirs();

	    String fileName = file.getFileName();
	    // Takes the text after the last '/' or '\', e.g. "C:\data\x.txt" gives "x.txt"; with
	    // neither present the max is -1, so the whole name is kept.
	    fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'))+1);
	    File target = new File(fi, fileName);
	    // The canonical parent must be the user directory itself, so names such as ".." that
	    // resolve elsewhere raise an IOException instead of writing.
	    File targetParent = target.getCanonicalFile().getParentFile();
	    if (targetParent == null || !targetParent.equals(fi.getCanonicalFile()))
		throw new IOException("invalid file name: "+file.getFileName());

	    OutputStream out = new FileOutputStream(target);

	    InputStream in= file.getInputStream();
	    
	    int bytesRead = 0;

	    byte[] buffer = new byte[8192];

	    int counter = 0;

	    // Only bytesRead bytes are written, because the last chunk is usually shorter than the
	    // buffer.
	    while ((bytesRead=in.read(buffer,0,8192))!=-1)
	    {

		counter++;
		
		out.write(buffer,0,bytesRead);
		
	    }

	    out.close();

	    System.out.println("JO -> fileuploadAction: the file has be written to: "+Constants.PATH_TO_USER_DIR+userdata.getName()+"/"+fileName);
	    
	}
	
	catch (Exception e)
	{
	    e.printStackTrace();
	    // The exception is passed on to the framework, so "success" is reached only after the
	    // whole copy finishes.
	    throw e;
	}
	
	return mapping.findForward("success");
    }
    
}
