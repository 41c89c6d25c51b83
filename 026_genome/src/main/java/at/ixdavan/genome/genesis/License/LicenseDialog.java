/*
 * Shows license details in a modal Swing dialog and reports whether the user kept the license or
 * asked to re-license. The serial number, host ID, owner and type sit in read-only fields, and the
 * licensed modules appear as a monospaced text table. A caller fills these through the setters and
 * setModules, then calls showCentered, which blocks until the dialog is hidden because the dialog
 * is modal, and afterwards reads isAccepted. Captions come from the LicenseHandler resource
 * bundle. The accepted flag is reset to true on each show and cleared only by the re-license
 * button, so OK, Escape and closing the window all leave it true.
 */
package at.ixdavan.genome.genesis.License;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class LicenseDialog  extends JDialog
{
  /**
   * Result read by isAccepted; becomes false only in onRelicense, and showCentered resets it
   * before every display.
   */
  boolean accepted = true;
  boolean opened   = true;
  ActionListener escapeListener;

  public LicenseDialog(Frame frame)
  {
    // The true argument makes the dialog modal, which is what lets showCentered block until a
    // button, Escape or the close box hides it.
    super(frame, true);
    //{{INIT_CONTROLS
    setVisible(false);
    getContentPane().setLayout(new BorderLayout(0,0));
    setSize(400,360);
    buttonPanel.setLayout(new GridBagLayout());
    getContentPane().add("South",buttonPanel);
    okButton.setText("OK");
    okButton.setActionCommand("Register Application");
    buttonPanel.add(okButton, new GridBagConstraintsD(0, 0, 1, 1, 1, 1, 10, 1, new Insets(16, 16, 16, 16), 0, 0));
    relicenseButton.setText("Re-license Application");
    relicenseButton.setActionCommand("Cancel");
    buttonPanel.add(relicenseButton, new GridBagConstraintsD(1, 0, 1, 1, 1, 1, 10, 1, new Insets(16, 0, 16, 16), 0, 0));
    headerPanel.setLayout(new GridBagLayout());
    getContentPane().add("North",headerPanel);
    titleLabel.setText("   License");
    titleLabel.setForeground(Color.black);
    // If the icon resource cannot be loaded, the exception is swallowed and the title label simply
    // has no icon.
    try
    {
      titleLabel.setIcon(new ImageIcon(getClass().getResource("appIcon.gif")));
    }
    catch(Exception e) {}
    // The header, the form and the button panels each get their own GridBagLayout, with cells
    // placed through GridBagConstraintsD objects; the content panel stacks the form above the
    // module table.
    headerPanel.add(titleLabel, new GridBagConstraintsD(0, 0, 1, 1, 1, 1, 10, 1, new Insets(16, 16, 8, 16), 0, 0));
    titleLabel.setFont(new Font("Dialog", Font.BOLD, 24));
    contentPanel.setLayout(new BorderLayout(0,0));
    getContentPane().add("Center",contentPanel);
    formPanel.setLayout(new GridBagLayout());
    contentPanel.add("North",formPanel);
    serialLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    serialLabel.setText("Serial Number:");
    formPanel.add(serialLabel, new GridBagConstraintsD(0, 0, 1, 1, 0, 0, 10, 2, new Insets(6, 16, 0, 8), 8, 0));
    serialField.setRequestFocusEnabled(false);
    serialField.setText("cq0037");
    serialField.setEditable(false);
    formPanel.add(serialField, new GridBagConstraintsD(1, 0, 1, 1, 1, 1, 17, 2, new Insets(6, 0, 0, 8), 12, 4));
    serialField.setFont(new Font("Dialog", Font.PLAIN, 12));
    hostIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    hostIdLabel.setText("Host ID:");
    formPanel.add(hostIdLabel, new GridBagConstraintsD(2, 0, 1, 1, 0, 0, 10, 2, new Insets(6, 16, 0, 8), 12, 0));
    hostIdField.setRequestFocusEnabled(false);
    hostIdField.setText("PR2315");
    hostIdField.setEditable(false);
    formPanel.add(hostIdField, new GridBagConstraintsD(3, 0, 1, 1, 1, 1, 10, 2, new Insets(6, 0, 0, 16), 12, 4));
    hostIdField.setFont(new Font("Dialog", Font.PLAIN, 12));
    ownerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    ownerLabel.setText("License Owner:");
    formPanel.add(ownerLabel, new GridBagConstraintsD(0, 1, 1, 1, 0, 0, 10, 2, new Insets(6, 16, 0, 8), 8, 0));
    ownerField.setRequestFocusEnabled(false);
    ownerField.setText("ACME Inc.");
    ownerField.setEditable(false);
    formPanel.add(ownerField, new GridBagConstraintsD(1, 1, 3, 1, 1, 1, 10, 2, new Insets(6, 0, 0, 16), 12, 4));
    ownerField.setFont(new Font("Dialog", Font.PLAIN, 12));
    typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    typeLabel.setText("License Type:");
    formPanel.add(typeLabel, new GridBagConstraintsD(0, 2, 1, 1, 0, 0, 10, 2, new Insets(6, 16, 16, 8), 8, 0));
    typeField.setRequestFocusEnabled(false);
    typeField.setText("Network License for 5 Users");
    typeField.setEditable(false);
    formPanel.add(typeField, new GridBagConstraintsD(1, 2, 3, 1, 1, 1, 10, 2, new Insets(6, 0, 16, 16), 12, 4));
    typeField.setFont(new Font("Dialog", Font.PLAIN, 12));
    //}}
    modulePanel.setLayout(new GridBagLayout());
    contentPanel.add("Center",modulePanel);
    //{{INIT_CONTROLS
    columnHeader.setRequestFocusEnabled(false);
    // This column header is replaced by setModules, which builds one aligned to the actual module
    // and mode widths.
    columnHeader.setText(" Module                Licensed   Expires");
    columnHeader.setEditable(false);
    modulePanel.add(columnHeader, new GridBagConstraintsD(0, 0, 1, 1, 0, 0, 10, 2, new Insets(0, 16, 0, 16), 0, 4));
    columnHeader.setBackground(Color.gray);
    columnHeader.setForeground(Color.white);
    columnHeader.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
    scrollPane.setRequestFocusEnabled(false);
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setOpaque(true);
    scrollPane.setDoubleBuffered(true);
    modulePanel.add(scrollPane, new GridBagConstraintsD(0, 1, 1, 1, 1, 1, 10, 1, new Insets(0, 16, 0, 16), 0, 0));
    moduleArea.setRows(6);
    moduleArea.setRequestFocusEnabled(false);
    moduleArea.setEditable(false);
    scrollPane.getViewport().add(moduleArea);
    moduleArea.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
    //}}

    //{{REGISTER_LISTENERS
    SymAction lSymAction = new SymAction();
    relicenseButton.addActionListener(lSymAction);
    okButton.addActionListener(lSymAction);
    //}}

    //{{REGISTER_LISTENERS
    addWindowListener(new SymWindow(this));
    //}}

    ResourceBundle captions = LicenseHandler.getCaptions();

    // These lookups run after all the texts set above, so the bundle's captions are what the user
    // finally sees.
    titleLabel.setText(captions.getString("LICENSE_TITLE"));
    serialLabel.setText(captions.getString("LICENSE_SERIAL"));
    hostIdLabel.setText(captions.getString("LICENSE_HOST_ID"));
    ownerLabel.setText(captions.getString("LICENSE_OWNER"));
    typeLabel.setText(captions.getString("LICENSE_TYPE"));
    okButton.setText(captions.getString("LICENSE_OK"));
    relicenseButton.setText(captions.getString("LICENSE_RELICENSE"));

    // When re-licensing is not permitted, the button is both disabled and taken out of the panel,
    // so only OK remains and accepted can then only end up true.
    if (!LicenseHandler.isRelicenseAllowed())
      {
        relicenseButton.setEnabled(false);
        buttonPanel.remove(relicenseButton);
      }
  }

  public LicenseDialog()
  {
      this((Frame)null);
  }

  public void showCentered()
  {
    // pack sizes the dialog to its preferred layout first; the width is then grown by 8 pixels
    // before the dialog is positioned.
    this.pack();

    Dimension frameSize = getSize();

    // Add small amount of width
    setSize(frameSize.width + 8, frameSize.height);

    Toolkit t = Toolkit.getDefaultToolkit();
    Dimension dimension = t.getScreenSize();

    // Dividing the vertical slack by 2.5 instead of 2 places the dialog above centre; for example,
    // a 1080-pixel screen and a 400-pixel dialog give a top edge at 272 rather than 340.
    this.setLocation((dimension.width - this.getSize().width)/2, (int)((dimension.height - this.getSize().height)/2.5));
    accepted = true;
    opened   = true;
    // Because the dialog is modal, this call does not return until the dialog is hidden again, so
    // callers can read isAccepted straight afterwards.
    setVisible(true);
  }

  //
  // ESC key handling
  //
  protected JRootPane createRootPane()
  {
    // Swing calls createRootPane from the JDialog constructor, before this class's field
    // initializers run; escapeListener has no initializer, so the value assigned here survives.
    // Escape only hides the dialog, which leaves accepted unchanged.
    escapeListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        LicenseDialog.this.setVisible(false);
      }
    };

    JRootPane rootPane = new JRootPane();
    rootPane.registerKeyboardAction
    (
      escapeListener,
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
      JComponent.WHEN_IN_FOCUSED_WINDOW
    );

    return rootPane;
  }

  //{{DECLARE_CONTROLS
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JButton relicenseButton = new JButton();
  JPanel headerPanel = new JPanel();
  JLabel titleLabel = new JLabel();
  JPanel contentPanel = new JPanel();
  JPanel formPanel = new JPanel();
  JLabel serialLabel = new JLabel();
  JTextField serialField = new JTextField();
  JLabel hostIdLabel = new JLabel();
  JTextField hostIdField = new JTextField();
  JLabel ownerLabel = new JLabel();
  JTextField ownerField = new JTextField();
  JLabel typeLabel = new JLabel();
  JTextField typeField = new JTextField();
  //}}
  JPanel modulePanel = new JPanel();
  JTextField columnHeader = new JTextField();
  JScrollPane scrollPane = new JScrollPane();
  JTextArea moduleArea = new JTextArea();

  /**
   * Routes button events by comparing the event source to each button instance, so the action
   * command strings set on the buttons play no part.
   */
  class SymAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if(object == relicenseButton)
        onRelicense(event);
      else if(object == okButton)
        onOk(event);
    }
  }

  void onRelicense(ActionEvent event)
  {
    this.setVisible(false);
    accepted = false;
  }

  void onOk(ActionEvent event)
  {
    this.setVisible(false);
  }

  public void setSerialNumber(String sn)
  {
    serialField.setText(sn);
  }

  public void setHostId(String hid)
  {
    hostIdField.setText(hid);
  }

  public void setOwner(String owner)
  {
    ownerField.setText(owner);
  }

  public void setLicenseType(String type)
  {
    typeField.setText(type);
  }

  public void setModules(String[] modules, String[] modes, String[] expirations)
  {
    int i;
    // The row count is the shortest of the three arrays, so extra entries in any longer array are
    // ignored rather than indexed out of bounds.
    int len = modules.length;

    if (len > modes.length)
      len = modes.length;

    if (len > expirations.length)
      len = expirations.length;

    ResourceBundle captions = LicenseHandler.getCaptions();

    String hdrModule = captions.getString("COL_MODULE");
    int    lenModule = hdrModule.length();

    String hdrMode   = captions.getString("COL_MODE");
    int    lenMode   = hdrMode.length();

    String hdrExp    = captions.getString("COL_EXPDATE");

    // Each column width becomes the longest of its caption and its entries; with the caption
    // "Module" (6 characters) and the modules "Core" and "Reports", lenModule is 7, and "Core" is
    // followed by 3 spaces. The expiry column is last, so it is never padded.
    for (i = 0; i < len; i++)
      {
        if (lenModule < modules[i].length())
          lenModule = modules[i].length();

        if (lenMode < modes[i].length())
          lenMode = modes[i].length();
      }

    // Every pad is cut from this literal, so a column width plus the fixed pads must stay within
    // its length, or substring throws StringIndexOutOfBoundsException. A null element in any array
    // also fails here on length().
    final String padding  = "                                                                                                        ";
    final int    leftPad  = 1;
    final int    midPad1  = 3;
    final int    midPad2  = 3;

    // Each row has the form: one space, the module padded to lenModule, three spaces, the mode
    // padded to lenMode, three spaces, then the expiry. The header uses the same layout so its
    // columns line up with the rows.
    String header = padding.substring(0, leftPad) + hdrModule + padding.substring(0, lenModule - hdrModule.length()) +
                    padding.substring(0, midPad1) + hdrMode   + padding.substring(0, lenMode   - hdrMode.length()) +
                    padding.substring(0, midPad2) + hdrExp;

    columnHeader.setText(header);

    String display = "";

    for (i = 0; i < len; i++)
      {
        display = display +
                  padding.substring(0, leftPad) + modules[i] + padding.substring(0, lenModule - modules[i].length()) +
                  padding.substring(0, midPad1) + modes[i] + padding.substring(0, lenMode - modes[i].length()) +
                  padding.substring(0, midPad2) + expirations[i];

        // Rows are joined with newlines and the last row has none, so no empty line is left at the
        // bottom of the text area; with zero rows the area is cleared.
        if (i < len - 1)
          display = display + "\n";
      }

    moduleArea.setText(display);
  }

  public boolean isAccepted()
  {
    return accepted;
  }

  /**
   * Static nested class that holds its dialog explicitly and ignores events whose source is any
   * other window.
   */
  static class SymWindow extends WindowAdapter
  {
    final LicenseDialog dialog;

    SymWindow(LicenseDialog dialog)
    {
      this.dialog = dialog;
    }

    public void windowActivated(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == dialog)
        dialog.focusOkOnActivate(event);
    }

    public void windowOpened(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == dialog)
        dialog.focusOkOnOpen(event);
    }
  }

  /**
   * Keyboard focus goes to OK both when the window first opens and on every later activation.
   */
  void focusOkOnOpen(WindowEvent event)
  {
    okButton.requestFocus();
  }

  void focusOkOnActivate(WindowEvent event)
  {
    okButton.requestFocus();
  }

  /**
   * Guards addNotify so that the insets are added to the size only the first time the dialog
   * becomes displayable.
   */
  boolean notified = false;

  /**
    * Enlarges the dialog by its insets, once, when it is first made displayable.
    */
  public void addNotify()
  {
    // The size is captured before super.addNotify, since the insets are only known once the native
    // window exists; the stored content size is then grown by the border and title-bar insets.
    Dimension d = getSize();
    super.addNotify();

    if(notified) return;

    notified = true;

    Insets insets = getInsets();
    setSize(insets.left + insets.right + d.width, insets.top  + insets.bottom + d.height );
  }
}
