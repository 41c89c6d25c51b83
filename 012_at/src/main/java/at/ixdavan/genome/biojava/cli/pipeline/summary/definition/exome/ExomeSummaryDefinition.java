/*
 * Builds the entry list shared by the single-end and paired-end exome summaries. Each entry pairs
 * a summary category identifier with the command name of the step it belongs to. The constructor
 * adds the preprocessing entries first, then the preprocessed reads, mapping, duplicate, exome,
 * coverage, DIP and SNP entries, and finally one SummaryPrinter, so the entries follow the
 * pipeline order. The read factor reaches only the preprocessing filter identifiers, and the
 * genome reaches only the DIP calling identifier.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.exome;

import at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3.CoverageStatisticsCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.IndelGenotyperCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.UnifiedGenotyperCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.MarkDuplicatesCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierCoverageStatistics;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierDIPCalling;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierDuplicateFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierExomeFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierMappingFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierPreprocReads;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierSNPCalling;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinitionEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.preproc.PreprocSESummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.printer.SummaryPrinter;
import at.ixdavan.genome.biojava.genome.GenomeDefinition;

/**
 * Summary of the exome pipelines: the preprocessing, the mapping, duplicate and exon filters, the
 * exon coverage and the DIP and SNP calls (counted on the chromosomes of the genome). The exome
 * statistics (capture specificity, estimated PCR duplicates) are calculated from it.
 */
public abstract class ExomeSummaryDefinition extends SummaryDefinition {

	/**
	 * isPairedEnd goes to the base class; factorNumberOfInputReads is 1.0 from the single-end
	 * subclass and 2.0 from the paired-end one.
	 */
	public ExomeSummaryDefinition(GenomeDefinition genome, boolean isPairedEnd, double factorNumberOfInputReads) {
		super(isPairedEnd);
		// The preprocessing entries come from PreprocSESummaryDefinition and are built with this
		// factor.
		addSummaryDefinitionEntries(PreprocSESummaryDefinition.createPreprocEntries(factorNumberOfInputReads));
		// This entry, the mapping filter and the exome filter all name the same sam filter command
		// and are told apart only by their identifiers.
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierPreprocReads(), SamFilterCSCommand.CMD_NAME));
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierMappingFilter(), SamFilterCSCommand.CMD_NAME));
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierDuplicateFilter(), MarkDuplicatesCSCommand.CMD_NAME));
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierExomeFilter(), SamFilterCSCommand.CMD_NAME));
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierCoverageStatistics(), CoverageStatisticsCSCommand.CMD_NAME));
		// The genome definition is used only by this identifier.
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierDIPCalling(genome), IndelGenotyperCSCommand.CMD_NAME));
		addSummaryDefinitionEntry(new SummaryDefinitionEntry(new IdentifierSNPCalling(), UnifiedGenotyperCSCommand.CMD_NAME));
		addSummaryPrinter(new SummaryPrinter());
	}
}
