package at.ixdavan.genome.cytoscapeplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

import cytoscape.Cytoscape;
import cytoscape.view.cytopanels.CytoPanel;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingConstants;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Does the host's part: makes the plug-in class by name, as Cytoscape does with the class its
 * jar names, and chooses Plugins > ClueGO. No licence is valid, so the refusal is reported and
 * the ClueGO panel is not shown.
 */
public class ClueGOPluginHostTest {

	/**
	 * Each test gets a fresh, empty folder to use as the plug-in's root, so no licence file can be
	 * found there.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theLicenceRefusalIsReportedAndThePanelStaysClosed() throws Exception {
		// the plug-in answers a refusal with a message dialog; without a display that is refused too
		Assume.assumeTrue(GraphicsEnvironment.isHeadless());
		File root = folder.getRoot();
		// The plug-in looks for its licence under rootPath, so an empty temporary root always
		// leads to the refusal.
		ClueGOProperties.getInstance().setProperty("rootPath", root.getPath());

		// The class is made by name through its no-argument constructor, and the Plugins > ClueGO
		// item is expected to exist right after that.
		Class.forName("at.ixdavan.genome.cytoscapeplugin.ClueGOPlugin").getDeclaredConstructor().newInstance();
		JMenuBar menuBar = Cytoscape.getDesktop().getCyMenus().getMenuBar();
		JMenu plugins = menuBar.getMenu(0);
		assertEquals("Plugins", plugins.getText());
		assertEquals("ClueGO", plugins.getItem(0).getText());

		PrintStream err = System.err;
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		// Autoflush makes the refusal text reach the buffer before it is read below.
		System.setErr(new PrintStream(report, true));
		try {
			plugins.getItem(0).getAction().actionPerformed(new ActionEvent(plugins.getItem(0), ActionEvent.ACTION_PERFORMED, "ClueGO"));
			fail("the plug-in's licence message needs a display");
		} catch (HeadlessException e) {
			// the "Please get a ClueGO license" dialog was about to be shown
		} finally {
			// Standard error is restored even when the action throws something other than
			// HeadlessException.
			System.setErr(err);
		}

		assertTrue(report.toString().contains("No valid licence for ClueGO in " + new File(root, "License")));
		// Checking for the licence leaves the "License" folder created under the root.
		assertTrue(new File(root, "License").isDirectory());
		CytoPanel west = Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
		assertEquals(0, west.getCytoPanelComponentCount());
	}
}
