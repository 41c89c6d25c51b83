// Stand-in for the browser's applet host (the Java Plug-in; no browser runs applets any more): the applet of a served page in a frame, its <param> values through the AppletStub, init() and start().
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The browser's part for the applet of a served page: the page read from its address with the cookies of the
 * browser's session, the class of its applet tag in a frame, its param values through the applet stub, init() and
 * start(); close() stops and destroys the applet as a browser does when the page is left.
 * <p>
 * Start: <code>AppletHost &lt;page address&gt; [&lt;cookie header: name=value; name=value&gt;]</code>; it ends when its
 * frame is closed.
 */
public class AppletHost extends JFrame implements AppletStub
{
    private final Map<String, String> parameters = new HashMap<String, String>();

    private final URL page;

    private Applet applet;

    private AppletHost(URL page)
    {
        super("applet " + page);
        this.page = page;
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 1)
        {
            System.err.println("usage: AppletHost <page address> [<cookie header>]");
            System.exit(2);
        }
        final AppletHost host = open(args[0], args.length > 1 ? args[1] : null);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                host.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                host.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        host.leave();
                        System.exit(0);
                    }
                });
            }
        });
    }

    /** Reads the page and starts its applet (on the event thread, as a browser's applet thread would run init). */
    public static AppletHost open(String address, String cookie) throws Exception
    {
        final AppletHost host = new AppletHost(new URL(address));
        URLConnection connection = host.page.openConnection();
        if (cookie != null)
            connection.setRequestProperty("Cookie", cookie);
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            bytes.write(buffer, 0, n);
        in.close();
        String text = new String(bytes.toByteArray(), "UTF-8");
        Matcher code = Pattern.compile("<applet code=\"([^\"]+)\"").matcher(text);
        if (!code.find())
            throw new IllegalArgumentException("no applet in the page " + address + ":\n" + text);
        Matcher parameter = Pattern.compile("<param name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(text);
        while (parameter.find())
            host.parameters.put(parameter.group(1), parameter.group(2));
        host.applet = (Applet) Class.forName(code.group(1)).getDeclaredConstructor().newInstance();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                host.applet.setStub(host);
                host.getContentPane().add(host.applet);
                host.setSize(400, 100);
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
                leave();
            }
        });
    }

    private void leave()
    {
        applet.stop();
        applet.destroy();
        dispose();
    }

    public String getParameter(String name)
    {
        return parameters.get(name);
    }

    public boolean isActive()
    {
        // Always true here; a browser reports an applet active only between start and stop.
        return true;
    }

    public URL getDocumentBase()
    {
        return page;
    }

    public URL getCodeBase()
    {
        try
        {
            // Ignores the tag's codebase attribute, which a browser applies.
            return new URL(page, ".");
        }
        catch (java.net.MalformedURLException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public AppletContext getAppletContext()
    {
        // Null here, unlike a browser, which gives the applet a context.
        return null;
    }

    public void appletResize(int width, int height)
    {
        setSize(width, height);
    }
}
