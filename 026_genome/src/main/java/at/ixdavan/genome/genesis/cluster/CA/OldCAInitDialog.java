/*
 * Shows a modal Swing dialog that asks how samples are averaged for lines: mean, median or center
 * of gravity. The constructor builds the panels and layout, sizes and centers the dialog, then
 * calls setVisible(true). Because the dialog is modal, that call blocks until the dialog is
 * disposed. The caller therefore reads the public result field once the constructor returns.
 * actionPerformed turns the OK or Cancel click into that value, and closing the window disposes
 * the dialog without changing it.
 */
package at.ixdavan.genome.genesis.cluster.CA;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.HCL.HCLInitDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class OldCAInitDialog extends JDialog implements ActionListener
{

    public JPanel mainPanel = new JPanel();
    public JPanel bottomPanel = new JPanel();
    public JPanel bannerPanel = new JPanel();
    public JPanel optionsPanel = new JPanel();

    public JPanel buttonPanel = new JPanel();
    public JPanel labelPanel = new JPanel();

    public JButton okButton = new JButton();
    public JButton cancelButton = new JButton();
    public JLabel firstInfoLabel = new JLabel();
    public JLabel secondInfoLabel = new JLabel();

    public BorderLayout mainLayout = new BorderLayout();
    public BorderLayout bottomLayout = new BorderLayout();
    public BorderLayout bannerLayout = new BorderLayout();
    public GridLayout labelLayout = new GridLayout();
    public String firstInfo;
    public String secondInfo;

    public JCheckBox firstCheckBox;
    public JCheckBox secondCheckBox;
    public JCheckBox thirdCheckBox;
    public JRadioButton meanRadio, medianRadio, centerOfGravityRadio;

    // 1 = mean, 2 = median, 3 = center of gravity, -1 = cancelled
    public int result = -1;

    public OldCAInitDialog(Frame conFrame)
    {
        super(conFrame, "Sample averaging");

        // Modality is what makes the final setVisible(true) block, so result is settled before the
        // constructor returns.
        setModal(true);

        firstInfo = ProgramProperties.getInstance().getPrimaryInfoText();
        secondInfo = ProgramProperties.getInstance().getSecondaryInfoText();

        // Enabling window events lets the processWindowEvent override receive WINDOW_CLOSING even
        // though no WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setResizable(true);
        mainPanel.setLayout(mainLayout);
        bottomPanel.setLayout(bottomLayout);
        bannerPanel.setLayout(bannerLayout);
        labelPanel.setLayout(labelLayout);

        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        bottomPanel.setBorder(new EmptyBorder(10, 0, 0, 0));

        MatteBorder mat = new MatteBorder(1, 1, 1, 1, Color.gray);
        MatteBorder bMat = new MatteBorder(0, 0, 1, 1, Color.white);
        CompoundBorder bBorder = new CompoundBorder(bMat, mat);

        bannerPanel.setBorder(bBorder);

        optionsPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        optionsPanel.setBackground(ProgramProperties.getInstance().getDialogBackground());
        optionsPanel.setForeground(ProgramProperties.getInstance().getDialogForeground());
        optionsPanel.setLayout(new GridLayout(3, 1, 0, 0));

        meanRadio = new JRadioButton("Use mean of samples for lines");
        meanRadio.setBackground(ProgramProperties.getInstance().getDialogBackground());
        meanRadio.addActionListener(this);
        meanRadio.setFocusable(false);
        // Mean starts selected, so pressing OK without touching the options yields result 1.
        meanRadio.setSelected(true);

        medianRadio = new JRadioButton("Use median of samples for lines");
        medianRadio.setBackground(ProgramProperties.getInstance().getDialogBackground());
        medianRadio.setFocusable(false);
        medianRadio.addActionListener(this);
        // Action commands are set here, but actionPerformed compares event sources, not commands,
        // so changing these strings does not affect the result.
        medianRadio.setActionCommand("Use median of samples");

        centerOfGravityRadio = new JRadioButton("Use center of gravity for lines");
        centerOfGravityRadio.setBackground(ProgramProperties.getInstance().getDialogBackground());
        centerOfGravityRadio.setFocusable(false);
        centerOfGravityRadio.addActionListener(this);
        centerOfGravityRadio.setActionCommand("Use center of gravity");

        // The group keeps at most one of the three radios selected at a time, which the checks in
        // actionPerformed rely on.
        ButtonGroup bg = new ButtonGroup();
        bg.add(meanRadio);
        bg.add(medianRadio);
        bg.add(centerOfGravityRadio);

        optionsPanel.add(meanRadio);
        optionsPanel.add(medianRadio);
        optionsPanel.add(centerOfGravityRadio);

        labelLayout.setRows(2);
        labelLayout.setColumns(1);
        firstInfoLabel.setText(firstInfo);
        secondInfoLabel.setText(secondInfo);

        okButton.setText("OK");
        okButton.addActionListener(this);
        okButton.setMnemonic(30);
        okButton.setFocusPainted(false);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setFocusPainted(false);

        mainPanel.add(bottomPanel, BorderLayout.SOUTH);
        bottomPanel.add(labelPanel, BorderLayout.WEST);
        labelPanel.add(firstInfoLabel, null);
        labelPanel.add(secondInfoLabel, null);

        // Zero rows lets the grid add rows as needed while keeping two equal-width columns, so OK
        // and Cancel share one row at the same size.
        buttonPanel.setLayout(new GridLayout(0, 2, 10, 10));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        JLabel iconLabel = new JLabel();
        // The path is absolute, so it resolves from the classpath root through HCLInitDialog's
        // class loader.
        iconLabel.setIcon(new ImageIcon(HCLInitDialog.class.getResource("/at/ixdavan/genome/genesis/images/GeneBar.gif")));

        bottomPanel.add(buttonPanel, BorderLayout.EAST);
        mainPanel.add(bannerPanel, BorderLayout.NORTH);

        bannerPanel.setBackground(new Color(0, 0, 128));
        bannerPanel.add(iconLabel, BorderLayout.NORTH);
        bannerPanel.add(optionsPanel, BorderLayout.CENTER);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // pack must run before getSize so the centering below uses the real preferred size rather
        // than an empty one.
        pack();

        Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();

        // With a 1920x1080 screen and a 400x300 dialog this places the corner at (760, 390).
        setLocation((frameSize.width - dialogSize.width) / 2, (frameSize.height - dialogSize.height) / 2);

        // This must be the last step, since as a modal dialog it blocks here and later statements
        // would only run after the dialog closes.
        setVisible(true);
    }

    /**
     * Overridden so the dialog is disposed when the window is closed
     *
     * @param e WindowEvent
     */
    @Override
    protected void processWindowEvent(WindowEvent e)
    {
        // Disposal happens before the default handling, and result is left as it was, so a closed
        // dialog reports -1 unless OK already ran.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(e);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
            // The checks are independent, so if several radios were somehow selected the last
            // matching one would win; the button group normally prevents that.
            if (meanRadio.isSelected())
                result = 1;
            if (medianRadio.isSelected())
                result = 2;
            if (centerOfGravityRadio.isSelected())
                result = 3;

            dispose();
        }
        // Cancel explicitly resets result, so it reports -1 even if an earlier OK had set it.
        if (e.getSource() == cancelButton)
        {
            result = -1;
            dispose();
        }
    }

    /**
     * Keeps OK enabled while at least one of the first two checkboxes is ticked and disables it
     * only when both are clear. Each branch reads the other checkbox, so both fields must be
     * non-null before events reach it.
     */
    class CheckBoxListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent event)
        {
            ItemSelectable source = event.getItemSelectable();

            if (source == firstCheckBox)
            {
                if (firstCheckBox.isSelected())
                    okButton.setEnabled(true);
                else
                    okButton.setEnabled(secondCheckBox.isSelected());
            }

            else if (source == secondCheckBox)
            {
                if (secondCheckBox.isSelected())
                    okButton.setEnabled(true);
                else
                    okButton.setEnabled(firstCheckBox.isSelected());
            }
        }
    }
}
