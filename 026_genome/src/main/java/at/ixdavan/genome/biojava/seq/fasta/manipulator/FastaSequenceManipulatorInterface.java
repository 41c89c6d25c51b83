package at.ixdavan.genome.biojava.seq.fasta.manipulator;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;

import java.io.IOException;

public interface FastaSequenceManipulatorInterface
{
    /**
     * Alters the given sequence in place. ManipulatingFastaSequenceOutputStream ignores the
     * returned value and writes the sequence either way.
     */
    public boolean manipulate(FastaSequence sequence);

    /**
     * this method is called from the consuming object. It must be called every time the consuming program is finished.
     * It may be used to clean up associated resources.
     *
     * @throws IOException if an error occurs
     */
    public void finish() throws IOException;
}
