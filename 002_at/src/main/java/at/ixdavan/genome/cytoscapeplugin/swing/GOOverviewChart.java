/*
 * Builds a JFreeChart pie overview of enriched GO term groups and shows it in a panel. The
 * constructor passes the term map and group map to createDataset. That method fills the dataset
 * and also fills the colorsForOverviewMap field, which maps slice names to colours, so the slices
 * can only be painted afterwards. The chart panel's popup menu gets Start and Stop items that
 * drive a Swing timer rotating the pie. updateColors later repaints slices by mapping old colours
 * to new ones, and the chart can be written to a PNG file or returned as an image, both at 1000 by
 * 1000 pixels.
 */
package at.ixdavan.genome.cytoscapeplugin.swing;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

public class GOOverviewChart extends JPanel implements ChartListener
{
    private SortedMap<Integer, ClueGOTerm> sortedClueGOTermMap = new TreeMap<Integer, ClueGOTerm>();
    /**
     * Maps each slice label to its colour; createDataset fills it and updateColors keeps it in
     * step with the plot. Keys are the same strings used as dataset keys, a term name, a space and
     * a significance mark.
     */
    SortedMap<String, Color> colorsForOverviewMap = new TreeMap<String, Color>();
    
	/**
	 * Maps each group ID to the GO ID strings of its member terms; createDataset walks it in
	 * sorted key order.
	 */
	private SortedMap<String, SortedSet<String>> groups;
	private static final long serialVersionUID = 1L;

	ClueGOProperties param = ClueGOProperties.getInstance();
	private JFreeChart chart;
	private double noIndependentGroups = 0;
	private PiePlot plot;

	public GOOverviewChart(String frameTitle, SortedMap<Integer, ClueGOTerm> clueGOTermExtendedMap_, SortedMap<String, SortedSet<String>> mapWithGroups)
	{    	
		
		sortedClueGOTermMap = clueGOTermExtendedMap_;
		groups = mapWithGroups;

        // Must run before the colour loop below, because building the dataset is what fills
        // colorsForOverviewMap.
        DefaultPieDataset dataset = createDataset(sortedClueGOTermMap, groups);
        
        // Empty title, and no legend, tooltips or URLs; the slice labels carry the term names
        // instead.
        chart = ChartFactory.createPieChart("", dataset, false, false, false);        
        
        int maxHeight=Short.MAX_VALUE;
        int height=400;
        int minHeight=0;
        int width=height;
        int minWidth=0;
        int maxWidth=maxHeight;
        // The panel's constructor reads this.chart to build its rotator, so chart has to be
        // assigned first, as it is above.
        DistributionChartPanel chartPanel = new DistributionChartPanel(chart, width, height, minWidth, minHeight, maxWidth, maxHeight);
        
        plot = (PiePlot)chart.getPlot();

        // Colours are keyed by the same strings as the dataset slices, so each entry paints
        // exactly one slice.
        Iterator<String> it = colorsForOverviewMap.keySet().iterator();
        
		while(it.hasNext())
		{
			String category = it.next();
			Color color = colorsForOverviewMap.get(category);	
			plot.setSectionPaint(category, color);
		}

        plot.setLabelFont(new Font("Dialog",Font.PLAIN,22));
        
        chart.getTitle().setFont(new Font("Dialog",Font.BOLD,12) );
        plot.setLabelBackgroundPaint(Color.WHITE);
        plot.setLabelOutlinePaint(Color.white);
        plot.setLabelShadowPaint(Color.WHITE);
        
        chart.setBackgroundPaint(Color.white);
        chart.setBorderPaint(Color.white);
        chart.setBorderVisible(false);
        
        plot.setBackgroundPaint(Color.white);
        plot.setOutlinePaint(Color.white);
 
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the panel can shrink to 0 or grow to Short.MAX_VALUE around a preferred
        // width of 400; vertically it is held at its preferred size.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .addPreferredGap(1)
            .add(chartPanel,minWidth,width,maxWidth)
            .addPreferredGap(1)));
    
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
          .addPreferredGap(1)
          .add(chartPanel,GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(1)));
	} 
	
    /**
     * Produces one slice for each coloured group, named after that group's best-scoring term, plus
     * one slice of value 1 for each term in the group named "None". Each group gets two passes.
     * The first walks every term in position order and queues the group's members under a running
     * index. The second scores the queued terms and keeps the best one. The queue maps are not
     * cleared between groups, so the second pass revisits earlier entries and acts only on those
     * whose GO ID is in the current group.
     */
    private DefaultPieDataset createDataset(SortedMap<Integer, ClueGOTerm> sortedClueGOTermMap, SortedMap<String, SortedSet<String>> mapWithGroups) 
    {
    	DefaultPieDataset dataset = new DefaultPieDataset();
    	
    	Set<Integer> keySet = sortedClueGOTermMap.keySet();
    	Set<String> groupsSet = mapWithGroups.keySet();
    	
    	SortedMap<String,ClueGOTerm> cluoeGOObjectsMap = new TreeMap<String, ClueGOTerm>();  
    	
        HashMap<String,Integer> goIdsInOverview = new HashMap<String,Integer>();
        
        SortedMap<String,Integer> goIdsIncludedInExtendedDataset = new TreeMap<String,Integer>();
        SortedMap<Integer,String> sortedGoIdsIncludedInExtendedDataset = new TreeMap<Integer,String>();
        SortedMap<Integer,ClueGOTerm> termsIncludedInExtendedDataset = new TreeMap<Integer,ClueGOTerm>();
        
        String selectedInfoToDisplay = "";
        double infoToDisplay = 0;
        double initialSelectedInfo = 0;
        
        int no = 0;
        Iterator<String> groupsIterator = groupsSet.iterator();
    	while(groupsIterator.hasNext())
    	{
    	   int goTermsFoundInGroup = 0;
    	   String groupID = groupsIterator.next();
		   
		   SortedMap<String,String> groupAndTermForOverviewMap = new TreeMap<String, String>();
		
		   SortedSet<String> goTermsInAGroupSet = mapWithGroups.get(groupID);
		   int groupCounter = 0;
		
		   infoToDisplay = 0;
		   // Starting value for the running best. It is the largest double when the smallest
		   // p-value wins; otherwise it is Double.MIN_VALUE, the smallest positive double, so a
		   // score of zero never becomes the best.
		   initialSelectedInfo = Double.MIN_VALUE;
			   
		   if(ClueGOProperties.getInstance().isDisplaySmallestPValue())
			   initialSelectedInfo = Double.MAX_VALUE;
		   
		   Iterator<Integer> sortedMapIterator = keySet.iterator();
	       while(sortedMapIterator.hasNext())
	       {
	    	  int goTermPositionInChart = sortedMapIterator.next();
		 	  ClueGOTerm clueGoTerm = sortedClueGOTermMap.get(goTermPositionInChart);
	
			  String goTermID = clueGoTerm.getGoIDString();
			  String goTermName = clueGoTerm.getName();
			  
			  if(goTermsInAGroupSet.contains(goTermID))
			  {
				  Color color = clueGoTerm.getGoGroupColor(groupID);
					
				  if(groupID!="None" && color!=null)
				  {
					  goTermsFoundInGroup++;
					  // A repeated name gets a numeric suffix: the first term named X is queued as
					  // X, the second as X_1 and the third as X_2. The counts are not reset
					  // between groups, so the numbering carries on across groups.
					  if(goIdsIncludedInExtendedDataset.containsKey(goTermName))
					  {
						  int counter = goIdsIncludedInExtendedDataset.get(goTermName);
						  counter++;
						  goIdsIncludedInExtendedDataset.put(goTermName,counter);
						  sortedGoIdsIncludedInExtendedDataset.put(no, goTermName+"_"+counter);
						  termsIncludedInExtendedDataset.put(no, clueGoTerm);
						  no++;
					  }
					  else
					  {
						  goIdsIncludedInExtendedDataset.put(goTermName,0);
						  sortedGoIdsIncludedInExtendedDataset.put(no, goTermName);
						  termsIncludedInExtendedDataset.put(no, clueGoTerm);
						  no++;
					  }
				  }
				  
				  // Terms of the "None" group are queued without being counted, without a name
				  // suffix and regardless of their colour.
				  if(groupID=="None")
				  {
					  sortedGoIdsIncludedInExtendedDataset.put(no, goTermName);
					  termsIncludedInExtendedDataset.put(no, clueGoTerm);
					  no++;
				  }
			  }
	       } 
	       
	       Iterator<Integer> finalnamesForGoTermsIterator = sortedGoIdsIncludedInExtendedDataset.keySet().iterator();
	       while(finalnamesForGoTermsIterator.hasNext())
	       {
	    	   Integer init = finalnamesForGoTermsIterator.next();
	    	   
	    	   String goTermName = sortedGoIdsIncludedInExtendedDataset.get(init);
	    	   
		 	   // The term stored under the same running index in the first pass is used.
		 	   ClueGOTerm clueGoTerm = termsIncludedInExtendedDataset.get(init);

			   String goTermID = clueGoTerm.getGoIDString();
			   String goTermNameToKeep = "";
			   
	           if(goTermsInAGroupSet.contains(goTermID))
	           {
	        	   // Check p-value
	   				String label = "";
	   				// The significance mark comes from the p-value of the term's first group by
	   				// key order. A NaN there is replaced by the group correction chosen in the
	   				// properties, checked in the order Bonferroni, Benjamini, Holm. Double.equals
	   				// treats NaN as equal to NaN, so this test does detect it.
	   				Double pValue = clueGoTerm.getGoGroupPValue(clueGoTerm.getGoGroups().firstKey());
	   				
	   				if(pValue != null && pValue.equals(Double.NaN))
	   				{
	   					if(param.isCalculateBonferroni())
	   						pValue = clueGoTerm.getBonferroniGroupCorrection(clueGoTerm.getGoGroups().firstKey());
	   					else if(param.isCalculateBenjamini())
	   						pValue = clueGoTerm.getBenjaminiGroupCorrection(clueGoTerm.getGoGroups().firstKey());
	   					else if(param.isCalculateHolm())
	   						pValue = clueGoTerm.getHolmGroupCorrection(clueGoTerm.getGoGroups().firstKey());
	   				}
	   				
	   				if(pValue != null)
	   				{
	   					// Below 0.01 gives "**", 0.01 up to 0.05 gives "*", and 0.05 up to 0.1
	   					// gives "."; 0.1 or more, or no p-value, leaves the mark empty. For
	   					// example, 0.03 gives "*".
	   					if(pValue < 0.05 && pValue >= 0.01)
	   						label = "*";
	   					if(pValue < 0.01)
	   						label = "**";
	   					if(pValue < 0.1 && pValue >= 0.05)
	   						label = ".";
	   				}
	        	   
	        	   Color color = clueGoTerm.getGoGroupColor(groupID);
	        	   
	        	   if(groupID!="None" && color != null)
	        	   {
	    				// When several display flags are set, the later check wins: the p-value
	    				// choice overrides both percentages, and the percentages override the gene
	    				// count.
	    				if(ClueGOProperties.getInstance().isDisplayGeneNumber())
	    				{
	    					infoToDisplay = clueGoTerm.getNumberOfAssociatedGenes();
	    				}
	    				if(ClueGOProperties.getInstance().isDisplayGenePercentGOTerm())
	    				{
	    					infoToDisplay = clueGoTerm.getTotalFrequency();
	    				}
	    				if(ClueGOProperties.getInstance().isDisplayGenePercentInitialList())
	    				{
	    					infoToDisplay = clueGoTerm.getGenePercentageFromInitList();
	    				}
	    				if(ClueGOProperties.getInstance().isDisplaySmallestPValue())
	    				{
	    					infoToDisplay = clueGoTerm.getTermPvalue();
	    					
	    					// A correction method name that matches none of these keeps the
	    					// uncorrected term p-value.
	    					String correctionMethod = ClueGOProperties.getInstance().getCorrectionMethod();
	    					
	    					if(correctionMethod.equals("Bonferroni"))
	    						infoToDisplay = clueGoTerm.getBonferroniTermCorrection();	
	    					else if(correctionMethod.equals("Bonferroni step down"))
	    						infoToDisplay = clueGoTerm.getHolmTermCorrection();	
	    					else if(correctionMethod.equals("Benjamini-Hochberg"))
	    						infoToDisplay = clueGoTerm.getBenjaminiTermCorrection();	
	    				}	        		   
	        		   
		  			  // The smallest score wins in p-value mode and the largest otherwise; ties
		  			  // keep the earlier term. Example in gene-count mode with queued scores 5, 8
		  			  // and 2: 5 beats the start value, 8 replaces it, and 2 is ignored.
		  			  if(ClueGOProperties.getInstance().isDisplaySmallestPValue())
		  			  {
						  if(infoToDisplay < initialSelectedInfo)
					  	   {
					  		   initialSelectedInfo = infoToDisplay;
							   goTermNameToKeep = goTermName;	
					  	   }
		  			  }
		  			  else if(infoToDisplay > initialSelectedInfo)
					  	   {
					  		   initialSelectedInfo = infoToDisplay;
					  		   goTermNameToKeep = goTermName;	
					  	   }
		
					  groupCounter++;
					  cluoeGOObjectsMap.put(goTermID, clueGoTerm);
					  
					  // A non-empty name means this term has just become the group's best. The
					  // group's previous slice, if any, is removed from both the colour map and
					  // the dataset before the new one is added, so each group ends with a single
					  // slice.
					  if(!goTermNameToKeep.equalsIgnoreCase(""))
					  {                  
						 goTermName = goTermNameToKeep;
						   
						 if(groupAndTermForOverviewMap.containsKey(groupID))
						 {
							 String toRemove = groupAndTermForOverviewMap.get(groupID);
							 colorsForOverviewMap.remove(toRemove);
	                         dataset.remove(toRemove);
						 }
						 
						 colorsForOverviewMap.put(goTermName+" "+label, color);				        	   
					     // The slice value is the number of this group's coloured terms found in
					     // the first pass, not the score, so slice sizes compare group sizes. For
					     // example, a group with 3 coloured terms gets a slice of 3 named after
					     // its best term.
					     dataset.setValue(goTermName+" "+label, goTermsFoundInGroup);
				         groupAndTermForOverviewMap.put(groupID,goTermName+" "+label);
					     goIdsInOverview.put(goTermName+" "+label,0);
					  }
					  
	        	   }
	
	        	   // Each "None" term gets its own slice of value 1; a repeated name with the same
	        	   // mark just sets the same slice again.
	        	   if(groupID.equalsIgnoreCase("None"))
		           {
		        	   String name = clueGoTerm.getName(); 
		        	   colorsForOverviewMap.put(name+" "+label, clueGoTerm.getGoGroupColor(groupID));
		        	   
		        	   dataset.setValue(name+" "+label, 1);
		           }
	           }
	       }
    	}
    	
        return dataset;
    }
	
	public void saveTheChart(String folderPathway) throws IOException 
	{
		// Renders at a fixed 1000 by 1000 pixels whatever the on-screen size; an IOException from
		// writing the file reaches the caller.
		ChartUtilities.saveChartAsPNG(new File(folderPathway), chart, 1000, 1000);
	}
	
	public BufferedImage getOverviewChartAsPNG()
	{
		return chart.createBufferedImage(1000, 1000);
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		// The cast assumes the event comes from a button; any other source throws
		// ClassCastException.
		AbstractButton source = (AbstractButton) e.getSource();

		if (source.getText() == "Search") 
		{
			Thread runner = new Thread() 
			{
				public void run() {
				}
			};

			runner.setPriority(Thread.MIN_PRIORITY);
			runner.start();
		}
	}
	
    /**
     * A ChartPanel whose popup menu, after JFreeChart's usual entries and a separator, gains Start
     * and Stop items that share one Rotator on the enclosing chart's plot.
     */
    private class DistributionChartPanel extends ChartPanel
    {
		protected JMenuItem menuItem = null;
		protected DistributionChartPanel thisPanel = null;
		
		public DistributionChartPanel(JFreeChart distributionChart, int width, int height, 
				int minWidth, int minHeight, int maxWidth, int maxHeight)
		{
			super(distributionChart, width, height, minWidth, minHeight, maxWidth, maxHeight,
					true, true, true, true, true, true);
			
			thisPanel = this;
			
			final Rotator rotator = new Rotator(
					(PiePlot)GOOverviewChart.this.chart.getPlot());
			
			// Overrides the field's default of 270, so the first tick sets the pie's start angle
			// to 90 degrees.
			rotator.angle = 90;
			
			menuItem = new JMenuItem("Start", new ImageIcon(getClass().getResource("/at/ixdavan/genome/cytoscapeplugin/cluego/images/Play16.gif")));
			menuItem.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						rotator.start();
					}
				}
			);
			getPopupMenu().addSeparator();
			getPopupMenu().add(menuItem);	
			
			// The menuItem field is reused, so afterwards it refers only to the Stop item.
			menuItem = new JMenuItem("Stop", new ImageIcon(getClass().getResource("/at/ixdavan/genome/cytoscapeplugin/cluego/images/Stop16.gif")));
			menuItem.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						rotator.stop();
					}
				}
			);
			getPopupMenu().add(menuItem);
		}
		

    }
    
    /**
     * A Swing timer that fires every 100 milliseconds on the event thread and acts as its own
     * listener. Each tick applies the current angle and then lowers it by one, turning the pie one
     * degree per tick, about ten degrees a second.
     */
    private class Rotator extends Timer implements ActionListener
    {
            private PiePlot plot;
            private int angle = 270;

			public Rotator(PiePlot plot)
            {
            	super(100,null);
                this.plot = plot;
                addActionListener(this);
            }

            public void actionPerformed(ActionEvent event)
            {
                    plot.setStartAngle(angle);
                    angle--;
                    
                    if (angle == 360)
                            angle = 0;
            }
    }
    
    /**
     * Looks up each slice's current colour in newColorMap. A slice whose colour is a key gets the
     * new colour both in colorsForOverviewMap and on the plot; any other slice is repainted with
     * its current colour. For example, a map of red to blue turns every red slice blue. Replacing
     * the value of an existing key while iterating the key set is not a structural change, so the
     * iteration is not disrupted.
     */
    public void updateColors(HashMap<Color, Color> newColorMap)
    {
		Iterator<String> it = colorsForOverviewMap.keySet().iterator();
		SortedMap<String, Color> updatedColorsForPieSections = new TreeMap<String, Color>();
		
		while(it.hasNext())
		{
			String category = it.next();
			Color oldColor = colorsForOverviewMap.get(category);
			Color newColor = newColorMap.get(oldColor);
			
			if(newColorMap.containsKey(oldColor))
			{
				updatedColorsForPieSections.put(category, newColor);
				colorsForOverviewMap.put(category, newColor);
				plot.setSectionPaint(category, newColor);
			}	
			else
			{
				updatedColorsForPieSections.put(category, oldColor);
				plot.setSectionPaint(category, oldColor);
			}
		}
    }

}
