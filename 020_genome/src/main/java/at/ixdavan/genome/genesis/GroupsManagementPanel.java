/*
 * Lets the user create, edit and delete groups of genes or samples and assign rows to them. The
 * upper half has a toolbar above a GroupsTable listing the groups. The lower half has a
 * GroupAssignmentTable built on the same groups vector and matrix. Each toolbar action changes
 * groups through the matrix or the Group itself, then refreshes both tables. The assignment table
 * gets a structure change because its columns follow the group count. Creating a group also casts
 * the parent frame to Genesis to add the group to its tree.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.AbstractTableModel;

public class GroupsManagementPanel
        extends JPanel {

    private boolean dirty;
    private ExpressionMatrix expressionMatrix;
    /**
     * 0 for gene groups, anything else for sample groups; this decides where new groups are stored
     * and which rows the assignment table shows.
     */
    private int type;

    private GroupsTable groupsTable;
    private GroupAssignmentTable assignmentTable;
    /**
     * Group vector shared by both tables.
     */
    private Vector groups;

    /**
     * Owner for the colour, input and message dialogs; onNewGroup also casts it to Genesis.
     */
    private Frame parent;

    /**
     * Cached lazily and used only to locate the toolbar icon resources.
     */
    static Class genesisClass;


    public GroupsManagementPanel(Frame parent, ExpressionMatrix expressionMatrix, Vector groups, int type) {
        super();
        this.parent = parent;
        this.expressionMatrix = expressionMatrix;
        this.type = type;
        this.groups = groups;

        // White top/left edges with gray bottom/right edges give the borders below their raised or
        // sunken look.
        Color shadowColor = ProgramProperties.getInstance().getMyGray();
        Color highlightColor = Color.white;

        // ********************** COMPONENTS *************************

        Border standardBorder = new CompoundBorder(BorderFactory.createMatteBorder(1, 1, 0, 0,
                highlightColor),
                BorderFactory.createMatteBorder(0, 0, 1, 1, shadowColor));

        Border standardInverseBorder = new CompoundBorder(BorderFactory.createMatteBorder(0, 0, 1,
                1, highlightColor),
                BorderFactory.createMatteBorder(1, 1, 1, 1, shadowColor));


        // top panel
        JPanel topPanel = new JPanel();
        topPanel.setBackground(Color.white);
        topPanel.setBorder(standardInverseBorder);

        // ------------------------------
        // middle panel
        JPanel middlePanel = new JPanel();
        middlePanel.setLayout(new BorderLayout());
        middlePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, highlightColor));

        // buttons
        JToolBar middleToolBar = new JToolBar();

        // Each button gets a highlight-plus-shadow right edge as a separator, with inner padding.
        Border buttonBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,
                0, 0, 1, highlightColor),
                                                   BorderFactory.createMatteBorder(0, 0, 0, 1,
                shadowColor)),
                BorderFactory.createEmptyBorder(3, 5, 3, 5));

        JButton newButton = new JButton(new ImageIcon(
                    (genesisClass == null ?
                     (genesisClass = classForName("at.ixdavan.genome.genesis.Genesis")
                     ) : genesisClass)
                     .getResource("/at/ixdavan/genome/genesis/images/GenesisNew16-2.gif")));
        newButton.setBorder(buttonBorder);
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onNewGroup();
            }
        });

        middleToolBar.add(newButton);

        // Negative margins pull the buttons out to the toolbar's edges.
        middleToolBar.setMargin(new Insets(-2, -2, -2, -2));
        middleToolBar.setBorder(ProgramProperties.getInstance().getToolBar().getBorder());

        buttonBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 0, 1, highlightColor),
                BorderFactory.createMatteBorder(0, 0, 0, 1, shadowColor)),
                BorderFactory.createEmptyBorder(3, 3, 3, 3));

        JButton editButton = new JButton(new ImageIcon(
                (genesisClass == null ?
                (genesisClass = classForName("at.ixdavan.genome.genesis.Genesis"))
                : genesisClass).
                 getResource("/at/ixdavan/genome/genesis/images/GenesisEdit16.gif")));
        editButton.setBorder(buttonBorder);
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onEditGroup();
            }
        });
        middleToolBar.add(editButton);


        JButton deleteButton = new JButton(new ImageIcon(
                                                   (genesisClass == null ?
                (genesisClass = classForName("at.ixdavan.genome.genesis.Genesis"))
                : genesisClass).
                 getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16-2.gif")));
        deleteButton.setBorder(buttonBorder);
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDeleteGroup();
            }
        });
        middleToolBar.add(deleteButton);


        // Both tables are built on the same groups vector, and the groups table is given the
        // assignment table.
        assignmentTable = new GroupAssignmentTable(expressionMatrix, this.groups, type);
        groupsTable = new GroupsTable(this.groups, assignmentTable);

        // ------------------------------

        middlePanel.add(middleToolBar, BorderLayout.NORTH);
        JScrollPane middleScrollPane = new JScrollPane(groupsTable);

        middleScrollPane.setBorder(BorderFactory.createEmptyBorder());
        middlePanel.add(middleScrollPane, BorderLayout.CENTER);

        JScrollPane bottomScrollPane = new JScrollPane(assignmentTable);
        bottomScrollPane.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, shadowColor));

        JSplitPane mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                  middlePanel,
                                                  bottomScrollPane);

        // The upper half starts 200 pixels tall; the one-touch arrows can collapse either side.
        mainSplitPane.setDividerLocation(200);
        mainSplitPane.setOneTouchExpandable(true);
        mainSplitPane.setDividerSize(8);

        this.setLayout(new BorderLayout());

        this.setBorder(BorderFactory.createEmptyBorder());
        this.add(mainSplitPane, BorderLayout.CENTER);

    }


    /**
     * Asks for a colour, then a name; cancelling either dialog returns before anything changes,
     * while an empty name is accepted. Group's second argument mirrors type, 0 for genes and 1
     * otherwise.
     */
    public void onNewGroup() {
        Color newColor = JColorChooser.showDialog(parent,
                                                  "Choose color", new Color(128, 128, 128));

        if (newColor == null) {
            return;
        }

        String clusterName = JOptionPane.showInputDialog(parent, "Cluster name");
        if (clusterName == null) {
            return;
        }
        Group group;
        if (type == 0) {
            group = new Group(clusterName, 0, newColor);
            expressionMatrix.getGeneGroups().add(group);
        } else {
            group = new Group(clusterName, 1, newColor);
            expressionMatrix.getSampleGroups().add(group);
        }
        // The groups list has a new row, and the assignment table needs a new column, hence the
        // structure change.
        AbstractTableModel tableModel = (AbstractTableModel) groupsTable.getModel();
        tableModel.fireTableDataChanged();

        ((AbstractTableModel) assignmentTable.getModel()).fireTableStructureChanged();
        // A structure change recreates the columns with default widths, so the colour column's
        // limit has to be set again.
        assignmentTable.getColumnModel().getColumn(0).setMaxWidth(40);

        ((Genesis) parent).addGroupToTree(group, true);

    }

    /**
     * A selected groups-table row is required, and its index is used directly as the index into
     * groups. The colour dialog starts at gray rather than the group's current colour, and
     * cancelling either dialog leaves the group unchanged.
     */
    public void onEditGroup() {
        if (groupsTable.getSelectedRow() < 0) {
            new MessageDialog(parent, "No group has been selected!\nSelect a group by clicking onto its table row!",
                              "Input Error", "Error",
                              10);

            return;
        }

        Color newColor = JColorChooser.showDialog(parent,
                                                  "Choose color", new Color(128, 128, 128));

        if (newColor == null) {
            return;
        }

        String clusterName = JOptionPane.showInputDialog(parent, "Cluster name");
        if (clusterName == null) {
            return;
        }
        Group group = (Group) groups.get(groupsTable.getSelectedRow());

        group.setName(clusterName);
        group.setColor(newColor);

        AbstractTableModel tableModel = (AbstractTableModel) groupsTable.getModel();
        tableModel.fireTableDataChanged();

        ((AbstractTableModel) assignmentTable.getModel()).fireTableStructureChanged();
        assignmentTable.getColumnModel().getColumn(0).setMaxWidth(40);

    }


    /**
     * Deletes the selected group without confirmation through the matrix. The vector the matrix
     * returns replaces this panel's groups field, and then both tables are refreshed.
     */
    public void onDeleteGroup() {
        if (groupsTable.getSelectedRow() < 0) {
            new MessageDialog(parent, "No group has been selected!\nSelect a group by clicking onto its table row!",
                              "Input Error", "Error",
                              10);

            return;
        }


        Group group = (Group) groups.get(groupsTable.getSelectedRow());
        groups = expressionMatrix.deleteGroup(group);


        AbstractTableModel tableModel = (AbstractTableModel) groupsTable.getModel();
        tableModel.fireTableDataChanged();

        ((AbstractTableModel) assignmentTable.getModel()).fireTableStructureChanged();
        assignmentTable.getColumnModel().getColumn(0).setMaxWidth(40);

    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so icon lookups can be written
     * inline in the constructor.
     */
    final static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
