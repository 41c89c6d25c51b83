package at.ixdavan.genome.biojava.cli.pipeline.summary.reader;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a fold coverage file ("Genome-size: ", "Sequences: ", "Total-bases in input files: ",
 * "Coverage: ", as the fold coverage command writes it): one entry per line, in file order.
 */
public class FoldCoverageSummaryReader extends SummaryEntryReader {

	@Override
	public List<SummaryEntry> readSummary(File file) throws IOException {
		List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
		int position = 0;
		for (Map.Entry<String, String> line : readKeyValueLines(file).entrySet()) {
			// Identifier and label are the key without its colon and trimmed; a repeated key keeps
			// its first position but takes its last value.
			entries.add(new SummaryEntry(line.getKey(), line.getKey(), line.getValue(), position++));
		}
		return entries;
	}
}
