/*
 * Sets up the exome summary for single-end runs: not paired-end, and the input-read factor is 1.0.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.exome;

import at.ixdavan.genome.biojava.genome.GenomeDefinition;

/**
 * Summary of the single-end exome pipeline.
 */
public class ExomeSESummaryDefinition extends ExomeSummaryDefinition {

	public ExomeSESummaryDefinition(GenomeDefinition genome) {
		super(genome, false, 1.0);
	}
}
