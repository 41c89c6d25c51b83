// Stand-in for TIGR MultiExperiment Viewer (MeV): a view of an analysis result shown in the main window.
package org.tigr.microarray.mev.cluster.gui;

import javax.swing.JComponent;

public interface IViewer {

    JComponent getContentComponent();

    JComponent getHeaderComponent();

    JComponent getRowHeaderComponent();

    JComponent getCornerComponent(int cornerIndex);

    void onSelected(IFramework framework);

    void onDeselected();

    void onClosed();

    void onDataChanged(Object data);
}
