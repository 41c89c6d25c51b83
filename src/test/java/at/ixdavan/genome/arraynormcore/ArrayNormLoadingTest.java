/*
 * Tests the two slide loaders, the project loading and normalisation, and the Plots menu, reading
 * example files under DIR and writing edited copies to a temporary folder. The loader tests parse
 * Agilent and ArrayVision example files and check spots, grid, channels, flags, and failures on
 * broken input. The project tests parse the project XML into an ExperimentData, check the log
 * ratios before and after global median normalisation, and save and reread the project to keep its
 * id arrays. The GUI test opens the same project in the main frame and clicks each Plots item.
 */
package at.ixdavan.genome.arraynormcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.arraynormcore.dataio.AgilentLoader;
import at.ixdavan.genome.arraynormcore.dataio.ArrayVisionLoader;
import at.ixdavan.genome.arraynormcore.microarrayobjects.ExperimentData;
import at.ixdavan.genome.arraynormcore.microarrayobjects.MicroArrayData;
import at.ixdavan.genome.arraynormcore.plot.ArrayViewer;
import at.ixdavan.genome.arraynormgui.gui.ArrayNormGUI;
import at.ixdavan.genome.arraynormgui.xml.ArrayNormExperimentHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ArrayNorm: the two file loaders, and the experiment they feed, with its background correction
 * and global median normalisation, opened from a project file as the main frame opens it; the
 * plots of its Plots menu.
 */
public class ArrayNormLoadingTest
{
    /**
     * Relative to the working directory, so the tests find their files only when run from the
     * folder that holds 021_genome.
     */
    static final String DIR = "021_genome/src/main/resources/arraynorm/";

    /**
     * JUnit makes a new folder before each test and deletes it after, so edited copies never touch
     * the example files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the six-entry info vector the loaders take, as a new Vector on each call so that no
     * two loads share one.
     */
    private static Vector infoSet()
    {
        Vector info = new Vector();
        info.add(new int[] {0, 0});
        info.add(null);
        info.add(new boolean[] {false, false, true});
        info.add("slide");
        info.add("");
        info.add(null);
        return info;
    }

    @Test
    public void agilentLoaderReadsGridChannelsControlsAndFlags()
    {
        MicroArrayData slide = new AgilentLoader().loadFile(new File(DIR + "agilent_example.txt"), infoSet());
        assertEquals(8, slide.num_spots_);
        assertEquals(420f, slide.getF635median_()[0], 0f);
        assertEquals(20f, slide.getB532median_()[0], 0f);
        // Index 2 holds spot 3, one of the spots 3, 4, 7 and 8 that lie in bloc 2.
        assertEquals(2, slide.meta_bloc_[2]);
        assertEquals(2, slide.row_[4]);
        assertEquals("CP_GENE3", slide.gene_name_[2]);
        assertEquals("NM_00008", slide.gene_id_[7]);
        // p-value of the log ratio above 0.05, and red foreground below its background: bad spots
        assertEquals(-100, slide.flag_[5]);
        assertEquals(-100, slide.flag_[6]);
        // The bad spot's red median reads NaN here, while the original matrix keeps 820 (see
        // originalMatrixKeepsTheValuesOfBadSpots).
        assertTrue(Float.isNaN(slide.getF635median_()[5]));
        assertEquals(0, slide.flag_[7]);
    }

    /** A file without a column that the loader reads is refused, also after a file that had it. */
    @Test
    public void agilentFileWithoutAColumnIsNotReadWithTheColumnsOfAnEarlierFile() throws Exception
    {
        // Loading the full file first, in the same run, is what makes the later null mean that the
        // column positions of this load were not reused.
        assertNotNull(new AgilentLoader().loadFile(new File(DIR + "agilent_example.txt"), infoSet()));
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(new File(DIR + "agilent_example.txt").toPath()))
        {
            // The column is removed from the header and from every data line alike, so only that
            // one column differs from the example file.
            List<String> cols = new ArrayList<String>(Arrays.asList(line.split("\t")));
            if (cols.size() > 14)
                cols.remove(14); // PValueLogRatio
            lines.add(String.join("\t", cols));
        }
        File noPValues = tmp.newFile("no_pvalues.txt");
        Files.write(noPValues.toPath(), lines);
        assertNull(new AgilentLoader().loadFile(noPValues, infoSet()));
    }

    /** A data line with a field that is no number fails the load of either loader, rather than leaving its row zero. */
    @Test
    public void aFieldThatIsNoNumberFailsTheLoad() throws Exception
    {
        File agilent = tmp.newFile("agilent_bad.txt");
        // ISO-8859-1 maps each byte to one char and back, so every byte but the replaced field is
        // written unchanged.
        Files.write(agilent.toPath(), new String(Files.readAllBytes(new File(DIR + "agilent_example.txt").toPath()), "ISO-8859-1")
            .replace("\t820\t", "\tn/a\t").getBytes("ISO-8859-1"));
        assertNull(new AgilentLoader().loadFile(agilent, infoSet()));

        File cy5 = tmp.newFile("bad_cy5.txt");
        Files.write(cy5.toPath(), new String(Files.readAllBytes(new File(DIR + "arrayvision_example_cy5.txt").toPath()), "ISO-8859-1")
            .replace("AV2\t220", "AV2\tn/a").getBytes("ISO-8859-1"));
        // The copy next to bad_cy5.txt gives the loader its cy3 file, so the n/a field is the only
        // reason the load can return null.
        Files.copy(new File(DIR + "arrayvision_example_cy3.txt").toPath(), new File(tmp.getRoot(), "bad_cy3.txt").toPath());
        assertNull(new ArrayVisionLoader().loadFile(cy5, infoSet()));
    }

    /** Bad spots are NaN in the slide only: the original matrix keeps the values read. */
    @Test
    public void originalMatrixKeepsTheValuesOfBadSpots()
    {
        MicroArrayData slide = new AgilentLoader().loadFile(new File(DIR + "agilent_example.txt"), infoSet());
        // Spot 6 (index 5) is flagged bad: NaN in DataMatrix_, but 820 and 220 in the original
        // matrix.
        assertTrue(Float.isNaN(slide.DataMatrix_[5][0]));
        assertEquals(820f, slide.getOriginalMatrix()[5][0], 0f);
        assertEquals(220f, slide.getOriginalMatrix()[5][2], 0f);
    }

    /** Sorting a slide with bad (NaN) spots ends, and each spot keeps its bloc and id. */
    @Test(timeout = 30000)
    public void quickSortOfASlideWithBadSpotsMovesTheBlocsWithTheSpots()
    {
        MicroArrayData slide = new AgilentLoader().loadFile(new File(DIR + "agilent_example.txt"), infoSet());
        // Sorts all spots on column 0, which holds NaN for the bad spots.
        slide.quickSortEntire(0);
        // Float.compare puts NaN above every number, so the order check passes only if the NaN
        // spots end up last.
        float last = Float.NEGATIVE_INFINITY;
        for (int s = 0; s < slide.num_spots_; s++)
        {
            assertTrue(Float.compare(last, slide.DataMatrix_[s][0]) <= 0);
            last = slide.DataMatrix_[s][0];
            // Ids such as "NM_00008" give the spot number from their digits after the third
            // character, here 8. Before sorting, spot n sits at index n-1.
            int spot = Integer.parseInt(slide.gene_id_[s].substring(3));
            assertEquals(slide.gene_id_[s], spot, slide.index_[s]);
            // Only spots 3, 4, 7 and 8 belong to bloc 2. A sort that moved values but not blocs
            // would break this.
            assertEquals(slide.gene_id_[s], spot == 3 || spot == 4 || spot == 7 || spot == 8 ? 2 : 1, slide.meta_bloc_[s]);
        }
    }

    @Test
    public void arrayVisionLoaderMergesTheCy3FileAndFindsTheGrid()
    {
        // Only the cy5 file is named; the green channel checked below comes from its cy3 partner.
        MicroArrayData slide = new ArrayVisionLoader().loadFile(new File(DIR + "arrayvision_example_cy5.txt"), infoSet());
        assertEquals(4, slide.num_spots_);
        assertEquals("AV2", slide.gene_id_[1]);
        assertEquals(220f, slide.getF635median_()[1], 0f);
        assertEquals(120f, slide.getF532median_()[1], 0f);
        // AV2 at column 2, row 1 and the fourth spot at row 2 show a grid of two rows of two.
        assertEquals(2, slide.column_[1]);
        assertEquals(1, slide.row_[1]);
        assertEquals(2, slide.row_[3]);
    }

    @Test
    public void projectLoadsAndGlobalMedianNormalisationCentresTheLogRatios() throws Exception
    {
        // project[0] is the slide table and project[1] the info vector that ExperimentData and
        // saveProject take.
        Object[] project = ArrayNormExperimentHandler.parseProjectFile(new File(DIR + "agilent-project.xml"));
        ExperimentData exp = new ExperimentData(null, (Object[][]) project[0], (Vector) project[1], false);
        assertEquals(2, exp.num_slides_);
        ExperimentData.ExpClass cl = exp.experiment_class_[0];
        assertEquals(1, cl.num_normal_slides_);
        assertEquals(1, cl.num_dysw_slides_);
        // background corrected: 420-20 over 120-20, on the dye swapped slide as well
        assertEquals(2f, exp.final_exp_log2_ratios_[0][0], 1e-5f);
        assertEquals(2f, exp.final_exp_log2_ratios_[1][0], 1e-5f);
        assertEquals(1, exp.is_experiment_ctrl_spot_[2]);

        exp.normalizeGlobalMedian();
        // The first spot goes from 2 to 1, so normalisation took 1 off each ratio. Indices 5 and 6
        // are the bad spots and stay NaN. JUnit's float assertEquals counts NaN as equal to NaN.
        float[] expected = {1f, 0f, 0f, -1f, -2f, Float.NaN, Float.NaN, 0f};
        for (int slide = 0; slide < 2; slide++)
            for (int s = 0; s < expected.length; s++)
                assertEquals(expected[s], exp.final_exp_log2_ratios_[slide][s], 1e-5f);
        // The history records both steps, in the order they were applied.
        assertEquals("bkgrd corrected, global median normalized", cl.class_histo_.getNettoHistoryString());
    }

    @Test
    public void savedProjectKeepsItsMarsIds() throws Exception
    {
        Object[] project = ArrayNormExperimentHandler.parseProjectFile(new File(DIR + "agilent-project.xml"));
        Vector info = (Vector) project[1];
        // The project file leaves the first entry of info 9 empty; the save must keep it null
        // rather than write a number.
        assertNull(((Long[]) info.get(9))[0]);
        ((Long[]) info.get(8))[0] = new Long(7);
        ((Long[]) info.get(9))[1] = new Long(42);
        File saved = tmp.newFile("saved.xml");
        // saveProject returns 0 here on success; the file is then parsed again from disk.
        assertEquals(0, ArrayNormExperimentHandler.saveProject((Object[][]) project[0], info, saved));
        Vector reread = (Vector) ArrayNormExperimentHandler.parseProjectFile(saved)[1];
        assertEquals(new Long(7), ((Long[]) reread.get(8))[0]);
        assertNull(((Long[]) reread.get(9))[0]);
        assertEquals(new Long(42), ((Long[]) reread.get(9))[1]);
        // Entry 7 must also come back from the saved file.
        assertNotNull(reread.get(7));
    }
    /** Each item of the Plots menu opens windows that are shown on the desktop, each with its plot. */
    @Test
    public void eachPlotOfThePlotsMenuIsShownInItsWindow() throws Exception
    {
        // Skipped, not failed, where there is no display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final ArrayNormGUI[] gui = new ArrayNormGUI[1];
        // The frame is built and the project opened on the event thread, and this call waits until
        // that is done.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                gui[0] = new ArrayNormGUI();
                gui[0].setVisible(true);
                gui[0].openProject(new File(DIR + "agilent-project.xml"));
            }
        });
        try
        {
            // Polls every 100 ms, for up to 30 s, until the experiment is set and the cursor is
            // back to default. On timeout the loop ends, and the test fails at the checks below.
            long end = System.currentTimeMillis() + 30000;
            while ((gui[0].experiment_ == null || gui[0].getCursor().getType() != Cursor.DEFAULT_CURSOR)
                && System.currentTimeMillis() < end)
                Thread.sleep(100);
            // Menu 2 of the menu bar is the Plots menu.
            final JMenu plots = gui[0].getJMenuBar().getMenu(2);
            for (int i = 0; i < plots.getItemCount(); i++)
            {
                final int item = i;
                // Frames open before the click are remembered so that only those the click adds
                // are checked.
                final List<JInternalFrame> before = Arrays.asList(gui[0].desktop_base_.getAllFrames());
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        plots.getItem(item).doClick();
                    }
                });
                // An empty task waits until the events queued before it, such as those the click's
                // handlers posted, have run, so the new frames exist before counting.
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                    }
                });
                int opened = 0;
                for (JInternalFrame frame : gui[0].desktop_base_.getAllFrames())
                {
                    if (before.contains(frame))
                        continue;
                    opened++;
                    String plot = plots.getItem(item).getText() + ": " + frame.getTitle();
                    assertTrue(plot, frame.isShowing());
                    assertTrue(plot, hasPlot(frame.getContentPane()));
                }
                // Every item must open at least one new frame.
                assertTrue(plots.getItem(item).getText(), opened > 0);
            }
        }
        finally
        {
            // Disposed in finally, so a failed check does not leave the frame open.
            gui[0].dispose();
        }
    }

    /**
     * Searches the whole component tree, at any depth, for a ChartPanel that holds a chart or for
     * an ArrayViewer.
     */
    private static boolean hasPlot(Container container)
    {
        for (Component c : container.getComponents())
            if ((c instanceof ChartPanel && ((ChartPanel) c).getChart() != null) || c instanceof ArrayViewer
                || (c instanceof Container && hasPlot((Container) c)))
                return true;
        return false;
    }
}
