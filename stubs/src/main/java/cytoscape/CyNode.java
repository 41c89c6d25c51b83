// Stand-in for the Cytoscape 2 node (not served): a root-graph index with an identifier.
package cytoscape;

public class CyNode {

	private final int rootGraphIndex;
	private String identifier;

	CyNode(int rootGraphIndex) {
		this.rootGraphIndex = rootGraphIndex;
		this.identifier = String.valueOf(rootGraphIndex);
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String toString() {
		return identifier;
	}
}
