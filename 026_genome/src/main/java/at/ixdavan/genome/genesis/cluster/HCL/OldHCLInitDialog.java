/*
 * Builds and shows a dialog where the user picks a linkage method (average, complete or single)
 * and whether to cluster genes, experiments or both, plus an optional server checkbox. The
 * constructor lays out the widgets, centers the dialog on the screen and makes it visible, so
 * creating the object is enough to display it. Pressing OK is handled by the HCL object passed in,
 * not by the dialog, which leaves the chosen options in public fields for that handler to read.
 * Cancel and the window close box only dispose the dialog, and an inner item listener keeps OK
 * enabled only while genes or experiments is ticked.
 */
package at.ixdavan.genome.genesis.cluster.HCL;

import at.ixdavan.genome.genesis.ProgramProperties;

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

public class OldHCLInitDialog extends JDialog
        implements ActionListener
{
        /**
         * Set from the constructor argument; the same object is registered as the OK button's
         * action listener.
         */
        public HCL hcl; 
        public JPanel contentPanel = new JPanel();
        public JPanel southPanel = new JPanel();
        public JPanel headerPanel = new JPanel();
        public JPanel optionsPanel = new JPanel();
        public JPanel buttonPanel = new JPanel();
        public JPanel textPanel = new JPanel();
        public JButton okButton = new JButton();
        public JButton cancelButton = new JButton();
        public JLabel primaryLabel = new JLabel();
        public JLabel secondaryLabel = new JLabel();
        public BorderLayout contentLayout = new BorderLayout();
        public BorderLayout southLayout = new BorderLayout();
        public BorderLayout headerLayout = new BorderLayout();
        public GridLayout textLayout = new GridLayout();
        /**
         * Both info texts are read from the ProgramProperties singleton once, when the dialog
         * object is created, so later changes there do not reach an open dialog.
         */
        public String primaryText = ProgramProperties.getInstance().getPrimaryInfoText();
        public String secondaryText = ProgramProperties.getInstance().getSecondaryInfoText();
        /**
         * serverCheckBox stays null unless ProgramProperties.getInstance().isServerEnabled() is true when the dialog is
         * built, so readers must check it before use.
         */
        public JCheckBox genesCheckBox, experimentsCheckBox, serverCheckBox;
        /**
         * Only one of the three can be selected at a time because they share a ButtonGroup;
         * average starts selected.
         */
        public JRadioButton singleRadio, completeRadio, averageRadio;

        public OldHCLInitDialog(Frame frame, HCL hcl)
        {
                super(frame, "Tree Initialization");
                this.hcl = hcl;
                // Needed so processWindowEvent receives window events, including the close
                // request, even though no WindowListener is added.
                enableEvents(AWTEvent.WINDOW_EVENT_MASK);
                setResizable(true);
                contentPanel.setLayout(contentLayout);
                southPanel.setLayout(southLayout);
                headerPanel.setLayout(headerLayout);
                textPanel.setLayout(textLayout);

                contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
                southPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
                MatteBorder mb = new MatteBorder(1, 1, 1, 1, Color.gray);
                MatteBorder mb2 = new MatteBorder(0, 0, 1, 1, Color.white);
                // The header border is a white line on the bottom and right drawn outside a full
                // gray frame.
                CompoundBorder cb = new CompoundBorder(mb2, mb);
                headerPanel.setBorder(cb);

                optionsPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
                optionsPanel.setBackground(Color.white);
                // Zero rows means as many rows as needed with two columns filled left to right, so
                // the add order below puts average beside genes, complete beside experiments, and
                // single beside the server box when it exists.
                optionsPanel.setLayout(new GridLayout(0, 2, 10, 10));
                averageRadio = new JRadioButton("Average linkage clustering");
                averageRadio.setBackground(Color.white);
                averageRadio.setMnemonic(65);
                // Radio buttons report to this dialog, but actionPerformed only reacts to the
                // cancel button, so selecting a method triggers nothing here.
                averageRadio.addActionListener(this);
                averageRadio.setActionCommand("Average linkage clustering");
                averageRadio.setSelected(true);
                completeRadio = new JRadioButton("Complete linkage clustering");
                completeRadio.setBackground(Color.white);
                completeRadio.setMnemonic(67);
                completeRadio.addActionListener(this);
                completeRadio.setActionCommand("Complete linkage clustering");
                singleRadio = new JRadioButton("Single linkage clustering");
                singleRadio.setBackground(Color.white);
                singleRadio.setMnemonic(83);
                singleRadio.addActionListener(this);
                singleRadio.setActionCommand("Single linkage clustering");
                ButtonGroup bg = new ButtonGroup();
                bg.add(averageRadio);
                bg.add(completeRadio);
                bg.add(singleRadio);
                // One listener instance serves all checkboxes; it only acts on the genes and
                // experiments boxes, so the server box's events are ignored.
                CheckBoxListener checkBoxListener = new CheckBoxListener();
                genesCheckBox = new JCheckBox("Cluster genes");
                genesCheckBox.setSelected(true);
                genesCheckBox.setFocusPainted(false);
                genesCheckBox.setBackground(Color.white);                
                genesCheckBox.addItemListener(checkBoxListener);
                experimentsCheckBox = new JCheckBox("Cluster experiments");
                experimentsCheckBox.setSelected(false);
                experimentsCheckBox.setFocusPainted(false);
                experimentsCheckBox.setBackground(Color.white);
                experimentsCheckBox.addItemListener(checkBoxListener);
                optionsPanel.add(averageRadio);
                optionsPanel.add(genesCheckBox);
                optionsPanel.add(completeRadio);
                optionsPanel.add(experimentsCheckBox);
                optionsPanel.add(singleRadio);
                if (ProgramProperties.getInstance().isServerEnabled())
                {
                        serverCheckBox = new JCheckBox("calculate on server");
                        serverCheckBox.setSelected(false);
                        serverCheckBox.addItemListener(checkBoxListener);
                        serverCheckBox.setBackground(Color.white);
                        optionsPanel.add(serverCheckBox);
                }

                // Two rows by one column stacks the primary text above the secondary text in the
                // bottom-left of the dialog.
                textLayout.setRows(2);
                textLayout.setColumns(1);

                primaryLabel.setText(primaryText);
                secondaryLabel.setText(secondaryText);

                okButton.setText("OK");
                // OK goes to the HCL object rather than this dialog, and this class has no code
                // that closes itself on OK.
                okButton.addActionListener(hcl);
                okButton.setFocusPainted(false);
                cancelButton.setText("Cancel");
                cancelButton.addActionListener(this);
                cancelButton.setFocusPainted(false);



                contentPanel.add(southPanel, BorderLayout.SOUTH);
                southPanel.add(textPanel, BorderLayout.WEST);
                textPanel.add(primaryLabel, null);
                textPanel.add(secondaryLabel, null);
                buttonPanel.setLayout(new GridLayout(0, 2, 10, 10));
                buttonPanel.add(okButton);
                buttonPanel.add(cancelButton);
                JLabel picLabel = new JLabel();
                picLabel.setIcon(new ImageIcon(HCLInitDialog.class.getResource("/at/ixdavan/genome/genesis/images/GeneBar.gif")));
                southPanel.add(buttonPanel, BorderLayout.EAST);
                contentPanel.add(headerPanel, BorderLayout.NORTH);
                headerPanel.setBackground(new Color(0, 0, 128));
                headerPanel.add(picLabel, BorderLayout.NORTH);
                headerPanel.add(optionsPanel, BorderLayout.CENTER);
                this.getContentPane().add(contentPanel, BorderLayout.CENTER);

                // pack must run before getSize, since the dialog has no computed size until then;
                // the location centers it on the screen, e.g. a 400x300 dialog on a 1920x1080
                // screen goes to (760, 390).
                pack();
                Dimension dlgSize = getSize();
                Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
                this.setLocation((frmSize.width - dlgSize.width) / 2, (frmSize.height - dlgSize.height) / 2);
                // Showing happens inside the constructor, so the dialog appears before the caller
                // gets the reference; the dialog is built without a modal flag, so the constructor
                // returns right after.
                setVisible(true);



        }

        @Override
        protected void processWindowEvent(WindowEvent e)
        {
                if (e.getID() == WindowEvent.WINDOW_CLOSING)
                {
                        // The dialog disposes itself on close before the superclass runs its
                        // default handling.
                        dispose();
                }
                super.processWindowEvent(e);
        }

        public void actionPerformed(ActionEvent e)
        {
                if (e.getSource() == cancelButton)
                        dispose();

        }

        class CheckBoxListener implements ItemListener
        {
                public void itemStateChanged(ItemEvent e)
                {
                        ItemSelectable object = e.getItemSelectable();
                        // Whichever of the two boxes changed, OK ends up enabled exactly when at
                        // least one of genes or experiments is selected; e.g. unticking genes
                        // while experiments is unticked disables OK, and ticking either box
                        // re-enables it.
                        if (object == genesCheckBox)
                        {
                                if (genesCheckBox.isSelected())
                                        okButton.setEnabled(true);
                                else
                                {
                                        if (experimentsCheckBox.isSelected())
                                                okButton.setEnabled(true);
                                        else
                                                okButton.setEnabled(false);
                                }
                        }
                        else if (object == experimentsCheckBox)
                        {
                                if (experimentsCheckBox.isSelected())
                                        okButton.setEnabled(true);
                                else
                                {
                                        if (genesCheckBox.isSelected())
                                                okButton.setEnabled(true);
                                        else
                                                okButton.setEnabled(false);
                                }

                        }

                }

        }
}
