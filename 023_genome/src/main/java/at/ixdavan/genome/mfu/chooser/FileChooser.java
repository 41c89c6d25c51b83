/*
 * A modal upload dialog that wraps a JFileChooser set for multiple selection of files and
 * directories. It adds a FindAccessory built from the chooser and from the node selected in the
 * browse tree.
 */
package at.ixdavan.genome.mfu.chooser;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class FileChooser extends JDialog
{
    public FileChooser(Frame parentFrame, DefaultMutableTreeNode selected_node)
    {
        super(parentFrame, " FileChooser");       
        setResizable(true);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setModal(true);

        // A white one-pixel bottom line outside a gray one gives the panel a two-tone bottom edge.
        MatteBorder border1 = new MatteBorder(0, 0, 1, 0, Color.white);
        MatteBorder border2 = new MatteBorder(0, 0, 1, 0, Color.gray);
        CompoundBorder wizardBorder = new CompoundBorder(border1, border2);               
               
        fileChooserPanel.setLayout(new BorderLayout());
        fileChooserPanel.setBorder(wizardBorder);
       
        fc.setMultiSelectionEnabled(true);
        fc.setPreferredSize(new Dimension(930,600));
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setApproveButtonText("Upload");
        fc.setApproveButtonToolTipText("Upload");
        fc.setDialogTitle("Upload");
        fc.setAccessory(new FindAccessory(fc, selected_node));
        // showDialog opens the chooser's own modal dialog and blocks until it closes, so the
        // constructor returns only after the user has uploaded or cancelled.
        fc.showDialog(parentFrame, "Upload");
    }

    private JFileChooser fc = new JFileChooser();
    
    private JPanel fileChooserPanel = new JPanel();
    
    public int returnValue = JFileChooser.CANCEL_OPTION;

    private static final long serialVersionUID = 1L;
}
