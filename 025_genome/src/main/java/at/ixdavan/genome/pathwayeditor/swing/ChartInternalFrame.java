package at.ixdavan.genome.pathwayeditor.swing;

import at.ixdavan.genome.pathwaydb.vo.DetailInfoVO;
import at.ixdavan.genome.pathwaydb.vo.LeafInfoVO;
import at.ixdavan.genome.pathwayeditor.dialogs.MessageDialog;
import at.ixdavan.genome.pathwayeditor.utils.PathwayEditorProperties;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.Timer;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * Internal frame showing two 3D pie charts for the children of one tree node, one pie of each
 * child's unique IDs and one of its mapped and passed unique IDs. The node and every child must
 * carry a LeafInfoVO as user object.
 */
public class ChartInternalFrame extends JInternalFrame implements
		ActionListener {
	//this frame itself
	private ChartInternalFrame thisFrame;

	//the parent frame
	private PathwayFrame parentFrame;

	//the activation and closing handler for this frame
	private BasicInternalFrameHandler basicInternalFrameHandler = new BasicInternalFrameHandler();

	public ChartInternalFrame(PathwayFrame parentFrame, DefaultMutableTreeNode rootNode) {
		//call the constructor of the superclass JInternalFrame
		super("[Statistics] Pie Chart: " + ((LeafInfoVO) rootNode.getUserObject()).getLeafName(),
				true, //resizable
				true, //closable
				true, //maximizable
				true); //iconifiable

		// The name repeats the title on purpose, because the frame handler finds this frame's
		// window menu checkbox by comparing the checkbox name with this name.
		super.setName("[Statistics] Pie Chart: " + ((LeafInfoVO) rootNode.getUserObject()).getLeafName());

		addInternalFrameListener(this.basicInternalFrameHandler);
		try {
			this.parentFrame = parentFrame;
			//memorize this frame
			thisFrame = this;
			// Any failure while building the GUI is only printed, so the frame can still appear
			// with an empty content pane.
			jbInit(rootNode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JFreeChart createChart(PieDataset dataset) {
		//create the Pie 3D plot via the PathwayEditor subclass
		PathwayEditorPie3DPlot plot = new PathwayEditorPie3DPlot(dataset);
		// The wide left and right insets of 100 narrow the pie horizontally and leave room for the
		// section labels beside it.
		plot.setInsets(new Insets(0, 100, 0, 100));

		//set standard tool tip generator
		StandardPieToolTipGenerator tooltipGenerator = null;
		tooltipGenerator = new StandardPieToolTipGenerator();

		//set the tooltip
		plot.setToolTipGenerator(tooltipGenerator);

		//create the chart without a title and without a legend
		JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);

		//set white background
		chart.setBackgroundPaint(Color.white);

		//retrieve the plot again, cast to PathwayEditorPie3DPlot so that the Pie3D methods are accessible
		plot = (PathwayEditorPie3DPlot) chart.getPlot();

		//set initial start angle
		plot.setStartAngle(90.0);

		//set transparency
		plot.setForegroundAlpha(0.5f);

		//set label threshold
		plot.setMinimumArcAngleToDrawLabels(PathwayEditorProperties.getSharedInstance().getPieChartLabelThreshold());

		//set two digits after the comma in percentages
		PathwayEditorPie3DPlot.DEFAULT_PERCENT_FORMATTER.setMaximumFractionDigits(2);

		//set null outline paint
		plot.setOutlinePaint(null);

		//the label of each section is the key of the section, followed by the percentage
		plot.setSectionLabelType(5);

		//set text to display when there is no data set
		plot.setNoDataMessage("No data to display");

		// The chart is returned without a title. The caller adds the title and subtitle for each
		// dataset.
		return chart;
	}

	//initialize the GUI components of the frame
	private void jbInit(DefaultMutableTreeNode rootNode) throws Exception {
		this.setFrameIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Pathway-Editor-16.gif")));

		JScrollPane jScrollPane = new JScrollPane();

		//create the datasets for the charts
		DefaultPieDataset allUniqDataset = new DefaultPieDataset();
		DefaultPieDataset allMappedDataset = new DefaultPieDataset();

		// Each child adds one section keyed by its leaf name. Children with equal names overwrite
		// each other's value, and a node with no children gives an empty dataset that shows the
		// no-data message.
		for (int i = 0; i < rootNode.getChildCount(); i++)
		{
			LeafInfoVO nodeInfo = (LeafInfoVO) ((DefaultMutableTreeNode) rootNode.getChildAt(i)).getUserObject();

			String nodeName = nodeInfo.getLeafName();
			allUniqDataset.setValue(nodeName, nodeInfo.getDetailInfo().getUniqIDTable().size());
			allMappedDataset.setValue(nodeName, nodeInfo.getDetailInfo().getMappedPassedUniqIDTable().size());
		}

		//create split panel for the two charts and add it to a JScrollPane
		JSplitPane chartSplitPane = new JSplitPane();
		chartSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		chartSplitPane.setOneTouchExpandable(true);
		chartSplitPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		chartSplitPane.setDividerSize(8);

		// The subtitles show the parent node's own ID count. This can differ from the sum of the
		// child sections when IDs belong to more than one child.
		DetailInfoVO detailInfoVO = ((LeafInfoVO) rootNode.getUserObject()).getDetailInfo();

		//create the chart, set the dataset for it and create a ChartPanel with the chart
		JFreeChart allUniqDistributionChart = createChart(allUniqDataset);
		allUniqDistributionChart.setTitle(
				new TextTitle("All Unique IDs available in " + ((LeafInfoVO) rootNode.getUserObject()).getLeafName(), new Font("Dialog", Font.BOLD, 16), Color.black, TextTitle.DEFAULT_POSITION, TextTitle.DEFAULT_HORIZONTAL_ALIGNMENT, TextTitle.DEFAULT_VERTICAL_ALIGNMENT, TextTitle.DEFAULT_PADDING));
		allUniqDistributionChart.addSubtitle(new TextTitle("KEGG Unique IDs: (" + detailInfoVO.getUniqIDTable().size() + ")", new Font("Dialog", Font.PLAIN, 14), Color.red, TextTitle.DEFAULT_POSITION, TextTitle.DEFAULT_HORIZONTAL_ALIGNMENT, TextTitle.DEFAULT_VERTICAL_ALIGNMENT, TextTitle.DEFAULT_PADDING));
		DistributionChartPanel allUniqPanel = new DistributionChartPanel(allUniqDistributionChart);

		allUniqPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		chartSplitPane.setTopComponent(allUniqPanel);

		//create the chart, set the dataset for it and create a ChartPanel with the chart
		JFreeChart allMappedDistributionChart = createChart(allMappedDataset);
		allMappedDistributionChart.setTitle(
				new TextTitle("Selected and filtered Unique IDs of your experiment found in " + ((LeafInfoVO) rootNode.getUserObject()).getLeafName(), new Font("Dialog", Font.BOLD, 16), Color.black, TextTitle.DEFAULT_POSITION, TextTitle.DEFAULT_HORIZONTAL_ALIGNMENT, TextTitle.DEFAULT_VERTICAL_ALIGNMENT, TextTitle.DEFAULT_PADDING));
		allMappedDistributionChart.addSubtitle(
				new TextTitle("Unique IDs of current mapped experiment: (" + detailInfoVO.getMappedPassedUniqIDTable().size() + ")", new Font("Dialog", Font.PLAIN, 14), Color.red, TextTitle.DEFAULT_POSITION, TextTitle.DEFAULT_HORIZONTAL_ALIGNMENT, TextTitle.DEFAULT_VERTICAL_ALIGNMENT, TextTitle.DEFAULT_PADDING));
		DistributionChartPanel allMappedPanel = new DistributionChartPanel(allMappedDistributionChart);

		allMappedPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		chartSplitPane.setBottomComponent(allMappedPanel);

		// The split pane sits inside a scroll pane, so the two charts stay reachable when the
		// frame is smaller than they need.
		jScrollPane.getViewport().add(chartSplitPane);
		this.getContentPane().add(jScrollPane, "Center");
	}

	/**
	 * Resets the parent's view menu toggles to off, selects the topmost remaining desktop frame,
	 * and then disposes this frame.
	 */
	public void doDefaultCloseAction() {
		//update the view menus
		parentFrame.updateParentFrameGrid(false);
		parentFrame.updateParentFrameCompoundText(false);
		parentFrame.updateParentFrameElemetText(false);

		// getAllFrames may still include this frame, because dispose has not run yet. In that case
		// the frame selected here can be this one.
		int frameNr = parentFrame.getDesktop().getAllFrames().length;
		try {
			// A veto on the selection is ignored, and the frame is disposed anyway.
			if (frameNr > 0)
				parentFrame.getDesktop().getAllFrames()[frameNr - 1].setSelected(true);

		} catch (PropertyVetoException ex) {
		}

		//dispose the chart frame
		this.dispose();
	}

	public void actionPerformed(ActionEvent e) {
		AbstractButton source = (AbstractButton) e.getSource();
		// The label is compared by reference, not with equals, so it only matches when the text is
		// the same interned string. The started thread does nothing.
		if (source.getText() == "Search")
		{
			Thread runner = new Thread()
			{
				public void run()
				{

				}
			};
			runner.setPriority(Thread.MIN_PRIORITY);
			runner.start();
		}
	}

	/**
	 * This is a <code>ChartPanel</code> containing a pie chart which shows the distribution of unique IDs among the child nodes.
	 * The constructor takes the corresponding <code>JFreeChart</code> parameter. It can contain only one chart. The panel can be customized by setting some
	 * parameters via this panel's popupmenu.
	 */
	private class DistributionChartPanel extends ChartPanel
	{
		protected JMenuItem menuItem = null;
		/**
		 * The anonymous listener below uses this field for repaint, because inside it "this"
		 * refers to the listener, not the panel.
		 */
		protected DistributionChartPanel thisPanel = null; //a reference to this ChartPanel to call the repaint() method in the label threshold item

		public DistributionChartPanel(JFreeChart distributionChart)
		{
			super(distributionChart);

			//set this panel to this variable, necessary for the updates after the changing of the label threshold
			thisPanel = this;

			//create the rotator which is initially not running and hook up menu items for stop/start rotation to it
			final Rotator rotator = new Rotator((PiePlot3D) distributionChart.getPlot());
			// The rotator starts from 90 degrees, which matches the start angle set in
			// createChart, so the first tick does not make the pie jump.
			rotator.angle = 90;

			//create menuItem for setting the label threshold
			JMenuItem labelThresholdItem = new JMenuItem("Label threshold...", new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Edit16.gif")));
			labelThresholdItem.addActionListener(new ActionListener()
								  {
				  public void actionPerformed(ActionEvent e)
				  {
					  //show dialog for input of the new value
					  String text = JOptionPane.showInputDialog("Display labels for fractions greater than [%]:", String.valueOf(PathwayEditorProperties.getSharedInstance().getPieChartLabelThreshold()));

					  //if no text was entered go back
					  if (text == null) return;

					  //otherwise set the new value as label threshold of the chart
					  try
					  {
						  // The input is taken as a number even though the prompt speaks of
						  // percent. Any parse failure, including empty text, leads to the error
						  // dialog, and the stored property is not changed.
						  double threshold = Double.valueOf(text).doubleValue();
						  ((PathwayEditorPie3DPlot) distributionChart.getPlot()).setMinimumArcAngleToDrawLabels(threshold);

						  //repaint the panel
						  thisPanel.repaint();

						  //remember the new setting in the properties
						  PathwayEditorProperties.getSharedInstance().setPieChartLabelThreshold(threshold);
					  }
					  //otherwise the value was no number, so an error message is shown
					  catch (Exception e2)
					  {
						 // The error dialog is owned by the outer frame's parent window, not by
						 // this panel.
						 new MessageDialog( parentFrame, "Input is not a number!", "Input label threshold", "No number!", MessageDialog.TYPE_ERROR);
					  }
				  }
			  });

			//get popupmenu from the corresponding ChartPanel and add required menu items
			getPopupMenu().addSeparator(); //get the popup menu and add a separator
			getPopupMenu().add(labelThresholdItem);

			// menuItem is reused for Start and then for Stop, so afterwards the field only refers
			// to the Stop item.
			menuItem = new JMenuItem("Start", new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Play16.gif")));
			menuItem.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent e) {
																rotator.start();
													}
											});

			getPopupMenu().addSeparator(); //get the popup menu and add a separator
			getPopupMenu().add(menuItem);

			menuItem = new JMenuItem("Stop", new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Stop16.gif")));
			menuItem.addActionListener(new ActionListener()
					   //the rotation timer is stopped
					   {
				  public void actionPerformed(ActionEvent e)
				  {
					  // Stopping keeps the current angle, so pressing Start again continues from
					  // where the pie stopped.
					  rotator.stop();
				  }
			  });

			getPopupMenu().add(menuItem);
		}
	}

	//class to rotate the start angle of a Pie3D plot
	private class Rotator extends Timer implements ActionListener {
		private PiePlot3D plot;
		private int angle = 270;

		/**
		* Constructor for rotator of the Pie3D plot.
		* @param plot The plot to rotate
		*/
		public Rotator(PiePlot3D plot) {
		    super(100, null);
		    this.plot = plot;
		    addActionListener(this);
		}

		/**
		 * Responds to timer ticks by setting the start angle of the pie chart, causing it to rotate.
		 * @param event The timer tick event
		 */
		public void actionPerformed(ActionEvent event) {
		    plot.setStartAngle(angle);
		    // The angle steps through 0 to 359 and wraps back to 0. For example, 359 becomes 360
		    // and is reset to 0.
		    angle = angle + 1;
		    if (angle == 360)
		    	angle = 0;
		}
	}

	/**
	 * this handler listenes to what happens with this internal frame, at the moment it hooks up the windows or checkmarks in the window menu
	 * and resizes the Pathway Internal Frame to fit the parent frame if it gets activated
	 */
	protected class BasicInternalFrameHandler extends InternalFrameAdapter
	{
		public void internalFrameActivated(InternalFrameEvent e)
		{
			// fit the frame to the parent desktop and maximize it
			try
			{
				// Each activation stretches the frame to the desktop size and maximizes it.
				// Failures such as a vetoed maximize are ignored.
				thisFrame.setSize(parentFrame.getDesktop().getSize());
				thisFrame.setMaximum(true);
				thisFrame.setSelected(true);
			}
			catch (Exception ex)
			{
			}

			//loop over the windows menu to check the checkbox for the actual frame
			JMenu windowMenu = parentFrame.getMenuWindow();

			for (int i = 0; i < windowMenu.getItemCount(); i++)
				if (windowMenu.getItem(i) instanceof JCheckBoxMenuItem)
				{
					JCheckBoxMenuItem currentCheckBox = (JCheckBoxMenuItem) windowMenu.getItem(i);

					// This assumes every checkbox in the window menu has a non-null name, because
					// getName is called on it directly.
					if (currentCheckBox.getName().equals(thisFrame.getName()))
						currentCheckBox.setSelected(true);
				}
		}

		public void internalFrameDeactivated(InternalFrameEvent e)
		{
		}

		public void internalFrameClosed(InternalFrameEvent e)
		{
			//loop over the windows menu to remove the corresponding menu item
			JMenu windowMenu = parentFrame.getMenuWindow();

			for (int i = windowMenu.getItemCount() - 1; i >= 0; i--)
				if (windowMenu.getItem(i) instanceof JCheckBoxMenuItem)
				{
					JCheckBoxMenuItem currentCheckBox = (JCheckBoxMenuItem) windowMenu.getItem(i);

					// Only this frame's own entry is removed. The loop runs backwards, so removing
					// an item does not skip the next one.
					if (currentCheckBox.getName().equals(thisFrame.getName()))
						windowMenu.remove(currentCheckBox);
				}
		}
	}
}
