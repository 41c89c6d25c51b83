/*
 * Manages Samba domain computers through the server's UserManagement interface, with one Struts
 * method per button. getKeyMethodMap maps each resource key to a method, and LookupDispatchAction
 * uses it to route a submitted button label. viewEdit loads a computer by id or name and stores in
 * the session both the VO and a mode of "show", "update" or "create"; createEdit later reads both
 * to decide whether to add the computer, edit it or do nothing. delete puts the chosen computer
 * into the session for a confirmation view, and deleteFinally removes it by id. findAll puts the
 * full list into the session.
 */
package at.ixdavan.genome.web.actions.computer;

import at.ixdavan.genome.web.forms.computer.ComputerForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.samba.vo.SambaDomainComputerVO;
import server.Management.user.UserManagement;

/**
 * Each method gets its own connection from ServerConnectionManager and declares Exception, so
 * server and parsing errors are thrown out unhandled.
 */
public class ComputerAction extends LookupDispatchAction {

    public ActionForward viewEdit(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response) throws Exception

    {
        DispatchAction.log.debug("View Edit");

        HttpSession session = request.getSession();
        String computerId = request.getParameter("computerId");
        String computerName = request.getParameter("computerName");
        String isShow = request.getParameter("show");
        String admin = (String) request.getSession().getAttribute("Username");

        SambaDomainComputerVO computerVO = null;
        UserManagementServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection();
        UserManagement usermanagement = serverConnection.getUserManagement();

        // With neither an id nor a name, the page opens in create mode and no lookup is made.
        if ((computerId != null && computerId.length() >= 1) || (computerName != null && computerName.length() >= 1)) {
            if (computerId != null && computerId.length() > 0) {
                // A non-numeric id makes new Long throw NumberFormatException, which leaves the
                // method.
                computerVO = usermanagement.getSambaDomainComputer(new Long(computerId));
            }
            // When both are given, the lookup by name runs second and its result replaces the one
            // found by id.
            if (computerName != null && computerName.length() > 0) {
                computerVO = usermanagement.getSambaDomainComputer(computerName);

            }

            // Only "true", in any letter case, gives read-only show mode; any other value gives
            // update.
            if (isShow != null && isShow.equalsIgnoreCase("true")) {
                session.setAttribute("submitName", "show");
            } else {
                session.setAttribute("submitName", "update");
            }
        } else {
            session.setAttribute("submitName", "create");

        }

        ComputerForm computerForm = new ComputerForm();

        // In create mode the VO is still null here.
        computerForm.setForm(computerVO);
        request.setAttribute(mapping.getAttribute(), computerForm);
        // Under the Servlet API, storing null removes the attribute, so a VO left over from an
        // earlier edit is cleared and createEdit builds a new one.
        session.setAttribute("computerVO", computerVO);
        return mapping.findForward("found");
    }

    public ActionForward findAll(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) throws Exception {
        DispatchAction.log.debug("Find All");
        // Removes this session flag each time the list is shown.
        request.getSession().removeAttribute("showProjectDisplayBar");

        HttpSession session = request.getSession();

        UserManagementServerConnection connection = ServerConnectionManager.getInstance().getConnection();

        Collection computers = connection.getUserManagement().getAllSambaDomainComputers();
        session.setAttribute("computers", computers);
        return mapping.findForward("found");
    }

    public ActionForward delete(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request, HttpServletResponse response) throws Exception {

        String computerId = request.getParameter("computerId");
        UserManagement userManagement = ServerConnectionManager.getInstance().getConnection().getUserManagement();

        SambaDomainComputerVO computer = userManagement.getSambaDomainComputer(new Long(computerId));

        // The single computer is wrapped in a one-element Vector under "computersDelete" for the
        // confirmation view.
        Vector delComputers = new Vector();
        delComputers.add(computer);

        request.getSession().setAttribute("computersDelete", delComputers);
        return mapping.findForward("delete");

    }

    public ActionForward deleteFinally(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response) throws Exception {

        String computerId = request.getParameter("computerId");
        UserManagement userManagement = ServerConnectionManager.getInstance().getConnection().getUserManagement();

        // The id is read again from the request; the session list from delete is not consulted,
        // and a missing id makes new Long throw.
        userManagement.removeSambaDomainComputer(new Long(computerId));

        return mapping.findForward("success");

    }

    public ActionForward createEdit(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request, HttpServletResponse response) throws Exception {
        DispatchAction.log.debug("Create Edit");

        ComputerForm computerForm = (ComputerForm) form;
        HttpSession session = request.getSession();

        request.setAttribute(mapping.getAttribute(), computerForm);

        String submitType = (String) session.getAttribute("submitName");
        UserManagementServerConnection connection = ServerConnectionManager.getInstance().getConnection();
        UserManagement userManagement = connection.getUserManagement();
        // This is the VO that viewEdit stored; null means viewEdit ran in create mode.
        SambaDomainComputerVO computerVO = (SambaDomainComputerVO) session.getAttribute("computerVO");

        if (computerVO == null) {
            // create a new computer VO
            computerVO = new SambaDomainComputerVO(computerForm.getName().toLowerCase(), computerForm.getMacAddress(),
                    computerForm.getDescription());
        } else {
            computerVO.setMacAddress(computerForm.getMacAddress());
            computerVO.setDescription(computerForm.getDescription());

        }

        // In show mode, or with no mode in the session, neither branch runs, yet "success" is
        // still returned.
        if ("create".equalsIgnoreCase(submitType)) {
            // add the computer
            userManagement.addSambaDomainComputer(computerVO);

        }

        if ("update".equalsIgnoreCase(submitType)) {

            userManagement.editSambaDomainComputer(computerVO);
        }

        return mapping.findForward("success");
    }

    @Override
    protected Map getKeyMethodMap() {
        Map map = new HashMap();

        map.put("action.findAll", "findAll");
        map.put("action.viewEdit", "viewEdit");
        map.put("action.createEdit", "createEdit");
        map.put("action.delete", "delete");
        map.put("action.deleteFinally", "deleteFinally");
        return map;
    }
}
