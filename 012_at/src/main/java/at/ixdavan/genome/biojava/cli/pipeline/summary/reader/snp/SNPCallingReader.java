/*
 * Counts the data lines of a VCF file: every line that is neither a header nor blank, and among
 * them those whose FILTER column is "PASS" or ".". Two entries, at positions 0 and 1, are always
 * returned, with zero counts for a file with no records.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.reader.snp;

import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.SummaryEntryReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a VCF file of the SNP caller and counts its variants: all, and those that passed the
 * filters (FILTER "PASS" or ".").
 */
public class SNPCallingReader extends SummaryEntryReader {

	@Override
	public List<SummaryEntry> readSummary(File file) throws IOException {
		long all = 0;
		long passed = 0;
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped so that trailing empty lines do not count as variants.
				if (line.startsWith("#") || line.trim().length() == 0) {
					continue;
				}
				all++;
				String[] columns = line.split("\t");
				// Index 6 is the FILTER column. A line with fewer than seven columns counts toward
				// all but not toward passed.
				if (columns.length > 6 && ("PASS".equals(columns[6]) || ".".equals(columns[6]))) {
					passed++;
				}
			}
		} finally {
			reader.close();
		}
		List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
		entries.add(new SummaryEntry("No. SNPs", "No. SNPs", String.valueOf(all), 0));
		entries.add(new SummaryEntry("No. SNPs Passed", "No. SNPs Passed", String.valueOf(passed), 1));
		return entries;
	}
}
