package at.ixdavan.genome.biojava.seq.fastq;

import at.ixdavan.genome.biojava.seq.fasta.SingleSequenceHeader;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * parser for fastq sequences in a simple default fastq format (i.e. separated by ctrl-A)
 */
public class SimpleFastqParser extends GenericFastqParser
{
  /**
   * Only group 1 of each pattern is used; the accession stops at the first whitespace.
   */
  public static final String ACCESSION_PATTERN = "@(\\S*)";
  public static final String DESCRIPTION_PATTERN = ">(.*)";
  public static final String QUALITY_HEADER_PATTERN = "\\+(.*)";

  
  public SimpleFastqParser()
  {
    this(true);
  }


  public SimpleFastqParser(boolean parse_accession)
  {
    super(ACCESSION_PATTERN, DESCRIPTION_PATTERN, QUALITY_HEADER_PATTERN, parse_accession);
  }


  /**
   * Parsing header by giving role, but returning only ONE value i.e. the first one in e.g. a description field
   * 
   * @param content - to be parsed string of header
   * @param pattern - the parsing pattern
   * @return String[] - containing all mapped values
   */
  @Override
  protected String[] parseHeaderByRule(String content, Pattern pattern)
  {
    // parsing header
    ArrayList<SingleSequenceHeader> header_entries = new ArrayList<SingleSequenceHeader>();
    Matcher accession_matcher = accession_pattern_.matcher(content);

    SingleSequenceHeader current_single_entry = null;
    // Unlike the generic parser, only the first accession in a header is used, so the result holds
    // at most one field.
    if (accession_matcher.find())
    {
      current_single_entry = new SingleSequenceHeader(accession_matcher.group(1), accession_matcher.start(1));
      int last = header_entries.size();
      // header_entries is still empty at this point, so this branch never runs here.
      if (last > 0)
      {
        SingleSequenceHeader old = header_entries.get(last - 1);
        old.setNonAccessionValue(content.substring(old.getStartIndex(), current_single_entry.getStartIndex()));
        header_entries.set(last - 1, old);
      }
      header_entries.add(current_single_entry);
    }
    if (current_single_entry != null)
    {
      current_single_entry.setNonAccessionValue(content.substring(current_single_entry.getStartIndex(), content.length()));
      header_entries.set(header_entries.size() - 1, current_single_entry);
      
      //completing header storage
      String[] header_fields = new String[header_entries.size()];
      int i = 0;
      for(SingleSequenceHeader vo : header_entries)
      {
        if (accession_pattern_.toString().equalsIgnoreCase(pattern.toString()))
        {
          header_fields[i] = vo.getAccessionValue();
        }
        else
        {
          String returnString = getFieldByGroupNumber(vo.getNonAccessionValue(), pattern, 1);
  
          // Postprocessing -> take only first if String is separated by description separator [Ctrl-A]
          if (returnString != null && returnString.length() > 0)
          {
            // Character code 1 (Ctrl-A) separates descriptions; only the first is returned.
            char separationChar = (char) 1;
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
}
