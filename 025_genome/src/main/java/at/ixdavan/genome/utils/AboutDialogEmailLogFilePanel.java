/*
 * A Swing panel for mailing the application's log files. On construction it lays out From, To, CC,
 * Subject and attachment fields with a message area, packs the log files into a dated zip archive,
 * and disables Send until a from address and a mail server are known. Edit Settings opens a modal
 * EmailSettingsDialog; its server and from address replace the stored ones, and listeners are told
 * through PROPERTY_EMAIL_SETTINGS_CHANGED. Send splits To and CC with getAddresses, attaches the
 * zip and hands everything to JavaMail, reporting the outcome on the status label and in dialogs.
 * The archive is built once in jbInit and reused by every send.
 */
package at.ixdavan.genome.utils;

import at.ixdavan.genome.utils.javamail.JavaMail;
import at.ixdavan.genome.utils.javazip.JavaZip;
import at.ixdavan.genome.utils.javazip.JavaZipSuffixFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AboutDialogEmailLogFilePanel
    extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    private JToolBar toolbar_ = new JToolBar();
    private JButton sendButton_ = new JButton();
    private JButton editSettingsButton_ = new JButton();
    private JPanel messagePanel_ = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel addressPanel_ = new JPanel();
    private JPanel infoMessagePanel_ = new JPanel();
    private JLabel fromLabel_ = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel toLabel_ = new JLabel();
    private JLabel ccLabel_ = new JLabel();
    private JLabel subjectLabel_ = new JLabel();
    private JTextField fromTextField_ = new JTextField();
    private JTextField toTextField_ = new JTextField();
    private JTextField ccTextField_ = new JTextField();
    private JTextField subjectTextField_ = new JTextField();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JScrollPane infoScrollPane_ = new JScrollPane();
    private JTextArea infoMessageTextArea_ = new JTextArea();
    private JPanel statusLinePanel_ = new JPanel();
    private JLabel statusLabel_ = new JLabel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Owner of the modal settings dialog opened by Edit Settings.
     */
    private Frame parent_ = null;
    /**
     * The directory string is joined directly to the archive name in jbInit, so it needs a
     * trailing separator for the zip to land inside the directory.
     */
    private String logFileDirectory_ = null;
    private String logFileSuffix_ = null;
    /**
     * Values handed to EmailSettingsDialog; after it closes only the server, the from address and
     * the settings flag are copied back, so the default To, subject and message keep their
     * constructor values.
     */
    private String fromAddress_ = "";
    private String outgoingMailServer_ = "";
    private String defaultSubject_ = "";
    private String defaultMessage_ = "";
    /**
     * Starts as the constructor argument and is overwritten from the settings dialog whether it
     * was confirmed or cancelled.
     */
    private boolean areEmailSettingsOK_ = false;
    /**
     * Only editSettingsButton__actionPerformed fires events through this support, under
     * PROPERTY_EMAIL_SETTINGS_CHANGED.
     */
    private PropertyChangeSupport propertyChangeSupport_ = new PropertyChangeSupport(this);
    public static final String PROPERTY_EMAIL_SETTINGS_CHANGED = "PROPERTY_EMAIL_SETTINGS_CHANGED";
    private JLabel attachementLabel_ = new JLabel();
    private JTextField attachementTextField_ = new JTextField();
    /**
     * Created in jbInit; its file is both the path shown in the attachment field and the
     * attachment of every message sent from this panel.
     */
    private JavaZip javaZip_ = null;
    private String defaultToAddress_ = "";

    private AboutDialogEmailLogFilePanel( ) { //should never be used
	   try {
	      jbInit();
	   } catch(Exception ex) {
	      ex.printStackTrace();
	   }
    }

    /**
     * All arguments are stored before jbInit runs, because jbInit reads them to fill the From and
     * To fields, decide whether Send starts disabled and name the zip. Any exception from jbInit
     * is only printed, leaving the panel as far as it got.
     */
    public AboutDialogEmailLogFilePanel(Frame parent, String logFileDirectory, String
        logFileSuffix, String fromAddress, String outgoingMailServer,
        String defaultSubject, String defaultMessage, String defaultToAddress, boolean areEmailSettingsOK) {
	    parent_ = parent;
        logFileDirectory_ = logFileDirectory;
        logFileSuffix_ = logFileSuffix;
        fromAddress_ = fromAddress;
        outgoingMailServer_ = outgoingMailServer;
        defaultSubject_ = defaultSubject;
        defaultMessage_ = defaultMessage;
        defaultToAddress_ = defaultToAddress;
        areEmailSettingsOK_ = areEmailSettingsOK;

	   try {
	      jbInit();
	   } catch(Exception ex) {
	      ex.printStackTrace();
	   }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport_.addPropertyChangeListener(listener);
    }

    public boolean areEmailSettingsOK() {
        return areEmailSettingsOK_;
    }

    /**
     * Clears the status line, shows the settings dialog modally (setVisible blocks until it
     * closes), then copies its results into this panel.
     */
    void editSettingsButton__actionPerformed(ActionEvent e) {
        statusLabel_.setText(" ");
        EmailSettingsDialog settingsDialog = new EmailSettingsDialog(parent_,
            "Email Settings", true, fromAddress_, outgoingMailServer_,
            defaultToAddress_, defaultSubject_, defaultMessage_,
            areEmailSettingsOK_);
        settingsDialog.setLocationRelativeTo(this);
        settingsDialog.pack();
        settingsDialog.setVisible(true);

        // On OK, Send is enabled even if the dialog reports the settings as incomplete, and the
        // new from address is shown in the read-only From field.
        if(settingsDialog.getResult() == JOptionPane.OK_OPTION) {
            sendButton_.setEnabled(true);
            areEmailSettingsOK_ = settingsDialog.areEmailSettingsOK();
            outgoingMailServer_ = settingsDialog.getOutgoingMailServerName();
            fromAddress_ = settingsDialog.getFromAddress();
            fromTextField_.setEditable(true);
            fromTextField_.setText(fromAddress_);
            fromTextField_.setEditable(false);
            // The old and new values differ, so PropertyChangeSupport always delivers this event
            // to registered listeners.
            propertyChangeSupport_.firePropertyChange(
                PROPERTY_EMAIL_SETTINGS_CHANGED, false, true);
        }
        else {
            // On cancel the stored server and from address stay unchanged; only the settings flag
            // is taken over, and it alone decides whether Send is usable.
            areEmailSettingsOK_ = settingsDialog.areEmailSettingsOK();

            if(settingsDialog.areEmailSettingsOK())
                sendButton_.setEnabled(true);
            else {
                sendButton_.setEnabled(false);
                statusLabel_.setText("Please configure your email settings..."
                    );
                fromTextField_.setEditable(false);
            }
        }
    }

    /**
     *  This method takes a string that contains addresses separated with
     *  semicolons, tokenizes it and puts it into an Array of Strings
     *  @param value A string that contains addresses separated by a semicolon
     *  @return A list that contains all the addresses in the string field provided by the parameter value
     */
    private String[] getAddresses(String value) {
        // The length test runs before spaces are removed, so null, empty or one-character input
        // returns null, while "  " passes the test and yields an empty array.
        if((null != value) && (value.length() > 1 )) {
            value = value.replaceAll(" ", "");
            StringTokenizer tokenizer = new StringTokenizer(value, ";");
            //Vector to put the elements of the Stringtokenizer
            Vector helper = new Vector();
            while(tokenizer.hasMoreElements()) {
                String token = (String)tokenizer.nextElement();
                helper.add(token);
            }

            //Alright now we have a list of addresses
            // Re-put helper in an Array of strings and return it
            String[] retValue = new String[helper.size()];
            for(int i = 0; (i < helper.size()); i++)
                retValue[i] = (String)helper.elementAt(i);

            return (retValue);
        }
        // An empty CC field therefore reaches JavaMail as a null array rather than an empty one.
        return (null);
    }

    public String getFromAddress() {
        return fromAddress_;
    }

    public String getOutgoingMailServerName() {
        return outgoingMailServer_;
    }

	/**
	 * Builds the component tree, decides the initial Send state from the stored settings, fills
	 * the read-only fields, and creates the zip attachment; it must run after the constructor has
	 * stored its arguments.
	 */
	void jbInit() throws Exception {
        fromTextField_.setEditable(false);
        // The To address comes only from the default and cannot be edited here, while CC and
        // Subject stay editable.
        toTextField_.setText(defaultToAddress_);
        toTextField_.setEditable(false);
        ccTextField_.setEditable(true);
        subjectTextField_.setEditable(true);
        this.setLayout(borderLayout1);
        sendButton_.setMaximumSize(new Dimension(120, 27));
        sendButton_.setMinimumSize(new Dimension(120, 27));
        sendButton_.setText("Send");
        sendButton_.addActionListener(new AboutDialogEmailLogFilePanel_sendButton__actionAdapter(this));
        editSettingsButton_.setMaximumSize(new Dimension(120, 27));
        editSettingsButton_.setMinimumSize(new Dimension(120, 27));
        editSettingsButton_.setText("Edit Settings");
        editSettingsButton_.addActionListener(new AboutDialogEmailLogFilePanel_editSettingsButton__actionAdapter(this));
        messagePanel_.setLayout(borderLayout2);
        fromLabel_.setText("From:");
        addressPanel_.setLayout(gridBagLayout1);
        toLabel_.setText("To:");
        ccLabel_.setText("CC:");
        subjectLabel_.setText("Subject:");
        infoMessagePanel_.setLayout(borderLayout3);
        borderLayout3.setHgap(5);
        borderLayout3.setVgap(5);
        infoMessageTextArea_.setWrapStyleWord(true);
        // Any insert, removal or attribute change in the message text re-enables Send, including
        // after a successful send or a failed settings check disabled it.
        infoMessageTextArea_.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent dEvt) {
                sendButton_.setEnabled(true);
            }

            public void insertUpdate(DocumentEvent dEvt) {
                sendButton_.setEnabled(true);
            }

            public void removeUpdate(DocumentEvent dEvt) {
                sendButton_.setEnabled(true);
            }
        });
        toolbar_.setFloatable(false);
        statusLabel_.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabel_.setHorizontalTextPosition(SwingConstants.LEFT);
        statusLabel_.setText(" ");
        statusLinePanel_.setLayout(gridBagLayout2);
        attachementLabel_.setText("Attachement:");
        attachementTextField_.setEditable(false);
        this.add(toolbar_, BorderLayout.NORTH);
        toolbar_.add(sendButton_, null);
        toolbar_.add(editSettingsButton_, null);
        this.add(messagePanel_, BorderLayout.CENTER);
        messagePanel_.add(addressPanel_, BorderLayout.NORTH);
        messagePanel_.add(infoMessagePanel_, BorderLayout.CENTER);
        // Labels sit in column 0; the From, To, CC and Subject fields start at column 1 and span
        // four columns with horizontal fill.
        addressPanel_.add(fromLabel_, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 2), 0, 0));
        addressPanel_.add(toLabel_, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 2), 0, 0));
        addressPanel_.add(ccLabel_, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 2), 0, 0));
        addressPanel_.add(subjectLabel_, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 2), 0, 0));
        addressPanel_.add(fromTextField_, new GridBagConstraints(1, 0, 4, 1, 0.1, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 5), 0, 0));
        addressPanel_.add(toTextField_, new GridBagConstraints(1, 1, 4, 1, 0.1, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 5), 0, 0));
        addressPanel_.add(ccTextField_, new GridBagConstraints(1, 2, 4, 1, 0.1, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 5), 0, 0));
        addressPanel_.add(subjectTextField_, new GridBagConstraints(1, 3, 4, 1, 0.1, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 5), 0, 0));
        addressPanel_.add(attachementLabel_, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 2), 0, 0));
        // The attachment field starts at column 4 with width 1, unlike the other fields, which
        // start at column 1.
        addressPanel_.add(attachementTextField_, new GridBagConstraints(4, 4, 1, 1, 0.1, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 5), 0, 0));
        infoMessagePanel_.add(infoScrollPane_, BorderLayout.CENTER);
        messagePanel_.add(statusLinePanel_, BorderLayout.SOUTH);
        infoScrollPane_.getViewport().add(infoMessageTextArea_, null);
        statusLinePanel_.add(statusLabel_, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        //disable Send button if the FROM address or the mail server are missing
        if((null == this.fromAddress_) || (this.fromAddress_.length() < 1) ||
          (null == this.outgoingMailServer_) || (this.outgoingMailServer_.length() < 1))  {
            this.sendButton_.setEnabled(false);
            statusLabel_.setText("Please configure your email settings...");
        }

        //Set FROM address as editable to set the text and then un-editable
        this.fromTextField_.setEditable(true);
        this.fromTextField_.setText(fromAddress_);
        this.fromTextField_.setEditable(false);

        //zip the log files
        SimpleDateFormat nowFormat = new
            SimpleDateFormat("yyyy-MM-dd");
        try {
            javaZip_ = new JavaZip(logFileDirectory_ +
                "LogFiles" + nowFormat.format(new Date()) + ".zip");
            // The suffix filter limits which files of the directory JavaZip takes; the second
            // argument to zip is passed as true.
            javaZip_.setFilenameFilter(new JavaZipSuffixFilter(logFileSuffix_));
            javaZip_.zip(new File(logFileDirectory_), true);
        } catch(FileNotFoundException fileNotFoundExc) {
            // Both zip failures are only printed to standard output; construction continues to the
            // attachment field.
            System.out.println("fileNotFoundExc: " + fileNotFoundExc);
        } catch(IOException ioExc) {
            System.out.println("ioExc: " + ioExc);
        }

        this.attachementTextField_.setEditable(true);
        // The absolute path is shown for the user, while the send handler attaches getPath of the
        // same file.
        this.attachementTextField_.setText(javaZip_.getFile().getAbsolutePath());
        this.attachementTextField_.setEditable(false);
	}

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport_.removePropertyChangeListener(listener);
    }

    /**
     * Asks for confirmation when the subject is empty, then builds a JavaMail from the stored
     * server and the field contents, attaches the zip and sends, showing success or the failure
     * reason. The status line is blank again when the handler returns.
     */
    void sendButton__actionPerformed(ActionEvent e) {
        boolean tryToSendMessage = true;

        if(subjectTextField_.getText().length() < 1) {
            statusLabel_.setText("Warning");
            int result = JOptionPane.showConfirmDialog(this,
                "No subject is provided in your message!\nWould you like to go on?",
                "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // Any answer other than Yes, including closing the dialog, cancels the send.
            if(result == JOptionPane.YES_OPTION) {
                tryToSendMessage = true;
            }
            else {
                tryToSendMessage = false;
            }
        }

        if(tryToSendMessage) {
            statusLabel_.setText("Sending Message...");
            statusLabel_.repaint();

            try {
                // To and CC go through getAddresses, so a blank CC becomes null and a To of one
                // character or less does as well.
                JavaMail sendMail = new JavaMail(outgoingMailServer_,
                    fromTextField_.getText(), getAddresses(toTextField_.getText()),
                    getAddresses(ccTextField_.getText()));

                sendMail.setAttachments(new String[] {javaZip_.getFile().getPath()});

                // sendMessage reports failure by returning false; the reason is then read from
                // getException for the error dialog.
                if(sendMail.sendMessage(subjectTextField_.getText(), infoMessageTextArea_.getText())) {
                    statusLabel_.setText("Success");
                    JOptionPane.showMessageDialog(this, "Message successfully sent!",
                        "Info", JOptionPane.INFORMATION_MESSAGE);
                    // Disabling Send after success blocks a duplicate send until the message text
                    // is edited again, which the document listener turns back on.
                    sendButton_.setEnabled(false);
                }
                else {
                    showError("Error sending e-mail\n\n" + sendMail.getException());
                }
            }
            catch(NullPointerException nullPointerExc) {
                // JavaMail's NullPointerException is mapped by its exact message to one of three
                // dialogs; any other message shows no dialog.
                if(nullPointerExc.getMessage().equals("No from-address provided!")) {
                    showError("No FROM address provided! Unable to send message!");
                }

                if(nullPointerExc.getMessage().equals("No server-address provided!")) {
                    showError("No SERVER address provided! Unable to send message!");
                }

                if(nullPointerExc.getMessage().equals("No to-address provided!")) {
                    showError("No TO address provided! Unable to send message!");
                }
            }
            catch(AddressException addExc) {
                showError("Error sending e-mail\n\n" + addExc);
            }
            catch(MessagingException messagingExc) {
                showError("Error sending e-mail\n\n" + messagingExc);
            }
        }

        // Reached on every path, so the status line is blank again after a send, a cancel or an
        // error.
        statusLabel_.setText(" ");
    }

    /**
     * Marks the status line as Error while the modal dialog is open and clears it once the dialog
     * is dismissed.
     */
    private void showError(String message) {
        statusLabel_.setText("Error");
        JOptionPane.showMessageDialog(this, message, "Error",
            JOptionPane.ERROR_MESSAGE);
        statusLabel_.setText(" ");
    }
}
