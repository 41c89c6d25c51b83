// Stand-in for TIGR MultiExperiment Viewer (MeV): an analysis module that runs on the host's data and returns its result tree.
package org.tigr.microarray.mev.cluster.gui;

import javax.swing.tree.DefaultMutableTreeNode;

public interface IClusterGUI {

    DefaultMutableTreeNode execute(IFramework framework) throws Exception;
}
