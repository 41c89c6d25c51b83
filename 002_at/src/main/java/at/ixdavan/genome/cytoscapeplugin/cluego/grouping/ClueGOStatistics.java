/*
 * Computes a Fisher's exact test p-value for each enrichment term, or for each group of terms, and
 * then ranks the results. Each public method builds a 2x2 table from gene counts and picks the
 * test side from the statistical-test setting in ClueGOProperties. It writes the p-value back onto
 * the term object and buckets terms by p-value in a TreeMap. One of the private rank methods then
 * walks that map in ascending order. A listener whose run status is true stops the loop at once,
 * and the method returns before any ranks are assigned.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.grouping;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.swing.ClueGOActionListener;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTermExtended;
import at.ixdavan.genome.math.stattests.FisherExactTest;

import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class ClueGOStatistics
{
	/**
	 * The table splits the analysed genes by membership in the input list and in the term. With
	 * allGenesInGO=1000, 50 list genes, and a term of 20 genes of which 5 come from the list, it
	 * is n11=5, n12=45, n21=15, n22=1000-20-45=935.
	 */
	public static void calculateSignificanceForAGoTerm(SortedMap<String, ClueGOTermExtended> clueGOsTermExtendedMap, int allGenesInGO, ClueGOActionListener listener) throws FileNotFoundException
	{
		SortedMap<Double, HashSet<ClueGOTermExtended>> sortedPvalueMap = new TreeMap<Double, HashSet<ClueGOTermExtended>>();  
		
		Iterator<String> it = clueGOsTermExtendedMap.keySet().iterator();
		
		while(it.hasNext())
		{
			if(listener!=null && listener.getClueGORunStatus())
			{
				return;
			}

			String key = it.next();
			
			ClueGOTermExtended clueGOTermExtended = clueGOsTermExtendedMap.get(key);
			
			int genesFromListFoundInGOTerm = clueGOTermExtended.getNumberOfAssociatedGenes();
			
			int genesInGOTerm = clueGOTermExtended.getTotalNumberGenesAssocWithAGOTerm();
			
			int noGenesInInitialFile = clueGOTermExtended.getNumberOfGenesFromInitialListFoundInGO();
				
			// 2x2 contingency table for Fisher's exact test
			int n11 = genesFromListFoundInGOTerm;
			int n12 = noGenesInInitialFile - n11;
			int n21 = genesInGOTerm - n11;
			int n22 = allGenesInGO - genesInGOTerm - n12;
				
			// Stays NaN if the configured test name matches none of the three strings below; the
			// NaN is still stored and ranked.
			double pvalue = Double.NaN;
			

			// The test name is compared by exact string equality, so these literals must match the
			// values stored in the properties.
			if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Enrichment (Right-sided hypergeometric test)"))
			{
				pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.RIGHT_SIDED, ClueGOProperties.getInstance().isUseMidPValues(), false);
			}
			else if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Depletion (Left-sided hypergeometric test)"))			
			{			
				pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.LEFT_SIDED, ClueGOProperties.getInstance().isUseMidPValues(), false);
			}
			else if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Enrichment/Depletion (Two-sided hypergeometric test)"))			
			{
				// Only the two-sided test uses the doubling option; the one-sided calls always
				// pass false.
				pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.TWO_TAILED, ClueGOProperties.getInstance().isUseMidPValues(), ClueGOProperties.getInstance().isUseDoublingForTwoSidedTest());
			}
		
			clueGOTermExtended.setTermPvalue(pvalue);
			
			// Terms with identical p-values share one bucket, so they receive the same rank later.
			if(!sortedPvalueMap.containsKey(pvalue))
			{
				HashSet<ClueGOTermExtended> clueGOTermSet= new HashSet<ClueGOTermExtended>();
				clueGOTermSet.add(clueGOTermExtended);
				
				sortedPvalueMap.put(pvalue, clueGOTermSet);
			}
			else
			{
				sortedPvalueMap.get(pvalue).add(clueGOTermExtended);
			}
		}		
		
		// TreeMap orders Double keys by compareTo, which puts NaN after every number, so NaN terms
		// get the last rank.
		rankTermPvalues(sortedPvalueMap);
	}
	
	
	
	/**
	 * A group's p-value treats the union of its member terms' genes as one pseudo-term. The result
	 * is recorded only on terms whose first group key is this group.
	 */
	public static void calculateSignificanceForAGoGroup(SortedMap<Integer, ClueGOTerm> sortedMapWithGroups, SortedMap<String, ClueGOTermExtended> clueGOTermExtendedMap, SortedMap<String, SortedSet<String>> groupGOTermsMap, int allGenesInGO, ClueGOActionListener listener) throws FileNotFoundException
	{
		SortedMap<Double, HashSet<ClueGOTerm>> sortedPvalueMap = new TreeMap<Double, HashSet<ClueGOTerm>>();  
		
		Set<String> groupKeySet = groupGOTermsMap.keySet();
		
		Iterator<String> it = groupKeySet.iterator();
		
		while(it.hasNext())
		{
			if(listener!=null && listener.getClueGORunStatus())
			{
				return;
			}

			String groupID = it.next();
			
			SortedSet<String> groupedGOTerms = groupGOTermsMap.get(groupID);
			
			Double pvalue = Double.NaN;
				

			// Reset per group; for the "None" group it stays 0 and no test runs, so pvalue remains
			// NaN.
			int noGenesInInitialFile = 0;
			
			if(!groupID.equals("None"))		
			{
				SortedSet<String> noGenesInGoGroup = new TreeSet<String>();
				SortedSet<String> noGenesInGoGroupFoundFromList = new TreeSet<String>();
				
				Iterator<String> goIDIterator = groupedGOTerms.iterator();
				
				while(goIDIterator.hasNext())
				{
					String goID = goIDIterator.next();
					
					// Group members missing from the term map add no genes to the union.
					if(clueGOTermExtendedMap.containsKey(goID))
					{
						ClueGOTermExtended clueGOTermExtended = clueGOTermExtendedMap.get(goID);
						
						int genesFromListFoundInGOTerm = clueGOTermExtended.getNumberOfAssociatedGenes();
						
						int genesInGOTerm = clueGOTermExtended.getTotalNumberGenesAssocWithAGOTerm();
						
						noGenesInInitialFile = clueGOTermExtended.getNumberOfGenesFromInitialListFoundInGO();
						
						// Sets are used so that a gene annotated to several member terms is
						// counted once in the group totals.
						noGenesInGoGroup.addAll(clueGOTermExtended.getAllAssociatedGeneIDs());
						noGenesInGoGroupFoundFromList.addAll(clueGOTermExtended.getAssociatedGeneIDs());
					}
					
				}
				
				int n11 = noGenesInGoGroupFoundFromList.size();
				int n12 = noGenesInInitialFile - n11;
				int n21 = noGenesInGoGroup.size() - n11;
				// Same layout as the per-term table, with the group union in place of a single
				// term's gene set.
				int n22 = allGenesInGO - noGenesInGoGroup.size() - n12;
					
	
				if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Enrichment (Right-sided hypergeometric test)"))
				{
						pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.RIGHT_SIDED, ClueGOProperties.getInstance().isUseMidPValues(), false);
				}
				else if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Depletion (Left-sided hypergeometric test)"))			
				{			
						pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.LEFT_SIDED, ClueGOProperties.getInstance().isUseMidPValues(), false);
				}
				else if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Enrichment/Depletion (Two-sided hypergeometric test)"))			
				{
						pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.TWO_TAILED, ClueGOProperties.getInstance().isUseMidPValues(), ClueGOProperties.getInstance().isUseDoublingForTwoSidedTest());
				}
			}
			
			Iterator<String> goIDIterator = groupedGOTerms.iterator();
			
			while(goIDIterator.hasNext())
			{
				if(listener!=null && listener.getClueGORunStatus())
				{
					return;
				}

				String goID = goIDIterator.next();
				
				ClueGOTermExtended clueGOTermExtended = clueGOTermExtendedMap.get(goID);
				
				// Finds the ClueGOTerm for this ID by a linear scan of all values, so the cost is
				// members × map size per group.
				Iterator<Integer> clueGOTermIterator = sortedMapWithGroups.keySet().iterator();
				
				while(clueGOTermIterator.hasNext())
				{
					Integer key = clueGOTermIterator.next();
					
					if(sortedMapWithGroups.get(key).getGoIDString().equals(clueGOTermExtended.getGoIDString()))
					{
						ClueGOTerm clueGOTerm = sortedMapWithGroups.get(key);
						// only the term's first (leading) group is ranked
						if(groupID.equals(clueGOTerm.getGoGroups().firstKey()))
						{
							clueGOTerm.addGoGroupPValue(groupID, pvalue);
							
							// Double.equals treats NaN as equal to NaN, so this keeps NaN p-values
							// out of the ranking, although they are still stored on the term.
							if(!pvalue.equals(Double.NaN))
							{
								if(!sortedPvalueMap.containsKey(pvalue))
								{
									HashSet<ClueGOTerm> clueGOTermSet= new HashSet<ClueGOTerm>();
									clueGOTermSet.add(clueGOTerm);
									
									sortedPvalueMap.put(pvalue, clueGOTermSet);
								}
								else
								{
									sortedPvalueMap.get(pvalue).add(clueGOTerm);
								}
							}
						}
					}
				}
			}
			
		}		
		
		rankGroupPvalues(sortedPvalueMap);		
	}
	
	
	
	
	
	
	/**
	 * Dense ranking: each distinct p-value gets the next rank and tied terms share it. For
	 * p-values 0.01, 0.01, 0.05 the ranks are 1, 1, 2, and the test count is 2, the number of
	 * distinct p-values.
	 */
	private static void rankTermPvalues(SortedMap<Double, HashSet<ClueGOTermExtended>> sortedPvalueMap)
	{
		int pvalueTestRank = 1;
		
		Set<Double> pvalueKeySet = sortedPvalueMap.keySet();
		Iterator<Double> it = pvalueKeySet.iterator();
		
		while(it.hasNext())
		{
			Double key = it.next();

			HashSet<ClueGOTermExtended> clueGOTermSet = sortedPvalueMap.get(key);
			
			Iterator<ClueGOTermExtended> termIterator = clueGOTermSet.iterator();
			
			while(termIterator.hasNext())
			{
				ClueGOTermExtended clueGOTerm = termIterator.next();
				clueGOTerm.setPvalueTermTestRank(pvalueTestRank);
				clueGOTerm.setNumberOfTermTests(sortedPvalueMap.size());
			}
			
			pvalueTestRank++;
		}
	}
	
	
	/**
	 * Same dense ranking as for terms. The rank is stored under each term's first group, which is
	 * the only group that calculateSignificanceForAGoGroup records a p-value for.
	 */
	private static void rankGroupPvalues(SortedMap<Double, HashSet<ClueGOTerm>> sortedPvalueMap)
	{
		int pvalueTestRank = 1;
		
		Set<Double> pvalueKeySet = sortedPvalueMap.keySet();
		Iterator<Double> it = pvalueKeySet.iterator();
		
		while(it.hasNext())
		{
			Double key = it.next();
			
			HashSet<ClueGOTerm> clueGOTermSet = sortedPvalueMap.get(key);
			
			Iterator<ClueGOTerm> termIterator = clueGOTermSet.iterator();
			
			while(termIterator.hasNext())
			{
				ClueGOTerm clueGOTerm = termIterator.next();
				
				clueGOTerm.addGoGroupTestRank(clueGOTerm.getGoGroups().firstKey(), pvalueTestRank);
				clueGOTerm.setNumberOfGroupTests(sortedPvalueMap.size());
			}
			
			pvalueTestRank++;
		}
	}
	
	/**
	 * Compares the two clusters instead of list versus background. The table's columns are cluster
	 * 1 and cluster 2, and its rows are genes annotated to the term and the rest of each cluster.
	 */
	public static void calculateSignificanceForAGoTermComparedToAll(SortedMap<String, ClueGOTermExtended> clueGOsTermExtendedMap, int allGenesInCluster1, int allGenesInCluster2, ClueGOActionListener listener) throws FileNotFoundException
	{
		SortedMap<Double, HashSet<ClueGOTermExtended>> sortedPvalueMap = new TreeMap<Double, HashSet<ClueGOTermExtended>>();  
		
		Iterator<String> it = clueGOsTermExtendedMap.keySet().iterator();
		
		while(it.hasNext())
		{
			if(listener!=null && listener.getClueGORunStatus())
			{
				return;
			}

			String key = it.next();
			
			ClueGOTermExtended clueGOTermExtended = clueGOsTermExtendedMap.get(key);
			
			int genesFromListFoundInGOTerm = clueGOTermExtended.getNumberOfAssociatedGenes();
			
			int genesInGOTerm = clueGOTermExtended.getTotalNumberGenesAssocWithAGOTerm();
			
			int noGenesInInitialFile = clueGOTermExtended.getNumberOfGenesFromInitialListFoundInGO();
				
			int nrOfGenesCluster1 = clueGOTermExtended.getAssociatedGenesCluster1().size();
			int nrOfGenesCluster2 = clueGOTermExtended.getAssociatedGenesCluster2().size();
			
			// 2x2 contingency table comparing the two clusters
			int n11 = nrOfGenesCluster1;
			int n12 = nrOfGenesCluster2;
			int n21 = allGenesInCluster1 - n11;
			int n22 = allGenesInCluster2 - n12;
				
			double pvalue = Double.NaN;
			

			if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Enrichment (Right-sided hypergeometric test)"))
			{
				pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.RIGHT_SIDED, ClueGOProperties.getInstance().isUseMidPValues(), false);
			}
			else if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Depletion (Left-sided hypergeometric test)"))			
			{			
				pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.LEFT_SIDED, ClueGOProperties.getInstance().isUseMidPValues(), false);
			}
			else if(ClueGOProperties.getInstance().getStatisticalTestToUse().equals("Enrichment/Depletion (Two-sided hypergeometric test)"))			
			{
				pvalue = FisherExactTest.test(n11, n12, n21, n22, FisherExactTest.TWO_TAILED, ClueGOProperties.getInstance().isUseMidPValues(), ClueGOProperties.getInstance().isUseDoublingForTwoSidedTest());
			}
		
			clueGOTermExtended.setTermPvalue(pvalue);
			
			if(!sortedPvalueMap.containsKey(pvalue))
			{
				HashSet<ClueGOTermExtended> clueGOTermSet= new HashSet<ClueGOTermExtended>();
				clueGOTermSet.add(clueGOTermExtended);
				
				sortedPvalueMap.put(pvalue, clueGOTermSet);
			}
			else
			{
				sortedPvalueMap.get(pvalue).add(clueGOTermExtended);
			}
		}		
		
		// Ranking follows the same dense, ascending scheme as the per-term test.
		rankTermPvalues(sortedPvalueMap);
	}

	
	
}
