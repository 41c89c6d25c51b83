/*
 * Shows a modal dialog in which the user types a sequence and a number of allowed mismatches. The
 * constructor places components at fixed positions, centres the window and shows it, then blocks
 * until it is hidden or disposed. On Search, actionPerformed trims the text into sequence and
 * rejects it if empty. It then parses mismatches as an integer and hides the window. Cancel sets
 * sequence to null and disposes.
 */
package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/**
 * Results are read from the public fields sequence and mismatches once the constructor returns.
 * mismatches stays 0 unless a Search parses the field.
 */
public class SearchSequenceDialog
    extends JDialog
    implements ActionListener
{
    public JButton searchButton = new JButton("Search");
    private JButton cancelButton = new JButton("Cancel");

    private JLabel iconLabel = new JLabel();
    private JLabel titleLabel;
    private JLabel mismatchLabel;
    private JLabel sequenceLabel;

    private JPanel buttonPanel = new JPanel();
    private JPanel headerPanel = new JPanel();

    /**
     * Starts at "0", so a Search without editing this field allows no mismatches.
     */
    private JTextField mismatchField = new JTextField("0");
    private JTextArea sequenceArea;

    /**
     * Holds the trimmed text of the sequence area, or null after Cancel.
     */
    public String sequence;
    public int mismatches =0;

    public SearchSequenceDialog(Frame frame)
    {
        super(frame, " Search");

        setResizable(true);

        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        // Modal, so the final setVisible(true) in this constructor blocks until Search hides the
        // dialog or Cancel or the close box disposes it.
        setModal(true);

        ImageIcon searchIcon;
        searchIcon = new ImageIcon(SearchSequenceDialog.class.getResource("/at/ixdavan/genome/genesis/images/Search-02.jpg"));

        iconLabel.setIcon(searchIcon);
        iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));

        Border emptyBorder = new MatteBorder(0,0,1,0,Color.white);
        Border borderRim = new MatteBorder(0,0,1,0,Color.gray);
        Border compBorder = new CompoundBorder(emptyBorder, borderRim);

        headerPanel.setLayout(new BorderLayout());
        headerPanel.setBorder(compBorder);
        headerPanel.add(iconLabel, BorderLayout.WEST);

        titleLabel = new JLabel(" Search sequence"){
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D)g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(g);
            }};
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        titleLabel.setOpaque(true);
        titleLabel.setBackground(new Color(0,0,128));
        titleLabel.setForeground(Color.white);
        titleLabel.setBounds(0,10,300,20);


        mismatchLabel = new JLabel("Allowed mismatches"){
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D)g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(g);
            }};
        mismatchLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
        mismatchLabel.setForeground(ProgramProperties.getInstance().getLabelColor());
        mismatchLabel.setBounds(0,50,150,20);
        // Same row as the mismatch label, with the field starting at x=130.
        mismatchField.setBounds(130,50,170,20);

        sequenceLabel = new JLabel("Sequence:"){
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D)g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(g);
            }};
        sequenceLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
        sequenceLabel.setForeground(ProgramProperties.getInstance().getLabelColor());
        sequenceLabel.setBounds(0,80,150,20);

        sequenceArea = new JTextArea();
        sequenceArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        sequenceArea.setBorder(BorderFactory.createEtchedBorder());
        // The area height follows the icon height. For example, a 295-pixel icon gives a 200-pixel
        // area starting at y=105.
        sequenceArea.setBounds(0,105,300,searchIcon.getIconHeight()-95);
        sequenceArea.setTabSize(3);
        sequenceArea.setEditable(true);
        sequenceArea.setAutoscrolls(true);

        JPanel panel = new JPanel();
        // With a null layout, each child is placed by its own setBounds. pack() uses the preferred
        // size of 320x200 for this panel.
        panel.setLayout(null);
        panel.setPreferredSize(new Dimension(320,200));
        panel.add(titleLabel);
        panel.add(mismatchLabel);
        panel.add(sequenceArea);
        panel.add(mismatchField);
        panel.add(sequenceLabel);

        headerPanel.add(panel, BorderLayout.CENTER);

        searchButton.setFocusPainted(false);
        searchButton.addActionListener(this);

        cancelButton.setFocusPainted(false);

        cancelButton.addActionListener(this);
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(searchButton, BorderLayout.CENTER);
        buttonPanel.add(cancelButton, BorderLayout.EAST);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        Dimension resolution = Toolkit.getDefaultToolkit().
                               getScreenSize();

        getContentPane().add(headerPanel, BorderLayout.NORTH);
        getContentPane().add(buttonPanel, BorderLayout.EAST);

        pack();
        // Requested after pack(), once the components are in the window, so typing can start in
        // the sequence area.
        sequenceArea.requestFocus();
        Dimension size = this.getSize();
        this.setLocation( (resolution.width - size.width) / 2,
                          (resolution.height - size.height) / 2);
        setVisible(true);
    }

    /**
     * The close box disposes without assigning sequence, so it keeps whatever value it already
     * holds.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(e);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton)
        {
            sequence = null;
            dispose();
        }

        if (e.getSource() == searchButton)
        {
            // trim removes surrounding whitespace, so text made only of spaces or newlines counts
            // as empty. For example, "  \n" becomes "".
            sequence = sequenceArea.getText().trim();

            if (sequence == null || sequence.length() <= 0)
            {
                JOptionPane.showMessageDialog(this,"Sequence is empty!", "", JOptionPane.ERROR_MESSAGE);
                return;
            }

            try
            {
                // Integer.parseInt does not trim, so " 2" is rejected while "-1" is accepted. On
                // failure the dialog stays open and mismatches keeps its earlier value.
                mismatches = Integer.parseInt(mismatchField.getText());
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(this,
                                              "Allowed mismatches: Input \"" + mismatchField.getText() +
                                              "\" is not a number!",
                                              ex.toString(), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Hides rather than disposes, which still releases the blocked setVisible(true) in the
            // constructor.
            setVisible(false);
        }
    }
}
