/*
 * Builds a horizontal JFreeChart bar chart of enrichment terms, one bar per term in the key order
 * of the given term map, and embeds it in a Swing panel. The constructor first builds the dataset,
 * which also fills the bar-name, gene-count and percentage maps. It then builds the chart, which
 * uses those maps to add significance marks and to pick a color for each bar position, and
 * installs a custom renderer last. The position-to-color entries are kept so that updateColors can
 * swap colors later and rebuild the renderer. saveTheChart writes the same chart to a PNG using
 * the panel's height formula.
 */
package at.ixdavan.genome.cytoscapeplugin.swing;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.CategoryTextAnnotation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

public class GOChart extends JPanel implements ChartListener
{	
	private static final long serialVersionUID = 1L;
	/**
	 * Group name to the set of GO id strings in that group; read only when GO grouping is enabled
	 * in the properties.
	 */
	private SortedMap<String, SortedSet<String>> mapWithGroups;

	private SortedMap<Integer, ClueGOTerm> sortedMapWithClueGOTerms;
	/**
	 * Zero-based bar position to the unique column key used in the dataset, including any "_n"
	 * suffix added for a repeated name.
	 */
	private SortedMap<Integer,String> sortedGoIdsWithFinalNames= new TreeMap<Integer,String>();
	/**
	 * Column key to the size of the term's associated gene id set; used as bar labels when the
	 * bars show percentages.
	 */
	private SortedMap<String,Float> numberOfAssociatedGenesWithATermMap= new TreeMap<String,Float>();
	/**
	 * Column key to the term's total frequency; used as bar labels when the bars show gene counts.
	 */
	private SortedMap<String,Float> percentageShowedInLabels= new TreeMap<String,Float>();
	private String fileName;
	private JFreeChart chart;	
	private SortedMap<Integer,Paint> colors; 
	/**
	 * Zero-based bar position to bar color; a position with no color simply has no entry.
	 */
	private SortedMap<Integer,Color> sortedColorsForAllGoTerms= new TreeMap<Integer,Color>();
	private CustomBarRenderer renderer;
	private DefaultCategoryDataset dataset;
	private CategoryPlot plot;
		
	public GOChart( String frameTitle, SortedMap<Integer, ClueGOTerm> sortedMapWithClueGOTerms_, ClueGOProperties parameters_, SortedMap<String, SortedSet<String>> mapWithGroups_ )
	{
		this.mapWithGroups=mapWithGroups_;
		this.sortedMapWithClueGOTerms=sortedMapWithClueGOTerms_;
				
		CategoryDataset dataset = createDataset(this.sortedMapWithClueGOTerms);						
 		
		JFreeChart chart= createChart(dataset, 10);
						
	
		// Allows 15 pixels per bar, plus 50 pixels of margin when there are fewer than ten bars: 4
		// terms give 110 and 20 terms give 300.
		int height=sortedMapWithClueGOTerms_.size()<10?sortedMapWithClueGOTerms_.size()*15+50:sortedMapWithClueGOTerms_.size()*15;
		int minimumDrawHeight = 0;
		int maximumDrawHeight = height ;
		
	
		int width=1000;
		int minimumDrawWidth = 0;
		int maximumDrawWidth = 32767;		
		
		// The maximum draw height equals the preferred height, so if the panel grows taller,
		// ChartPanel draws at this height and scales the image up.
		ChartPanel chartPanel = new ChartPanel(chart, width, height, minimumDrawWidth, minimumDrawHeight, maximumDrawWidth, maximumDrawHeight, true, true, true, true, true, true);
		
		GroupLayout layout= new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
				
		layout.setHorizontalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(chartPanel,minimumDrawWidth,width , maximumDrawWidth));		
		
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(chartPanel, -2,-1,-2));
		
		chartPanel.repaint();
	}  

    /**
     * Builds the bar chart dataset from the given terms.
     * 
     * @return The dataset.
     */
    private CategoryDataset createDataset(SortedMap<Integer, ClueGOTerm> sortedMapWithGroups) 
    {
    	// A single series key, so every bar lives in row 0 of the dataset.
    	String series1 = "biolProc";
		
        // create the dataset...
        this.dataset = new DefaultCategoryDataset();
       
        int key=0;
        // Counts repeats of each term name, because DefaultCategoryDataset keys columns by name
        // and a repeated name would otherwise overwrite the earlier bar.
        HashMap<String, Integer> goIdsIncludedInDataset= new HashMap<String, Integer>();
        // Zero-based bar position, advanced once per term in every branch, so it stays equal to
        // the column index.
        int no=0;
        Set<Integer> groupsSet = sortedMapWithGroups.keySet();
        for (Iterator<Integer> it = groupsSet.iterator(); it.hasNext(); )
 		{
        	key=it.next();
        	ClueGOTerm clueGOTerm= sortedMapWithGroups.get(key);
        	int noGenes= clueGOTerm.getNumberOfAssociatedGenes();
        	float genePercentage=clueGOTerm.getTotalFrequency();
        	String goCategory = clueGOTerm.getName();
        	float associatedGenesNumber= clueGOTerm.getAssociatedGeneIDs().size();
        		
        	// Chooses the bar value: the term's total frequency, its percentage of the initial
        	// list, or its gene count; the percentage label map always stores the total frequency.
        	if(ClueGOProperties.getInstance().isDisplayGenePercentGOTerm())
        	{
        		if(goIdsIncludedInDataset.containsKey(goCategory))
        		{
        			// Example: names A, B, A become the columns A, B and A_1, and a third A
        			// becomes A_2.
        			int counter= (goIdsIncludedInDataset.get(goCategory));
        			counter++;
        			goIdsIncludedInDataset.put(goCategory,counter);
        			dataset.addValue(genePercentage,series1, goCategory+"_" +counter);
        			sortedGoIdsWithFinalNames.put(no, goCategory+"_" +counter);
        			numberOfAssociatedGenesWithATermMap.put(goCategory+"_" +counter, associatedGenesNumber);
        			percentageShowedInLabels.put(goCategory+"_" +counter, genePercentage);
        			no++;
        		}
        		else
        		{
        			int counter=0;
        			goIdsIncludedInDataset.put(goCategory, counter);
        			dataset.addValue(genePercentage,series1,goCategory);        			
        			sortedGoIdsWithFinalNames.put(no, goCategory);
        			numberOfAssociatedGenesWithATermMap.put(goCategory, associatedGenesNumber);
        			percentageShowedInLabels.put(goCategory, genePercentage);
        			no++;
        		}
        	}
        	else if(ClueGOProperties.getInstance().isDisplayGenePercentInitialList())
        	{
        		float allGenesInListPercent= clueGOTerm.getGenePercentageFromInitList();
        		if(goIdsIncludedInDataset.containsKey(goCategory))
        		{
        			int counter= (goIdsIncludedInDataset.get(goCategory));
        			counter++;
        			goIdsIncludedInDataset.put(goCategory,counter);
        			dataset.addValue(allGenesInListPercent,series1, goCategory+"_" +counter);
        			sortedGoIdsWithFinalNames.put(no, goCategory+"_" +counter);
        			numberOfAssociatedGenesWithATermMap.put(goCategory+"_" +counter, associatedGenesNumber);
        			percentageShowedInLabels.put(goCategory+"_" +counter, genePercentage);
        			no++;
        		}
        		else
        		{
        			int counter=0;
        			goIdsIncludedInDataset.put(goCategory, counter);
        			dataset.addValue(allGenesInListPercent,series1,goCategory);        			
        			sortedGoIdsWithFinalNames.put(no, goCategory);
        			numberOfAssociatedGenesWithATermMap.put(goCategory, associatedGenesNumber);
        			percentageShowedInLabels.put(goCategory, genePercentage);
        			no++;
        		}
        			
        		
        	}
        	else
        	{
        		if(goIdsIncludedInDataset.containsKey(goCategory))
        		{
        			int counter= (goIdsIncludedInDataset.get(goCategory));
        			counter++;
        			goIdsIncludedInDataset.put(goCategory,counter);
        			dataset.addValue(noGenes,series1, goCategory+"_" +counter);
        			sortedGoIdsWithFinalNames.put(no, goCategory+"_" +counter);
        			numberOfAssociatedGenesWithATermMap.put(goCategory+"_" +counter, associatedGenesNumber);
        			percentageShowedInLabels.put(goCategory+"_" +counter, genePercentage);
        			no++;
        		}
        		else
        		{
        			int counter=0;
        			goIdsIncludedInDataset.put(goCategory, counter);
        			dataset.addValue(noGenes,series1,goCategory);        			
        			sortedGoIdsWithFinalNames.put(no, goCategory);
        			numberOfAssociatedGenesWithATermMap.put(goCategory, associatedGenesNumber);
        			percentageShowedInLabels.put(goCategory, genePercentage);
        			no++;
        		}
        		
        	}
        }
		return dataset;
    }

    /**
     * Creates the bar chart with group colors and significance annotations.
     * 
     * @param dataset
     *            a dataset.
     * 
     * @return The chart.
     */
    private JFreeChart createChart( CategoryDataset dataset, int labelSize) 
    {
		// The configured title becomes the range-axis label; the chart's own title is left empty.
		String chartTitle=  GOVisualizationParameters.getChartTitle();
       
        // create the chart...
        this.chart = ChartFactory.createBarChart(
        "",   // chart title
              "",          // domain axis label
              chartTitle,                 // range axis label
              dataset,                  // data
              PlotOrientation.HORIZONTAL, // orientation
              false,                     // include legend
              true,                     // tooltips?
              false                     // URLs?
            );

        this.chart.getTitle().setFont(new java.awt.Font("Dialog", Font.PLAIN, labelSize));
		
        // NOW DO SOME OPTIONAL CUSTOMISATION OF THE CHART...
        this.chart.setBackgroundPaint(Color.white);

        this.plot = (CategoryPlot) this.chart.getPlot();
        //change style of X axix
        CategoryAxis domainAxis = this.plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
        domainAxis.setAxisLineVisible(true);
        domainAxis.setTickLabelFont(new java.awt.Font("Dialog", Font.PLAIN, labelSize));
        
        //change style of Y axix
        NumberAxis rangeAxis = (NumberAxis) this.plot.getRangeAxis();
        // Integer tick units keep gene-count axes from showing fractional ticks.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        
        rangeAxis.setLabelFont(new java.awt.Font("Dialog", Font.PLAIN, labelSize));
        // Zero margins let the first and last bars reach the ends of the axis.
        domainAxis.setLowerMargin(0.0);
        domainAxis.setUpperMargin(0.0);

        
        rangeAxis.setLabelFont(new java.awt.Font("Dialog", Font.PLAIN, labelSize));
        rangeAxis.setTickLabelFont(new java.awt.Font("Dialog", Font.PLAIN, labelSize));
        
        domainAxis.setLabelFont(new java.awt.Font("Dialog", Font.PLAIN, labelSize));
        domainAxis.setTickLabelFont(new java.awt.Font("Dialog", Font.PLAIN, labelSize));
        
        
        this.chart.getTitle().setFont(new java.awt.Font("Dialog", Font.BOLD, labelSize));
    
        
        // j is the zero-based bar position, counted in the same key order as createDataset, and is
        // not the term map's key.
        int j=0;
        Set<Integer> keySet;
        int noTermsInGroup=0;
        // Terms are visited in key order. For each term, the color of the first group that
        // contains its GO id and has a color is stored at the term's bar index. A term in no
        // colored group gets no entry.
        if (ClueGOProperties.getInstance().isGoGroup())
        {        	
        	for (Iterator<Integer> ita = this.sortedMapWithClueGOTerms.keySet().iterator(); ita.hasNext(); )
     		{
        		noTermsInGroup++;
        		Integer clueGOTermPositionInChart=ita.next();
        		ClueGOTerm clueGOTermInChart= this.sortedMapWithClueGOTerms.get(clueGOTermPositionInChart);
        		String goIdString = clueGOTermInChart.getGoIDString();
        		Set<String> groupsSet = this.mapWithGroups.keySet();
        		for (Iterator<String> it = groupsSet.iterator(); it.hasNext(); )
         		{
         			String group=it.next();	        
         			SortedSet<String> groupedGOTerms = this.mapWithGroups.get(group);
         			if(groupedGOTerms.contains(goIdString))
	         		{	
	         			Color groupColor= clueGOTermInChart.getGoGroupColor(group);
	         			// The containsKey check keeps the first colored group found in group-name
	         			// order, so later matching groups do not override it.
	         			if(groupColor!=null && !this.sortedColorsForAllGoTerms.containsKey(j))
	         			{
	         				this.sortedColorsForAllGoTerms.put(j, groupColor);
	         			}
	                }
         		}
         		j++;
         }
        			
        }
        else
        {
        	// Without grouping, every bar position from 0 to size-1 is colored red.
        	for(int k=0; k<this.sortedMapWithClueGOTerms.size(); k++)
        	{
        		this.sortedColorsForAllGoTerms.put(k,Color.red );
        	}
        }
       
        // Categories are the dataset's column keys in insertion order, so index i is also the bar
        // position.
        List<String> categoriesList= this.plot.getCategories();
		
		for(int i=0; i<categoriesList.size();i++)
    	{
			String category= categoriesList.get(i);
			
			// Each category is compared against every term, so this loop grows quadratically with
			// the number of terms.
			keySet = this.sortedMapWithClueGOTerms.keySet();
	        Iterator<Integer> it = keySet.iterator();
	        
	        while(it.hasNext()) 
			{
				Integer goTermPositionInChart= it.next();
				
				ClueGOTerm clueGOTerm= sortedMapWithClueGOTerms.get(goTermPositionInChart);
				//the list is from 1-n
				String categoryInMap=this.sortedGoIdsWithFinalNames.get(goTermPositionInChart.intValue()-1);
     
				// The correction is chosen in the order Bonferroni, Holm, Benjamini, falling back
				// to the raw p-value.
				double pVal= Double.NaN;
	        	if(ClueGOProperties.getInstance().isCalculateBonferroni())
	        	{
	        		pVal= clueGOTerm.getBonferroniTermCorrection();
	        	}
	        	else if(ClueGOProperties.getInstance().isCalculateHolm())
	        	{
	        		pVal= clueGOTerm.getHolmTermCorrection();
	        	}
	        	else if(ClueGOProperties.getInstance().isCalculateBenjamini())
	        	{
	        		pVal= clueGOTerm.getBenjaminiTermCorrection();
	        	}
	        	else
	        	{
	        		pVal= clueGOTerm.getTermPvalue();
	        		
	        	}
			
				if(pVal!=Double.NaN && category.equalsIgnoreCase(categoryInMap))
				{
					// Row 0 is the single series, and column i is this category's bar.
					Number value= this.plot.getDataset().getValue(0, i);
					
					String label="";
					
					// Below 0.01 gives "**", 0.01 up to 0.05 gives "*", and 0.05 up to 0.1 gives
					// "."; 0.1 or more leaves an empty label, which is still added. For example,
					// 0.03 gives "*".
					if(pVal<0.05 && pVal>=0.01)
					{
						label="*";
					}
					if(pVal<0.01)
					{
						label="**";
					}
					if(pVal<0.1 && pVal>=0.05)
					{
						label=".";
					}
					 // The mark is placed 0.3 range-axis units beyond the end of the bar.
					 CategoryTextAnnotation annot = new CategoryTextAnnotation(label,category,value.doubleValue()+0.3);
					 annot.setFont(new java.awt.Font("Dialog", Font.BOLD, labelSize));
					 if(label.equalsIgnoreCase(".")) {
						 annot.setPaint(Color.BLACK);
					 }
					 else {
						 annot.setPaint(Color.RED);
					 }
					 			 
					 this.plot.addAnnotation(annot);
				}
			}
			
		}
        
        
        
        // Runs last because it needs this.plot and the color map filled above.
        this.createCustomRenderer(this.sortedColorsForAllGoTerms);
               
        return this.chart;
    }
    
    /**
     * Replaces the plot's renderer on each call with one built from the given position-to-color
     * map, then sets a dashed gray outline and item labels. Requires createChart to have set plot
     * and createDataset to have filled dataset and the label maps.
     */
    public void createCustomRenderer(SortedMap<Integer,Color> sortedColorsForAllGoTerms)
    {
      int labelSize=10;
      CustomLabelGenerator generator=null;
     
   
      this.renderer = new CustomBarRenderer(sortedColorsForAllGoTerms);
                
      this.plot.setRenderer(renderer);
    
      this.renderer.setBaseOutlinePaint(Color.gray);
    
      float dash1[] = {0.5f, 0.5f};
      // Width 0.5 with butt caps (0) and miter joins (0), using a dash pattern of 0.5 on and 0.5
      // off.
      BasicStroke dashedStroke = new BasicStroke(0.5f, 0, 0, 1.0f, dash1, 0.0f);
     
      this.renderer.setBaseOutlineStroke(dashedStroke, true);
 
      this.renderer.setDrawBarOutline(true);
      
      
      // Labels show the other measure from the bar: gene counts when the bars show percentages,
      // and total frequency when the bars show gene counts.
      if(ClueGOProperties.getInstance().isDisplayGenePercentGOTerm() || ClueGOProperties.getInstance().isDisplayGenePercentInitialList())
      {    	  
    	  generator = new CustomLabelGenerator(this.numberOfAssociatedGenesWithATermMap, ClueGOProperties.getInstance());
      }
      else
      {    	  
    	  generator = new CustomLabelGenerator(this.percentageShowedInLabels, ClueGOProperties.getInstance());
      }
      
      
      if (generator != null) 
      {
      
    	  // generateLabel is called once per column, with the column count passed as its second
    	  // argument.
    	  for(int i=0; i<this.dataset.getColumnCount(); i++)
    	  {
    		  generator.generateLabel(this.dataset, this.dataset.getColumnCount(), i);
    	  }
    	    
          this.renderer.setBaseItemLabelGenerator(generator);
          this.renderer.setBaseItemLabelsVisible(true);        
          this.renderer.setBaseItemLabelFont(new java.awt.Font("Dialog", Font.PLAIN, labelSize));
          this.renderer.setBaseItemLabelPaint(Color.BLACK);
         
        
          // The OUTSIDE1 anchor with a TOP_RIGHT text anchor puts each label just beyond the end
          // of its bar.
          this.renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(
          	      ItemLabelAnchor.OUTSIDE1, TextAnchor.TOP_RIGHT));         
          
      }
      
    }
    
    /**
     * Writes the chart as a PNG 1000 pixels wide using the constructor's height formula, so the
     * file matches the panel's preferred size; I/O errors propagate as IOException.
     */
    public void saveTheChart( String filePath) throws IOException
    {
    	int height=this.sortedMapWithClueGOTerms.size()<10?this.sortedMapWithClueGOTerms.size()*15+50:this.sortedMapWithClueGOTerms.size()*15;
		int width=1000;
		ChartUtilities.saveChartAsPNG(new File(filePath), this.chart, width, height);
    }

	/**
	 * Recolors bars by mapping each stored color through newColorMap, while colors with no entry
	 * stay as they are. Matched entries also overwrite sortedColorsForAllGoTerms, so the next call
	 * maps from the new colors. For example, if position 2 is red and the map sends red to blue,
	 * position 2 becomes blue both here and in the stored map.
	 */
	public void updateColors(HashMap<Color, Color> newColorMap) {
		
		SortedMap<Integer, Color> updatedColorsForAllGoTerms= new TreeMap<Integer,Color>();
		Set<Integer> keySet = this.sortedColorsForAllGoTerms.keySet();
        Iterator<Integer> it = keySet.iterator();
		while(it.hasNext()) 
		{
			Integer key= it.next();
			Color oldColor= this.sortedColorsForAllGoTerms.get(key);
			Color newColor= newColorMap.get(oldColor);
			if(newColorMap.containsKey(oldColor))
			{			
				updatedColorsForAllGoTerms.put(key, newColor);
				this.sortedColorsForAllGoTerms.put(key, newColor);
			}
			else
			{
				updatedColorsForAllGoTerms.put(key, oldColor);
			}
		}
		// Builds a new renderer and label generator rather than changing the current renderer.
		this.createCustomRenderer(updatedColorsForAllGoTerms);
	}
}
