// Stand-in for the Cytoscape 2 edge arrow shapes (not served).
package cytoscape.visual;

public enum ArrowShape {
	NONE, ARROW, T, DIAMOND
}
