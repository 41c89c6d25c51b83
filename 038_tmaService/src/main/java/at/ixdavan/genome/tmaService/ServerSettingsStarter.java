package at.ixdavan.genome.tmaService;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Does the service deployer's part for the ServerSettings MBean when the TMA web application starts: creates it,
 * registers it in the platform MBean server under {@link #NAME} and starts it; stops and unregisters it at the end.
 * Another application's ServerSettings (MASPECTRAS) is started the same way, its class and name given by the context
 * parameters serverSettingsClass and serverSettingsName.
 */
public class ServerSettingsStarter implements ServletContextListener
{
    public static final String NAME = "at.ixdavan.genome.tma:service=ServerSettings";

    private ObjectName name;

    public void contextInitialized(ServletContextEvent event)
    {
        try
        {
            String type = event.getServletContext().getInitParameter("serverSettingsClass");
            String named = event.getServletContext().getInitParameter("serverSettingsName");
            // Without serverSettingsClass, the TMA ServerSettings is used. A named class needs a
            // public no-argument constructor for newInstance.
            Object settings = type == null ? new ServerSettings() : Class.forName(type).newInstance();
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            name = new ObjectName(named == null ? NAME : named);
            // A registration left under the same name in this JVM is removed first; otherwise
            // registerMBean throws InstanceAlreadyExistsException.
            if (server.isRegistered(name))
                server.unregisterMBean(name);
            server.registerMBean(settings, name);
            // Invoked through the MBean server, so the settings class must expose a start
            // operation with no arguments.
            server.invoke(name, "start", null, null);
        }
        catch (Exception e)
        {
            // Any failure is only logged, and the web application still starts.
            event.getServletContext().log("ServerSettings not started", e);
        }
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        try
        {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // If contextInitialized failed before name was set, name is null. The call then throws
            // and is only logged.
            server.invoke(name, "stop", null, null);
            server.unregisterMBean(name);
        }
        catch (Exception e)
        {
            event.getServletContext().log("ServerSettings not stopped", e);
        }
    }
}
