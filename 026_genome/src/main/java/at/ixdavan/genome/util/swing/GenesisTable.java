package at.ixdavan.genome.util.swing;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The tables of Genesis (data table, gene and cluster tables): rows are selected whole, columns
 * keep their width when the table is wider than the view; a table prints itself.
 */
public class GenesisTable extends JTable implements Printable {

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

    /**
     * Prints the table, fitted to the width of the pages.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // FIT_WIDTH scales a wide table down so every column fits the page; no header or footer
        // text.
        return getPrintable(PrintMode.FIT_WIDTH, null, null).print(g, pageFormat, pageIndex);
    }

    private void init() {
        setRowSelectionAllowed(true);
        // Columns keep their widths; a wider table scrolls sideways in a scroll pane.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Users cannot drag columns, so view and model column order stay alike.
        getTableHeader().setReorderingAllowed(false);
    }
}
