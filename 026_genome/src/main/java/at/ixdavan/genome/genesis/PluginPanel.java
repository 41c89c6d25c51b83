package at.ixdavan.genome.genesis;

import javax.swing.JPanel;

/**
 * The view of a reader plug-in in the main window.
 */
public class PluginPanel extends JPanel {
}
