/*
 * Shows a modal dialog that searches the matrix's genes by unique ID or gene name, optionally case
 * sensitive. The two-argument constructor shows the dialog at once, and callers then read result.
 * Alternatively, a caller builds the dialog hidden, calls showDialog, and then reads back the
 * entered pattern, the column it applies to and the options through the getters. Test runs the
 * search and reports the hit count without closing; Apply runs it again and closes. Cancel and the
 * close box leave result null.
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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class SearchDialog extends JDialog implements ActionListener
{
   /**
    * This is the matrix both searches run on, and the source of the total gene count shown.
    */
   private ExpressionMatrix  matrix;

   private JButton           testButton              = new JButton("Test");
   /**
    * This is the only public button, so code holding the dialog can reach Apply directly.
    */
   public JButton            applyButton             = new JButton("Apply");
   private JButton           cancelButton            = new JButton("Cancel");

   private JLabel            iconLabel               = new JLabel();
   private JLabel            titleLabel              = new JLabel(" Search for genes");
   private JLabel            uniqueIdLabel           = new JLabel("Unique ID");
   private JLabel            geneNameLabel           = new JLabel("Gene Name");
   private JLabel            totalGenesLabel         = new JLabel();
   private JLabel            resultLabel             = new JLabel();

   private JPanel            buttonPanel             = new JPanel();
   private JPanel            headerPanel             = new JPanel();

   private JTextField        uniqueIdField           = new JTextField();
   private JTextField        geneNameField           = new JTextField();

   /**
    * Its state goes to every search call, and getCaseOption returns it.
    */
   private JCheckBox         caseSensitiveBox;

   /**
    * Test and Apply write this field, while Cancel, window closing and the start of Apply clear
    * it; showDialog derives its return value from it.
    */
   public Vector result;

   // CONSTRUCTOR
   public SearchDialog (Frame frame, ExpressionMatrix m)
   {
      // Passing true makes this constructor show the modal dialog; it returns only after the
      // dialog has been closed.
      this(frame, m, true);
   }

   /**
    * With visible false the dialog is built but shown only by showDialog().
    */
   public SearchDialog (Frame frame, ExpressionMatrix m, boolean visible)
   {
      super(frame, " Search");
      setResizable(true);
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      // Modal, so every show call here blocks until dispose.
      setModal(true);
      matrix = m;

      // The absolute resource path makes the class used for the lookup matter only for its class
      // loader.
      ImageIcon icon = new ImageIcon(AboutBox.class
            .getResource("/at/ixdavan/genome/genesis/images/Search.jpg"));
      iconLabel.setIcon(icon);
      iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));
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

      uniqueIdLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      // These are absolute bounds, because infoPanel has a null layout.
      uniqueIdLabel.setBounds(0, 50, 100, 20);
      uniqueIdField.setBounds(100, 50, 200, 20);

      geneNameLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      geneNameLabel.setBounds(0, 80, 100, 20);
      geneNameField.setBounds(100, 80, 200, 20);

      caseSensitiveBox = new JCheckBox("Case Sensitive")
      {
         protected void paintComponent(Graphics g)
         { // implementing antialiasing
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // Because the hint is set before super paints, the checkbox's own label is drawn
            // antialiased.
            super.paintComponent(g);
         }
      };
      caseSensitiveBox.setBounds(0, 110, 300, 20);
      caseSensitiveBox.setFont(new Font("Dialog", Font.PLAIN, 11));
      caseSensitiveBox.setFocusPainted(false);

      // The gene total is fixed when the dialog is built and is not refreshed afterwards.
      totalGenesLabel.setText("Total number of genes: " + String.valueOf(m.getNumberOfGenes()));
      totalGenesLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      totalGenesLabel.setBounds(0, 140, 300, 20);

      resultLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
      // This ties the Test report to the icon's height, so it lands near the bottom of the header.
      resultLabel.setBounds(0, icon.getIconHeight() - 10, 300, 20);

      JPanel infoPanel = new JPanel()
      {
         protected void paintComponent(Graphics g)
         {
            // Unlike the two filter dialogs, this one sets the hint before the panel paints
            // itself.
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            super.paintComponent(g);
         }

      };
      infoPanel.setLayout(null);
      // With no layout manager the panel has no computed size, so pack uses this 320 by 200.
      infoPanel.setPreferredSize(new Dimension(320, 200));
      infoPanel.add(titleLabel);
      infoPanel.add(uniqueIdLabel);
      infoPanel.add(uniqueIdField);
      infoPanel.add(geneNameLabel);
      infoPanel.add(geneNameField);
      infoPanel.add(resultLabel);
      infoPanel.add(totalGenesLabel);
      infoPanel.add(caseSensitiveBox);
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
      // Centring uses the size from pack; a 440 by 260 dialog on a 1920 by 1080 screen goes to
      // 740, 410.
      setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
      // With visible true, show blocks here because the dialog is modal, so the constructor
      // returns after the dialog closes.
      if (visible) show();
   }

   /**
    * Shows the dialog; 0 if it was closed with Apply.
    */
   public int showDialog ()
   {
      // Only Apply leaves result non-null, because Test's result is cleared by Apply, Cancel or
      // closing. Cancel, closing, or an Apply whose search returned null all give 1.
      show();
      return result == null ? 1 : 0;
   }

   /**
    * The text searched for: the unique ID if one was entered, else the gene name.
    */
   public String getSearchPattern ()
   {
      // A non-empty unique ID wins: with ID "" and name "kinase" the pattern is "kinase", but with
      // ID "G12" the name is ignored.
      return uniqueIdField.getText().length() > 0 ? uniqueIdField.getText() : geneNameField.getText();
   }

   /**
    * The annotation column searched: 0 the unique ID, 1 the gene name.
    */
   public int getSearchField ()
   {
      // This applies the same emptiness test as getSearchPattern, so the two agree on which field
      // the pattern came from.
      return uniqueIdField.getText().length() > 0 ? 0 : 1;
   }

   /**
    * Whether the whole annotation must match; the dialog searches for parts.
    */
   public boolean getMatchOption ()
   {
      // Fixed at false, since no control in the dialog changes it.
      return false;
   }

   public boolean getCaseOption ()
   {
      // Read from the checkbox at call time, so after showDialog it gives the state the dialog
      // closed with.
      return caseSensitiveBox.isSelected();
   }

   public String getQuery ()
   {
      // With only the gene name "kinase" entered, this yields "Gene Name kinase".
      return (getSearchField() == 0 ? "Unique ID " : "Gene Name ") + getSearchPattern();
   }

   protected void processWindowEvent (WindowEvent e)
   {
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
         // Clearing result before dispose makes the close box act like Cancel, so showDialog then
         // returns 1.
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
         // Cleared first, so whatever searchGenes returns alone decides whether showDialog reports
         // 0 or 1.
         result = null;
         // Both field texts are passed to searchGenes, with true as the third argument where Test
         // passes false.
         result = matrix.searchGenes(uniqueIdField.getText(), geneNameField.getText(), true,
               caseSensitiveBox.isSelected());
         dispose();
      }

      if (ae.getSource() == testButton)
      {
         result = matrix.searchGenes(uniqueIdField.getText(), geneNameField.getText(), false,
               caseSensitiveBox.isSelected());
         // A null return from the search is shown as zero hits instead of being asked for its
         // size.
         if (result != null)
         {
            // With 8 hits among 500 genes the label reads "8 passed out of 500".
            resultLabel.setText(String.valueOf(result.size()) + " passed out of "
                  + String.valueOf(matrix.getNumberOfGenes()));
         }
         else
            resultLabel.setText("0 passed out of " + String.valueOf(matrix.getNumberOfGenes()));
      }
   }
}
