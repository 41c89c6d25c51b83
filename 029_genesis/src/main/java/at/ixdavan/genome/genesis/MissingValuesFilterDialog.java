/*
 * Shows a modal dialog where the user types a minimum count of present values, previews how many
 * genes of the expression matrix pass, and then applies or cancels the filter. The constructor
 * builds a fixed layout and centers the window, and the caller then calls GetFilter, which blocks
 * until the dialog is disposed. Test and Apply both parse the text field, call FilterMissingValues
 * and store the returned gene vector in the shared Result field. Apply then closes the dialog,
 * while Cancel and the window's close box clear Result first, so GetFilter hands back either
 * Apply's vector or null.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/**
 * <p>Title: MissingValuesFilterDialog</p>
 *
 * <p>Description:
 * (Data filter 'Missing values' wizard)</p>
 *
 */
public class MissingValuesFilterDialog extends JDialog implements ActionListener {

  /**
   * Matrix whose sample and gene counts label the dialog and whose FilterMissingValues does the
   * filtering; it is set once in the constructor.
   */
  private ExpressionMatrix expressionMatrix;

  private JButton testButton = new JButton("Test");
  private JButton applyButton = new JButton("Apply");
  private JButton cancelButton = new JButton("Cancel");

  private JLabel imageLabel = new JLabel();
  private JLabel titleLabel = new JLabel(" Filter genes");
  private JLabel presentLabel = new JLabel("Values present \u2265");
  private JLabel totalLabel = new JLabel();
  private JLabel resultLabel = new JLabel();

  private JPanel buttonPanel = new JPanel();
  private JPanel wizardPanel = new JPanel();

  /**
   * Holds the threshold as typed; it is parsed only when Test or Apply is pressed, so any text is
   * accepted until then.
   */
  private JTextField thresholdField = new JTextField();

  /**
   * Written by Test and Apply, and cleared by Cancel, by closing the window and by a failed Apply;
   * GetFilter reads it after the modal show returns.
   */
  public Vector Result;


  public MissingValuesFilterDialog(Frame parentFrame, ExpressionMatrix expMatrix) {

    super(parentFrame, " Missing values filter");
    setResizable(true);
    // Makes sure window events reach processWindowEvent below, where closing clears Result.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Modal, so the show call in GetFilter blocks until dispose is called.
    setModal(true);

    expressionMatrix = expMatrix;

    ImageIcon MyImageIcon = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/Wizard001.png"));
    imageLabel.setIcon(MyImageIcon);
    imageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));

    MatteBorder Border1 = new MatteBorder(0,0,1,0,Color.white);
    MatteBorder Border2 = new MatteBorder(0,0,1,0,Color.gray);
    CompoundBorder WizardBorder = new CompoundBorder(Border1, Border2);

    wizardPanel.setLayout(new BorderLayout());
    wizardPanel.setBorder(WizardBorder);
    wizardPanel.add(imageLabel, BorderLayout.WEST);

    // Style 1 is Font.BOLD; the other labels use 0, which is Font.PLAIN.
    titleLabel.setFont(new java.awt.Font("Dialog", 1, 14));
    titleLabel.setOpaque(true);
    titleLabel.setBackground(new Color(0, 0, 128));
    titleLabel.setForeground(Color.white);
    titleLabel.setBounds(new Rectangle(0, 10, 300, 20));

    presentLabel.setFont(new java.awt.Font("Dialog", 0, 11));
    presentLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
    presentLabel.setBounds(new Rectangle(0, 50, 100, 20));

    thresholdField.setBounds(new Rectangle(100, 50, 200, 20));

    totalLabel.setText("Total number of experiments: " + String.valueOf(expressionMatrix.GetNumberOfSamples()));
    totalLabel.setFont(new java.awt.Font("Dialog", 0, 11));
    totalLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
    totalLabel.setBounds(new Rectangle(0, 80, 300, 20));

    resultLabel.setFont(new java.awt.Font("Dialog", 0, 11));
    resultLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
    // Placed relative to the wizard image height so the result line sits near the bottom; an icon
    // 180 pixels high puts it at y 170.
    resultLabel.setBounds(new Rectangle(0, MyImageIcon.getIconHeight()-10, 300, 20));

    JPanel InformationPanel = new JPanel() {
      protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      }
    };
    // With a null layout the children are placed only by their setBounds calls, and the preferred
    // size set next is the size pack uses for this panel.
    InformationPanel.setLayout(null);
    InformationPanel.setPreferredSize(new Dimension(320, 200));
    InformationPanel.add(titleLabel);
    InformationPanel.add(presentLabel);
    InformationPanel.add(thresholdField);
    InformationPanel.add(resultLabel);
    InformationPanel.add(totalLabel);

    wizardPanel.add(InformationPanel, BorderLayout.CENTER);

    testButton.setFocusPainted(false);
    testButton.addActionListener(this);

    applyButton.setFocusPainted(false);
    applyButton.addActionListener(this);

    cancelButton.setFocusPainted(false);
    cancelButton.addActionListener(this);

    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add(testButton, BorderLayout.WEST);
    buttonPanel.add(applyButton, BorderLayout.CENTER);
    buttonPanel.add(cancelButton, BorderLayout.EAST);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    getContentPane().add(wizardPanel, BorderLayout.NORTH);
    getContentPane().add(buttonPanel, BorderLayout.EAST);

    pack();
    Dimension barSize = getSize();
    // Centers the dialog on the screen after pack has fixed its size; a 1280 by 1024 screen and a
    // 400 by 300 dialog give the location 440, 362.
    setLocation((screenSize.width - barSize.width) / 2, (screenSize.height - barSize.height) / 2);
  }

  /**
   * Shows the dialog modally and returns the genes
   * that passed the filter, or null if cancelled.
   *
   * @return Vector
   */
  public Vector GetFilter(){

    // Returns only after the dialog is disposed, with the result of Apply, or null after Cancel
    // or closing the window.
    show();
    return Result;

  }

  /**
   *
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
     // Closing the window cancels, so a result left by Test is not returned.
     Result = null;
     dispose();
    }
    // The event is still passed on so the default closing behaviour runs.
    super.processWindowEvent(e);
  }

  /**
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {

    // The three checks are independent ifs; each event comes from a single button, so only one
    // branch runs.
    if (e.getSource() == cancelButton) {
      Result = null;
      dispose();
    }

    if (e.getSource() == applyButton) {

      // Cleared first so that a failed parse or filter does not leave an earlier Test result for
      // GetFilter; in that case the dialog stays open.
      Result = null;

      try {

        // Integer.valueOf throws NumberFormatException for empty or non-numeric text, which falls
        // through to the catch below.
        Integer ValidValues = Integer.valueOf(thresholdField.getText());
        Result = expressionMatrix.FilterMissingValues(ValidValues);
        dispose();

      }catch (Exception ex){

        // Any exception from parsing or filtering shows this same message with the exception text
        // as the title, and the dialog stays open.
        JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);

      }

    }

    if (e.getSource() == testButton) {

      try {

        Integer ValidValues = Integer.valueOf(thresholdField.getText());
        // Test also stores Result; Cancel or closing the window clears it again.
        Result = expressionMatrix.FilterMissingValues(ValidValues);
        // Only reports the count; for example, a vector with 812 entries in a matrix of 1000 genes
        // shows "812 passed out of 1000".
        resultLabel.setText(String.valueOf(Result.size()) + " passed out of " + String.valueOf(expressionMatrix.GetNumberOfGenes()));

      }catch (Exception ex){

        JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);

      }

    }

  }

}
