package at.ixdavan.genome.genesis.cluster.ANOVA;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Which experiment belongs to which group of an ANOVA: one row an experiment, one column a
 * group, with a mark in the group column of its group (none for an excluded experiment).
 */
public class ANOVAGroupsTable extends JTable {

    /**
     * Starts empty, so no row is marked until an assignment is set.
     */
    private int[] groupAssignment = new int[0];

    public ANOVAGroupsTable(final int groupCount, final ExpressionMatrix expressionMatrix) {
        setModel(new AbstractTableModel() {
            public int getRowCount() {
                return expressionMatrix.getExperimentCount();
            }

            public int getColumnCount() {
                // Column 0 holds the experiment name, so group g (0-based) sits in column g + 1.
                return groupCount + 1;
            }

            public String getColumnName(int column) {
                return column == 0 ? "Experiment" : "Group " + column;
            }

            public Object getValueAt(int row, int column) {
                if (column == 0) {
                    return expressionMatrix.getSampleName(row);
                }
                // Rows beyond the assignment, and values that match no group column, show no mark.
                return Boolean.valueOf(row < groupAssignment.length && groupAssignment[row] == column - 1);
            }

            public Class getColumnClass(int column) {
                return column == 0 ? String.class : Boolean.class;
            }
        });
    }

    /**
     * @param groupAssignment the group of each experiment, -1 for excluded ones
     */
    public void setGroupAssignment(int[] groupAssignment) {
        // Null is treated as "no assignment" rather than kept.
        this.groupAssignment = groupAssignment == null ? new int[0] : groupAssignment;
        repaint();
    }
}
