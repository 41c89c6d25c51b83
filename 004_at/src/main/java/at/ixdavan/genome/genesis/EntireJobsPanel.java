/*
 * Panel that lists the progress panels of all current jobs in one column. addJob creates a
 * JobProgressPanel and appends it to the public JobVector, and removeJob drops entries whose job
 * ID matches. Neither changes what is shown. The display is updated only when refresh clears the
 * panel and adds every JobVector entry again at fixed positions.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.util.swing.BluePanel;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;

/**
* Title:        Genesis
* Description:	The panel that gives an overview of the progress panels of all current jobs.
 */
public class EntireJobsPanel extends BluePanel
{


	private Thread refreshThread;
	private DataReaderSpi dataReader;
	private Genesis parent;
	private Thread updateThread;
	private int index;
	private int count;
	private int total;
	private float progress;
	private float speed;
	private long startTime;
	private int counter;
	private String jobName;
	private String jobId;
	private String algorithm;
	private String status;
	private String userName;
	private String password;
	private boolean running;
	private Vector panels;
	public boolean Stop;
	private JLabel titleLabel = new JLabel();
	public boolean canceled;
	public boolean Clustering;
	public Vector JobVector = new Vector();



	/**
	 * The initial size is 500 by 500, but refresh later sets a preferred size from the number of
	 * jobs.
	 */
	public EntireJobsPanel(Genesis MyParent)
	{
		super();
		parent = MyParent;
		canceled = false;
		Stop = false;
		jbInit();
		setSize(new Dimension(500,500));
		setTitle("Survey Of All Current Jobs:");
	}

	/**
	* Standard initializer.
	*/
	void jbInit()
	{
		// Null layout, so refresh places each panel by hand.
		this.setLayout(null);
		this.setPreferredSize(new Dimension(800, 751));
	}



	/**
	 * Only adds the panel to JobVector. It is not shown until refresh runs.
	 */
	public JobProgressPanel addJob(String JOBNAME, String JOBID, String Algorithm)
	{
		JobProgressPanel MyJobProgressPane = new JobProgressPanel(JOBNAME, JOBID, Algorithm);
		JobVector.add(MyJobProgressPane);
		return MyJobProgressPane;

	}


	public void removeJob(String JobName)
	{
		// Matches on the panel's job ID by exact string equality, even though the parameter is
		// named JobName.
		for (int i = 0; i < JobVector.size(); i++)
		{
			if (((JobProgressPanel)JobVector.get(i)).getJobID().compareTo(JobName) == 0)
			{
				JobVector.remove(i);
			}
		}
	}


	public void refresh()
	{
		this.removeAll();
		// Called after removeAll to reset the null layout and the default preferred size before
		// the panels are laid out again.
		jbInit();

		int i = 0;

		for (i = 0; i < JobVector.size(); i++)
		{
			JobProgressPanel CurrentPanel = (JobProgressPanel)JobVector.get(i);
			// Panel i is placed at y 70 + 135i and keeps its own width and height. For three jobs
			// the tops are at 70, 205 and 340.
			CurrentPanel.setBounds(50, 70 + i * 135, CurrentPanel.getWidth(), CurrentPanel.getHeight());
			this.add(CurrentPanel);
		}
		// With three jobs the loop ends at i = 3, giving a preferred height of 70 + 405 + 20 =
		// 495.
		this.setPreferredSize(new Dimension(800, 70 + i * 135 + 20));
		// Makes the containing layout read the new preferred size.
		this.revalidate();
	}




}
