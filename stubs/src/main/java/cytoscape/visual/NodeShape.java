// Stand-in for the Cytoscape 2 node shapes (not served).
package cytoscape.visual;

public enum NodeShape {
	ELLIPSE
}
