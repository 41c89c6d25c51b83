package at.ixdavan.genome.biojava.seq.fastq.converter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.io.manipulator.BioSequenceManipulatorInterface;

import java.io.IOException;

/**
 * abstract class which converts a fastq sequence to another fastq sequence
 */
public abstract class FastqConverter
implements BioSequenceManipulatorInterface<FastqSequence>
{

  /**
   * Apply this varianta manipulator to given Sequence.
   * 
   * @param sequence sequence to manipulate
   * @return sequence was manipulated
   */
  public abstract boolean apply( FastqSequence sequence );

  /* (non-Javadoc)
   * @see at.ixdavan.genome.biojava.seq.io.manipulator.BioSequenceManipulatorInterface#close()
   */
  public void close() throws IOException
  {
    
  }

}
