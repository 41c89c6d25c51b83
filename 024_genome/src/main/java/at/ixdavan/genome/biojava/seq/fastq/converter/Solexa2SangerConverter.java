/*
 * Converts Solexa quality chars to Sanger ones through a lookup table built once in the
 * constructor. apply maps each char of the quality string and writes the result back.
 */
package at.ixdavan.genome.biojava.seq.fastq.converter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;

import java.util.HashMap;

/**
 * varianta manipulator for converting between Solexa and Sanger phred
 */
public class Solexa2SangerConverter extends FastqConverter
{
  private HashMap<Character, Character> convTable; 
  
  public Solexa2SangerConverter()
  {
    initConvTable();
  }

  /* (non-Javadoc)
   * @see at.ixdavan.genome.biojava.seq.io.manipulator.BioSequenceManipulatorInterface#apply
   */
  @Override
  public boolean apply(FastqSequence sequence)
  {
    // The result is false only for a null sequence or quality string.
    if (sequence != null && sequence.getQualityString() != null)
    {
      String converted = "";
      for (char quality : sequence.getQualityString().toCharArray())
      {
        converted += convTable.get(new Character(quality));
      }
      sequence.setQualityString(converted.toString());
      return true;
    }
    return false;
  }

  private void initConvTable()
  {
    convTable = new HashMap<Character, Character>();
    char key, pvalue;
    // The table holds only the chars from ';' (59, Solexa -5) to '~' (126, Solexa 62). Example:
    // '@' is Solexa 0, and 10*log10(10^0+1) = 3.01 rounds to 3, giving '$' (36). 'h' is Solexa 40,
    // which gives 40 and 'I' (73).
    for (int Qsascii = ';'; Qsascii <= '~'; Qsascii++)
    {
      key = (char) Qsascii;
      // Qsascii = Qsolexa + 64, Qpascii = Qsanger + 33
      // Qsanger = 10 * log10(10^(Qsolexa / 10) + 1)
      pvalue = (char) (33 + (int) Math.round(10 * Math.log10(Math.pow(10, (Qsascii - 64) / 10.0) + 1)));
      convTable.put(new Character(key), new Character(pvalue));
    }
  }

}
