/*
 * Reads a two-line text file (comma-separated group names, then space-separated integer counts),
 * builds an IncidenceDataset and a VennDiagram from them, and shows the chart in a Swing frame.
 */
package at.ixdavan.genome.charts.venn;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JFrame;

import org.jfree.chart.ChartPanel;
import org.junit.Test;

public class VennDiagramTest {

	@Test
	public void testVennDiagramStringIncidenceDataset() {
		try {
			FileInputStream fstream = new FileInputStream("D:\\sliki\\out_res.txt");
			
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] group_names;
			String[] counts_str;
			Integer[] counts;
			String line;

			// group names
			line = br.readLine();
			group_names = line.split(",");

			line = br.readLine();
			// Counts are split on single spaces, so each token must parse as an int; for example
			// "3 5 2" gives {3, 5, 2}.
			counts_str = line.split(" ");

			// Close the input stream
			br.close();
			in.close();
			fstream.close();
			
			counts = new Integer[counts_str.length];
			
			for(int i=0;i<counts_str.length;i++){
				counts[i] = Integer.parseInt(counts_str[i]);
			}
			
			IncidenceDataset dataset = new IncidenceDataset(group_names, counts);
			VennDiagram chart = new VennDiagram(dataset);
			chart.setTitle("Alignment Comparisment");
			ChartPanel pan = new ChartPanel(chart);
			JFrame f = new JFrame();
			f.add(pan);
			f.setVisible(true);
		} catch (Exception e) {
		}
	}
}
