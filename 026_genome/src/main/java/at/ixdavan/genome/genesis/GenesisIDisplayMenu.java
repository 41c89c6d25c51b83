package at.ixdavan.genome.genesis;

import org.tigr.microarray.mev.cluster.gui.IDisplayMenu;

/**
 * The display settings of Genesis as TIGR MeV modules see them.
 */
public class GenesisIDisplayMenu implements IDisplayMenu {

    /**
     * Takes no arguments and reads nothing from the main window when created.
     */
    public GenesisIDisplayMenu() {
    }
}
