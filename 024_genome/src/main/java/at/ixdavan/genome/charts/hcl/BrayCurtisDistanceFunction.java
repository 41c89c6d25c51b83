/*
 * Computes Bray-Curtis values between two columns or two rows of a FloatMatrix. The result is 1 −
 * 2·Σmin/(Σa+Σb), or the ratio 2·Σmin/(Σa+Σb) itself when dissimilarity is true.
 */
package at.ixdavan.genome.charts.hcl;

import at.ixdavan.genome.charts.FloatMatrix;
import at.ixdavan.genome.util.DistanceFunction;

/**
 * Bray-Curtis Distance
 * d = 1 - 2 * sum(min(Porg,P#)) / (sum(Porg)+ sum(P#))
 * 
 *
 */
public class BrayCurtisDistanceFunction implements DistanceFunction {
	private boolean	dissimilarity;

	public BrayCurtisDistanceFunction() {
		dissimilarity = false;
	}
	public BrayCurtisDistanceFunction(boolean dissimilarity) {
		this.dissimilarity = dissimilarity;
	}

	/**
	 * Example: column values (1, 2) and (3, 0) give sums of 3 and 3 and a min-sum of 1. The result
	 * is 1 − 2/6 ≈ 0.667, or 0.333 with dissimilarity set. Two all-zero columns divide 0 by 0 in
	 * float and give NaN.
	 */
	public float getColumnDistance(int col1, int col2, FloatMatrix M) {
		float sum_o = 0;
		float sum_c = 0;
		float sum_oc = 0;
		// The sums are floats, so each cell is added at full precision.
		for (int b = 0; b < M.getRowDimension(); b++) {
			sum_o += M.get(b, col1);
			sum_c += M.get(b, col2);
			sum_oc += Math.min(M.get(b, col1), M.get(b, col2));
		}
		float ret;
		if (dissimilarity == false) {
			ret = 1 - (2 * sum_oc) / (sum_c + sum_o);
		}
		else {
			ret = (2 * sum_oc) / (sum_c + sum_o);
		}

		return ret;
	}

	private static final boolean	DMODE	= false;

	/**
	 * Same computation along two rows, summing over every column.
	 */
	public float getRowDistance(int row1, int row2, FloatMatrix M) {
		float sum_o = 0;
		float sum_c = 0;
		float sum_oc = 0;
		for (int b = 0; b < M.getColumnDimension(); b++) {
			sum_o += M.get(row1, b);
			sum_c += M.get(row2, b);
			sum_oc += Math.min(M.get(row2, b), M.get(row1, b));
		}
		float ret;
		if (dissimilarity == false) {
			ret = 1 - (2 * sum_oc) / (sum_c + sum_o);
		}
		else {
			ret = (2 * sum_oc) / (sum_c + sum_o);
		}

		return ret;
	}

	public String toString() {
		return "Bray-Curtis distance";
	}
}
