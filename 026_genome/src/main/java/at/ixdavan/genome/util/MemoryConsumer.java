package at.ixdavan.genome.util;

import javax.swing.JFrame;

/**
 * An operation that needs much memory, as described to MemoryCheckDialog.
 */
public interface MemoryConsumer {

    /**
     * The memory the operation needs, in bytes.
     */
    public long getRequiredMemory();

    /**
     * Owner of the warning dialog. JOptionPane accepts null here and then uses a default frame.
     */
    public JFrame getParentFrame();

    /**
     * The name of the operation, for the message to the user.
     *
     * @param beginning whether the text starts a sentence about its start
     */
    public String getDescriptionOfOperation(boolean beginning);
}
