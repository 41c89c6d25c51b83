package at.ixdavan.genome.genesis;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Title: Genesis Description: A dialog with an editable text area and a Search
 * button whose action is handled by the parent frame. The number of columns
 * and rows of the text area can be set in the constructor.
 */
public class FindSequenceDialog
    extends JDialog
    implements ActionListener {
  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel panel3 = new JPanel();
  JPanel insetsPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  JButton OKButton = new JButton();
  JButton CancelButton = new JButton();
  JScrollPane scrollPane2;
  JLabel imageControl1 = new JLabel();
  ImageIcon imageIcon;
  JLabel label1 = new JLabel();
  JLabel label2 = new JLabel();
  /**
   * Public, so the parent frame can read the search text when Search is pressed.
   */
  public JTextArea Log;
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  GridLayout gridLayout = new GridLayout();
  String text1;
  String text2;
  /**
   * Defaults of 50 columns and 10 rows, used by the two-argument constructor.
   */
  private int logColumns = 50;

  private int logRows = 10;

  Frame ParentFrame;

  /**
   * Constructor.
   *
   * @param parent Frame
   * @param Text String
   */
  public FindSequenceDialog(Frame parent, String Text) {
    super(parent, Text);
    ParentFrame = parent;
    text1 = ProgramProperties.GetInstance().DialogLabelText1;
    text2 = ProgramProperties.GetInstance().DialogLabelText2;
    LogDialogInit();
  }

  /**
   * Constructor.
   *
   * @param parent Frame
   * @param Text String
   * @param dimensionX int number of columns of the text area
   * @param dimensionY int number of rows of the text area
   */

  public FindSequenceDialog(Frame parent, String Text, int dimensionX,
                 int dimensionY) {
    super(parent, Text);
    ParentFrame = parent;
    text1 = ProgramProperties.GetInstance().DialogLabelText1;
    text2 = ProgramProperties.GetInstance().DialogLabelText2;
    logColumns = dimensionX;
    logRows = dimensionY;
    LogDialogInit();
  }

  /**
   * Builds the layout of the dialog.
   */
  public void LogDialogInit() {
    // Needed so processWindowEvent receives window events without a registered listener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setResizable(true);
    // The image is looked up through the LogDialog class, resolved once and cached in a static
    // field. If that class is missing, the lookup fails with NoClassDefFoundError.
    imageIcon = new ImageIcon((logDialogClass == null
        ? logDialogClass = classForName("at.ixdavan.genome.util.swing.LogDialog")
        : logDialogClass).getResource(
        "/at/ixdavan/genome/genesis/images/GeneBar2.gif"));
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    panel3.setLayout(borderLayout3);

    insetsPanel.setLayout(gridLayout);
    panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
    panel3.setBorder(new EmptyBorder(10, 0, 0, 0));
    panel2.setBorder(BorderFactory.createLineBorder(Color.gray));
    panel2.setBackground(new Color(0, 0, 128));
    gridLayout.setRows(2);
    gridLayout.setColumns(1);
    label1.setText(text1);
    label2.setText(text2);
    Log = new JTextArea();
    Font GeneFont = new Font("Dialog", Font.PLAIN, 12);
    Log.setFont(GeneFont);
    Log.setBorder(new EmptyBorder(10, 10, 10, 10));
    // Tab stops every 3 characters.
    Log.setTabSize(3);
    Log.setEditable(true);
    Log.setAutoscrolls(true);
    Log.setRows(logRows);
    Log.setColumns(logColumns);
    scrollPane2 = new JScrollPane(Log);
    scrollPane2.setBackground(Color.white);
    scrollPane2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    OKButton.setText("Search");
    // Search is handled by the parent frame, not by this dialog. The cast throws
    // ClassCastException during construction if the parent does not implement ActionListener.
    OKButton.addActionListener((ActionListener)ParentFrame);
    OKButton.setFocusPainted(false);
    CancelButton.setText("Cancel");
    CancelButton.addActionListener(this);
    CancelButton.setFocusPainted(false);

    buttonPanel.setLayout(new GridLayout(0, 2, 10, 10));
    buttonPanel.add(OKButton);
    buttonPanel.add(CancelButton);

    imageControl1.setIcon(imageIcon);
    insetsPanel.add(label1, null);
    insetsPanel.add(label2, null);
    panel3.add(insetsPanel, BorderLayout.WEST);
    panel3.add(buttonPanel, BorderLayout.EAST);
    panel2.add(imageControl1, BorderLayout.NORTH);
    panel2.add(scrollPane2, BorderLayout.SOUTH);
    panel1.add(panel2, BorderLayout.NORTH);
    panel1.add(panel3, BorderLayout.SOUTH);
    getContentPane().add(panel1, null);
    imageControl1.setIcon(imageIcon);
    pack();
    // Centres on the screen, not on the parent. A 600 by 400 dialog on a 1280 by 1024 screen is
    // placed at (340, 312).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension barSize = this.getSize();
    this.setLocation( (screenSize.width - barSize.width) / 2,
             (screenSize.height - barSize.height) / 2);
    pack();

  }

  /**
   * Appends information to the text area.
   *
   * @param Text String
   */
  public void AppendText(String Text) {
    Log.append(Text);
  }

  /**
   * Passes window events on; closing the window needs no extra handling.
   */
  protected void processWindowEvent(WindowEvent e) {
    // Nothing is done on close, so JDialog's default close operation applies. Only Cancel disposes
    // the dialog.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
    }
    super.processWindowEvent(e);
  }

  /**
   * Action performed method for the buttons on the panel
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // Only Cancel is handled here. The Search button's events go to the parent frame.
    if (e.getSource() == CancelButton) {
      dispose();
    }
  }

  static Class logDialogClass;

  /**
   * Turns the checked ClassNotFoundException into an Error, so the call can sit inside an
   * expression without a try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());

    }
  }

}
