package at.ixdavan.genome.maspectrasService;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Does the service deployer's part for the ServerSettings MBean when the MASPECTRAS service application starts:
 * creates it, registers it in the platform MBean server under {@link #NAME} and starts it; stops and unregisters it at
 * the end.
 */
public class ServerSettingsStarter implements ServletContextListener
{
    public static final String NAME = "at.ixdavan.genome.maspectras:service=ServerSettings";

    private final ServerSettings settings = new ServerSettings();

    public void contextInitialized(ServletContextEvent event)
    {
        try
        {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(NAME);
            if (server.isRegistered(name))
                server.unregisterMBean(name);
            server.registerMBean(settings, name);
            settings.start();
        }
        catch (Exception e)
        {
            event.getServletContext().log("ServerSettings not started", e);
        }
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        try
        {
            settings.stop();
            ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(NAME));
        }
        catch (Exception e)
        {
            event.getServletContext().log("ServerSettings not stopped", e);
        }
    }
}
