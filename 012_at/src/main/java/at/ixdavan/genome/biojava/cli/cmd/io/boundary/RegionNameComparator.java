package at.ixdavan.genome.biojava.cli.cmd.io.boundary;

import java.util.Comparator;

/**
 * Orders regions by name; null regions (and regions without name) come last.
 */
public class RegionNameComparator implements Comparator<Region> {

	/**
	 * Comparison is case-sensitive through String.compareTo, so "Exon" sorts before "exon". Two
	 * unnamed regions compare as equal.
	 */
	public int compare(Region r1, Region r2) {
		String n1 = r1 == null ? null : r1.getName();
		String n2 = r2 == null ? null : r2.getName();
		if (n1 == null) {
			return n2 == null ? 0 : 1;
		}
		if (n2 == null) {
			return -1;
		}
		return n1.compareTo(n2);
	}
}
