// Stand-in for the Cytoscape 2 CytoPanel (not served): a tabbed side panel of the desktop.
package cytoscape.view.cytopanels;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class CytoPanel extends JTabbedPane {

	public void add(String title, Icon icon, Component component, String tip) {
		addTab(title, icon, component, tip);
	}

	public int getCytoPanelComponentCount() {
		return getTabCount();
	}
}
