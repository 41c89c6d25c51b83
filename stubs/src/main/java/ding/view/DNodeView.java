// Stand-in for the Cytoscape 2 node view of the ding renderer (not served): size and the custom graphics drawn on a node.
package ding.view;

import cytoscape.CyNode;

import java.awt.Paint;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

public class DNodeView {

	private final CyNode node;
	private final List<Shape> shapes = new ArrayList<Shape>();
	private final List<Paint> paints = new ArrayList<Paint>();
	private double width = 30.0;
	private double height = 30.0;

	public DNodeView(CyNode node) {
		this.node = node;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public int getCustomGraphicCount() {
		return shapes.size();
	}

	public void removeCustomGraphic(int index) {
		shapes.remove(index);
		paints.remove(index);
	}

	/** Graphics are kept in drawing order; index is the place in that order. */
	public void addCustomGraphic(Shape shape, Paint paint, int index) {
		int at = Math.min(Math.max(index, 0), shapes.size());
		shapes.add(at, shape);
		paints.add(at, paint);
	}
}
