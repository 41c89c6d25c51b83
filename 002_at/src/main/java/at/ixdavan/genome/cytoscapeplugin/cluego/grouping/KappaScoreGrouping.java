package at.ixdavan.genome.cytoscapeplugin.cluego.grouping;

import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Cohen's kappa between terms, from the binary gene-term matrix of the genes found for them: a
 * gene is 1 for a term when the term has it. The genes are all genes found for any of the terms.
 * Kappa 1 means the two terms have the same genes, 0 an overlap no better than chance.
 */
public class KappaScoreGrouping
{
	/**
	 * getAssociatedGeneIDs builds a new set on each call, so later changes to a term do not reach
	 * these sets.
	 */
	private SortedMap<String, SortedSet<String>> termGenes = new TreeMap<String, SortedSet<String>>();
	private SortedSet<String> allGenes = new TreeSet<String>();

	/**
	 * @param clueGOTerms the terms by GO ID string
	 */
	public KappaScoreGrouping(SortedMap<String, ? extends ClueGOTerm> clueGOTerms)
	{
		Iterator<String> it = clueGOTerms.keySet().iterator();
		while (it.hasNext())
		{
			String goID = it.next();
			SortedSet<String> genes = clueGOTerms.get(goID).getAssociatedGeneIDs();
			termGenes.put(goID, genes);
			allGenes.addAll(genes);
		}
	}

	/**
	 * The kappa score of two terms; a term that is not known has no genes.
	 */
	public Double getKappaStatisticAtTermIDs(String goID1, String goID2)
	{
		SortedSet<String> genes1 = genesOf(goID1);
		SortedSet<String> genes2 = genesOf(goID2);
		// n counts the genes found for any term, not a whole genome, so "none" counts only genes
		// of other terms.
		double n = allGenes.size();
		// With no genes at all every score is 0.
		if (n == 0)
			return 0.0;
		double both = 0;
		for (String gene : genes1)
			if (genes2.contains(gene))
				both++;
		double only1 = genes1.size() - both;
		double only2 = genes2.size() - both;
		double none = n - both - only1 - only2;
		double observed = (both + none) / n;
		// Chance agreement from the row and column totals. With n 10, 4 genes each and 3 shared:
		// observed 0.8, chance (16 + 36) / 100 = 0.52, kappa 0.28 / 0.48 ≈ 0.583.
		double chance = ((both + only1) * (both + only2) + (only2 + none) * (only1 + none)) / (n * n);
		// Avoids dividing by zero when both terms have all genes or none.
		if (chance == 1.0)
			return observed == 1.0 ? 1.0 : 0.0;
		return (observed - chance) / (1.0 - chance);
	}

	private SortedSet<String> genesOf(String goID)
	{
		return termGenes.containsKey(goID) ? termGenes.get(goID) : new TreeSet<String>();
	}

	/**
	 * Writes the genes (rows) against the terms (columns) as 1 and 0, tab separated.
	 */
	public void saveBinaryGeneTermMatrix(String path) throws IOException
	{
		// Columns follow the GO ID string order and rows the sorted gene IDs. An existing file is
		// overwritten.
		FileWriter writer = new FileWriter(path);
		writer.write("Gene");
		for (String goID : termGenes.keySet())
			writer.write("\t" + goID);
		writer.write("\n");
		for (String gene : allGenes)
		{
			writer.write(gene);
			for (String goID : termGenes.keySet())
				writer.write("\t" + (termGenes.get(goID).contains(gene) ? "1" : "0"));
			writer.write("\n");
		}
		writer.close();
	}

	/**
	 * Writes the kappa score of every pair of terms, tab separated.
	 */
	public void saveKappaScoreMatrix(String path) throws IOException
	{
		FileWriter writer = new FileWriter(path);
		writer.write("GOID");
		for (String goID : termGenes.keySet())
			writer.write("\t" + goID);
		writer.write("\n");
		for (String goID1 : termGenes.keySet())
		{
			writer.write(goID1);
			for (String goID2 : termGenes.keySet())
				writer.write("\t" + getKappaStatisticAtTermIDs(goID1, goID2));
			writer.write("\n");
		}
		writer.close();
	}
}
