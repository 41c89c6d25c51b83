/*
 * Builds and immediately shows a modal message box with an optional icon, an optional blue heading
 * bar, read-only message text, an Ok button and an optional "do not show again" check box. The
 * main constructor assembles every panel, packs, centres the dialog on the screen and calls
 * show(). Because the dialog is modal, that call does not return until Ok or the window close box
 * disposes the dialog. Afterwards the caller can ask shouldShowAgain for the check box state. The
 * three shorter constructors only supply an empty heading, no check box, or both.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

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

public class MessageDialog extends JDialog implements ActionListener {

    /**
     * Type codes that select the icon in the constructor's switch; any other value leaves the icon
     * empty and uses a narrower 10-pixel border around the icon label.
     */
    public static final int TYPE_ERROR = 10;
    public static final int TYPE_INFORMATION = 0;

    private JButton okButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JCheckBox doNotShowCheckBox;
    private JLabel titleLabel;
    /**
     * Created at declaration because the constructor's switch sets its border before anything else
     * touches it.
     */
    private JLabel iconLabel = new JLabel();
    private JTextArea messageArea;
    private JPanel mainPanel;

    public MessageDialog(Frame frame, String message, String title, String heading, int type,
                         boolean doNotShowAgainCheckBox) {
        super(frame, title);
        setResizable(true);
        // Window events must be enabled so processWindowEvent receives WINDOW_CLOSING and can
        // dispose the dialog.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setModal(true);
        // Keeps a minimum width of 300 pixels: a resize to 250 x 180 is set back to 300 x 180, and
        // the height is never changed.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                int width = getWidth();
                int height = getHeight();
                if (width < 300) {
                    width = 300;
                }
                setSize(width, height);
            }
        });


        JPanel messagePanel = new JPanel();

        ImageIcon icon = null;
        // Both known types load a GIF from the classpath and pad the icon and message panels. In
        // the default case messagePanel keeps no border and the icon stays null.
        switch (type) {
            case TYPE_INFORMATION: {
                icon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/InformationIcon.gif"));
                iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
                messagePanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 20));
                break;
            }
            case TYPE_ERROR: {
                icon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/error.gif"));
                iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
                messagePanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 20));
                break;
            }
            default : {
                iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            }

        }
        // A null icon leaves the label with no image, so only its 10-pixel border takes space.
        iconLabel.setIcon(icon);



        // The compound border draws a gray one-pixel line with a white line beneath it along the
        // bottom of the image panel, separating it from the button row.
        MatteBorder matteBorder1 = new MatteBorder(0, 0, 1, 0, Color.white);
        MatteBorder matteBorder2 = new MatteBorder(0, 0, 1, 0, Color.gray);
        CompoundBorder compoundBorder = new CompoundBorder(matteBorder1, matteBorder2);

        // The text antialias hint is set first so the heading and message inherit it.
        // super.paintComponent fills the white background, and only then are the stripes drawn; in
        // the reverse order the fill would cover them.
        JPanel imagePanel = new JPanel() {
            protected void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D)g;
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(g);
                paintBackground(g);
            }
        };
        imagePanel.setLayout(new BorderLayout());
        imagePanel.setBorder(compoundBorder);
        imagePanel.add(iconLabel, BorderLayout.WEST);
        imagePanel.setBackground(Color.white);


        titleLabel = new JLabel();
        // The spaces on each side widen the opaque blue bar a little beyond the heading text.
        titleLabel.setText(" " + heading + " ");
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        titleLabel.setOpaque(true);
        titleLabel.setBackground(new Color(0, 0, 128));
        titleLabel.setForeground(Color.white);


        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(false);
        titlePanel.add(titleLabel, BorderLayout.CENTER);
        titlePanel.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));


        messageArea = new JTextArea(message);
        messageArea.setFont(new Font("Dialog", Font.PLAIN, 11));
        messageArea.setTabSize(3);
        messageArea.setEditable(false);
        messageArea.setOpaque(false);
        messageArea.setAlignmentY(JTextArea.TOP_ALIGNMENT);
        messagePanel.setOpaque(false);

        messagePanel.setLayout(new BorderLayout());
        messagePanel.add(messageArea, BorderLayout.CENTER);
        // The heading bar appears only for a non-blank heading, and the shorter constructors pass
        // "". trim() is called here, so heading must not be null.
        if (heading.trim().length() > 0) {
            messagePanel.add(titlePanel, BorderLayout.NORTH);
        }
        imagePanel.add(messagePanel, BorderLayout.CENTER);


        okButton = new JButton("Ok");
        okButton.setFocusPainted(false);
        okButton.addActionListener(this);

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(okButton, BorderLayout.EAST);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));

        doNotShowCheckBox = new JCheckBox("Do not show this message again");
        doNotShowCheckBox.setFocusPainted(false);
        doNotShowCheckBox.setFont(new Font("Dialog", Font.PLAIN, 11));

        JPanel dontShowCheckBox = new JPanel();
        dontShowCheckBox.setLayout(new BorderLayout());
        dontShowCheckBox.setOpaque(false);
        dontShowCheckBox.add(doNotShowCheckBox, BorderLayout.CENTER);
        dontShowCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));


        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        // The content pane's BorderLayout puts the icon and message on top, the Ok button at the
        // right edge and, when requested, the check box at the left edge of the same lower strip.
        getContentPane().add(imagePanel, BorderLayout.NORTH);
        getContentPane().add(buttonPanel, BorderLayout.EAST);
        if (doNotShowAgainCheckBox) {
            getContentPane().add(dontShowCheckBox, BorderLayout.WEST);
        }

        // pack gives the real size that the centring needs. For example, on a 1280 x 1024 screen a
        // 400 x 200 dialog is placed at (440, 412).
        pack();
        messageArea.requestFocus();
        Dimension dSize = getSize();
        setLocation((d.width - dSize.width) / 2, (d.height - dSize.height) / 2);
        
        // Blocks here until dispose because the dialog is modal.
        show();
    }

    public MessageDialog(Frame frame, String message, String title, String heading, int type) {
        this(frame, message, title, heading, type, false);
    }

    public MessageDialog(Frame frame, String message, String title, int type,
                         boolean doNotShowAgainCheckBox) {
        this(frame, message, title, "", type, doNotShowAgainCheckBox);
    }

    public MessageDialog(Frame frame, String message, String title, int type) {
        this(frame, message, title, "", type, false);
    }


    /**
     * Ok disposes the dialog, which lets the modal show() in the constructor return.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            dispose();
        }
        if (evt.getSource() == cancelButton) {
        }
    }


    /**
     * Draws 200 one-pixel light gray lines, one every third pixel from y = 1 to y = 598 (i = 199
     * gives 199 * 3 + 1). The line length is the dialog's width, because this is a dialog method,
     * not a method of the panel.
     */
    public void paintBackground(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(new Color(240, 240, 240));



        for (int i = 0; i < 200; i++) {
            g2.drawLine(0, i * 3 + 1, getWidth(), i * 3 + 1);

        }
    }

    /**
     * Disposes before default handling so the close box ends the modal wait, just as Ok does.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(e);
    }

    /**
     * Still usable after dispose, because it only reads the check box state. It returns true when
     * the box was left unticked, and also when the box was never shown, since it then stays
     * unselected.
     */
    public boolean shouldShowAgain() {
        return !doNotShowCheckBox.isSelected();
    }
}
