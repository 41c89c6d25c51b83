package at.ixdavan.genome.biojava.ann.bed;

import at.ixdavan.genome.biojava.exception.BedEntryException;
import at.ixdavan.genome.biojava.io.ParsedEntry;
import at.ixdavan.genome.biojava.seq.DNAStrand;

import java.util.Iterator;
import java.util.List;

/** Represents one block of data in BED format.
 * In BED format a group of BED lines belong to the same track if
 * the attributes trackName and trackDescription are the same.
 * 
 */
public class BedEntry implements ParsedEntry, Comparable<BedEntry> {

	public static enum STRAND_TYPE{
		FORWARD{public String toString(){return "+";}},
		REVERSE{public String toString(){return "-";}},
	}

	// track fields
	private String trackName;
	private String trackDescription; 

	// BED fields
	private String chrom;
	private Long start;  
	private Long end;
	private String name;
	private Long score;
	private DNAStrand strand;
	private Long thickStart;
	private Long thickEnd;
	private String itemRGB;
	private Integer blockCount;
	private List<Integer> blockSizes;
	private List<Integer> blockStarts;

	/** Creates a DNA feature on a chromosome region.
	 * No track.
	 * 
	 * @param chrom_ Chromosome name, cannot be null.
	 * @param start_ Starting position, relative to chromosome. Must be at least 0.
	 * @param end_ Ending position, must be bigger than starting position.
	 * @throws BedEntryException 
	 */
	public BedEntry(String chrom_, long start_, long end_) throws BedEntryException  {
		// Order matters: setEnd compares against the start already set, so start must be assigned
		// before end.
		this.setChrom(chrom_);
		this.setStart(start_);
		this.setEnd(end_);
	}

	/** Creates a DNA feature on a chromosome region associated with a track.
	 * @param chrom_ Chromosome name, cannot be null.
	 * @param start_ Starting position, relative to chromosome. Must be at least 0.
	 * @param end_ Ending position, must be bigger than starting position.
	 * @param trackName_ Name of the track the feature is associated with.
	 * @param trackDescription_ Description of the track the feature is associated with.
	 * @throws BedEntryException  
	 */
	public BedEntry(String chrom_, long start_, long end_, 
			String trackName_, String trackDescription_) throws BedEntryException  {
		this.setChrom(chrom_);
		this.setStart(start_);
		this.setEnd(end_);
		this.setTrackName(trackName_);
		this.setTrackDescription(trackDescription_);
	}
	
	/**
	 * Copy constructor.
	 * Creates a new instance of class BedEntry with the BED fields of template
	 * (track fields are not copied).
	 * 
	 * @param template
	 *            		BedEntry to be copied
	 * @throws BedEntryException
	 */
	public BedEntry(BedEntry template) throws BedEntryException {
		// Reuses the validating constructor, so a template with an empty chrom or end not after
		// start is rejected here.
		this(template.getChrom(), template.getStart(), template.getEnd());
		this.name = template.getName();
		this.score = template.getScore();
		this.strand = template.getStrand();
		this.thickStart = template.getThickStart();
		this.thickEnd = template.getThickEnd();
		this.itemRGB = template.getItemRgb();
		this.blockCount = template.getBlockCount();
		// The block lists are shared with the template, not copied; changing one entry's list
		// changes the other's.
		this.blockSizes = template.getBlockSizes();
		this.blockStarts = template.getBlockStarts();
	}

	/**
	 * Track fields stay null when the three-argument constructor or the copy constructor is used.
	 */
	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName_) {
		this.trackName = trackName_;
	}

	public String getTrackDescription() {
		return trackDescription;
	}

	public void setTrackDescription(String trackDescription_) {
		this.trackDescription = trackDescription_;
	}

	/**
	 * @return
	 * 			The name of the chromosome (e.g. chr3, chrY) or scaffold (e.g. scaffold10671)
	 */
	public String getChrom() {
		return chrom;
	}

	/**
	 * @param chrom
	 * 			The name of the chromosome (e.g. chr3, chrY) or scaffold (e.g. scaffold10671)
	 * @throws BedEntryException 
	 */
	public void setChrom(String chrom) throws BedEntryException {
		if (chrom == null || chrom.isEmpty()) throw new BedEntryException(
				"Chromosome name is a required field. Therefore variable chrom can not be null or empty.");
		this.chrom = chrom;
	}

	/**
	 * @return
	 * 			The zero-based starting position of the feature in the chromosome or
	 * 			scaffold. Must be at least 0.
	 */
	public Long getStart() {
		return start;
	}

	/**
	 * @param start
	 * 			The zero-based starting position of the feature in the chromosome or
	 * 			scaffold. Must be at least 0.
	 * @throws BedEntryException 
	 */
	public void setStart(long start) throws BedEntryException {
		// Zero is allowed because start is zero-based.
		if (start < 0) throw new BedEntryException("Feature starting position must not be negative.");
		
		this.start = start;
	}

	/**
	 * @return The one-based ending position of the feature in the chromosome or scaffold.
	 */
	public Long getEnd() {
		return end;
	}

	/**
	 * @param end
	 *        The one-based ending position of the feature in the chromosome or scaffold.
	 *        Must be bigger than 0 and bigger than starting position (size = end - start).
	 * @throws BedEntryException 
	 */
	public void setEnd(long end) throws BedEntryException {
		if (end < 1 ) throw new BedEntryException(
				"Feature ending position is one-based. Therefore variable end must be greater than zero.");
		// Equal start and end is rejected, so every stored feature has a length of at least 1.
		if (end <= this.getStart()) throw new BedEntryException(
				"Feature ending position is before feature starting position.");
				
		this.end = end;
	}

	/**
	 * @return The name of the BED line.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The name of the BED line.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return
	 * 			Score of the item. Optional, null if not set.
	 */
	public Long getScore() {
		return score;
	}

	/**
	 * @param score
	 * 			Score of the item. 0-1000 allowed.
	 * @throws BedEntryException 
	 */
	public void setScore(long score) throws BedEntryException {
		// Data validation
		if (score < 0 ||score > 1000)
			throw new BedEntryException("Feature score must be between 0 and 1000."); 
		
		this.score = score;
	}

	public DNAStrand getStrand() {
		return strand;
	}

	/**
	 * @param strand
	 * 			The Strand of the feature. ('.', '+' or '-', so this can be set to DNAStrand.UNDEFINED too, which is no real strand)
	 */
	public void setStrand(DNAStrand strand) {
		this.strand = strand;
	}

	/**
	 * @param strand The strand of the feature. '.' or '+', or '-' accepted as inputs.
	 * @throws BedEntryException 
	 */
	public void setStrand(char strand) throws BedEntryException {
		this.setStrand(DNAStrand.toStrand(strand));
	}

	public Long getThickStart() {
		return thickStart;
	}

	/**
	 * @param thickStart The zero-based starting position where the feature is drawn thickly. Optional.
	 * @throws BedEntryException 
	 */
	public void setThickStart(long thickStart) throws BedEntryException {
		if (thickStart < 0) throw new BedEntryException("Thick start must not be negative.");
		// If start has never been set, getStart returns null and the unboxing here throws
		// NullPointerException.
		if (thickStart < this.getStart()) throw new BedEntryException(
				"Thick starting position must not be smaller than feature starting position.");
	
		this.thickStart = thickStart;
	}

	public Long getThickEnd() {
		return thickEnd;
	}

	/**
	 * @param thickEnd
	 * 			The ending position where the feature is drawn thickly
	 * @throws BedEntryException 
	 */
	public void setThickEnd(long thickEnd) throws BedEntryException {
		if (thickEnd < 1) throw new BedEntryException("Thick ending position must be greater than zero.");
		// A thick end equal to the feature end is allowed, since end is exclusive in practice
		// (length = end - start).
		if (thickEnd > this.getEnd()) throw new BedEntryException(
				"Thick ending position must not be greater than feature ending position.");
		// Thick start must be set before thick end; a null thick start unboxes and throws
		// NullPointerException.
		if (thickEnd <= this.getThickStart()) throw new BedEntryException(
				"Thick ending position must be greater than thick starting position.");
	
		this.thickEnd = thickEnd;
	}

	public String getItemRgb() {
		return itemRGB;
	}

	/**
	 * RGB value of the form R,G,B (e.g. 255,0,0) Optional.
	 * Must not be null or empty.
	 * 
	 * @param itemRgb the RGB value
	 * @throws BedEntryException 
	 */
	public void setItemRgb(String itemRgb) throws BedEntryException {
		if (itemRgb == null || itemRgb.isEmpty()) {
			throw new BedEntryException("ItemRgb must not be null or empty."); 
		} else {
			this.itemRGB = itemRgb;
		}
	}

	public Integer getBlockCount() {
		return blockCount;
	}

	/** Exon-related attribute.
	 * 
	 * @param blockCount the blockCount to set
	 * @throws BedEntryException 
	 */
	public void setBlockCount(int blockCount) throws BedEntryException {
		if (blockCount < 0) throw new BedEntryException("Block count must not be negative."); 
		
		this.blockCount = blockCount;
	}

	public List<Integer> getBlockSizes() {
		return blockSizes;
	}

	/** Exon-related attribute.
	 * The sizes of the individual blocks. Counted from the left.
	 * Cannot be null and must contain blockCount non-negative sizes.
	 * 
	 * @param blockSizes the blockSizes to set
	 * @throws BedEntryException 
	 */
	public void setBlockSizes(List<Integer> blockSizes) throws BedEntryException {
		// data validation  
		if (blockSizes==null) throw new BedEntryException("List blockSizes is null."); 
		// setBlockCount must be called first; with a null count this comparison throws
		// NullPointerException instead of BedEntryException.
		if (getBlockCount()!=blockSizes.size()) throw new BedEntryException("Number of blockSizes is" +
				" inconsistent with attribute blockCount.");
		// complex data validation
		for (Integer blockSize : blockSizes) {
			// An empty block is allowed; only negative sizes are rejected.
			if (blockSize<0) throw new BedEntryException("Invalid blockSize: "+blockSize+"."); 
		}
		// The list is stored by reference, so the caller must not change it afterwards.
		this.blockSizes = blockSizes;
	}

	public List<Integer> getBlockStarts() {
		return blockStarts;
	}

	/** Exon-related attribute.
	 * Element <i>i</i> in each list relates to element <i>i</i> of the corresponding (blockSizes) list.
	 * [blockStart(i), blockStart(i) + blockSize(i)]
	 * @param blockStarts the blockStarts to set
	 * @throws BedEntryException 
	 */
	public void setBlockStarts(List<Integer> blockStarts) throws BedEntryException {
		// data validation
		if (blockStarts==null) throw new BedEntryException("List blockStarts is null."); 
		if (getBlockCount()!=blockStarts.size()) throw new BedEntryException("Number of blockStarts is" +
				" inconsistent with attribute blockCount.");
		// complex data validation
		long end = this.getEnd();
		long start = this.getStart();
		for (Integer blockStart : blockStarts) {
			// Starts are offsets relative to start within [0, end - start); for example, with
			// start 100 and end 200 the value 100 is rejected and 0 is accepted.
			if (blockStart<0 || blockStart.intValue()>=end-start) throw new BedEntryException(
					"Invalid blockStart: "+blockStart+"."); 
		}
		this.blockStarts = blockStarts;
	}

	/** 
	 * @return end - start, so the 1-based end position equals the length if start = 0
	 */
	public long getLength() {
		// Example: start 0, end 500 gives 500; start 100, end 200 gives 100.
		return this.end - this.start;
	}

	/**
	 * Defined according to chromosome order:
	 * - Chromosome name first (case-insensitive)
	 * - Then chromosome start offset
	 * - Finally chromosome end offset
	 */
	@Override
	public int compareTo(BedEntry o) {
		// The case-insensitive compare makes chr1 and CHR1 equal here, but equals is not
		// overridden, so this ordering is not consistent with equals.
		int compChrom = this.getChrom().compareToIgnoreCase(o.getChrom());
		if (compChrom != 0) return compChrom;

		Long thisStart = this.getStart();
		Long thatStart = o.getStart();
		int compStart = thisStart.compareTo(thatStart);
		if (compStart != 0) return compStart;
		
		Long thisEnd = this.getEnd();
		Long thatEnd = o.getEnd();
		return thisEnd.compareTo(thatEnd);
	}
}
