/*
 * Drives the explorer's ImageJ-side work against an HTTP server started in this JVM over a
 * temporary storage folder: login, browsing, folder creation, deletion, upload and download. The
 * user demo's folder on disk is what the tests fill beforehand and check afterwards. Before each
 * test, the static singletons of the configuration, facade, connection and tree managers are
 * cleared by reflection and rebuilt from a parameter source that points at the server's actual
 * port, so no test sees another's tree or login. Tests use the shared facade in the order the tree
 * view does: credentials set, the server node authenticated, then each node selected with
 * valueChanged before its children are read. Tests that need ImageJ windows or Swing dialogs are
 * skipped when headless; they run modal dialogs on a second thread, and every image window is
 * closed afterwards.
 */
package at.ixdavan.genome.mfu.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.ixdavan.genome.ilap.imagej.mfu.ImageJParameterSource;
import at.ixdavan.genome.ilap.imagej.mfu.action.ImageJActionHook;
import at.ixdavan.genome.ilap.imagej.plugin.ILAPExplorer;
import at.ixdavan.genome.mfu.access.AccesslevelManager;
import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;
import at.ixdavan.genome.mfu.browsetree.TreeManager;
import at.ixdavan.genome.mfu.chooser.SaveDialog;
import at.ixdavan.genome.mfu.config.ConfigurationDefinitionManager;
import at.ixdavan.genome.mfu.connection.ConnectionManager;
import at.ixdavan.genome.mfu.exception.ConnectionManagerException;
import at.ixdavan.genome.mfu.standin.MultipleFileUploadStandIn;

import com.sun.net.httpserver.HttpServer;

import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.process.ByteProcessor;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The iLAP explorer's jobs as the ImageJ plug-in joins them (its connection parameters, the
 * explorer's tree through the service facade, ImageJ's action hook for the images), against the
 * Multiple File Upload stand-in in this JVM. The image jobs need a display.
 */
public class MFUServiceFacadeTest {

	/**
	 * A new temporary folder for each test, so the storage of one test never holds files from
	 * another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Started fresh in startStandIn and stopped in stopStandIn for each test.
	 */
	private HttpServer server;
	/**
	 * The demo user's folder inside the storage; tests create files here before logging in and
	 * read it afterwards to check what the facade did on disk.
	 */
	private File home;
	/**
	 * The facade rebuilt for this test; aServerURLWithoutProtocolIsAConnectionError replaces it
	 * with one built on different settings.
	 */
	private MFUServiceInterface service;

	@Before
	public void startStandIn() throws Exception {
		Map<String, String> passwords = new HashMap<String, String>();
		passwords.put("demo", "secret");
		File storage = folder.newFolder("storage");
		home = new File(storage, "demo");
		// Port 0 lets the system choose a free port, so the URL on the next line must be built
		// from the address the server actually bound.
		server = MultipleFileUploadStandIn.start(0, storage, passwords);
		String url = "http://localhost:" + server.getAddress().getPort() + MultipleFileUploadStandIn.PATH;

		// a fresh explorer, as at the plug-in's start: its parts keep their state in statics
		forget(ConfigurationDefinitionManager.class, "instance_");
		// The facade's singleton is cleared together with the configuration singleton before
		// either getInstance runs again; otherwise the facade could keep working from the previous
		// test's server URL and tree.
		forget(MFUServiceFacade.class, "instance_");
		forget(ConnectionManager.class, "instance");
		forget(TreeManager.class, "treemanager_");
		// the server settings of the plug-in (ILAPExplorer), the tree of the applet's window
		ConfigurationDefinitionManager.getInstance(new ImageJParameterSource("demo", null, "Local", url));
		service = MFUServiceFacade.getInstance();
		service.getTreeStructure();
	}

	@After
	public void stopStandIn() {
		// Zero means no grace period for exchanges still in progress.
		server.stop(0);
		// Image windows only exist with a display; getIDList is null when no image is open, which
		// the empty array covers.
		if (!GraphicsEnvironment.isHeadless())
			for (int id : WindowManager.getIDList() == null ? new int[0] : WindowManager.getIDList()) {
				ImagePlus image = WindowManager.getImage(id);
				// Clearing the changed flag keeps close() from asking whether to save the image,
				// which would block the teardown.
				image.changes = false;
				image.close();
			}
	}

	/**
	 * Sets a static field to null even when it is private; set(null, ...) works only for static
	 * fields, and a renamed field makes getDeclaredField throw, which fails the setup.
	 */
	private static void forget(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	private DefaultMutableTreeNode serverNode() throws MFUServiceException {
		TreeModel model = service.getInitialTreeStructure();
		// The server node is the root's first child, named after the parameter source's "Local"
		// setting, as logsInAfterAWrongPassword checks.
		return (DefaultMutableTreeNode) model.getChild(model.getRoot(), 0);
	}

	/**
	 * The user account dialog's login, then the server selected in the tree (the applet logs in
	 * for a node without access level, then loads its children): the user's folder.
	 */
	private CustomTreeNodeImplementation logIn() throws Exception {
		service.setGlobalUserData("demo", "secret");
		DefaultMutableTreeNode server_node = serverNode();
		service.authenticate(server_node);
		// Selecting the node after authenticating is what fills in its children; the user's folder
		// then sits at index 0.
		service.valueChanged(null, server_node);
		return (CustomTreeNodeImplementation) server_node.getChildAt(0);
	}

	/** selects a node in the tree and gives its child of that name */
	private CustomTreeNodeImplementation open(DefaultMutableTreeNode node, String name) throws MFUServiceException {
		// Selection comes first so the children exist when they are searched; the search is linear
		// and matches names exactly, and fail() ends the test when no child matches.
		service.valueChanged(null, node);
		for (int i = 0; i < node.getChildCount(); i++)
			if (node.getChildAt(i).toString().equals(name))
				return (CustomTreeNodeImplementation) node.getChildAt(i);
		fail("no " + name + " in " + node);
		return null;
	}

	private static ImagePlus image(String title) {
		ByteProcessor pixels = new ByteProcessor(20, 10);
		// Pixel value x*12+y lies between 0 and 19*12+9 = 237, so it fits an 8-bit pixel, and
		// since y < 12 no two pixels share a value; a misplaced byte therefore changes the array
		// that tests compare.
		for (int y = 0; y < 10; y++)
			for (int x = 0; x < 20; x++)
				pixels.set(x, y, x * 12 + y);
		return new ImagePlus(title, pixels);
	}

	@Test
	public void logsInAfterAWrongPassword() throws Exception {
		DefaultMutableTreeNode server_node = serverNode();
		assertEquals("Local", server_node.toString());

		// a wrong password: the applet shows "Please check the connection parameters!" and asks again
		service.setGlobalUserData("demo", "wrong");
		try {
			service.authenticate(server_node);
			fail("logged in with a wrong password");
		} catch (ConnectionManagerException e) {
			// The refusal message has to name the user.
			assertTrue(e.getMessage(), e.getMessage().contains("demo"));
		}
		// A refused login leaves the server node without children.
		assertEquals(0, server_node.getChildCount());

		service.setGlobalUserData("demo", "secret");
		service.authenticate(server_node);
		service.valueChanged(null, server_node);
		assertEquals(1, server_node.getChildCount());
		assertEquals("demo", server_node.getChildAt(0).toString());
	}

	@Test
	public void aServerURLWithoutProtocolIsAConnectionError() throws Exception {
		// settings with the URL typed without "http://": the applet shows "Please check the
		// connection parameters!" as for any connection failure
		forget(ConfigurationDefinitionManager.class, "instance_");
		forget(MFUServiceFacade.class, "instance_");
		forget(ConnectionManager.class, "instance");
		forget(TreeManager.class, "treemanager_");
		ConfigurationDefinitionManager.getInstance(new ImageJParameterSource("demo", null, "Local",
				"localhost:" + server.getAddress().getPort() + MultipleFileUploadStandIn.PATH));
		service = MFUServiceFacade.getInstance();
		service.setGlobalUserData("demo", "secret");
		try {
			// A login attempt is enough: the URL is refused when authenticating, before any tree
			// is loaded.
			service.authenticate(serverNode());
			fail("logged in without a protocol in the URL");
		} catch (ConnectionManagerException e) {
			// expected
		}
	}

	@Test
	public void showsTheStoredTree() throws Exception {
		// The Images folder is given one subfolder and one file, so after selection it must show
		// exactly two children.
		new File(home, "Images/2009").mkdirs();
		Files.write(new File(home, "Images/cells.tif").toPath(), "pixel data".getBytes(StandardCharsets.US_ASCII));

		CustomTreeNodeImplementation user = logIn();
		assertEquals(CustomTreeNodeImplementation.USER_NODE, user.getNodeType());
		CustomTreeNodeImplementation images = open(user, "Images");
		assertTrue(AccesslevelManager.acceptsFiles(images));
		service.valueChanged(null, images);
		assertEquals(2, images.getChildCount());
		CustomTreeNodeImplementation cells = open(images, "cells.tif");
		// A stored file is downloadable but does not accept files, whereas folders at both levels
		// do.
		assertTrue(AccesslevelManager.canBeDownloaded(cells));
		assertFalse(AccesslevelManager.acceptsFiles(cells));
		assertTrue(AccesslevelManager.acceptsFiles(open(images, "2009")));
	}

	@Test
	public void createsAFolder() throws Exception {
		CustomTreeNodeImplementation user = logIn();
		// The user node is selected first so its children are loaded before the new folder is
		// added beside them.
		service.valueChanged(null, user);

		// as the applet's "Add new folder" dialog does
		service.createNewFileContainerNode(user, "Results");
		assertTrue(new File(home, "Results").isDirectory());
		// The new node is placed as the user's first child; with no other folders present, index 0
		// is the only place it can be.
		CustomTreeNodeImplementation results = (CustomTreeNodeImplementation) user.getChildAt(0);
		assertEquals("Results", results.toString());
		assertTrue(AccesslevelManager.acceptsFiles(results));

		// Reloading reads the folder back from the server, which confirms that the directory
		// exists there and not only in the tree.
		service.reloadNode(user);
		assertEquals("Results", user.getChildAt(0).toString());
	}

	@Test
	public void deletesANode() throws Exception {
		new File(home, "Old").mkdirs();
		Files.write(new File(home, "Old/cells.tif").toPath(), "pixel data".getBytes(StandardCharsets.US_ASCII));
		new File(home, "Kept").mkdirs();
		CustomTreeNodeImplementation user = logIn();
		CustomTreeNodeImplementation old = open(user, "Old");

		// as the applet's delete dialog does, after "yes"
		assertTrue(service.deleteNodeAndAllSubNodes(old));
		assertFalse(new File(home, "Old").exists());
		assertTrue(new File(home, "Kept").exists());
		assertEquals(1, user.getChildCount());
		service.reloadNode(user);
		assertEquals(1, user.getChildCount());
		assertEquals("Kept", user.getChildAt(0).toString());
	}

	@Test
	public void uploadsAnImageOpenInImageJ() throws Exception {
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		new File(home, "Images").mkdirs();
		final CustomTreeNodeImplementation images = open(logIn(), "Images");
		ImagePlus cells = image("cells");
		cells.show();

		// the upload button: ImageJ's dialog of the open images, answered with its defaults
		Thread upload = new Thread() {
			@Override
			public void run() {
				new ImageJActionHook(new ILAPExplorer()).uploadTreeNode(null, images);
			}
		};
		upload.start();
		final GenericDialog dialog = waitForDialog("Upload to iLAP");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Answered on the event thread through the dialog's first button, which accepts
				// the defaults; the image named cells is the only open image.
				dialog.actionPerformed(new ActionEvent(dialog.getButtons()[0], ActionEvent.ACTION_PERFORMED, "OK"));
			}
		});
		// Waits at most 30 seconds; a thread still alive after that means the upload hung.
		upload.join(30000);
		assertFalse(upload.isAlive());

		File stored = new File(home, "Images/cells.tif");
		assertTrue(stored.isFile());
		// The stored TIFF is opened again and its pixels compared byte for byte with the ones
		// uploaded.
		assertArrayEquals((byte[]) cells.getProcessor().getPixels(), (byte[]) IJ.openImage(stored.getPath()).getProcessor().getPixels());
		// The node for the uploaded file is added under Images.
		assertEquals("cells.tif", images.getChildAt(0).toString());
	}

	private static GenericDialog waitForDialog(String title) throws InterruptedException {
		// Polls every 100 ms up to 300 times, about 30 seconds, for a showing GenericDialog with
		// exactly this title.
		for (int i = 0; i < 300; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof GenericDialog && window.isShowing() && title.equals(((GenericDialog) window).getTitle()))
					return (GenericDialog) window;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	@Test
	public void opensAStoredImageInImageJ() throws Exception {
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		new File(home, "Images").mkdirs();
		ImagePlus cells = image("cells");
		// The image is stored as a TIFF before login, so the server lists it when Images is
		// selected.
		IJ.saveAsTiff(cells, new File(home, "Images/cells.tif").getPath());
		CustomTreeNodeImplementation file = open(open(logIn(), "Images"), "cells.tif");

		// the download button: the file opens in ImageJ
		new ImageJActionHook(new ILAPExplorer()).downloadTreeNode(null, new TreePath[] {new TreePath(file.getPath())});

		ImagePlus opened = null;
		// The download call returns after the image is open, so the window list is read right
		// away; the opened copy's title ends with the stored file name.
		for (int id : WindowManager.getIDList())
			if (WindowManager.getImage(id).getTitle().endsWith("imagej_dl_cells.tif"))
				opened = WindowManager.getImage(id);
		assertNotNull(opened);
		assertArrayEquals((byte[]) cells.getProcessor().getPixels(), (byte[]) opened.getProcessor().getPixels());
	}

	@Test
	public void savesEachSelectedNodeIntoTheFileOfItsName() throws Exception {
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		new File(home, "Docs").mkdirs();
		// b.txt is written and selected before a.txt, and each file has different content, so a
		// save that matched contents to names by position instead of by name would fail the checks
		// below.
		Files.write(new File(home, "Docs/b.txt").toPath(), "bee".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(home, "Docs/a.txt").toPath(), "ay".getBytes(StandardCharsets.US_ASCII));
		CustomTreeNodeImplementation docs = open(logIn(), "Docs");
		final TreePath[] selected = {new TreePath(open(docs, "b.txt").getPath()), new TreePath(open(docs, "a.txt").getPath())};
		final File target = folder.newFolder("saved");

		// the download button with b.txt and a.txt selected, saved with the suggested names
		Thread save = new Thread() {
			@Override
			public void run() {
				new SaveDialog(null, selected);
			}
		};
		save.start();
		JFileChooser chooser = null;
		// About 30 seconds of polling at 100 ms for a showing JDialog whose content pane starts
		// with a JFileChooser; the sleep sits in the loop's update, so it comes after each scan.
		for (int i = 0; i < 300 && chooser == null; i++, Thread.sleep(100))
			for (Window window : Window.getWindows())
				if (window.isShowing() && window instanceof JDialog && ((JDialog) window).getContentPane().getComponentCount() > 0
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser)
					chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
		// the suggested names, in an empty folder, and the chooser's Save (it reads the names typed)
		final JFileChooser shown = chooser;
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				File[] names = shown.getSelectedFiles();
				for (int i = 0; i < names.length; i++)
					names[i] = new File(target, names[i].getName());
				shown.setSelectedFiles(names);
				((BasicFileChooserUI) shown.getUI()).getApproveSelectionAction().actionPerformed(null);
			}
		});
		save.join(30000);
		// Both files must hold their own content under their own names.
		assertFalse(save.isAlive());
		assertEquals("bee", new String(Files.readAllBytes(new File(target, "b.txt").toPath()), StandardCharsets.US_ASCII));
		assertEquals("ay", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), StandardCharsets.US_ASCII));
	}
}
