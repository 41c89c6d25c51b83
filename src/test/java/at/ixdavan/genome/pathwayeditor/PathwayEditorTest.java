/*
 * Tests for the pathway editor. They read a pathway file with its gene info, save it and open it
 * again, parse and filter an expression dataset, drive Swing dialogs and the dataset mapping, run
 * a shell command and build the combined gene id library from flat files. GUI tests are skipped
 * when no display is available. They build frames on the event thread with invokeAndWait. Modal
 * dialogs are opened with invokeLater so the test thread stays free to wait for them with
 * showing() and press their buttons, which button() finds by text.
 */
package at.ixdavan.genome.pathwayeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;
import at.ixdavan.genome.pathwaydb.utils.EXTERNAL_DB;
import at.ixdavan.genome.pathwaydb.vo.ElementObject;
import at.ixdavan.genome.pathwaydb.vo.GeneInfoObject;
import at.ixdavan.genome.pathwayeditor.dialogs.DatasetFilterOptionsDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.GeneDetailsDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.NewPathwayDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.PathwayFrame_AboutBox;
import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.swing.PathwayInternalFrame;
import at.ixdavan.genome.pathwayeditor.utils.ExpressionDatasetObject;
import at.ixdavan.genome.pathwayeditor.utils.FilterProperties;
import at.ixdavan.genome.pathwayeditor.utils.IOUtils;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PathwayEditorTest {

	/**
	 * JUnit gives every test a fresh directory under this rule and deletes it afterwards; saved
	 * pathways and written dataset files go here.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Resolves a test resource under /pathwayeditor/ on the classpath to a File through its URL
	 * path; a missing resource makes getResource return null and this line throw.
	 */
	private static File resource(String name) {
		return new File(PathwayEditorTest.class.getResource("/pathwayeditor/" + name).getPath());
	}

	/** A pathway file: its graphics file and the gene info file beside it. */
	@Test
	public void opensPathwayFileWithItsGeneInfo() throws Exception {
		// The fixture's counts are fixed here: 3 elements, 2 connections, 1 text and 2 gene
		// records, read from the XML file and the gene info file beside it.
		PathwayData pathway = new PathwayData(null, resource("hsa00010.xml").getPath(), false);
		assertEquals("Glycolysis (test)", pathway.getPathwayName());
		assertEquals("hsa", pathway.getOrganismId());
		assertEquals(3, pathway.getElementIndex());
		assertEquals(2, pathway.getConnectionIndex());
		assertEquals(1, pathway.getTextIndex());
		GeneInfoObject[] genes = pathway.getGenInfoArray();
		assertEquals(2, pathway.getGenInfoIndex());
		// The first gene record is numbered 1 and carries exactly one NCBI NM accession.
		assertEquals(1, genes[0].getNumber());
		assertEquals(Arrays.asList("NM_000188"), genes[0].getNCBI_NM_AccsNrsVector());
	}

	/** What Save writes (graphics and gene info XML with their DTDs) opens again unchanged. */
	@Test
	public void savedPathwayOpensAgain() throws Exception {
		PathwayData pathway = new PathwayData(null, resource("hsa00010.xml").getPath(), false);
		File dir = tmp.newFolder("saved");
		String stem = new File(dir, "hsa00020").getPath();
		// Writes the files named from the stem; reopening passes stem plus ".png", so reading must
		// find the saved XML from that same stem.
		PathwayFrame.writePathwayFiles(pathway, stem, null);

		PathwayData again = new PathwayData(null, stem + ".png", false);
		assertEquals(pathway.getPathwayName(), again.getPathwayName());
		assertEquals(3, again.getElementIndex());
		assertEquals(2, again.getConnectionIndex());
		assertEquals(1, again.getTextIndex());
		// Only the third element's form and the first element's x are compared, as samples of the
		// element data surviving the round trip.
		assertEquals(pathway.getElementArray()[2].getForm(), again.getElementArray()[2].getForm());
		assertEquals(pathway.getElementArray()[0].getX(), again.getElementArray()[0].getX());
		// The accession comes back as one string ending in a semicolon, the form it takes after
		// writing and reading.
		assertEquals("NM_000175;", again.getGenInfoArray()[1].getNucleotideAccNrNcbi());
		assertEquals(2, again.getGenInfoArray()[1].getNumber());
	}

	/** A gene's MMDB id written by Save is read again when the pathway is opened. */
	@Test
	public void savedMmdbIdOpensAgain() throws Exception {
		PathwayData pathway = new PathwayData(null, resource("hsa00010.xml").getPath(), false);
		// The MMDB id is the only value changed before saving, so the reread pathway shows whether
		// that field is written and read.
		pathway.getGenInfoArray()[0].setMmdbId("12345");
		String stem = new File(tmp.newFolder("mmdb"), "hsa00030").getPath();
		PathwayFrame.writePathwayFiles(pathway, stem, null);

		PathwayData again = new PathwayData(null, stem + ".png", false);
		assertEquals("12345", again.getGenInfoArray()[0].getMmdbId());
	}

	/** Standard deviation filter: a missing value counts neither in the mean nor in the deviation. */
	@Test
	public void stdDevFilterLeavesMissingValuesOut() throws Exception {
		ExpressionDatasetObject data = PathwayFrame.readExpressionDataset(resource("dataset.txt"));
		FilterProperties filter = new FilterProperties();
		filter.setStdDevFilter(true);
		// HK1 1.5, 2.5, -0.5: 1.53; GPI -2.0, missing, 0.7: 1.91 (1.37 if the missing value is counted)
		filter.setStdDevThreshold(1.6f);
		// The filter's result list holds the passing gene ids as a String array at index 0; with
		// threshold 1.6, HK1 at 1.53 fails and GPI at 1.91 passes.
		String[] passed = (String[]) data.filter(filter).get(0);
		assertEquals(Arrays.asList("NM_000175"), Arrays.asList(passed));
	}

	/** An experiment column named "liver: 2h" is named "liver", up to the colon. */
	@Test
	public void experimentNameIsCutJustBeforeColon() throws Exception {
		File file = tmp.newFile("names.txt");
		FileWriter out = new FileWriter(file);
		// A header row of UNIQID, NAME and one experiment column, then one gene row with a single
		// value.
		out.write("UNIQID\tNAME\tliver: 2h\nNM_000188\tHK1\t1.5\n");
		out.close();
		ExpressionDatasetObject data = PathwayFrame.readExpressionDataset(file);
		assertEquals("liver", data.getTimePoint(0).getDescription());
	}

	/** Range filter: "within" keeps the genes with enough values inside the thresholds. */
	@Test
	public void expressionDatasetFilterKeepsGenesInRange() throws Exception {
		ExpressionDatasetObject data = PathwayFrame.readExpressionDataset(resource("dataset.txt"));
		assertEquals(3, data.getGeneCount());
		assertEquals(3, data.countTimePoints());
		// GPI's second value is empty in the dataset and is read as NaN, not as zero.
		assertTrue(Float.isNaN(data.getGene("NM_000175").getValue(1)));

		FilterProperties filter = new FilterProperties();
		filter.setRangeFilter(true);
		// Inverted true counts values inside [-1, 1]: with 3 needed, only NM_004104 passes; HK1
		// has two values outside and GPI has a missing value and -2.0.
		filter.setRangeInverted(true);
		filter.setRangeLower(-1f);
		filter.setRangeUpper(1f);
		filter.setMinRangeCount(3);
		String[] passed = (String[]) data.filter(filter).get(0);
		assertEquals(Arrays.asList("NM_004104"), Arrays.asList(passed));

		// Inverted false counts values outside the range: HK1 has 1.5 and 2.5 outside, which is 2
		// and enough, while GPI has only -2.0.
		filter.setRangeInverted(false);
		filter.setMinRangeCount(2);
		passed = (String[]) data.filter(filter).get(0);
		assertEquals(Arrays.asList("NM_000188"), Arrays.asList(passed));
	}

	/**
	 * The program's own path: its start opens the main frame; open the pathway, load the dataset, map it with
	 * Dataset > Map Dataset... and Apply in its dialog.
	 */
	@Test
	public void mapsExpressionDatasetOntoOpenedPathway() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// One-element arrays let the anonymous Runnables hand results back to the test thread.
		final PathwayFrame[] frame = new PathwayFrame[1];
		final PathwayInternalFrame[] opened = new PathwayInternalFrame[1];
		final PathwayInternalFrame[] mapped = new PathwayInternalFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// Starts the program as its main method does, then takes the PathwayFrame that
					// is showing among all frames.
					PathwayEditor.main(new String[0]);
					for (Frame f : Frame.getFrames())
						if (f instanceof PathwayFrame && f.isShowing())
							frame[0] = (PathwayFrame) f;
					// The internal frame of the opened pathway is kept so the frame the mapping
					// selects can be told apart from it.
					opened[0] = frame[0].openPathway(resource("hsa00010.xml"));
					frame[0].loadExpressionDataset(resource("dataset.txt"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		try {
			// the dialog is modal: the menu item is clicked later on the event thread, Apply once it shows
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The click blocks the event thread while the modal filter dialog is open,
					// which is why it is queued and not awaited.
					frame[0].getPrimaryDatasetItem().doClick();
				}
			});
			final DatasetFilterOptionsDialog dialog = (DatasetFilterOptionsDialog) showing(DatasetFilterOptionsDialog.class);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Apply runs on the event thread; the mapping result is then awaited by
					// polling below.
					button(dialog, "Apply").doClick();
				}
			});
			// Polls every 50 ms, up to 200 times (about 10 s), until the selected internal frame
			// is a different one from the opened pathway, the frame the mapping selects.
			for (int i = 0; i < 200 && (mapped[0] == null || mapped[0] == opened[0]); i++) {
				Thread.sleep(50);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						mapped[0] = frame[0].getSelectedPathwayFrame();
					}
				});
			}
			assertTrue(mapped[0] != opened[0]);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
					// Paints the mapped canvas into an offscreen 400 by 400 image so its drawing
					// code runs before the frame and colors are checked.
					mapped[0].getCanvas().paint(image.getGraphics());
				}
			});
			assertTrue(frame[0].isShowing());
			ElementObject[] elements = mapped[0].getPathway().getElementArray();
			// HK1: 1.5, 2.5, -0.5 -> red, red, green side; GPI: -2.0, missing, 0.7
			Color[][] hk1 = elements[0].getRealBgColor();
			Color[][] gpi = elements[1].getRealBgColor();
			assertNotNull(hk1);
			assertEquals(3, hk1[0].length);
			assertTrue(hk1[0][1].getRed() > 200 && hk1[0][1].getGreen() == 0);
			assertTrue(hk1[0][2].getGreen() > 0 && hk1[0][2].getRed() == 0);
			assertTrue(gpi[0][0].getGreen() > 200 && gpi[0][0].getRed() == 0);
			assertEquals(Color.gray, gpi[0][1]);
			assertEquals(Color.white, elements[2].getRealBgColor()[0][0]);
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame[0].dispose();
				}
			});
		}
	}

	/** The element dialog's shape toggles: choosing another shape leaves that one chosen. */
	@Test
	public void chosenShapeStaysSelected() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final PathwayFrame[] frame = new PathwayFrame[1];
		final boolean[] selected = new boolean[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new PathwayFrame();
				// Circle is chosen first, so clicking rectangle must both select it and deselect
				// circle.
				frame[0].elementDialog.circleToggle.setSelected(true);
				frame[0].elementDialog.rectangleToggle.doClick();
				selected[0] = frame[0].elementDialog.rectangleToggle.isSelected();
				selected[1] = frame[0].elementDialog.circleToggle.isSelected();
				frame[0].dispose();
			}
		});
		assertTrue(selected[0]);
		assertFalse(selected[1]);
	}

	/** Line width back from 8 to 4 with the Normal line style enables Change Direction again. */
	@Test
	public void lineWidthBelowEightEnablesChangeDirection() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final boolean[] enabled = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				PathwayFrame frame = new PathwayFrame();
				// Width 8 is chosen first, then 4; the check is that Change Direction is enabled
				// once the width drops back below 8.
				frame.elementDialog.lineWidthCombo.setSelectedItem("8");
				frame.elementDialog.lineWidthCombo.setSelectedItem("4");
				enabled[0] = frame.elementDialog.changeDirectionButton.isEnabled();
				frame.dispose();
			}
		});
		assertTrue(enabled[0]);
	}

	/** Help > About shows the about box over the main frame. */
	@Test
	public void helpAboutShowsTheAboutBox() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final PathwayFrame[] frame = new PathwayFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new PathwayFrame();
				JMenuBar bar = frame[0].getJMenuBar();
				// The Help menu is taken as the last menu in the bar; its "About" item is clicked,
				// and the about box is then awaited.
				JMenu help = bar.getMenu(bar.getMenuCount() - 1);
				for (int i = 0; i < help.getItemCount(); i++)
					if ("About".equals(help.getItem(i).getText()))
						help.getItem(i).doClick();
			}
		});
		try {
			Window about = showing(PathwayFrame_AboutBox.class);
			// Besides its type and title, the about box must contain an "Ok" button somewhere in
			// its component tree.
			assertEquals("About", ((PathwayFrame_AboutBox) about).getTitle());
			assertNotNull(button((Container) about, "Ok"));
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame[0].dispose();
				}
			});
		}
	}

	/** Accept in Gene Details for an element without gene info gives it its own record; the other genes stay. */
	@Test
	public void geneDetailsOfElementWithoutGeneInfoGetItsOwnRecord() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final PathwayData pathway = new PathwayData(null, resource("hsa00010.xml").getPath(), false);
		pathway.getElementArray()[2].setMarked(true); // D-Glucose, element 3, has no gene info
		final PathwayFrame[] frame = new PathwayFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new PathwayFrame();
				// The label and accession are typed into the frame's element dialog, and after
				// Accept the new gene record carries "GLC" as its symbol.
				frame[0].elementDialog.elementLabelField.setText("GLC");
				frame[0].elementDialog.accessionField.setText("NM_000001");
			}
		});
		try {
			// the dialog is modal: it is opened later on the event thread, Accept once it shows
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Constructing the dialog shows it modally and blocks, so it is queued on the
					// event thread, and showing() waits for it.
					new GeneDetailsDialog(frame[0], pathway);
				}
			});
			final Window dialog = showing(GeneDetailsDialog.class);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					button((Container) dialog, "Accept settings").doClick();
				}
			});
			GeneInfoObject[] genes = pathway.getGenInfoArray();
			// The record count grows from 2 to 3; the new record is numbered 3 and the existing
			// first record keeps HK1.
			assertEquals(3, pathway.getGenInfoIndex());
			assertEquals("HK1", genes[0].getSymbolname());
			assertEquals(3, genes[2].getNumber());
			assertEquals("GLC", genes[2].getSymbolname());
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame[0].dispose();
				}
			});
		}
	}

	/** A command that writes much to standard error still ends, with its standard output returned. */
	@Test(timeout = 20000)
	public void shellCommandWithMuchErrorOutputEnds() throws Exception {
		// One million bytes go to standard error before "done" goes to standard output. If
		// standard error were not read, the child could block on a full pipe; the 20 s timeout
		// then fails the test.
		String output = IOUtils.execShellCommand(new String[] {"sh", "-c", "head -c 1000000 /dev/zero >&2; echo done"},
				tmp.getRoot().getPath());
		assertEquals("done\n", output);
	}

	/** New pathway: clicking the already chosen "default size" leaves "define size" open to choose. */
	@Test
	public void defaultSizeClickedAgainLeavesDefineSizeEnabled() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final boolean[] enabled = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Frame owner = new Frame();
				NewPathwayDialog dialog = new NewPathwayDialog(owner, "New Pathway", false);
				// "default size" is the choice already selected when the dialog opens; clicking it
				// again must not disable "define size".
				button(dialog, "default size").doClick();
				enabled[0] = button(dialog, "define size").isEnabled();
				dialog.dispose();
				owner.dispose();
			}
		});
		assertTrue(enabled[0]);
	}

	/** The pathway database's combined gene id library holds a gene's RefSeq and its GenBank accessions. */
	@Test
	public void combinedGeneIdLibraryHoldsRefSeqAndGenBank() throws Exception {
		Properties server = new Properties();
		// The server properties resource supplies the root directory, and the flat file store
		// under it is created if absent.
		server.load(PathwayEditorTest.class.getResourceAsStream("/ApplicationServer.properties"));
		File flatfiles = new File(server.getProperty("appserver.root.dir"), GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR);
		flatfiles.mkdirs();
		// Seven flat files are written. Only gene2refseq and gene2accession get a row, both for
		// taxon 9606 and gene 1; the others are empty.
		String[] names = {"gene2refseq", "gene2accession", "gene2unigene", "gene2go", "loc2cit", "gene2hCG", "enzyme"};
		String[] rows = {"9606\t1\tREVIEWED\tNM_130786.3\t-\tNP_570602.2\n", "9606\t1\t-\tAF414429.1\t-\tAAL07469.1\n",
			"", "", "", "", ""};
		try {
			for (int i = 0; i < names.length; i++) {
				FileWriter out = new FileWriter(new File(flatfiles, names[i]));
				out.write(rows[i]);
				out.close();
			}
			// maps[0] holds nucleotide and maps[1] protein accessions by gene id; the version
			// suffixes such as ".3" are dropped and RefSeq comes before GenBank, joined by a tab.
			HashMap[] maps = EXTERNAL_DB.getLocusLinkHashMaps(true, new String[] {"RefSeq (loc2ref) & GenBank (loc2acc)"});
			assertEquals(Arrays.asList("NM_130786", "AF414429"), Arrays.asList(((String) maps[0].get("1")).split("\t")));
			assertEquals(Arrays.asList("NP_570602", "AAL07469"), Arrays.asList(((String) maps[1].get("1")).split("\t")));
		} finally {
			// The flat files sit outside the temporary folder, so they are deleted here even when
			// an assertion fails.
			for (String name : names)
				new File(flatfiles, name).delete();
		}
	}

	/** The window of this type once it shows. */
	private static Window showing(Class type) throws Exception {
		// Checks all windows every 50 ms, up to 200 times (about 10 s), for one of the type that
		// is showing; otherwise it fails with the type's name.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	/**
	 * Searches the component tree depth first for a button whose text matches exactly and returns
	 * the first found, or null when none matches.
	 */
	private static AbstractButton button(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
			if (c instanceof Container && button((Container) c, text) != null)
				return button((Container) c, text);
		}
		return null;
	}
}
