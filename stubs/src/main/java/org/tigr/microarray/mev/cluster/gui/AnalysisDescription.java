// Stand-in for TIGR MultiExperiment Viewer (MeV): the tool tip, icon and module class of an analysis module.
package org.tigr.microarray.mev.cluster.gui;

import javax.swing.Icon;

public class AnalysisDescription {

    private String tooltip;

    private Icon largeIcon;

    private String className;

    public AnalysisDescription(String tooltip, Icon largeIcon, String className) {
        this.tooltip = tooltip;
        this.largeIcon = largeIcon;
        this.className = className;
    }

    public String getTooltip() {
        return tooltip;
    }

    public Icon getLargeIcon() {
        return largeIcon;
    }

    public String getClassName() {
        return className;
    }
}
