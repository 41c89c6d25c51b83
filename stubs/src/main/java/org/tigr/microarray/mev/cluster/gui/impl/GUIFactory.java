// Stand-in for TIGR MultiExperiment Viewer (MeV): lists the analysis modules found on the class path. No MeV modules are shipped, so the list is empty.
package org.tigr.microarray.mev.cluster.gui.impl;

import org.tigr.microarray.mev.cluster.gui.AnalysisDescription;

public class GUIFactory {

    public AnalysisDescription[] getAnalysisDescriptions() {
        return new AnalysisDescription[0];
    }
}
