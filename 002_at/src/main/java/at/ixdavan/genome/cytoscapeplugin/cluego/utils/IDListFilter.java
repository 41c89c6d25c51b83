package at.ixdavan.genome.cytoscapeplugin.cluego.utils;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Set operations on ID lists. The arguments are not changed.
 */
public class IDListFilter
{
	/**
	 * The IDs in both lists.
	 */
	public static SortedSet<String> findCommon(SortedSet<String> list1, SortedSet<String> list2)
	{
		// Each operation copies list1 into a new set first, so neither argument is changed.
		SortedSet<String> common = new TreeSet<String>(list1);
		common.retainAll(list2);
		return common;
	}

	/**
	 * The IDs in exactly one of the two lists.
	 */
	public static SortedSet<String> findDifference(SortedSet<String> list1, SortedSet<String> list2)
	{
		SortedSet<String> difference = new TreeSet<String>(list1);
		difference.addAll(list2);
		// Union minus intersection: {a, b} and {b, c} give {a, c}.
		difference.removeAll(findCommon(list1, list2));
		return difference;
	}
}
