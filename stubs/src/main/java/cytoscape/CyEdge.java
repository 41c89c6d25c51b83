// Stand-in for the Cytoscape 2 edge (not served): a root-graph index joining two nodes, with an identifier.
package cytoscape;

public class CyEdge {

	private final int rootGraphIndex;
	private final CyNode source;
	private final CyNode target;
	private String identifier;

	CyEdge(int rootGraphIndex, CyNode source, CyNode target) {
		this.rootGraphIndex = rootGraphIndex;
		this.source = source;
		this.target = target;
		this.identifier = String.valueOf(rootGraphIndex);
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public CyNode getSource() {
		return source;
	}

	public CyNode getTarget() {
		return target;
	}
}
