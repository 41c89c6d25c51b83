package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.biojava.ann.gff.GFFEntry;
import at.ixdavan.genome.biojava.ann.gff.GFFParser;
import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.StatefulRawEntryParserInterface;
import at.ixdavan.genome.util.ValidationStringencyHelper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Mandatory GTF group tags:
 * gene_id and transcript_id
 * 
 * 
 */
public class GTFParser implements StatefulRawEntryParserInterface<GTFEntry>
{
  /*
   * The default stringency should be something between strict and silent
   * validation
   */
  private static final String DEFAULT_STRINGENCY = "LENIENT";
  
  /** The stringency of this GTF Parser. */
  private String stringency;
  
  /*
   * Regular expressions plus pattern objects for scanning an attribute list
   */
  private static final String 
    GENE_ID_PATTERN = "^gene_id \".+\"$", 
    TRANSCRIPT_ID_PATTERN = "^transcript_id \".+\"$";
           
  /**
   * These patterns require an id with a quoted, non-empty value that fills the whole trimmed
   * attribute.
   */
  private final Pattern geneIdPattern, transcriptIdPattern;
  
  /**
   * The original GFFParser is reused, because the basic parsing of GTF lines is
   * equal to the parsing GFF lines.
   */
  private final GFFParser gffParser;
  
  private Pattern attributeListPattern;
  
  public GTFParser () 
  {
    stringency = DEFAULT_STRINGENCY;
    geneIdPattern = Pattern.compile(GENE_ID_PATTERN);
    transcriptIdPattern = Pattern.compile(TRANSCRIPT_ID_PATTERN);
    gffParser = new GFFParser();
    // This splits on ";" followed by a space or by the end of the field. A final ";" with nothing
    // after it is split off as well and does not stay part of the last attribute.
    attributeListPattern = Pattern.compile(";( |$)");
  }
  
  public GTFParser (String stringency)
  {
    // A non-null result is taken as a rejection message, so an unrecognised stringency falls back
    // to LENIENT.
    if (ValidationStringencyHelper.checkStringency(stringency) != null)
      this.stringency = DEFAULT_STRINGENCY;
    else
      this.stringency = stringency;
    
    geneIdPattern = Pattern.compile(GENE_ID_PATTERN);
    transcriptIdPattern = Pattern.compile(TRANSCRIPT_ID_PATTERN);
    gffParser = new GFFParser();
    attributeListPattern = Pattern.compile(";( |$)");
  }
  
  @Override
  public GTFEntry parseEntry(String content) throws EntryCreationException 
  {
    return parseEntry(content, stringency);
  }
  
  public GTFEntry parseEntry(String content, String stringency) 
  throws EntryCreationException 
  {
    if (content == null || content.isEmpty())
      return null;
    
    // First of all we delegate the basic parsing work to the GFFParser,
    // which will throw us a meaningful exception in case of an invalid
    // GFF line:
    GFFEntry gffPart = gffParser.parseEntry(content);
    
    // The ids are taken and checked before the remaining attributes are copied.
    GTFEntry newEntry = 
      new GTFEntry (
          gffPart, 
          getGeneId (gffPart, content, stringency), 
          getTranscriptId (gffPart, content, stringency)
          );
    
    for (Map.Entry<String, String> groupAttributeTouple : 
        gffPart.getAllGroupAttributes().entrySet()) {
    	String key = groupAttributeTouple.getKey();
    	
    	// The ids are held in their own fields, so they are left out of the group map; this keeps
    	// GTFOutputStream from writing them twice.
    	if (GTFFormatDefinition.GENE_ID_KEY.equals(key) || 
    	    GTFFormatDefinition.TRANSCRIPT_ID_KEY.equals(key)) {
    		continue;
    	}
    	
    	newEntry.setGroupAttribute(key, groupAttributeTouple.getValue());
     }
    
    return newEntry;
  }

  
  public boolean isValid(String content) 
  {
    return isValid (content, stringency);
  }
  
  public boolean isValid(String content, String stringency)
  {
    // All validations are done by parseEntry(..)
   if (getValidationMsg(content, stringency) == null)
     return true;
   else
     return false;
  }
  
  public String getValidationMsg(String content) 
  {
    return getValidationMsg(content, stringency);
  }
  
  public String getValidationMsg(String content, String stringency)
  {
    if (content == null || content.isEmpty())
      return "No content given.";

    // All validations are done by parseEntry(..)
    try
    {
      // The parsed entry is thrown away; only an EntryCreationException counts as invalid. A
      // runtime exception still propagates.
      parseEntry(content, stringency);
    }
    catch (EntryCreationException ece)
    {
      return ece.getMessage();
    }

    return null;
  }
    

  private String getGeneId(GFFEntry gffPart, String content, String stringency) 
  throws EntryCreationException 
  {
    String geneIdValue = gffPart.getGroupAttribute(GTFFormatDefinition.GENE_ID_KEY);
    
    // In LENIENT mode a missing id is passed on as null, and then GTFEntry.setGeneId throws. Only
    // SILENT mode substitutes "NA".
    if (ValidationStringencyHelper.isSilent(stringency))
    {
      // Arbitrary handling by default
      if (geneIdValue == null)
        geneIdValue = "NA";
    }
      
    else if (ValidationStringencyHelper.isStrict(stringency))
    {
      // Check if it has (at least) a geneId
      if (geneIdValue == null || geneIdValue.isEmpty())
        throw new EntryCreationException("Gene_id is missing.");
      
      if (content != null && !content.isEmpty())
      { 
        // Get the attribute field (9th column)
        String features[] = content.trim().split("\t");
        
        // Divide the attribute field into attributes
        String attributes[] = attributeListPattern.split(features[8]);
        
        // The first attribute has to be the geneID. The
        // 'feature' column should start with an attribute list
        String firstAttribute = attributes[0];

        // Does the first attribute match the geneIdPattern? 
        Matcher propertyMatcher = geneIdPattern.matcher(firstAttribute.trim());

        if (! propertyMatcher.matches())
          throw new EntryCreationException (
              "Attribute list does not begin with the mandatory attribute " +
              GTFFormatDefinition.GENE_ID_KEY + ". (Observed attribute entry: '" +
              firstAttribute + "')");
      }
    }
    
    return geneIdValue;
  }
  
  private String getTranscriptId(
      GFFEntry gffPart, String content, String stringency) 
       throws EntryCreationException 
  {
    String transcriptIdValue = 
      gffPart.getGroupAttribute(GTFFormatDefinition.TRANSCRIPT_ID_KEY);
    
    // LENIENT mode returns null when the id is absent, and GTFEntry then rejects it.
    if (ValidationStringencyHelper.isSilent(stringency))
    {
      // Arbitrary handling by default: simply use the default ID
      if (transcriptIdValue == null)
        transcriptIdValue = "NA";
    }
    else if (ValidationStringencyHelper.isStrict(stringency))
    {
      // Check if it has (at least) a transcriptId
      if (transcriptIdValue == null || transcriptIdValue.isEmpty())
        throw new EntryCreationException("Transcript_id is missing.");
      
      if (content != null && !content.isEmpty())
      { 
        // Get the attribute field (9th column)
        String features[] = content.trim().split("\t");
        
        // Divide the attribute field into attributes
        String attributes[] = attributeListPattern.split(features[8]);
        
        // An attribute field with only one attribute makes this throw
        // ArrayIndexOutOfBoundsException.
        String secondAttribute = attributes[1];

        // Does the second attribute match the transcriptIdPattern? 
        Matcher propertyMatcher = 
          transcriptIdPattern.matcher(secondAttribute.trim());
        
        if (! propertyMatcher.matches())
          throw new EntryCreationException (
              "Attribute list does not show the mandatory attribute " +
              GTFFormatDefinition.TRANSCRIPT_ID_KEY + " after gene_id. (Observed attribute entry: '" +
              secondAttribute + "')");
      }
    }
    
    return transcriptIdValue;
  }
  
  @Override
  public FormatDefinitionInterface getFormatDefinition()
  {  
    // A new definition is created on every call.
    return new GTFFormatDefinition ();
  }
  
  @Override
  public String[] getIds(String content) 
  {
    /* Every GTF entry is uniquely identified by the gen_id/trans_id tuple,
       but such an ID does not fit into an alphabetical index.
    */
    return null;
  }
  
  @Override
  public GTFEntry  parseEntry(RawEntry rawEntry) throws EntryCreationException
  {
    return parseEntry (rawEntry.getContent(), stringency);
  }
  
  public GTFEntry  parseEntry(RawEntry rawEntry, String stringency) 
  throws EntryCreationException
  {
    if (rawEntry == null)
      return null;
    else
      return parseEntry (rawEntry.getContent(), stringency);
  }
  
}
