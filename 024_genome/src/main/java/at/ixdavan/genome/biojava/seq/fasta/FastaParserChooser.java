package at.ixdavan.genome.biojava.seq.fasta;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fasta.parser.CSFastaSequenceParser;
import at.ixdavan.genome.biojava.seq.fasta.parser.Roche454SequenceParser;
import at.ixdavan.genome.biojava.seq.fasta.parser.SimpleFastaSequenceParser;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Chooses the parser for a FASTA file from the header line of its first entry.
 */
public class FastaParserChooser
{

  /** SOLiD bead ids: panel_x_y, optionally followed by a tag such as _F3 */
  private static final Pattern CS_HEADER = Pattern.compile(">\\d+_\\d+_\\d+(_\\S*)?(\\s.*)?");

  /** Roche 454 reads: a 14 character read name followed by key=value fields */
  private static final Pattern ROCHE454_HEADER = Pattern.compile(">\\w{14}(\\s+\\w+=\\S*)+.*");

  /**
   * @return the parser for the headers of the file, null if the file has no FASTA entry
   */
  public static GenericFastaParser determineFastaFormat(File fasta_file) throws IOException, RawEntryReaderException
  {
    EntryReader<FastaSequence> reader = new EntryReader<FastaSequence>(fasta_file, new FastaFormatDefinition());
    try
    {
      RawEntry entry = reader.next();
      // Entries not starting with '>', e.g. text before the first header, are skipped.
      while (entry != null && !entry.getContent().startsWith(FastaFormatDefinition.ENTRY_DELIMITER))
      {
        entry = reader.next();
      }
      if (entry == null)
      {
        return null;
      }
      // Only the first line of the entry is matched.
      String header = entry.getContent().split("\n", 2)[0].trim();
      // Checked first: a header such as ">12345_678_9012 a=b" fits both patterns and gets the
      // SOLiD parser.
      if (CS_HEADER.matcher(header).matches())
      {
        return new CSFastaSequenceParser();
      }
      if (ROCHE454_HEADER.matcher(header).matches())
      {
        return new Roche454SequenceParser();
      }
      // Any other header, e.g. ">chr1", is read by the simple parser.
      return new SimpleFastaSequenceParser();
    }
    finally
    {
      reader.close();
    }
  }
}
