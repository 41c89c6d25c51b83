/*
 * Shows an experiment table with a right-click menu that marks rows, unmarks rows or closes the
 * dataset. The constructor stores the frame and then builds the components. The table model must
 * be supplied later through setExpressionDataset. Menu actions write the table's second column and
 * fire property changes, which reach the frame because it is registered as a listener on the
 * table.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.utils.ExperimentTableModel;
import at.ixdavan.genome.pathwayeditor.utils.ExpressionDatasetObject;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class ExperimentSelectionPanel extends JPanel
    implements ActionListener
{

    private PathwayFrame frame;
    private JTable table;
    private JPopupMenu popupMenu;
    private JMenuItem selectItem = new JMenuItem("Select marked rows");
    private JMenuItem deselectItem = new JMenuItem("Deselect marked rows");
    private JMenuItem closeDatasetItem = new JMenuItem("Close Dataset");

    public ExperimentSelectionPanel(PathwayFrame frame2)
    {
        try
        {
            // The frame must be assigned before initComponents, because that method registers it
            // as the table's property change listener.
            frame = frame2;
            initComponents();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        AbstractButton source  = (AbstractButton)e.getSource();
        // Each action is chosen by comparing the clicked item's label with the fixed menu texts,
        // so renaming an item also means changing these checks.
        if(source.getText() == "Select marked rows")
        {
            int[] indices = table.getSelectedRows();
            for(int i = 0; i < indices.length; i++)
            {
                // Column 1 holds the Boolean selection flag. Every marked row is set, so with rows
                // 2 and 5 highlighted, both get true.
                table.setValueAt(new Boolean(true), indices[i], 1);
                // An event with an empty property name is fired once per row to tell the frame
                // listener that the selection changed.
                table.firePropertyChange("", false, true);
            }

        }
        if(source.getText() == "Deselect marked rows")
        {
            int[] indices = table.getSelectedRows();
            for(int i = 0; i < indices.length; i++)
            {
                table.setValueAt(new Boolean(false), indices[i], 1);
                table.firePropertyChange("", false, true);
            }
        }
        if(source.getText() == "Close Dataset")
        {
            // Clearing the frame's dataset comes first, then the view and the dataset menu items
            // are set to match the no-dataset state.
            frame.setExpressionDataset((ExpressionDatasetObject)null);
            // move the divider to the screen height so the dataset panel is hidden
            frame.getMainSplitPane().setDividerLocation((int)Math.round(Toolkit.getDefaultToolkit().getScreenSize().getHeight()));
            frame.getShowDatasetItem().setSelected(false);
            frame.getShowDatasetItem().setEnabled(false);

            frame.getPrimaryDatasetItem().setEnabled(false);
            frame.getSecondaryDatasetItem().setEnabled(false);
        }

    }

    private void initPopupMenu()
    {
                popupMenu = new JPopupMenu();
                selectItem.addActionListener(this);
                deselectItem.addActionListener(this);
                closeDatasetItem.addActionListener(this);
                popupMenu.add(selectItem);
                popupMenu.add(deselectItem);
                popupMenu.add(closeDatasetItem);
    }

    void initComponents()
        throws Exception
    {
        // The popup is built before the table so the mouse listener never finds a null menu.
        initPopupMenu();
        setLayout(new BorderLayout());
        table = new JTable();
        table.addMouseListener(new TableListener(this));
        table.getTableHeader().setReorderingAllowed(false);
        table.addPropertyChangeListener(frame);
        add(table, "Center");

    }

    public void setExpressionDataset(ExpressionDatasetObject expressionDataset)
    {
        // A new model is created on each call and replaces any earlier one, so flags set on the
        // old model are not carried over.
        table.setModel(new ExperimentTableModel(expressionDataset));
    }

    public JTable getTable()
    {
        return table;
    }

    private static class TableListener extends MouseInputAdapter
    {

            private final ExperimentSelectionPanel panel;

        public void mouseReleased(MouseEvent e)
        {
            // The right-button check opens the menu even on platforms where the release is not
            // itself the popup trigger.
            if(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
            {
                int eX = e.getX();
                int eY = e.getY();
                // The coordinates are relative to the table, so the menu appears where the click
                // happened.
                panel.popupMenu.show(panel.table, eX, eY);
            }
        }

        private TableListener(ExperimentSelectionPanel panel)
        {
            this.panel = panel;
        }
    }

}
