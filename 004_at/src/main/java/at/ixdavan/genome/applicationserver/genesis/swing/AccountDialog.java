/*
 * Builds a modal form from an account vector with a fixed layout. Indexes 0 to 4 are the text
 * fields, 5 and 6 are the current job counts, and 7 and 8 are the limits. The constructor fills
 * the form from that vector and then blocks in setVisible until actionPerformed disposes the
 * dialog. The caller reads Result once the constructor returns. Result is rebuilt in the same
 * nine-slot order, so the slots and the fields must stay aligned.
 */
package at.ixdavan.genome.applicationserver.genesis.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Edits an account of the Genesis server. The constructor shows the dialog; after OK, Result
 * holds the account as the server takes it (login name, name, password, e-mail, institution,
 * running jobs, jobs, maximum running jobs, maximum jobs), after Cancel it is null. The account
 * handed in fills the fields (its first entries may be given only, e.g. a login name).
 */
public class AccountDialog extends JDialog implements ActionListener {

    public Vector Result = null;

    private JTextField loginField = new JTextField(20);

    private JTextField nameField = new JTextField(20);

    private JPasswordField passwordField = new JPasswordField(20);

    private JTextField emailField = new JTextField(20);

    private JTextField institutionField = new JTextField(20);

    private JTextField maxRunningJobsField = new JTextField("2", 5);

    private JTextField maxJobsField = new JTextField("10", 5);

    private Vector account;

    private JButton okButton = new JButton("OK");

    private JButton cancelButton = new JButton("Cancel");

    public AccountDialog(Frame parent) {
        // An empty account leaves every text field blank and the limits at 2 and 10. The job
        // counts in the result then become 0.
        this(parent, new Vector());
    }

    public AccountDialog(Frame parent, Vector account) {
        super(parent, " Account", true);
        this.account = account;
        JTextField[] fields = {loginField, nameField, passwordField, emailField, institutionField};
        // The loop stops at the shorter of the two. For example, an account holding only a login
        // name fills loginField and leaves the other four fields blank.
        for (int i = 0; i < fields.length && i < account.size(); i++) {
            fields[i].setText(account.get(i) == null ? "" : String.valueOf(account.get(i)));
        }
        // Both limits are read only when index 8 exists. An account of exactly 8 entries keeps the
        // defaults 2 and 10.
        if (account.size() > 8) {
            maxRunningJobsField.setText(String.valueOf(account.get(7)));
            maxJobsField.setText(String.valueOf(account.get(8)));
        }
        String[] labels = {"Login name:", "Name:", "Password:", "E-mail:", "Institution:", "Max. running jobs:", "Max. jobs:"};
        JTextField[] all = {loginField, nameField, passwordField, emailField, institutionField, maxRunningJobsField, maxJobsField};
        JPanel form = new JPanel(new GridLayout(labels.length, 2, 5, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (int i = 0; i < labels.length; i++) {
            form.add(new JLabel(labels[i]));
            form.add(all[i]);
        }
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
            Vector result = new Vector();
            try {
                result.add(loginField.getText().trim());
                result.add(nameField.getText().trim());
                // Unlike the other text fields, the password is not trimmed.
                result.add(new String(passwordField.getPassword()));
                result.add(emailField.getText().trim());
                result.add(institutionField.getText().trim());
                // The current job counts are not editable. They pass through from the account, or
                // are 0 when it is too short.
                result.add(account.size() > 5 ? account.get(5) : Integer.valueOf(0));
                result.add(account.size() > 6 ? account.get(6) : Integer.valueOf(0));
                // Empty or non-numeric limits make Integer.valueOf throw. The catch then keeps the
                // dialog open and leaves Result untouched.
                result.add(Integer.valueOf(maxRunningJobsField.getText().trim()));
                result.add(Integer.valueOf(maxJobsField.getText().trim()));
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(this, "The job limits must be numbers.", "Account", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (((String) result.get(0)).length() == 0) {
                JOptionPane.showMessageDialog(this, "The login name is missing.", "Account", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Result is assigned only here, after both checks pass.
            Result = result;
        }
        // Disposing ends the modal wait in the constructor. Cancel gets here directly, leaving
        // Result null.
        dispose();
    }
}
