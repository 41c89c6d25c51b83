package at.ixdavan.genome.charts.pca;

import at.ixdavan.genome.charts.FloatMatrix;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

/**
 * Principal component analysis of a data matrix whose rows are the objects and whose columns
 * are the variables: the columns are centred on their means and the centred matrix is split by
 * singular value decomposition into U S V'. The principal components of the rows are U S; the
 * columns of V are the directions of the components.
 */
public class PCA
{
	private FloatMatrix data;
	private FloatMatrix pc;
	private FloatMatrix s;
	private FloatMatrix u;
	private FloatMatrix v;

	public PCA(FloatMatrix data)
	{
		this.data = data;
	}

	public void calculatePCATask()
	{
		int m = data.getRowDimension();
		int n = data.getColumnDimension();
		double[][] centred = new double[m][n];
		for (int j = 0; j < n; j++)
		{
			double mean = 0;
			for (int i = 0; i < m; i++)
			{
				mean += data.get(i, j);
			}
			// With no rows, every mean is 0/0 = NaN.
			mean /= m;
			for (int i = 0; i < m; i++)
			{
				centred[i][j] = data.get(i, j) - mean;
			}
		}
		Matrix a = new Matrix(centred, m, n);
		Matrix uMatrix;
		Matrix sMatrix;
		Matrix vMatrix;
		// the decomposition needs at least as many rows as columns, otherwise A' = V S U' is split
		if (m >= n)
		{
			SingularValueDecomposition svd = a.svd();
			uMatrix = svd.getU();
			sMatrix = svd.getS();
			vMatrix = svd.getV();
		}
		else
		{
			SingularValueDecomposition svd = a.transpose().svd();
			// A' = U1 S V1' gives A = V1 S U1', so U and V swap roles.
			uMatrix = svd.getV();
			sMatrix = svd.getS();
			vMatrix = svd.getU();
		}
		u = toFloatMatrix(uMatrix);
		s = toFloatMatrix(sMatrix);
		v = toFloatMatrix(vMatrix);
		// U S equals the centred matrix times V: the rows projected onto the directions.
		pc = toFloatMatrix(uMatrix.times(sMatrix));
	}

	private static FloatMatrix toFloatMatrix(Matrix matrix)
	{
		float[][] values = new float[matrix.getRowDimension()][matrix.getColumnDimension()];
		for (int i = 0; i < values.length; i++)
		{
			for (int j = 0; j < values[i].length; j++)
			{
				// Values are narrowed from double to float.
				values[i][j] = (float) matrix.get(i, j);
			}
		}
		return new FloatMatrix(values);
	}

	/** @return the principal components of the rows (U S), null before calculatePCATask */
	public FloatMatrix getPCMatrix()
	{
		return pc;
	}

	/** @return the singular values as diagonal matrix */
	public FloatMatrix getS()
	{
		return s;
	}

	public FloatMatrix getU()
	{
		return u;
	}

	public FloatMatrix getV()
	{
		return v;
	}
}
