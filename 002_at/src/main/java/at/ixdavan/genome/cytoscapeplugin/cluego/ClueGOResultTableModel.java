package at.ixdavan.genome.cytoscapeplugin.cluego;

import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a result tab. Each row holds one value per column and then its term, at the tab's
 * classe column. Only the selection column (0) can be edited.
 */
public class ClueGOResultTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	private Object[] columnNames;
	private Object[][] data;
	private ClueGOResultTab tab;

	public ClueGOResultTableModel(Object[] columnNames, Object[][] data, ClueGOResultTab tab)
	{
		this.columnNames = columnNames;
		this.data = data;
		this.tab = tab;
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

	public Class<?> getColumnClass(int column)
	{
		// The type comes from row 0. An empty table or a null in row 0 gives Object. A Boolean in
		// the selection column lets JTable show a check box.
		return data.length > 0 && data[0][column] != null ? data[0][column].getClass() : Object.class;
	}

	public Object getValueAt(int row, int column)
	{
		return data[row][column];
	}

	public boolean isCellEditable(int row, int column)
	{
		// Only the selection column is editable, so JTable sends setValueAt for that column alone.
		return column == ClueGOResultTab.SELECT_COLUMN;
	}

	public void setValueAt(Object value, int row, int column)
	{
		// Writes straight into the shared row array, with no type check.
		data[row][column] = value;
		fireTableCellUpdated(row, column);
	}

	public ClueGOTerm getClasseAt(int row)
	{
		// The term is at the column the tab reports, not at a fixed index, so rows must match that
		// tab's layout.
		return (ClueGOTerm) data[row][tab.getClasseFalseColumn()];
	}
}
