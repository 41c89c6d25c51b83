/*
 * Gives a data-aware table a custom right-click menu and handles that menu's commands.
 * createPopupMenu builds a SortBy submenu and three row actions, registering the table itself as
 * listener for every item. actionPerformed dispatches on the item's action command: fixed strings
 * select delete or unsort, and any other command is taken as a column name whose view order is
 * toggled. The database delete goes through the shared GenesisServerConnection and then removes
 * the row locally.
 */
package at.ixdavan.genome.applicationserver.genesis.util;

import at.ixdavan.genome.applicationserver.genesis.Server.GenesisServerConnection;
import at.ixdavan.genome.applicationserver.genesis.swing.DatabasePanel;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBTableModel;
import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

public class MyJdbTable extends JdbTable
{
	private DatabasePanel parentPanel;
	private boolean autoSelection = true;


	public MyJdbTable(DatabasePanel MyParent)
	{
		parentPanel = MyParent;
	}


	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		// This setter is static, so it switches every popup created afterwards to heavyweight, not
		// just this menu.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);

		JMenu sortMenu = new JMenu("SortBy");

		// Sorting is blocked while the data set has an edit in progress; the submenu is still
		// built and shown, only disabled.
		if (getDataSet().isEditing())
		{
			sortMenu.setEnabled(false);
		}

		// Stays empty when there is no sort descriptor or it has no keys, so no column item gets
		// checked. Only the first key is compared, so secondary sort keys never show a check.
		String columnSortKey = "";
		JCheckBoxMenuItem checkItem = new JCheckBoxMenuItem("Unsorted");
		checkItem.addActionListener(this);
		checkItem.setActionCommand("nosort");

		SortDescriptor sortDescriptor = getDataSet().getSort();

		if (sortDescriptor == null)
		{
			checkItem.setState(true);
		}
		else
		{
			String[] sortKeys;

			if ((sortKeys = sortDescriptor.getKeys()) != null && sortKeys.length > 0)
			{
				columnSortKey = sortKeys[0];
			}
		}

		sortMenu.add(checkItem);

		int maxCols = getColumnModel().getColumnCount();

		for (int colNo = 0; colNo < maxCols; colNo++)
		{
			// The loop runs over view columns, which can be reordered, so the index is converted
			// to the model index before asking the model for its data-set column.
			Column dataSetColumn = ((DBTableModel) getModel()).getColumn(convertColumnIndexToModel(colNo));

			if (dataSetColumn != null && getDataSet().isSortable(dataSetColumn))
			{
				TableColumn column = getColumnModel().getColumn(colNo);
				checkItem = new JCheckBoxMenuItem(column.getHeaderValue().toString().replace('\n', ' '));
				checkItem.addActionListener(this);
				// The column identifier becomes the action command; actionPerformed hands any
				// unrecognised command to toggleViewOrder, so this is what sorts by that column.
				String columnName = getColumnModel().getColumn(colNo).getIdentifier().toString();
				checkItem.setActionCommand(columnName);

				if (columnSortKey.equals(columnName))
				{
					checkItem.setState(true);
				}
				else
				{
					checkItem.setState(false);
				}
				sortMenu.add(checkItem);
			}
		}
		menu.add(sortMenu);

		menu.addSeparator();

		boolean readOnly = false;

		if (getDataSet() instanceof StorageDataSet)
		{
			readOnly = ((StorageDataSet)getDataSet()).isReadOnly();
		}

		JMenuItem menuItem;


		// The icon is found through the AdministratorClient class's resource lookup, and that
		// class is loaded once and cached in administratorClientClass.
		menuItem = new JMenuItem("Get Job Status", new ImageIcon(
				(administratorClientClass == null ?
				administratorClientClass = classForName("at.ixdavan.genome.applicationserver.genesis.Server.AdministratorClient") : administratorClientClass)
				.getResource("/at/ixdavan/genome/applicationserver/genesis/images/EnterpriseJavaBean16.gif")));
		// Reads JobReady and Canceled from the data set's current row, so the item is enabled only
		// for a job that is neither finished nor canceled, in an editable, non-empty, writable
		// set.
		menuItem.setEnabled	((! getDataSet().getBoolean("JobReady")) &&
				(! getDataSet().getBoolean("Canceled")) &&
				isEditable() &&
				!getDataSet().isEmpty() &&
				!readOnly);
		menuItem.addActionListener(this);
		menuItem.setActionCommand("get job");
		menu.add(menuItem);

		
		menuItem = new JMenuItem("Delete Row From DataBase", new ImageIcon(
		(administratorClientClass == null ?
		administratorClientClass = classForName("at.ixdavan.genome.applicationserver.genesis.Server.AdministratorClient") : administratorClientClass)
		.getResource("/at/ixdavan/genome/applicationserver/genesis/images/Delete16.gif")));

		menuItem.setEnabled	(getDataSet().isEnableDelete() &&
				isEditable() &&
				!getDataSet().isEmpty() &&
				getDataSet().isEditable() &&
				!readOnly);

		menuItem.addActionListener(this);
		menuItem.setActionCommand("delete from db");

		menu.add(menuItem);

		menuItem = new JMenuItem("Delete Row From Table", new ImageIcon(
		(administratorClientClass == null ?
		administratorClientClass = classForName("at.ixdavan.genome.applicationserver.genesis.Server.AdministratorClient") : administratorClientClass)
		.getResource("/at/ixdavan/genome/applicationserver/genesis/images/Delete16.gif")));

		// A DataSetException thrown here goes to the data-set exception handler, and the menu is
		// still returned with the items added before it.
		try
		{
			menuItem.setEnabled	(getDataSet().isEnableDelete() &&
				isEditable() &&
				!getDataSet().isEmpty() &&
				getDataSet().isEditable() &&
				!readOnly);
			menuItem.addActionListener(this);
			menuItem.setActionCommand("delete");
			menu.add(menuItem);
		}
		catch (DataSetException e)
		{
			DBExceptionHandler.handleException(getDataSet(), this, e);
		}
		return menu;

	}


	public void actionPerformed(ActionEvent e)
	{
		// The cast holds because this table registers itself only on the menu items built in
		// createPopupMenu.
		JMenuItem menuItem = (JMenuItem) e.getSource();
		String action = menuItem.getActionCommand();

		try
		{
			if (action.equals("get job"))
			{
				// no action for this command
			}
			else
			if (action.equals("delete"))
			{
				if (isEditable())
				{
					getDataSet().deleteRow();
				}
			}
			else
				if (action.equals("delete from db"))
				{
					if (isEditable())
					{
						// Any answer other than Yes, including closing the dialog, returns with
						// nothing deleted.
						if (JOptionPane.showConfirmDialog(parentPanel,
										"Are you sure deleting the\nselected row from the database?",
										"Delete The Row From DataBase?",
										JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
									return;
								}
						// The server entry for the current row's JobID is deleted first; if that
						// call throws, deleteRow is never reached and the row stays in the table.
						GenesisServerConnection.GetInstance().deleteDatabaseEntry(getDataSet().getString("JobID"));
						getDataSet().deleteRow();
					}
				}
			else if (action.equals("nosort"))
			{
				getDataSet().setSort(null);
			}
			else
			{
				// autoSelection is cleared during the reorder and then restored to its earlier
				// value.
				boolean resetAutoSelection = autoSelection;
				autoSelection = false;

				getDataSet().toggleViewOrder(action);

				autoSelection = resetAutoSelection;
			}
		}
		catch (DataSetException ex)
		{
			DBExceptionHandler.handleException(getDataSet(), this, ex);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	static Class administratorClientClass;
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * lookup can sit inside the icon-building expressions without a try block.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
