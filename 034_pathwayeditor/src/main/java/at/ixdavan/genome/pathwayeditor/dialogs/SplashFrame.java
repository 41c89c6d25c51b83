/*
 * Shows an undecorated startup window whose only content is a SplashImagePanel, which displays the
 * splash image and its text labels. The constructor creates the fields, lays out the components in
 * jbInit and then packs the window to its content's size. A window listener brings the window back
 * to the front whenever it loses activation, so it stays above other windows until it is disposed.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.EmptyBorder;

/**
 * Specialized Frame class used for showing a
 * splash screen on startup. 
 */
public class SplashFrame extends JWindow
{
  BorderLayout borderLayout1;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout2;
  JPanel insetsPanel;
  GridLayout gridLayout;
  /**
   * Public so that startup code can change status or edition text on the image panel directly.
   */
  public SplashImagePanel MySplashImagePanel;
  JLabel label1;
  JLabel label2;
  ImageIcon imageIcon;
  JPanel panel2 = new JPanel();	
  //initialization strings
  String text1;
  String text2;

  public SplashFrame()
  {
    insetsPanel = new JPanel();
    MySplashImagePanel = new SplashImagePanel();
    label1 = new JLabel();
    label2 = new JLabel();
    borderLayout1 = new BorderLayout();
    borderLayout2 = new BorderLayout();
    gridLayout = new GridLayout();
    text1 = "Gene Cluster Analysis Software Package for Microarrays";
    text2 = "Alpha Releas: Build 03/03/2000. All Rights reserverd!";
    try {
      // A failure in jbInit is only printed, so construction still finishes and pack still runs.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    this.pack();
  }
        
  public void SetStatusText(String Text)
  {
    MySplashImagePanel.setText("Test");
    this.repaint();
  }
  private void jbInit() throws Exception
  {
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    insetsPanel.setLayout(gridLayout);
    panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
    panel2.setBorder(new EmptyBorder(10, 0, 0, 0));
    gridLayout.setRows(2);
    gridLayout.setColumns(1);
    insetsPanel.add(label1, null);
    insetsPanel.add(label2, null);
    panel2.add(insetsPanel, BorderLayout.WEST);
    panel1.add(MySplashImagePanel, BorderLayout.NORTH);
    // Swing removes a component from its old parent when it is added to a new one, so this call
    // moves the image panel out of panel1 and into the content pane.
    getContentPane().add(MySplashImagePanel, null);
    pack();
    // Add a WindowListener that calls toFront() upon windowDeactivated
    addWindowListener
    (
      new WindowAdapter()
      {
        public void windowDeactivated(WindowEvent e)
        {
          // Raising the window on every deactivation keeps the splash above windows opened while
          // it is showing.
          toFront();
        }
      }
    );
  }
}
