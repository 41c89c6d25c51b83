package at.ixdavan.genome.tma.web;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The browser's part for an applet of a served page (no browser runs applets any more): the class of the page's
 * applet tag in a frame, its param values through the applet stub, init() and start(); close() stops it as a
 * browser does when the page is left.
 */
public class AppletHost extends JFrame implements AppletStub
{
    private final Map<String, String> parameters = new HashMap<String, String>();

    private Applet applet;

    private AppletHost()
    {
        super("applet");
    }

    /** Starts the applet of the page (on the event thread, as a browser's applet thread would run init). */
    public static AppletHost open(final String page) throws Exception
    {
        final AppletHost host = new AppletHost();
        Matcher code = Pattern.compile("<applet code=\"([^\"]+)\"").matcher(page);
        if (!code.find())
            throw new AssertionError("no applet in " + page);
        Matcher parameter = Pattern.compile("<param name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        while (parameter.find())
            host.parameters.put(parameter.group(1), parameter.group(2));
        host.applet = (Applet) Class.forName(code.group(1)).getDeclaredConstructor().newInstance();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                host.applet.setStub(host);
                host.getContentPane().add(host.applet);
                host.setSize(200, 100);
                host.setVisible(true);
                host.applet.init();
                host.applet.start();
            }
        });
        return host;
    }

    public void close() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                applet.stop();
                applet.destroy();
                dispose();
            }
        });
    }

    public String getParameter(String name)
    {
        return parameters.get(name);
    }

    public boolean isActive()
    {
        return true;
    }

    public URL getDocumentBase()
    {
        return null;
    }

    public URL getCodeBase()
    {
        return null;
    }

    public AppletContext getAppletContext()
    {
        return null;
    }

    public void appletResize(int width, int height)
    {
        setSize(width, height);
    }
}
