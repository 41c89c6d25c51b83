/*
 * Shifts every quality char of a fastq sequence down by 31, turning phred+64 (Illumina) encoding
 * into phred+33 (Sanger).
 */
package at.ixdavan.genome.biojava.seq.fastq.converter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;

/**
 * varianta manipulator for converting between Illumina and Sanger phred
 */
public class Illumina2SangerConverter
extends FastqConverter
{

  /* (non-Javadoc)
   * @see at.ixdavan.genome.biojava.seq.io.manipulator.BioSequenceManipulatorInterface#apply
   */
  @Override
  public boolean apply(FastqSequence sequence)
  {
    // A null sequence or quality string is left alone and gives false. Example: 'h' (104, phred
    // 40) becomes 'I' (73).
    if (sequence != null && sequence.getQualityString() != null)
    {
      String converted = "";
      for (int quality : sequence.getQualityString().toCharArray())
      {
        converted += (char) (quality - 31);
      }
      sequence.setQualityString(converted.toString());
      return true;
    }
    return false;
  }

}
