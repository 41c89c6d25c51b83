package at.ixdavan.genome.genesis.web.util;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Hands the folder of the deployed web application to Constants when Genesis web starts: the user
 * folders (PATH_TO_USER_DIR) and the images drawn into them are read, written and served below
 * it, and WEB-INF/classes/jndi.properties is read from it (PATH_TO_WEBAPP), as when the server's
 * working folder lies beside the web application's folder (../webapps/genesis/).
 */
public class WebAppPathListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent event) {
        ServletContext context = event.getServletContext();
        String path = context.getRealPath("/");
        // The trailing slash lets Constants append names directly. For example, ".../genesis"
        // becomes ".../genesis/".
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        Constants.setPathToWebApp(path);
        // User folders lie directly in the web application's folder.
        Constants.setPathToUserDir(path);
    }

    public void contextDestroyed(ServletContextEvent event) {
    }
}
