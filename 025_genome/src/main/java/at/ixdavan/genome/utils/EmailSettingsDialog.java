/*
 * Lets the user enter a sender address and outgoing mail server, then checks them by mailing a
 * time-based key to that same address and asking the user to type it back. The check button copies
 * the text fields into the fields, sendEmail builds a JavaMail object and sends the key, and a
 * matching key sets emailSettingsOK_, enables OK and fires PROPERTY_EMAIL_SETTINGS_OK to
 * registered listeners. OK saves the values through an AboutDialogSettings object only when
 * emailSettingsOK_ is true. Callers read getResult and the getters after the dialog is hidden.
 */
package at.ixdavan.genome.utils;

import at.ixdavan.genome.utils.javamail.JavaMail;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EmailSettingsDialog extends JDialog {

  /**
   * Name of the event fired at the end of every check, with the previous and the new value of
   * emailSettingsOK_ as old and new values.
   */
  public final static String PROPERTY_EMAIL_SETTINGS_OK = "Email Settings OK";
  /**
   * Within this dialog, only the panel listener uses this name, and it disables OK when it sees
   * it.
   */
  public final static String PROPERTY_EMAIL_SETTINGS_CHANGING = "PROPERTY_EMAIL_SETTINGS_CHANGING";

  /**
   * result_ starts at 1, which equals CANCEL_OPTION, so closing the dialog any way other than OK
   * reports a cancel.
   */
  public final static int OK_OPTION = 0;
  public final static int CANCEL_OPTION = 1;

  /**
   * defaultSubject_ is stored, but the check mail uses its own fixed subject.
   */
  private String defaultSubject_ = "";
  /**
   * Placed before the key line in the body of the check mail.
   */
  private String defaultMessage_ = "";

  // setting
  private String fromAddress_ = "";
  private String outgoingMailServer_ = "";
  /**
   * Has no text field here; it is passed from the constructor to the saved settings.
   */
  private String toAddress_ = "";

  private int result_ = 1;
  /**
   * Set by the constructor and read by jbInit to decide whether OK starts enabled. It is separate
   * from emailSettingsOK_, which is what areEmailSettingsOK() returns.
   */
  private boolean areEmailSettingsOK_ = false;
  /**
   * Gets the constructor values at once and gets them again, then saveSettings, when OK is pressed
   * with verified settings.
   */
  private AboutDialogSettings emailSettings = new AboutDialogSettings();

  JPanel mainPanel_ = new JPanel();

  GridBagLayout gridBagLayout = new GridBagLayout();
  JButton cancelButton_ = new JButton();
  JLabel emailAddressLabel_ = new JLabel();
  JLabel outgoingMailServerLabel_ = new JLabel();
  JButton checkButton_ = new JButton();
  JButton okButton_ = new JButton();
  JTextField emailTextField_ = new JTextField();
  JTextField outgoingMailServerTextField_ = new JTextField();

  /**
   * Holds the JavaMail object from the latest send. The error message reads its exception when
   * sendEmail caught none itself.
   */
  private JavaMail sendMail;
  private Exception sendException_ = null;
  /**
   * The start value is never mailed, because sendEmail sets a fresh key before each send.
   */
  private String uniqueKey_ = "" + System.currentTimeMillis();
  private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
  /**
   * Starts false whatever the constructor was told. Only a matching key or setEmailSettingsOK sets
   * it true.
   */
  boolean emailSettingsOK_ = false;

  public EmailSettingsDialog()
  {
    // No owner frame, not modal, all strings empty and OK disabled.
    this(null, "", false, "", "", "", "", "", false);
  }

  /**
   * The fields are assigned before jbInit because jbInit copies the sender and server into the
   * text fields and takes OK's enabled state from areEmailSettingsOK_. An exception during layout
   * is only printed, and the dialog is still returned.
   */
  public EmailSettingsDialog(Frame parent, String title, boolean modal, String fromAddress, String outgoingMailServer,
                       String toAddress, String defaultSubject, String defaultMessage, boolean areEmailSettingsOK)
  {
    super(parent, title, modal);
    defaultSubject_ = defaultSubject;
    defaultMessage_ = defaultMessage;

    fromAddress_ = fromAddress;
    outgoingMailServer_ = outgoingMailServer;
    toAddress_ = toAddress;
    areEmailSettingsOK_ = areEmailSettingsOK;

    emailSettings.setEmailSettings(fromAddress, outgoingMailServer, toAddress_);
    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Listeners added here receive the PROPERTY_EMAIL_SETTINGS_OK events that the check button
   * fires.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  public boolean areEmailSettingsOK()
  {
    return emailSettingsOK_;
  }

  /**
   * Values that an earlier check copied from the text fields stay in fromAddress_ and
   * outgoingMailServer_, so the getters return them even after cancel.
   */
  void cancelButton__actionPerformed(ActionEvent e)
  {
    this.areEmailSettingsOK_ = areEmailSettingsOK();
    result_ = CANCEL_OPTION;
    this.setVisible(false);
  }

  /**
   * Runs the whole check: send the key, ask for it, and allow one retry after a wrong entry. Every
   * path ends by firing the event with the old and new flag.
   */
  void checkButton__actionPerformed(ActionEvent e)
  {
    boolean oldEmailSettings = emailSettingsOK_;
    // sendEmail reads the fields, not the text fields, so the entries must be copied in first.
    fromAddress_ = emailTextField_.getText();
    outgoingMailServer_ = outgoingMailServerTextField_.getText();
    // send an email with a unique key to the entered address
    if (sendEmail())
    {
      // ask if the email got received
      JOptionPane.showMessageDialog(this, "An email with your current settings has been sent to " +
                                    "your email address!\nPlease check your email account and see " +
                                    "if you have received the email!", "Information",
                                    JOptionPane.INFORMATION_MESSAGE);
      // ask for the uniquekey
      String enteredUniqueKey = JOptionPane.showInputDialog(this, "Please enter the unique key " +
                                                            "which was sent to you by email",
                                                            "Enter key",
                                                            JOptionPane.QUESTION_MESSAGE);

      // showInputDialog returns null when the user cancels, and equals(null) is false, so
      // cancelling takes the wrong-key path.
      if (uniqueKey_.equals(enteredUniqueKey))
      {
        emailSettingsOK_ = true;
        JOptionPane.showMessageDialog(this, "Your email settings are properly configured!",
                                      "Information", JOptionPane.INFORMATION_MESSAGE);
        okButton_.setEnabled(areEmailSettingsOK());
      }
      else
      {
        // should the key be checked again
        int result = JOptionPane.showConfirmDialog(this, "The key you entered is wrong!\nWould you like to " +
                                          "try it again?", "Error", JOptionPane.YES_NO_OPTION,
                                          JOptionPane.ERROR_MESSAGE);

        // There is one retry only. A second wrong key leaves emailSettingsOK_ as it was before
        // this check and shows no further message.
        if (result == JOptionPane.YES_OPTION)
        {
          enteredUniqueKey = JOptionPane.showInputDialog(this, "Please enter the unique key " +
                                                "which was sent to you by email",
                                                "Enter key",
                                                JOptionPane.QUESTION_MESSAGE);
          if (uniqueKey_.equals(enteredUniqueKey))
          {
            emailSettingsOK_ = true;
            JOptionPane.showMessageDialog(this, "Your email settings are properly configured!",
                                          "Information", JOptionPane.INFORMATION_MESSAGE);
            okButton_.setEnabled(areEmailSettingsOK());
          }
        }
        else
        {
          // Declining the retry marks the settings as not verified, even if an earlier check had
          // passed.
          emailSettingsOK_ = false;
          JOptionPane.showMessageDialog(this, "Please check the settings and try it again!",
                                        "Information", JOptionPane.INFORMATION_MESSAGE);
        }

      }
    }
    // sending failed
    else
    {
      emailSettingsOK_ = false;
      // Reached only when sendEmail returned false. The text comes from the exception caught while
      // sending or, failing that, from the one held by the JavaMail object.
      JOptionPane.showMessageDialog(this, "There seems to be a problem with your email settings, please check them!\n" +
                                    "Reason is the following error:\n" +
                                    (sendException_ != null ? sendException_.getMessage()
                                                            : sendMail.getException().getMessage()),
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
    }
    // PropertyChangeSupport skips the event when old and new are equal. For example, a successful
    // check after an earlier success (true to true) notifies no one.
    propertyChangeSupport.firePropertyChange(PROPERTY_EMAIL_SETTINGS_OK, oldEmailSettings, emailSettingsOK_);
  }


  private String[] getAddresses(String value)
  {
    // Null, empty or one-character input returns null instead of an array.
    if (value != null && value.length() > 1)
    {
      value = value.replaceAll(" ", "");

      StringTokenizer tokenizer = new StringTokenizer(value, ";");

      Vector helper = new Vector();
      String token;

      while (tokenizer.hasMoreElements())
      {
        token = (String)tokenizer.nextElement();
        helper.add(token);
      }

      String[] retValue = new String[helper.size()];

      for (int i = 0; i < helper.size(); i++)
        retValue[i] = (String)helper.elementAt(i);

      return retValue;
    }
    else
    {
      // something is wrong
      return null;
    }
  }

  public String getFromAddress()
  {
    return fromAddress_;
  }

  public String getOutgoingMailServerName()
  {
    return outgoingMailServer_;
  }

  /**
   * OK_OPTION only after OK was pressed. Otherwise CANCEL_OPTION, the starting value.
   */
  public int getResult()
  {
    return this.result_;

  }

  public String getToAddress()
  {
    return toAddress_;
  }

  /**
   * Builds a three-row grid. Row 0 holds the address label and field, row 1 the server label and
   * field, and row 2 the buttons.
   */
  void jbInit() throws Exception
  {

    mainPanel_.setLayout(gridBagLayout);



    emailAddressLabel_.setText("Your email address:");
    outgoingMailServerLabel_.setText("Outgoing mail server:");

    emailTextField_.setMinimumSize(new Dimension(300, 21));
    emailTextField_.setPreferredSize(new Dimension(300, 21));
    outgoingMailServerTextField_.setMinimumSize(new Dimension(300, 21));
    outgoingMailServerTextField_.setPreferredSize(new Dimension(300, 21));
    checkButton_.setText("Check Settings");
    checkButton_.setMaximumSize(new Dimension(120, 27));
    checkButton_.setMinimumSize(new Dimension(120, 27));
    checkButton_.setPreferredSize(new Dimension(120, 27));
    checkButton_.addActionListener(new
      EmailSettingsDialog_checkButton__actionAdapter(this));
    cancelButton_.setMnemonic('C');
    cancelButton_.setMaximumSize(new Dimension(73, 27));
    cancelButton_.setMinimumSize(new Dimension(73, 27));
    cancelButton_.setPreferredSize(new Dimension(73, 27));
    cancelButton_.setText("Cancel");
    cancelButton_.addActionListener(new
      EmailSettingsDialog_cancelButton__actionAdapter(this));
    // The first enabled state comes from the constructor flag, not from emailSettingsOK_.
    okButton_.setEnabled(areEmailSettingsOK_);
    okButton_.setMaximumSize(new Dimension(73, 27));
    okButton_.setMinimumSize(new Dimension(73, 27));
    okButton_.setPreferredSize(new Dimension(73, 27));
    okButton_.setMnemonic('O');
    okButton_.setText("OK");
    okButton_.addActionListener(new EmailSettingsDialog_okButton__actionAdapter(this));
    mainPanel_.setMinimumSize(new Dimension(432, 150));
    // Each text field spans grid columns 1 to 3. OK spans columns 0 and 1, anchored east, so it
    // sits next to Check in column 2 and Cancel in column 3.
    mainPanel_.add(outgoingMailServerLabel_, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel_.add(outgoingMailServerTextField_, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel_.add(emailAddressLabel_, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel_.add(emailTextField_, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel_.add(okButton_, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 5, 5, 5), 0, 0));
    mainPanel_.add(checkButton_, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 30, 5, 30), 0, 0));
    mainPanel_.add(cancelButton_, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 5, 5, 5), 0, 0));

    // Fills the fields with the values given to the constructor, which is why the constructor sets
    // them before calling this method.
    this.emailTextField_.setText(fromAddress_);
    this.outgoingMailServerTextField_.setText(outgoingMailServer_);


    // Registered on mainPanel_, so it reacts only to property events that mainPanel_ itself
    // reports. Events fired through the dialog's propertyChangeSupport go to the listeners added
    // with addPropertyChangeListener.
    mainPanel_.addPropertyChangeListener(new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent pEvt)
      {
        if (pEvt.getPropertyName().equals(PROPERTY_EMAIL_SETTINGS_OK))
        {
          okButton_.setEnabled(areEmailSettingsOK());
          // Keeps the constructor-style flag in step with the verified flag whenever the OK event
          // reaches the panel.
          areEmailSettingsOK_ = areEmailSettingsOK();
        }
        if (pEvt.getPropertyName().equals(EmailSettingsDialog.PROPERTY_EMAIL_SETTINGS_CHANGING))
        {
          okButton_.setEnabled(false);

        }

      }
    });

      mainPanel_.setPreferredSize(new Dimension(432, 150));
      this.getContentPane().add(mainPanel_);

    }

  /**
   * Saving happens only when emailSettingsOK_ is true, but the result is set to OK_OPTION in
   * either case.
   */
  void okButton__actionPerformed(ActionEvent e)
  {
    this.areEmailSettingsOK_ = areEmailSettingsOK();
    if (areEmailSettingsOK())
    {
      fromAddress_ = getFromAddress();
      outgoingMailServer_ = getOutgoingMailServerName();
      toAddress_ = getToAddress();
      // The settings object gets the current values before saveSettings is called, so it saves
      // what the dialog now holds.
      emailSettings.setEmailSettings(fromAddress_, outgoingMailServer_, toAddress_);
      emailSettings.saveSettings();
    }

    result_ = OK_OPTION;
    setVisible(false);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Sends the check mail to the sender address itself and returns whether sending succeeded. A
   * null-pointer, address or messaging exception is kept in sendException_ for the error message,
   * and false is returned.
   */
  private boolean sendEmail()
  {

    String checkEmailSubject_ = "ZeptoVIEW check email key!";

    // A new key is made for every mail, so a key from an earlier mail no longer matches.
    uniqueKey_ = "" + System.currentTimeMillis();
    // Cleared so that the error message cannot show an exception from an earlier attempt.
    sendException_ = null;

    String message = defaultMessage_ + "\n\n" + "Your unique Key: " + uniqueKey_;


    try
    {
      // The recipients come from getAddresses on the sender address. That is null when the address
      // has fewer than two characters.
      sendMail = new JavaMail(outgoingMailServer_, fromAddress_,
                              this.getAddresses(fromAddress_));
      if (!this.sendMail.sendMessage(checkEmailSubject_, message))
      {
       return false;
      }
      else
      {
        return true;
      }
    }
    catch (NullPointerException nullPointerExc)
    {
      sendException_ = nullPointerExc;
      return false;
    }
    catch (AddressException addExc)
    {
      sendException_ = addExc;
      return false;
    }
    catch (MessagingException messagingExc)
    {
      sendException_ = messagingExc;
      return false;
    }
  }

  /**
   * Only sets the flag. It does not change the OK button and fires no event.
   */
  public void setEmailSettingsOK(boolean value)
  {
    emailSettingsOK_ = value;
  }

  public void setFromAddress(String fromAddress)
  {
    fromAddress_ = fromAddress;
  }

  public void setOutgoingMailServer(String serverName)
  {
    outgoingMailServer_ = serverName;
  }
}
