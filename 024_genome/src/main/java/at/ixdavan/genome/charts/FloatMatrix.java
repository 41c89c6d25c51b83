package at.ixdavan.genome.charts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A matrix of floats with m rows and n columns, e.g. the data of a chart or a PCA result.
 */
public class FloatMatrix
{
	/** number of rows */
	public int m;

	/** number of columns */
	public int n;

	private float[][] A;

	/**
	 * @param A the rows of the matrix, all of the same length; the array is used, not copied
	 */
	public FloatMatrix(float[][] A)
	{
		// Later changes to the caller's array show in this matrix.
		this.A = A;
		this.m = A.length;
		// Width comes from the first row; an empty array gives a 0 x 0 matrix.
		this.n = A.length > 0 ? A[0].length : 0;
	}

	public float get(int i, int j)
	{
		return A[i][j];
	}

	public int getRowDimension()
	{
		return m;
	}

	public int getColumnDimension()
	{
		return n;
	}

	/**
	 * Prints the matrix, one row a line, each value with d digits after the decimal point in a
	 * column of width w plus two blanks, followed by a blank line.
	 */
	public void print(PrintWriter output, int w, int d)
	{
		DecimalFormat format = new DecimalFormat();
		// Fixes '.' as the decimal point in any default locale, so Float.parseFloat in read can
		// parse the output.
		format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
		format.setMinimumIntegerDigits(1);
		format.setMaximumFractionDigits(d);
		format.setMinimumFractionDigits(d);
		// Grouping off, since a separator such as "1,234" would split or break the values for
		// read.
		format.setGroupingUsed(false);
		for (int i = 0; i < m; i++)
		{
			for (int j = 0; j < n; j++)
			{
				String s = format.format(A[i][j]);
				// At least one blank even when a value is wider than w + 2. For w = 6, "12.35" (5
				// characters) gets 3 blanks.
				int padding = Math.max(1, w + 2 - s.length());
				for (int k = 0; k < padding; k++)
				{
					output.print(' ');
				}
				output.print(s);
			}
			output.println();
		}
		output.println();
		output.flush();
	}

	/**
	 * Reads a matrix written as rows of blank separated numbers, one row a line; reading stops at
	 * the first empty line after the rows or at the end of the input.
	 *
	 * @throws IOException if the rows differ in length or a value is no number
	 */
	public static FloatMatrix read(BufferedReader input) throws IOException
	{
		List<float[]> rows = new ArrayList<float[]>();
		String line;
		while ((line = input.readLine()) != null)
		{
			line = line.trim();
			if (line.length() == 0)
			{
				// Empty lines before the first row are skipped; after it, an empty line ends the
				// matrix.
				if (rows.isEmpty())
				{
					continue;
				}
				break;
			}
			// The line is trimmed first, so the split yields no empty first value.
			String[] values = line.split("\\s+");
			// Row 1 fixes the width that every later row must have.
			if (!rows.isEmpty() && values.length != rows.get(0).length)
			{
				throw new IOException("Row " + (rows.size() + 1) + " has " + values.length + " values, row 1 has " + rows.get(0).length);
			}
			float[] row = new float[values.length];
			for (int j = 0; j < values.length; j++)
			{
				try
				{
					// Also accepts "NaN" and "Infinity".
					row[j] = Float.parseFloat(values[j]);
				}
				catch (NumberFormatException e)
				{
					throw new IOException("Row " + (rows.size() + 1) + ": " + values[j] + " is no number");
				}
			}
			rows.add(row);
		}
		if (rows.isEmpty())
		{
			// Input with only empty lines is rejected as well.
			throw new IOException("Unexpected end of input, no matrix found");
		}
		return new FloatMatrix(rows.toArray(new float[rows.size()][]));
	}
}
