/*
 * Base for pair filters: a subclass decides for one read, and the pair method combines the two
 * verdicts under a pair rule that defaults to requiring both reads. Rejected pairs raise a failure
 * count and, when tracing is on and an output stream was given, are written to that stream;
 * accepted pairs raise a pass count. Closing closes the trace stream when tracing is on and writes
 * both counts to the optional log.
 */
package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.writer.PEFastqSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public abstract class PEFastqSequenceAbstractFilter implements
		PEFastqFilterInterface {

	private PEFastqSequenceOutputStream filterOS;

	protected FileOutputStream logOS;

	protected boolean trace = true;

	/** Counter for sequences which didnt fulfill the criteria */
	protected long nf = 0;

	/** Counter for sequences which passed the filter */
	protected long np = 0;

	protected PEFILTER_STRINGENCY peStringency = PEFILTER_STRINGENCY.ENFORCE_BOTH_PAIRS;
	
	/**
	 * Null filter
	 */
	public PEFastqSequenceAbstractFilter() {
		this.trace = false;
	}

	/**
	 * Constructors without an output stream leave filterOS null, so rejected pairs are only
	 * counted, never written.
	 */
	public PEFastqSequenceAbstractFilter(PEFILTER_STRINGENCY peStringency) {
		this.trace = false;
		this.peStringency = peStringency;
	}
	
	public PEFastqSequenceAbstractFilter(boolean trace) {
		this.trace = trace;
	}

	public PEFastqSequenceAbstractFilter(boolean trace, PEFILTER_STRINGENCY peStringency){
		this(trace);
		this.peStringency = peStringency;
	}
	
	public PEFastqSequenceAbstractFilter(PEFastqSequenceOutputStream filterOS,
			boolean trace) throws IOException {
		this(filterOS, null, trace);
	}

	public PEFastqSequenceAbstractFilter(PEFastqSequenceOutputStream filterOS,
			boolean trace, PEFILTER_STRINGENCY peStringency) throws IOException {
		this(filterOS, null, trace, peStringency);
	}
	
	/**
	 * A null filterOS is allowed only when tracing is off; with tracing on, the constructor throws
	 * an IOException.
	 */
	public PEFastqSequenceAbstractFilter(PEFastqSequenceOutputStream filterOS,
			FileOutputStream logStream, boolean trace) throws IOException {
		this.trace = trace;
		if (filterOS != null)
			this.filterOS = filterOS;
		else if (trace)
			throw new IOException("Invalid Filter Output Stream!");

		if (logStream != null)
			this.logOS = logStream;
	}

	public PEFastqSequenceAbstractFilter(PEFastqSequenceOutputStream filterOS,
			FileOutputStream logStream, boolean trace, PEFILTER_STRINGENCY peStringency) throws IOException {
		this(filterOS, logStream, trace);
		this.peStringency = peStringency;
	}

	public PEFILTER_STRINGENCY getPEStringency() {
		return peStringency;
	}

	public void setPEStringency(PEFILTER_STRINGENCY peStringency) {
		this.peStringency = peStringency;
	}

	public boolean accept(FastqSequence s1, FastqSequence s2) {
		boolean result = false;
		// Both reads are always evaluated before the rule is applied, so the subclass check runs
		// twice per pair whatever rule is set.
		boolean accept1 = this.accept(s1);
		boolean accept2 = this.accept(s2);
		
		switch (this.peStringency) {
			// Accepts only pairs in which both reads fail the read check.
			case ENFORCE_NO_PAIR:{
				if (!accept1 && !accept2){
					result = true;
					np ++;
				}
			}
			break;
			case ENFORCE_ONE_PAIR:{
				// At least one of the two reads must pass; pairs where both pass are accepted too.
				if (accept1 || accept2){
					result = true;
					np ++;
				}
			}
			break;
			case ENFORCE_BOTH_PAIRS:{
				if (accept1 && accept2){
					result = true;
					np ++;
				}
			}
			break;
		}
		
		// np and nf each rise once per pair, so the logged figures count pairs, not single reads.
		if (result){
			return true;
		}else{
			this.traceFilteredSequence(s1, s2);
			return false;
		}
	}

	protected abstract boolean accept(FastqSequence sequence);

	protected void traceFilteredSequence(FastqSequence s1, FastqSequence s2) {
		nf++;
		if (this.filterOS != null) {
			if (this.trace) {
				try {
					this.filterOS.write(s1, s2);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isTraceFiltering() {
		return trace;
	}

	public void setTraceFiltering(boolean trace) {
		this.trace = trace;
	}

	public void close() throws IOException {
		close(true);
	}

	protected void close(boolean closeLog) throws IOException {
		// The trace stream is closed only when tracing is on; a stream given with tracing off
		// stays open.
		if (this.trace && this.filterOS != null) {
			this.filterOS.close();
		}

		if (this.logOS != null) {
			StringBuilder log = new StringBuilder();
			log.append("Number of sequences which failed filter:\t").append(nf)
					.append("\n");
			log.append("Number of sequences which passed filter:\t").append(np)
					.append("\n");
			String log_msg = log.toString();
			
			// getBytes uses the platform default charset, and the counts are written even when
			// closeLog is false, which leaves the stream open afterwards.
			this.logOS.write(log_msg.getBytes());

			if (closeLog) {
				FileUtils.closeResource(this.logOS);
			}
		}
	}
	
	public static enum PEFILTER_STRINGENCY{
		ENFORCE_BOTH_PAIRS,
		ENFORCE_ONE_PAIR,
		ENFORCE_NO_PAIR;
	}

}
