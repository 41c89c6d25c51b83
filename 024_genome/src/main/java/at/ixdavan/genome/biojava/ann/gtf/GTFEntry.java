package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.biojava.ann.gff.GFFEntry;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.seq.DNAStrand;

import java.util.Map;
import java.util.TreeMap;

/**
 * Biojava representation of one GTF format line. <P>
 * 
 */
public class GTFEntry extends GFFEntry
{
  // GTF uses a different delimiter in the feature-column than GFF does. There
  // it has a ";" and a following white space.

  /** the mandatory GTF attributes gene_id and transcript_id */
  private String geneId, transcriptId;
  
  
  // Constructors
  
  public GTFEntry(
      String seqname, String source, String feature, 
      long start, long end, float score, DNAStrand strand, FRAME frame) 
  throws EntryCreationException 
  {
    // Gene and transcript ids stay null here; only the ten-argument constructor sets and validates
    // them.
    super(seqname, source, feature, start, end, score, strand, frame);
    
    // The mandatory group attributes gene_id and transcript_id
    //
    // gene_id value
    // A globally unique identifier for the genomic source of the sequence.
    // transcript_id value
    // A globally unique identifier for the predicted transcript.
    //
  }
  
  /**
   * Copy constructor
   * 
   * @param template
   * @throws EntryCreationException 
   */
  public GTFEntry (GTFEntry template) throws EntryCreationException {
      // Here the ids are checked for null and empty values, so the template must already carry
      // both ids.
      this (template.getSeqname(), template.getSource(), template.getFeature (), 
              template.getStart(), template.getEnd(), template.getScore(),
              template.getStrand (), template.getFrame(), template.getGeneId(), 
              template.getTranscriptId()); 
      
      
      for (Map.Entry<String, String> groupElement : 
          template.getAllGroupAttributes().entrySet()) {

              // Group attributes are copied one at a time into the map of the new entry.
              this.setGroupAttribute(groupElement.getKey(), groupElement.getValue());
      }	       
} 
  
  /**
   * Converting a  GFFEntry into a GTFEntry by invoking the copy constructor
   * of GFFEntry.
   * 
   * @param gffEntry
   * @throws EntryCreationException
   */
  public GTFEntry (GFFEntry gffEntry) throws EntryCreationException
  {
      // Call of the copy constructor
      super(gffEntry);
      
      // The group attributes start out empty
      group = new TreeMap<String, String>();
  }
  
  public GTFEntry(
      String seqname, String source, String feature, 
      long start, long end, float score, DNAStrand strand, FRAME frame,
      String geneId, String transcriptId)
  throws EntryCreationException {
    
    this(seqname,  source,  feature, 
         start,  end,  score, strand,  frame);
    
    setGeneId (geneId);
    setTranscriptId (transcriptId);
    
  }
  
  public GTFEntry (GFFEntry gffEntry, String geneId, String transcriptId) 
  throws EntryCreationException
  {
    // This clears the group map copied from gffEntry, so callers must add the non-id attributes
    // back themselves.
    this (gffEntry);
    
    setGeneId (geneId);
    setTranscriptId (transcriptId);
  }
  
  /*
   * Returning group. The differences between the
   * GTF entry format and its parent (GFF) are not yet implemented. In this
   * case the sub-class GTFEntry would return another value as its parent 
   * GFFEntry
   */ 
  @Override
  public TreeMap<String, String> getAllGroupAttributes ()
  {
     // This returns the live map, so a change made by the caller changes this entry.
     return group;
  }

  public String getGeneId()
  {
    return geneId;
  }

  public void setGeneId(String geneId) throws EntryCreationException
  {
    // Empty ids are rejected, so every fully built GTFEntry has a non-empty gene_id and
    // transcript_id.
    if (geneId == null || geneId.isEmpty())
      throw new EntryCreationException("GeneId is missing.");

    this.geneId = geneId;
  }

  public String getTranscriptId()
  {
     return transcriptId;
  }

  public void setTranscriptId(String transcriptId) throws EntryCreationException
  {
    if (transcriptId == null || transcriptId.isEmpty())
      throw new EntryCreationException("TranscriptId is missing.");
    
    this.transcriptId = transcriptId;
  }
  
}
