/*
 * Checks KappaScoreGrouping and HierarchicalGrouping on the shared ClueGOTestTerms set of three
 * terms over genes A to E. The first test computes kappa from each pair's gene memberships and
 * reads back the saved gene-by-term matrix. The second groups terms by common parents, with a bare
 * ClueGO serving as listener, log and stop switch.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGO;
import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOTestTerms;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTermExtended;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Kappa scores between terms from their list genes, and the grouping of terms by shared parents.
 */
public class KappaScoreGroupingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void kappaScoresFromTheBinaryGeneTermMatrix() throws Exception {
		KappaScoreGrouping kappa = new KappaScoreGrouping(ClueGOTestTerms.terms());
		// genes A..E; {A,B,C,D} vs {B,C,D}: observed 4/5, by chance 14/25
		assertEquals((0.8 - 0.56) / 0.44, kappa.getKappaStatisticAtTermIDs("GO:0000003", "GO:0000004"), 1e-9);
		// {A,B,C,D} vs {A,E}: observed 1/5, by chance 11/25
		assertEquals((0.2 - 0.44) / 0.56, kappa.getKappaStatisticAtTermIDs("GO:0000003", "GO:0000002"), 1e-9);
		// A term against itself agrees on all five genes, so observed agreement is 1 and (1 - pe)
		// / (1 - pe) gives 1 whatever the chance term.
		assertEquals(1.0, kappa.getKappaStatisticAtTermIDs("GO:0000002", "GO:0000002"), 1e-9);

		// The matrix file goes into the rule's temporary folder, which is removed after the test.
		File matrix = folder.newFile("BinaryGeneTermMatrix.txt");
		kappa.saveBinaryGeneTermMatrix(matrix.getPath());
		List<String> lines = Files.readAllLines(matrix.toPath());
		// The header starts with Gene, then lists the term IDs in sorted order; row A reads 1, 1,
		// 0 because A is in GO:0000002 {A,E} and GO:0000003 but not in GO:0000004.
		assertEquals("Gene\tGO:0000002\tGO:0000003\tGO:0000004", lines.get(0));
		assertEquals("A\t1\t1\t0", lines.get(1));
		// Six lines: the header plus one row for each of the genes A to E.
		assertEquals(6, lines.size());
	}

	@Test
	public void termsSharingEnoughParentsFormAGroup() {
		SortedMap<String, ClueGOTermExtended> terms = ClueGOTestTerms.terms();
		// With no data, this ClueGO serves as the registered action and progress listener; the
		// later asserts read its log and set its run status.
		ClueGO run = new ClueGO(null, null, null, null, null, null);
		HierarchicalGrouping grouping = new HierarchicalGrouping();
		grouping.addClueGOActionListener(run);
		grouping.addClueGOProgressListener(run);

		// at least 2 common parents, at most 1 different one
		SortedMap<String, SortedSet<String>> groups = grouping.createHierarchicalGroups(terms, 2, 1);

		// Terms left out of every group are collected under the key None, beside the numbered
		// groups.
		assertEquals("[GO:0000003, GO:0000004]", groups.get("Group0").toString());
		assertEquals("[GO:0000002]", groups.get("None").toString());
		assertEquals(2, groups.size());
		assertTrue(run.getClueGOLogging().contains("Final Hierarchical groups = 1"));

		// a stopped run returns at once
		run.setClueGORunStatus(true);
		// The stop flag is set on the registered listener, so a second call on the same grouping
		// gives an empty map instead of groups.
		assertTrue(grouping.createHierarchicalGroups(terms, 2, 1).isEmpty());
	}
}
