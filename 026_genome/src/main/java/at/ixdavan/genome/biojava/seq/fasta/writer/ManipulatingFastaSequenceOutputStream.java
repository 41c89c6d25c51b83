/*
 * Wraps another output stream and, before forwarding each sequence, hands it to every registered
 * manipulator in the order they were added, so they can change it in place before it is written.
 * finish calls finish on every manipulator first and on the wrapped stream last.
 */
package at.ixdavan.genome.biojava.seq.fasta.writer;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.manipulator.FastaSequenceManipulatorInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ManipulatingFastaSequenceOutputStream extends AbtractFastaSequenceOutputStream implements FastaSequenceOutputStream
{
    public ManipulatingFastaSequenceOutputStream(FastaSequenceOutputStream fsos){
        super(fsos);
    }

    /**
     * Holds FastaSequenceManipulatorInterface instances; duplicates are allowed, so a manipulator
     * added twice runs twice per sequence.
     */
    private ArrayList manipulators = new ArrayList();

    //add a FastaSequenceManipulator to the list of FastaSequenceManipulators
    public void addManipulator(FastaSequenceManipulatorInterface fms)
    {
        this.manipulators.add(fms);
    }

    //resets all manipilators
    public void clearManipulators()
    {
        this.manipulators.clear();
    }

    //writes a sequence and manipulates it
    public boolean writeSequence(FastaSequence seq, boolean manipulate) throws IOException
    {
	boolean written = false;

        // A null sequence or one without sequence data is skipped entirely and reported as not
        // written.
        if (seq != null && seq.getSequence() != null)
        {
            //each FastaSequence is processed by all FastaSequenceManipulator objects
            //in the same step; their finish() is called from finish().
	    if (manipulate) {
		if (manipulators != null && manipulators.size() > 0)
		{

		    for (Iterator it = manipulators.iterator(); it.hasNext() == true;)
		    {
			FastaSequenceManipulatorInterface fsmi = (FastaSequenceManipulatorInterface) it.next();
			// The boolean each manipulator returns is ignored, so a manipulator cannot stop the
			// write.
			fsmi.manipulate(seq);
		    }
		}
	    }

            // The wrapped stream's own result is discarded; true is returned whenever the sequence
            // reached it.
            super.writeSequence(seq);

            written = true;
        }

	return written;

    }

    public boolean writeSequence(FastaSequence seq) throws IOException {
	// The one-argument form always applies the manipulators.
	return this.writeSequence(seq, true);
    }


    public void finish() throws IOException
    {
        if (this.manipulators != null && this.manipulators.size() > 0)
        {
            for (Iterator it = this.manipulators.iterator(); it.hasNext() == true;)
            {
                FastaSequenceManipulatorInterface fsmi = (FastaSequenceManipulatorInterface) it.next();
                fsmi.finish();
            }
        }
	// Reached only after every manipulator finished; an IOException from one of them skips the
	// remaining manipulators and the wrapped stream.
	super.finish();
    }
}
