package at.ixdavan.genome.math;

import java.text.DecimalFormat;

/**
 * Small dense matrix helpers on double[rows][columns] arrays, used by the least-squares fit of
 * Function: solving linear systems, inverting and printing.
 */
public final class SimpleMatrix
{
    /**
     * Solves A X = B by Gaussian elimination with partial pivoting. A is square (n x n), B is
     * n x m; the result X is n x m. A and B are left unchanged.
     *
     * @throws ArithmeticException if A is singular
     */
    public static double[][] solve(double[][] A, double[][] B)
    {
        // B must have at least one row, since its column count is taken from B[0]; B must also
        // have n rows.
        int n = A.length;
        int m = B[0].length;
        // Work on copies so A and B stay unchanged; the row swaps below only swap row references
        // inside these copies.
        double[][] a = new double[n][n];
        double[][] x = new double[n][m];
        for(int i = 0; i < n; i++)
        {
            System.arraycopy(A[i], 0, a[i], 0, n);
            System.arraycopy(B[i], 0, x[i], 0, m);
        }

        for(int col = 0; col < n; col++)
        {
            // Partial pivoting: the largest absolute value from row col down becomes the pivot, so
            // every multiplier f has |f| <= 1.
            int pivot = col;
            for(int row = col + 1; row < n; row++)
                if(Math.abs(a[row][col]) > Math.abs(a[pivot][col]))
                    pivot = row;
            // Only an exact zero pivot counts as singular; a nearly singular A still returns a
            // result.
            if(a[pivot][col] == 0.0)
                throw new ArithmeticException("Matrix is singular");

            // Swap the same rows in x so each right-hand side stays with its equation.
            double[] t = a[col]; a[col] = a[pivot]; a[pivot] = t;
            t = x[col]; x[col] = x[pivot]; x[pivot] = t;

            for(int row = col + 1; row < n; row++)
            {
                double f = a[row][col] / a[col][col];
                if(f == 0.0)
                    continue;
                // Columns left of col are already zero in both rows, so the update starts at col.
                for(int k = col; k < n; k++)
                    a[row][k] -= f * a[col][k];
                for(int k = 0; k < m; k++)
                    x[row][k] -= f * x[col][k];
            }
        }

        // Back substitution from the last row up; the rows of x below the current one already hold
        // final values.
        for(int row = n - 1; row >= 0; row--)
        {
            for(int k = 0; k < m; k++)
            {
                double sum = x[row][k];
                for(int j = row + 1; j < n; j++)
                    sum -= a[row][j] * x[j][k];
                x[row][k] = sum / a[row][row];
            }
        }
        return x;
    }

    /**
     * The inverse of the square matrix A.
     *
     * @throws ArithmeticException if A is singular
     */
    public static double[][] invert(double[][] A)
    {
        int n = A.length;
        double[][] identity = new double[n][n];
        for(int i = 0; i < n; i++)
            identity[i][i] = 1.0;
        // The inverse is the solution of A X = I, one identity column per right-hand side.
        return solve(A, identity);
    }

    /**
     * Prints the matrix to System.out, one row a line, each value right-aligned in width
     * characters with 6 decimals.
     */
    public static void print(double[][] A, int width)
    {
        // Always 6 decimals and at least one integer digit, so 0.5 prints as 0.500000; there is no
        // digit grouping.
        DecimalFormat format = new DecimalFormat();
        format.setMinimumIntegerDigits(1);
        format.setMaximumFractionDigits(6);
        format.setMinimumFractionDigits(6);
        format.setGroupingUsed(false);

        for(int i = 0; i < A.length; i++)
        {
            StringBuffer line = new StringBuffer();
            for(int j = 0; j < A[i].length; j++)
            {
                String s = format.format(A[i][j]);
                // Pad to width, then add one more space, so each column takes width + 1
                // characters; longer values are not cut.
                for(int p = s.length(); p < width; p++)
                    line.append(' ');
                line.append(' ').append(s);
            }
            System.out.println(line);
        }
        System.out.println();
    }
}
