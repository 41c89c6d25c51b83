/*
 * Combines a JFileChooser with a combo box of upload types in one modal dialog. The chooser's own
 * approve and cancel buttons fire actionPerformed, which records the outcome and closes the
 * dialog. The caller then reads getReturnOption, getSelectedFile and getUploadType. The
 * constructor does not show the dialog, so the caller has to call setVisible(true).
 */
package at.ixdavan.genome.marsclient;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog that chooses a file to upload to MARS and its upload type (one of the types the
 * server offers). getReturnOption() is 1 when a file was approved, 0 otherwise.
 */
public class UploadFileChooser extends JDialog implements ActionListener
{
    private JFileChooser chooser = new JFileChooser();
    private JComboBox uploadTypes;
    private int returnOption = 0;

    public UploadFileChooser(Vector fileUploadTypes)
    {
        setTitle("Upload a file to MARS");
        setModal(true);
        // A null list gives an empty combo box, and getUploadType then returns null.
        uploadTypes = new JComboBox(fileUploadTypes == null ? new Vector() : fileUploadTypes);
        JPanel types = new JPanel();
        types.add(new JLabel("Upload type:"));
        types.add(uploadTypes);
        chooser.addActionListener(this);
        getContentPane().add(types, BorderLayout.NORTH);
        getContentPane().add(chooser, BorderLayout.CENTER);
        pack();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Approving with a file chosen gives 1; cancelling, or approving without a file, gives 0.
        returnOption = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && chooser.getSelectedFile() != null ? 1 : 0;
        dispose();
    }

    public int getReturnOption()
    {
        return returnOption;
    }

    public File getSelectedFile()
    {
        return chooser.getSelectedFile();
    }

    public String getUploadType()
    {
        return (String) uploadTypes.getSelectedItem();
    }
}
