/*
 * Shows one row per gene or sample and one check-box column per group, and each row points to at
 * most one group. The column order is: column 0 shows the colour of the row's group, columns 1..n
 * are the groups, and the last column is the name. The nested table model reads and writes the
 * matrix's row-to-group pointer vector and the shared groups vector. It keeps each Group's
 * membership in step with that pointer when a box is toggled. Two renderers draw the cells with
 * alternating row shading and light grey separators: one for the colour and name columns, one for
 * the group check boxes.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class GroupAssignmentTable
        extends JTable {

    /**
     * Kept as a field so both renderers can ask for the current column count and so recognise the
     * last (name) column.
     */
    private MyTableModel tableModel;

    private DefaultTableCellRenderer objectRenderer;

    private ExpressionMatrix expressionMatrix;


    /**
     * Groups shown as columns, in order: table column c (from 1 to n) maps to groups.get(c - 1).
     */
    private Vector groups;

    /**
     * One group pointer per row, parallel to rowNames; a null entry means the row belongs to no
     * group.
     */
    private Vector rowGroups;


    /**
     * Row labels: unique IDs for genes, or sample names for samples.
     */
    private Vector rowNames;

    /**
     * 0 selects gene rows; any other value selects sample rows.
     */
    private int type;

    /**
     * Class objects cached lazily by classForName on first use and shared by all instances.
     */
    static Class objectClass;

    static Class booleanClass;

    static Class genesisClass;


    public GroupAssignmentTable(ExpressionMatrix expressionMatrix, Vector groups, int type) {
        this.expressionMatrix = expressionMatrix;
        this.groups = groups;
        this.type = type;
        if (type == 0) {
            this.rowGroups = expressionMatrix.getGeneGroupPointers();
            this.rowNames = expressionMatrix.getUniqueIDs();
        } else {
            this.rowGroups = expressionMatrix.getSampleGroupPointers();
            this.rowNames = expressionMatrix.getSampleNames();
        }

        // The model must be installed before the column model is touched below, because the
        // columns are created from it.
        tableModel = new MyTableModel();
        this.setModel(tableModel);


        // Grid lines are hidden because the renderers draw their own one-pixel right-hand
        // separators.
        this.showHorizontalLines = false;
        this.showVerticalLines = false;
        this.setIntercellSpacing(new Dimension(0, 0));
        this.setBackground(Color.white);

        TableColumn column = null;

        objectRenderer = new ObjectCellRenderer();
        CheckBoxRenderer booleanCellRenderer = new CheckBoxRenderer();
        // Registering for Object makes this renderer the fallback for the Color and String
        // columns; Boolean columns get the check-box renderer.
        this.setDefaultRenderer(
                objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass,
                objectRenderer);
        this.setDefaultRenderer(
                booleanClass == null ?
                (booleanClass = classForName("java.lang.Boolean")) :booleanClass,
                booleanCellRenderer);

        this.setRowHeight(17);
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Assumes the header's default renderer is a JLabel, as the standard Swing one is; a width
        // of 0 leaves column widths to the columns, and the height is fixed at 20.
        JLabel l = (JLabel) this.getTableHeader().getDefaultRenderer();
        l.setPreferredSize(new Dimension(0, 20));

        // Keeps the colour swatch column narrow; this is lost whenever the model fires a structure
        // change, so callers set it again.
        this.getColumnModel().getColumn(0).setMaxWidth(40);

    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can
     * be used in field initialisers and expressions.
     */
    final static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    private class MyTableModel
            extends AbstractTableModel {
        private String[] columnNames = null;
        private Method[] methods = null;
        private ImageIcon icon;

        public MyTableModel() {
            super();
        }

        public int getColumnCount() {
            // One column per group plus the colour and name columns, e.g. 3 groups give 5 columns.
            return groups.size() + 2;
        }

        public int getRowCount() {
            // With no groups the table shows no rows, even when names exist.
            if (rowNames == null || groups.size() == 0) {
                return 0;
            }
            return rowNames.size();
        }

        public String getColumnName(int col) {
            if (col == 0) {
                return "";
            }
            if (col == getColumnCount() - 1) {
                return "Name";
            }
            return ((Group)groups.get(col - 1)).getName();
        }

        /**
         * For a group column the result is true only where the row's group sits at index col - 1.
         * Example: a row whose group is at index 1 gives true in column 2 and false elsewhere; a
         * row with no group gives -1 from indexOf, so every box is false. Any exception, such as a
         * null group in column 0, is returned as its text instead.
         */
        public Object getValueAt(int row, int col) {

            Object returnObject = null;
            try {

                if (col == getColumnCount()-1) {
                    returnObject = rowNames.get(row);
                } else if (col > 0) {
                    int index = groups.indexOf(rowGroups.get(row));
                    if (index == col - 1) {
                        returnObject = new Boolean(true);
                    } else {
                        returnObject = new Boolean(false);
                    }
                }
                else {
                    returnObject = (Object)((Group)rowGroups.get(row)).getColor();
                }

            } catch (Exception ex) {
                returnObject = "" + ex;
            }

            return returnObject;
        }

        /**
         * Column 0 is ignored, the name column writes straight back into rowNames, and a group
         * column toggles membership.
         */
        public void setValueAt(Object value, int row, int column) {
            if (column == 0) return;
            if (column == getColumnCount() - 1) {
                rowNames.set(row, value);
                return;
            }

            // clicking the cell of the row's current group unassigns the row
            if (groups.indexOf(rowGroups.get(row)) == column - 1) {
                // The row index leaves the group before the pointer is cleared, so the group's
                // elements and rowGroups stay consistent.
                Group group = (Group)rowGroups.get(row);
                group.removeElement(row);
                rowGroups.set(row, null);
            }
            else {
                // Moves the row from its old group, if any, to the clicked one. Example: row 5 in
                // group A, click on B's column: A drops 5, B adds 5, and rowGroups[5] becomes B.
                Group group = (Group) rowGroups.get(row);
                if (group != null) group.removeElement(row);
                group = (Group) groups.get(column - 1);
                group.addElement(row);
                rowGroups.set(row, group);
            }

            // The whole row is repainted so the previously checked box and the colour swatch
            // update as well.
            this.fireTableRowsUpdated(row, row);

        }

        public boolean isCellEditable(int row, int col) {
            // Everything except the colour swatch is editable.
            if (col > 0) {
                return true;
            }
            return false;
        }

        /**
         * The class is taken from row 0's value, so a Color, Boolean or String there decides which
         * renderer and editor JTable uses for the whole column.
         */
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) != null) {
                return getValueAt(0, c).getClass();
            } else {
                return objectClass == null ?
                       (objectClass = classForName("java.lang.Object")) : objectClass;
            }
        }

    }


    /**
     * Renders the colour swatch column and the name column in bold 10-point Dialog.
     */
    private class ObjectCellRenderer
            extends DefaultTableCellRenderer {

        public ObjectCellRenderer() {
            super();
            this.setBackground(Color.white);

        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            Component cell = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            JLabel label = (JLabel) cell;
            label.setOpaque(true);
            label.setFont(new Font("Dialog", Font.BOLD, 10));

            if (column == 0) label.setText("");

            // Only column 0 with a Color value takes the group's colour as background; every other
            // cell gets white or light blue stripes on even and odd rows.
            if (column==0 && value.getClass().isInstance(Color.white)) {
                label.setBackground((Color) value);
            } else {
                if (row % 2 == 1) {
                    label.setBackground(new Color(237, 243, 254));
                } else {
                    label.setBackground(Color.white);
                }
            }
            int rightborder = 0;
            int bottomborder = 0;
            // Every column but the last gets a right separator and centred text; the name column
            // is left-aligned.
            if (column + 1 != tableModel.getColumnCount()) {
                rightborder = 1;
                label.setHorizontalAlignment(JLabel.CENTER);
            }
            else label.setHorizontalAlignment(JLabel.LEFT);

            Border cellBorder = BorderFactory.createMatteBorder(0, 0, bottomborder, rightborder,
                    new Color(217, 217, 217));
            label.setBorder(BorderFactory.createCompoundBorder(cellBorder,
                    BorderFactory.createEmptyBorder(0, 10, 0, 10)));

            // A selected row turns blue, but a colour swatch keeps its group colour; a non-Color
            // value in column 0 is highlighted like other cells.
            if (isSelected) {
                if (column > 0) {
                    label.setBackground(new Color(49, 106, 197));
                } else {
                    if (!value.getClass().isInstance(Color.white)) {
                        label.setBackground(new Color(49, 106, 197));
                    }
                }
                label.setForeground(Color.white);

            } else {
                label.setForeground(Color.black);
            }
            return cell;
        }


        /**
         * Turns on text antialiasing before the normal label painting.
         */
        public void paint(java.awt.Graphics g) {
            java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
            g2.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING,
                    java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            super.paint(g);
        }


        /**
         * ImageIcon values are shown as an icon with no text; anything else clears the icon and is
         * shown as text.
         */
        public void setValue(Object value) {
            if (value instanceof ImageIcon) {
                ImageIcon icon = (ImageIcon) value;
                setIcon(icon);
                setText(null);

            } else {
                setIcon(null);

                super.setValue(value);

            }
        }

    }

    /**
     * A single instance draws every Boolean cell, so each call resets the icons, colours, borders
     * and selection state.
     */
    class CheckBoxRenderer
            extends JCheckBox
            implements TableCellRenderer {

        public CheckBoxRenderer() {
            super();
            setHorizontalAlignment(JLabel.CENTER);
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(
                    Color.blue), BorderFactory.createEmptyBorder(10, 10, 10, 10)));

        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            setBorderPainted(true);
            setOpaque(true);
            setFont(new Font("Dialog", Font.BOLD, 10));

            // The check-box images are loaded from the classpath relative to the Genesis class on
            // every render.
            setIcon(new ImageIcon((genesisClass == null ?
                                   (genesisClass = classForName("at.ixdavan.genome.genesis.Genesis")
                                   ) : genesisClass)
                                  .getResource("/at/ixdavan/genome/genesis/images/GenesisCheckBox.gif")));
            setSelectedIcon(new ImageIcon((genesisClass == null ?
                                   (genesisClass = classForName("at.ixdavan.genome.genesis.Genesis")
                                   ) : genesisClass)
                                  .getResource("/at/ixdavan/genome/genesis/images/GenesisCheckBox-Selected.gif")));

            if (row % 2 == 1) {
                setBackground(new Color(237, 243, 254));
            } else {
                setBackground(Color.white);
            }
            int rightborder = 1;
            int bottomborder = 0;
            // The separator is drawn on every column here, because rightborder starts at 1; only
            // the alignment depends on being the last column.
            if (column + 1 != tableModel.getColumnCount()) {
                rightborder = 1;
                setHorizontalAlignment(JLabel.CENTER);
            }
            else setHorizontalAlignment(JLabel.LEFT);

            Border cellBorder = BorderFactory.createMatteBorder(0, 0, bottomborder, rightborder,
                    new Color(217, 217, 217));
            setBorder(BorderFactory.createCompoundBorder(cellBorder,
                    BorderFactory.createEmptyBorder(0, 10, 0, 10)));
            if (isSelected) {
                setBackground(new Color(49, 106, 197));
                setForeground(Color.white);

            } else {
                setForeground(Color.black);
            }
            // A null value is drawn as unchecked.
            setSelected((value == null) ? false : ((Boolean) value).booleanValue());
            return this;

        }
    }


}
