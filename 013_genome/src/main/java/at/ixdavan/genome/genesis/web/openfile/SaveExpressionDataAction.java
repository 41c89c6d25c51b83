/*
 * Prepares the save dialog for the user's current dataset. A request with action=open from a user
 * who has "userdata" in the session and passes the user-management check gets a fresh FileForm in
 * the request and is forwarded to "havetosave".
 */
package at.ixdavan.genome.genesis.web.openfile;

import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.UserData;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveExpressionDataAction extends SuperAction {

	
	
    public ActionForward execute
	(
	        ActionMapping mapping,
		    ActionForm form,
		    HttpServletRequest request,
		    HttpServletResponse response
		    )
		    throws Exception
		    {
		FileForm theForm = (FileForm)request.getAttribute("FileForm");
		
		HttpSession session = request.getSession();
        String action = (String)request.getParameter("action");
		        
        // The session is cleaned on every request, before the user is checked.
        super.cleanSession(session);
		        
		        
		ServletContext context = servlet.getServletContext();
		String dp = context.getInitParameter("PLUGIN1");
		if (dp == null){
		    dp = "at.ixdavan.genome.genesis.web.openfile.plugin.WebStanfordFlatfileReaderSpi";
		}

	    String file = (String)request.getParameter("file");
	    
	    String id = (String)request.getParameter("jobid");
	    
	    UserData userdata =  (UserData)session.getAttribute("userdata");
	    // Both conditions are needed: without a UserData bean, or if the user-management check
	    // fails, the request goes to logon.
	    if (userdata != null && super.checkUserByUserManagement(session)){
	        
	        if(action!=null && action.equals("open")){
	            	        	
		    	// start the form and return it
		        // get the fileline of the user
		        
	            super.readFilesInDirectory(request,userdata,userdata.getCurrentDataSet());
        	
           	
	            FileForm fileform = new FileForm();

				// generic information message
				fileform.setInfomessage("save.null");
		        	
	           	// generic algorithm
	            fileform.setAlgorithmus("none");
		        	
				// the current dataset
		        fileform.setFile(userdata.getCurrentDataSet());
		        	
				// the action
		        fileform.setAction("/savefile.do?action=save");
	        	
		        request.setAttribute("FileForm",fileform);
	            return mapping.findForward("havetosave");
	        	
	        }
	        // Any action other than "open", including a missing one, returns null, so Struts
	        // forwards nowhere.
	        return null;	    
	    }else{
	        return mapping.findForward("logon");
	    }
		}		    
}
