// Stand-in for the Cytoscape 2 network (not served): nodes, edges, a title and the node selection with its listeners.
package cytoscape;

import cytoscape.data.SelectEvent;
import cytoscape.data.SelectEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CyNetwork {

	private final String identifier;
	private String title;
	private final List<CyNode> nodes;
	private final List<CyEdge> edges;
	private final Set<CyNode> selectedNodes = new LinkedHashSet<CyNode>();
	private final List<SelectEventListener> listeners = new ArrayList<SelectEventListener>();

	CyNetwork(String identifier, String title, Collection<CyNode> nodes, Collection<CyEdge> edges) {
		this.identifier = identifier;
		this.title = title;
		this.nodes = new ArrayList<CyNode>(nodes);
		this.edges = new ArrayList<CyEdge>(edges);
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}

	public List<CyNode> nodesList() {
		return nodes;
	}

	public List<CyEdge> edgesList() {
		return edges;
	}

	public void addSelectEventListener(SelectEventListener listener) {
		listeners.add(listener);
	}

	public Set<CyNode> getSelectedNodes() {
		return new LinkedHashSet<CyNode>(selectedNodes);
	}

	/** Changes the selection of one node and tells the listeners when it changed. */
	public void setSelectedNodeState(CyNode node, boolean selected) {
		boolean changed = selected ? selectedNodes.add(node) : selectedNodes.remove(node);
		if (changed) {
			SelectEvent event = new SelectEvent(this, node, SelectEvent.SINGLE_NODE, selected);
			for (SelectEventListener listener : new ArrayList<SelectEventListener>(listeners))
				listener.onSelectEvent(event);
		}
	}
}
