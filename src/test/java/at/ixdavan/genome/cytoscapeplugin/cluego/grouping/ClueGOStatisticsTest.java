/*
 * Runs the term and group significance calculations on the three terms from ClueGOTestTerms, with
 * 20 annotated genes and 5 list genes. It compares the p-values and corrections stored on the
 * terms with hand-computed hypergeometric sums. The test to use and its options are read from the
 * shared ClueGOProperties instance, so each test sets what it needs and the After method restores
 * the defaults.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOTestTerms;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTermExtended;

import java.awt.Color;
import java.util.Arrays;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;

/**
 * Fisher's exact test per term and per group, the ranks and the three corrections. Expected
 * values are hypergeometric sums over C(20,5) = 15504 tables.
 */
public class ClueGOStatisticsTest {

	/**
	 * Fractions over 15504 are exact, so the tolerance only absorbs floating-point rounding.
	 */
	private static final double EPS = 1e-9;

	@After
	public void defaults() {
		// ClueGOProperties is one shared instance, and without this reset one test's settings
		// would carry into the next.
		ClueGOProperties.getInstance().setProperty("statisticalTest", "Enrichment (Right-sided hypergeometric test)");
		ClueGOProperties.getInstance().setProperty("useMidPValues", "false");
		ClueGOProperties.getInstance().setProperty("useDoublingForTwoSidedTest", "false");
	}

	@Test
	public void termPValuesRanksAndCorrections() throws Exception {
		SortedMap<String, ClueGOTermExtended> terms = ClueGOTestTerms.terms();
		ClueGOStatistics.calculateSignificanceForAGoTerm(terms, ClueGOTestTerms.GENES_IN_GO, null);

		ClueGOTerm apoptosis = terms.get("GO:0000003"); // 4 of 5 list genes, 6 in term
		ClueGOTerm death = terms.get("GO:0000002"); // 2 of 5, 8 in term
		ClueGOTerm regulation = terms.get("GO:0000004"); // 3 of 5, 4 in term
		// Right-sided P(X >= 4) with 6 term genes is C(6,4)C(14,1) + C(6,5) = 210 + 6 = 216
		// tables.
		assertEquals(216 / 15504.0, apoptosis.getTermPvalue(), EPS);
		// P(X >= 2) with 8 term genes is 15504 minus the 792 tables with no term gene and the 3960
		// with one.
		assertEquals(10752 / 15504.0, death.getTermPvalue(), EPS);
		// P(X >= 3) with 4 term genes is C(4,3)C(16,2) + C(4,4)C(16,1) = 480 + 16 = 496 tables.
		assertEquals(496 / 15504.0, regulation.getTermPvalue(), EPS);

		// ranks 1, 3, 2 of 3 tests
		double p = regulation.getTermPvalue();
		// For n = 3 and rank 2, Bonferroni multiplies by n, Holm by n - rank + 1 = 2 and Benjamini
		// by n / rank = 1.5.
		assertEquals(3 * p, regulation.getBonferroniTermCorrection(), EPS);
		assertEquals(2 * p, regulation.getHolmTermCorrection(), EPS);
		assertEquals(1.5 * p, regulation.getBenjaminiTermCorrection(), EPS);
		// 3 × 10752 / 15504 is about 2.08, which is capped at 1.
		assertEquals(1.0, death.getBonferroniTermCorrection(), EPS);
		assertEquals(death.getTermPvalue(), death.getHolmTermCorrection(), EPS);
		assertEquals(death.getTermPvalue(), death.getBenjaminiTermCorrection(), EPS);
		assertEquals(3 * apoptosis.getTermPvalue(), apoptosis.getHolmTermCorrection(), EPS);
	}

	@Test
	public void theConfiguredTestIsUsed() throws Exception {
		ClueGOProperties.getInstance().setProperty("statisticalTest", "Depletion (Left-sided hypergeometric test)");
		SortedMap<String, ClueGOTermExtended> terms = ClueGOTestTerms.terms();
		ClueGOStatistics.calculateSignificanceForAGoTerm(terms, ClueGOTestTerms.GENES_IN_GO, null);
		// P(X <= 2) for the term with 2 of 5: 792 + 3960 + C(8,2)C(12,3) = 6160
		assertEquals((792 + 3960 + 6160) / 15504.0, terms.get("GO:0000002").getTermPvalue(), EPS);

		// two-sided by doubling the smaller one-sided p-value, with mid-p-values
		ClueGOProperties.getInstance().setProperty("statisticalTest", "Enrichment/Depletion (Two-sided hypergeometric test)");
		ClueGOProperties.getInstance().setProperty("useDoublingForTwoSidedTest", "true");
		ClueGOProperties.getInstance().setProperty("useMidPValues", "true");
		ClueGOStatistics.calculateSignificanceForAGoTerm(terms, ClueGOTestTerms.GENES_IN_GO, null);
		// Right mid-p is P(X = 5) plus half of P(X = 4), that is (6 + 105) / 15504, doubled
		// because it is the smaller side.
		assertEquals(2 * (6 + 210 / 2.0) / 15504.0, terms.get("GO:0000003").getTermPvalue(), EPS);

		// an unknown test name leaves the p-value NaN
		ClueGOProperties.getInstance().setProperty("statisticalTest", "none");
		ClueGOStatistics.calculateSignificanceForAGoTerm(terms, ClueGOTestTerms.GENES_IN_GO, null);
		assertTrue(terms.get("GO:0000003").getTermPvalue().isNaN());
	}

	@Test
	public void groupPValueFromTheUnionOfItsTermsGenes() throws Exception {
		SortedMap<String, ClueGOTermExtended> terms = ClueGOTestTerms.terms();
		terms.get("GO:0000003").getGoGroups().put("Group0", Color.RED);
		terms.get("GO:0000004").getGoGroups().put("Group0", Color.RED);
		terms.get("GO:0000002").getGoGroups().put("None", Color.WHITE);
		// The group calculation takes the terms as an ordered result keyed by position 1 to 3, as
		// well as the map by ID.
		SortedMap<Integer, ClueGOTerm> result = new TreeMap<Integer, ClueGOTerm>();
		int position = 1;
		for (ClueGOTerm term : terms.values())
			result.put(position++, term);
		SortedMap<String, SortedSet<String>> groups = new TreeMap<String, SortedSet<String>>();
		groups.put("Group0", new TreeSet<String>(Arrays.asList("GO:0000003", "GO:0000004")));
		groups.put("None", new TreeSet<String>(Arrays.asList("GO:0000002")));

		ClueGOStatistics.calculateSignificanceForAGoGroup(result, terms, groups, ClueGOTestTerms.GENES_IN_GO, null);

		// group genes A B C D F G N (7), list genes A B C D: P(X >= 4) = (35*13 + 21) / 15504
		ClueGOTerm apoptosis = terms.get("GO:0000003");
		assertEquals(476 / 15504.0, apoptosis.getGoGroupPValue("Group0"), EPS);
		assertEquals(apoptosis.getGoGroupPValue("Group0"), terms.get("GO:0000004").getGoGroupPValue("Group0"), EPS);
		// Group0 is the only group given a number, so Benjamini's n / rank is 1 / 1 and leaves its
		// p-value unchanged, while the group named None gets NaN.
		assertEquals(476 / 15504.0, apoptosis.getBenjaminiGroupCorrection("Group0"), EPS);
		assertTrue(terms.get("GO:0000002").getGoGroupPValue("None").isNaN());
	}
}
