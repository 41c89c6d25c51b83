/*
 * Represents one GFF feature line. It holds seqname, source and feature text that the setters
 * require to be non-empty, start and end positions stored without checks, and a float score where
 * NaN stands for the '.' placeholder. Strand and frame are enums with an UNKNOWN value for
 * anything unrecognised, and group attributes sit in a key-sorted map. The protected no-argument
 * constructor leaves every field unset apart from an empty group, so a parser can fill it through
 * the setters. The copy constructor runs the same setters on another entry's values and gives the
 * copy its own group map.
 */
package at.ixdavan.genome.biojava.ann.gff;

import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.ParsedEntry;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * An entry in a Generic Feature Format file.
 */
public class GFFEntry implements ParsedEntry {

	/**
	 * Placeholder text written for an unknown score, strand or frame.
	 */
	private static final String NaN = ".";
	
	private String seqname;
	private String source;
	private String feature;
	private long start;
	private long end;
	private float score;
	private STRAND_TYPE strand;
	private FRAME frame;
	
	/**
	 * Group attributes sorted by key; setting a key again replaces its earlier value.
	 */
	protected TreeMap<String, String> group;
	
	public enum FRAME {
		ZERO{public String toString(){return "0";}}, ONE{public String toString(){return "1";}}, TWO{public String toString(){return "2";}}, UNKNOWN{public String toString(){return NaN;}};
		/**
		 * Only the exact strings 0, 1 and 2 give a known frame; null, empty, '.' or anything else
		 * such as 3 gives UNKNOWN.
		 */
		public static FRAME toFrame(String frame)
		{
			if (frame == null || frame.isEmpty())
				return UNKNOWN;
			else if ("0".equals(frame))
				return ZERO;
			else if ("1".equals(frame))
				return ONE;
			else if ("2".equals(frame))
				return TWO;
			else
				return UNKNOWN;
		}			
	}
	
	public enum STRAND_TYPE {
		FORWARD{public String toString(){return "+";}}, REVERSE{public String toString(){return "-";}}, UNKNOWN{public String toString(){return NaN;}};
		/**
		 * Exact + and - map to FORWARD and REVERSE; everything else, including '.', null and
		 * empty, maps to UNKNOWN.
		 */
		public static STRAND_TYPE toStrand(String strand)
		{
			if (strand == null || strand.isEmpty())
				return UNKNOWN;
			else if ("+".equals(strand))
				return FORWARD;
			else if ("-".equals(strand))
				return REVERSE;
			else
				return UNKNOWN;
		}
	}
	
	protected GFFEntry()
	{
		group = new TreeMap<String, String>();
	}
	
	protected GFFEntry(GFFEntry gffEntry) throws EntryCreationException
	{
		if (gffEntry != null)
		{
			setSeqname(gffEntry.seqname);
			setSource(gffEntry.source);
			setFeature(gffEntry.feature);
			setStart(gffEntry.start);
			setEnd(gffEntry.end);
			setScore(gffEntry.score);
			setStrand(gffEntry.strand);
			setFrame(gffEntry.frame);
			this.group = copyGroup(gffEntry.group);
		}
	}
	
	/**
	 * Builds a new map with the same key-value pairs, so adding or removing attributes on one
	 * entry doesn't reach the other; a null source yields an empty map.
	 */
	private TreeMap<String, String> copyGroup(TreeMap<String, String> group)
	{
		TreeMap<String, String> copy = new TreeMap<String, String>();
			
		if (group != null)
		{
			Iterator<Map.Entry<String,String>> iterator = group.entrySet().iterator();
			
			while (iterator.hasNext()) {
				Map.Entry<String,String> attribute = iterator.next();
				copy.put(attribute.getKey(), attribute.getValue());
			}
		}
		
		return copy;
	}
	
	
	public GFFEntry(String seqname, String source, String feature, long start,
			long end, float score, STRAND_TYPE strand, FRAME frame) throws EntryCreationException {
		setSeqname(seqname);
		setSource(source);
		setFeature(feature);
		setStart(start);
		setEnd(end);
		setScore(score);
		setStrand(strand);
		setFrame(frame);
		
		this.group = new TreeMap<String, String>();
	}

	public String getSeqname() {
		return seqname;
	}

	public void setSeqname(String seqname) throws EntryCreationException {
		if (seqname != null && !seqname.isEmpty())
			this.seqname = seqname;
		else
			throw new EntryCreationException("Seqname is missing.");		
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) throws EntryCreationException {
		if (source != null && !source.isEmpty())
			this.source = source;
		else
			throw new EntryCreationException("Source is missing.");	
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) throws EntryCreationException {
		if (feature != null && !feature.isEmpty())
			this.feature = feature;
		else
			throw new EntryCreationException("Feature is missing.");
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
	
	/**
	 * @return the score
	 */
	public String getStringScore() {
		// A NaN score is written as '.', otherwise Float.toString is used, so a score of 5 becomes
		// 5.0.
		if (Float.isNaN(score))
			return NaN;
		else
			return Float.toString(score);
	}

	/**
	 * @param score the score to set
	 */
	public void setStringScore(String score) {
		// Null, empty and '.' all store NaN; other text goes through Float.parseFloat, which
		// throws NumberFormatException for input such as abc.
		if (score != null && !score.isEmpty() && !NaN.equals(score))
			this.score = Float.parseFloat(score);
		else
			this.score = Float.NaN;
	}

	public STRAND_TYPE getStrand() {
		return strand;
	}

	public void setStrand(STRAND_TYPE strand) throws EntryCreationException {
		if (strand == null)
			throw new EntryCreationException("Strand is missing.");
		else
			this.strand = strand;
	}

	public FRAME getFrame() {
		return frame;
	}

	public void setFrame(FRAME frame) throws EntryCreationException {
		if (frame == null)
			throw new EntryCreationException("Frame is missing.");
		else
			this.frame = frame;
	}
	
	/* group section */
	
	public String getGroupAttribute(String key)
	{	
		// Gives null for a key that was never set.
		if (group.containsKey(key))
			return group.get(key);		
		else
			return null;
	}
	
	public void setGroupAttribute(String key, String value)
    {
		group.put(key, value);
	}
	
    /**
     * Returns the live map, so changes made through it change this entry.
     */
    public TreeMap<String, String> getAllGroupAttributes()
    {
		return group;
	}
}
