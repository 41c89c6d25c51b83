/*
 * Asks whether to jump to another section and records the answer. The constructor builds the
 * layout in jbInit, sizes and centres the window, and then shows it. When modal is true, that call
 * blocks until Yes or No hides the dialog, after which the caller reads isYes.
 */
package at.ixdavan.genome.scid.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * show jump dialog 
 * 
 */
public class DialogJump extends JDialog {

  JPanel panelMain = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanelButtons = new JPanel();
  JButton jButtonYes = new JButton();
  JButton jButtonNo = new JButton();
  JPanel jPanelCenter = new JPanel();
  JTextArea jTextArea1 = new JTextArea();
  GridLayout gridLayout1 = new GridLayout();
  private String jump2Section;

  public DialogJump(Frame frame, String title, boolean modal, String jump2Section) {
    
    super(frame, title, modal);
    this.jump2Section = jump2Section;

    try {
      // Closing the window does nothing, so an answer can only come through Yes or No.
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); 
      jbInit();
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension WindowSize = this.getSize();
      // Centres the window on screen: for example, a 300 by 340 window on a 1920 by 1080 screen
      // lands at (810, 370).
      this.setLocation((screenSize.width - WindowSize.width) / 2,
                       (screenSize.height - WindowSize.height) / 2);
      // With modal true this call blocks, so code after the constructor runs only once a button
      // has hidden the dialog.
      this.setVisible(true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    
    panelMain.setLayout(borderLayout1);
    jButtonYes.setText("Yes");
    jButtonYes.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonYes_actionPerformed(e);
      }
    });
    jButtonNo.setText("No");
    jButtonNo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonNo_actionPerformed(e);
      }
    });
    jTextArea1.setPreferredSize(new Dimension(100, 100));
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setLineWrap(true);
    // Disabled and not editable, so the text only displays; the disabled text colour set below
    // shows it in blue instead of grey.
    jTextArea1.setEnabled(false);
    jTextArea1.setMinimumSize(new Dimension(100, 100));
    jTextArea1.setText("Due to your selections " + 
                       "the normal flow in the scid would be " + 
                       "to jump to Section: \n \n" + jump2Section +
                       "\n \n Press yes if you would you like to Jump to " + 
                       "this Section or No if you would like to continue with " +
                       "the current section ");
    jTextArea1.setDisabledTextColor(Color.blue);
    jTextArea1.setBackground(UIManager.getColor("ColorChooser.background"));
    jTextArea1.setEditable(false);
    jTextArea1.setFont(new Font("Dialog", 0, 14));
    jPanelCenter.setLayout(gridLayout1);
    panelMain.setMinimumSize(new Dimension(300, 300));
    panelMain.setPreferredSize(new Dimension(300, 300));
    jPanelCenter.setMaximumSize(new Dimension(150, 150));
    jPanelCenter.setMinimumSize(new Dimension(150, 150));
    jPanelCenter.setPreferredSize(new Dimension(150, 150));
    this.getContentPane().add(panelMain);
    // Pressing Enter triggers Yes.
    this.getRootPane().setDefaultButton(jButtonYes);
    jButtonYes.requestFocus(); 
    panelMain.add(jPanelButtons, BorderLayout.SOUTH);
    jPanelButtons.add(jButtonYes, null);
    jPanelButtons.add(jButtonNo, null);
    jButtonYes.setSelected(true);
    panelMain.add(jPanelCenter, BorderLayout.CENTER);
    jPanelCenter.add(jTextArea1, null);
  }

  void jButtonNo_actionPerformed(ActionEvent e) {
    yes = false;
    this.setVisible(false);
  }

  void jButtonYes_actionPerformed(ActionEvent e) {
    yes = true;
    this.setVisible(false);
  }

  /**
   * Defaults to false; only the Yes handler sets it true.
   */
  private boolean yes;
  public boolean isYes()
  {
    return yes;
  }

}
