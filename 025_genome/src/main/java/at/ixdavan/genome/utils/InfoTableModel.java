package at.ixdavan.genome.utils;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the information tables: rows of property and value that can be read but not
 * edited in the table.
 */
public class InfoTableModel extends DefaultTableModel
{
    /**
     * False for every cell, so values change only through the model's setters.
     */
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
