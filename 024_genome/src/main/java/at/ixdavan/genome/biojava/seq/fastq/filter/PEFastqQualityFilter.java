/*
 * Applies a per-read quality rule inside the pair filter framework: each read is kept when the
 * count of its quality values that meet a threshold comparison stays within a limit. The limit is
 * either a fixed count or a fraction of the quality string's length, and the constructor chooses
 * which. The superclass combines the two read verdicts and counts and traces rejected pairs; its
 * pair rule defaults to requiring both reads.
 */
package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.writer.PEFastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils.CompOperator;

import java.io.FileOutputStream;
import java.io.IOException;

public class PEFastqQualityFilter extends PEFastqSequenceAbstractFilter {

	private int quality;

	private int maxOccurences = 0;

	private double maxPercentage = 0.0;

	/**
	 * Only the constructors taking a double limit set this to true; the int-limit ones leave the
	 * fixed-count mode.
	 */
	private boolean usePercentage = false;

	private CompOperator co;

	public PEFastqQualityFilter(PEFastqSequenceOutputStream filterOS,
			boolean traceFilter, int qualVal, int maxOccur, CompOperator co)
			throws IOException {
		this(filterOS, null, traceFilter, qualVal, maxOccur, co);
	}

	public PEFastqQualityFilter(PEFastqSequenceOutputStream filterOS,
			boolean traceFilter, int qualVal, int maxOccur, CompOperator co, PEFILTER_STRINGENCY stringency)
			throws IOException {
		this(filterOS, null, traceFilter, qualVal, maxOccur, co, stringency);
	}
	
	/**
	 * If tracing is on and filterOS is null, the superclass constructor throws an IOException.
	 */
	public PEFastqQualityFilter(PEFastqSequenceOutputStream filterOS,
			FileOutputStream logStream, boolean traceFilter, int qualVal,
			int maxOccur, CompOperator co) throws IOException {
		super(filterOS, logStream, traceFilter);
		this.quality = qualVal;
		this.maxOccurences = maxOccur;
		this.co = co;
	}

	public PEFastqQualityFilter(PEFastqSequenceOutputStream filterOS,
			FileOutputStream logStream, boolean traceFilter, int qualVal, int maxOccur, CompOperator co, PEFILTER_STRINGENCY stringency)
			throws IOException {
		super(filterOS, logStream, traceFilter, stringency);
		this.quality = qualVal;
		this.maxOccurences = maxOccur;
		this.co = co;
	}

	/**
	 * Passes a null stream with tracing off, which the superclass accepts; rejected pairs are then
	 * only counted.
	 */
	public PEFastqQualityFilter(int qualVal, int maxOccur, CompOperator co)
			throws IOException {
		this(null, false, qualVal, maxOccur, co); 

	}

	public PEFastqQualityFilter(int qualVal, int maxOccur, CompOperator co, PEFILTER_STRINGENCY stringency)
			throws IOException {
		this(null, false, qualVal, maxOccur, co, stringency); 

	}	
	
	public PEFastqQualityFilter(PEFastqSequenceOutputStream filterOS,
			boolean traceFilter, int qualVal, double maxP, CompOperator co)
			throws IOException {
		this(filterOS, null, traceFilter, qualVal, maxP, co);
	}

	public PEFastqQualityFilter(PEFastqSequenceOutputStream filterOS,
			boolean traceFilter, int qualVal, double maxP, CompOperator co, PEFILTER_STRINGENCY stringency)
			throws IOException {
		this(filterOS, null, traceFilter, qualVal, maxP, co, stringency);
	}	
	
	public PEFastqQualityFilter(PEFastqSequenceOutputStream filterOS,
			FileOutputStream logStream, boolean traceFilter, int qualVal,
			double maxP, CompOperator co) throws IOException {
		super(filterOS, logStream, traceFilter);
		this.quality = qualVal;
		this.maxPercentage = maxP;
		this.usePercentage = true;
		this.co = co;
	}

	/**
	 * Same percentage setup as above, with the superclass also given the pair rule.
	 */
	public PEFastqQualityFilter(PEFastqSequenceOutputStream filterOS,
			FileOutputStream logStream, boolean traceFilter, int qualVal,
			double maxP, CompOperator co, PEFILTER_STRINGENCY stringency) throws IOException {
		super(filterOS, logStream, traceFilter, stringency);
		this.quality = qualVal;
		this.maxPercentage = maxP;
		this.usePercentage = true;
		this.co = co;
	}

	public PEFastqQualityFilter(int qualVal, double maxP, CompOperator co)
			throws IOException {
		this(null, false, qualVal, maxP, co);
	}

	
	public PEFastqQualityFilter(int qualVal, double maxP, CompOperator co, PEFILTER_STRINGENCY stringency)
			throws IOException {
		this(null, false, qualVal, maxP, co, stringency);
	}
	
	/**
	 * Unlike the single-read filter, this neither counts nor traces; the pair-level accept in the
	 * superclass does both once per pair.
	 */
	@Override
	protected boolean accept(FastqSequence sequence) {
		if (sequence != null) {
			if (sequence.getQualityString() != null) {
				String qual = sequence.getQualityString();

				int n = FastxUtils.count(sequence.getQualityIntArray(),
						quality, co);

				// Ties pass: with a limit of 2, a read with two matching positions is kept.
				if (n <= getQualityLimit(qual)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A 50-character quality string with 0.05 gives floor(2.5) = 2 allowed positions, and an empty
	 * string gives 0 in percentage mode.
	 */
	private int getQualityLimit(String qual) {
		if (this.usePercentage)
			return (int) Math.floor((qual.length() * maxPercentage));
		else
			return this.maxOccurences;
	}

}
