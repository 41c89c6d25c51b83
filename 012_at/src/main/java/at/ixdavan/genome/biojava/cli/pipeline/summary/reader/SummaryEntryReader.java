package at.ixdavan.genome.biojava.cli.pipeline.summary.reader;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the summary entries of one result file of a pipeline step.
 */
public abstract class SummaryEntryReader {

	public abstract List<SummaryEntry> readSummary(File file) throws IOException;

	/**
	 * Reads the lines "key: value" (or "key:\tvalue") of a log file, in file order; other lines are
	 * skipped.
	 *
	 * @return the values by key, both trimmed
	 */
	protected static Map<String, String> readKeyValueLines(File file) throws IOException {
		Map<String, String> values = new LinkedHashMap<String, String>();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// The last colon splits the line, so keys may hold colons but values cannot, e.g.
				// "Time: 12:30" gives key "Time: 12" and value "30".
				int colon = line.lastIndexOf(':');
				// Lines without a colon, or with the colon first and so no key, are skipped.
				if (colon > 0) {
					// A repeated key keeps its first place in the order and takes the later value.
					values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
		return values;
	}
}
