/*
 * Serves serialized data to an applet over HTTP. A logged-in request names an object kind, and the
 * action writes either the session's expression matrix or a PCA or CA result loaded from the
 * user's temp directory. That data goes into the response as a gzip-compressed, Java-serialized
 * object. execute checks the session user, dispatches on the object parameter, and returns null so
 * no forward is rendered after the body is written. writeToApplet is the single place that
 * produces output, and a failed user check sends the request to the logon forward instead.
 */
package at.ixdavan.genome.genesis.web.applet.action;

import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.AbstractDataObject;
import at.ixdavan.genome.genesis.web.cluster.ca.CAData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAData;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ServeAppletAction extends SuperAction
{
    public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
    	System.out.println("JO -> [ReadSVMAction] @execute: ");

        HttpSession session = request.getSession();
        UserData userdata = (UserData) session.getAttribute("userdata");
        super.cleanSession(session);
       
        ServletContext context = this.servlet.getServletContext();
        // PLUGIN1 comes from the servlet's init parameters and is handed on to
        // writeExpressionDataToApplet.
        String plugin1 = context.getInitParameter("PLUGIN1");
        // Both a session user and a positive user-management check are needed; otherwise the logon
        // forward is returned and nothing is written to the response.
        if (userdata != null && super.checkUserByUserManagement(session))
        {
        	System.out.println(" _______________________________________________________"); 
        	System.out.println("/             ServerAppletAction"); 
        	System.out.println("| ");
        	// Prints the names of request attributes, headers and parameters to standard output;
        	// it only reads names and has no effect on the response.
        	Enumeration e = request.getAttributeNames();
        	while (e.hasMoreElements()){
        		System.out.println("| Attribue names: " + e.nextElement()); 
        	}
        	e = request.getHeaderNames();
        	while (e.hasMoreElements()){
        		System.out.println("| Header names: " + e.nextElement()); 
        	}
        	e = request.getParameterNames();
        	while (e.hasMoreElements()){
        		System.out.println("| Parameters names: " + e.nextElement()); 
        	}
        	System.out.println("| Content type: " + request.getContentType()); 
        	System.out.println("| Query String : " + request.getQueryString()); 
        	System.out.println("|_______________________________________________________"); 
	        // The object parameter must be present. File and id are used only when object is data,
	        // and algorithm then picks PCA or CA.
	        String file = request.getParameter("file");
	        String id = request.getParameter("id");
	        String object = request.getParameter("object");
	        String algorithm = request.getParameter("algorithm");

            // Any object value other than the two handled here writes nothing and still returns
            // null.
            if(object.equals("expressiondata"))
            {
            	this.writeExpressionDataToApplet(session, userdata,response, plugin1);
             	
            }else if(object.equals("data"))
            {
            	// The data name is the file parameter with .txt removed and the id appended, so
            	// file=set.txt and id=2 give set2.
            	this.writeDataToApplet(session, userdata, file.replaceAll(".txt", "")+id,algorithm, response);
            	
            }   
            // Null tells Struts not to forward, because the response body already holds the
            // serialized object or is left empty.
            return null;

        	   
        } else
        {
            return mapping.findForward("logon");
        }
    }
    /**
     * Sends the content vector of the session's expressionmatrix attribute; when that attribute is
     * missing, nothing is written and null is returned.
     */
    private ActionErrors writeExpressionDataToApplet(HttpSession session, 
            UserData userdata, HttpServletResponse response, 
            String plugin)
    	{
    		ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
    		System.out.println("JO -> [ServeAppletAction]@writeExpressionDataToApplet: writing started.");
    		if (expdata != null)
    		{
    			return this.writeToApplet(expdata.getContentVector(), response);   			
    		}
    		return null;
    	}
    
    /**
     * Loads a PCA or CA result for the user and sends its content vector. The directory is
     * PATH_TO_USER_DIR plus the user name plus /temp, and the name is file without .txt plus the
     * algorithm's extension, so set2 becomes set2 followed by that extension. Any other algorithm
     * leaves data null and writes nothing. Load or write exceptions are printed and also give
     * null, so the return value never tells these cases apart.
     */
    protected ActionErrors writeDataToApplet(HttpSession session, 
                                             UserData userdata, 
                                             String file, 
                                             String algorithm,
                                             HttpServletResponse response)
    {
    	try
        {
    		System.out.println("JO -> [ServeAppletAction] @writeDataToApplet called");
	        AbstractDataObject data = null;
	        File theFile = null;
	        String url = "";
	        String filename = "";
	        if( algorithm.equals("PCA") )
	        {
	        	data = new PCAData();
	        	url = Constants.PATH_TO_USER_DIR + userdata.getName() +"/temp";
	            filename = file.replaceAll(".txt", "") + Constants.PCA_FILE_EXTENSION;
	            // only the plain file name is used, so the request cannot leave the user's temp directory
	            theFile = new File(url, new File(filename).getName());
	            System.out.println("JO -> [ServeAppletAction] @writeDataToApplet the File: "+theFile.getName());
	            data.loadContent(theFile);
	        }
	        else if( algorithm.equals("CA") )
            {
	        	data = new CAData();
	        	url = Constants.PATH_TO_USER_DIR + userdata.getName() +"/temp";
	            filename = file.replaceAll(".txt", "") + Constants.CA_FILE_EXTENSION;
	            theFile = new File(url, new File(filename).getName());
	            System.out.println("JO -> [ServeAppletAction] @writeDataToApplet the File: "+theFile.getName());
	            data.loadContent(theFile);
            }
			
	        if (data == null)
	        {
                return null;
	        }
	        System.out.println("JO -> [ServeAppletAction] @writeDataToApplet: start writing data");
	        return this.writeToApplet(data.getContentVector(),response); 				        
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Writes one object with Java serialization inside a gzip stream on the response, so a reader
     * must undo gzip first and then deserialize. It always returns null; an exception is only
     * printed, and the response may then hold a partial stream.
     */
    protected ActionErrors writeToApplet(Object object, HttpServletResponse response)
    {
		try
        {
            ObjectOutputStream out = new ObjectOutputStream(
                    			      new GZIPOutputStream(
                                      response.getOutputStream()));
			out.writeObject(object);
			out.flush();
			// Closing finishes the gzip trailer, which flush alone does not write; without it the
			// client would receive a truncated gzip stream.
			out.close(); 
            
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    	return null;
    }
}
