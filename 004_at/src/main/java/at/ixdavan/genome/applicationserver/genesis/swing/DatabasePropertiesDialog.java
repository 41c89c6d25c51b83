/*
 * Shows a modal dialog prefilled with the database settings held in the object
 * GenesisServerConnection.GetInstance() returns. apply copies the four fields back into that
 * object. Both Test and OK call apply, so Cancel after a Test does not restore the earlier values.
 * Test leaves the dialog open. OK and Cancel close it, which also ends the wait in the
 * constructor.
 */
package at.ixdavan.genome.applicationserver.genesis.swing;

import at.ixdavan.genome.applicationserver.genesis.Server.GenesisServerConnection;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Sets the database of the Genesis server (JDBC driver, URL, login name and password); Test asks
 * the server whether it can connect with them.
 */
public class DatabasePropertiesDialog extends JDialog implements ActionListener {

    private JTextField driverField = new JTextField(25);

    private JTextField urlField = new JTextField(25);

    private JTextField loginField = new JTextField(25);

    private JPasswordField passwordField = new JPasswordField(25);

    private JButton testButton = new JButton("Test");

    private JButton okButton = new JButton("OK");

    private JButton cancelButton = new JButton("Cancel");

    public DatabasePropertiesDialog(Frame parent) {
        super(parent, " Database Connection", true);
        GenesisServerConnection connection = GenesisServerConnection.GetInstance();
        driverField.setText(connection.DatabaseDriver);
        urlField.setText(connection.DatabaseURL);
        loginField.setText(connection.DatabaseLoginName);
        passwordField.setText(connection.DatabasePassword);
        JPanel form = new JPanel(new GridLayout(4, 2, 5, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("JDBC driver:"));
        form.add(driverField);
        form.add(new JLabel("Database URL:"));
        form.add(urlField);
        form.add(new JLabel("Login name:"));
        form.add(loginField);
        form.add(new JLabel("Password:"));
        form.add(passwordField);
        JPanel buttons = new JPanel();
        buttons.add(testButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        testButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * The driver, URL and login name are trimmed, but the password is stored exactly as typed.
     */
    private void apply() {
        GenesisServerConnection connection = GenesisServerConnection.GetInstance();
        connection.DatabaseDriver = driverField.getText().trim();
        connection.DatabaseURL = urlField.getText().trim();
        connection.DatabaseLoginName = loginField.getText().trim();
        connection.DatabasePassword = new String(passwordField.getPassword());
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == testButton) {
            // The test uses the values currently in the fields, so they are stored before asking
            // the server.
            apply();
            // If the client is not connected, testDBConnection is never called and the failure
            // message is shown.
            boolean ok = GenesisServerConnection.GetInstance().isConnected() && GenesisServerConnection.GetInstance().testDBConnection();
            JOptionPane.showMessageDialog(this, ok ? "The server can connect to the database." : "The server can not connect to the database.",
                    "Database Connection", ok ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
            // Returning early skips dispose, so the user can correct the fields and test again.
            return;
        }
        if (e.getSource() == okButton) {
            apply();
        }
        // Reached by OK after apply, or directly by Cancel.
        dispose();
    }
}
