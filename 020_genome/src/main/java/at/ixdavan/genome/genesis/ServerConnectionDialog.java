/*
 * Shows a modal dialog for viewing and editing the server URL and update interval held on the
 * shared GenesisServerConnection instance. The constructor copies both current values into text
 * fields, lays out the form, centres the dialog on the screen and shows it. Because the dialog is
 * modal, the constructor returns only after the dialog is disposed. The Ok handler checks the
 * input and writes it back to that shared instance, while Cancel or closing the window leaves both
 * stored values unchanged, so callers read the new settings from GenesisServerConnection once
 * construction returns.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.util.swing.MessageDialog;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class ServerConnectionDialog extends JDialog implements ActionListener {
    public JButton applyButton = new JButton("Ok");
    private JButton cancelButton = new JButton("Cancel");
    private JLabel imageLabel = new JLabel();
    private JLabel titleLabel = new JLabel(" Server Connection properties");
    private JLabel serverUrlLabel = new JLabel("Server URL");
    private JLabel updateIntervalLabel = new JLabel("Update interval");
    private JLabel emptyLabel = new JLabel();
    private JPanel buttonPanel = new JPanel();
    private JPanel wizardPanel = new JPanel();
    private JTextField serverUrlField;
    private JTextField updateIntervalField;

    public Vector result;
    private MessageDialog messageDialog;

    public ServerConnectionDialog(Frame frame) {
        super(frame, " Server properites");

        this.setResizable(true);
        // Enabling window events makes AWT call processWindowEvent below even when no
        // WindowListener is registered.
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        // Modality makes the show() call at the end of the constructor block until dispose(), so
        // the shared settings are final by the time the constructor returns.
        setModal(true);
        // The absolute path is resolved on the classpath through AboutBox's class.
        ImageIcon imageIcon = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/Server.jpg"));

        imageLabel.setIcon(imageIcon);
        imageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));

        // The two one-pixel bottom lines, gray inside and white outside, draw an etched separator
        // under the header; the top, left and right widths are zero.
        MatteBorder whiteBorder = new MatteBorder(0, 0, 1, 0, Color.white);
        MatteBorder grayBorder = new MatteBorder(0, 0, 1, 0, Color.gray);
        CompoundBorder wizardBorder = new CompoundBorder(whiteBorder, grayBorder);

        wizardPanel.setLayout(new BorderLayout());
        wizardPanel.setBorder(wizardBorder);
        wizardPanel.add(imageLabel, BorderLayout.WEST);
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        titleLabel.setOpaque(true);
        titleLabel.setBackground(new Color(0, 0, 128));
        titleLabel.setForeground(Color.white);
        // The information panel uses a null layout, so each child is placed only by its setBounds,
        // in coordinates relative to that panel.
        titleLabel.setBounds(0, 10, 300, 20);

        serverUrlLabel.setFont(new java.awt.Font("Dialog", 0, 11));
        serverUrlLabel.setBounds(0, 50, 100, 20);
        // The hint is set on the Graphics before delegating, so the field's own text is drawn
        // without antialiasing even though the enclosing panel turns it on.
        serverUrlField = new JTextField() {
                    protected void paintComponent(Graphics graphics) {
                        Graphics2D graphics2D = (Graphics2D) graphics;
                        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                        super.paintComponent(graphics);
                    }
                };
        // Prefilled from the shared connection, so pressing Ok without edits writes back the same
        // URL.
        serverUrlField.setText(GenesisServerConnection.getInstance().serverURL);
        serverUrlField.setBounds(100, 50, 200, 20);

        updateIntervalLabel.setFont(new Font("Dialog", 0, 11));
        updateIntervalLabel.setBounds(0, 80, 100, 20);
        updateIntervalField = new JTextField() {
                    protected void paintComponent(Graphics graphics) {
                        Graphics2D graphics2D = (Graphics2D) graphics;
                        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                        super.paintComponent(graphics);
                    }
                };
        // The int interval is shown as its decimal string, so an untouched value parses back to
        // the same number on Ok.
        updateIntervalField.setText(String.valueOf(GenesisServerConnection.getInstance().serverUpdateInterval));
        updateIntervalField.setBounds(100, 80, 200, 20);

        JPanel informationPanel = new JPanel() {
            protected void paintComponent(Graphics graphics) {
                Graphics2D graphics2D = (Graphics2D) graphics;
                graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(graphics);
            }
        };

        informationPanel.setLayout(null);
        // A null layout gives pack() no useful preferred size, so one is fixed here; it covers the
        // child bounds, whose lowest edge is at y=100.
        informationPanel.setPreferredSize(new Dimension(320, 200));
        informationPanel.add(titleLabel);        
        informationPanel.add(serverUrlLabel);
        informationPanel.add(serverUrlField);
        informationPanel.add(updateIntervalLabel);
        informationPanel.add(updateIntervalField);

        wizardPanel.add(informationPanel, BorderLayout.CENTER);
        applyButton.setFocusPainted(false);
        applyButton.addActionListener(this);

        cancelButton.setFocusPainted(false);
        cancelButton.addActionListener(this);

        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(applyButton, BorderLayout.CENTER);
        buttonPanel.add(cancelButton, BorderLayout.EAST);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //Get the size of the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        getContentPane().add(wizardPanel, BorderLayout.NORTH);
        getContentPane().add(buttonPanel, BorderLayout.EAST);
        pack();

        // The size is read after pack(). Example: a 400x260 dialog on a 1280x1024 screen is placed
        // at ((1280-400)/2, (1024-260)/2) = (440, 382).
        Dimension dim = this.getSize();
        int w = (screenSize.width - dim.width) / 2;
        int h = (screenSize.height - dim.height) / 2;
        this.setLocation(w, h);
        // Because the dialog is modal, this call blocks until dispose() runs in a handler below.
        this.show();
    }

    protected void processWindowEvent(WindowEvent event) {
        if (event.getID() == WindowEvent.WINDOW_CLOSING) {
            // Disposing here ends the blocking show() without writing either setting.
            dispose();
        }
        super.processWindowEvent(event);
    }

    public void actionPerformed(ActionEvent e) {
        // Cancel only clears result and closes; the shared connection keeps its previous values.
        if (e.getSource() == cancelButton) {
            this.result = null;
            this.dispose();
        }
        if (e.getSource() == applyButton) {
            this.result = null;
            // Only length zero is rejected, so a URL of spaces passes. At this point nothing has
            // been written, and returning keeps the dialog open.
            if (serverUrlField.getText().length() == 0) {
                messageDialog = new MessageDialog(null,"Please enter a login name!", "Input Error",
                        "Login name required", 10);
                return;
            }
            // The interval is stored before the URL. If parsing fails, for example on "12s" or an
            // empty field, the assignment never happens, so neither value changes; "12" stores 12.
            try{
                GenesisServerConnection.getInstance().serverUpdateInterval = Integer.parseInt(updateIntervalField.getText());
            }catch(Exception ex){
                new MessageDialog((Frame) getOwner(),"\""+updateIntervalField.getText()+"\" is not an integer",  "",
                        "Server Update Interval", 10);
                // The field is reset to the last stored interval, and the dialog stays open for
                // another try.
                updateIntervalField.setText(String.valueOf(GenesisServerConnection.getInstance().serverUpdateInterval));
                return;
            }
            // The URL is written only after the interval has parsed, so both values change
            // together.
            GenesisServerConnection.getInstance().serverURL = serverUrlField.getText();
            this.dispose();
        }
    }
}
