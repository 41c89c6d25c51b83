/*
 * Shows a modal dialog prefilled from the public fields of the object
 * GenesisServerConnection.GetInstance() returns. On OK, it writes the edited login, password and
 * both save flags back into that object. Cancel disposes the dialog without touching the object.
 * Like the other dialogs here, the constructor blocks until a button is pressed.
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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Sets the administrator account the client logs in to the server with, and whether its name
 * and password are kept in server.properties.
 */
public class AdminAccountDialog extends JDialog implements ActionListener {

    private JTextField loginField = new JTextField(20);

    private JPasswordField passwordField = new JPasswordField(20);

    private JCheckBox saveLoginBox = new JCheckBox("Save login name");

    private JCheckBox savePasswordBox = new JCheckBox("Save password");

    private JButton okButton = new JButton("OK");

    private JButton cancelButton = new JButton("Cancel");

    public AdminAccountDialog(Frame parent) {
        super(parent, " Administrator Account", true);
        GenesisServerConnection connection = GenesisServerConnection.GetInstance();
        loginField.setText(connection.ServerLoginName);
        passwordField.setText(connection.ServerPassword);
        saveLoginBox.setSelected(connection.SaveServerLoginName);
        savePasswordBox.setSelected(connection.SaveServerPassword);
        // Three rows of two cells. The two check boxes share the last row, so no label is paired
        // with them.
        JPanel form = new JPanel(new GridLayout(3, 2, 5, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("Login name:"));
        form.add(loginField);
        form.add(new JLabel("Password:"));
        form.add(passwordField);
        form.add(saveLoginBox);
        form.add(savePasswordBox);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            GenesisServerConnection connection = GenesisServerConnection.GetInstance();
            // The login name is trimmed, but the password is stored exactly as typed, spaces
            // included.
            connection.ServerLoginName = loginField.getText().trim();
            connection.ServerPassword = new String(passwordField.getPassword());
            // Only the flags are set here. Nothing in this class writes them anywhere else.
            connection.SaveServerLoginName = saveLoginBox.isSelected();
            connection.SaveServerPassword = savePasswordBox.isSelected();
        }
        dispose();
    }
}
