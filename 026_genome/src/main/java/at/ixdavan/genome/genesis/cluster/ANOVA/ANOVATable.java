/*
 * Shows one result group of an ANOVA as a table. The constructor picks the group by its index and
 * wraps it in a model that reads the ANOVA's per-gene arrays whenever a cell is drawn. Row n of
 * the table is the group's n-th gene. Each statistic column indexes its array by that gene's
 * position in the expression matrix, not by the table row.
 */
package at.ixdavan.genome.genesis.cluster.ANOVA;

import at.ixdavan.genome.genesis.Group;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The genes of one result group of an ANOVA (significant, non-significant, not calculable) with
 * their statistics: F, p-value, the sums and means of squares and the degrees of freedom.
 */
public class ANOVATable extends JTable {

    private static final String[] COLUMNS = {"Unique ID", "Name", "F", "p-value", "SSA", "SSE", "MSA", "MSE", "df"};

    public ANOVATable(final ANOVA anova, int tableItem) {
        final Group group = anova.groupByIndex(tableItem);
        setModel(new AbstractTableModel() {
            public int getRowCount() {
                // A missing group gives zero rows, so getValueAt is not asked for a row of a null
                // group.
                return group == null ? 0 : group.getGeneCount();
            }

            public int getColumnCount() {
                return COLUMNS.length;
            }

            public String getColumnName(int column) {
                return COLUMNS[column];
            }

            public Object getValueAt(int row, int column) {
                int gene = group.getGene(row);
                switch (column) {
                    case 0:
                        return anova.expressionMatrix.getUniqueID(gene);
                    case 1:
                        return anova.expressionMatrix.getGeneName(gene);
                    case 2:
                        return value(anova.fStatistic, gene);
                    case 3:
                        return value(anova.pValues, gene);
                    case 4:
                        return value(anova.ssBetween, gene);
                    case 5:
                        return value(anova.ssWithin, gene);
                    case 6:
                        return value(anova.msBetween, gene);
                    case 7:
                        return value(anova.msWithin, gene);
                    // Column 8, the degrees of freedom, is handled by the default branch.
                    default:
                        return value(anova.degreesOfFreedom, gene);
                }
            }
        });
    }

    /**
     * A statistic array that is null gives a null cell instead of an exception. A gene index
     * beyond the end of the array still throws.
     */
    private static Object value(double[] values, int gene) {
        return values == null ? null : Double.valueOf(values[gene]);
    }
}
