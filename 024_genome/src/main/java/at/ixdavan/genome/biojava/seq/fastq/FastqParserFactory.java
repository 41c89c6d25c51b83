package at.ixdavan.genome.biojava.seq.fastq;

import java.io.File;
import java.io.IOException;

/**
 * Chooses the parser for a FASTQ file.
 */
public class FastqParserFactory
{

  /**
   * @return a parser for the file if it is a FASTQ file (plain or gzipped), null otherwise
   */
  public static GenericFastqParser determineFastqFormat(File fastq_file) throws IOException
  {
    if (new FastqFormatDefinition().validateFile(fastq_file))
    {
      return new SimpleFastqParser();
    }
    return null;
  }
}
