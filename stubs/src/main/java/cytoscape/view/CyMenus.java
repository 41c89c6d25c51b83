// Stand-in for the Cytoscape 2 menus (not served): puts a plug-in's action in the menu it names.
package cytoscape.view;

import cytoscape.util.CytoscapeAction;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class CyMenus {

	private final JMenuBar menuBar = new JMenuBar();

	/**
	 * A dotted menu name stays one flat menu here; Cytoscape 2 nests it.
	 */
	public void addAction(CytoscapeAction action) {
		String menuName = action.getPreferredMenu() == null ? "Plugins" : action.getPreferredMenu();
		JMenu menu = null;
		for (int i = 0; i < menuBar.getMenuCount(); i++)
			if (menuBar.getMenu(i).getText().equals(menuName))
				menu = menuBar.getMenu(i);
		if (menu == null) {
			menu = new JMenu(menuName);
			menuBar.add(menu);
		}
		menu.add(action);
	}

	public JMenuBar getMenuBar() {
		return menuBar;
	}
}
