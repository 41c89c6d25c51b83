/*
 * Defines the single-end preprocessing summary and provides the preprocessing entries that the
 * paired-end and exome definitions also use. createPreprocEntries returns the entries in pipeline
 * order: input statistics, trimming and three read filters, each tied to the command name of its
 * step. The constructor marks the run as single-end, adds these entries with factor 1.0 and then
 * one SummaryPrinter.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.preproc;

import at.ixdavan.genome.biojava.cli.cmd.seq.filter.ApplyFastqFilterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FoldCoverageCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.trimmer.ApplyFastqTrimmerCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierMinLengthFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierNMaxFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierQualityFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierStatistics;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierTrimming;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinitionEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.printer.SummaryPrinter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FilterSummaryReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of the single-end preprocessing: input statistics (fold coverage step), trimming and
 * the read filters.
 */
public class PreprocSESummaryDefinition extends SummaryDefinition {

	public PreprocSESummaryDefinition() {
		super(false);
		addSummaryDefinitionEntries(createPreprocEntries(1.0));
		addSummaryPrinter(new SummaryPrinter());
	}

	/**
	 * @param factorNumberOfInputReads the filtered units per input read (2 where the filters count
	 *                                 pairs of reads)
	 * @return the entries of the preprocessing steps
	 */
	public static List<SummaryDefinitionEntry> createPreprocEntries(double factorNumberOfInputReads) {
		// A new list with new entry objects is built on each call, so definitions do not share
		// entries.
		List<SummaryDefinitionEntry> entries = new ArrayList<SummaryDefinitionEntry>();
		entries.add(new SummaryDefinitionEntry(new IdentifierStatistics(), FoldCoverageCSCommand.CMD_NAME));
		// Trimming results are read with a FilterSummaryReader labelled "Reads"; neither the
		// statistics nor the trimming identifier gets the factor.
		entries.add(new SummaryDefinitionEntry(new IdentifierTrimming(new FilterSummaryReader("Reads")),
				ApplyFastqTrimmerCSCommand.CMD_NAME));
		// Only the three filter identifiers take the factor; with 2.0 each filtered unit stands
		// for two input reads. All three name the same fastq filter command.
		entries.add(new SummaryDefinitionEntry(new IdentifierNMaxFilter(factorNumberOfInputReads),
				ApplyFastqFilterCSCommand.CMD_NAME));
		entries.add(new SummaryDefinitionEntry(new IdentifierMinLengthFilter(factorNumberOfInputReads),
				ApplyFastqFilterCSCommand.CMD_NAME));
		entries.add(new SummaryDefinitionEntry(new IdentifierQualityFilter(factorNumberOfInputReads),
				ApplyFastqFilterCSCommand.CMD_NAME));
		return entries;
	}
}
