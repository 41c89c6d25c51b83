package at.ixdavan.genome.util.swing;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A modal dialog that asks for a login name and a password. The constructor shows the dialog and
 * returns after it is closed; Ok (isOk()) then tells whether the user pressed OK, and
 * LoginName/Password (getLoginName(), getPassword()) hold what was entered.
 */
public class LoginDialog extends JDialog implements ActionListener {

    public boolean Ok = false;
    public String LoginName;
    public String Password;

    private JTextField loginNameField;
    private JPasswordField passwordField;
    private JButton okButton, cancelButton;

    /**
     * Constructs and shows a LoginDialog
     *
     * @param parentFrame The parent frame for this dialog.
     * @param title The title of the dialog.
     * @param loginName The login name shown at first.
     * @param password The password shown at first.
     */
    public LoginDialog(Frame parentFrame, String title, String loginName, String password) {
        super(parentFrame, title);
        // So that processWindowEvent below receives the window events.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Must be set before setVisible at the end, so the constructor blocks until the dialog
        // closes.
        this.setModal(true);
        // Starting values; they stay as given if the user cancels or closes the window.
        this.LoginName = loginName;
        this.Password = password;

        loginNameField = new JTextField(loginName, 16);
        passwordField = new JPasswordField(password, 16);

        JPanel fieldPanel = new JPanel(new GridLayout(2, 2, 6, 6));
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        fieldPanel.add(new JLabel("Login name:"));
        fieldPanel.add(loginNameField);
        fieldPanel.add(new JLabel("Password:"));
        fieldPanel.add(passwordField);

        okButton = new JButton("OK");
        okButton.addActionListener(this);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fieldPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Enter in either field presses OK.
        getRootPane().setDefaultButton(okButton);

        pack();
        // Centred on the screen, not on the parent frame.
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - getWidth()) / 2,
                (Toolkit.getDefaultToolkit().getScreenSize().height - getHeight()) / 2);
        // Returns only after dispose in actionPerformed or processWindowEvent.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        // Fields are read only on OK; Cancel closes with Ok false and the starting values kept.
        if (e.getSource() == okButton) {
            LoginName = loginNameField.getText();
            // getPassword gives a char array, turned into a String here.
            Password = new String(passwordField.getPassword());
            Ok = true;
        }
        dispose();
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Closing by the window frame counts as cancel.
            dispose();
        }
        // Still passed on so window listeners get the event.
        super.processWindowEvent(e);
    }

    public boolean isOk() {
        return Ok;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getPassword() {
        return Password;
    }
}
