/*
 * Builds a tabbed About dialog that always shows an info tab and a system information tab, and
 * adds log file and email log file tabs only when the constructor flags ask for them. The
 * constructor stores its arguments in fields, then jbInit sizes the dialog, fills a missing sender
 * and mail server from saved AboutDialogSettings, creates the panels and wires the buttons and the
 * window listener. Email setting changes from the email panel are copied into this dialog's fields
 * and passed on to listeners registered here. The OK button, Enter and Escape dispose the dialog
 * and delete "Log*.zip" files, while closing the window deletes them from the log directory.
 */
package at.ixdavan.genome.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Definition of an "About" dialog with a Info-Panel, a System Info-Panel, a Log-File Panel 
 * and an E-Mail Log-File Panel.
 */
public class AboutDialog
    extends EnhancedDialog {

  
  
  /**
   * Used in both directions: the email panel's events are matched against this name, and this
   * dialog fires it again to its own listeners.
   */
  public static final String PROPERTY_EMAIL_SETTINGS_CHANGED =
  		"PROPERTY_EMAIL_SETTINGS_CHANGED";
  String[][] additionalProperties_; 
  private boolean areEmailSettingsOK_;
  BorderLayout borderLayout1_ = new BorderLayout();
  JPanel buttonPanel_ = new JPanel();
  String currentLogFile_;
  private String defaultMessage_;
  private String defaultSubject_;
  private String defaultToAddress_;
  JButton deleteLogFilesButton_ = new JButton();
  AboutDialogEmailLogFilePanel emailLogFilePanel_;
  JButton forceGCButton_ = new JButton();
  private String fromAddress_;
  ImageIcon image_;
  AboutDialogInfoPanel infoPanel_;
  boolean isEmailLogFileEnabled_;
  boolean isLogFileEnabled_;
  private JUProxy juprox_ = new JUProxy();
  String logFileDirectory_;
  AboutDialogLogFilePanel logFilePanel_;
  String logFileSuffix_;
  JPanel mainPanel_ = new JPanel();
  JButton okButton_ = new JButton();
  private String outgoingMailServer_;
  Frame parent_;
  private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
  /**
   * Loaded once, when the class initialises, from a fixed en_US bundle name, so every label comes
   * from that bundle whatever the default locale is.
   */
  static ResourceBundle res = ResourceBundle.getBundle("at.ixdavan.genome.utils.AboutDialogRes_en_US");
  AboutDialogSystemInformationPanel systemInfoPanel_;
  JTabbedPane tabbedPane_ = new JTabbedPane();

  private AboutDialog() {
    this(null, "", false, null, null, true, null, null, null, false, null, null, null, null, null, false);
  }

  /**
   * logFileSuffix is dereferenced directly and fromAddress is compared inside jbInit, so both must
   * be non-null; any exception from jbInit is only printed, which can leave the dialog partly
   * built.
   */
  public AboutDialog(Frame parent, String title, boolean modal, ImageIcon image,
                     String[][] additionalProperties,
                     boolean logFilesEnabled, String currentLogFile, String logFileDirectory,
                     String logFileSuffix, boolean emailLogFilesEnabled, String fromAddress,
                     String outgoingMailServer, String defaultSubject, String defaultMessage,
                     String defaultToAddress, boolean areEmailSettingsOK) {
    super(parent, title, modal);
    parent_ = parent;
    image_ = image;
    
    additionalProperties_ = additionalProperties;
    isLogFileEnabled_ = logFilesEnabled;
    currentLogFile_ = currentLogFile;
    logFileDirectory_ = logFileDirectory;
    
    logFileSuffix_ = logFileSuffix;
    
    // Makes the suffix start with a dot, so "log" becomes ".log" and ".log" is kept; the delete
    // button then matches "app.log" but not "backlog".
    if (!logFileSuffix.startsWith("."))
    	logFileSuffix_ = "." +logFileSuffix_;
    
    isEmailLogFileEnabled_ = emailLogFilesEnabled;
    fromAddress_ = fromAddress;
    outgoingMailServer_ = outgoingMailServer;
    defaultSubject_ = defaultSubject;
    defaultMessage_ = defaultMessage;
    defaultToAddress_ = defaultToAddress;
    areEmailSettingsOK_ = areEmailSettingsOK;

    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
   
  }

  public void addPropertyChangeListener(PropertyChangeListener changeListener) {
    propertyChangeSupport.addPropertyChangeListener(changeListener);
  }

  /**
   * Scans the log directory's own entries and deletes those whose lowercased path ends with the
   * suffix. A delete that returns false is simply not counted; only an exception marks the run as
   * failed. Nothing happens when the directory or the suffix is null.
   */
  void deleteLogFilesButton__actionPerformed(ActionEvent e) {
    if (logFileDirectory_ != null && logFileSuffix_ != null) {
      File dir = new File(logFileDirectory_);
      File[] files = dir.listFiles();
      int nrOfDeletedLogFiles = 0;
      boolean errorFree = true;
      for (int i = 0; i < files.length; i++) {
        if (files[i].getAbsolutePath().toLowerCase().endsWith(logFileSuffix_)) {
        	try {
	          if (files[i].delete()  ) {
	            nrOfDeletedLogFiles++;
	          }
          }
        	catch (Exception exc) {
        		errorFree = false; 
        		exc.printStackTrace();
         }
        }
        
      }
      // Exactly one message is shown: the count, a "nothing to delete" notice, or an error once
      // any exception occurred, even if other files were deleted.
      if (errorFree) {
        if (nrOfDeletedLogFiles > 0) {
          // The count is placed directly before the localized text, so 3 deletions give "3"
          // followed by the bundle's message.
          JOptionPane.
              showMessageDialog( this,
                                "" + nrOfDeletedLogFiles + res.getString("information.message.text"),
                                res.getString("information.message.title"),
                                JOptionPane.INFORMATION_MESSAGE);
        }
        else {
          JOptionPane.showMessageDialog( this,
                                        res.getString("nofiletodelete.message.text"),
                                        res.getString("information.message.title"),
                                        JOptionPane.INFORMATION_MESSAGE);

        }
      }
      else {
        JOptionPane.showMessageDialog( this,
                                      res.getString("error.message.text"),
                                      res.getString("error.message.title"),
                                      JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  
  /**
   * 
   * Deletes the log zip files in the log file directory.
   *
   */
	final void deleteZipFile() {
		DeleteFiles td = new DeleteFiles();
	   	td.delete(logFileDirectory_, "Log*.zip");
	}
  void forceGCButton__actionPerformed(ActionEvent e) {
    // Only a request to the JVM; the collector may not run right away.
    System.gc();
  }

  public String[][] getAdditionalProperties() {
    return additionalProperties_;
  }

  /**
   * Reads the live value from the email panel, so edits made in that tab are returned; without the
   * email tab the result is an empty string, not the constructor argument.
   */
  public String getDefaultFromAddress() {
    String fromAddress = "";
    if (emailLogFilePanel_ != null) {
      fromAddress = emailLogFilePanel_.getFromAddress();
    }
    return fromAddress;
  }

  /**
   * Like the sender address, this is empty when the email tab is disabled.
   */
  public String getDefaultOutgoingMailServer() {
    String outgoingMailServer = "";
    if (emailLogFilePanel_ != null) {
      outgoingMailServer = emailLogFilePanel_.getOutgoingMailServerName();
    }
    return outgoingMailServer;
  }

  void jbInit() throws Exception {
    if (image_ != null) {
      // The dialog is made 10 pixels wider and 100 taller than the image, e.g. a 400x300 image
      // gives a 410x400 dialog.
      setSize(new Dimension(image_.getIconWidth() + 10, image_.getIconHeight() + 100));
    }
    else {
      setSize(500, 450);
    }
    
    AboutDialogSettings aboutSettings = new AboutDialogSettings();
    aboutSettings.loadSettings();
    // Saved settings are applied only when no sender was given, and then the mail server is
    // replaced too, even if one was passed in. This must come before the email panel is created,
    // which receives these values.
    if (fromAddress_.equals("")) {
    	fromAddress_ = aboutSettings.getFromAddress();
    	outgoingMailServer_ = aboutSettings.getOutgoingMailServer();
    }
    
    infoPanel_ = new AboutDialogInfoPanel(image_);
    systemInfoPanel_ = new AboutDialogSystemInformationPanel(additionalProperties_);
    if (isLogFileEnabled_) {
      logFilePanel_ = new AboutDialogLogFilePanel(currentLogFile_);
    }
    if (isEmailLogFileEnabled_) {
      emailLogFilePanel_ = new AboutDialogEmailLogFilePanel(parent_,
          logFileDirectory_, logFileSuffix_, fromAddress_, outgoingMailServer_,
          defaultSubject_, defaultMessage_, defaultToAddress_, areEmailSettingsOK_);    	
      // Keeps this dialog's copies of the sender, server and settings flag in step with the panel
      // before telling outside listeners.
      emailLogFilePanel_.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
          if (evt.getPropertyName().equals(PROPERTY_EMAIL_SETTINGS_CHANGED)) {
            outgoingMailServer_ = emailLogFilePanel_.getOutgoingMailServerName();
            fromAddress_ = emailLogFilePanel_.getFromAddress();
            areEmailSettingsOK_ = emailLogFilePanel_.areEmailSettingsOK();
            // The old and new values always differ, so PropertyChangeSupport delivers the event
            // every time instead of suppressing it.
            propertyChangeSupport.firePropertyChange(PROPERTY_EMAIL_SETTINGS_CHANGED, false, true);
          }
        }
      });
     
    }
    
    mainPanel_.setLayout(borderLayout1_);
    
    okButton_.setToolTipText(res.getString("okButton.tooltip"));
    okButton_.setMnemonic('O');
    okButton_.setText(res.getString("okButton"));
    okButton_.addActionListener(new AboutDialog_okButton__actionAdapter(this));
    forceGCButton_.setToolTipText(res.getString("forceGCButton.tooltip"));
    forceGCButton_.setMnemonic('F');
    forceGCButton_.setText(res.getString("forceGCButton"));
    forceGCButton_.addActionListener(new AboutDialog_forceGCButton__actionAdapter(this));
    deleteLogFilesButton_.setToolTipText(res.getString("deleteLogFilesButton.tooltip"));
    deleteLogFilesButton_.setMnemonic('D');
    deleteLogFilesButton_.setText(res.getString("deleteLogFilesButton"));
    deleteLogFilesButton_.
        addActionListener(new AboutDialog_deleteLogFilesButton__actionAdapter(this));
    getContentPane().add(mainPanel_);
    tabbedPane_.add(res.getString("infoTab"), infoPanel_);
    tabbedPane_.add(res.getString("systemInfoTab"), systemInfoPanel_);
    // The optional panels are added only under the same flags that created them, so their fields
    // are never added while still null.
    if (isLogFileEnabled_) {
      tabbedPane_.add(res.getString("logFileTab"), logFilePanel_);
    }
    if (isEmailLogFileEnabled_) {
      tabbedPane_.add(res.getString("emailLogFileTab"), emailLogFilePanel_);
    }
    mainPanel_.add(tabbedPane_, BorderLayout.CENTER);
    mainPanel_.add(buttonPanel_, BorderLayout.SOUTH);
    buttonPanel_.add(okButton_,null);
    buttonPanel_.add(forceGCButton_,null);
    // Log deletion is offered only when the log file tab is enabled.
    if (isLogFileEnabled_) {
      buttonPanel_.add(deleteLogFilesButton_,null);    	 
    }
     	 
    // Closing through the window frame cleans up the zip files in the log directory rather than in
    // the folder used by the OK button.
    WindowListener windowListenerAbout = new WindowAdapter() {

    	public void windowClosing(WindowEvent e) {

             	deleteZipFile();
    		
    	}
     	};
    
     	addWindowListener(windowListenerAbout);

  }

  void okButton__actionPerformed(ActionEvent e) {

    // The dialog is released first and the zip deletion runs afterwards.
    this.dispose();
    // When the dialog is closed, the log zip files in the application data folder (CSIDL 26) are deleted
    DeleteFiles td = new DeleteFiles();
  	td.delete(juprox_.getSHFolderPath(26), "Log*.zip");
    
  }

  /**
   * Enter and Escape both behave exactly like pressing OK.
   */
  public void performEnterAction(KeyEvent e) {
    this.okButton__actionPerformed(null);
  }

  public void performEscapeAction(KeyEvent e) {
    this.okButton__actionPerformed(null);
  }

  public void removePropertyChangeListener(PropertyChangeListener changeListener) {
    propertyChangeSupport.removePropertyChangeListener(changeListener);
  }
}
