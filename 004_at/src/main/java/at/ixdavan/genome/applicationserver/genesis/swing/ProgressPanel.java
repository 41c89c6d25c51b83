package at.ixdavan.genome.applicationserver.genesis.swing;

/**
 * The progress indicator of the administrator client's status bar (the Genesis progress panel).
 */
public class ProgressPanel extends at.ixdavan.genome.util.swing.ProgressPanel {
}
