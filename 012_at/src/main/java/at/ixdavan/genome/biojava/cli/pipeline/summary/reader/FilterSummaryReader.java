package at.ixdavan.genome.biojava.cli.pipeline.summary.reader;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the log of a filter (or trimmer): the counts of sequences that failed and passed the
 * filter (or were trimmed and not trimmed), named by the unit counted, e.g. "Reads Passed".
 */
public class FilterSummaryReader extends SummaryEntryReader {

	private String unit;

	/**
	 * @param unit what the filter counts, e.g. "Reads" or "Pairs"
	 */
	public FilterSummaryReader(String unit) {
		this.unit = unit;
	}

	@Override
	public List<SummaryEntry> readSummary(File file) throws IOException {
		List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
		// Keys that repeat in the file are already merged by readKeyValueLines, with the last
		// value kept.
		for (Map.Entry<String, String> line : readKeyValueLines(file).entrySet()) {
			SummaryEntry entry = createEntry(line.getKey(), line.getValue());
			// Lines that are no count of this reader are skipped.
			if (entry != null) {
				entries.add(entry);
			}
		}
		return entries;
	}

	/**
	 * @return the entry of a log line, null for lines that are no count of this reader
	 */
	protected SummaryEntry createEntry(String key, String value) {
		// Order matters: "not trimmed" is tested before "trimmed" because every "not trimmed" key
		// also contains "trimmed". Filtered or trimmed counts take position 0, passed or not
		// trimmed counts take position 1.
		if (key.contains("failed filter")) {
			return new SummaryEntry(unit + " Filtered", unit + " Filtered", value, 0);
		} else if (key.contains("passed filter")) {
			return new SummaryEntry(unit + " Passed", unit + " Passed", value, 1);
		} else if (key.contains("not trimmed")) {
			return new SummaryEntry(unit + " Not Trimmed", unit + " Not Trimmed", value, 1);
		} else if (key.contains("trimmed")) {
			return new SummaryEntry(unit + " Trimmed", unit + " Trimmed", value, 0);
		}
		return null;
	}

	protected String getUnit() {
		return unit;
	}
}
