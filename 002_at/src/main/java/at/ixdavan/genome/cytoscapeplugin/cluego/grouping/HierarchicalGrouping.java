/*
 * Groups enrichment terms into clusters of terms that share enough parent terms, and returns a map
 * from group name to the IDs of its terms. Every pair of terms is tested once by mergePairs. A
 * passing pair is folded by firstMergeTermToMap into any cluster it overlaps, which gives a
 * transitive closure. The clusters are then deduplicated by finalMergeTermToMap and renamed
 * "Group0", "Group1", and so on. Terms that end in no group are put under the key "None". Progress
 * and log messages go to the optional listeners, and the action listener's run status can end the
 * work early with a partial result.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.grouping;

import at.ixdavan.genome.cytoscapeplugin.cluego.swing.ClueGOActionListener;
import at.ixdavan.genome.cytoscapeplugin.cluego.swing.ClueGOProgressListener;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTermExtended;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.IDListFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class HierarchicalGrouping
{
	private ClueGOProgressListener clueGOProgressListener;
	private ClueGOActionListener clueGOActionListener;

	/**
	 * Returns parentsGroupsMap, which may be partial or empty if the run status turns true part
	 * way through.
	 */
	public SortedMap<String, SortedSet<String>> createHierarchicalGroups(SortedMap<String, ClueGOTermExtended> clueGOTermExtendedMap, int commomParentsNo, int differentParentsNo) throws OutOfMemoryError
	{
		int currentProgress=0;
		
		if (clueGOProgressListener != null)
		{
			currentProgress = clueGOProgressListener.getProgress();
		}

		if (clueGOActionListener != null)
		{
			clueGOActionListener.setClueGOLog("Hierarchical grouping:");
		}

		SortedMap<String, SortedSet<String>> clusterMap = new TreeMap<String, SortedSet<String>>();
		SortedMap<String, SortedSet<String>> parentsGroupsMap = new TreeMap<String, SortedSet<String>>();

		Set<String> keySet = clueGOTermExtendedMap.keySet();

		if (clueGOActionListener != null)
		{
			clueGOActionListener.setClueGOLog("Start Hierarchical grouping:");
		}

		// A key snapshot in array form lets the inner loop visit only earlier indices, so each
		// unordered pair is compared exactly once.
		Object goTermsArray[] = keySet.toArray();

		// pairwise comparison of all terms by their parent terms
		for (int i = 0; i < goTermsArray.length; i++)
		{
			
			{
				if(clueGOActionListener.getClueGORunStatus())
				{
					return parentsGroupsMap;
				}
			}
			
			String goID1 = goTermsArray[i].toString();

			ClueGOTermExtended parent1ClueGOTermExtended = clueGOTermExtendedMap.get(goID1);

			SortedSet<String> finalStringParent1 = parent1ClueGOTermExtended.getParentGOTerms();

			if (clueGOProgressListener != null)
			{
				// Progress advances from its starting value toward 75 during pairing. For example,
				// with a start of 20 and i=50 of 100 terms, it is set to 20 + 55 × 0.5 = 47.
				clueGOProgressListener.setProgress((int) (currentProgress + (75-currentProgress) * ((float) i / goTermsArray.length)));
			}
			for (int j = 0; j < i; j++)
			{
				if(clueGOActionListener.getClueGORunStatus())
				{
					return parentsGroupsMap;
				}
				
				String goID2 = goTermsArray[j].toString();

				ClueGOTermExtended parent2ClueGOTermExtended = clueGOTermExtendedMap.get(goID2);

				SortedSet<String> finalStringParent2 = parent2ClueGOTermExtended.getParentGOTerms();

				mergePairs(clusterMap, goID1, goID2, finalStringParent1, finalStringParent2, commomParentsNo, differentParentsNo);
			}
		}

		SortedMap<String, SortedSet<String>> newClusterMap = new TreeMap<String, SortedSet<String>>();

		goTermsArray = clusterMap.keySet().toArray();

		for (int i = 0; i < goTermsArray.length; i++)
		{
			if(clueGOActionListener.getClueGORunStatus())
			{
				return parentsGroupsMap;
			}
			
			String groupID = goTermsArray[i].toString();

			SortedSet<String> groupSet = clusterMap.get(groupID);

			if (clueGOProgressListener != null)
			{
				// This stage scales from the same starting value up to 100.
				clueGOProgressListener.setProgress((int) (currentProgress + (100-currentProgress) * ((float) i / goTermsArray.length)));
			}
			
			// "Cluster" + i keys sort as strings, so "Cluster10" comes before "Cluster2"; the
			// later "Group" numbering follows that key order.
			finalMergeTermToMap(newClusterMap, groupSet, "Cluster" + i);
			
		}

		clusterMap = newClusterMap;

		// Maps each term ID to the names of every group containing it, and is used to find terms
		// left ungrouped.
		SortedMap<String, SortedSet<String>> inGroupMap = new TreeMap<String, SortedSet<String>>();

		Object[] keys = clusterMap.keySet().toArray();

		for (int i = 0; i < keys.length; i++)
		{
			if(clueGOActionListener.getClueGORunStatus())
			{
				return parentsGroupsMap;
			}
			
			String groupID = "Group" + i;

			SortedSet<String> clusterGOIds = clusterMap.get(keys[i]);

			// The group shares the cluster's set object rather than a copy.
			parentsGroupsMap.put(groupID, clusterGOIds);

			Iterator<String> it = clusterGOIds.iterator();

			while (it.hasNext())
			{
				String goID = it.next();

				if (!inGroupMap.containsKey(goID))
				{
					SortedSet<String> groupIDSet = new TreeSet<String>();
					groupIDSet.add(groupID);
					
					inGroupMap.put(goID, groupIDSet);
					
				}
				else
				{
					inGroupMap.get(goID).add(groupID);
				}
			}
		}

		Set<String> allSelectedGOTerms = clueGOTermExtendedMap.keySet();

		Iterator<String> it = allSelectedGOTerms.iterator();

		while (it.hasNext())
		{
			if(clueGOActionListener.getClueGORunStatus())
			{
				return parentsGroupsMap;
			}
			
			String goStringID = it.next();

			if (!inGroupMap.containsKey(goStringID))
			{
				boolean addedAsParent = false;
				boolean addedAsChild = false;

				ArrayList<String> childrenArray = clueGOTermExtendedMap.get(goStringID).getChildrenGOTerms();

				if (childrenArray != null)
				{
					for (int i = 0; i < childrenArray.size(); i++)
					{
						String childGOID = childrenArray.get(i);

						if (inGroupMap.containsKey(childGOID))

						{
							SortedSet<String> groupIDSet = inGroupMap.get(childGOID);
							Iterator<String> groupIDSetIterator = groupIDSet.iterator();

							while (groupIDSetIterator.hasNext())
							{
								String groupID = groupIDSetIterator.next();
							}
						}
					}
				}
				
				SortedSet<String> parents = clueGOTermExtendedMap.get(goStringID).getParentGOTerms();

				Iterator<String> parentsit = (parents != null) ? parents.iterator() : new TreeSet<String>().iterator();

				while (parentsit.hasNext())
				{
					String parentID = parentsit.next();

					if (inGroupMap.containsKey(parentID) && !parentID.equalsIgnoreCase(goStringID))
					{
						SortedSet<String> groupIDSet = inGroupMap.get(parentID);
						Iterator<String> groupIDSetIterator = groupIDSet.iterator();

						while (groupIDSetIterator.hasNext())
						{
							String groupID = groupIDSetIterator.next();
						}

					}

				}

				
				// ungrouped terms are collected under "None"
				if (!addedAsParent && !addedAsChild)
				{
					if (!parentsGroupsMap.containsKey("None"))
					{
						SortedSet<String> goIDsForNoGroup = new TreeSet<String>();
						goIDsForNoGroup.add(goStringID);
						parentsGroupsMap.put("None", goIDsForNoGroup);
					}
					else
					{
						parentsGroupsMap.get("None").add(goStringID);
					}
				}

			}

		}

		if (clueGOActionListener != null)
		{
			boolean hasNoneGroup = parentsGroupsMap.containsKey("None");
			clueGOActionListener.setClueGOLog("Final Hierarchical groups = " + (parentsGroupsMap.size() - (hasNoneGroup ? 1 : 0)));
			clueGOActionListener.setClueGOLog("# Terms not grouped  = " + (hasNoneGroup ? parentsGroupsMap.get("None").size() : 0));
		}

		return parentsGroupsMap;
	}

	/**
	 * A pair is merged when both parent sets exist, at least commomParentsNo parents are shared,
	 * and at most differentParentsNo parents differ. Terms with a null parent set are never
	 * paired.
	 */
	private void mergePairs(SortedMap<String, SortedSet<String>> newClusterMap, String goID1, String goID2, SortedSet<String> finalStringParent1, SortedSet<String> finalStringParent2, int commomParentsNo, int differentParentsNo)
	{

		SortedSet<String> commonParents = null;
		SortedSet<String> differentParents = null;

		if (finalStringParent1 != null && finalStringParent2 != null)

		{
			commonParents = IDListFilter.findCommon(finalStringParent1, finalStringParent2);
			differentParents = IDListFilter.findDifference(finalStringParent1, finalStringParent2);
		}

		if ((commonParents != null) && (differentParents != null) && (commonParents.size() >= commomParentsNo) && (differentParents.size() <= differentParentsNo))
		{
			SortedSet<String> newGoTermSet = new TreeSet<String>();

			newGoTermSet.add(goID1);
			newGoTermSet.add(goID2);

			// The key "goID1:goID2" names the cluster after the pair that formed or last extended
			// it.
			firstMergeTermToMap(newClusterMap, newGoTermSet, goID1 + ":" + goID2);

		}
	}

	// merges the term set with every existing cluster that shares at least one term
	private void firstMergeTermToMap(SortedMap<String, SortedSet<String>> clusterMap, SortedSet<String> termSet, String uniqueIdentifier)
	{

		HashSet<String> containsKeys = new HashSet<String>();

		Iterator<String> keyIterator = clusterMap.keySet().iterator();

		while (keyIterator.hasNext())
		{
			String key = keyIterator.next();

			SortedSet<String> goTermSet = clusterMap.get(key);

			if (IDListFilter.findCommon(termSet, goTermSet).size() > 0)
			{
				containsKeys.add(key);
			}

		}

		// With no overlap, the set itself is stored without copying.
		if (containsKeys.size() > 0)
		{
			SortedSet<String> newGoTermSet = new TreeSet<String>();

			Iterator<String> keyIterator1 = containsKeys.iterator();

			while (keyIterator1.hasNext())
			{
				String key = keyIterator1.next();

				newGoTermSet.addAll(clusterMap.get(key));

				clusterMap.remove(key);
			}

			newGoTermSet.addAll(termSet);

			clusterMap.put(uniqueIdentifier, newGoTermSet);
		}
		else
		{
			clusterMap.put(uniqueIdentifier, termSet);
		}

	}

	// adds the term set unless it is already contained in a cluster; replaces clusters it contains
	private void finalMergeTermToMap(SortedMap<String, SortedSet<String>> clusterMap, SortedSet<String> termSet, String uniqueIdentifier)
	{

		if (clusterMap.size() == 0)
		{
			clusterMap.put(uniqueIdentifier, termSet);
		}
		else
		{
			HashSet<String> isContainedKeys = new HashSet<String>();
			HashSet<String> containsKeys = new HashSet<String>();

			Iterator<String> keyIterator = clusterMap.keySet().iterator();

			while (keyIterator.hasNext())
			{
				String key = keyIterator.next();

				SortedSet<String> goTermSet = clusterMap.get(key);

				if (goTermSet.containsAll(termSet))
				{
					isContainedKeys.add(key);
				}

				if (termSet.containsAll(goTermSet))
				{
					containsKeys.add(key);
				}
			}

			if (isContainedKeys.size() == 0)

			{
				clusterMap.put(uniqueIdentifier, termSet);
			}

			if (containsKeys.size() > 0)
			{
				Iterator<String> keyIterator1 = containsKeys.iterator();

				while (keyIterator1.hasNext())
				{
					String key = keyIterator1.next();

					clusterMap.remove(key);
				}

				clusterMap.put(uniqueIdentifier, termSet);
			}

		}

	}

	/**
	 * Stored for progress updates; when it is null, progress is neither read nor set.
	 */
	public void addClueGOProgressListener(ClueGOProgressListener clueGOProgressListener)
	{
		this.clueGOProgressListener = clueGOProgressListener;
	}

	/**
	 * Used for log messages and for the run-status check inside every loop.
	 */
	public void addClueGOActionListener(ClueGOActionListener clueGOActionListener)
	{
		this.clueGOActionListener = clueGOActionListener;
	}

}
