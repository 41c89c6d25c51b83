/*
 * Builds a ClueGO term network in Cytoscape from the three test terms and checks its nodes, edges,
 * names, log and regulation attributes. The ontology comes from test.obo on the class path, and
 * each term's significance is computed first. Groups, colours and a selection are then set by hand
 * before the terms go to ClueGO in position order, together with a KappaScoreGrouping over the
 * same terms. The network task runs through Cytoscape's TaskManager. The results are read from
 * ClueGO's node and edge tables and from Cytoscape's global network set and edge attributes.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGO;
import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOTestTerms;
import at.ixdavan.genome.cytoscapeplugin.cluego.grouping.ClueGOStatistics;
import at.ixdavan.genome.cytoscapeplugin.cluego.grouping.KappaScoreGrouping;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTermExtended;
import at.ixdavan.genome.cytoscapeplugin.obo.OBOReaderDriver;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;

import java.awt.Color;
import java.util.Arrays;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The term network of a small gene list: one node per term, an edge where the kappa score reaches
 * the threshold, with the regulation the ontology names.
 */
public class ClueGONetworkTest {

	@Test
	public void nodesAndEdgesOfASmallGeneList() throws Exception {
		// The driver below reads from the class path when its last argument is true, under the
		// folder this property names, so test.obo is found as /cluego/test.obo.
		ClueGOProperties.getInstance().setProperty("jarSourcePath", "/cluego");
		OBOReaderDriver obo = new OBOReaderDriver(null, "test.obo", true);
		SortedMap<String, ClueGOTermExtended> terms = ClueGOTestTerms.terms();
		// Significance is computed on the same term objects that the result map and the kappa
		// grouping receive below.
		ClueGOStatistics.calculateSignificanceForAGoTerm(terms, ClueGOTestTerms.GENES_IN_GO, null);
		terms.get("GO:0000003").getGoGroups().put("Group0", Color.RED);
		terms.get("GO:0000004").getGoGroups().put("Group0", Color.RED);
		terms.get("GO:0000002").getGoGroups().put("Group1", Color.BLUE);
		terms.get("GO:0000003").setSelected(true);
		// Positions start at 1 and follow the sorted term IDs: 1 is GO:0000002, 2 is GO:0000003
		// and 3 is GO:0000004.
		SortedMap<Integer, ClueGOTerm> result = new TreeMap<Integer, ClueGOTerm>();
		int position = 1;
		for (ClueGOTerm term : terms.values())
			result.put(position++, term);
		TreeSet<String> genes = new TreeSet<String>(Arrays.asList("a", "b", "c", "d", "e"));
		ClueGO clueGO = new ClueGO(result, new KappaScoreGrouping(terms), obo, genes, genes, new TreeSet<String>());

		// executeTask reports whether the network task finished successfully; a failure inside the
		// task shows up here as false.
		assertTrue(TaskManager.executeTask(clueGO.getClueGONetwork(), new JTaskConfig()));

		// The analysis counter is appended to the network name, node IDs, edge keys and attribute
		// names, so each run in the same session gets names of its own.
		String counter = ClueGOProperties.getInstance().getAnalysisCounter();
		assertEquals("ClueGO Results for Analysis" + counter + " (Kappa:0.3)", clueGO.getPertainingNetworkName());
		CyNetwork network = null;
		// Cytoscape keeps every network of the session; the loop picks the one whose title equals
		// the name ClueGO reports.
		for (CyNetwork each : Cytoscape.getNetworkSet())
			if (each.getTitle().equals(clueGO.getPertainingNetworkName()))
				network = each;
		assertTrue(network != null);

		// one node row per term, keyed by the GO number
		assertEquals("[2, 3, 4]", clueGO.getAllNodeTableData().keySet().toString());
		assertTrue(clueGO.getAllNodeTableData().get(3).startsWith("GO:0000003\tGO_BiologicalProcess\tapoptosis\t[3]\t[Group0]\t4\t"));
		// only apoptosis and its regulation share enough genes (kappa 0.545 >= 0.3); the edge is
		// kept under both directions
		assertEquals(2, clueGO.getAllEdgeTableData().size());
		// Edge keys carry the counter on both node IDs, while the first column of the row shows
		// the IDs without it.
		String edge = "GO:0000004" + counter + " (term-term) GO:0000003" + counter;
		String[] row = clueGO.getAllEdgeTableData().get(edge).trim().split("\t");
		assertEquals("GO:0000004 (term-term) GO:0000003", row[0]);
		// (0.8 - 0.56) / 0.44 = 0.5454..., the same kappa that KappaScoreGroupingTest computes for
		// this pair.
		assertEquals((0.8 - 0.56) / 0.44, Double.parseDouble(row[1]), 1e-9);
		assertTrue(clueGO.getClueGOLogging().contains("#GO Terms: 3"));
		assertTrue(clueGO.getClueGOLogging().contains("#GO Term Connections: 1"));

		// "regulation of apoptosis" regulates "apoptosis" in the ontology
		assertTrue(Arrays.asList(Cytoscape.getEdgeAttributes().getAttributeNames()).contains("Regulates Target" + counter));
		assertFalse(Arrays.asList(Cytoscape.getEdgeAttributes().getAttributeNames()).contains("Regulates Source" + counter));
	}
}
