package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.preproc;

import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.printer.SummaryPrinter;

/**
 * Summary of the paired-end preprocessing; the filters count pairs, two input reads each.
 */
public class PreprocPESummaryDefinition extends SummaryDefinition {

	public PreprocPESummaryDefinition() {
		super(true);
		// The factor is 2.0 because the filters count pairs, so one filtered unit stands for two
		// input reads.
		addSummaryDefinitionEntries(PreprocSESummaryDefinition.createPreprocEntries(2.0));
		addSummaryPrinter(new SummaryPrinter());
	}
}
