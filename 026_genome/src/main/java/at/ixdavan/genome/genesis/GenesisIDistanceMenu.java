package at.ixdavan.genome.genesis;

import org.tigr.microarray.mev.cluster.gui.IDistanceMenu;

/**
 * The distance settings of Genesis as TIGR MeV modules see them.
 */
public class GenesisIDistanceMenu implements IDistanceMenu {

    /**
     * Takes no arguments and reads nothing from the main window when created.
     */
    public GenesisIDistanceMenu() {
    }
}
