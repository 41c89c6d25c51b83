/*
 * Exercises three chart paths. The Venn command is parsed like a command line and run with
 * System.out captured, then checked by the GIF it writes and the image-map areas it prints. The
 * hierarchical clustering runs on four rows with Bray-Curtis distance and is checked by its leaf
 * order. The GO compare chart is built from three terms, one of them without a group, and checked
 * by the paint of its bars.
 */
package at.ixdavan.genome.charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.biojava.cli.cmd.visualization.VennDiagramCreatorCommand;
import at.ixdavan.genome.charts.hcl.BrayCurtisDistanceFunction;
import at.ixdavan.genome.charts.hcl.HCL;
import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;
import at.ixdavan.genome.cytoscapeplugin.swing.GOCompareChart;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.jfree.chart.ChartPanel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Venn diagram command and the clustering behind the hierarchical clustering chart.
 */
public class ChartsTest {

	/**
	 * A fresh folder for each test holds the Venn input and the GIF it writes, and is removed
	 * after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void vennDiagramCommandDrawsAndMapsEachRegion() throws Exception {
		File input = tmp.newFile("venn.txt");
		// counts of the subsets: none (the total), A only, B only, A and B
		Files.write(input.toPath(), "A,B\n10 3 4 3\n".getBytes(StandardCharsets.UTF_8));
		File gif = new File(tmp.getRoot(), "venn.gif");

		VennDiagramCreatorCommand command = new VennDiagramCreatorCommand();
		Options options = command.getCommandSpecificOptions();
		// Parses the arguments against the command's own options, so -i and -o are read as the
		// command declares them.
		CommandLine line = new BasicParser().parse(options, new String[] {"-i", input.getPath(), "-o", gif.getPath()});
		// System.out is swapped for a buffer to catch the image map the command prints. The
		// finally block puts the old stream back even when the command throws, so later output
		// still reaches the console.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// A successful run is expected to return null.
			assertNull(command.executeCommand(line, options));
		} finally {
			System.setOut(out);
		}

		BufferedImage image = ImageIO.read(gif);
		assertEquals(800, image.getWidth());
		String map = printed.toString("UTF-8");
		// Each area's link carries a selected list of flags, A then B, so 1;0 is A only and 1;1
		// the overlap. Its title carries that region's count from the input line.
		assertTrue(map, map.contains("href=\"http://venn.example?selected=1;0&amp;incl=true\" title=\"A: 3\""));
		assertTrue(map, map.contains("href=\"http://venn.example?selected=0;1&amp;incl=true\" title=\"B: 4\""));
		assertTrue(map, map.contains("href=\"http://venn.example?selected=1;1&amp;incl=true\" title=\"A, B: 3\""));
	}

	@Test
	public void clusteringPutsSimilarRowsSideBySide() {
		// Bray-Curtis distance is the sum of absolute differences over the sum of both rows. Rows
		// 0 and 2 give 2/30 ≈ 0.07, rows 1 and 3 give 3/21 ≈ 0.14 and rows 0 and 1 give 24/26 ≈
		// 0.92, so the two pairs merge before anything else.
		FloatMatrix data = new FloatMatrix(new float[][] {{10, 0, 5}, {0, 10, 1}, {9, 1, 5}, {1, 9, 0}});
		HCL hcl = new HCL(data);
		hcl.setDistanceFunction(new BrayCurtisDistanceFunction());
		hcl.setMethod(0);
		hcl.calculateHCLTask();
		// The leaf order puts each close pair side by side: 0 next to 2, 1 next to 3.
		assertArrayEquals(new int[] {0, 2, 1, 3}, hcl.getLeafOrderGenes());
		// three merges: the two pairs first, the root last
		int[] order = hcl.getNodeOrder();
		assertEquals(6, order[2]);
		assertTrue(hcl.getHeight()[order[0]] >= hcl.getHeight()[order[2]]);
	}

	@Test
	public void compareChartKeepsEachTermsGroupColourWhenATermHasNoGroup() {
		// Set on the instance getInstance returns and not reset here, so it outlives this test.
		ClueGOProperties.getInstance().setProperty("goGroup", "true");
		SortedMap<Integer, ClueGOTerm> terms = new TreeMap<Integer, ClueGOTerm>();
		SortedMap<String, SortedSet<String>> groups = new TreeMap<String, SortedSet<String>>();
		// Only GO:1 and GO:3 belong to Group0; GO:2 is in no group.
		groups.put("Group0", new TreeSet<String>(Arrays.asList("GO:1", "GO:3")));
		// One colour per term in order; the null leaves term 2 without a group colour.
		Color[] colours = {Color.blue, null, Color.green};
		for (int i = 1; i <= 3; i++) {
			TreeMap<String, String> genes = new TreeMap<String, String>();
			genes.put("A", "a");
			ClueGOTerm term = new ClueGOTerm("GO:" + i, "term" + i, "GO_BiologicalProcess", new TreeSet<Integer>(Arrays.asList(3)), genes, genes, genes, 1, 1, 1);
			if (colours[i - 1] != null)
				term.getGoGroups().put("Group0", colours[i - 1]);
			terms.put(i, term);
		}
		GOCompareChart chart = new GOCompareChart("compare", terms, groups);
		// the third term's bars are green; the ungrouped second term's are not
		assertEquals(Color.green, ((ChartPanel) chart.getChartPanel()).getChart().getCategoryPlot().getRenderer().getItemPaint(1, 2));
		assertTrue(!Color.green.equals(((ChartPanel) chart.getChartPanel()).getChart().getCategoryPlot().getRenderer().getItemPaint(1, 1)));
	}
}
