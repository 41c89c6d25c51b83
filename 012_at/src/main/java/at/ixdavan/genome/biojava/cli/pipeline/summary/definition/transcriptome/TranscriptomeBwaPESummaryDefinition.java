/*
 * Configures the paired-end transcriptome summary by reusing the single-end setup with the
 * paired-end flag and an input-read factor of 2.0. It then appends one more entry for the
 * proper-pair filter, read from the same SAM filter command.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.transcriptome;

import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierProperPairedFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinitionEntry;

/**
 * Summary of the paired-end transcriptome pipelines: as single-end, with the proper-pair filter.
 */
public class TranscriptomeBwaPESummaryDefinition extends TranscriptomeBwaSESummaryDefinition {

	public TranscriptomeBwaPESummaryDefinition() {
		// The super constructor adds all single-end entries and the printer first, so the
		// proper-pair entry comes after them.
		super(true, 2.0);
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierProperPairedFilter(), SamFilterCSCommand.CMD_NAME));
	}
}
