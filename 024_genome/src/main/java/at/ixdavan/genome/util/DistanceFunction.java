/*
 * Defines how a float distance is computed for a row or column of a FloatMatrix.
 */
package at.ixdavan.genome.util;

import at.ixdavan.genome.charts.FloatMatrix;

public interface DistanceFunction {

	public float getRowDistance(int row, int col, FloatMatrix data);
	
	public float getColumnDistance(int row, int col, FloatMatrix data);
}
