package at.ixdavan.genome.util.swing;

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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

import at.ixdavan.genome.genesis.AboutBox;

/**
 * A dialog to display some warning or error message
 *
 */
public class MessageDialog extends JDialog  implements ActionListener {
    public static final int INFORMATION_MESSAGE = 0;
    public static final int ERROR_MESSAGE = 10;
    private JButton okButton, cancelButton;
    private JLabel iconLabel = new JLabel(),headLineLabel;
    private JPanel buttonPanel, bottomPanel;
    private JTextArea messageArea;
    private JCheckBox showAgainCheckBox;

    /**
     * Constructs a MessageDialog
     *
     * @param parentFrame The parent frame for this dialog.
     * @param message The message to display in the dialog.
     * @param title The title of the dialog.
     * @param type The type of message. One of MessageDialog.INFORMATION_MESSAGE or MessageDialog.ERROR_MESSAGE
     */
    public MessageDialog(Frame parentFrame, String message, String title, int type) {
        this(parentFrame, message, title, "", type, false);
    }

    /**
     * Constructs a MessageDialog
     *
     * @param parentFrame The parent frame for this dialog.
     * @param Message The message to display in the dialog.
     * @param Title The title of the dialog.
     * @param Type The type of message. One of MessageDialog.INFORMATION_MESSAGE or MessageDialog.ERROR_MESSAGE
     * @param DisplayCheckBox Whether a "Do not show this message again" check box should appear in the lower left
     */
    public MessageDialog(Frame parentFrame, String Message, String Title, int Type, boolean DisplayCheckBox) {
        this(parentFrame, Message, Title, "", Type, DisplayCheckBox);
    }

    /**
     * Constructs a MessageDialog
     *
     * @param parentFrame The parent frame for this dialog.
     * @param message The message to display in the dialog.
     * @param title The title of the dialog.
     * @param headLine The headline of the message
     * @param type The type of message. One of MessageDialog.INFORMATION_MESSAGE or MessageDialog.ERROR_MESSAGE
     */
    public MessageDialog(Frame parentFrame, String message, String title, String headLine, int type) {
        this(parentFrame, message, title, headLine, type, false);
    }

    /**
     * Constructs a MessageDialog
     *
     * @param parentFrame The parent frame for this dialog.
     * @param message The message to display in the dialog.
     * @param title The title of the dialog.
     * @param headLine The headline of the message
     * @param type The type of message. One of MessageDialog.INFORMATION_MESSAGE or MessageDialog.ERROR_MESSAGE
     * @param displayCheckBox Whether a "Do not show this message again" check box should appear in the lower left
     */
    public MessageDialog(Frame parentFrame, String message, String title, String headLine, int type, boolean displayCheckBox) {
        // The dialog is modal and show() is called at the end, so this constructor returns only
        // after the dialog has been disposed.
        super(parentFrame, title);
        this.setResizable(true);
        // Window events must be enabled so that processWindowEvent receives WINDOW_CLOSING and can
        // dispose the dialog.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        this.setModal(true);
        // Widths below 300 snap back to 300 after a resize. The height is kept as the user left
        // it.
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                int w = getWidth();
                int h = getHeight();
                if (w < 300)
                    w = 300;
                setSize(w, h);
            }
        });
        JPanel My1 = new JPanel();
        ImageIcon image=null;
        // The literals 0 and 10 match INFORMATION_MESSAGE and ERROR_MESSAGE. Any other type leaves
        // image null, so no icon is shown, the icon border is narrower and My1 gets no border.
        switch (type) {
            case 0:
                image = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/GenesisInformationIcon2.gif"));
                iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
                My1.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 20));
                break;
            case 10:
                image = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/error.gif"));
                iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
                My1.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 20));
                break;
            default:
                iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                break;
        }
        iconLabel.setIcon(image);
        // The compound border puts a white line outermost and a gray line inside it. This gives a
        // two-pixel etched rule along the bottom of the header.
        MatteBorder Border1 = new MatteBorder(0, 0, 1, 0, Color.white);
        MatteBorder Border2 = new MatteBorder(0, 0, 1, 0, Color.gray);
        CompoundBorder CBorder = new CompoundBorder(Border1, Border2);
        JPanel My3 = new JPanel() {
            /**
             * Overrides JComponent.paintComponent
             */
            @Override
			protected void paintComponent(Graphics g) {
                // The hint is set on the shared Graphics before super paints, so the text of the
                // child labels is antialiased too.
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                super.paintComponent(g);
                // The stripes are drawn after super fills the white background, otherwise the fill
                // would erase them. Children are painted later, so the stripes lie beneath the
                // text.
                paintBackground(g);
            }
        };
        My3.setLayout(new BorderLayout());
        My3.setBorder(CBorder);
        My3.add(iconLabel, BorderLayout.WEST);
        My3.setBackground(Color.white);
        headLineLabel = new JLabel();
        // The spaces pad the text inside the label's coloured background.
        headLineLabel.setText(" " + headLine + " ");
        // Style 1 is Font.BOLD. Style 0 at the message area is Font.PLAIN.
        headLineLabel.setFont(new java.awt.Font("Dialog", 1, 14));
        headLineLabel.setOpaque(true);
        headLineLabel.setBackground(new Color(0,0,128));
        headLineLabel.setForeground(Color.white);
        JPanel headLinePanel = new JPanel();
        headLinePanel.setLayout(new BorderLayout());
        headLinePanel.setOpaque(false);
        headLinePanel.add(headLineLabel, BorderLayout.CENTER);
        headLinePanel.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
        messageArea = new JTextArea(message);
        messageArea.setFont(new java.awt.Font("Dialog", 0, 11));
        messageArea.setTabSize(3);
        messageArea.setEditable(false);
        // The area is not opaque, so the striped background shows through the message.
        messageArea.setOpaque(false);
        messageArea.setAlignmentY(JLabel.TOP_ALIGNMENT);
        My1.setOpaque(false);
        My1.setLayout(new BorderLayout());
        My1.add(messageArea, BorderLayout.CENTER);
        // Only a non-blank headline gets its panel. headLine must not be null, since trim() is
        // called on it.
        if (headLine.trim().length() > 0) {
            My1.add(headLinePanel, BorderLayout.NORTH);
        }
        My3.add(My1, BorderLayout.CENTER);
        okButton = new JButton("Ok");
        okButton.setFocusPainted(false);
        okButton.addActionListener(this);
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(okButton, BorderLayout.EAST);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
        showAgainCheckBox = new JCheckBox("Do not show this message again");
        showAgainCheckBox.setFocusPainted(false);
        showAgainCheckBox.setFont(new java.awt.Font("Dialog", 0, 11));
        JPanel checkBoxPanel = new JPanel();
        checkBoxPanel.setLayout(new BorderLayout());
        checkBoxPanel.setOpaque(false);
        checkBoxPanel.add(showAgainCheckBox, BorderLayout.CENTER);
        checkBoxPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
        Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The header fills the top. The Ok button sits east and the optional check box west in the
        // row below.
        getContentPane().add(My3, BorderLayout.NORTH);
        getContentPane().add(buttonPanel, BorderLayout.EAST);
        if (displayCheckBox) {
            getContentPane().add(checkBoxPanel, BorderLayout.WEST);
        }
        // pack() must run before getSize(), so that the centering uses the final size.
        pack();
        messageArea.requestFocus();
        Dimension barSize = this.getSize();
        this.setLocation((frameSize.width - barSize.width) / 2, (frameSize.height - barSize.height) / 2);
        // This blocks until Ok or the window close button disposes the dialog.
        show();
    }

    /**
     * Returns whether the check box for "Do not show this message again" is unchecked.
     *
     * @return If the check box is checked, then false is returned; otherwise true.
     */
    public boolean showThisAgain() {
        // The check box state can still be read after the constructor has returned, even though
        // the dialog is closed by then.
        return !showAgainCheckBox.isSelected();
    }

    /**
     * Paints the Background
     *
     * @param g the Graphics-Object
     */
    public void paintBackground(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(new Color(240, 240, 240));
        for (int z = 0; z < 200; z++) {
            // There are 200 lines spaced 3 pixels apart, from y = 1 (z = 0) to y = 598 (z = 199).
            // Anything below 598 stays unstriped. The lines span this dialog's width, not the
            // panel's.
            g2d.drawLine(0, z * 3 + 1, this.getWidth(), z * 3 + 1);
        }
    }

    /**
     * Overrides Window.processWindowEvent
     */
    @Override
	protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // The event is still passed to super, so registered window listeners see the closing
            // too.
            dispose();
        }
        super.processWindowEvent(e);
    }

    /**
     * Implementation of actionPerformed.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            // Disposing ends the blocking show() call in the constructor.
            dispose();
        }
        if (e.getSource() == cancelButton) {
        }
    }

}
