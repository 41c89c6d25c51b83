/*
 * Shows the progress of one server job in a fixed 700 by 125 pixel panel with a job name, an
 * algorithm label, a progress bar, a percentage, a time label, a checkbox and a cancel button. A
 * controller calls setEntireProgress as updates arrive, and one of setConnected, setNotConnected,
 * setCanceled or setFinished as the job's state changes. These methods switch the controls on and
 * off and set the NotConnected flag that paintComponent reads. Clicks on the checkbox and the
 * cancel button go to the AlgorithmStatusPanel given through setStatusPanel, so that panel must be
 * set before either control can be used.
 */
package at.ixdavan.genome.genesis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class JobProgressPanel extends JPanel{

  private JPanel DrawingArea;
  private JProgressBar CurrentProgressBar1 = new JProgressBar();
  private JLabel Percent = new JLabel();
  private JLabel JOBName = new JLabel();
  private JLabel currentTime = new JLabel();
  /**
   * Job name, id and algorithm are fixed at construction; the name and algorithm only go into
   * label texts, and JOBID is only read back through getJobID.
   */
  private String JOBNAME;
  private String JOBID;
  private String Algorithm;
  private JCheckBox ProgressCheckBox = new JCheckBox();
  private JLabel ProgView = new JLabel();
  private JLabel ProgView1 = new JLabel();
  public JButton cancel = new JButton();
  private TitledBorder titledBorder1;
  private TitledBorder titledBorder2;
  private TitledBorder titledBorder3;
  public AlgorithmStatusPanel StatusPanel;
  /**
   * Set by setNotConnected and cleared by setConnected; paintComponent uses it to pick grey
   * instead of white for the background and the stripes.
   */
  private boolean NotConnected = false;


  public JobProgressPanel(String JOBNAME, String JOBID, String Algorithm) {
    this.JOBNAME = JOBNAME;
    this.JOBID = JOBID;
    this.Algorithm = Algorithm;
    DrawingArea = new JPanel();
    // jbInit reads JOBNAME and Algorithm for the label texts, so those fields must be assigned
    // before it runs.
    jbInit();
  }


  public String getJobID()
  {
    return JOBID;
  }

  private void jbInit() {

    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    this.setOpaque(false);
    this.setForeground(Color.black);
    // With a null layout every child is placed by the setBounds calls below, so moving or resizing
    // a control means editing its Rectangle; the 700 pixel width fits the widest child, the bar at
    // x 30 plus 640.
    this.setLayout(null);
    this.setSize(new Dimension(700, 125));
    DrawingArea.setLayout(null);
    CurrentProgressBar1.setBackground(Color.white);
	CurrentProgressBar1.setForeground(new Color(0, 0, 128));
	// Font style numbers follow java.awt.Font: 0 is plain, 1 bold, 3 bold plus italic.
	Percent.setFont(new java.awt.Font("Dialog", 1, 16));
    Percent.setDebugGraphicsOptions(4);
	Percent.setHorizontalAlignment(SwingConstants.RIGHT);
    Percent.setOpaque(false);
    Percent.setText("0%");
	JOBName.setFont(new java.awt.Font("Dialog", 0, 20));
	JOBName.setOpaque(false);
	JOBName.setText("JOBName: " + JOBNAME);
	currentTime.setFont(new java.awt.Font("Dialog", 1, 14));
	currentTime.setToolTipText("");
	currentTime.setText("Calculation Time: 0s");
	currentTime.setHorizontalAlignment(SwingConstants.RIGHT);
	ProgressCheckBox.setFont(new java.awt.Font("Dialog", 3, 16));
    // Starts checked but disabled; setConnected and setNotConnected enable it, and setCanceled and
    // setFinished disable and clear it again.
    ProgressCheckBox.setSelected(true);
	ProgressCheckBox.setEnabled(false);
	ProgressCheckBox.setOpaque(false);
	ProgressCheckBox.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			ProgressCheckBox_actionPerformed(e);
		}
	});
	ProgView.setFont(new java.awt.Font("Dialog", 1, 14));
    ProgView.setOpaque(false);
	ProgView.setText("View Entire Job Progress");
	ProgView1.setText("Algorithm: " + Algorithm);
	ProgView1.setOpaque(false);
	ProgView1.setHorizontalAlignment(SwingConstants.RIGHT);
	ProgView1.setToolTipText("");
	ProgView1.setFont(new java.awt.Font("Dialog", 1, 20));
	cancel.setFont(new java.awt.Font("Dialog", 1, 12));
    cancel.setBorder(BorderFactory.createEtchedBorder());
    cancel.setText("cancel job");
	cancel.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			cancel_actionPerformed(e);
		}
	});

    CurrentProgressBar1.setBounds(new Rectangle(30, 70, 640, 25));
	this.add(CurrentProgressBar1, null);
	JOBName.setBounds(new Rectangle(30, 10, 286, 20));
	this.add(JOBName, null);
	Percent.setBounds(new Rectangle(620, 100, 50, 20));
	this.add(Percent, null);
	ProgressCheckBox.setBounds(new Rectangle(30, 36, 17, 32));
	this.add(ProgressCheckBox, null);
	cancel.setBounds(new Rectangle(315, 30, 118, 27));
	this.add(cancel, null);
	ProgView1.setBounds(new Rectangle(500, 10, 170, 31));
	this.add(ProgView1, null);
	currentTime.setBounds(new Rectangle(400, 43, 270, 23));
	this.add(currentTime, null);
	ProgView.setBounds(new Rectangle(50, 40, 235, 22));
	this.add(ProgView, null);
	this.setBackground(Color.white);
  }


  public void setEntireProgress(int Progress, String Time)
  {
    // Progress is shown as text and as the bar value; with the bar's default range of 0 to 100, a
    // value of 42 gives "42%" and a bar filled to 42 percent. Time replaces the whole label, so
    // the caller must supply any "Calculation Time:" prefix.
    Percent.setText(new StringBuffer("").append(Progress).append("%").toString());
    CurrentProgressBar1.setValue(Progress);
	currentTime.setText(Time);
	this.repaint();

  }

  public void setStatusPanel(AlgorithmStatusPanel StatusPanel)
  {
    this.StatusPanel = StatusPanel;
  }


  public boolean isProgessCheckBoxSelected()
  {
	return ProgressCheckBox.isSelected();
  }

  /**
   * Runs only on user clicks while the checkbox is enabled. It copies the new checked state to
   * StatusPanel and calls ConnectToServer in both cases, so StatusPanel must already be set.
   */
  protected void ProgressCheckBox_actionPerformed(ActionEvent e)
  {
    if (ProgressCheckBox.isSelected())
	{
      StatusPanel.setCheckBox(true);
	  StatusPanel.ConnectToServer();
	} else {
	  StatusPanel.setCheckBox(false);
	  StatusPanel.ConnectToServer();
	}
  }


  /**
   * setSelected fires no ActionEvent, so setting the box from code never calls
   * ProgressCheckBox_actionPerformed.
   */
  public void setCheckBox(boolean Status)
  {
   if (Status)
   {
     ProgressCheckBox.setSelected(true);

   } else {
     ProgressCheckBox.setSelected(false);
   }
  }

  /**
   * Both listeners go quiet from here, because the cancel button and the checkbox are disabled
   * until setConnected or setNotConnected enables them again.
   */
  public void setCanceled()
  {
    cancel.setEnabled(false);
	cancel.setText("job canceled");
	ProgView.setEnabled(false);
	ProgressCheckBox.setForeground(Color.gray);
	ProgView.setForeground(Color.gray);
	ProgressCheckBox.setEnabled(false);
	ProgressCheckBox.setSelected(false);
  }

  public void setNotConnected()
  {
	cancel.setEnabled(false);
	CurrentProgressBar1.setBackground(Color.lightGray);
	ProgressCheckBox.setEnabled(true);
	ProgressCheckBox.setSelected(false);
	NotConnected = true;
  }

  public void setConnected()
  {
    cancel.setEnabled(true);
	CurrentProgressBar1.setBackground(Color.white);
	ProgressCheckBox.setEnabled(true);
	ProgressCheckBox.setSelected(true);
    NotConnected = false;
  }


  /**
   * Does the same progress update as setEntireProgress, then puts the panel into its finished
   * state.
   */
  public void setFinished(int Progress, String Time)
  {
    Percent.setText(new StringBuffer("").append(Progress).append("%").toString());
    CurrentProgressBar1.setValue(Progress);
	currentTime.setText(Time);
	cancel.setEnabled(false);
	cancel.setText("job finished");
	ProgView.setForeground(Color.gray);
	ProgressCheckBox.setEnabled(false);
	ProgressCheckBox.setSelected(false);
  }


  // Paints a striped background, greyed out while not connected
 protected void paintComponent(Graphics g) {
   // The full fill below paints over whatever the superclass drew, so the stripes always lie on a
   // known colour.
   super.paintComponent(g);

   Graphics2D g2 = (Graphics2D) g;
   if (NotConnected == true)
   g2.setColor(new Color(220, 220, 220));
   else
   g2.setColor(Color.white);
   g2.fillRect(0,0,this.getWidth(),this.getHeight());
   g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
   g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

   if (NotConnected == true)
   g2.setColor(new Color(200, 200, 200));
   else
   g2.setColor(new Color(240, 240, 240));

   // Draws 41 lines three pixels apart, at y = 3, 6 … 123, which covers the 125 pixel height set
   // in jbInit; a taller panel would have no stripes at the bottom.
   for (int i = 1; i < 42; i++)
   {
     g2.drawLine(0, i * 3, this.getWidth(), i * 3);
   }
 }


  /**
   * Changes no control itself; the button text and state change only through setCanceled,
   * setFinished or setNotConnected.
   */
  void cancel_actionPerformed(ActionEvent e)
  {
    StatusPanel.CancelTheJob();
  }

}
