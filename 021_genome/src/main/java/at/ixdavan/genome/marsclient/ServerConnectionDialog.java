/*
 * Edits the server URL and update interval held by the ServerConnection singleton. The constructor
 * shows the current values and blocks in setVisible(true) until the modal dialog closes. On OK the
 * interval is parsed first; only if it is a whole number are both values stored and the properties
 * file written, otherwise an error is shown and the dialog stays open. Cancel only disposes the
 * dialog.
 */
package at.ixdavan.genome.marsclient;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog of the MARS Explorer for the server connection: the server URL and the update
 * interval. OK stores them in the ServerConnection and writes the mars.properties file.
 */
public class ServerConnectionDialog extends JDialog implements ActionListener
{
    private JTextField serverURL = new JTextField(40);
    private JTextField updateInterval = new JTextField(10);
    private JButton ok = new JButton("OK");
    private JButton cancel = new JButton("Cancel");

    public ServerConnectionDialog(Frame parent)
    {
        super(parent, "Server connection", true);
        ServerConnection connection = ServerConnection.getInstance();
        serverURL.setText(connection.getServerURL());
        // Concatenating with the empty string turns the int into text, so 5000 shows as "5000".
        updateInterval.setText("" + connection.getServerUpdateInterval());

        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel("Server URL:"));
        fields.add(serverURL);
        fields.add(new JLabel("Update interval [ms]:"));
        fields.add(updateInterval);
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == ok)
        {
            int interval;
            try
            {
                // The text is trimmed, so " 5000 " parses to 5000. Text such as "5s" or an empty
                // field throws and is handled below. A negative value such as "-1" parses and is
                // accepted.
                interval = Integer.parseInt(updateInterval.getText().trim());
            }
            catch (NumberFormatException ex)
            {
                JOptionPane.showMessageDialog(this, "The update interval must be a number of milliseconds.", "Error", JOptionPane.ERROR_MESSAGE);
                // Returning before dispose keeps the dialog open for correction, and nothing is
                // stored, so an edited URL is not saved either.
                return;
            }
            ServerConnection connection = ServerConnection.getInstance();
            connection.setServerURL(serverURL.getText().trim());
            connection.setServerUpdateInterval(interval);
            connection.writeServerPropertiesFile();
        }
        dispose();
    }
}
