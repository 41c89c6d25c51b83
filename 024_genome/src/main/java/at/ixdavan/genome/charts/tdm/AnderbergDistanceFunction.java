/*
 * Measures how alike two columns or two rows of a FloatMatrix are by treating every nonzero entry
 * as present and counting shared and separate presences; the column and row versions run the same
 * count along different axes.
 */
package at.ixdavan.genome.charts.tdm;

import at.ixdavan.genome.charts.FloatMatrix;
import at.ixdavan.genome.util.DistanceFunction;

public class AnderbergDistanceFunction implements DistanceFunction
{
    public float getColumnDistance(int col1, int col2, at.ixdavan.genome.charts.FloatMatrix M)
    {
        int sum_o = 0;
        int sum_c = 0;
        int sum_oc = 0;
        for (int b = 0; b < M.getRowDimension(); b++)
        {
            if (M.get(b, col2) != 0)
            {
                sum_o++;
            }
            if (M.get(b, col1) != 0)
            {
                sum_c++;
            }
            if (M.get(b, col2) != 0 && M.get(b, col1) != 0)
            {
                sum_oc++;
            }
        }
        // sum_oc counts rows where both are nonzero, so the value is a/(a + 2·(only-col1 +
        // only-col2)). For example, nonzero counts of 3 and 2 with 1 shared give 1/(6+4-3) = 1/7.
        // Equal patterns give 1, disjoint ones give 0, and two all-zero columns give 0/0, which is
        // NaN in float division.
        return ((float) sum_oc) / ((2 * sum_c) + (2 * sum_o) - (3 * sum_oc));
    }

    public float getRowDistance(int row1, int row2, at.ixdavan.genome.charts.FloatMatrix M)
    {
        int sum_o = 0;
        int sum_c = 0;
        int sum_oc = 0;
        for (int b = 0; b < M.getColumnDimension(); b++)
        {
            if (M.get(row2, b) != 0)
            {
                sum_o++;
            }
            if (M.get(row1, b) != 0)
            {
                sum_c++;
            }
            if (M.get(row2, b) != 0 && M.get(row1, b) != 0)
            {
                sum_oc++;
            }
        }
        return ((float) sum_oc) / ((2 * sum_c) + (2 * sum_o) - (3 * sum_oc));
    }

    /**
     * This method defines a short name of this type of distance measure.
     * 
     * @return The short name for this distance measure.
     */
    public String toString()
    {
        return "Anderberg distance";
    }
}
