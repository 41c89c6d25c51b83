/*
 * Holds one BED annotation record in a single map keyed by field name, with setters that reject
 * values breaking the format's rules before storing them. Both constructors set chromosome, start
 * and end in that order. Later setters read values stored earlier: setEnd compares with the stored
 * start, and the thick and block setters compare with start, end, thick start and block count, so
 * those must be stored first. Getters cast the stored object back to its type and give null for
 * any optional field never set. Entries sort by chromosome, then start, then end.
 */
package at.ixdavan.genome.biojava.ann.bed;

import at.ixdavan.genome.biojava.exception.BedEntryException;
import at.ixdavan.genome.biojava.io.ParsedEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BedEntry implements ParsedEntry, Comparable<BedEntry> {
	
	/**
	 * Strand values whose toString gives the BED symbol, + for FORWARD and - for REVERSE.
	 */
	public static enum STRAND_TYPE{
		FORWARD{public String toString(){return "+";}},
		REVERSE{public String toString(){return "-";}},
	}
	
	/*track information and required fields of this format*/
	private static final String  TRACK_NAME		= "trackName";
	private static final String  TRACK_DESC 	= "trackDescription";
	private static final String  CHROM 			= "chrom"; 				// required - The name of the chromosome
	private static final String  START 			= "start"; 				// required - The starting position in the chromosome
	private static final String  END 			= "end"; 				// required - The ending position in the chromosome
	/*optional fields*/
	private static final String  NAME 			= "name";
	private static final String  SCORE 			= "score";
	private static final String  STRAND 		= "strand";
	private static final String  THICK_START 	= "thickStart";
	private static final String  THICK_END	 	= "thickEnd";
	private static final String  ITEM_RGB		= "itemRgb";
	private static final String  BLOCK_COUNT 	= "blockCount";
	private static final String  BLOCK_SIZES 	= "blockSizes";
	private static final String  BLOCK_STARTS 	= "blockStarts";
	
	/**
	 * Backing store for every field, keyed by the private name constants; each key holds one value
	 * type (String, Long, Integer, List or STRAND_TYPE) that the matching getter casts back to.
	 */
	protected final HashMap<String,Object> bedData = new HashMap<String, Object>();
	
	/**
	 * constructor for the most simple bed file entry(arrays are considered optional)
	 * @param chrom
	 * @param start
	 * @param end
	 * @throws BedEntryException 
	 */
	public BedEntry(String chrom, long start, long end) throws BedEntryException{
		setChrom(chrom);
		setStart(start);
		setEnd(end);
	}
	/**
	 * Same checks as the three-value constructor, then stores the track name and description as
	 * given, with no validation.
	 */
	public BedEntry(String chrom, long start, long end, String trackName,String trackDescription) throws BedEntryException{
		setChrom(chrom);
		setStart(start);
		setEnd(end);
		setTrackName(trackName);
		setTrackDescription(trackDescription);
		
	}
	
	public String getTrackName() {
		return (String) bedData.get(TRACK_NAME);
	}
	public void setTrackName(String trackName) {
		bedData.put(TRACK_NAME, trackName);
	}
	public String getTrackDescription() {
		return (String) bedData.get(TRACK_DESC);
	}
	public void setTrackDescription(String trackDescription) {
		bedData.put(TRACK_DESC, trackDescription);
	}
	public String getChrom() {
		return (String) bedData.get(CHROM);
	}
	public void setChrom(String chrom) throws BedEntryException {
		if(chrom == null || chrom.isEmpty()){
			throw new BedEntryException("Chromosome name is a required field. "
					+ "Therefore variable chrom can not be null or empty.");
		}
		bedData.put(CHROM, chrom);
	}
	public Long getStart() {
		return (Long) bedData.get(START);
	}
	/**
	 * Zero is the smallest accepted start; only negative values are rejected.
	 */
	public void setStart(long start) throws BedEntryException {
		if(start < 0){
			throw new BedEntryException("Feature starting position must not be negative.");
		}
		bedData.put(START, start);
	}
	public Long getEnd() {
		return (Long) bedData.get(END);
	}
	/**
	 * Needs the start stored first, since the second check reads it. End must be strictly greater
	 * than start: with start 100, end 100 throws and end 101 is stored.
	 */
	public void setEnd(long end) throws BedEntryException {
		if(end < 1){
			throw new BedEntryException("Feature ending position is one-based. "
					+ "Therefore variable end must be greater than zero.");
		}
		if(!(end > getStart())){
			throw new BedEntryException("Feature ending position is before feature starting position.");
		}
		bedData.put(END, end);
	}
	public String getName() {
		return (String) bedData.get(NAME);
	}
	public void setName(String name) {
		bedData.put(NAME, name);
	}
	public Long getScore() {
		return (Long) bedData.get(SCORE);
	}
	/**
	 * Bounds are inclusive: 0 and 1000 are accepted, while -1 and 1001 throw.
	 */
	public void setScore(long score) throws BedEntryException {
		if(score < 0 || score > 1000){
			throw new BedEntryException("Feature score must be between 0 and 1000.");
		}
		bedData.put(SCORE, score);
	}
	public STRAND_TYPE getStrand() {
		return (STRAND_TYPE) bedData.get(STRAND);
	}
	public void setStrand(STRAND_TYPE strand){
		bedData.put(STRAND, strand);
	}
	/**
	 * Maps the symbol to a STRAND_TYPE; any other character, such as '.', throws.
	 */
	public void setStrand(char strand) throws BedEntryException{
		if('+' == strand){
			setStrand(STRAND_TYPE.FORWARD);
		}
		else if('-' == strand){
			setStrand(STRAND_TYPE.REVERSE);
		}
		else{
			throw new BedEntryException("Invalid reverse strand character("+strand+"). Allowed characters are: + and -.");
		}
	}
	public Long getThickStart() {
		return (Long) bedData.get(THICK_START);
	}
	/**
	 * Must not fall before the stored start: with start 100, thick start 99 throws and 100 is
	 * stored.
	 */
	public void setThickStart(long thickStart) throws BedEntryException {
		if(thickStart < 0){
			throw new BedEntryException("Thick start must not be negative.");
		}
		if(thickStart < getStart()){
			throw new BedEntryException("Thick starting position must not be smaller than feature starting position.");
		}
		bedData.put(THICK_START, thickStart);
	}
	public Long getThickEnd() {
		return (Long) bedData.get(THICK_END);
	}
	/**
	 * Needs end and thick start stored first. The thick end must lie above the thick start and at
	 * most at the end: with thick start 120 and end 200, 120 throws, 121 and 200 pass, and 201
	 * throws.
	 */
	public void setThickEnd(long thickEnd)throws BedEntryException {
		if(thickEnd < 1){
			throw new BedEntryException("Thick ending position must be greater than zero.");
		}
		if(thickEnd > getEnd()){
			throw new BedEntryException("Thick ending position must not be greater than feature ending position.");
		}
		if(thickEnd <= getThickStart()){
			throw new BedEntryException("Thick ending position must be greater than thick starting position.");
		}
		bedData.put(THICK_END, thickEnd);
	}
	public String getItemRgb() {
		return (String) bedData.get(ITEM_RGB);
	}
	/**
	 * Only null or empty text is rejected; the colour text itself is not parsed or checked.
	 */
	public void setItemRgb(String itemRgb) throws BedEntryException {
		if(itemRgb == null || itemRgb.isEmpty()){
			throw new BedEntryException("ItemRgb must not be null or empty.");
		}
		bedData.put(ITEM_RGB, itemRgb);
	}
	public Integer getBlockCount() {
		return (Integer) bedData.get(BLOCK_COUNT);
	}
	/**
	 * Set this before the block sizes and starts, because their setters compare their list length
	 * with the stored count.
	 */
	public void setBlockCount(int blockCount) throws BedEntryException {
		if(blockCount < 0){
			throw new BedEntryException("Block count must not be negative.");
		}
		bedData.put(BLOCK_COUNT, blockCount);
	}
	public List<Integer> getBlockSizes() {
		return (List<Integer>) bedData.get(BLOCK_SIZES);
	}
	/**
	 * The list is stored as passed after checking that its length equals the stored block count
	 * and that every size is zero or more; with block count 2, a list of three sizes throws.
	 */
	public void setBlockSizes(List<Integer> blockSizes) throws BedEntryException {
		if(blockSizes == null){
			throw new BedEntryException("List blockSizes is null.");
		}
		if(!(getBlockCount() == blockSizes.size())){
			throw new BedEntryException("Number of blockSizes is inconsistent with attribute blockCount.");
		}
		for(Integer blockSize : blockSizes){
			if(!(blockSize >= 0)){
				throw new BedEntryException("Invalid blockSize: "+blockSize+".");
			}
		}
		bedData.put(BLOCK_SIZES, blockSizes);
	}
	public List<Integer> getBlockStarts() {
		return (List<Integer>) bedData.get(BLOCK_STARTS);
	}
	public void setBlockStarts(List<Integer> blockStarts) throws BedEntryException {
		if(blockStarts == null){
			throw new BedEntryException("List blockStarts is null.");
		}
		if(!(getBlockCount() == blockStarts.size())){
			throw new BedEntryException("Number of blockStarts is inconsistent with attribute blockCount.");
		}
		long end = getEnd();
		long start = getStart();
		for(Integer blockStart : blockStarts){
			// Each block start is an offset relative to the feature start, zero inclusive and
			// feature length exclusive; with start 100 and end 200, 0 and 99 pass, 100 fails.
			if(!(blockStart >= 0 && blockStart < end - start)){
				throw new BedEntryException("Invalid blockStart: "+blockStart+".");
			}
		}
		bedData.put(BLOCK_STARTS, blockStarts);
	}
	/**
	 * Orders by chromosome ignoring case, then start, then end; chr1:100-200 sorts before
	 * CHR1:100-300 because only the ends differ, and chr1:100-200 against CHR1:100-200 gives 0.
	 */
	@Override
	public int compareTo(BedEntry o) {
		int compChrom = getChrom().compareToIgnoreCase(o.getChrom());
		if(compChrom != 0){
			return  compChrom;
		}
		else{
			Long thisStart = getStart();
			Long thatStart = o.getStart();
			int compStart = thisStart.compareTo(thatStart);
			if(compStart != 0){
				return compStart;
			}
			else{
				Long thisEnd = getEnd();
				Long thatEnd = o.getEnd();
				return thisEnd.compareTo(thatEnd);
			}
		}
	}
}
