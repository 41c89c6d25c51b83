package at.ixdavan.genome.genesis.cluster.HCL;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * Draws a clustering result as a column-cluster bar, optional row and column dendrograms, the heat
 * map, selection and marker overlays, row-cluster bars and row labels. After paint, the four edge
 * fields hold the painted bounds.
 */
public class HCLPainter {
	private HCL hcl;
	private double scale = 1.0d;
	private double maxScale = Double.POSITIVE_INFINITY;
	private int selectedColumn = -1;
	private int selectedRow = -1;
	private int markerX = -1;
	private int markerY = -1;
	private int guideIndex;
	private int guideY;
	private ImageObserver imageObserver;
	private int rightEdge;
	private int bottomEdge;
	private int leftEdge;
	private int topEdge;
	private int paddingX = 10;
	private int paddingY = 10;
	private Font font = new Font("Dialog", Font.PLAIN, 20);

	/**
	 * Constructor
	 *
	 * @param hcl
	 */
	public HCLPainter(HCL hcl) {
		this.hcl = hcl;
	}

	/**
	 * Paint the HCL tree.
	 *
	 * @param g2
	 * @param left   x-coordinate on the g2 where to start painting
	 * @param top    y-coordinate on the g2 where to start painting
	 * @param width  image width
	 * @param height image height
	 */
	public void paint(Graphics2D g2, int left, int top, int width, int height) {
		if (hcl.hasRowTree()) {
			hcl.setRowMode(true);
			// With a row tree, the passed left is ignored: the heat map starts one pixel past the
			// padded tree width, and that width is recorded for other views.
			left = paddingX + getTreeHeight() + 1;
			ProgramProperties.getInstance().setRowTreeWidth(left);
		}

		int n = 0;
		ProgramProperties.getInstance().setDisplayMode(hcl.getDisplayMode());

		int y;
		if (ProgramProperties.getInstance().isHeaderHidden() && !ProgramProperties.getInstance().isHeaderForced()) {
			y = 0;
		} else {
			hcl.heatMap.drawHeader(g2, left, 0, hcl.getDisplayMode());
			y = hcl.heatMap.getHeaderHeight();
		}

		g2.setFont(font);
		FontMetrics fontMetrics = g2.getFontMetrics();

		int rectRowDepth = 0;
		rightEdge = 0;
		bottomEdge = 0;

		for (int k = 0; k < hcl.getColumnClusters().size(); k++) {
			// The label row is reserved (font size in pixels) only if at least one column cluster
			// has a non-empty label; otherwise the bars sit directly at y.
			if (((HCL.HCLCluster) hcl.getColumnClusters().get(k)).label.length() > 0) {
				rectRowDepth = font.getSize();
			}
		}

		// draw rectangles above
		for (int k = 0; k < hcl.getColumnClusters().size(); k++) {
			HCL.HCLCluster cluster = (HCL.HCLCluster) hcl.getColumnClusters().get(k);
			int stringWidth = fontMetrics.stringWidth(cluster.label);
			int x = left;
			int y1 = y;
			// A one-pixel inset on each side keeps adjacent cluster bars apart, e.g. start 2, end
			// 4, column width 12 gives lx = left + 25 and rw = 34.
			int lx = x + (cluster.start * hcl.heatMap.getColumnWidth() + 1);
			int ly = y1;
			int rw = (cluster.end - cluster.start + 1) * hcl.heatMap.getColumnWidth() - 2;
			int rh = rectRowDepth;

			g2.setColor(cluster.color);
			g2.drawString(cluster.label, lx + rw / 2 - stringWidth / 2, ly + rh);

			n = 5;
			ly = y1;
			lx = x + (cluster.start * hcl.heatMap.getColumnWidth() + 1);
			rw = (cluster.end - cluster.start + 1) * hcl.heatMap.getColumnWidth() - 2;
			rh = 10;

			g2.fillRect(lx, ly + (rectRowDepth + n), rw, rh);
		}
		if (hcl.getColumnClusters().size() > 0) {
			// The 20 pixels cover the 5-pixel gap plus the 10-pixel bar, with 5 pixels to spare.
			y += 20 + rectRowDepth;
		}

		// reserve space for the column dendrogram above
		if (hcl.hasColumnTree()) {
			// getTreeHeight reads the tree picked by the row mode, so the mode is switched off
			// only to measure the column tree and switched back for the row-based calls that
			// follow.
			hcl.setRowMode(false);
			y += 10 + getTreeHeight();
			hcl.setRowMode(true);
		}

		// draw the row dendrogram on the left
		if (hcl.hasRowTree()) {
			int i1 = paddingX;
			int y1 = y + ProgramProperties.getInstance().getHeatMapHeight() / 2;
			int w = paddingX;
			int h = ProgramProperties.getInstance().getHeatMapHeight();
			int factor = 180;
			boolean clip = true;
			drawTree(g2, i1, y1, w, h, factor, clip);
		}

		// draw the column dendrogram above
		if (hcl.hasColumnTree()) {
			hcl.setRowMode(false);
			int i1 = left + ProgramProperties.getInstance().getHeatMapWidth() / 2;
			int y1 = y - 1;
			int w = paddingX;
			int h = ProgramProperties.getInstance().getHeatMapWidth();
			int factor = 90;
			boolean clip = false;
			drawTree(g2, i1, y1, w, h, factor, clip);
			hcl.setRowMode(true);
		}

		// draw the heat map
		if (hcl.heatMap.getImage() == null) {
			hcl.heatMap.setImageMode(1);
			hcl.heatMap.buildImage(hcl.heatMap.getRowCount());
		}
		if (imageObserver != null) {
			g2.drawImage(hcl.heatMap.getImage(), left, y, imageObserver);
		} else {
			hcl.heatMap.drawHeatMap(g2, left, y, hcl.getPaintOptions(), hcl.getDisplayMode());
		}
		rightEdge = left + hcl.heatMap.getImage().getWidth();

		// draw column selection line
		if (selectedColumn >= 0 && hcl.hasRowTree()) {
			int[] array = hcl.getLeafRange(selectedColumn, null);
			int from = array[0];
			int to = array[1];
			int len = to - from;
			// A selection index beyond the row-parent array clears the selection and suppresses
			// the overlay.
			if (hcl.getRowParents() != null && selectedColumn >= hcl.getRowParents().length) {
				selectedColumn = -1;
				len = -1;
			}
			// A range of a single leaf (from == to) draws no overlay.
			if (len > 0) {
				g2.setColor(new Color(240, 240, 240, 128));
				int x1h = 0;
				if (hcl.getRowParents()[selectedColumn] > -1) {
					// The vertical line sits halfway between the selected node and its parent; a
					// root node (parent -1) puts it at x = 0.
					x1h = hcl.rowNodePositions[selectedColumn].x - (hcl.rowNodePositions[selectedColumn].x - hcl.rowNodePositions[hcl.getRowParents()[selectedColumn]].x) / 2;
				}
				int x1v = x1h;
				int x2h = width;
				int y1h = y + from * hcl.heatMap.getRowHeight() - 1;
				int y2h = y + (to + 1) * hcl.heatMap.getRowHeight() + 1;
				g2.fillRect(x1h, 0, width, y1h);
				g2.fillRect(x1h, y2h, width, height - y2h);
				g2.fillRect(0, 0, x1v, height);
				g2.setColor(Color.magenta);

				// upper horizontal line
				g2.drawLine(x1h, y1h, x2h, y1h);
				// lower horizontal line
				g2.drawLine(x1h, y2h, x2h, y2h);
				// vertical line
				g2.drawLine(x1h, y1h, x1v, y2h);
			}
		}

		// draw row selection line
		if (selectedRow >= 0 && hcl.hasColumnTree()) {
			hcl.setRowMode(false);
			int[] array = hcl.getLeafRange(selectedRow, null);
			int from = array[0];
			int to = array[1];
			int len = to - from;

			if (len > 0) {
				g2.setColor(new Color(240, 240, 240, 128)); // highlighting
				// For a root node the band starts at y = -1, so it reaches the top edge.
				int y1v = -1;
				if (hcl.getColumnParents()[selectedRow] > -1) {
					y1v = hcl.columnNodePositions[selectedRow].y - (hcl.columnNodePositions[selectedRow].y - hcl.columnNodePositions[hcl.getColumnParents()[selectedRow]].y) / 2;
				}
				int y2v = height;
				int x1v = left + from * hcl.heatMap.getColumnWidth() - 1;
				int x2v = left + (to + 1) * hcl.heatMap.getColumnWidth() + 1;
				g2.fillRect(0, 0, x1v, height);
				g2.fillRect(x2v, 0, width - x2v, height);

				// 'root' marker
				if (hcl.getColumnParents()[selectedRow] > -1) {
					// With the header shown, the fill leaves the strip from y = 25 to the header
					// bottom clear, and the box drawn below outlines that strip.
					if (!ProgramProperties.getInstance().isHeaderHidden()) {
						g2.fillRect(x1v, 0, x2v - x1v, 25);
						g2.fillRect(x1v, hcl.heatMap.getHeaderHeight(), x2v - x1v, y1v - hcl.heatMap.getHeaderHeight());
					} else {
						g2.fillRect(x1v, 0, x2v - x1v, y1v);
					}
				}
				g2.setColor(Color.magenta);

				// the upper horizontal line
				g2.drawLine(x1v, y1v, x2v, y1v);
				// the left vertical line
				g2.drawLine(x1v, y1v, x1v, y2v);
				// the right vertical line
				g2.drawLine(x2v, y1v, x2v, y2v);

				if (!ProgramProperties.getInstance().isHeaderHidden() && hcl.getColumnParents()[selectedRow] > -1) {
					g2.drawLine(x1v, 25, x2v - 2, 25);
					g2.drawLine(x1v, 25, x1v, hcl.heatMap.getHeaderHeight());
					g2.drawLine(x2v - 2, 25, x2v - 2, hcl.heatMap.getHeaderHeight());
					g2.drawLine(x1v, hcl.heatMap.getHeaderHeight(), x2v - 2, hcl.heatMap.getHeaderHeight());
				}
			}
		}

		// draw marker
		if (markerX > 0) {
			g2.setColor(Color.red);
			g2.drawLine(markerX, markerY, markerX, height - Math.max(0, markerY));
			g2.setColor(new Color(112, 112, 112, 128));
			g2.fillRect(0, 0, markerX, height);
		}
		if (markerY > 0) {
			g2.setColor(Color.red);
			g2.drawLine(markerX, markerY, width - Math.max(markerX, 0), markerY);
			g2.setColor(new Color(112, 112, 112, 128));
			g2.fillRect(markerX, 0, width - Math.max(0, markerX), markerY);
		}

		// draw rectangles right
		int rw1 = 0;
		for (int k = 0; k < hcl.getRowClusters().size(); k++) {
			HCL.HCLCluster cluster = (HCL.HCLCluster) hcl.getRowClusters().get(k);
			int x = rightEdge + 10;
			int y1 = y;
			int lx = x;
			int ly = y1 + (cluster.start * hcl.heatMap.getRowHeight() + 1);
			int rw2 = 10;
			int rh = (cluster.end - cluster.start + 1) * hcl.heatMap.getRowHeight() - 2;

			g2.setColor(cluster.color);

			g2.fillRect(lx, ly, rw2, rh);
			g2.drawString(cluster.label, lx + 20, ly + rh / 2 + font.getSize() / 2);

			int w1 = fontMetrics.stringWidth(cluster.label);
			// rw1 tracks the widest row-cluster label so rightEdge clears all of them.
			if (w1 > rw1) {
				rw1 = w1;
			}
		}
		if (hcl.getRowClusters().size() > 0) {
			rightEdge += 20;
		}
		if (rw1 > 0) {
			rightEdge += rw1 + 10;
		}

		// Rows shorter than 10 pixels get no labels, and rightEdge is not widened for them.
		if (hcl.heatMap.getRowHeight() >= 10) {
			g2.setColor(ProgramProperties.getInstance().getLabelColor());
			hcl.heatMap.drawRowLabels(g2, rightEdge + 10, y - 1, hcl.getPaintOptions());
			rightEdge += hcl.heatMap.getRowLabelWidth() + 10;
		}
		bottomEdge = y + hcl.heatMap.getImage().getHeight();

		g2.setColor(new Color(198, 214, 239));

		// guideIndex starts at 0, so the two guide lines, one row height apart, are drawn until it
		// is set negative.
		if (guideIndex >= 0) {
			int gy = guideY;
			g2.drawLine(left, gy, width, gy);
			g2.drawLine(left, gy + hcl.heatMap.getRowHeight(), width, gy + hcl.heatMap.getRowHeight());
		}

		leftEdge = left;
		topEdge = y;
		// rightEdge is never less than the configured minimum width past the heat map's left edge.
		rightEdge = Math.max(ProgramProperties.getInstance().getMinimumWidth() + left, rightEdge);
	}

	/**
	 * Draw the clustering tree
	 *
	 * @param g2
	 * @param left
	 * @param top
	 * @param sw
	 * @param np     extent of the leaves in pixels
	 * @param factor 90 for a rotated tree, 180 for a mirrored tree
	 * @param clip   whether the node array is sized by the row count instead
	 *               of the column count
	 */
	public Rectangle drawTree(Graphics2D g2, int left, int top, int sw, int np, int factor, boolean clip) {

		int left0 = 0, top0 = 0;
		// A 90 factor turns the canvas by -90 degrees so the same left-to-right tree code draws
		// the tree upward. Coordinates are swapped to match, and the rotation is undone before
		// returning.
		if (factor == 90) {
			g2.rotate(-Math.PI / 2);
			left0 = -top;
			top0 = left;
		} else {
			left0 = left;
			top0 = top;
		}
		int x0 = 0;

		int h = getTreeHeight();
		int[] depths;
		if (clip) {
			// Leaves and merged nodes share one index space of fewer than twice the leaf count.
			// Leaves keep depth 0 from the array default.
			depths = new int[2 * hcl.heatMap.getRowCount()]; // to save the depths of the
			// nodes
		} else {
			depths = new int[2 * hcl.heatMap.getColumnCount()]; // to save the depths of
			// the nodes
		}
		// Draw the tree in xg space from 0 to treeDepth, and in yg space from
		// 0 to ymax
		double offset;
		double mu;
		// These tree modes shift heights by -minHeight so the lowest merge starts at 0. Other
		// modes scale absolute heights. The denominator is floored at minHeightRange, and mu is
		// capped at maxScale. Example: treeDepth 100, minHeight -2, maxHeight 3, minHeightRange 1,
		// scale 1 gives mu = 100 / 5 = 20 pixels per unit.
		if (hcl.getTreeMode() == 1 || hcl.getTreeMode() == 6
				|| hcl.getTreeMode() == 7 || hcl.getTreeMode() == 2
				|| hcl.getTreeMode() == 3 || hcl.getTreeMode() == 5
				|| hcl.getTreeMode() == 9 || hcl.getTreeMode() == 10) {
			offset = -hcl.minHeight;
			mu = hcl.treeDepth / Math.max(offset + hcl.maxHeight, hcl.minHeightRange) * scale;
		} else {
			offset = 0.0;
			mu = hcl.treeDepth / Math.max(hcl.maxAbsHeight, hcl.minHeightRange) * scale;
		}
		mu = Math.min(mu, maxScale);

		int node, nleft, nright;
		int i;
		// The merge order must list every node after both of its children, since their offsets and
		// depths are read here.
		for (i = 0; i < hcl.leafCount - 1; i++) {
			node = hcl.getMergeOrder()[i];
			nleft = hcl.getLeftChildren()[node];
			nright = hcl.getRightChildren()[node];

			// Node offsets are fractions of np, so a parent sits midway between its children.
			hcl.getNodeOffsets()[node] = (hcl.getNodeOffsets()[nleft] + hcl.getNodeOffsets()[nright]) / 2;

			// x: horizontal; y: vertical
			int y1 = top0 + (int) (hcl.getNodeOffsets()[nleft] * np);
			int x1 = 0;
			// A left child of -1 marks a leaf, whose branch starts at depth 0.
			if (hcl.getLeftChildren()[nleft] == -1) {
				x1 = 0;
			} else {
				x1 = depths[nleft];
			}
			// A node's depth is its deeper child's depth plus its own branch, which is capped at
			// maxBranchLength.
			x0 = Math.max(depths[nleft], depths[nright]) + Math.min((int) Math.round(Math.abs((offset + (double) hcl.getNodeHeights()[node]) * mu)),
					hcl.maxBranchLength);
			depths[node] = x0;
			int y2 = top0 + (int) (hcl.getNodeOffsets()[nright] * np);
			int x2 = 0;
			if (hcl.getLeftChildren()[nright] == -1) {
				x2 = 0;
			} else {
				x2 = depths[nright];
			}

			int tempX0, tempX1, tempX2;
			tempX0 = x0;
			tempX1 = x1;
			tempX2 = x2;
			// Mirroring puts the root at x = 0 and the leaves at h, next to the heat map.
			if (factor == 180) {
				x1 = h - tempX1;
				x0 = h - tempX0;
				x2 = h - tempX2;
			}

			if (hcl.getNodeColors()[node] == null) {
				g2.setColor(ProgramProperties.getInstance().getTreeColor());
			} else {
				g2.setColor(hcl.getNodeColors()[node]);
			}

			if (factor == 90) {
				// For the rotated tree, positions are stored in unrotated canvas coordinates: a
				// rotation by -90 degrees maps (u, v) to (v, -u).
				hcl.nodePositions[node].x = (y1 + y2) / 2;
				hcl.nodePositions[node].y = -1 * (left0 + x0);
			} else {
				hcl.nodePositions[node].x = left0 + x0;
				hcl.nodePositions[node].y = (y1 + y2) / 2;
			}

			// h-line
			g2.drawLine(left0 + x1, y1, left0 + x0, y1);

			// h-line
			g2.drawLine(left0 + x2, y2, left0 + x0, y2);

			// v-line
			g2.drawLine(left0 + x0, y1, left0 + x0, y2);
		}

		if (factor == 90) {
			g2.rotate(Math.PI / 2);
		}
		return new Rectangle(left, top, h, hcl.leafCount * np);
	}

	/**
	 * Get the total height of the current tree
	 *
	 * @return the depth of the last merged node in pixels
	 */
	public int getTreeHeight() {
		int depth = 0;
		int node = 0, nleft, nright;
		int[] depths = new int[2 * hcl.leafCount]; // to save the depths of the nodes

		double offset;
		double mu;
		if (hcl.getTreeMode() == 1 || hcl.getTreeMode() == 6
				|| hcl.getTreeMode() == 7 || hcl.getTreeMode() == 2
				|| hcl.getTreeMode() == 3 || hcl.getTreeMode() == 5
				|| hcl.getTreeMode() == 9 || hcl.getTreeMode() == 10) {
			offset = -hcl.minHeight;
			mu = hcl.treeDepth / Math.max(offset + hcl.maxHeight, hcl.minHeightRange) * scale;
		} else {
			offset = 0.0;
			mu = hcl.treeDepth / Math.max(hcl.maxAbsHeight, hcl.minHeightRange) * scale;
		}
		mu = Math.min(mu, maxScale);

		int i;
		for (i = 0; i < hcl.leafCount - 1; i++) {
			node = hcl.getMergeOrder()[i];
			nleft = hcl.getLeftChildren()[node];
			nright = hcl.getRightChildren()[node];

			depth = Math.max(depths[nleft], depths[nright]) + Math.min((int) Math.round(Math.abs((offset + (double) hcl.getNodeHeights()[node]) * mu)),
					hcl.maxBranchLength);
			depths[node] = depth;
		}

		return depths[node];
	}

	/**
	 * @return the hcl
	 */
	public HCL getHcl() {
		return hcl;
	}

	/**
	 * @param hcl the hcl to set
	 */
	public void setHcl(HCL hcl) {
		this.hcl = hcl;
	}

	/**
	 * @return the scale
	 */
	public double getScale() {
		return scale;
	}

	/**
	 * @param scale the scale to set
	 */
	public void setScale(double scale) {
		this.scale = scale;
	}

	/**
	 * @return the maxScale
	 */
	public double getMaxScale() {
		return maxScale;
	}

	/**
	 * @param maxScale the maxScale to set
	 */
	public void setMaxScale(double maxScale) {
		this.maxScale = maxScale;
	}

	/**
	 * @return the selectedColumn
	 */
	public int getSelectedColumn() {
		return selectedColumn;
	}

	/**
	 * @param selectedColumn the selectedColumn to set
	 */
	public void setSelectedColumn(int selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	/**
	 * @return the selectedRow
	 */
	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * @param selectedRow the selectedRow to set
	 */
	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	/**
	 * @return the markerX
	 */
	public int getMarkerX() {
		return markerX;
	}

	/**
	 * @param markerX the markerX to set
	 */
	public void setMarkerX(int markerX) {
		this.markerX = markerX;
	}

	/**
	 * @return the guideIndex
	 */
	public int getGuideIndex() {
		return guideIndex;
	}

	/**
	 * @param guideIndex the guideIndex to set
	 */
	public void setGuideIndex(int guideIndex) {
		this.guideIndex = guideIndex;
	}

	/**
	 * @return the guideY
	 */
	public int getGuideY() {
		return guideY;
	}

	/**
	 * @param guideY the guideY to set
	 */
	public void setGuideY(int guideY) {
		this.guideY = guideY;
	}

	/**
	 * @return the imageObserver
	 */
	public ImageObserver getImageObserver() {
		return imageObserver;
	}

	/**
	 * @param imageObserver the imageObserver to set
	 */
	public void setImageObserver(ImageObserver imageObserver) {
		this.imageObserver = imageObserver;
	}

	/**
	 * @return the rightEdge
	 */
	public int getRightEdge() {
		return rightEdge;
	}

	/**
	 * @param rightEdge the rightEdge to set
	 */
	public void setRightEdge(int rightEdge) {
		this.rightEdge = rightEdge;
	}

	/**
	 * @return the bottomEdge
	 */
	public int getBottomEdge() {
		return bottomEdge;
	}

	/**
	 * @param bottomEdge the bottomEdge to set
	 */
	public void setBottomEdge(int bottomEdge) {
		this.bottomEdge = bottomEdge;
	}

	/**
	 * @return the leftEdge
	 */
	public int getLeftEdge() {
		return leftEdge;
	}

	/**
	 * @return the topEdge
	 */
	public int getTopEdge() {
		return topEdge;
	}

	/**
	 * @param markerY the markerY to set
	 */
	public void setMarkerY(int markerY) {
		this.markerY = markerY;
	}

	/**
	 * @return the font
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * @param font the font to set
	 */
	public void setFont(Font font) {
		this.font = font;
	}
}
