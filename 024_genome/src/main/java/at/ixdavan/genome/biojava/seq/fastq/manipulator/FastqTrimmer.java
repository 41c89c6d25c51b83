/*
 * Trims FASTQ records in place through FastqSequence.trim, using a sequence character, a quality
 * threshold and a comparison operator. It counts each accepted record as trimmed or not trimmed.
 */
package at.ixdavan.genome.biojava.seq.fastq.manipulator;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.manipulator.BioSequenceTrimmer;

import java.io.FileOutputStream;

public class FastqTrimmer extends BioSequenceTrimmer<FastqSequence>
{
	private int qualTrim;
	private FastxUtils.CompOperator co;
	
	public FastqTrimmer(char seqTrim, int qualTrim, FastxUtils.CompOperator co) 
	{
		super(seqTrim);
		this.qualTrim = qualTrim;
		this.co = co;
	}

	public FastqTrimmer(char seqTrim, int qualTrim, FastxUtils.CompOperator co, FileOutputStream logF) 
	{
		super(seqTrim, logF);
		this.qualTrim = qualTrim;
		this.co = co;
	}

	public FastqTrimmer(char seqTrim, int qualTrim, FastxUtils.CompOperator co, BioSequenceOutputStream<FastqSequence> trimmerOS, FileOutputStream logF) 
	{
		super(seqTrim, trimmerOS, logF);
		this.qualTrim = qualTrim;
		this.co = co;
	}

	@Override
	public boolean apply(FastqSequence bioSequence) 
	{
		if (bioSequence == null)
		{
			return false;
		}
		String seq = bioSequence.getSequence();
		int origSeqLen = seq != null ? seq.length() : -1;
		String qual = bioSequence.getQualityString();
		// Records lacking a sequence or quality, or whose two strings differ in length, are
		// rejected with false before any trimming.
		if (seq == null || qual == null || origSeqLen != qual.length())
		{
			return false;
		}
		// An empty read is accepted and counted as not trimmed without calling trim.
		if (seq.isEmpty())
		{
			this.nnt++;
			return true;
		}
	
		// The copy is made before the in-place trim, so trace receives the record as it was read.
		FastqSequence original = new FastqSequence(bioSequence.getHeader(), seq, bioSequence.getQualityHeader(), qual, true);
		bioSequence.trim(seqTrim, qualTrim, co);

		// Only a change in sequence length marks the record as trimmed.
		if (origSeqLen == bioSequence.getSequence().length())
		{
			this.nnt++;
		}
		else
		{
			trace(original);
		}
		return true;
	}
	
}
