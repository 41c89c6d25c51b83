package at.ixdavan.genome.biojava.cli.pipeline.summary.reader;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the number of reads that came out of the preprocessing: all reads the mapping filter saw
 * (failed and passed). The single entry has an empty identifier.
 */
public class NumberOfFilteredReadsReader extends SummaryEntryReader {

	@Override
	public List<SummaryEntry> readSummary(File file) throws IOException {
		long reads = 0;
		boolean found = false;
		for (Map.Entry<String, String> line : readKeyValueLines(file).entrySet()) {
			// Adds up every key that contains either phrase, e.g. 120 failed and 880 passed give
			// 1000.
			if (line.getKey().contains("failed filter") || line.getKey().contains("passed filter")) {
				try {
					reads += Long.parseLong(line.getValue());
					found = true;
				} catch (NumberFormatException e) {
					// Unlike getDoubleValue, a count that is not a whole number (e.g. "1,000")
					// fails the read instead of counting as 0.
					throw new IOException("Invalid count in " + file + ": " + line.getValue());
				}
			}
		}
		List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
		// With no matching line there is no entry at all, not an entry of 0.
		if (found) {
			entries.add(new SummaryEntry("", "No. Preproc. Reads", String.valueOf(reads), 0));
		}
		return entries;
	}
}
