/*
 * Builds plain-text summaries of the current GO term selection settings, and a chart title naming
 * the measure shown. Every value is read from the ClueGOProperties singleton at the moment of the
 * call, so the text reflects whatever settings are current then.
 */
package at.ixdavan.genome.cytoscapeplugin.swing;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

public class GOVisualizationParameters
{

	/**
	 * Generates a summary of the main parameters used for the GO term visualization
	 */
    public static String getParametersSummary(String fileName)
    {
    	// Each line is a label followed by its values separated by "; " and ending in a newline.
    	// For example, the level line gives the minimum level, the maximum level and the
    	// entire-level flag, in that order.
    	String paramtersSummary = new StringBuilder()
		.append(fileName).append("\n")
		.append("GOTreeLevel (min/max/entire): ")
		.append(ClueGOProperties.getInstance().getMinLevel()).append("; ")
		.append(ClueGOProperties.getInstance().getMaxLevel()).append("; ")
		.append(ClueGOProperties.getInstance().isEntireLevel()).append("\n")
		.append("NoGenesInGOTerm (min/all): ")
		.append(ClueGOProperties.getInstance().getNoGenes1()).append("; ")
		.append(ClueGOProperties.getInstance().isGetAllGenes1()).append("\n")
		.append("%GenesInGOTerm/AllGenesInGOTerm (min/all): ")
		.append(ClueGOProperties.getInstance().getMinPercentage1()).append("; ")
		.append(ClueGOProperties.getInstance().isGetAllPercentage1()).append("\n")
		.append("Fusion: ")
		.append(ClueGOProperties.getInstance().isGoFusion()).append("\n").toString();
    	
    	return paramtersSummary;
    }
	
	/**
	 * Gives the same lines as getParametersSummary, without the leading file-name line.
	 */
	public static String getPatametersSummaryCompare()
    {
    	String paramtersSummary = new StringBuilder()
		.append("GOTreeLevel (min/max/entire): ")
		.append(ClueGOProperties.getInstance().getMinLevel()).append("; ")
		.append(ClueGOProperties.getInstance().getMaxLevel()).append("; ")
		.append(ClueGOProperties.getInstance().isEntireLevel()).append("\n")
		.append("NoGenesInGOTerm (min/all): ")
		.append(ClueGOProperties.getInstance().getNoGenes1()).append("; ")
		.append(ClueGOProperties.getInstance().isGetAllGenes1()).append("\n")
		.append("%GenesInGOTerm/AllGenesInGOTerm (min/all): ")
		.append(ClueGOProperties.getInstance().getMinPercentage1()).append("; ")
		.append(ClueGOProperties.getInstance().isGetAllPercentage1()).append("\n")
		.append("Fusion: ")
		.append(ClueGOProperties.getInstance().isGoFusion()).append("\n").toString();
    	
    	return paramtersSummary;
    }
	
	/**
	 * Returns the same text as getPatametersSummaryCompare, built anew on each call from the
	 * current properties.
	 */
	public static String getPatametersSummaryOverview()
    {
    	String paramtersSummary = new StringBuilder()
		.append("GOTreeLevel (min/max/entire): ")
		.append(ClueGOProperties.getInstance().getMinLevel()).append("; ")
		.append(ClueGOProperties.getInstance().getMaxLevel()).append("; ")
		.append(ClueGOProperties.getInstance().isEntireLevel()).append("\n")
		.append("NoGenesInGOTerm (min/all): ")
		.append(ClueGOProperties.getInstance().getNoGenes1()).append("; ")
		.append(ClueGOProperties.getInstance().isGetAllGenes1()).append("\n")
		.append("%GenesInGOTerm/AllGenesInGOTerm (min/all): ")
		.append(ClueGOProperties.getInstance().getMinPercentage1()).append("; ")
		.append(ClueGOProperties.getInstance().isGetAllPercentage1()).append("\n")
		.append("Fusion: ")
		.append(ClueGOProperties.getInstance().isGoFusion()).append("\n").toString();
    	
    	return paramtersSummary;
    }
	
	public static String getChartTitle()
	{
		String chartTitle = "";
	    // Percent of term genes takes priority over percent of the initial list. Any other
	    // setting, including the smallest p-value display, falls back to the gene-count title.
	    if(ClueGOProperties.getInstance().isDisplayGenePercentGOTerm())
	    	chartTitle = "%Genes / Term";
	    else if(ClueGOProperties.getInstance().isDisplayGenePercentInitialList())
	    	chartTitle = "%Genes / Term vs Cluster";
	    else
	    	chartTitle = "#Genes / Term";
	    
	    return chartTitle;
	}
    
}
