/*
 * Runs a two-step dialog for choosing which submitters an item is shared with. With no action or
 * "ViewEdit" it loads all submitters from the remote utilities service and stores them in the
 * session as "SharingUsers". It then ticks the form checkbox at the position of each submitter
 * whose ID is in the session's "SharingSelectedUsers", and shows "Display". With "Submit" it maps
 * the ticked positions back to submitters through that same stored list, saves their IDs as the
 * new "SharingSelectedUsers" and forwards to the form's return page with action
 * SharingActionExecute. The checkbox index is the link between the two steps, so the list order
 * shown must be the one stored. Any exception is handed to ExceptionHandler to pick the forward.
 */
package at.ixdavan.genome.utils.auxiliary.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesBusinessInterface;
import at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesServiceFactory;
import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.UtilsWebConstants;
import at.ixdavan.genome.utils.auxiliary.web.forms.SharingForm;
import at.ixdavan.genome.utils.utils.ExceptionHandler;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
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

public class SharingAction extends Action {
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        request.getSession().setAttribute(UtilsWebConstants.REQUESTED_PAGE, new StringBuffer().append(request.getServletPath()).append("?").append(request.getQueryString()).toString());
        
        // Start time for the transaction time that the view branch puts on the form.
        long startTime = System.currentTimeMillis();
        UserVO userVO = (UserVO)request.getSession().getAttribute(UtilsWebConstants.USER);
        String user = new StringBuffer().append("[").append(request.getSession().getAttribute(UtilsWebConstants.USER)).append("] ").toString();
        Log log = LogFactory.getLog(this.getClass());
        log.debug(new StringBuffer().append(user).append("Starting").toString());

        SharingForm sharingForm = (SharingForm)form;
        String action = request.getParameter("action");
        String itemId = request.getParameter("SharingItemId");
        String itemName = request.getParameter("SharingItemName");
        String returnPage = request.getParameter("ReturnPage");
        // Each request parameter overwrites its form field only when present; a missing one leaves
        // the form's current value.
        if(returnPage != null) {
            sharingForm.setReturnPage(returnPage);
        }
        String sourceReturnPage = request.getParameter("SharingSourceReturnPage");
        if(sourceReturnPage != null) {
            sharingForm.setSourceReturnPage(sourceReturnPage);
        }
        if(itemName != null) {
            sharingForm.setItemName(itemName);
        }
        if(itemId != null) {
            sharingForm.setId(itemId);
        }

        System.out.println("Hallo");
        try {
            if(action == null || action.equals("ViewEdit")) {
                // The service is looked up with JNDI properties from ConnectionManager; if it is
                // null the error is logged and "Display" is still returned without storing any
                // users.
                UsermUtilitiesBusinessInterface userInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager
                .getInstance().getJNDIProperties());
                if (userInterface != null) {
                        Collection users = userInterface.getAllSubmitters(true);
                        log.debug(new StringBuffer().append(user).append(users.size()).append(" users fetched!").toString());
                        // Expects the earlier selection to be in the session already, as a Vector
                        // of Long submitter IDs.
                        Vector selectedUsers = (Vector)request.getSession().getAttribute("SharingSelectedUsers");
                        log.debug(new StringBuffer().append(user).append(selectedUsers.size()).append(" selected users fetched!").toString());
                        request.getSession().setAttribute("SharingUsers", users);
                        
                        Long currentSelectedElement = null;
                        SubmitterVO dummyUserVO = null;

                        int counter;
                        // For each selected ID, the user list is scanned while counting positions,
                        // and the first match ticks that checkbox. With selected [42] and users
                        // with IDs [7, 42, 9], checkbox 1 is ticked; an ID not in the list ticks
                        // nothing.
                        for(int i=0; i<selectedUsers.size(); i++) {
                            currentSelectedElement = (Long)selectedUsers.get(i);
                            counter = 0;

                            Iterator userIterator = users.iterator();
                            while(userIterator.hasNext()) {
                                dummyUserVO = (SubmitterVO) userIterator.next();
                                if(dummyUserVO.getID().equals(currentSelectedElement)) {
                                    // Mark the previously selected user in the form
                                    sharingForm.setUserSelected(counter, "on");
                                    log.debug(new StringBuffer().append(user).append("User ").append(dummyUserVO.getName()).append(" selected!: ").append(counter).toString());
                                    break;
                                }
                                counter++;
                            }

                        }
                } else {
                        log.error(new StringBuffer().append(user).append("serverConnection is null!").toString());
                }
                log.debug(new StringBuffer().append(user).append("Done").toString());
                // Elapsed milliseconds since startTime, stored as a string for the view.
                sharingForm.setTransactionTime(String.valueOf(System.currentTimeMillis()-startTime));
                return mapping.findForward("Display");
            } else {
                System.out.println("Hallo2");
                if(action.equals("Submit")) {
                    System.out.println("Hallo3");
                    // Reuses the list stored by the view step, so checkbox i refers to the i-th
                    // submitter that was shown.
                    Vector users = (Vector)request.getSession().getAttribute("SharingUsers");
                    SubmitterVO dummyUserVO = null;
                    Vector selectedUsers = new Vector();
                    // The form holds a fixed number of selection slots; the current user is never added
                    for(int i=0; i<256; i++) {
                        // Any non-null value counts as ticked, and i indexes the stored user list
                        // directly.
                        if(sharingForm.getUserSelected(i) != null) {
                            dummyUserVO = (SubmitterVO)users.get(i);
                            if(!dummyUserVO.getID().equals(userVO.getID())) {
                                log.debug(new StringBuffer().append(user).append("User ").append(dummyUserVO.getName()).append(" selected!").toString());
                                selectedUsers.add(dummyUserVO.getID());
                            }
                        }
                    }
                    // Replaces the previous selection completely, not merging it.
                    request.getSession().setAttribute("SharingSelectedUsers",selectedUsers);
                    // With return page "/doc.do", source page "/list.do" and id "15", the path is
                    // "/doc.do?action=SharingActionExecute&ReturnPage=/list.do&SharingItemId=15".
                    ActionForward actionForward = new ActionForward(new StringBuffer().append(sharingForm.getReturnPage()).append("?action=").append("SharingActionExecute").append("&").append("ReturnPage").append("=").append(sharingForm.getSourceReturnPage()).append("&").append("SharingItemId").append("=").append(sharingForm.getId()).toString());
                    log.debug(new StringBuffer().append(user).append("Forward = ").append(actionForward.getPath()).toString());
                    log.debug(new StringBuffer().append(user).append("Done").toString());
                    return actionForward;
                }
            } 
        } catch(Exception ex) {
            log.error(ex);
            ex.printStackTrace();
            // ExceptionHandler is built from the caught exception and supplies the forward
            // returned for it.
            ExceptionHandler exceptionHandler = new ExceptionHandler(ex);
            return exceptionHandler.getMapping(mapping, request, log, user);
        }
        // Reached when the action is neither "ViewEdit" nor "Submit".
        log.warn(new StringBuffer().append(user).append("Failed!").toString());
        return mapping.findForward("error");
        
    }
}
