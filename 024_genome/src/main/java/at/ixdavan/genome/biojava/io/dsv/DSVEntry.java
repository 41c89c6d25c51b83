package at.ixdavan.genome.biojava.io.dsv;

import at.ixdavan.genome.biojava.io.ParsedEntry;

import java.util.Arrays;

/**
 * Holds the columns of one parsed line. The array is copied on the way in and on the way out, so
 * callers never share it with the entry.
 */
public class DSVEntry implements ParsedEntry
{
	private String[] columns;
	
	public DSVEntry(String[] columns)
	{
		this.columns = copyColumns(columns);
	}

	/**
	 * @return a copy of the columns.
	 */
	public String[] getColumns()
	{
		return copyColumns(this.columns);
	}

	/**
	 * @param columns
	 *            a copy of the columns is created and stored.
	 */
	public void setColumns(String[] columns)
	{
		this.columns = copyColumns(columns);
	}

	/**
	 * Copies only the array, not the strings, and keeps null as null.
	 */
	private String[] copyColumns(String[] columns)
	{
		if (columns != null) {
			return Arrays.copyOf(columns, columns.length);
		}

		return null;
	}

	/**
	 * @param index
	 *            >= 0 and < length of array.
	 * @return the column at the index position or null.
	 */
	public String getColumn(int index)
	{
		// Returns null both for an out-of-range index and for a missing array, so null does not
		// prove the column exists.
		if (this.columns == null || index < 0 || index >= this.columns.length)
			return null;

		return this.columns[index];
	}

	/**
	 * Sets the column at index to the value of newvalue.
	 * 
	 * @param index
	 *            >= 0 and < length.
	 * @param newvalue
	 */
	public void setColumn(int index, String newvalue)
	{
		// No bounds or null check: a bad index throws ArrayIndexOutOfBoundsException and a null
		// array throws NullPointerException.
		this.columns[index] = newvalue;
	}
	
	public int getNumberOfColumns(){
		// Throws NullPointerException when the columns were set to null.
		return this.columns.length;
	}

}
