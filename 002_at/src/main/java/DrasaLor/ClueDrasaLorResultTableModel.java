/*
 * Table model over fixed arrays. Each data row holds one cell per column name plus a trailing
 * ExtendedClasse, so a row is one cell longer than getColumnCount.
 */
package DrasaLor;

import DrasaLor.classe.ExtendedClasse;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a DrasaLor result table: one value per column and then the row's classe.
 */
public class ClueDrasaLorResultTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	private Object[] columnNames;
	private Object[][] data;

	public ClueDrasaLorResultTableModel(Object[] columnNames, Object[][] data)
	{
		this.columnNames = columnNames;
		this.data = data;
	}

	public int getRowCount()
	{
		return data.length;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int column)
	{
		return columnNames[column].toString();
	}

	public Object getValueAt(int row, int column)
	{
		return data[row][column];
	}

	public ExtendedClasse getClasseAt(int row)
	{
		// The classe sits just past the last column, e.g. with 3 columns it is read from index 3.
		return (ExtendedClasse) data[row][columnNames.length];
	}
}
