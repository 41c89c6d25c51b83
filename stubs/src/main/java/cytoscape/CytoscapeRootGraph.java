// Stand-in for the Cytoscape 2 root graph (not served): makes the nodes and edges that networks are built from.
package cytoscape;

import java.util.HashMap;
import java.util.Map;

/** Nodes and edges get negative indices, as in the host's root graph. */
public class CytoscapeRootGraph {

	private final Map<Integer, CyNode> nodes = new HashMap<Integer, CyNode>();
	private final Map<Integer, CyEdge> edges = new HashMap<Integer, CyEdge>();
	private int lastNode = 0;
	private int lastEdge = 0;

	public synchronized int createNode() {
		int index = --lastNode;
		nodes.put(index, new CyNode(index));
		return index;
	}

	public synchronized CyNode getNode(int index) {
		return nodes.get(index);
	}

	public synchronized int createEdge(CyNode source, CyNode target) {
		int index = --lastEdge;
		edges.put(index, new CyEdge(index, source, target));
		return index;
	}

	public synchronized CyEdge getEdge(int index) {
		return edges.get(index);
	}
}
