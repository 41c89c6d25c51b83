/*
 * Builds the page for choosing a realm and listing its resources. It opens the user management
 * server connection and collects the applications the session user may see. The admin user gets
 * every application, and any other user gets only those where isAdminOfRealm is true for their
 * name. When the form carries a realm, that realm's resources are loaded. The results are put on
 * the request and in the session, and the chosen realm is kept in the session under "realm", or
 * removed when none is chosen.
 */
package at.ixdavan.genome.web.actions.resources;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.resources.ShowresourcesForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;
import server.Management.resource.ResourceManager;

public class ShowresourcesAction extends Action
{
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws IOException, ServletException
	{
		Vector applicationList_ = new Vector();
		Vector resourceListOfApplication_=new Vector();
		ResourceManager resourceManager_;
		ApplicationManager applicationManager_; 
		
		LogFactory.getLog(this.getClass());
		ShowresourcesForm showResourcesForm = (ShowresourcesForm) form;
                
                try {
                	// Both managers come from one connection. If getting it fails, the exception
                	// text is stored as ExceptionMessage and the failure forward is taken before
                	// any list is built.
                	UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
                	resourceManager_ = serverConnection_.getResourceManager();
                    applicationManager_ = serverConnection_.getApplicationManager();
                } catch (Exception ex) {
                    request.setAttribute("ExceptionMessage", ex.toString());
    				return mapping.findForward("failure");
                }
                applicationList_.clear();
                
                Vector appList = applicationManager_.getAllApplications();
                Iterator iter = appList.iterator();
                // A missing session user is treated as the empty name, so equals can be called
                // without a null check. Such a user only sees the applications that isAdminOfRealm
                // accepts for the empty name.
                String username = (String)(request.getSession().getAttribute("Username"));
    			if(username == null)
    				username = "";
                if(username.equals("admin") == false){
	                while(iter.hasNext()){
	                	ApplicationVO vo = (ApplicationVO)iter.next();
	                	if(applicationManager_.isAdminOfRealm(vo.getApplicationname(), username))
	                		applicationList_.add(vo);
	                }
                }
                else
                	applicationList_.addAll(appList);
                
                // An application with an empty name is inserted at index 0, ahead of the real
                // entries, so the list is never empty. For example, two visible applications give
                // a list of three entries.
                applicationList_.add(0, new ApplicationVO(""));
                    
                request.setAttribute(WebConstants.APPLICATION_LIST, applicationList_);
                // A null or empty realm counts as no selection, and the resource list then stays
                // the empty Vector created at the start.
                if ((showResourcesForm.getRealm() != null) && (showResourcesForm.getRealm().length() > 0)) {
                        resourceListOfApplication_ = resourceManager_.getResourcesOfApplication(showResourcesForm.getRealm());
                        // A null answer from the resource manager is replaced by an empty Vector,
                        // so the session never holds null under resourceList.
                        if (resourceListOfApplication_ == null) {
                            resourceListOfApplication_ = new Vector();
                        }
                        request.getSession().setAttribute("realm",showResourcesForm.getRealm());
                } else
                    // no realm choosed
                    request.getSession().removeAttribute("realm");
                
                request.getSession().setAttribute("resourceList", resourceListOfApplication_);
                // The same application list is also kept in the session under the same key, so it
                // is still there after this request ends.
                request.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList_);
                return mapping.findForward("success");
	
	}
}
