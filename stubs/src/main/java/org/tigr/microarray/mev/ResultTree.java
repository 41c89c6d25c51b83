// Stand-in for TIGR MultiExperiment Viewer (MeV): the tree of data and results in the main window, a plain JTree here.
package org.tigr.microarray.mev;

import javax.swing.JTree;

public class ResultTree extends JTree {

    public ResultTree() {
        super();
    }
}
