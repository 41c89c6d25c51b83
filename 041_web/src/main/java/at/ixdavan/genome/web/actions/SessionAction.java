/*
 * Lists the attributes of the caller's HTTP session for a display page. An action=Reset parameter
 * invalidates the session first. Each attribute then becomes a row with its name, short class
 * name, serialized size in bytes and, for strings and vectors, a value. The rows go into the
 * request under SessionAttributes and control forwards to the Display mapping.
 */
package at.ixdavan.genome.web.actions;

import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.vo.SessionAttributeVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

//----------------------------------------------------------------------------------------------------------------------------------
public class SessionAction extends Action {

	  //---------------------------------------------------------------------------------------------------------------------
	  /**
	   * inspects session variables
	   *
	   * @param mapping Struts ActionMapping
	   * @param form_ Struts ActionForm
	   * @param request_ HttpServletRequest
	   * @param response_ HttpServletResponse
	   *
	   * @return "Display"
	   *
	   * @throws IOException
	   * @throws ServletException
	   */
	  public ActionForward execute(ActionMapping mapping, ActionForm form_, HttpServletRequest request_, HttpServletResponse response_)
	      throws IOException, ServletException {

		// Log prefix built from the session's USER attribute; string concatenation turns a missing
		// attribute into "[null] ".
		String user = "[" + request_.getSession().getAttribute(WebConstants.USER) + "] ";
		  Log log_ = LogFactory.getLog(this.getClass());

	    String action = request_.getParameter("action");
	    if ((action != null) && (action.equals("Reset"))) {
	    	log_.info(user + "Invalidating session");
	      // After invalidation the getSession() calls below create a new, empty session, so a
	      // reset request lists that fresh session.
	      request_.getSession().invalidate();        
	    }

	    Vector sessionContentVector = new Vector();

	    Enumeration sessionContent = request_.getSession().getAttributeNames();

		String size = "";
		String value = "";
	    while (sessionContent.hasMoreElements()) {
	    	String currentAttributeName = (String)sessionContent.nextElement();        	
	    	Object currentAttribute = request_.getSession().getAttribute(currentAttributeName);
	    	
	    	// get size of a java object by serializing it to a temporary file
	    	File file = null; 
	        ObjectOutputStream objOut = null;
	        try { 
	            // The size is the length of the Java serialization stream, header included, not
	            // the object's memory footprint; an attribute that is not Serializable raises
	            // NotSerializableException, an IOException, and is only logged.
	            file = File.createTempFile("pre", "suf"); 
	            objOut = new ObjectOutputStream(new FileOutputStream(file)); 
	            objOut.writeObject(currentAttribute); 
	            objOut.close(); 
	            size = String.valueOf(file.length()); 
	        } catch(IOException ioe){ 
	        	log_.error("Something went wrong : " + ioe.getMessage()); 
	        } finally {
	        	// Closes the stream when writeObject failed before the close above; the temp file
	        	// is deleted on every path.
	        	if (objOut != null) {
	        		try {
	        			objOut.close();
	        		} catch (IOException e) {
	        		}
	        	}
	        	if (file != null) {
	        		file.delete();
	        	}
	        }
	        // end get object size
	        
	        value = "";
		    // isInstance is asked of the attribute's own class with a String argument, so it holds
		    // when the attribute's runtime class is String (or plain Object).
		    if (currentAttribute.getClass().isInstance("")) {
		    	value = currentAttribute.toString();
		    }        
		    // Likewise true only for an exact Vector, not a subclass such as Stack; the value
		    // shown is the element count.
		    if (currentAttribute.getClass().isInstance(new Vector())) {
		    	value = String.valueOf(((Vector)currentAttribute).size());
		    }        
		    String dummyString = currentAttribute.getClass().getName();
		    // Strips the package: "java.util.Vector" has its last dot at index 9, leaving
		    // "Vector"; a name without a dot stays whole.
		    dummyString = dummyString.substring(dummyString.lastIndexOf(".")+1,dummyString.length());
		    sessionContentVector.add(new SessionAttributeVO(currentAttributeName, dummyString, size, value));
	    }    

	    request_.setAttribute("SessionAttributes",sessionContentVector);

	    log_.warn(user + "Done");
	    
	    return mapping.findForward("Display");
	  }
}
