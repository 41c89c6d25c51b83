/*
 * Servlet that logs users in and out for the user-management page. A POST checks the submitted
 * user name and password against the user-management server and, on success, stores the name in
 * the session attribute "UserName". A GET with Logout=yes removes that attribute. Both forward to
 * UserManagement.jsp, which sees the same session.
 */
package at.ixdavan.genome.web;

import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginServlet extends HttpServlet
{
    /**
     * Set on each GET and POST response before forwarding.
     */
    private static final String CONTENT_TYPE = "text/html";

    //Initialize global variables
    public void init() throws ServletException
    {
    }

    //Process the HTTP Get request
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException
    {
        String  szUserName = "",
                szPassword = "",
                szLogout   = "";

        // A missing parameter becomes an empty string, so the later compareTo cannot be called on
        // null.
        szUserName = request.getParameter("UserName");
        if (szUserName == null)
            szUserName = "";

        szPassword = request.getParameter("Password");
        if (szPassword == null)
            szPassword = "";

        szLogout = request.getParameter("Logout");
        if (szLogout == null)
            szLogout = "";

        response.setContentType(CONTENT_TYPE);


        // The match is exact and case-sensitive: "yes" logs out, while "Yes" or an absent
        // parameter leaves the session as it is.
        if (szLogout.compareTo("yes") == 0)
        {
            // getSession() creates a session if none exists, so a logout request without a session
            // still gets one, with no user in it.
            request.getSession().removeAttribute("UserName");
        }
        // Every GET forwards here, whether or not a logout happened.
        request.getRequestDispatcher("UserManagement.jsp").forward(request, response);
    }

    //Process the HTTP Post request
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException
    {

        String  szUserName = "",
                szPassword = "",
                szLogout   = "";

        szUserName = request.getParameter("UserName");
        if (szUserName == null)
            szUserName = "";

        szPassword = request.getParameter("Password");
        if (szPassword == null)
            szPassword = "";

        szLogout = request.getParameter("Logout");
        if (szLogout == null)
            szLogout = "";

        response.setContentType(CONTENT_TYPE);

        // logged in only with the password of a user of mars at the user-management server
        try
        {
            // The login succeeds only when the authentication result reports no error. The
            // client's remote address is passed with the credentials. On failure the session is
            // left untouched, so an earlier login stays in place.
            if (!ServerConnectionManager.getInstance().getConnection(GlobalConstants.MYAPPLICATIONNAME).authenticateUser(GlobalConstants.MYAPPLICATIONNAME, szUserName, szPassword, GlobalConstants.MYAPPLICATIONKEY, request.getRemoteAddr()).isError())
                request.getSession().setAttribute("UserName", new String(szUserName));
        }
        catch (Exception ex)
        {
            // An exception in the lookup or the authentication is printed, and the request still
            // reaches the page with no new login.
            ex.printStackTrace();
        }
        request.getRequestDispatcher("UserManagement.jsp").forward(request, response);
    }

    public void doPut(HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException
    {
        String  szUserName = "",
                szPassword = "",
                szLogout   = "";

        // Same null-to-empty defaulting as in the GET and POST handlers.
        szUserName = request.getParameter("UserName");
        if (szUserName == null)
            szUserName = "";

        szPassword = request.getParameter("Password");
        if (szPassword == null)
            szPassword = "";

        szLogout = request.getParameter("Logout");
        if (szLogout == null)
            szLogout = "";

    }

    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException
    {
        String  szUserName = "",
                szPassword = "",
                szLogout   = "";

        szUserName = request.getParameter("UserName");
        if (szUserName == null)
            szUserName = "";

        szPassword = request.getParameter("Password");
        if (szPassword == null)
            szPassword = "";

        szLogout = request.getParameter("Logout");
        if (szLogout == null)
            szLogout = "";
    }

    //Clean up resources
    public void destroy()
    {
    }
}
