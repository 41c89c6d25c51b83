package at.ixdavan.genome.genesis.motif;

import java.awt.Frame;

/**
 * The sequences opened from a sequence (FASTA) file, shown in the sequence panel and searched with
 * a sequence or a weight matrix: the sequence handler of the motif package.
 */
public class SequenceHandlerOld extends SequenceHandler {

    /** the search methods of scanWithPWM, by their index */
    public static final String[] methodNames = METHODS;

    /**
     * Only passes the frame on. methodNames is the same array as METHODS, not a copy.
     */
    public SequenceHandlerOld(Frame parentFrame) {
        super(parentFrame);
    }
}
