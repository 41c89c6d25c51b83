package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummary;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.SummaryEntryReader;

import java.util.List;
import java.util.Map;

/**
 * A category of the pipeline summary: its name, the reader of its files and the end of their
 * names. Two identifiers of the same class and name stand for the same category.
 */
public abstract class SummaryCategoryIdentifier {

	private String name;
	private SummaryEntryReader reader;
	private String filePostfix;

	public SummaryCategoryIdentifier(String name, SummaryEntryReader reader, String filePostfix) {
		this.name = name;
		this.reader = reader;
		this.filePostfix = filePostfix;
	}

	public String getName() {
		return name;
	}

	public SummaryEntryReader getReader() {
		return reader;
	}

	public String getFilePostfix() {
		return filePostfix;
	}

	/**
	 * Completes the entries of the category once all files are read (e.g. adds ratios to other
	 * categories).
	 *
	 * @param sampleEntries the entries by sample, changed in place
	 * @return the entries by sample
	 */
	public abstract Map<String, List<SummaryEntry>> processEntries(Map<String, List<SummaryEntry>> sampleEntries,
			PipelineSummary pipelineSummary);

	@Override
	public boolean equals(Object obj) {
		// Classes must match exactly, so a subclass never equals its parent even with the same
		// name. Reader and postfix are ignored.
		return obj != null && obj.getClass().equals(getClass())
				&& (name == null ? ((SummaryCategoryIdentifier) obj).name == null : name.equals(((SummaryCategoryIdentifier) obj).name));
	}

	@Override
	public int hashCode() {
		// The hash uses only the name, matching equals, so equal identifiers always hash alike.
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
