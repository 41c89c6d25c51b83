/*
 * Extends the base term with two collections of related term IDs: a sorted set of parents and an
 * ordered list of children. They are given at construction and handed out by the two getters.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.utils;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * A term as the analysis steps use it: with its place in the ontology, its parent terms (all
 * ancestors) and its children.
 */
public class ClueGOTermExtended extends ClueGOTerm
{
	private SortedSet<String> parentGOTerms;
	private ArrayList<String> childrenGOTerms;

	public ClueGOTermExtended(String goIDString, String name, String ontologySource, SortedSet<Integer> goLevels,
			SortedMap<String, String> allAssociatedGenes, SortedMap<String, String> associatedGenesCluster1,
			SortedMap<String, String> associatedGenesCluster2, int numberOfGenesFromInitialListFoundInGO,
			int numberOfCluster1GenesFoundInGO, int numberOfCluster2GenesFoundInGO,
			SortedSet<String> parentGOTerms, ArrayList<String> childrenGOTerms)
	{
		// Every gene map and count goes to the superclass unchanged. Only the two ID collections
		// are held in this class.
		super(goIDString, name, ontologySource, goLevels, allAssociatedGenes, associatedGenesCluster1, associatedGenesCluster2,
				numberOfGenesFromInitialListFoundInGO, numberOfCluster1GenesFoundInGO, numberOfCluster2GenesFoundInGO);
		// The caller's collections are stored as given, not copied. Later changes made through
		// either reference show up in the getters.
		this.parentGOTerms = parentGOTerms;
		this.childrenGOTerms = childrenGOTerms;
	}

	public SortedSet<String> getParentGOTerms()
	{
		return parentGOTerms;
	}

	public ArrayList<String> getChildrenGOTerms()
	{
		return childrenGOTerms;
	}
}
