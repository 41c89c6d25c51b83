package at.ixdavan.genome.biojava.ann.bed;

import at.ixdavan.genome.biojava.exception.BedEntryException;

/**
 * Extends {@link BedEntry} with exon-specific fields like number of reads and
 * amount of covered bases.
 * 
 */
public class ExonBedEntry extends BedEntry {

	/** Number of reads covering this exon. */
	private long nReads;
	
	/** Number of covered bases while taking all reads into account. */
	private long nCovBases;
	
	/**
	 * Creates an ExonBedEntry with further specific fields for an exon bed entry.
	 * 
	 * @param chrom_
	 * 			The chromosome of the bed entry
	 * @param start_
	 * 			The start position of the bed entry
	 * @param end_
	 * 			The end position of the bed entry
	 * @param trackName_
	 * 			The name of the bed track
	 * @param trackDescription_
	 * 			The description of the bed track
	 * @throws BedEntryException
	 * 			If an invalid bed entry is created
	 */
	public ExonBedEntry(String chrom_, long start_, long end_,
			String trackName_, String trackDescription_)
			throws BedEntryException {
		super(chrom_, start_, end_, trackName_, trackDescription_);
		this.setNReads(0);
		this.setNCovBases(0);
	}

	/**
	 * Creates an ExonBedEntry with further specific fields for an exon bed entry.
	 * 
	 * @param chrom_
	 * 			The chromosome of the bed entry
	 * @param start_
	 * 			The start position of the bed entry
	 * @param end_
	 * 			The end position of the bed entry
	 * @throws BedEntryException
	 * 			If an invalid bed entry is created
	 */
	public ExonBedEntry(String chrom_, long start_, long end_)
			throws BedEntryException {
		super(chrom_, start_, end_);
		this.setNReads(0);
		this.setNCovBases(0);
	}

	/**
	 * Creates an ExonBedEntry based on an existing BedEntry
	 * by copying all filled fields from the given BedEntry
	 * and initializing nReads and nCovBases of this exon.
	 * 
	 * @param bedentry
	 * 			The bed entry template
	 * @throws BedEntryException
	 * 			If an invalid bed entry is created
	 */
	public ExonBedEntry(BedEntry bedentry) throws BedEntryException {
		this(bedentry.getChrom(), bedentry.getStart(), bedentry.getEnd());
		// Block count is copied before sizes and starts because their setters check against it.
		if (bedentry.getBlockCount()!=null) this.setBlockCount(bedentry.getBlockCount());
		if (bedentry.getBlockSizes()!=null) this.setBlockSizes(bedentry.getBlockSizes());
		if (bedentry.getBlockStarts()!=null) this.setBlockStarts(bedentry.getBlockStarts());
		if (bedentry.getName()!=null) this.setName(bedentry.getName());
		// Start and end come from the constructor, so thick start and thick end are checked
		// against the same region.
		if (bedentry.getStrand()!=null) this.setStrand(bedentry.getStrand());
		if (bedentry.getItemRgb()!=null) this.setItemRgb(bedentry.getItemRgb());
		if (bedentry.getScore()!=null) this.setScore(bedentry.getScore());
		// Thick start is set before thick end because setThickEnd compares against it.
		if (bedentry.getThickStart()!=null) this.setThickStart(bedentry.getThickStart());
		if (bedentry.getThickEnd()!=null) this.setThickEnd(bedentry.getThickEnd());
		if (bedentry.getTrackName()!=null) this.setTrackName(bedentry.getTrackName());
		if (bedentry.getTrackDescription()!=null) this.setTrackDescription(bedentry.getTrackDescription());
	}
	
	public long getNReads() {
		return nReads;
	}

	public void setNReads(long nReads) {
		this.nReads = nReads;
	}

	public void incrementNReads() {
		this.nReads++;
	}

	public void decrementNReads() {
		// There is no lower bound, so unmatched decrements make the count negative.
		this.nReads--;
	}
	
	public long getNCovBases() {
		return nCovBases;
	}

	public void setNCovBases(long nCovBases) {
		this.nCovBases = nCovBases;
	}

	public void incrementNCovBases(long increment) {
		this.nCovBases+=increment;
	}
	
	/**
	 * Basic calculation without taking overlaps between individual
	 * reads into account (integer division).
	 * 
	 * @return the number of covered bases divided by the length of the exon
	 */
	public long getFoldCoverage() {
		// Integer division truncates: 250 covered bases over a length of 100 gives 2. The divisor
		// is never zero because end is always greater than start.
		return nCovBases/(this.getEnd()-this.getStart());
	}
	
}
