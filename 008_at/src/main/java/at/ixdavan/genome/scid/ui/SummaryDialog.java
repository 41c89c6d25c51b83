/*
 * Shows the ScidIDs data in a scrolling table with a Save Abstract button below it. The
 * constructor builds the dialog and shows it at once. Closing the window does nothing, and the
 * button hides the dialog, which ends a modal show.
 */
package at.ixdavan.genome.scid.ui;

import at.ixdavan.genome.scid.model.ScidIDs;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * show summary dialog 
 * 
 *
 */
public class SummaryDialog extends JDialog
{
  JPanel panel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane = new JScrollPane();
  JTable jTable = null;
  JPanel jPanel1 = new JPanel();
  JButton jButtonSave = new JButton();
  
  ScidIDs scidIDs = null;

  public SummaryDialog(Frame frame, String title, boolean modal, ScidIDs scidIDs)
  {
    super(frame, title, modal);
    this.scidIDs = scidIDs;
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    try
    {
      jbInit();
      pack();
      setVisible(true);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception
  {
    panel.setLayout(borderLayout1);
    jButtonSave.setToolTipText("");
    jButtonSave.setText("Save Abstract");
    jButtonSave.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonSave_actionPerformed(e);
      }
    });
    this.getContentPane().add(panel);
    panel.add(jScrollPane, BorderLayout.CENTER);
    panel.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonSave, null);
    // the ScidIDs serve as the table model
    jTable = new JTable(scidIDs);

    // Putting the table into the scroll pane's viewport gives it scrolling and lets the scroll
    // pane show its column header.
    jScrollPane.getViewport().add(jTable, null);
  }

  void jButtonSave_actionPerformed(ActionEvent e)
  {
    // Only hides the dialog; with modal true this returns control to the code that created it.
    this.setVisible(false);
  }
}
