package at.ixdavan.genome.biojava.cli.pipeline.summary.reader;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the log of the exon coverage statistics: the shares of low, well and not covered exons
 * and the exome fold coverage. The entries are not printed in their own category; the statistics
 * show them.
 */
public class CoverageStatisticsReader extends SummaryEntryReader {

	@Override
	public List<SummaryEntry> readSummary(File file) throws IOException {
		List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
		// Counts every key-value line in file order, so the positions follow the file.
		int position = 0;
		for (Map.Entry<String, String> line : readKeyValueLines(file).entrySet()) {
			String identifier = line.getKey();
			// Keys starting with these phrases get a fixed identifier for lookups, whatever
			// follows in the key; the label keeps the key as written.
			if (identifier.startsWith("Low covered exons")) {
				identifier = "Low Covered Exons";
			} else if (identifier.startsWith("Well covered exons")) {
				identifier = "Well Covered Exons";
			}
			SummaryEntry entry = new SummaryEntry(identifier, line.getKey(), line.getValue(), position++);
			// Hidden in its own category, as the class comment says.
			entry.setPrint(false);
			entries.add(entry);
		}
		return entries;
	}
}
