/*
 * Shows one object as a three-column table with one row per getter: a key icon column, the
 * property name and the value read by reflection. MyTableModel sorts the public methods by
 * property name with MethodComparator, keeps the getters, and invokes one against the owner's
 * object each time a value cell is asked for. A TableSorter wraps the model as the table model.
 * GeneTableCellRenderer draws striped rows and an inner grid, and its setValue override shows the
 * key icon.
 */
package at.ixdavan.genome.marsclient;

import at.ixdavan.genome.util.swing.TableSorter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table listing the getter values of a single object, one row per property.
 */
public class DatabaseTableListing extends JTable
{
	static Class class$at$ixdavan$genome$marsclient$Explorer;

	static Class class$java$lang$Object;

	private MyTableModel myTableModel;

	private DefaultTableCellRenderer myCellRenderer;

	/**
	 * Every value cell invokes a getter on this object afresh, so values reflect its state at the
	 * moment a cell is rendered.
	 */
	private Object object;

	public DatabaseTableListing(Object object)
	{
		this.object = object;
		myTableModel = new MyTableModel(this);

		TableSorter mySorter = new TableSorter(myTableModel);
		mySorter.addMouseListenerToHeaderInTable(this);

		setModel(mySorter);
		this.showHorizontalLines = false;
		this.showVerticalLines = false;
		this.setIntercellSpacing(new Dimension(0, 0));
		this.setBackground(Color.white);

		TableColumn column = null;
		int n = this.getColumnModel().getColumnCount();
		myCellRenderer = new GeneTableCellRenderer(this);

		this.setDefaultRenderer((class$java$lang$Object == null ? (class$java$lang$Object = DatabaseTableListing.class$("java.lang.Object"))
						: class$java$lang$Object), myCellRenderer);
		this.setRowHeight(17);

		JLabel l = (JLabel) this.getTableHeader().getDefaultRenderer();
		l.setPreferredSize(new Dimension(0, 20));
		// Caps the icon-only first column at 20 pixels.
		this.getColumnModel().getColumn(0).setMaxWidth(20);
	}

	static Class class$(String x0)
	{
		try
		{
			return Class.forName(x0);
		}
		catch (ClassNotFoundException x1)
		{
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}

	private static class MyTableModel extends AbstractTableModel
	{
		private String[] columnNames;

		private String[] rowNames;

		private Method[] methods;

		private ImageIcon keyIcon;

		private final DatabaseTableListing owner;

		public MyTableModel(DatabaseTableListing owner)
		{
			this.owner = owner;
			rowNames = null;
			columnNames = new String[] { "", "Identifyer", "Value" };
			methods = null;
			// The key image is loaded relative to the Explorer class, whose Class object is cached
			// in the static field on first use.
			this.keyIcon = new ImageIcon(((class$at$ixdavan$genome$marsclient$Explorer == null)
							? (class$at$ixdavan$genome$marsclient$Explorer = class$("at.ixdavan.genome.marsclient.Explorer"))
							: class$at$ixdavan$genome$marsclient$Explorer).getResource("/at/ixdavan/genome/marsclient/images/Key.gif"));

			Method[] allMethods = owner.object.getClass().getMethods();
			// Sorting happens before filtering, so rows appear in order of the text after "get":
			// getName, getId and getLength list as Id, Length, Name, with uppercase ordered before
			// lowercase.
			Arrays.sort(allMethods, owner.new MethodComparator());
			rowNames = new String[allMethods.length];

			Vector rowNamesVector = new Vector();
			Vector methodsVector = new Vector();
			String dummy;

			for (int i = 0; i < (allMethods.length); i++)
			{
				dummy = allMethods[i].toString();

				if (dummy.indexOf("get") >= 0)
				{
					// keep the text between the "get" prefix and the trailing parentheses
					dummy = dummy.substring(dummy.indexOf("get") + 3, dummy.length() - 2);

					if (dummy.indexOf("Class") < 0)
					{
						rowNamesVector.add(dummy);
						methodsVector.add(allMethods[i]);
					}

					rowNames[i] = dummy;
				}
			}

			// Names and methods are copied into arrays with matching indexes, so row i shows
			// rowNames[i] and calls methods[i].
			rowNames = new String[rowNamesVector.size()];
			methods = new Method[rowNamesVector.size()];

			for (int i = 0; i < rowNames.length; i++)
			{
				rowNames[i] = (String) rowNamesVector.get(i);
				methods[i] = (Method) methodsVector.get(i);
			}
		}

		public int getColumnCount()
		{
			return 3;
		}

		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		public int getRowCount()
		{
			// The row count is the number of kept getters and stays fixed after construction.
			return rowNames.length;
		}

		public Object getValueAt(int row, int col)
		{
			Object returnObject = null;

			try
			{
				switch (col)
				{
					case 0: // key icon for the id row
					{
						// Only the row whose name equals "id", ignoring case, gets the key icon;
						// other rows return null here, which the renderer shows as empty text.
						if (rowNames[row].equalsIgnoreCase("id"))
						{
							returnObject = keyIcon;
						}

						break;
					}

					case 1:
					{
						returnObject = rowNames[row];
						break;
					}

					case 2:
					{
						// Invokes the getter with no arguments on the listed object; any exception
						// becomes the cell's text.
						returnObject = methods[row].invoke(owner.object);
						break;
					}
				}
			}
			catch (Exception ex)
			{
				returnObject = "" + ex;
			}

			return returnObject;
		}
	}

	private static class GeneTableCellRenderer extends DefaultTableCellRenderer
	{
		private final DatabaseTableListing owner;

		public GeneTableCellRenderer(DatabaseTableListing owner)
		{
			super();
			this.owner = owner;
			this.setBackground(java.awt.Color.white);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			cell.setOpaque(true);
			cell.setFont(new Font("Dialog", Font.BOLD, 10));

			if (row % 2 == 1)
			{
				cell.setBackground(new java.awt.Color(237, 243, 254));
			}
			else
			{
				cell.setBackground(java.awt.Color.white);
			}

			int rightborder = 0;
			int bottomborder = 0;

			if (row + 1 == owner.myTableModel.getRowCount())
			{
				bottomborder = 1;
			}

			if ((column + 1) != owner.myTableModel.getColumnCount())
			{
				rightborder = 1;
			}

			Border cellBorder = BorderFactory.createMatteBorder(0, 0, bottomborder, rightborder, new java.awt.Color(217, 217, 217));

			if (column > 0)
			{
				cell.setHorizontalAlignment(SwingConstants.LEFT);
				cell.setBorder(BorderFactory.createCompoundBorder(cellBorder, BorderFactory.createEmptyBorder(0, 5, 0, 5)));
			}
			else
			{
				cell.setHorizontalAlignment(SwingConstants.CENTER);
				cell.setBorder(cellBorder);
			}

			if (isSelected)
			{
				cell.setBackground(new java.awt.Color(49, 106, 197));
				cell.setForeground(Color.white);
			}
			else
			{
				cell.setForeground(Color.black);
			}

			return cell;
		}

		public void paint(Graphics g)
		{
			Graphics2D g2 = (Graphics2D) g;

			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			super.paint(g);
		}

		public void setValue(Object value)
		{
			// The same renderer component draws every cell, so the icon is cleared for non-icon
			// values; otherwise a key icon would stay on later cells. An icon value shows the
			// image with no text.
			if (value instanceof ImageIcon)
			{
				ImageIcon icon = (ImageIcon) value;
				setIcon(icon);
				setText(null);
			}
			else
			{
				setIcon(null);
				super.setValue(value);
			}
		}
	}

	/**
	 * Orders methods by the text between the first "get" in their signature and the last two
	 * characters, the same slice the model uses for row names; being an inner class, it is created
	 * through an owner instance.
	 */
	public class MethodComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			String dummy1 = o1.toString();
			String dummy2 = o2.toString();

			return (dummy1.substring(dummy1.indexOf("get") + 3, dummy1.length() - 2).compareTo(dummy2.substring(dummy2.indexOf("get") + 3,
							dummy2.length() - 2)));
		}

		public boolean equals(Object obj)
		{
			// Two comparators count as equal when their toString results match.
			return obj.toString().equals(toString());
		}
	}
}
