/*
 * Writes a tab-separated table. It starts with a title line that adds the command name when the
 * report has one, then a "Sample" header with one column per sample. Each category follows as a
 * blank line, its name, and one row per distinct printed label. getPrintedRows collects the rows
 * from all samples, and findEntry looks up each cell by label, so a sample without that row gets
 * an empty cell.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.printer;

import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummary;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.SummaryCategory;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes the summary of a pipeline run as the tab separated text file "pipeline-summary.txt": a
 * header with the samples, then per category its name and one row per printed entry with the
 * values of the samples.
 */
public class SummaryPrinter {

	public static final String SUMMARY_FILE_NAME = "pipeline-summary.txt";

	public void printSummary(PipelineSummary summary, String outputfolder) throws IOException {
		List<String> samples = summary.getSamplesInReport();
		// A null sample list gives a header with no sample columns, and getPrintedRows then finds
		// no rows, so every category is skipped.
		if (samples == null) {
			samples = new ArrayList<String>();
		}
		Writer writer = new FileWriter(new File(outputfolder, SUMMARY_FILE_NAME));
		try {
			writer.write("Pipeline summary");
			if (summary.getReport() != null && summary.getReport().getCommandName() != null) {
				writer.write(": " + summary.getReport().getCommandName());
			}
			writer.write("\n");
			writer.write("Sample");
			for (String sample : samples) {
				writer.write("\t" + sample);
			}
			writer.write("\n");
			for (SummaryCategory category : summary.getSummaryReport()) {
				List<SummaryEntry> rows = getPrintedRows(category, samples);
				// A category with no printed entry in any sample is left out entirely, including
				// its name line.
				if (rows.isEmpty()) {
					continue;
				}
				writer.write("\n" + category.getIdentifier().getName() + "\n");
				for (SummaryEntry row : rows) {
					writer.write(row.getLabel());
					for (String sample : samples) {
						// The category's map may lack the sample; findEntry returns null for a
						// null list, which writes an empty cell.
						SummaryEntry value = findEntry(category.getSampleEntries().get(sample), row);
						writer.write("\t" + (value == null ? "" : value.getValue()));
					}
					writer.write("\n");
				}
			}
		} finally {
			// Closing in finally releases the file even when a write fails.
			writer.close();
		}
	}

	/**
	 * @return one printed entry per row label, in the order the samples list them
	 */
	private static List<SummaryEntry> getPrintedRows(SummaryCategory category, List<String> samples) {
		List<SummaryEntry> rows = new ArrayList<SummaryEntry>();
		Map<String, List<SummaryEntry>> entries = category.getSampleEntries();
		for (String sample : samples) {
			List<SummaryEntry> sampleEntries = entries.get(sample);
			if (sampleEntries == null) {
				continue;
			}
			for (SummaryEntry entry : sampleEntries) {
				// Rows are unique by label and follow the first sample that has them. For example,
				// samples A [X, Y] and B [Y, Z] give the rows X, Y, Z.
				if (entry.isPrint() && findEntry(rows, entry) == null) {
					rows.add(entry);
				}
			}
		}
		return rows;
	}

	private static SummaryEntry findEntry(List<SummaryEntry> entries, SummaryEntry row) {
		if (entries != null) {
			for (SummaryEntry entry : entries) {
				// Entries with print set to false never match, and neither does an entry with a
				// null label.
				if (entry.isPrint() && entry.getLabel() != null && entry.getLabel().equals(row.getLabel())) {
					return entry;
				}
			}
		}
		return null;
	}
}
