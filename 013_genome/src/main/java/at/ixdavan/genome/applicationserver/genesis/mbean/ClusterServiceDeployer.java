package at.ixdavan.genome.applicationserver.genesis.mbean;

import at.ixdavan.genome.applicationserver.genesis.GenesisServerConstants;

import java.lang.management.ManagementFactory;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * The server host's part of the Genesis server's JBoss service (a host without a JBoss service
 * deployer): when the server application starts, the ClusterService MBean is created, registered in
 * the platform MBean server under the name of the context parameter "ClusterService", given the
 * attributes of the context parameters "ClusterService.&lt;attribute&gt;" in the order JBoss sets
 * them, and started; when the application ends, it is stopped and unregistered. The server home
 * (jboss.server.home.dir), which the node list location is read below, is the application's folder
 * unless the system property is set.
 */
public class ClusterServiceDeployer implements ServletContextListener {

    /**
     * The attributes are set in this order, which is the order JBoss sets them.
     */
    private static final String[] ATTRIBUTES = {"JNDIName", "MyIPandJNDIPort", "ScanPeriod", "NodeListLocation",
            "UsermanagementConfigFile", "UsermanagementJNDI", "UsermanagementClass", "PathToSavedFiles",
            "PropertiesServiceJNDI", "PropertiesServiceClass"};

    private ObjectName name;

    public void contextInitialized(ServletContextEvent event) {
        ServletContext context = event.getServletContext();
        // The property is set only when absent, so a value given to the JVM wins.
        if (System.getProperty(GenesisServerConstants.JBOSS_SERVER_HOME) == null) {
            System.setProperty(GenesisServerConstants.JBOSS_SERVER_HOME, context.getRealPath("/"));
        }
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // A missing or malformed name ends up as the IllegalStateException below.
            name = new ObjectName(context.getInitParameter("ClusterService"));
            // The MBean is registered before its attributes are set, because setAttribute goes
            // through the server by name.
            server.registerMBean(new ClusterService(), name);
            for (int i = 0; i < ATTRIBUTES.length; i++) {
                String value = context.getInitParameter("ClusterService." + ATTRIBUTES[i]);
                // A missing parameter is skipped, and the attribute keeps the value ClusterService
                // gives it.
                if (value != null) {
                    // Each value is passed as a String.
                    server.setAttribute(name, new Attribute(ATTRIBUTES[i], value));
                }
            }
            // start is invoked only after every given attribute has been set.
            server.invoke(name, "start", null, null);
        } catch (Exception e) {
            // The exception makes the listener fail instead of leaving the application running
            // without the service.
            throw new IllegalStateException("ClusterService not started", e);
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // If stop throws, unregisterMBean is not reached and the exception is only printed.
            server.invoke(name, "stop", null, null);
            server.unregisterMBean(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
