/*
 * Shows a modal dialog that takes one standard deviation threshold, runs the matrix's SD filter
 * with it and returns the passing genes through the public result field. getFilter shows the
 * dialog and blocks until Apply, Cancel or the close box disposes it. Test runs the filter but
 * keeps the dialog open and only reports the pass count. Cancel and closing the window leave
 * result null, while Apply closes the dialog only after the threshold has parsed and the filter
 * has returned.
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
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class SDFilterDialog extends JDialog implements ActionListener
{

   /**
    * This is the matrix the filter runs on, and the source of the total gene count in the Test
    * report.
    */
   private ExpressionMatrix       matrix;

   private JButton                testButton                   = new JButton("Test");
   private JButton                applyButton                  = new JButton("Apply");
   private JButton                cancelButton                 = new JButton("Cancel");

   private JLabel                 iconLabel                    = new JLabel();
   private JLabel                 titleLabel                   = new JLabel(" Filter genes");

   /**
    * The label presents the entered number as a lower bound on a gene's standard deviation.
    */
   private JLabel                 deviationLabel               = new JLabel(
                                                                     "Standard deviation "
                                                                           + "\u2265");
   private JLabel                 resultLabel                  = new JLabel();


   private JPanel                 buttonPanel                  = new JPanel();
   private JPanel                 headerPanel                  = new JPanel();


   private JTextField             deviationField                 = new JTextField();

   /**
    * Test and Apply write this field, while Cancel, window closing and the start of Apply clear
    * it. getFilter returns it after the dialog is disposed.
    */
   public Vector result;


   // CONSTRUCTOR
   public SDFilterDialog (Frame frame, ExpressionMatrix m)
   {
      super(frame, " Standard deviation filter");
      setResizable(true);
      // This lets processWindowEvent see the close box without a registered WindowListener.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      // Modal, so show inside getFilter blocks until one of the dispose calls runs.
      setModal(true);
      matrix = m;

      ImageIcon icon = new ImageIcon(AboutBox.class
            .getResource("/at/ixdavan/genome/genesis/images/Wizard001.png"));
      iconLabel.setIcon(icon);
      iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));
      // The white outer and gray inner bottom lines draw a two-line separator below the header.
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
      titleLabel.setBounds(0, 10, 300, 20);

      deviationLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      deviationLabel.setBounds(0, 50, 120, 20);
      // These bounds are absolute because infoPanel has a null layout.
      deviationField.setBounds(120, 50, 180, 20);

      resultLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      // The Test report is tied to the icon height, so it sits near the bottom of the icon-high
      // header.
      resultLabel.setBounds(0, icon.getIconHeight() - 10, 300, 20);

      JPanel infoPanel = new JPanel()
      {
         protected void paintComponent(Graphics g)
         {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
         }

      };
      infoPanel.setLayout(null);
      // A null-layout panel has no computed size, so pack takes 320 by 200 from here.
      infoPanel.setPreferredSize(new Dimension(320, 200));
      infoPanel.add(titleLabel);
      infoPanel.add(deviationLabel);
      infoPanel.add(deviationField);
      infoPanel.add(resultLabel);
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
      // The size must come after pack; a 400 by 250 dialog on a 1920 by 1080 screen is placed at
      // 760, 415.
      setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
   }

   public Vector getFilter ()
   {
      // Blocks here until the dialog is disposed, then returns the filter output or null.
      show();
      return result;
   }

   protected void processWindowEvent (WindowEvent e)
   {
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
         // Clearing result before dispose makes the close box behave like Cancel, even after a
         // Test run.
         result = null;
         dispose();
      }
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
         // Reset first so a failed parse cannot hand back an earlier Test result.
         result = null;
         try
         {
            // Float.valueOf throws NumberFormatException on empty or non-numeric text; the catch
            // handles it and the dialog stays open.
            Float ValidValues = Float.valueOf(deviationField.getText());
            result = matrix.filterSD(ValidValues.floatValue());
            // This is reached only after filterSD returned, so the dialog closes with its output
            // in result.
            dispose();

         }

         catch (Exception ex)
         {
            // Any exception, from parsing or from filterSD, shows this message with the exception
            // text as the title.
            JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(),
                  JOptionPane.ERROR_MESSAGE);
         }
      }

      if (ae.getSource() == testButton)
      {
         try
         {
            Float validValues = Float.valueOf(deviationField.getText());
            // Test stores its output in result too, but leaves the dialog open; Apply, Cancel or
            // closing replaces it later.
            result = matrix.filterSD(validValues.floatValue());
            // With 120 genes passing out of 500 the label reads "120 passed out of 500".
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
