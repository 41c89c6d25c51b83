package at.ixdavan.genome.genesis.cluster.FOM;

import javax.swing.JPanel;

/**
 * The view of a figure of merit result, shown above the navigation panel.
 */
public class GenesisFOMContentComponent extends JPanel {
}
