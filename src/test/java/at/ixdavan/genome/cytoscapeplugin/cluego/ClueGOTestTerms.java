package at.ixdavan.genome.cytoscapeplugin.cluego;

import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTermExtended;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A small gene list (A..E, all found in GO among 20 annotated genes) and its terms.
 */
public class ClueGOTestTerms {

	/**
	 * This is the population size of the hypergeometric tests; every expected p-value divides by
	 * C(20,5) = 15504.
	 */
	public static final int GENES_IN_GO = 20;
	/**
	 * This is passed both as the list size and as the list genes found in GO, since all of A..E
	 * are annotated.
	 */
	public static final int LIST_GENES_IN_GO = 5;

	/**
	 * @param allGenes every gene of the term
	 * @param found the list genes among them
	 */
	public static ClueGOTermExtended term(String goID, String name, String allGenes, String found, String parents) {
		SortedMap<String, String> all = genes(allGenes);
		SortedMap<String, String> fromList = genes(found);
		// The parents are split on single spaces, so each space-separated ID becomes one parent.
		return new ClueGOTermExtended(goID, name, "GO_BiologicalProcess", new TreeSet<Integer>(Arrays.asList(3)), all, fromList,
				new TreeMap<String, String>(), LIST_GENES_IN_GO, LIST_GENES_IN_GO, 0,
				new TreeSet<String>(Arrays.asList(parents.split(" "))), new ArrayList<String>());
	}

	/** "A B" gives ID "A" with symbol "a", ... */
	private static SortedMap<String, String> genes(String ids) {
		SortedMap<String, String> genes = new TreeMap<String, String>();
		// Each symbol is its ID in lower case, which is why the network test's gene set is
		// "a".."e".
		for (String id : ids.split(" "))
			genes.put(id, id.toLowerCase());
		return genes;
	}

	/** Three terms: 1 and 3 share most genes and parents, 2 stands apart. */
	public static SortedMap<String, ClueGOTermExtended> terms() {
		// Terms are kept sorted by GO ID, so they iterate as 0000002, 0000003, 0000004 whatever
		// the insertion order; the tests that number terms by position rely on this.
		SortedMap<String, ClueGOTermExtended> terms = new TreeMap<String, ClueGOTermExtended>();
		terms.put("GO:0000003", term("GO:0000003", "apoptosis", "A B C D F G", "A B C D", "P1 P2 P3"));
		terms.put("GO:0000002", term("GO:0000002", "cell death", "A E H I J K L M", "A E", "Q1"));
		terms.put("GO:0000004", term("GO:0000004", "regulation of apoptosis", "B C D N", "B C D", "P1 P2 P3 P4"));
		return terms;
	}
}
