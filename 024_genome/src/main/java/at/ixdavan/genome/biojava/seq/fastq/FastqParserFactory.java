package at.ixdavan.genome.biojava.seq.fastq;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Chooses the parser for a FASTQ file from its first entry.
 */
public class FastqParserFactory
{

  /**
   * @return a parser for the file (plain or gzipped) if its first entry is a FASTQ entry, null
   *         otherwise
   */
  public static GenericFastqParser determineFastqFormat(File fastq_file) throws FileNotFoundException, RawEntryReaderException
  {
    FastqReader reader = new FastqReader(fastq_file);
    try
    {
      RawEntry entry = reader.next();
      // Only the first entry decides the format for the whole file.
      if (entry != null && entry.getContent().startsWith(FastqFormatDefinition.ENTRY_DELIMITER))
      {
        SimpleFastqParser parser = new SimpleFastqParser();
        FastqSequence sequence = parser.parseEntry(entry);
        // An entry without a quality header or quality string is not taken as FASTQ.
        if (sequence.getQualityHeader() != null && sequence.getQualityString() != null)
        {
          return parser;
        }
      }
      return null;
    }
    finally
    {
      try
      {
        // A failure on close is printed only, so it cannot replace the result or an earlier
        // exception.
        reader.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
}
