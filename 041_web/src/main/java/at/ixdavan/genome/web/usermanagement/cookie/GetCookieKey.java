/*
 * Servlet that looks up the cookie key for the application named by the application parameter
 * through AuthenticationHandler and returns it as one Java-serialized object, with no application
 * password or login check.
 */
package at.ixdavan.genome.web.usermanagement.cookie;

import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetCookieKey extends HttpServlet
{

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String realm = request.getParameter("application");
        System.out.println("I got the following realm: "+realm);

        // A missing parameter hands null on as the realm; whatever getCookieKey returns is
        // serialized as is.
        String cookieKey = "";
        cookieKey = AuthenticationHandler.getInstance().getCookieKey(realm);

        response.setContentType("application/octet-stream");


        ObjectOutputStream objOut = new ObjectOutputStream(response.getOutputStream());
        objOut.writeObject(cookieKey);

        objOut.close();

    }

    public void destroy()
    {
    }
}
