/*
 * Shows a list of beans as a sortable table, one column per getter, found by reflection on the
 * class of the first row. MyTableModel collects the getters and calls them for each cell. A
 * TableSorter wraps that model and becomes the table's model. GeneTableCellRenderer draws every
 * cell with striped rows and thin grid lines, and the constructor sizes each column to its widest
 * text.
 */
package at.ixdavan.genome.marsclient;

import at.ixdavan.genome.util.swing.TableSorter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class DatabaseTable extends JTable
{
	static Class class$java$lang$Object;

	private MyTableModel myTableModel;

	private DefaultTableCellRenderer myCellRenderer;

	/**
	 * The model reads this vector on every call, so the row count and the getter results are
	 * fetched anew each time a cell is asked for.
	 */
	private Vector rows;

	public DatabaseTable(Vector rows)
	{
		this.rows = rows;
		myTableModel = new MyTableModel(this);

		TableSorter mySorter = new TableSorter(myTableModel);
		mySorter.addMouseListenerToHeaderInTable(this);

		// Row indexes handed to the renderer are positions in the sorter's order, so the striping
		// follows what is on screen.
		setModel(mySorter);
		this.showHorizontalLines = false;
		this.showVerticalLines = false;
		this.setIntercellSpacing(new Dimension(0, 0));
		this.setBackground(Color.white);
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumn column = null;
		int n = this.getColumnModel().getColumnCount();
		myCellRenderer = new GeneTableCellRenderer(this);

		// Registered for Object, which covers every column here because the model leaves the
		// column class at Object.
		this.setDefaultRenderer((class$java$lang$Object == null ? (class$java$lang$Object = DatabaseTable.class$("java.lang.Object"))
						: class$java$lang$Object), myCellRenderer);
		this.setRowHeight(17);

		FontMetrics metrics = getFontMetrics(getFont());

		JLabel l = (JLabel) this.getTableHeader().getDefaultRenderer();
		l.setPreferredSize(new Dimension(0, 20));

		// get max column width
		for (int i = 0; i < n; i++)
		{
			int maxWidth = 0;
			String data = myTableModel.getColumnName(i);
			// Width starts at the header text and grows to the longest toString of any non-null
			// cell; a 30-pixel header "Name" and a longest value of 120 pixels give a preferred
			// width of 140 after the 20-pixel margin.
			maxWidth = metrics.stringWidth(data);
			int width;
			for (int j = 0; j < myTableModel.getRowCount(); j++)
			{
				if (myTableModel.getValueAt(j, i) != null)
				{
					if ((width = metrics.stringWidth(myTableModel.getValueAt(j, i).toString())) > maxWidth)
						maxWidth = width;
				}
			}
			((JComponent) this.getCellRenderer(0, i)).getInsets();

			this.getColumnModel().getColumn(i).setPreferredWidth(maxWidth + 20);
		}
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

		private Method[] methods;

		private final DatabaseTable owner;

		public MyTableModel(DatabaseTable owner)
		{
			this.owner = owner;
			columnNames = null;
			methods = null;
			// Columns come from the public methods of the first row's class, so an empty vector
			// throws here; rows of another class show exception text from getValueAt.
			Method[] allMethods = owner.rows.get(0).getClass().getMethods();
			columnNames = new String[allMethods.length];

			Vector columnNamesVector = new Vector();
			Vector methodsVector = new Vector();
			String dummy;

			for (int i = 0; i < (allMethods.length); i++)
			{
				dummy = allMethods[i].toString();

				// Method.toString gives the full signature, so "public java.lang.String
				// x.Gene.getName()" becomes "Name" after dropping everything through the first
				// "get" and the final "()"; names containing "Class", such as getClass, are left
				// out.
				if (dummy.indexOf("get") >= 0)
				{
					// keep the text between the "get" prefix and the trailing parentheses
					dummy = dummy.substring(dummy.indexOf("get") + 3, dummy.length() - 2);

					if (dummy.indexOf("Class") < 0)
					{
						columnNamesVector.add(dummy);
						methodsVector.add(allMethods[i]);
					}

					columnNames[i] = dummy;
				}
			}

			// Only kept names and methods survive, with matching indexes, so column i always calls
			// methods[i].
			columnNames = new String[columnNamesVector.size()];
			methods = new Method[columnNamesVector.size()];

			for (int i = 0; i < columnNames.length; i++)
			{
				columnNames[i] = (String) columnNamesVector.get(i);
				methods[i] = (Method) methodsVector.get(i);
			}
		}

		public int getColumnCount()
		{
			return ((columnNames == null) ? 0 : columnNames.length);
		}

		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		public int getRowCount()
		{
			return owner.rows.size();
		}

		public Object getValueAt(int row, int col)
		{
			Object returnObject = null;

			try
			{
				// Each getter is called with no arguments; any failure, including a getter that
				// needs parameters, puts the exception text into the cell instead of propagating.
				returnObject = methods[col].invoke(owner.rows.get(row));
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
		private final DatabaseTable owner;

		public GeneTableCellRenderer(DatabaseTable owner)
		{
			super();
			this.owner = owner;
			this.setBackground(java.awt.Color.white);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			cell.setOpaque(true);
			cell.setHorizontalAlignment(SwingConstants.CENTER);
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

			// Only the last row gets a bottom line and every column but the last gets a right
			// line, which forms an inner grid closed at the bottom.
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
	}
}
