// Stand-in for the Cytoscape 2 desktop (not served): the menus, the west, south and east CytoPanels and the network views.
package cytoscape.view;

import cytoscape.view.cytopanels.CytoPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The host's main window content. It is a panel, so a plug-in can be loaded without a display; a
 * host that has one puts it in a frame.
 */
public class CytoscapeDesktop extends JPanel {

	private final CyMenus cyMenus = new CyMenus();
	private final NetworkViewManager networkViewManager = new NetworkViewManager();
	private final CytoPanel west = new CytoPanel();
	private final CytoPanel south = new CytoPanel();
	private final CytoPanel east = new CytoPanel();

	public CytoscapeDesktop() {
		super(new BorderLayout());
		add(west, BorderLayout.WEST);
		add(south, BorderLayout.SOUTH);
		add(east, BorderLayout.EAST);
		add(networkViewManager.getDesktopPane(), BorderLayout.CENTER);
		add(cyMenus.getMenuBar(), BorderLayout.NORTH);
	}

	public CyMenus getCyMenus() {
		return cyMenus;
	}

	public NetworkViewManager getNetworkViewManager() {
		return networkViewManager;
	}

	/** SwingConstants.WEST, SOUTH or EAST. */
	public CytoPanel getCytoPanel(int compassDirection) {
		switch (compassDirection) {
		case SwingConstants.WEST:
			return west;
		case SwingConstants.SOUTH:
			return south;
		case SwingConstants.EAST:
			return east;
		default:
			throw new IllegalArgumentException("no CytoPanel at " + compassDirection);
		}
	}
}
