/*
 * Accepts FASTA records whose sequence starts with the sequence of a fixed tag record.
 */
package at.ixdavan.genome.biojava.seq.fasta.filter;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceFilterInterface;

import java.io.IOException;

public class TagFilter
	   implements BioSequenceFilterInterface<FastaSequence> {

	public FastaSequence tag_ = null;

	public TagFilter(FastaSequence tag)
	{
		tag_ = tag;
	}

	public boolean accept(FastaSequence sequence) {
		if(sequence != null && sequence.getSequence() != null)
		{
			// The comparison is a case-sensitive prefix test on the raw sequence strings.
			if(sequence.getSequence().startsWith(tag_.getSequence()))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Holds no resources, so there is nothing to release.
	 */
	public void close() throws IOException {}

}
