/*
 * Decides whether a single FASTQ read is kept by counting its quality values that meet a
 * comparison against a threshold and checking that count against a limit. The limit is either a
 * fixed number of positions or a fraction of the quality string's length, and the constructor used
 * decides which. Accepted reads raise the inherited pass counter, while rejected reads, including
 * null ones, go to the inherited tracing step.
 */
package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils.CompOperator;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceAbstractFilter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FastqQualityFilter extends
		BioSequenceAbstractFilter<FastqSequence> {

	private int quality;

	private int maxOccurences = 0;

	private double maxPercentage = 0.0;

	/**
	 * Only the constructors taking a double set this, so the constructors taking an int limit keep
	 * the fixed-count mode.
	 */
	private boolean usePercentage = false;

	private CompOperator co;

	public FastqQualityFilter(BioSequenceOutputStream<FastqSequence> filterOS,
			boolean traceFilter, int qualVal, int maxOccur, CompOperator co)
			throws IOException {
		this(filterOS, null, traceFilter, qualVal, maxOccur, co);
	}

	public FastqQualityFilter(BioSequenceOutputStream<FastqSequence> filterOS,
			FileOutputStream logStream, boolean traceFilter, int qualVal,
			int maxOccur, CompOperator co) throws IOException {
		super(filterOS, logStream, traceFilter);
		this.quality = qualVal;
		this.maxOccurences = maxOccur;
		this.co = co;
	}

	/**
	 * Builds a filter with no output stream and tracing off; an int limit argument selects this
	 * overload, and a double selects the percentage one.
	 */
	public FastqQualityFilter(int qualVal, int maxOccur, CompOperator co)
			throws FileNotFoundException, Exception {
		this(null, false, qualVal, maxOccur, co);

	}

	public FastqQualityFilter(BioSequenceOutputStream<FastqSequence> filterOS,
			boolean traceFilter, int qualVal, double maxP, CompOperator co)
			throws IOException {
		this(filterOS, null, traceFilter, qualVal, maxP, co);
	}

	public FastqQualityFilter(BioSequenceOutputStream<FastqSequence> filterOS,
			FileOutputStream logStream, boolean traceFilter, int qualVal,
			double maxP, CompOperator co) throws IOException {
		super(filterOS, logStream, traceFilter);
		this.quality = qualVal;
		this.maxPercentage = maxP;
		this.usePercentage = true;
		this.co = co;
	}

	public FastqQualityFilter(int qualVal, double maxP, CompOperator co)
			throws FileNotFoundException, Exception {
		this(null, false, qualVal, maxP, co);
	}

	@Override
	public boolean accept(FastqSequence sequence) {
		if (sequence != null) {
			if (sequence.getQualityString() != null) {
				String qual = sequence.getQualityString();

				int n = FastxUtils.count(sequence.getQualityIntArray(),
						quality, co);

				// A count equal to the limit still passes: with a limit of 3, three matching
				// positions keep the read and four reject it.
				if (n <= getQualityLimit(qual)) {
					n_passed_++;
					return true;
				}
			}
		}
		this.traceFilteredSequence(sequence);
		return false;
	}

	/**
	 * In percentage mode the limit is rounded down, so a 36-character quality string with 0.1
	 * allows floor(3.6) = 3 positions.
	 */
	private int getQualityLimit(String qual) {
		if (this.usePercentage)
			return (int) Math.floor((qual.length() * maxPercentage));
		else
			return this.maxOccurences;
	}

	
}
