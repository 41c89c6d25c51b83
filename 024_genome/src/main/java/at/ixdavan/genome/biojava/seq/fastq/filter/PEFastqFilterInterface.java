/*
 * Contract for filters that accept or reject a pair of FASTQ reads and can be closed.
 */
package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;

import java.io.IOException;

public interface PEFastqFilterInterface {

	public boolean accept(FastqSequence s1, FastqSequence s2);

	public void close() throws IOException;

}
