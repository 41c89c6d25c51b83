// Stand-in for the Cytoscape 2 visual property types (not served).
package cytoscape.visual;

public enum VisualPropertyType {
	NODE_LABEL, NODE_FONT_FACE, NODE_FONT_SIZE, NODE_LABEL_POSITION, NODE_SIZE, NODE_LABEL_COLOR,
	NODE_FILL_COLOR, NODE_BORDER_COLOR, NODE_SHAPE, NODE_LINE_WIDTH,
	EDGE_TGTARROW_SHAPE, EDGE_SRCARROW_SHAPE, EDGE_LINE_WIDTH
}
