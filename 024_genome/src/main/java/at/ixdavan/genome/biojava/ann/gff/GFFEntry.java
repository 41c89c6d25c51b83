/*
 * Holds one GFF/GTF annotation line as typed fields plus a sorted map of group attributes, and
 * orders entries by sequence name, then start, then end. The setters for name, source, feature,
 * strand and frame reject null (and, for the strings, empty) with EntryCreationException, so an
 * entry built through the public constructor always has them; GFFParser instead starts from the
 * protected empty constructor and fills fields through the same setters. Score uses Float.NaN to
 * mean "not given", which getStringScore and setStringScore map to and from the period used in the
 * file. The copy constructor duplicates the attribute map, so the copy's and the source's
 * attributes can be changed independently.
 */
package at.ixdavan.genome.biojava.ann.gff;

import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.ParsedEntry;
import at.ixdavan.genome.biojava.seq.DNAStrand;
import at.ixdavan.genome.biojava.seq.util.ChromosomeComparator;

import java.util.Map;
import java.util.TreeMap;

public class GFFEntry implements ParsedEntry, Comparable<GFFEntry>
{
	/**
	 * Period written in place of an absent score or frame; setStringScore also accepts it as
	 * input.
	 */
	private static final String NaN = ".";
	
	private String seqname;
	private String source;
	private String feature;
	private long start;
	private long end;
	private float score;
	private DNAStrand strand;
	private FRAME frame;
	/**
	 * TreeMap keeps keys in natural (alphabetical) order, so attributes are iterated and written
	 * sorted by key rather than in input order; a repeated key keeps only the last value put.
	 */
	protected TreeMap<String,String> group; //attributes
	
	/**
	 * Reading frame column; toString yields the file token ("0", "1", "2" or the period), which
	 * GFFOutputStream writes directly.
	 */
	public enum FRAME
	{
		ZERO		{ public String toString() 
						{ return "0"; } 
		},
		ONE 		{ public String toString() 
						{ return "1"; } 
		},
		TWO 		{ public String toString() 
						{ return "2"; } 
		},
		UNKNOWN 	{ public String toString() 
						{ return NaN; } 
		};
		
		/**
		 * Matches the token against each constant's toString; null, empty, the period and anything
		 * else such as "3" all become UNKNOWN, so this never fails.
		 */
		public static FRAME toFrame(String frame) 
		{
			if (frame == null || frame.isEmpty())
			{
				return UNKNOWN;
			}
			else if(FRAME.ZERO.toString().equals(frame)) 
			{
				return ZERO;
			}
			else if(FRAME.ONE.toString().equals(frame)) 
			{
				return ONE;
			}
			else if (FRAME.TWO.toString().equals(frame))
			{
				return TWO;
			}
			else
			{
				return UNKNOWN;
			}				
		}
	}
	
	/**
	 * Leaves every field unset (score 0.0, strings and enums null); callers must fill them through
	 * the setters, as GFFParser does.
	 */
	protected GFFEntry()
	{
		group = new TreeMap<String,String>();
	}
	
	/**
	 * Goes through the validating setters, so a source entry with a missing name, source, feature,
	 * strand or frame makes this throw EntryCreationException.
	 */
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
			group = copyGroup(gffEntry.group); 
		}
	}
	
	/**
	 * Builds a fresh TreeMap with the same key/value pairs; a null map yields an empty map rather
	 * than null.
	 */
	private TreeMap<String,String> copyGroup(TreeMap<String,String> group)
	{
		TreeMap<String,String> copy = new TreeMap<String, String>();
		if (group != null)
		{
			for (Map.Entry<String, String> attribute :group.entrySet()) 
			{
				copy.put(attribute.getKey(),attribute.getValue());
			}
			return copy;
		}
		else
		{
			return copy;
		}
		
	}
	
	/**
	 * Validates in parameter order, so the first missing value decides the exception message;
	 * attributes start empty and are added with setGroupAttribute.
	 */
	public GFFEntry(String seqname, String source, String feature, long start, long end, float score, DNAStrand strand, FRAME frame) throws EntryCreationException
	{
		setSeqname(seqname);
		setSource(source);
		setFeature(feature);
		setStart(start);
		setEnd(end);
		setScore(score);
		setStrand(strand);
		setFrame(frame);
		group = new TreeMap<String,String>();
	}

	/**
	 * @return the seqname
	 */
	public String getSeqname() {
		return seqname;
	}

	/**
	 * @param seqname the seqname to set
	 */
	public void setSeqname(String seqname) throws EntryCreationException {
		if (seqname == null || seqname.isEmpty())
		{
			throw new EntryCreationException("Seqname is missing.");
		}
		this.seqname = seqname;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source the source to set
	 */
	public void setSource(String source) throws EntryCreationException {
		if (source == null || source.isEmpty())
		{
			throw new EntryCreationException("Source is missing.");
		}
		this.source = source;
	}

	/**
	 * @return the feature
	 */
	public String getFeature() {
		return feature;
	}

	/**
	 * @param feature the feature to set
	 */
	public void setFeature(String feature) throws EntryCreationException {
		if (feature == null || feature.isEmpty())
		{
			throw new EntryCreationException("Feature is missing.");
		}
		this.feature = feature;
	}

	/**
	 * @return the start
	 */
	public long getStart() {
		return start;
	}

	/**
	 * @param start the start to set
	 */
	public void setStart(long start) {
		this.start = start;
	}

	/**
	 * @return the end
	 */
	public long getEnd() {
		return end;
	}

	/**
	 * @param end the end to set
	 */
	public void setEnd(long end) {
		this.end = end;
	}

	/**
	 * @return the score
	 */
	public float getScore() {
		return score;
	}

	/**
	 * @param score the score to set
	 */
	public void setScore(float score) {
		this.score = score;
	}
	
	/**
	 * @return the score as string - if score is not set, returns a period (.)
	 */
	public String getStringScore() {
		// Example: 12.5f gives "12.5", while a score read from "1" is written back as "1.0"
		// because Float.toString is used.
		if (Float.isNaN(score))
		{
			return NaN;
		}
		else
		{
			return Float.toString(score);
		}
	}

	/**
	 * @param score the score as string - null, empty or a period (.) sets the score to NaN
	 */
	public void setStringScore(String score) {
		if (score == null || score.isEmpty() || NaN.equals(score))
		{
			this.score = Float.NaN;
		}
		else
		{
			// Any other text must parse as a float; otherwise Float.parseFloat throws
			// NumberFormatException, which GFFParser wraps in EntryCreationException.
			this.score = Float.parseFloat(score);
		}
	}
	
	/**
	 * @return the strand
	 */
	public DNAStrand getStrand() {
		return strand;
	}

	/**
	 * @param strand the strand to set
	 * @throws EntryCreationException 
	 */
	public void setStrand(DNAStrand strand) throws EntryCreationException {
		if (strand == null)
		{
			throw new EntryCreationException("Strand is missing.");
		}
		
		this.strand = strand;
	}

	/**
	 * @return the frame
	 */
	public FRAME getFrame() {
		return frame;
	}

	/**
	 * @param frame the frame to set
	 */
	public void setFrame(FRAME frame) throws EntryCreationException {
		if (frame == null)
		{
			throw new EntryCreationException("Frame is missing.");
		}
		this.frame = frame;
	}
	
	public String getGroupAttribute(String key)
	{
		// Returns null both for an absent key and for a key stored with a null value; as a TreeMap
		// with natural ordering, a null key throws NullPointerException.
		if (group.containsKey(key))
		{
			return group.get(key);
		}
		else
		{
			return null;
		}
	}
	
	public void setGroupAttribute(String key, String value)
	{
		group.put(key,value);
	}
	
	public TreeMap<String,String> getAllGroupAttributes()
	{
		// Returns the live map, not a copy, so changes made by the caller alter this entry.
		return group;
	}

	
	@Override
	public int compareTo(GFFEntry o) {
		
		// Seqnames are compared by ChromosomeComparator first; positions only decide ties on the
		// same sequence.
		ChromosomeComparator comp = new ChromosomeComparator();
		int result = comp.compare(this.getSeqname(),o.getSeqname());
		
		if (result!=0)
			return result;
		
		Long myStart = new Long(start);
		Long myEnd = new Long(end);
		
		// Same start: the smaller end sorts first, e.g. chr1 100-200 precedes chr1 100-300, and
		// both follow chr1 50-900.
		if (start==o.getStart())
			return myEnd.compareTo(o.getEnd());
		else
			return myStart.compareTo(o.getStart());
	}

}
