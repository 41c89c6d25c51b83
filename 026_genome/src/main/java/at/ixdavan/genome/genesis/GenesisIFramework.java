package at.ixdavan.genome.genesis;

import org.tigr.microarray.mev.cluster.gui.IFramework;

/**
 * Genesis as the host of TIGR MeV analysis modules and viewers: handed to a module when it runs
 * and to a viewer when it is shown.
 */
public class GenesisIFramework implements IFramework {

    /**
     * Takes no arguments and reads nothing from the main window when created.
     */
    public GenesisIFramework() {
    }
}
