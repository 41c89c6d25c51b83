/*
 * Dialog asking for the size of a new pathway. The user either keeps the preset 1024 by 800 or
 * types a size into two fields, and OK clamps each value to 200..4000. Button events reach the
 * package-private handlers through small adapter classes. When the dialog is modal, show() in the
 * constructor blocks until OK or Cancel hides it, and the caller then reads x_Size, y_Size and
 * isCanceled.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.utils.LimitTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class NewPathwayDialog
   extends JDialog
{
    
    /**
     *
     * this is the gui for the new
     * pathway dialog invoked with Options->new Pathway
     *
     * the user can specifiy a new pathway
     * size given in x and y dimensions
     *
     */
    private JPanel panel1 = new JPanel();
    private GridBagLayout gridBagLayout1;
    private JPanel jPanel1;
    private GridBagLayout gridBagLayout2;
    private JRadioButton defaultRadioButton;
    private JRadioButton specialRadioButton;
    private JButton ok;
    private ButtonGroup buttonGroup1;
    private JButton cancel;
    private JLabel xSize;
    private JLabel ySize;
    //the maximum number of the pathway must not exceed 4 places
    private LimitTextField xTextField;
    private LimitTextField yTextField;
    private TitledBorder titledBorder1;

    /**
     * Result size, set only by an OK whose two fields both parse; it stays 0 otherwise.
     */
    public int x_Size, y_Size;
    /**
     * True only after Cancel; OK leaves it false.
     */
    public boolean isCanceled;

    /**
     * Non-modal, untitled and without an owner frame.
     */
    public NewPathwayDialog()
    {
        this(null, "", false);
    }

    public NewPathwayDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        jPanel1 = new JPanel();
        defaultRadioButton = new JRadioButton();
        specialRadioButton = new JRadioButton();
        ok = new JButton();
        cancel = new JButton();
        xSize = new JLabel();
        ySize = new JLabel();
        xTextField = new LimitTextField(1, 4);
        yTextField = new LimitTextField(1, 4);
        buttonGroup1 = new ButtonGroup();
        gridBagLayout1 = new GridBagLayout();
        gridBagLayout2 = new GridBagLayout();
        isCanceled = false;

        try
        {
            jbInit();
            pack();
            // Position uses the frame's size, not its location. Example: a 1000x800 frame and a
            // 300x200 dialog give x = 350 and y = 600 / 2.5 = 240, which is above centre.
            Dimension screenSize = frame.getSize();
            int x = (screenSize.width - getSize().width) / 2;
            int y = (int) ((screenSize.height - getSize().height) / 2.5);
            setLocation(x, y);
            show();
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the dialog cancelled and hides it, which releases a modal show(); x_Size and y_Size
     * are left as they were.
     */
    void cancel_actionPerformed(ActionEvent e)
    {
        this.isCanceled = true;
        this.hide();
    }

    /**
     * Returning to the default disables the size fields so their contents cannot be edited.
     */
    void defaultRadioButton_actionPerformed(ActionEvent e)
    {
        specialRadioButton.setEnabled(true);
        xTextField.setEnabled(false);
        yTextField.setEnabled(false);
    }

    /**
     * Builds the radio group, the size fields preset to 1024 and 800, and OK and Cancel. The
     * numeric GridBagConstraints arguments are library constants: anchor 10 is CENTER and 17 is
     * WEST; fill 0 is NONE, 1 is BOTH and 2 is HORIZONTAL.
     */
    private void jbInit() throws Exception
    {
        this.setResizable(false);
        titledBorder1 = new TitledBorder("");
        panel1.setLayout(gridBagLayout1);
        panel1.setBorder(null);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(gridBagLayout2);
        defaultRadioButton.setSelected(true);
        defaultRadioButton.setText("default size");
        defaultRadioButton.addActionListener(new NewPathwayDialog_defaultRadioButton_actionAdapter(this));
        specialRadioButton.setText("define size");
        specialRadioButton.addActionListener(new NewPathwayDialog_specialRadioButton_actionAdapter(this));
        ok.setText("OK");
        ok.addActionListener(new NewPathwayDialog_ok_actionAdapter(this));
        cancel.setText("CANCEL");
        cancel.addActionListener(new NewPathwayDialog_cancel_actionAdapter(this));
        xSize.setText("X size");
        ySize.setText("Y size");
        // The fields start disabled because the default radio button starts selected.
        xTextField.setEnabled(false);
        xTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                Integer.MAX_VALUE));
        xTextField.setToolTipText("");
        xTextField.setSelectionStart(0);
        xTextField.setText("1024");
        yTextField.setEnabled(false);
        yTextField.setForeground(Color.black);
        yTextField.setToolTipText("");
        yTextField.setText("800");
        jPanel1.add(defaultRadioButton,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 0,
                new Insets(9, 10, 0, 0), 0, 0));
        jPanel1.add(xSize,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 0,
                new Insets(10, 36, 0, 0), 0, 0));
        jPanel1.add(xTextField,
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, 17, 2,
                new Insets(9, 8, 0, 27), 42, 0));
        jPanel1.add(yTextField,
            new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, 17, 2,
                new Insets(0, 8, 0, 27), 42, 0));
        jPanel1.add(ySize,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 17, 0,
                new Insets(8, 35, 0, 0), 0, 0));
        jPanel1.add(cancel,
            new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, 10, 0,
                new Insets(15, 46, 13, 27), 0, 0));
        jPanel1.add(ok,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 10, 0,
                new Insets(15, 20, 13, 22), 0, 0));
        jPanel1.add(specialRadioButton,
            new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, 10, 0,
                new Insets(9, 29, 0, 41), 0, 0));

        this.getContentPane().add(panel1, BorderLayout.CENTER);
        // The group makes the two radio buttons mutually exclusive.
        buttonGroup1.add(specialRadioButton);
        buttonGroup1.add(defaultRadioButton);
        panel1.add(jPanel1,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1,
                new Insets(9, 11, 10, 10), 27, 13));
    }

    /**
     * Parses both fields and clamps each to 200..4000: 5000 becomes 4000, 150 becomes 200 and 1024
     * stays 1024. The dialog hides only when both fields parse. A non-number shows an error and
     * keeps the dialog open, with neither size assigned.
     */
    void ok_actionPerformed(ActionEvent e)
    {
        try
        {
            int x_val = new Integer(xTextField.getText()).intValue();
            int y_val = new Integer(yTextField.getText()).intValue();

            if (x_val > 4000)
                this.x_Size = 4000;
            else if (x_val < 200)
                    this.x_Size = 200;
                else
                    x_Size = x_val;

            if (y_val > 4000)
                this.y_Size = 4000;
            else if (y_val < 200)
                    this.y_Size = 200;
                else
                    y_Size = y_val;

            this.hide();
        }

        catch (NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(NewPathwayDialog.this,
                "Insert a valid number"

                , " ERROR",

                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Enables the size fields and disables the default radio button, so the default choice cannot
     * be picked again in this dialog.
     */
    void specialRadioButton_actionPerformed(ActionEvent e)
    {
        defaultRadioButton.setEnabled(false);
        specialRadioButton.setEnabled(true);
        xTextField.setEnabled(true);
        yTextField.setEnabled(true);
    }
}
