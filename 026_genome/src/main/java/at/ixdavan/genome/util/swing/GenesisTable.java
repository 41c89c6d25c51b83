package at.ixdavan.genome.util.swing;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The tables of Genesis (data table, gene and cluster tables): rows are selected whole, columns
 * keep their width when the table is wider than the view.
 */
public class GenesisTable extends JTable {

    public GenesisTable() {
        super();
        init();
    }

    public GenesisTable(TableModel model) {
        super(model);
        init();
    }

    public GenesisTable(Vector rows, Vector columnNames) {
        super(rows, columnNames);
        init();
    }

    public GenesisTable(Object[][] rows, Object[] columnNames) {
        super(rows, columnNames);
        init();
    }

    private void init() {
        setRowSelectionAllowed(true);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getTableHeader().setReorderingAllowed(false);
    }
}
