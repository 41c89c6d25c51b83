package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

/**
 * Sort orders of SAM/BAM files, written as the sort tools expect them (e.g. "coordinate").
 */
public enum SamSortOrder {

	UNSORTED, QUERYNAME, COORDINATE;

	@Override
	public String toString() {
		// Returns the name in lower case, e.g. "queryname". valueOf still needs the upper-case
		// constant name.
		return name().toLowerCase();
	}
}
