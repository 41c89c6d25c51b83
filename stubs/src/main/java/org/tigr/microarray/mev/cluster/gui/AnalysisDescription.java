// Stand-in for TIGR MultiExperiment Viewer (MeV): the name, tool tip, icons and module class of an analysis module.
package org.tigr.microarray.mev.cluster.gui;

import javax.swing.Icon;

public class AnalysisDescription {

    private String name;

    private String tooltip;

    private Icon smallIcon;

    private Icon largeIcon;

    private String className;

    public AnalysisDescription(String name, String tooltip, Icon smallIcon, Icon largeIcon, String className) {
        this.name = name;
        this.tooltip = tooltip;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getTooltip() {
        return tooltip;
    }

    public Icon getSmallIcon() {
        return smallIcon;
    }

    public Icon getLargeIcon() {
        return largeIcon;
    }

    public String getClassName() {
        return className;
    }
}
