/*
 * Shifts each Sanger quality char up by 31 into Illumina encoding and caps the values that would
 * pass '~'.
 */
package at.ixdavan.genome.biojava.seq.fastq.converter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;

/**
 * varianta manipulator for converting between Sanger and Illumina phred
 */
public class Sanger2IlluminaConverter
extends FastqConverter
{

  /* (non-Javadoc)
   * @see at.ixdavan.genome.biojava.seq.io.manipulator.BioSequenceManipulatorInterface#apply
   */
  @Override
  public boolean apply(FastqSequence sequence)
  {
    // A null sequence or quality string is left unchanged and gives false.
    if (sequence != null && sequence.getQualityString() != null)
    {
      String converted = "";
      for (int quality : sequence.getQualityString().toCharArray())
      {
        // 'A' + 30 is 95 ('_', phred 62), the largest char whose shifted value 126 is still '~'.
        // Any higher char is replaced by '~' and a warning goes to stderr.
        if (quality <= 'A' + 30 )
        {
          converted += (char) (quality + 31);
        }
        else
        {
          System.err.println("Warning: Lossy conversion of standard Sanger phred quality value (occurs for phred values > 62), converted value " + quality + " to " + 126);
          converted += '~';
        }
      }
      sequence.setQualityString(converted);
      return true;
    }
    return false;
  }

}
