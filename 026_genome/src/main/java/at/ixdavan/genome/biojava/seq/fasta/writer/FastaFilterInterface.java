/*
 * Contract for filters that decide for each sequence whether to accept it, then release resources
 * in finish.
 */
package at.ixdavan.genome.biojava.seq.fasta.writer;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;

import java.io.IOException;

public interface FastaFilterInterface {

    abstract boolean accept(FastaSequence sequence);

    abstract void finish() throws IOException;

}
