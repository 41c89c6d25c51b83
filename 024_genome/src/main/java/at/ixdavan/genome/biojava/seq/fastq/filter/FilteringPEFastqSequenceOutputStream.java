/*
 * Writes paired FASTQ reads to the parent pair writer only when a list of pair filters, combined
 * under a stringency rule, lets them through. Each write call resets a status list that runs
 * parallel to the filters, runs the filters in list order and stores each verdict at that filter's
 * index, so callers can read the verdicts back after the call. Under some rules the loop stops
 * early, which leaves later filters unrun and their status false. Closing the stream closes every
 * filter before the underlying writers.
 */
package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.io.FilteringParsedEntryOutputStream.FILTER_STRINGENCY;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.writer.FastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fastq.writer.PEFastqSequenceOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilteringPEFastqSequenceOutputStream extends PEFastqSequenceOutputStream {

	private ArrayList<PEFastqFilterInterface> filters;

	/**
	 * Holds one entry per filter; the constructors and addFilter keep it in step with filters so
	 * the index-based set in write stays in range.
	 */
	private ArrayList<Boolean> filterStatus;
	
	private FILTER_STRINGENCY stringency = FILTER_STRINGENCY.ENFORCE_ALL;

	public FilteringPEFastqSequenceOutputStream(
			FastqSequenceOutputStream forwardOS, FastqSequenceOutputStream revOS)
			throws Exception {
		super(forwardOS, revOS);
		this.filters = new ArrayList<PEFastqFilterInterface>();
		this.filterStatus = new ArrayList<Boolean>();
	}

	public FilteringPEFastqSequenceOutputStream(
			FastqSequenceOutputStream forwardOS,
			FastqSequenceOutputStream revOS, List<PEFastqFilterInterface> filters)
			throws Exception {
		super(forwardOS, revOS);
		this.filters = new ArrayList<PEFastqFilterInterface>();
		this.filterStatus = new ArrayList<Boolean>();
		if (filters != null) {
			this.filters.addAll(filters);
			for(int i=0; i<filters.size(); i++){
				this.filterStatus.add(false);
			}
		}
	}

	public FilteringPEFastqSequenceOutputStream(FastqSequenceOutputStream os1,
			FastqSequenceOutputStream os2, PEFastqFilterInterface filter)
			throws Exception {
		super(os1, os2);
		this.filters = new ArrayList<PEFastqFilterInterface>();
		this.filterStatus = new ArrayList<Boolean>();
		if (filter != null) {
			this.filters.add(filter);
			this.filterStatus.add(false);
		}
	}

	public FilteringPEFastqSequenceOutputStream(FastqSequenceOutputStream os1,
			FastqSequenceOutputStream os2, PEFastqFilterInterface filter, FILTER_STRINGENCY stringency)
					throws Exception {
		this(os1, os2, filter);
		this.stringency = stringency;
	}
	
	public FilteringPEFastqSequenceOutputStream(FastqSequenceOutputStream os1,
			FastqSequenceOutputStream os2, List<PEFastqFilterInterface> filters, FILTER_STRINGENCY stringency)
					throws Exception {
		this(os1, os2, filters);
		this.stringency = stringency;
	}
	
	public boolean write(FastqSequence s1, FastqSequence s2) throws IOException {
		// A pair with a missing read is neither filtered nor written.
		if ((s1 == null) || (s2 == null)) {
			return false;
		} else {
			if (this.filters != null && filters.size() > 0) {
				boolean result;
				int pos = 0;
				int counter  = 0; 
				boolean write = false;
				Iterator<PEFastqFilterInterface> iterator = filters.iterator();
				if (this.filterStatus != null && filterStatus.size() > 0){
					for (int i = 0; i < this.filterStatus.size(); i++){
						this.filterStatus.set(i, false);
					}
				}

				while (iterator.hasNext()) {
					result = iterator.next().accept(s1, s2);
					// The verdict is recorded before the stringency check, so a filter that ends
					// the loop early still has its own result stored.
					this.filterStatus.set(pos++, new Boolean(result));
					switch (stringency) {
						// With results true, false, true this returns at the second filter and
						// leaves the status list as true, false, false.
						case ENFORCE_ALL:{
							if (!result) {
								return false;
							}
						}
						break;
						// Every filter runs, and a single pass is enough to write.
						case ENFORCE_ATLEAST_ONE:
						{
							if (result){
								write = true;
							}
						}
						break;
						case ENFORCE_ONLY_ONE:
						{
							if (result){
								// The counter here only includes earlier passing filters, so a
								// pair is rejected once a second filter passes.
								if(counter > 0){
									return false;
								}
							}
						}
						break;
						case ENFORCE_NONE:
						{//only no match will be accepted
							// Any passing filter rejects the pair; the missing break falls through
							// only to the default break, so no other case runs.
							if (result){
								return false;
							}
						}
						default:
							break;
					}
					
					if (result){
						counter++;
					}
					
				}
				

				// Under ENFORCE_ALL the loop only finishes when no filter failed, so the counter
				// then equals the number of filters.
				if (counter == filters.size() && FILTER_STRINGENCY.ENFORCE_ALL.equals(this.stringency)){
					write = true;
				}
				
				// Under ENFORCE_NONE the loop only finishes with no passes, so this sets write
				// whenever that rule completes the loop.
				if(!write && FILTER_STRINGENCY.ENFORCE_NONE.equals(this.stringency)){
					if (counter == 0){
						write = true;
					}
				}
				
				// Under ENFORCE_ONLY_ONE, reaching this point with exactly one passing filter
				// means the pair is written.
				if (counter == 1 && FILTER_STRINGENCY.ENFORCE_ONLY_ONE.equals(this.stringency)){
					write = true;
				}
				
				if(write){
					return super.write(s1, s2);
				}else{
					return false;
				}
			} else {
				// With no filters, every non-null pair is written unchanged.
				return super.write(s1, s2);
			}
		}
	}

	public void addFilter(PEFastqFilterInterface filter) {
		if (filter != null) {
			this.filters.add(filter);
			this.filterStatus.add(false);
		}
	}

	public void clearFilters() {
		this.filters.clear();
	}

	public FILTER_STRINGENCY getStringency() {
		return stringency;
	}

	public void setStringency(FILTER_STRINGENCY stringency) {
		this.stringency = stringency;
	}

	@Override
	public void close() throws IOException {
		if (this.filters != null && this.filters.size() > 0) {
			for (PEFastqFilterInterface filter : filters) {
				filter.close();
			}
		}
		super.close();
	}
	
	/**
	 * Returns the live list rather than a copy, so its contents change with the next write call.
	 */
	public ArrayList<Boolean> getCurrentFilterStatus(){
		return this.filterStatus;
	}
	
}
