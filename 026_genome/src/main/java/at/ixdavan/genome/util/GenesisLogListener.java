package at.ixdavan.genome.util;

/**
 * Receives the messages of a GenesisLog, for example to show them in the log panel.
 */
public interface GenesisLogListener {

    /**
     * @param prefix the level of the message, e.g. "INFO: "
     * @param message the message
     * @param module the object the message is about
     */
    public void displayMessage(String prefix, String message, Object module);
}
