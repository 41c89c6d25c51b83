/*
 * Counts indel calls in a tab-separated file, line by line. It skips comment lines, lines with
 * fewer than four columns and, when a genome is given, lines whose first column is not one of its
 * default chromosomes. Each counted line adds to the total and, by the sign at the start of its
 * fourth column, to insertions or deletions. Three entries at positions 0 to 2 are always
 * returned, with zeros for a file that has no calls.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.reader.dip;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.SummaryEntryReader;
import at.ixdavan.genome.biojava.genome.GenomeDefinition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the detailed output of the indel caller (tab separated: chromosome, start, end, indel
 * such as "+A" or "-TG", ...) and counts the indels (DIPs) on the chromosomes of the genome:
 * all, insertions and deletions.
 */
public class DIPCallingReader extends SummaryEntryReader {

	private GenomeDefinition genome;

	public DIPCallingReader(GenomeDefinition genome) {
		this.genome = genome;
	}

	@Override
	public List<SummaryEntry> readSummary(File file) throws IOException {
		long insertions = 0;
		long deletions = 0;
		long all = 0;
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] columns = line.split("\t");
				// The column check guards the columns[3] access below.
				if (line.startsWith("#") || columns.length < 4) {
					continue;
				}
				// With a null genome, calls on every chromosome are counted.
				if (genome != null && !genome.getDefaultChromosomes().contains(columns[0])) {
					continue;
				}
				// A fourth column starting with neither sign adds only to the total, so insertions
				// plus deletions can be less than all.
				all++;
				if (columns[3].startsWith("+")) {
					insertions++;
				} else if (columns[3].startsWith("-")) {
					deletions++;
				}
			}
		} finally {
			// Closing in finally releases the file even when reading fails.
			reader.close();
		}
		List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
		entries.add(new SummaryEntry("No. DIPs", "No. DIPs", String.valueOf(all), 0));
		entries.add(new SummaryEntry("No. Insertions", "No. Insertions", String.valueOf(insertions), 1));
		entries.add(new SummaryEntry("No. Deletions", "No. Deletions", String.valueOf(deletions), 2));
		return entries;
	}
}
