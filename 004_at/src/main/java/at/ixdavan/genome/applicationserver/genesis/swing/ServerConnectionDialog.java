/*
 * Modal dialog that edits the connection settings held by the GenesisServerConnection singleton:
 * the server address, the initial context factory and the update interval in milliseconds. The
 * constructor fills the fields from the singleton and then shows the dialog. On OK the interval is
 * parsed first, and only when it is a number are all three values written back. Cancel closes
 * without changing anything.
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
import javax.swing.JTextField;

/**
 * Sets where the Genesis server is (host:port of its web services), its naming service and how
 * often its state is read.
 */
public class ServerConnectionDialog extends JDialog implements ActionListener {

    private JTextField urlField = new JTextField(25);

    private JTextField contextFactoryField = new JTextField(25);

    private JTextField intervalField = new JTextField(8);

    private JButton okButton = new JButton("OK");

    private JButton cancelButton = new JButton("Cancel");

    /**
     * Showing a modal dialog blocks, so this constructor returns only after the dialog has been
     * disposed.
     */
    public ServerConnectionDialog(Frame parent) {
        super(parent, " Server Connection", true);
        GenesisServerConnection connection = GenesisServerConnection.GetInstance();
        urlField.setText(connection.ServerURL);
        contextFactoryField.setText(connection.InitialContextFactory);
        intervalField.setText(String.valueOf(connection.ServerUpdateInterval));
        JPanel form = new JPanel(new GridLayout(3, 2, 5, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("Server (host:port):"));
        form.add(urlField);
        form.add(new JLabel("Initial context factory:"));
        form.add(contextFactoryField);
        form.add(new JLabel("Update interval (ms):"));
        form.add(intervalField);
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
            try {
                // The interval is parsed before anything is stored. Input such as "abc" shows an
                // error and returns before dispose, so no setting changes and the dialog stays
                // open for correction.
                connection.ServerUpdateInterval = Integer.parseInt(intervalField.getText().trim());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(this, "The update interval must be a number.", "Server Connection", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Address and factory are trimmed of surrounding spaces. Timers built earlier keep the
            // interval they read when they were created.
            connection.ServerURL = urlField.getText().trim();
            connection.InitialContextFactory = contextFactoryField.getText().trim();
        }
        // Reached for Cancel and for an OK whose interval parsed, and it ends the blocking
        // constructor.
        dispose();
    }
}
