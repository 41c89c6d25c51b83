/*
 * Assembles the single-end transcriptome summary: the preprocessing entries, then the
 * preprocessed-read count and the mapping filter (both taken from the SAM filter command), then a
 * printer. The protected constructor lets the paired-end subclass pass its own flag and read
 * factor and append entries after these.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.transcriptome;

import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierMappingFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierPreprocReads;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.preproc.PreprocSESummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.printer.SummaryPrinter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinitionEntry;

/**
 * Summary of the single-end transcriptome pipelines: the preprocessing and the mapping filter.
 */
public class TranscriptomeBwaSESummaryDefinition extends SummaryDefinition {

	public TranscriptomeBwaSESummaryDefinition() {
		// Single-end means not paired and a factor of 1.0 for the input reads.
		this(false, 1.0);
	}

	protected TranscriptomeBwaSESummaryDefinition(boolean isPairedEnd, double factorNumberOfInputReads) {
		super(isPairedEnd);
		// The factor is handed to PreprocSESummaryDefinition.createPreprocEntries, which builds
		// the preprocessing entries.
		addSummaryDefinitionEntries(PreprocSESummaryDefinition.createPreprocEntries(factorNumberOfInputReads));
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierPreprocReads(), SamFilterCSCommand.CMD_NAME));
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierMappingFilter(), SamFilterCSCommand.CMD_NAME));
		// With this printer the summary is written as pipeline-summary.txt into the output folder.
		addSummaryPrinter(new SummaryPrinter());
	}
}
