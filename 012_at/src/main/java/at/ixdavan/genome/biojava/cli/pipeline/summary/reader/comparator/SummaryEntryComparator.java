package at.ixdavan.genome.biojava.cli.pipeline.summary.reader.comparator;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.util.Comparator;

/**
 * Orders summary entries by their position. The sort is stable, so entries of the same position
 * keep their order.
 */
public class SummaryEntryComparator implements Comparator<SummaryEntry> {

	public int compare(SummaryEntry o1, SummaryEntry o2) {
		// Compares instead of subtracting, which could overflow for positions far apart.
		return o1.getPosition() < o2.getPosition() ? -1 : (o1.getPosition() == o2.getPosition() ? 0 : 1);
	}
}
