package at.ixdavan.genome.biojava.cli.pipeline.summary.reader;

import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FoldCoverageCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the input statistics of a sample from its fold coverage file: the number of input reads
 * (position 0), of input bases (2) and the fold coverage of the genome (3).
 */
public class StatisticsSummaryReader extends SummaryEntryReader {

	@Override
	public List<SummaryEntry> readSummary(File file) throws IOException {
		Map<String, String> values = readKeyValueLines(file);
		List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
		add(entries, values, FoldCoverageCommand.KEY_SEQUENCES, "No. Input Reads", 0);
		add(entries, values, FoldCoverageCommand.KEY_TOTAL_NUMBER_BASES, "No. Input Bases", 2);
		add(entries, values, FoldCoverageCommand.KEY_COVERAGE, "Genome Fold Coverage", 3);
		return entries;
	}

	private static void add(List<SummaryEntry> entries, Map<String, String> values, String key, String identifier,
			int position) {
		// The command keys carry a colon and spaces, which readKeyValueLines strips; every colon
		// in the key is removed here. A missing key gives no entry, and position 1 stays unused.
		String value = values.get(key.replace(":", "").trim());
		if (value != null) {
			entries.add(new SummaryEntry(identifier, identifier, value, position));
		}
	}
}
