/*
 * Draws a dendrogram from the merge arrays held by an HCL object: node order, child indices, merge
 * heights and positions. Nodes are visited in node order. Each takes its extent from the larger of
 * its children's plus a branch length scaled from its merge height, so children must come before
 * their parent in that order. getTreePixelHeight runs the same arithmetic without drawing, so
 * callers can size the tree first. paintTree then draws the tree and writes node positions and
 * nodePoint back into the HCL, with zoomFactor scaling branch lengths and maxFactor capping the
 * scale.
 */
package at.ixdavan.genome.charts.hcl;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class HCLPainter {

	private HCL		hcl;
	private double	zoomFactor	= 1.0;
	private double	maxFactor	= Double.POSITIVE_INFINITY;

	public HCLPainter(HCL hcl) {
		this.hcl = hcl;
	}

	/**
	 * Orientation 90 draws in a graphics context rotated by −90° and restores it afterwards.
	 * Orientation 180 mirrors the tree horizontally. Any other value draws it unrotated.
	 */
	public Rectangle paintTree(Graphics2D g2, int x, int y, int dx, int dy, int orientation, boolean genes) {
		int positionX, positionY;
		if (orientation == 90) {
			// In rotated space the caller's y becomes the negated x and x becomes y, so the tree
			// grows upward on screen.
			g2.rotate(-Math.PI / 2);
			positionX = -y;
			positionY = x;
		}
		else {
			positionX = x;
			positionY = y;
		}

		int node = 0;
		int child1PositionX1, child1PositionX2, child1PositionY, child2PositionX1, child2PositionX2, child2PositionY;
		int treePixelHeight = getTreePixelHeight();

		hcl.loadTreeValues(genes);

		int[] pixelNodeHeight;
		if (genes)
			pixelNodeHeight = new int[2 * hcl.expressionMatrix.m];
		else
			pixelNodeHeight = new int[2 * hcl.expressionMatrix.n];
		double offset = -hcl.maxCorrelation;
		// Pixels per unit of height. With maxCorrelation 0.2, minCorrelation 0.9, minPixelDistance
		// 7 and zoom 1, factor is 7 / 0.7 = 10, so a node at height 0.5 gets a branch of |0.3 ×
		// 10| = 3 px, capped at maxPixelDistance. zeroDistance keeps the divisor from falling to
		// zero or below.
		double factor = hcl.minPixelDistance / Math.max(offset + hcl.minCorrelation, hcl.zeroDistance) * zoomFactor;
		factor = Math.min(factor, maxFactor);
		for (int i = 0; i < hcl.n - 1; i++) {
			node = hcl.getNodeOrder()[i];
			int currentChild1 = hcl.getChild1()[node];
			int currentChild2 = hcl.getChild2()[node];
			// A parent sits midway between its two children, so leaf positions must already be set
			// when the loop starts.
			hcl.getPosition()[node] = (hcl.getPosition()[currentChild1] + hcl.getPosition()[currentChild2]) / (float) (2);
			child1PositionY = positionY + (int) (hcl.getPosition()[currentChild1] * dy);
			// A leaf, marked by child1 of −1, starts its branch at 0; an inner node starts at its
			// own accumulated height.
			if (hcl.getChild1()[currentChild1] == -1)
				child1PositionX1 = 0;
			else
				child1PositionX1 = pixelNodeHeight[currentChild1];
			child1PositionX2 = +Math.max(pixelNodeHeight[currentChild1], pixelNodeHeight[currentChild2])
					+ Math.min((int) Math.round(Math.abs((offset + hcl.getHeight()[node]) * factor)), hcl.maxPixelDistance);
			pixelNodeHeight[node] = child1PositionX2;
			child2PositionY = positionY + (int) (hcl.getPosition()[currentChild2] * dy);
			if (hcl.getChild1()[currentChild2] == -1)
				child2PositionX1 = 0;
			else
				child2PositionX1 = pixelNodeHeight[currentChild2];
			child2PositionX2 = child1PositionX2;

			// Mirrors every x value within the tree height, so leaves end up at the right and the
			// root toward the left.
			if (orientation == 180) {
				child1PositionX1 = treePixelHeight - child1PositionX1;
				child1PositionX2 = treePixelHeight - child1PositionX2;
				child2PositionX1 = treePixelHeight - child2PositionX1;
				child2PositionX2 = treePixelHeight - child2PositionX2;
			}

			if (hcl.getNodeColor()[node] == null)
				g2.setColor(Color.black);
			else
				g2.setColor(hcl.getNodeColor()[node]);

			// nodePoint is kept in unrotated screen coordinates, undoing the swap made for
			// orientation 90.
			if (orientation == 90) {
				hcl.nodePoint[node].x = (child1PositionY + child2PositionY) / 2;
				hcl.nodePoint[node].y = -1 * (positionX + child1PositionX2);
			}
			else {
				hcl.nodePoint[node].x = positionX + child1PositionX2;
				hcl.nodePoint[node].y = (child1PositionY + child2PositionY) / 2;
			}

			// Draws a horizontal branch from each child out to the parent's height, then the
			// vertical bar joining the two.
			g2.drawLine(positionX + child1PositionX1, child1PositionY, positionX + child1PositionX2, child1PositionY);
			g2.drawLine(positionX + child2PositionX1, child2PositionY, positionX + child2PositionX2, child2PositionY);
			g2.drawLine(positionX + child1PositionX2, child1PositionY, positionX + child2PositionX2, child2PositionY);
		}
		if (orientation == 90) {
			g2.rotate(Math.PI / 2);
		}

		// In unrotated terms, the width is the full tree height and the height is one dy per item.
		return new Rectangle(x, y, treePixelHeight, hcl.n * dy);
	}

	/**
	 * Returns the accumulated height of the last node in node order, taken as the root. With fewer
	 * than two items the loop does not run and the result is 0.
	 */
	public int getTreePixelHeight() {
		int node = 0;
		int[] pixelNodeHeight = new int[2 * hcl.n];
		double offset = -hcl.maxCorrelation;
		double factor = hcl.minPixelDistance / Math.max(offset + hcl.minCorrelation, hcl.zeroDistance) * zoomFactor;
		factor = Math.min(factor, maxFactor);
		for (int i = 0; i < hcl.n - 1; i++) {
			node = hcl.getNodeOrder()[i];
			int currentChild1 = hcl.getChild1()[node];
			int currentChild2 = hcl.getChild2()[node];
			pixelNodeHeight[node] = Math.max(pixelNodeHeight[currentChild1], pixelNodeHeight[currentChild2])
					+ Math.min((int) Math.round(Math.abs((offset + hcl.getHeight()[node]) * factor)), hcl.maxPixelDistance);
		}
		return pixelNodeHeight[node];
	}

	public HCL getHcl() {
		return hcl;
	}

	public void setHcl(HCL hcl) {
		this.hcl = hcl;
	}

	public double getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(double zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public double getMaxFactor() {
		return maxFactor;
	}

	public void setMaxFactor(double maxFactor) {
		this.maxFactor = maxFactor;
	}
}
