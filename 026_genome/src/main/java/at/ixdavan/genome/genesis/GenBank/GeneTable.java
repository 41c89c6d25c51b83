/*
 * Builds a read-only table model from the expression matrix and hands it to the GenesisTable
 * superclass: one row per gene, holding first its annotation columns and then one value column per
 * experiment, with missing values as empty cells.
 */
package at.ixdavan.genome.genesis.GenBank;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.swing.GenesisTable;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The data table of the expression data: one row a gene, with its annotation columns and one
 * column a experiment. Missing values are empty cells.
 */
public class GeneTable extends GenesisTable {

    public GeneTable(ExpressionMatrix matrix) {
        super(createModel(matrix));
    }

    /**
     * Header and row vectors are built in the same order (getColumnCount annotation columns, then
     * getExperimentCount experiment columns), so every row has exactly as many cells as there are
     * headers.
     */
    private static DefaultTableModel createModel(ExpressionMatrix matrix) {
        Vector columns = new Vector();
        for (int c = 0; c < matrix.getColumnCount(); c++) {
            // There may be fewer annotation headers than annotation columns; the surplus columns
            // get an empty header, e.g. 3 columns and 2 headers leave the third header "".
            columns.add(c < matrix.getAnnotationHeaders().size() ? matrix.getAnnotationHeaders().get(c) : "");
        }
        for (int e = 0; e < matrix.getExperimentCount(); e++) {
            columns.add(matrix.getSampleName(e));
        }
        Vector rows = new Vector();
        for (int g = 0; g < matrix.getGeneCount(); g++) {
            Vector row = new Vector();
            for (int c = 0; c < matrix.getColumnCount(); c++) {
                row.add(matrix.getAnnotation(g, c));
            }
            for (int e = 0; e < matrix.getExperimentCount(); e++) {
                float value = matrix.get(g, e);
                // NaN marks a missing value; storing null instead of the float makes the cell
                // render empty rather than showing "NaN".
                row.add(Float.isNaN(value) ? null : Float.valueOf(value));
            }
            rows.add(row);
        }
        // The anonymous subclass turns off editing for every cell, so the table can only be
        // viewed.
        return new DefaultTableModel(rows, columns) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }
}
