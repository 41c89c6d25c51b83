/*
 * Modal editor for the ordered list of colours kept in ProgramProperties as the colour grouping.
 * The constructor copies the stored grouping into a list model, shows the dialog and blocks until
 * it closes. Add, Remove and Save act on that copy. Only Save writes the list back and marks the
 * result as approved for getReturnValue().
 */
package at.ixdavan.genome.genesis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Edits the colour grouping of the multi gradient: the colours the expression values run
 * through, from the lowest to the highest. The constructor shows the dialog; getReturnValue()
 * tells whether it was saved (ColorConfigDialog.APPROVE_OPTION) or cancelled.
 */
public class ColorConfigGroupingDialog extends JDialog implements ActionListener {

    /**
     * Working copy of the grouping; the stored grouping changes only when Save is pressed.
     */
    private DefaultListModel colors = new DefaultListModel();

    private JList colorList = new JList(colors);

    private JButton addButton = new JButton("Add...");

    private JButton removeButton = new JButton("Remove");

    private JButton saveButton = new JButton("Save");

    private JButton cancelButton = new JButton("Cancel");

    /**
     * Stays CANCEL_OPTION unless Save runs, so closing by the window frame or Cancel both read as
     * cancelled.
     */
    private int returnValue = ColorConfigDialog.CANCEL_OPTION;

    public ColorConfigGroupingDialog(JFrame parent) {
        super(parent, " Color grouping", true);
        Vector grouping = ProgramProperties.getInstance().getColorGrouping();
        for (int i = 0; i < grouping.size(); i++) {
            colors.addElement(grouping.get(i));
        }
        // Draws each colour as its RGB triple on a background of that colour, so Color(255,0,0)
        // appears as "(255,0,0)" on red. The cast requires every list element to be a Color.
        colorList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                Color color = (Color) value;
                super.getListCellRendererComponent(list, "(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")", index, selected, focus);
                setBackground(color);
                return this;
            }
        });
        JPanel buttons = new JPanel();
        JButton[] all = {addButton, removeButton, saveButton, cancelButton};
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        getContentPane().add(new JScrollPane(colorList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(360, 300);
        setLocationRelativeTo(parent);
        // Modal, so this blocks until dispose(); getReturnValue() is meant to be read after the
        // constructor returns.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addButton) {
            // The chooser starts at gray and returns null when the user cancels it, in which case
            // nothing is added. The same colour may be added more than once.
            Color color = JColorChooser.showDialog(this, "Choose color", Color.gray);
            if (color != null) {
                colors.addElement(color);
            }
        } else if (e.getSource() == removeButton) {
            // With nothing selected getSelectedIndex() is -1 and the list is left unchanged.
            if (colorList.getSelectedIndex() >= 0) {
                colors.remove(colorList.getSelectedIndex());
            }
        } else if (e.getSource() == saveButton) {
            // Copies the entries in their shown order, top to bottom, as lowest to highest. An
            // empty list is saved as an empty grouping.
            Vector grouping = new Vector();
            for (int i = 0; i < colors.size(); i++) {
                grouping.add(colors.get(i));
            }
            ProgramProperties.getInstance().setColorGrouping(grouping);
            returnValue = ColorConfigDialog.APPROVE_OPTION;
            dispose();
        } else {
            // Any other source, here the Cancel button, only closes the dialog and leaves both the
            // stored grouping and the return value unchanged.
            dispose();
        }
    }

    public int getReturnValue() {
        return returnValue;
    }
}
