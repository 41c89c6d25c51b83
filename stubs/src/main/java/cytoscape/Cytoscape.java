// Stand-in for the Cytoscape 2 host (not served): the static access point a plug-in calls for the desktop, networks, views, attributes and visual styles.
package cytoscape;

import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;
import cytoscape.view.CytoscapeDesktop;
import cytoscape.visual.VisualMappingManager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds one desktop, one root graph, the networks and their views, and the node and edge
 * attributes, as the host does for its plug-ins.
 */
public class Cytoscape {

	private static CytoscapeDesktop desktop;
	private static final CytoscapeRootGraph rootGraph = new CytoscapeRootGraph();
	private static final CyAttributes nodeAttributes = new CyAttributes();
	private static final CyAttributes edgeAttributes = new CyAttributes();
	private static final VisualMappingManager visualMappingManager = new VisualMappingManager();
	private static final Map<String, CyNetwork> networks = new LinkedHashMap<String, CyNetwork>();
	private static final Map<String, CyNetworkView> views = new LinkedHashMap<String, CyNetworkView>();
	private static CyNetworkView currentView;
	private static int networkCounter = 0;

	public static synchronized CytoscapeDesktop getDesktop() {
		if (desktop == null)
			desktop = new CytoscapeDesktop();
		return desktop;
	}

	public static CytoscapeRootGraph getRootGraph() {
		return rootGraph;
	}

	public static CyAttributes getNodeAttributes() {
		return nodeAttributes;
	}

	public static CyAttributes getEdgeAttributes() {
		return edgeAttributes;
	}

	public static VisualMappingManager getVisualMappingManager() {
		return visualMappingManager;
	}

	public static synchronized CyNetwork createNetwork(Collection<CyNode> nodes, Collection<CyEdge> edges, String title) {
		CyNetwork network = new CyNetwork("network" + (++networkCounter), title, nodes, edges);
		networks.put(network.getIdentifier(), network);
		return network;
	}

	public static synchronized CyNetworkView createNetworkView(CyNetwork network, String title) {
		CyNetworkView view = new CyNetworkView(network, title);
		views.put(network.getIdentifier(), view);
		currentView = view;
		getDesktop().getNetworkViewManager().addView(view);
		return view;
	}

	public static synchronized CyNetworkView getNetworkView(String networkIdentifier) {
		return views.get(networkIdentifier);
	}

	/** The last view made, or an empty view when there is none. */
	public static synchronized CyNetworkView getCurrentNetworkView() {
		if (currentView == null)
			currentView = new CyNetworkView(new CyNetwork("null", "", new java.util.ArrayList<CyNode>(), new java.util.ArrayList<CyEdge>()), "");
		return currentView;
	}

	public static synchronized Set<CyNetwork> getNetworkSet() {
		return new LinkedHashSet<CyNetwork>(networks.values());
	}

	/**
	 * No NETWORK_DESTROYED property change is fired here, unlike Cytoscape 2.
	 */
	public static synchronized void destroyNetwork(CyNetwork network) {
		networks.remove(network.getIdentifier());
		CyNetworkView view = views.remove(network.getIdentifier());
		if (view != null) {
			getDesktop().getNetworkViewManager().removeView(view);
			if (view == currentView)
				currentView = null;
		}
	}
}
