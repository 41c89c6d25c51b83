package at.ixdavan.genome.biojava.cli.pipeline.summary.reader;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

/**
 * Reads the log of the exon region filter: the filter counts, and the size of the exome (the
 * bases of all regions) as "Exome Size", which is shown among the statistics.
 */
public class ExomeFilterSummaryReader extends FilterSummaryReader {

	public ExomeFilterSummaryReader(String unit) {
		super(unit);
	}

	@Override
	protected SummaryEntry createEntry(String key, String value) {
		// Position 2 puts it after the filtered (0) and passed (1) counts; it is hidden and
		// excluded, so no ratio is derived from it.
		if (key.startsWith("Complete regions - size")) {
			SummaryEntry entry = new SummaryEntry("Exome Size", "Exome Size", value, 2);
			entry.setPrint(false);
			entry.setExcludedFromPostProcessing(true);
			return entry;
		}
		return super.createEntry(key, value);
	}
}
