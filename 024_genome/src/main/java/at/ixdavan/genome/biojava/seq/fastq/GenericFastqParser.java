package at.ixdavan.genome.biojava.seq.fastq;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.BioSequenceParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.SingleSequenceHeader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * a generic parser for fastq sequences
 */
public class GenericFastqParser implements BioSequenceParserInterface<FastqSequence>
{
  /** pattern for accessions */
  protected Pattern accession_pattern_ = null;
  
  /** pattern for descriptions */
  private Pattern description_pattern_ = null;
  
  /** pattern for quality headers */
  private Pattern qualityheader_pattern_ = null;
  
  /** boolean if accession should be parsed or not */
  private boolean parse_accession = false;
  
  
  /**
   * creates a generic fastq parser
   * @param accession_role      the pattern to parse accession information 
   * @param description_role    the pattern to parse description information 
   * @param qualityheader_role  the pattern to parse qualityheader information 
   * @param parse_accession     boolean if accession should be parsed or not 
   */
  public GenericFastqParser(String accession_role, String description_role, String qualityheader_role, boolean parse_accession)
  {
    // Each pattern is compiled once here, so an invalid regex fails at construction rather than on
    // the first parsed entry.
    accession_pattern_ = Pattern.compile(accession_role);
    description_pattern_ = Pattern.compile(description_role);
    qualityheader_pattern_ = Pattern.compile(qualityheader_role);
    this.parse_accession = parse_accession;
  }
  
  
  public int getType()
  {
    return 0;
  }


  public FormatDefinitionInterface getFormatDefinition()
  {
    return new FastqFormatDefinition();
  }


  public FastqSequence parseEntry(String content)
  {
    if (content == null) return null;
    
    BufferedReader string_reader = new BufferedReader(new StringReader(content));
    String header = null;
    String sequence = null;
    String qualityheader = null;
    String qualitystring = null;
    try
    {
      // read the header
      header = string_reader.readLine();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    StringBuffer sequence_buffer = new StringBuffer();
    String line = "";
    try
    {
      // read the sequence
      line = string_reader.readLine();
      // Every line up to the first one matching the quality header pattern is taken as sequence,
      // joined without line breaks; if no line matches, the whole rest of the entry becomes
      // sequence and the quality header stays null.
      while (line != null && !qualityheader_pattern_.matcher(line).matches())
      {
        sequence_buffer.append(line);
        line = string_reader.readLine();
      }
      sequence = sequence_buffer.toString();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    
    try
    {
      // At this point line is the matched quality header, or null when the input ended first.
      qualityheader = line;
      // read the qualitystring (quality values)
      sequence_buffer = new StringBuffer();
      // All remaining lines are joined as quality, so a quality string that was wrapped over
      // several lines comes back as one string.
      line = string_reader.readLine();
      while (line != null)
      {
        sequence_buffer.append(line);
        line = string_reader.readLine();
      }
      qualitystring = sequence_buffer.toString();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Missing parts are passed on as null or empty strings, not rejected, so the caller receives a
    // partial sequence instead of an error.
    FastqSequence fastq_sequence = new FastqSequence(header, sequence, qualityheader, qualitystring, true);
    
    if (parse_accession)
    {
      String[] accessions = getAccessions(header);
      // getAccessions returns null when the accession pattern finds nothing, so the accession is
      // then left unset.
      if (accessions != null && accessions.length > 0)
      {
        fastq_sequence.setAccession(accessions[0]);
      }
    }
    return fastq_sequence;
  }

  
  public FastqSequence parseEntry(RawEntry entry)
  {
    return parseEntry(entry.getContent());
  }


  public String getFieldByGroupNumber(String content, Pattern pattern, int group)
  {
    if (content == null) return null;
    
    BufferedReader string_reader = new BufferedReader(new StringReader(content));
    String header = null;
    try
    {
      // read the header
      header = string_reader.readLine();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Only the first line of content is matched, and find() accepts a match anywhere in that line;
    // the group number must exist in the pattern or group() throws.
    Matcher m = pattern.matcher(header);
    if (m.find())
    {
      return m.group(group);
    }
    return null;
  }
  
  public String[] getAccessions(String content)
  {
    return parseHeaderByRule(content, accession_pattern_);
  }
  
  public String[] getIds(String content)
  {
    return getAccessions(content);
  }

  public String[] getDescriptions(String content)
  {
    return parseHeaderByRule(content, description_pattern_);
  }
  
  
  /**
   * Parsing header by giving role, but returning only ONE value i.e. the first one in e.g. a description field
   * 
   * @param content - to be parsed string of header
   * @param pattern - the parsing pattern
   * @return String[] - containing all mapped values
   */
  protected String[] parseHeaderByRule(String content, Pattern pattern)
  {
    // parsing header
    ArrayList<SingleSequenceHeader> header_entries = new ArrayList<SingleSequenceHeader>();
    // Headers are always split on the accession pattern, whatever pattern was passed in; the
    // passed pattern only decides which value is picked from each segment.
    Matcher accession_matcher = accession_pattern_.matcher(content);

    SingleSequenceHeader current_single_entry = null;
    while (accession_matcher.find())
    {
      // Group 1 of the accession pattern is required; a pattern without a capturing group makes
      // group(1) throw.
      current_single_entry = new SingleSequenceHeader(accession_matcher.group(1), accession_matcher.start(1));
      int last = header_entries.size();
      if (last > 0)
      {
        SingleSequenceHeader old = header_entries.get(last - 1);
        // A segment runs from its own accession start to the start of the next accession, so each
        // segment holds only its own description text.
        old.setNonAccessionValue(content.substring(old.getStartIndex(), current_single_entry.getStartIndex()));
        header_entries.set(last - 1, old);
      }
      header_entries.add(current_single_entry);
    }
    if (current_single_entry != null)
    {
      // The last segment runs to the end of the header.
      current_single_entry.setNonAccessionValue(content.substring(current_single_entry.getStartIndex(), content.length()));
      header_entries.set(header_entries.size() - 1, current_single_entry);
      
      // completing header storage
      String[] header_fields = new String[header_entries.size()];
      int i = 0;
      for(SingleSequenceHeader vo : header_entries)
      {
        // Patterns are compared by their source text, ignoring case, so passing the accession
        // pattern returns accession values rather than description groups.
        if (accession_pattern_.toString().equalsIgnoreCase(pattern.toString()))
        {
          header_fields[i] = vo.getAccessionValue();
        }
        else
        {
          String returnString = getFieldByGroupNumber(vo.getNonAccessionValue(), pattern, 1);

          // postprocessing -> take only first if String is separated by description separator [Ctrl-A]
          if (returnString != null && returnString.length() > 0)
          {
            // Character code 1 (Ctrl-A) separates several descriptions; only the text before the
            // first one is kept.
            char separationChar = 1;
            StringTokenizer tokenizer = new StringTokenizer(returnString, String.valueOf(separationChar));
            returnString = tokenizer.nextToken();
          }
          header_fields[i] = returnString;
        }
        i++;
      }
      return header_fields;
    }
    return null;
  }

  /**
   * returns the accession_pattern_
   * @return Pattern accession_pattern_
   */
  public Pattern getAccessionPattern()
  {
    return accession_pattern_;
  }


  /**
   * sets the accession_pattern_
   * @param accession_pattern  the accession_pattern_ to set
   */
  public void setAccessionPattern(Pattern accession_pattern)
  {
    this.accession_pattern_ = accession_pattern;
  }


  /**
   * returns the description_pattern_
   * @return Pattern description_pattern_
   */
  public Pattern getDescriptionPattern()
  {
    return description_pattern_;
  }


  /**
   * sets the description_pattern_
   * @param description_pattern  the description_pattern_ to set
   */
  public void setDescriptionPattern(Pattern description_pattern)
  {
    this.description_pattern_ = description_pattern;
  }


  /**
   * returns the qualityheader_pattern_
   * @return Pattern qualityheader_pattern_
   */
  public Pattern getQualityHeaderPattern()
  {
    return qualityheader_pattern_;
  }


  /**
   * sets the qualityheader_pattern_
   * @param qualityheader_pattern  the qualityheader_pattern_ to set
   */
  public void setQualityHeaderPattern(Pattern qualityheader_pattern)
  {
    this.qualityheader_pattern_ = qualityheader_pattern;
  }
}
