package at.ixdavan.genome.charts.hcl;

import at.ixdavan.genome.charts.FloatMatrix;
import at.ixdavan.genome.util.DistanceFunction;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Agglomerative hierarchical clustering of the rows (genes) of a matrix with a distance function: the two closest clusters are merged until one is left.
 * Method 0 uses the average, 1 the largest (complete linkage) and 2 the smallest (single linkage)
 * distance between the members of two clusters.
 * <p>
 * A tree of k leaves has the nodes 0..k-1 (the leaves) and k..2k-2 (the merges, in merge order).
 * The height of a merge is its similarity 1 - distance, so the first merges are the highest;
 * maxCorrelation and minCorrelation are the highest and lowest height of the loaded tree.
 */
public class HCL {

	/** a cluster of the tree, as reported to an HCLListener */
	public static class HCLCluster {
	}

	FloatMatrix expressionMatrix;

	/** number of leaves of the loaded tree */
	int n;

	double maxCorrelation;
	double minCorrelation;

	/** smallest height difference that is drawn as such */
	double zeroDistance = 0.001;

	/** pixels drawn for the smallest height difference at zoom 1 */
	int minPixelDistance = 3;

	/** most pixels drawn for one merge */
	int maxPixelDistance = 100;

	/** the drawn position of each node, set by HCLPainter */
	Point[] nodePoint;

	private DistanceFunction distanceFunction;
	private int method = 0;
	private boolean calculateGenes = true;

	private Tree genes;

	private int[] child1;
	private int[] child2;
	private int[] nodeOrder;
	private float[] height;
	private float[] position;
	private Color[] nodeColor;

	public HCL(FloatMatrix expressionMatrix) {
		this.expressionMatrix = expressionMatrix;
	}

	public void setCalculateGenes(boolean calculateGenes) {
		this.calculateGenes = calculateGenes;
	}

	public void setDistanceFunction(DistanceFunction distanceFunction) {
		this.distanceFunction = distanceFunction;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	/**
	 * Builds the gene tree, if asked for, and loads it.
	 */
	public void calculateHCLTask() {
		if (calculateGenes) {
			// With calculateGenes false no clustering runs, and the tree of an earlier run is
			// loaded, if there is one.
			genes = cluster(true);
		}
		loadTreeValues(true);
	}

	/**
	 * Makes the gene tree (genes true) the current one; there is no condition tree.
	 */
	public void loadTreeValues(boolean genes) {
		// There is no condition tree, so false always returns and leaves the previous values
		// loaded.
		Tree tree = genes ? this.genes : null;
		if (tree == null) {
			return;
		}
		n = tree.leaves;
		child1 = tree.child1;
		child2 = tree.child2;
		nodeOrder = tree.order;
		height = tree.height;
		nodeColor = tree.color;
		// Only the leaves get a position here, their rank in the leaf order: leafOrder {2, 0, 1}
		// gives position[2] = 0, position[0] = 1 and position[1] = 2. Merge nodes keep 0.
		position = new float[2 * n];
		int[] leafOrder = tree.leafOrder();
		for (int i = 0; i < leafOrder.length; i++) {
			position[leafOrder[i]] = i;
		}
		nodePoint = new Point[2 * n];
		for (int i = 0; i < nodePoint.length; i++) {
			nodePoint[i] = new Point();
		}
		maxCorrelation = Double.NEGATIVE_INFINITY;
		minCorrelation = Double.POSITIVE_INFINITY;
		// Only the n - 1 merges have heights. With fewer than two leaves nothing is read, so the
		// infinities are replaced below.
		for (int i = 0; i < n - 1; i++) {
			maxCorrelation = Math.max(maxCorrelation, height[nodeOrder[i]]);
			minCorrelation = Math.min(minCorrelation, height[nodeOrder[i]]);
		}
		if (n < 2) {
			maxCorrelation = 1;
			minCorrelation = 1;
		}
	}

	/** @return the order of the genes (rows) along the leaves of the gene tree */
	public int[] getLeafOrderGenes() {
		return genes == null ? null : genes.leafOrder();
	}

	public int[] getNodeOrder() {
		return nodeOrder;
	}

	public int[] getChild1() {
		return child1;
	}

	public int[] getChild2() {
		return child2;
	}

	public float[] getPosition() {
		return position;
	}

	public float[] getHeight() {
		return height;
	}

	public Color[] getNodeColor() {
		return nodeColor;
	}

	private Tree cluster(boolean genes) {
		int k = expressionMatrix.getRowDimension();
		Tree tree = new Tree(k);
		// Symmetric with a zero diagonal; each pair is computed once.
		float[][] d = new float[k][k];
		for (int a = 0; a < k; a++) {
			for (int b = a + 1; b < k; b++) {
				d[a][b] = d[b][a] = distanceFunction.getRowDistance(a, b, expressionMatrix);
			}
		}
		// the current clusters: their node and their size
		List<Integer> nodes = new ArrayList<Integer>();
		List<Integer> sizes = new ArrayList<Integer>();
		for (int a = 0; a < k; a++) {
			nodes.add(a);
			sizes.add(1);
		}
		// distances between the current clusters, indexed like nodes
		List<float[]> dist = new ArrayList<float[]>();
		for (int a = 0; a < k; a++) {
			// Rows are rewritten and shortened below, so each cluster row is a copy of d's.
			dist.add(d[a].clone());
		}
		for (int step = 0; step < k - 1; step++) {
			// If no distance is below infinity (all NaN or infinite), clusters 0 and 1 are merged,
			// with height 1 - infinity.
			int bestA = 0;
			int bestB = 1;
			float best = Float.POSITIVE_INFINITY;
			for (int a = 0; a < nodes.size(); a++) {
				for (int b = a + 1; b < nodes.size(); b++) {
					// Strict comparison: on ties, the first pair in row order wins.
					if (dist.get(a)[b] < best) {
						best = dist.get(a)[b];
						bestA = a;
						bestB = b;
					}
				}
			}
			// Merges are numbered k..2k-2 in merge order, so the last one, 2k-2, is the root.
			int node = k + step;
			tree.child1[node] = nodes.get(bestA);
			tree.child2[node] = nodes.get(bestB);
			// Distance 0.2 gives height 0.8.
			tree.height[node] = 1 - best;
			tree.order[step] = node;
			// distances of the merged cluster, written into row and column bestA
			int sizeA = sizes.get(bestA);
			int sizeB = sizes.get(bestB);
			for (int c = 0; c < nodes.size(); c++) {
				if (c == bestA || c == bestB) {
					continue;
				}
				float da = dist.get(bestA)[c];
				float db = dist.get(bestB)[c];
				float merged;
				if (method == 1) {
					merged = Math.max(da, db);
				} else if (method == 2) {
					merged = Math.min(da, db);
				} else {
					// Size-weighted mean: da 0.2 over 3 members and db 0.6 over 1 gives (0.6 +
					// 0.6) / 4 = 0.3.
					merged = (da * sizeA + db * sizeB) / (sizeA + sizeB);
				}
				dist.get(bestA)[c] = merged;
				dist.get(c)[bestA] = merged;
			}
			// The merged cluster keeps index bestA. Since bestA < bestB, removing bestB does not
			// shift it.
			nodes.set(bestA, node);
			sizes.set(bestA, sizeA + sizeB);
			nodes.remove(bestB);
			sizes.remove(bestB);
			dist.remove(bestB);
			// Drop column bestB from every row so columns stay indexed like nodes.
			for (int c = 0; c < dist.size(); c++) {
				float[] row = dist.get(c);
				float[] shorter = new float[row.length - 1];
				System.arraycopy(row, 0, shorter, 0, bestB);
				System.arraycopy(row, bestB + 1, shorter, bestB, row.length - bestB - 1);
				dist.set(c, shorter);
			}
		}
		return tree;
	}

	/** one clustering tree */
	private static class Tree {
		int leaves;
		int[] child1;
		int[] child2;
		int[] order;
		float[] height;
		Color[] color;

		Tree(int leaves) {
			this.leaves = leaves;
			child1 = new int[2 * leaves];
			child2 = new int[2 * leaves];
			// -1 marks a leaf; leafOrder depends on it.
			java.util.Arrays.fill(child1, -1);
			java.util.Arrays.fill(child2, -1);
			// One entry per merge; no entries for an empty matrix.
			order = new int[Math.max(leaves - 1, 0)];
			height = new float[2 * leaves];
			color = new Color[2 * leaves];
		}

		/** the leaves from left to right */
		int[] leafOrder() {
			int[] ret = new int[leaves];
			if (leaves == 0) {
				return ret;
			}
			// A single leaf is its own root; otherwise the root is the last merge.
			int root = leaves == 1 ? 0 : 2 * leaves - 2;
			int[] stack = new int[2 * leaves];
			int top = 0;
			int count = 0;
			stack[top++] = root;
			while (top > 0) {
				int node = stack[--top];
				if (child1[node] == -1) {
					ret[count++] = node;
				} else {
					// child2 is pushed first so child1 is popped first, which puts child1's leaves
					// to the left.
					stack[top++] = child2[node];
					stack[top++] = child1[node];
				}
			}
			return ret;
		}
	}
}
