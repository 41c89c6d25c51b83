package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.exome;

import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierProperPairedFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinitionEntry;
import at.ixdavan.genome.biojava.genome.GenomeDefinition;

/**
 * Summary of the paired-end exome pipeline: as single-end, with the proper-pair filter; the
 * preprocessing filters count pairs.
 */
public class ExomePESummaryDefinition extends ExomeSummaryDefinition {

	public ExomePESummaryDefinition(GenomeDefinition genome) {
		// The factor is 2.0 because the preprocessing filters count pairs, two input reads each.
		super(genome, true, 2.0);
		// This entry is added after all the entries of ExomeSummaryDefinition, so the proper-pair
		// filter comes last in the definition.
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierProperPairedFilter(), SamFilterCSCommand.CMD_NAME));
	}
}
