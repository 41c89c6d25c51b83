package at.ixdavan.genome.util;

import java.io.Serializable;

/**
 * A dense matrix of float values with m rows and n columns, kept in the array A (A[row][column]).
 * The analyses read and write the fields directly where they need speed.
 */
public class FloatMatrix implements Cloneable, Serializable {

    public float[][] A;

    public int m;

    public int n;

    /**
     * An m x n matrix of zeros.
     */
    public FloatMatrix(int m, int n) {
        this.m = m;
        this.n = n;
        // Java fills a new float array with zeros.
        A = new float[m][n];
    }

    /**
     * An m x n matrix filled with the value s.
     */
    public FloatMatrix(int m, int n, float s) {
        this(m, n);
        for (int i = 0; i < m; i++) {
            java.util.Arrays.fill(A[i], s);
        }
    }

    /**
     * A matrix on the given array (not copied); all rows must have the same length.
     */
    public FloatMatrix(float[][] A) {
        // The array is shared, so writes through the matrix or through the caller's array show in
        // both.
        this.A = A;
        this.m = A.length;
        // An empty array gives a 0 x 0 matrix; n is taken from the first row only.
        this.n = A.length > 0 ? A[0].length : 0;
    }

    public float get(int i, int j) {
        return A[i][j];
    }

    public void set(int i, int j, float s) {
        A[i][j] = s;
    }

    public int getRowDimension() {
        return m;
    }

    public int getColumnDimension() {
        return n;
    }

    /**
     * Returns the internal array itself, so changes to it change the matrix.
     */
    public float[][] getArray() {
        return A;
    }

    /**
     * A deep copy of the matrix.
     */
    public FloatMatrix copy() {
        FloatMatrix copy = new FloatMatrix(m, n);
        for (int i = 0; i < m; i++) {
            System.arraycopy(A[i], 0, copy.A[i], 0, n);
        }
        return copy;
    }

    /**
     * Built with copy() rather than Object.clone, so it never throws CloneNotSupportedException
     * and the rows are not shared.
     */
    public Object clone() {
        return copy();
    }
}
