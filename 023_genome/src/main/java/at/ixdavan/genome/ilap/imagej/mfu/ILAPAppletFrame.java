package at.ixdavan.genome.ilap.imagej.mfu;

import at.ixdavan.genome.ilap.imagej.mfu.action.ImageJActionHook;
import at.ixdavan.genome.mfu.ExplorerMFUApplet;

import ij.plugin.PlugIn;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Runs the Multiple File Upload explorer inside ImageJ: the applet in a window, with ImageJ's
 * action hook, so that files open in ImageJ and images are saved back to the store. There is no
 * web page, so the applet has no parameters: the connection comes from the configuration the
 * plug-in set up, and the password is asked for.
 */
public class ILAPAppletFrame extends JFrame implements AppletStub
{
	private static final long serialVersionUID = 1L;

	private ExplorerMFUApplet applet = new ExplorerMFUApplet();

	public ILAPAppletFrame(PlugIn plugin)
	{
		super("iLAP Explorer");
		// Stub and hook are set before init, so the applet sees this frame as its environment from
		// the start.
		applet.setStub(this);
		applet.setActionHook(new ImageJActionHook(plugin));
		applet.init();
		getContentPane().add(applet);
		applet.start();
	}

	public boolean isActive()
	{
		// Always active, since the frame holds the applet for its whole life.
		return true;
	}

	public URL getDocumentBase()
	{
		// Null, as there is no web page to resolve addresses against.
		return null;
	}

	public URL getCodeBase()
	{
		return null;
	}

	public String getParameter(String name)
	{
		// Every parameter is absent, so the connection must come from the plug-in's configuration.
		return null;
	}

	public AppletContext getAppletContext()
	{
		return null;
	}

	public void appletResize(int width, int height)
	{
		// A resize request from the applet resizes the whole frame.
		setSize(width, height);
	}
}
