package at.ixdavan.genome.biojava.seq.fasta;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.RawEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * a generic parser for fasta sequences: the accession and the description are read from the
 * header line with patterns whose first group is the value
 */
public class GenericFastaParser implements GenericFastaParserInterface
{
  /** pattern for accessions */
  protected Pattern accession_pattern_ = null;

  /** pattern for descriptions */
  private Pattern description_pattern_ = null;

  /** boolean if accession should be parsed or not */
  private boolean parse_accession = true;


  /**
   * creates a generic fasta parser that sets the accession of the parsed sequences
   * @param accession_role      the pattern to parse accession information
   * @param description_role    the pattern to parse description information
   */
  public GenericFastaParser(String accession_role, String description_role)
  {
    this(accession_role, description_role, true);
  }


  /**
   * creates a generic fasta parser
   * @param accession_role      the pattern to parse accession information
   * @param description_role    the pattern to parse description information
   * @param parse_accession     boolean if accession should be parsed or not
   */
  public GenericFastaParser(String accession_role, String description_role, boolean parse_accession)
  {
    // Both patterns must compile; the accession pattern also needs a group 1, which
    // parseHeaderByRule reads for every match.
    accession_pattern_ = Pattern.compile(accession_role);
    description_pattern_ = Pattern.compile(description_role);
    this.parse_accession = parse_accession;
  }


  public FormatDefinitionInterface getFormatDefinition()
  {
    return new FastaFormatDefinition();
  }


  /**
   * The first line is the header; the following lines are joined to the sequence.
   */
  public FastaSequence parseEntry(String content)
  {
    if (content == null) return null;

    BufferedReader string_reader = new BufferedReader(new StringReader(content));
    String header = null;
    StringBuffer sequence_buffer = new StringBuffer();
    try
    {
      // Null for empty content; the sequence is then empty and no accession is set.
      header = string_reader.readLine();
      String line = string_reader.readLine();
      while (line != null)
      {
        // Trimmed first, so blanks at the line ends neither reach the sequence nor trigger the
        // blank separator.
        line = line.trim();
        // lines listing values (e.g. of a quality file) stay separated by a blank
        if (sequence_buffer.length() > 0 && (line.indexOf(' ') > -1 || sequence_buffer.indexOf(" ") > -1))
        {
          sequence_buffer.append(' ');
        }
        // E.g. lines "ACGT" and "TTGA" give "ACGTTTGA", while "20 30" and "40" give "20 30 40".
        sequence_buffer.append(line);
        line = string_reader.readLine();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    FastaSequence fasta_sequence = new FastaSequence(header, sequence_buffer.toString());

    if (parse_accession && header != null)
    {
      String[] accessions = getAccessions(header);
      if (accessions != null && accessions.length > 0)
      {
        // With several accessions in the header, only the first becomes the accession.
        fasta_sequence.setAccession(accessions[0]);
      }
    }
    return fasta_sequence;
  }


  public FastaSequence parseEntry(RawEntry entry)
  {
    return parseEntry(entry.getContent());
  }


  /**
   * @return group number group of the first match of pattern in the first line of content, null
   *         if it does not match
   */
  public String getFieldByGroupNumber(String content, Pattern pattern, int group)
  {
    if (content == null) return null;

    BufferedReader string_reader = new BufferedReader(new StringReader(content));
    String header = null;
    try
    {
      header = string_reader.readLine();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    if (header == null) return null;
    Matcher m = pattern.matcher(header);
    // find, not matches: the pattern may match anywhere in the first line.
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
    // Ids are the accessions.
    return getAccessions(content);
  }

  public String[] getDescriptions(String content)
  {
    return parseHeaderByRule(content, description_pattern_);
  }


  /**
   * Splits the header at each accession and returns, per segment, the accession or the first
   * value of the given pattern (text after a Ctrl-A separator is left out).
   *
   * @param content - to be parsed string of header
   * @param pattern - the parsing pattern
   * @return String[] - containing all mapped values, null if no accession is found
   */
  protected String[] parseHeaderByRule(String content, Pattern pattern)
  {
    if (content == null) return null;
    ArrayList<SingleSequenceHeader> header_entries = new ArrayList<SingleSequenceHeader>();
    Matcher accession_matcher = accession_pattern_.matcher(content);

    SingleSequenceHeader current_single_entry = null;
    // Each match starts a segment that runs to the start of the next match; the last one runs to
    // the end of the content.
    while (accession_matcher.find())
    {
      current_single_entry = new SingleSequenceHeader(accession_matcher.group(1), accession_matcher.start(1));
      int last = header_entries.size();
      if (last > 0)
      {
        SingleSequenceHeader old = header_entries.get(last - 1);
        old.setNonAccessionValue(content.substring(old.getStartIndex(), current_single_entry.getStartIndex()));
      }
      header_entries.add(current_single_entry);
    }
    // Without any accession match, descriptions are not returned either.
    if (current_single_entry == null)
    {
      return null;
    }
    current_single_entry.setNonAccessionValue(content.substring(current_single_entry.getStartIndex(), content.length()));

    String[] header_fields = new String[header_entries.size()];
    int i = 0;
    for (SingleSequenceHeader vo : header_entries)
    {
      // Patterns are compared by their text, so asking with the accession pattern returns the
      // accessions.
      if (accession_pattern_.toString().equalsIgnoreCase(pattern.toString()))
      {
        header_fields[i] = vo.getAccessionValue();
      }
      else
      {
        // the description may stand before the accession, so the whole header is searched
        String returnString = getFieldByGroupNumber(content, pattern, 1);
        // An empty match is returned as it is.
        if (returnString != null && returnString.length() > 0)
        {
          char separationChar = 1;
          StringTokenizer tokenizer = new StringTokenizer(returnString, String.valueOf(separationChar));
          returnString = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : returnString;
        }
        header_fields[i] = returnString;
      }
      i++;
    }
    return header_fields;
  }
}
