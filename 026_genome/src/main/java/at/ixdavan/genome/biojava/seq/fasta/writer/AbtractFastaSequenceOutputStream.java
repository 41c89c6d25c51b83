/*
 * Base for output streams that forward each sequence unchanged to a wrapped stream; subclasses add
 * their own work before delegating.
 */
package at.ixdavan.genome.biojava.seq.fasta.writer;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;

import java.io.IOException;

public abstract class AbtractFastaSequenceOutputStream implements FastaSequenceOutputStream
{

    private FastaSequenceOutputStream delegate = null;

    public AbtractFastaSequenceOutputStream (FastaSequenceOutputStream del)
    {
        this.delegate = del;
    }

    public void finish() throws IOException
    {
        // finish does nothing without a delegate, while writeSequence assumes one was given.
        if (this.delegate != null)
        {
            delegate.finish();
        }
    }

    public boolean writeSequence(FastaSequence seq) throws IOException
    {
       return this.delegate.writeSequence(seq);
    }

}
