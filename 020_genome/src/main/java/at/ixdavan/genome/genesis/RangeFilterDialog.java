/*
 * Shows a modal dialog that asks for a sample count n and two expression bounds, runs the matrix's
 * range filter with them and hands the filtered gene list back through the public result field. A
 * caller builds the dialog with the matrix and then calls getFilter. getFilter blocks until Apply,
 * Cancel or the window's close box disposes the dialog, then returns whatever result holds. Test
 * runs the same filter but keeps the dialog open and only reports how many genes passed. Cancel
 * and closing the window leave result null.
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class RangeFilterDialog extends JDialog implements ActionListener
{
   /**
    * The only object the filter runs on, and the source of the sample and gene totals shown in the
    * dialog.
    */
   private ExpressionMatrix       matrix;

   private JButton                testButton                   = new JButton("Test");
   private JButton                applyButton                  = new JButton("Apply");
   private JButton                cancelButton                 = new JButton("Cancel");

   private JLabel                 iconLabel                    = new JLabel();
   private JLabel                 titleLabel                   = new JLabel(" Filter genes");
   private JLabel                 sampleCountLabel             = new JLabel("Number of samples (n)");
   private JLabel                 minimumLabel                 = new JLabel("Minimum value");
   private JLabel                 maximumLabel                 = new JLabel("Maximum value");
   private JTextArea              descriptionArea              = new JTextArea();
   private JLabel                 resultLabel                  = new JLabel();

   private JPanel                 buttonPanel                  = new JPanel();
   private JPanel                 headerPanel                  = new JPanel();

   private JTextField             sampleCountField             = new JTextField();
   private JTextField             minimumField                 = new JTextField();
   private JTextField             maximumField                 = new JTextField();

   /**
    * Test and Apply write the last filter output here, while Cancel, window closing and the start
    * of Apply reset it to null. getFilter returns it once the dialog is gone.
    */
   public Vector result;

   // CONSTRUCTOR
   public RangeFilterDialog (Frame frame, ExpressionMatrix m)
   {
      super(frame, " Range Filter");
      setResizable(true);
      // Enabling window events makes processWindowEvent see the close box even though no
      // WindowListener is registered.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      // Modal, so the show call in getFilter does not return until dispose ends the dialog.
      setModal(true);
      matrix = m;

      // The leading slash makes the resource path absolute, so the class it is looked up through
      // only supplies the class loader.
      ImageIcon icon = new ImageIcon(AboutBox.class
            .getResource("/at/ixdavan/genome/genesis/images/Wizard001.png"));
      iconLabel.setIcon(icon);
      iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));
      // The white outer and gray inner one-pixel bottom lines form a two-line separator under the
      // header.
      MatteBorder emptyBorder = new MatteBorder(0, 0, 1, 0, Color.white);
      MatteBorder grayBorder = new MatteBorder(0, 0, 1, 0, Color.gray);
      CompoundBorder wizardBorder = new CompoundBorder(emptyBorder, grayBorder);
      headerPanel.setLayout(new BorderLayout());
      headerPanel.setBorder(wizardBorder);
      headerPanel.add(iconLabel, BorderLayout.WEST);

      titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      titleLabel.setOpaque(true);
      titleLabel.setBackground(new Color(0, 0, 128));
      titleLabel.setForeground(Color.white);
      // These bounds are absolute because infoPanel uses no layout manager.
      titleLabel.setBounds(0, 10, 300, 20);

      sampleCountLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      sampleCountLabel.setBounds(0, 50, 120, 20);
      sampleCountField.setBounds(120, 50, 180, 20);

      minimumLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      minimumLabel.setBounds(0, 80, 120, 20);
      minimumField.setBounds(120, 80, 180, 20);

      maximumLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      maximumLabel.setBounds(0, 110, 120, 20);
      maximumField.setBounds(120, 110, 180, 20);

      // The sample total is read from the matrix once, at construction; with 12 samples the text
      // reads "out of 12", so the user sees the upper limit for n.
      descriptionArea.setText("Genes pass if in at least n samples out of "
            + String.valueOf(m.getNumberOfSamples()) + "\nthe expression is " + "\u2264 Minimum"
            + " or " + "\u2265 Maximum" + "!");
      descriptionArea.setFont(new Font("Dialog", Font.PLAIN, 11));
      descriptionArea.setOpaque(false);
      descriptionArea.setBounds(0, 150, 300, 50);

      resultLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      // The Test report is placed relative to the icon's height, so a 200-pixel icon puts it at y
      // 190, near the bottom of the header.
      resultLabel.setBounds(0, icon.getIconHeight() - 10, 300, 20);

      JPanel infoPanel = new JPanel()
      {
         protected void paintComponent(Graphics g)
         {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            // Text antialiasing is switched on only after the background has been painted, and
            // only on the Graphics this call received.
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
         }

      };
      // A panel with a null layout has no computed size, so pack uses this preferred size of 320
      // by 200 for it.
      infoPanel.setLayout(null);
      infoPanel.setPreferredSize(new Dimension(320, 200));
      infoPanel.add(titleLabel);
      infoPanel.add(sampleCountLabel);
      infoPanel.add(sampleCountField);
      infoPanel.add(resultLabel);
      infoPanel.add(descriptionArea);
      infoPanel.add(minimumLabel);
      infoPanel.add(minimumField);
      infoPanel.add(maximumLabel);
      infoPanel.add(maximumField);
      headerPanel.add(infoPanel, BorderLayout.CENTER);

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

      getContentPane().add(headerPanel, BorderLayout.NORTH);
      getContentPane().add(buttonPanel, BorderLayout.EAST);
      pack();
      java.awt.Dimension dlgSize = getSize();
      // Centring needs the size that pack produced; a 420 by 260 dialog on a 1920 by 1080 screen
      // lands at 750, 410.
      setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
   }

   public Vector getFilter ()
   {
      // The dialog is modal, so show blocks here and result is read only after the dialog has been
      // disposed.
      show();
      return result;
   }

   protected void processWindowEvent (WindowEvent e)
   {
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
         // Clearing result before dispose makes the close box act like Cancel, even after a Test
         // run has filled result.
         result = null;
         dispose();
      }
      // The event is still passed on, so the JDialog's own close handling also runs.
      super.processWindowEvent(e);
   }

   public void actionPerformed (ActionEvent ae)
   {
      if (ae.getSource() == cancelButton)
      {
         result = null;
         dispose();
      }
      if (ae.getSource() == applyButton)
      {
         // Reset first so that a failed parse cannot leave an earlier Test result to be returned.
         result = null;
         try
         {
            // n is parsed as an integer and the bounds as floats. An empty or non-numeric field
            // throws NumberFormatException, which the catch below turns into an error box while
            // the dialog stays open.
            Integer validValues = Integer.valueOf(sampleCountField.getText());
            Float minimumValue = Float.valueOf(minimumField.getText());
            Float maximumValue = Float.valueOf(maximumField.getText());
            result = matrix.filterRange(validValues.intValue(), minimumValue, maximumValue);
            // This is reached only when parsing and filtering both returned, so the dialog closes
            // with a filled result.
            dispose();
         }
         catch (Exception ex)
         {
            // Any exception from parsing or filtering shows this same message, with the exception
            // text as the box's title.
            JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(),
                  JOptionPane.ERROR_MESSAGE);
         }
      }

      if (ae.getSource() == testButton)
      {
         try
         {
            Integer validValues = Integer.valueOf(sampleCountField.getText());
            Float minimumValue = Float.valueOf(minimumField.getText());
            Float maximumValue = Float.valueOf(maximumField.getText());
            // Test leaves the dialog open; Apply later overwrites the result written here, and
            // Cancel or closing clears it.
            result = matrix.filterRange(validValues.intValue(), minimumValue, maximumValue);
            // For example, 37 passing genes out of 500 shows "37 passed out of 500".
            resultLabel.setText(String.valueOf(result.size()) + " passed out of "
                  + String.valueOf(matrix.getNumberOfGenes()));
         }
         catch (Exception ex)
         {
            JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(),
                  JOptionPane.ERROR_MESSAGE);
         }
      }
   }
}
