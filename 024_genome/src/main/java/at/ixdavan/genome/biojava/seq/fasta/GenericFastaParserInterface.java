package at.ixdavan.genome.biojava.seq.fasta;

import at.ixdavan.genome.biojava.seq.BioSequenceParserInterface;

/**
 * A parser for FASTA entries whose header lines are read with patterns.
 */
public interface GenericFastaParserInterface extends BioSequenceParserInterface<FastaSequence>
{
}
