/*
 * Edits the account settings held by the ServerConnection singleton. The constructor loads the
 * current values into the fields, lays them out, and then blocks in setVisible(true) because the
 * dialog is modal. Both buttons reach actionPerformed: only OK writes the values back and saves
 * the properties file, while both OK and Cancel dispose the dialog.
 */
package at.ixdavan.genome.marsclient;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog of the MARS Explorer for the account: login name and password, and whether they are
 * saved. OK stores them in the ServerConnection and writes the mars.properties file.
 */
public class AccountDialog extends JDialog implements ActionListener
{
    private JTextField loginName = new JTextField(20);
    private JPasswordField password = new JPasswordField(20);
    private JCheckBox saveLoginName = new JCheckBox("save login name");
    private JCheckBox savePassword = new JCheckBox("save password");
    private JButton ok = new JButton("OK");
    private JButton cancel = new JButton("Cancel");

    public AccountDialog(Frame parent)
    {
        // The true flag makes the dialog modal, so a caller's new AccountDialog(frame) returns
        // only after OK or Cancel is pressed.
        super(parent, "Account properties", true);
        ServerConnection connection = ServerConnection.getInstance();
        loginName.setText(connection.getServerLoginName());
        password.setText(connection.getServerPassword());
        saveLoginName.setSelected(connection.getSaveServerLoginName());
        savePassword.setSelected(connection.getSaveServerPassword());

        // Three rows of two cells: the two labelled fields, then both checkboxes side by side.
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel("Login name:"));
        fields.add(loginName);
        fields.add(new JLabel("Password:"));
        fields.add(password);
        fields.add(saveLoginName);
        fields.add(savePassword);
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        // This must stay last: being modal, setVisible blocks here, so any setup placed after it
        // would run only once the dialog has closed.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == ok)
        {
            ServerConnection connection = ServerConnection.getInstance();
            // The login name is trimmed, but the password is taken unchanged, so leading or
            // trailing spaces in a password are kept. getPassword returns a char array, which is
            // turned into a String for ServerConnection.
            connection.setServerLoginName(loginName.getText().trim());
            connection.setServerPassword(new String(password.getPassword()));
            connection.setSaveServerLoginName(saveLoginName.isSelected());
            connection.setSaveServerPassword(savePassword.isSelected());
            // Called after all four setters, so the file is written from the new values.
            connection.writeServerPropertiesFile();
        }
        dispose();
    }
}
