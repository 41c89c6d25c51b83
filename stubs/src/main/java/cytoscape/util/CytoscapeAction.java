// Stand-in for the Cytoscape 2 menu action (not served): an action with the menu it belongs in.
package cytoscape.util;

import javax.swing.AbstractAction;

public abstract class CytoscapeAction extends AbstractAction {

	private String preferredMenu;

	public CytoscapeAction(String name) {
		super(name);
	}

	public void setPreferredMenu(String menu) {
		preferredMenu = menu;
	}

	public String getPreferredMenu() {
		return preferredMenu;
	}
}
