package at.ixdavan.genome.cytoscapeplugin.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * The Class GOCompareOverviewChart.
 */
public class GOCompareOverviewChart extends JPanel
{

	/** The map. */
	private SortedMap<String, String> map = new TreeMap<String, String>();

	/** The groups. */
	private SortedMap<String, String> groups;

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The chart. */
	private JFreeChart chart;

	/** The chart panel. */
	private ChartPanel chartPanel;

	/** The colors for overview map. */
	SortedMap<String, Color> colorsForOverviewMap = new TreeMap<String, Color>();

	/** The plot. */
	private PiePlot plot;

	/**
	 * Instantiates a new gO compare overview chart.
	 *
	 * @param frameTitle the frame title
	 * @param goMapToVisualiseFirstSet the go map to visualise first set
	 * @param mapWithGroups the map with groups
	 * @param sortedMap the sorted map
	 */
	public GOCompareOverviewChart(String frameTitle, SortedMap<String, String> goMapToVisualiseFirstSet, SortedMap<String, String> mapWithGroups,
			SortedMap<String, Color> sortedMap)
	{
		map = goMapToVisualiseFirstSet;
		groups = mapWithGroups;
		colorsForOverviewMap = sortedMap;

		DefaultPieDataset dataset = createDataset(map, groups);

		String parametersSummary = GOVisualizationParameters.getPatametersSummaryCompare();

		chart = ChartFactory.createPieChart(parametersSummary, dataset, false, true, false);
		chartPanel = new ChartPanel(chart);
		plot = (PiePlot) chart.getPlot();

		// Slices are coloured by category name from colorsForOverviewMap.
		for (int j = 0; j < dataset.getKeys().size(); j++)
		{
			Paint colorString = colorsForOverviewMap.get(dataset.getKey(j));
			plot.setSectionPaint(dataset.getKey(j), colorString);
		}

		plot.setLabelFont((new Font("Dialog", Font.PLAIN, 22)));
		chart.getTitle().setFont(new Font("Dialog", Font.BOLD, 12));
		chart.setBackgroundPaint(Color.white);
	}

	/**
	 * Gets the chart panel.
	 *
	 * @return the chart panel
	 */
	public JPanel getChartPanel()
	{
		return chartPanel;
	}

	/** The no independent groups. */
	double noIndependentGroups = 0;

	/**
	 * Creates the dataset.
	 *
	 * @param map the map
	 * @param mapWithGroups the map with groups
	 * @return the default pie dataset
	 */
	private DefaultPieDataset createDataset(SortedMap<String, String> map, SortedMap<String, String> mapWithGroups)
	{
		DefaultPieDataset dataset = new DefaultPieDataset();

		Set<String> groupsSet = mapWithGroups.keySet();
		for (Iterator<String> it = groupsSet.iterator(); it.hasNext();)
		{
			String key = it.next();
			String value = mapWithGroups.get(key);
			// Each group value is a semicolon-separated list of term keys in map.
			String[] splitValue = value.split(";");

			double minLevel = 0;
			String selectedGO = "";

			String valIndep = "";
			String goCategoryIndep = "";

			// A single-term group becomes a slice of size 1 named after that term.
			if (splitValue.length == 1)
			{
				noIndependentGroups += 1;
				valIndep = map.get(splitValue[0]).toString();
				// Map values are tab-separated: field 2 is the level and field 3 is the category
				// name. An id missing from map throws NullPointerException.
				goCategoryIndep = valIndep.split("\t")[3];
				dataset.setValue(goCategoryIndep, splitValue.length);
			}
			if (splitValue.length > 1)
			{
				for (int m = 0; m < splitValue.length; m++)
				{
					String value3 = map.get(splitValue[m]);
					String goCategory = value3.split("\t")[3];
					String level = value3.split("\t")[2];
					// The slice is named after the term with the lowest level. Because an equal
					// level also updates the selection, a tie goes to the later term.
					if (m == 0)
					{
						minLevel = Double.valueOf(level);
						selectedGO = goCategory;
					}
					else
					{
						minLevel = Math.min(minLevel, Double.valueOf(level));
						if (minLevel == Double.valueOf(level))
						{
							selectedGO = goCategory;
						}
					}
				}

				// The slice size is the number of terms in the group. setValue replaces an
				// existing key, so two groups with the same name leave one slice holding the later
				// count.
				dataset.setValue(selectedGO, splitValue.length);
			}
		}

		return dataset;
	}

	/**
	 * Save the chart.
	 * 
	 * @param filePath
	 *            the file path
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public void saveTheChart(String filePath) throws IOException
	{
		ChartUtilities.saveChartAsPNG(new File(filePath), chart, 1000, 1000);
	}

	/**
	 * Update colors.
	 *
	 * @param newColorMap the new color map
	 */
	public void updateColors(HashMap<Color, Color> newColorMap)
	{
		SortedMap<String, Color> updatedColorsForPieSections = new TreeMap<String, Color>();
		for (Iterator<String> it = colorsForOverviewMap.keySet().iterator(); it.hasNext();)
		{
			String category = it.next();
			Color oldColor = colorsForOverviewMap.get(category);
			Color newColor = newColorMap.get(oldColor);

			if (newColorMap.containsKey(oldColor))
			{
				updatedColorsForPieSections.put(category, newColor);
				// colorsForOverviewMap itself is never updated, so each call maps from the
				// original colours.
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
