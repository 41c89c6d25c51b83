package at.ixdavan.genome.arraynormgui.gui.wizards;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Experiment design page of the setup wizard: one row per slide with its index, file, class,
 * dye swap flag, self-normalisation pair, alias and short info (the table layout of
 * ArrayNormExperimentHandler). Class, dye swap, pair, alias and short info can be edited.
 */
public class FileTablePanel extends JPanel
{
    static final String[] COLUMNS = {"Index", "File", "Class", "Dye swap", "Pair", "Alias", "Short info"};
    static final Class[] TYPES = {Integer.class, File.class, Integer.class, Boolean.class, Integer.class, String.class, String.class};

    ExperimentSetup wizard_;
    Object[][] rows_;
    JTable table_;

    /**
     * A new experiment: the rows come from the wizard's table model data.
     */
    public FileTablePanel(ExperimentSetup wizard)
    {
        this(wizard, rowsOf(wizard));
    }

    /**
     * An existing experiment: the table edits the given rows in place.
     */
    public FileTablePanel(ExperimentSetup wizard, Object[][] tabdata)
    {
        wizard_ = wizard;
        rows_ = tabdata;
        table_ = new JTable(new AbstractTableModel()
        {
            public int getRowCount()
            {
                return rows_.length;
            }

            public int getColumnCount()
            {
                return COLUMNS.length;
            }

            public String getColumnName(int column)
            {
                return COLUMNS[column];
            }

            public Class getColumnClass(int column)
            {
                return TYPES[column];
            }

            public boolean isCellEditable(int row, int column)
            {
                // Index and file (columns 0 and 1) are read-only; every column from class on can
                // be edited.
                return column >= 2;
            }

            public Object getValueAt(int row, int column)
            {
                return rows_[row][column];
            }

            public void setValueAt(Object value, int row, int column)
            {
                // Writes straight into rows_. For an existing experiment that is the caller's
                // array, which sees the edit at once.
                rows_[row][column] = value;
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(table_), BorderLayout.CENTER);
    }

    private static Object[][] rowsOf(ExperimentSetup wizard)
    {
        // The data lists run index, class, file, dye swap, alias, short info, which is not the
        // column order. All six arrays are read up to the length of the index array.
        int[] index = (int[]) wizard.tablemodel_data_.get(0);
        int[] cls = (int[]) wizard.tablemodel_data_.get(1);
        File[] file = (File[]) wizard.tablemodel_data_.get(2);
        boolean[] dysw = (boolean[]) wizard.tablemodel_data_.get(3);
        String[] alias = (String[]) wizard.tablemodel_data_.get(4);
        String[] info = (String[]) wizard.tablemodel_data_.get(5);
        Object[][] rows = new Object[index.length][];
        for (int i = 0; i < rows.length; i++)
        {
            // The values must have the types in TYPES, so that JTable picks matching renderers and
            // editors (a check box for the dye swap). The pair starts at 0 in every row.
            rows[i] = new Object[] {new Integer(index[i]), file[i], new Integer(cls[i]), new Boolean(dysw[i]),
                new Integer(0), alias[i], info[i]};
        }
        return rows;
    }

    /**
     * Hands the design to the wizard.
     */
    public void updateWizard()
    {
        // A cell still being edited holds its value in the editor. Without stopping it, the last
        // typed value would be missing from rows_.
        if (table_.isEditing())
            table_.getCellEditor().stopCellEditing();
        wizard_.final_tabmod_data_ = rows_;
    }
}
