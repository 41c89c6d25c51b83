// Stand-in for JBuilder dbSwing (com.borland.dbswing): a table bound to a data set; the selected row is the data set's current row, a right click opens the table's popup menu.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JdbTable extends JTable implements ActionListener {

    private DataSet dataSet;

    public JdbTable() {
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (dataSet != null && getSelectedRow() >= 0) {
                    dataSet.goToRow(getSelectedRow());
                }
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
    }

    private void popup(MouseEvent e) {
        if (e.isPopupTrigger() && dataSet != null) {
            createPopupMenu().show(this, e.getX(), e.getY());
        }
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        setModel(new DBTableModel(dataSet));
        dataSet.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                ((DBTableModel) getModel()).fireTableDataChanged();
            }
        });
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public boolean isEditable() {
        return dataSet != null && dataSet.isEditable();
    }

    protected JPopupMenu createPopupMenu() {
        return new JPopupMenu();
    }

    public void actionPerformed(ActionEvent e) {
        ((DBTableModel) getModel()).fireTableDataChanged();
    }
}
