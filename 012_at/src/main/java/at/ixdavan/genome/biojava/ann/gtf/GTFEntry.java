package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.biojava.ann.gff.GFFEntry;
import at.ixdavan.genome.biojava.io.EntryCreationException;

import java.util.TreeMap;

/**
 * Entity class for GTF-Entries.
 * 
 *
 */
public class GTFEntry extends GFFEntry {

	/**
	 * Always set through setGeneId, so never null or empty once a constructor that takes ids has
	 * returned.
	 */
	private String geneId;

	private String transcriptId;

	/**
	 * Create a new GTFEntry with the given values
	 * 
	 * @param seqname
	 *            the name of the sequence
	 * @param source
	 *            the source of the entry
	 * @param feature
	 *            the type of feature
	 * @param start
	 *            the start of the entry
	 * @param end
	 *            the end of the entry
	 * @param score
	 *            a score value
	 * @param strand
	 *            the strand of the entry
	 * @param frame
	 *            the reading frame of the entry
	 * @throws at.ixdavan.genome.biojava.io.EntryCreationException
	 *             if invalid parameter values are given
	 */
	public GTFEntry(String seqname, String source, String feature, long start, long end, float score, STRAND_TYPE strand,
			FRAME frame) throws EntryCreationException {

		// Leaves geneId and transcriptId unset; the getters return null until the setters are
		// called.
		super(seqname, source, feature, start, end, score, strand, frame);
	}

	/**
	 * Create a new GTFEntry with the given values
	 * 
	 * @param gffEntry
	 *            gff-part of the entry
	 * @throws at.ixdavan.genome.biojava.io.EntryCreationException
	 *             if invalid values for the entry are given
	 */
	public GTFEntry(GFFEntry gffEntry) throws EntryCreationException {

		super(gffEntry);
		// start with an empty group map instead of the copied one
		this.group = new TreeMap<String, String>();
	}

	/**
	 * Create a new GTFEntry with the given values
	 * 
	 * @param seqname
	 *            the name of the sequence
	 * @param source
	 *            the source of the entry
	 * @param feature
	 *            the type of feature
	 * @param start
	 *            the start of the entry
	 * @param end
	 *            the end of the entry
	 * @param score
	 *            a score value
	 * @param strand
	 *            the strand of the entry
	 * @param frame
	 *            the reading frame of the entry
	 * @param geneId
	 *            the geneId value
	 * @param transcriptId
	 *            the transcriptId value
	 * @throws at.ixdavan.genome.biojava.io.EntryCreationException
	 *             if invalid values for the entry are given
	 */
	public GTFEntry(String seqname, String source, String feature, long start, long end, float score, STRAND_TYPE strand,
			FRAME frame, String geneId, String transcriptId) throws EntryCreationException {

		this(seqname, source, feature, start, end, score, strand, frame);
		this.setGeneId(geneId);
		this.setTranscriptId(transcriptId);
	}

	/**
	 * Chains through the GFFEntry copy constructor, so the group map starts empty before the ids
	 * are checked and stored.
	 */
	public GTFEntry(GFFEntry gffEntry, String geneId, String transcriptId) throws EntryCreationException {

		// Must run first: it replaces the group map, so attributes added earlier would be lost.
		this(gffEntry);
		this.setGeneId(geneId);
		this.setTranscriptId(transcriptId);
	}

	@Override
	public TreeMap<String, String> getAllGroupAttributes() {
		// Returns the entry's own map object, so callers that change it change this entry.
		return this.group;
	}

	public String getGeneId() {
		return geneId;
	}

	public void setGeneId(String geneId) throws EntryCreationException {

		// Throws for null and for "", so a caller that passes "NA" gets past this check but an
		// empty id never does.
		if (geneId == null || geneId.isEmpty()) {
			throw new EntryCreationException("GeneId is missing.");
		}

		this.geneId = geneId;
	}

	public String getTranscriptId() {
		return transcriptId;
	}

	public void setTranscriptId(String transcriptId) throws EntryCreationException {

		if (transcriptId == null || transcriptId.isEmpty()) {
			throw new EntryCreationException("TranscriptId is missing.");
		}

		this.transcriptId = transcriptId;
	}
}
