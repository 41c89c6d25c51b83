/*
 * Builds a horizontal stacked bar chart that sets two clusters side by side for each GO term.
 * Cluster 1 is plotted as negative values left of zero and cluster 2 as positive values right of
 * it. The constructor runs createDataset first, which fills the dataset, the two label maps and
 * the position-to-name map. It then runs createChart, which reads those fields to colour bars, add
 * significance marks and install the renderer through createCustomRenderer. updateColors remaps
 * the bar colours and rebuilds the renderer, and saveTheChart writes the chart field as a PNG.
 */
package at.ixdavan.genome.cytoscapeplugin.swing;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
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
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DefaultKeyedValues2DDataset;
import org.jfree.data.general.KeyedValues2DDataset;
import org.jfree.ui.TextAnchor;

/**
 * The Class GOCompareChart.
 */
public class GOCompareChart extends JPanel implements ChartListener
{
	/** The results map both clusters. */
	private SortedMap<Integer, ClueGOTerm> resultsMapBothClusters;

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The map with groups. */
	private SortedMap<String, SortedSet<String>> mapWithGroups = new TreeMap<String, SortedSet<String>>();

	/** The map with genes and diff mean select. */
	private SortedSet<String> mapWithGenesAndDiffMeanSelect;

	/** The map with genes and diff mean compare. */
	private SortedSet<String> mapWithGenesAndDiffMeanCompare;

	/** The chart. */
	private JFreeChart chart;

	/** The chart panel. */
	private ChartPanel chartPanel;

	/** The plot. */
	private CategoryPlot plot;

	/** The renderer. */
	private CustomBarRendererCompare renderer;

	/** The sorted colors for all go terms. */
	private SortedMap<Integer, Color> sortedColorsForAllGoTerms = new TreeMap<Integer, Color>();

	/** The sorted go ids with final names. */
	private SortedMap<Integer, String> sortedGoIdsWithFinalNames = new TreeMap<Integer, String>();

	/** The dataset. */
	private DefaultKeyedValues2DDataset dataset;

	/** The label1 map. */
	private HashMap<String, Double> label1Map = new HashMap<String, Double>();

	/** The label2 map. */
	private HashMap<String, Double> label2Map = new HashMap<String, Double>();

	/**
	 * Instantiates a new gO compare chart.
	 *
	 * @param frameTitle the frame title
	 * @param resultsMapBothClusters the results map both clusters
	 * @param mapWithGroups the map with groups
	 */
	public GOCompareChart(String frameTitle, SortedMap<Integer, ClueGOTerm> resultsMapBothClusters, SortedMap<String, SortedSet<String>> mapWithGroups)
	{

		// Both fields must be set before createChart runs, because createChart reads the fields
		// resultsMapBothClusters and mapWithGroups rather than parameters.
		this.resultsMapBothClusters = resultsMapBothClusters;
		this.mapWithGroups = mapWithGroups;

		// This must come before createChart. It fills the dataset field and label1Map/label2Map,
		// which createCustomRenderer reads, and it fills sortedGoIdsWithFinalNames, which the
		// annotation loop reads.
		KeyedValues2DDataset dataset = createDataset(resultsMapBothClusters);

		JFreeChart chart = createChart(dataset, 10);

		int height = 0;

		// Height is 15 pixels per term, plus 50 below ten terms. For example, 4 terms give 110 and
		// 20 terms give 300; an empty map gives 50.
		if (resultsMapBothClusters.size() < 10)
		{
			height = (resultsMapBothClusters.size() * 15) + 50;
		}
		else
		{
			height = resultsMapBothClusters.size() * 15;
		}

		int minHeight = 0;
		// The maximum draw height equals the computed height and the minimum is 0. Width prefers
		// 1000 and may stretch up to Short.MAX_VALUE.
		int maxHeight = height;
		int width = 1000;
		int minWidth = 0;
		int maxWidth = Short.MAX_VALUE;

		// The six booleans turn on buffering and the properties, save, print, zoom and tooltip
		// features of JFreeChart's ChartPanel.
		ChartPanel chartPanel = new ChartPanel(chart, width, height, minWidth, minHeight, maxWidth, maxHeight, true, true, true, true, true, true);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(chartPanel, minWidth, width, maxWidth));
		// The vertical group is pinned to the preferred size, so the panel keeps the height
		// computed above and does not stretch.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(chartPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE));

	}

	/**
	 * Creates the chart.
	 *
	 * @param dataset the dataset
	 * @param labelSize the label size
	 * @return the j free chart
	 */
	public JFreeChart createChart(CategoryDataset dataset, int labelSize)
	{
		String chartTitle = GOVisualizationParameters.getChartTitle();

		// The title and domain label are empty, and the parameter title becomes the range-axis
		// label. Because cluster 1 is negative and cluster 2 positive in the same category,
		// stacking draws one bar that crosses zero. The arguments turn off the legend, turn on
		// tooltips and turn off URLs.
		chart = ChartFactory.createStackedBarChart("", "", chartTitle, dataset, PlotOrientation.HORIZONTAL, false, true, false);
		// This assigns the fields chart, chartPanel and plot that getChartPanel, saveTheChart and
		// createCustomRenderer later use. This chartPanel is a separate object from the one the
		// constructor lays out.
		chartPanel = new ChartPanel(chart);

		plot = (CategoryPlot) chart.getPlot();

		chart.getTitle().setFont(new Font("Dialog", Font.PLAIN, labelSize));

		// Paint as chart background
		chart.setBackgroundPaint(Color.white);

		// view domain axis
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
		domainAxis.setAxisLineVisible(true);
		domainAxis.setTickLabelFont(new Font("Dialog", Font.PLAIN, labelSize));

		// range axis
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Range ticks fall on whole numbers unless the over-100 branch below fixes the unit.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		rangeAxis.setLabelFont(new Font("Dialog", Font.PLAIN, labelSize));

		// With more than 20 terms, the category margins are removed so the bars use the full axis
		// length.
		if (resultsMapBothClusters.size() > 20)
		{
			domainAxis.setLowerMargin(0);
			domainAxis.setUpperMargin(0);
		}
		if (resultsMapBothClusters.size() > 100)
		{
			rangeAxis.setLabelFont(new Font("Dialog", Font.PLAIN, labelSize));
			// setTickUnit switches off automatic tick selection, so with more than 100 terms the
			// ticks are fixed at steps of 2.
			rangeAxis.setTickUnit(new NumberTickUnit(2));

			rangeAxis.setTickLabelFont(new Font("Dialog", Font.PLAIN, labelSize));

			domainAxis.setLabelFont(new Font("Dialog", Font.PLAIN, labelSize));
			domainAxis.setTickLabelFont(new Font("Dialog", Font.PLAIN, labelSize));

			chart.getTitle().setFont(new Font("Dialog", Font.BOLD, labelSize));
		}


		if (ClueGOProperties.getInstance().isGoGroup())
		{
			// j is the term's column in the chart and grows for every term. A term with no
			// coloured group gets no entry and keeps the renderer's default paint.
			int j = 0;
			int noTermsInGroup = 0;

			for (Iterator<Integer> ita = resultsMapBothClusters.keySet().iterator(); ita.hasNext();)
			{
				noTermsInGroup++;

				Integer clueGOTermPositionInChart = ita.next();
				ClueGOTerm clueGOTermInChart = resultsMapBothClusters.get(clueGOTermPositionInChart);

				String goIdString = clueGOTermInChart.getGoIDString();

				Set<String> groupsSet = mapWithGroups.keySet();
				// Groups are scanned in sorted name order. The first group that contains the
				// term's GO id and has a non-null colour for it wins, and break stops the scan.
				for (Iterator<String> it = groupsSet.iterator(); it.hasNext();)
				{
					String group = it.next();
					SortedSet<String> groupedGOTerms = mapWithGroups.get(group);

					if (groupedGOTerms.contains(goIdString))
					{
						Color groupColor = clueGOTermInChart.getGoGroupColor(group);
						if (groupColor != null)
						{
							sortedColorsForAllGoTerms.put(j, groupColor);
							break;
						}
					}
				}
				j++;
			}

		}
		else
		{
			// Without grouping, every column from 0 to size-1 is red.
			for (int k = 0; k < resultsMapBothClusters.size(); k++)
			{
				sortedColorsForAllGoTerms.put(k, Color.red);

			}
		}


		// Significance marks are added only when GO grouping is off.
		if (!ClueGOProperties.getInstance().isGoGroup())
		{

			List<String> categoriesList = plot.getCategories();

			for (int i = 0; i < categoriesList.size(); i++)
			{
				String category = categoriesList.get(i);
				Set<Integer> keySet = resultsMapBothClusters.keySet();
				for (Iterator<Integer> it = keySet.iterator(); it.hasNext();)
				{

					Integer goTermPositionInChart = it.next();
					ClueGOTerm clueGOTerm = resultsMapBothClusters.get(goTermPositionInChart);

					// sortedGoIdsWithFinalNames is keyed from 0 in insertion order, so a map key p
					// is matched to name p-1; this pairs up only if the keys run 1, 2, 3 and so
					// on. The map is filled only in the gene-count mode of createDataset. In the
					// percentage modes, get returns null and equalsIgnoreCase(null) is false, so
					// no marks are added.
					String categoryInMap = sortedGoIdsWithFinalNames.get(goTermPositionInChart - 1);

					double pVal = Double.NaN;
					// Only one correction is used, in this order of priority: Bonferroni, then
					// Holm, then Benjamini, and otherwise the raw term p-value.
					if (ClueGOProperties.getInstance().isCalculateBonferroni())
					{
						pVal = clueGOTerm.getBonferroniTermCorrection();
					}
					else if (ClueGOProperties.getInstance().isCalculateHolm())
					{
						pVal = clueGOTerm.getHolmTermCorrection();
					}
					else if (ClueGOProperties.getInstance().isCalculateBenjamini())
					{
						pVal = clueGOTerm.getBenjaminiTermCorrection();
					}
					else
					{
						pVal = clueGOTerm.getTermPvalue();
					}

					if ((pVal != Double.NaN) && (category.equalsIgnoreCase(categoryInMap)))
					{

						// Row 0 is "cluster1" and row 1 is "cluster2", because createDataset adds
						// them in that order.
						Number valueCluster1 = plot.getDataset().getValue(0, i);
						Number valueCluster2 = plot.getDataset().getValue(1, i);

						String label = "";

						// The mark is "**" for p < 0.01, "*" for 0.01 ≤ p < 0.05 and "." for 0.05
						// ≤ p < 0.1; otherwise it is empty. For example, p = 0.03 gives "*". An
						// empty label is still added as an annotation.
						if ((pVal < 0.05) && (pVal >= 0.01))
						{
							label = "*";
						}
						if (pVal < 0.01)
						{
							label = "**";
						}
						if ((pVal < 0.1) && (pVal >= 0.05))
						{
							label = ".";
						}

						// The mark sits 0.3 units beyond each bar end: further left of the
						// negative cluster 1 value and further right of the positive cluster 2
						// value.
						CategoryTextAnnotation annotCluster1 = new CategoryTextAnnotation(label, category, valueCluster1.doubleValue() - 0.3);
						CategoryTextAnnotation annotCluster2 = new CategoryTextAnnotation(label, category, valueCluster2.doubleValue() + 0.3);

						annotCluster1.setFont(new Font("Dialog", Font.BOLD, labelSize));
						annotCluster2.setFont(new Font("Dialog", Font.BOLD, labelSize));

						if (label.equalsIgnoreCase("."))
						{
							annotCluster1.setPaint(Color.BLACK);
							annotCluster2.setPaint(Color.BLACK);
						}
						else
						{
							annotCluster1.setPaint(Color.RED);
							annotCluster2.setPaint(Color.RED);
						}

						plot.addAnnotation(annotCluster1);
						plot.addAnnotation(annotCluster2);
					}

				}
			}

		}
		// The renderer is built only after the colour map is complete, because it receives that
		// map.
		createCustomRenderer(sortedColorsForAllGoTerms);

		// The black line at zero separates the cluster 1 side from the cluster 2 side.
		ValueMarker marker = new ValueMarker(0d);
		marker.setPaint(Color.BLACK);
		plot.addRangeMarker(marker);

		return chart;
	}

	/**
	 * Gets the chart panel.
	 *
	 * @return the chart panel
	 */
	public JPanel getChartPanel()
	{
		// This returns the panel created in createChart, not the panel added to this component's
		// layout.
		return chartPanel;
	}

	/**
	 * Creates the dataset.
	 *
	 * @param resultsMapBothClusters the results map both clusters
	 * @return the keyed values2 d dataset
	 */
	private KeyedValues2DDataset createDataset(SortedMap<Integer, ClueGOTerm> resultsMapBothClusters)
	{
		// This replaces the dataset field. createCustomRenderer later reads its row and column
		// counts.
		dataset = new DefaultKeyedValues2DDataset();

		Set<Integer> groupsSet = resultsMapBothClusters.keySet();
		// This counts repeats of a term name. The first "X" keeps its name, the second becomes
		// "X_1" and the third "X_2", so each term gets its own column instead of overwriting an
		// earlier one with the same key.
		HashMap<String, Integer> goIdsIncludedInDataset = new HashMap<String, Integer>();
		int no = 0;
		for (Iterator<Integer> it = groupsSet.iterator(); it.hasNext();)
		{
			int key = it.next();
			ClueGOTerm clueGOTerm = resultsMapBothClusters.get(key);

			String goCategory = clueGOTerm.getName();
			SortedSet<String> genesAssocCluster1 = clueGOTerm.getAssociatedGenesCluster1();
			SortedSet<String> genesAssocCluster2 = clueGOTerm.getAssociatedGenesCluster2();
			Double percentageOfGenesCluster1 = clueGOTerm.getPercentageOfGenesOfCluster1();
			Double percentageOfGenesCluster2 = clueGOTerm.getPercentageOfGenesOfCluster2();

			Double percentageOfGenesCluster1ComparedToInitialList = clueGOTerm.getPercentageOfCluster1GenesComparedToInitialList();
			Double percentageOfGenesCluster2ComparedToInitialList = clueGOTerm.getPercentageOfCluster2ComparedToInitialList();

			// There are three modes: percent of the term's genes, percent of the initial list, or
			// raw gene counts. In the two percentage modes the label maps hold gene counts; in
			// count mode they hold percentages.
			if (ClueGOProperties.getInstance().isDisplayGenePercentGOTerm())
			{
				if (goIdsIncludedInDataset.containsKey(goCategory))
				{
					int counter = goIdsIncludedInDataset.get(goCategory);
					counter++;
					goIdsIncludedInDataset.put(goCategory, counter);

					// The cluster 1 value is negated so its bar extends left of zero. Unboxing
					// requires the percentage not to be null.
					dataset.addValue(-percentageOfGenesCluster1, "cluster1", goCategory + "_" + counter);
					dataset.addValue(percentageOfGenesCluster2, "cluster2", goCategory + "_" + counter);

					label1Map.put(goCategory + "_" + counter, (double) genesAssocCluster1.size());
					label2Map.put(goCategory + "_" + counter, (double) genesAssocCluster2.size());
				}
				else
				{
					int counter = 0;
					goIdsIncludedInDataset.put(goCategory, counter);

					dataset.addValue(-percentageOfGenesCluster1, "cluster1", goCategory);
					dataset.addValue(percentageOfGenesCluster2, "cluster2", goCategory);

					label1Map.put(goCategory, (double) genesAssocCluster1.size());
					label2Map.put(goCategory, (double) genesAssocCluster2.size());
				}
			}
			else if (ClueGOProperties.getInstance().isDisplayGenePercentInitialList())
			{
				if (goIdsIncludedInDataset.containsKey(goCategory))
				{
					int counter = goIdsIncludedInDataset.get(goCategory);
					counter++;
					goIdsIncludedInDataset.put(goCategory, counter);

					dataset.addValue(-percentageOfGenesCluster1ComparedToInitialList, "cluster1", goCategory + "_" + counter);
					dataset.addValue(percentageOfGenesCluster2ComparedToInitialList, "cluster2", goCategory + "_" + counter);

					label1Map.put(goCategory + "_" + counter, (double) genesAssocCluster1.size());
					label2Map.put(goCategory + "_" + counter, (double) genesAssocCluster2.size());
				}
				else
				{
					int counter = 0;
					goIdsIncludedInDataset.put(goCategory, counter);

					dataset.addValue(-percentageOfGenesCluster1ComparedToInitialList, "cluster1", goCategory);
					dataset.addValue(percentageOfGenesCluster2ComparedToInitialList, "cluster2", goCategory);

					label1Map.put(goCategory, (double) genesAssocCluster1.size());
					label2Map.put(goCategory, (double) genesAssocCluster2.size());
				}
			}
			else
			{
				if (goIdsIncludedInDataset.containsKey(goCategory))
				{
					int counter = goIdsIncludedInDataset.get(goCategory);
					counter++;
					goIdsIncludedInDataset.put(goCategory, counter);
					// This map is filled only in count mode, keyed by term order from 0. The
					// annotation loop in createChart uses it to match plot categories to terms.
					sortedGoIdsWithFinalNames.put(no, goCategory + "_" + counter);
					no++;

					dataset.addValue(-genesAssocCluster1.size(), "cluster1", goCategory + "_" + counter);
					dataset.addValue(genesAssocCluster2.size(), "cluster2", goCategory + "_" + counter);

					label1Map.put(goCategory + "_" + counter, percentageOfGenesCluster1);
					label2Map.put(goCategory + "_" + counter, percentageOfGenesCluster2);

				}
				else
				{
					int counter = 0;
					goIdsIncludedInDataset.put(goCategory, counter);
					sortedGoIdsWithFinalNames.put(no, goCategory);
					no++;

					dataset.addValue(-genesAssocCluster1.size(), "cluster1", goCategory);
					dataset.addValue(genesAssocCluster2.size(), "cluster2", goCategory);

					label1Map.put(goCategory, percentageOfGenesCluster1);
					label2Map.put(goCategory, percentageOfGenesCluster2);
				}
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
		int height = 0;
		// This uses the same height rule as the constructor, so the PNG matches the on-screen
		// chart height at width 1000.
		if (resultsMapBothClusters.size() < 10)
		{
			height = (resultsMapBothClusters.size() * 15) + 50;
		}
		else
		{
			height = resultsMapBothClusters.size() * 15;
		}
		int width = 1000;

		ChartUtilities.saveChartAsPNG(new File(filePath), chart, width, height);
	}

	/**
	 * Create the colors for the GO terms.
	 * 
	 * @param sortedColorsForAllGoTerms2
	 *            the sorted colors for all go terms2
	 */
	public void createCustomRenderer(SortedMap<Integer, Color> sortedColorsForAllGoTerms2)
	{

		// Each call builds a new renderer and replaces the plot's current one. The colour map is
		// keyed by column index.
		renderer = new CustomBarRendererCompare(sortedColorsForAllGoTerms2);
		plot.setRenderer(renderer);

		renderer.setBaseOutlinePaint(Color.gray);
		// The outline stroke is 0.5 wide with a dash pattern of 0.5 on and 0.5 off.
		BasicStroke dashed = new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 0.5f, 0.5f }, 0.0f);

		renderer.setBaseOutlineStroke(dashed, true);

		renderer.setDrawBarOutline(true);

		// The label generator receives both label maps, keyed by the same category names as the
		// dataset columns.
		CustomLabelGeneratorCompare generator = new CustomLabelGeneratorCompare(label1Map, label2Map, mapWithGenesAndDiffMeanSelect, mapWithGenesAndDiffMeanCompare);

		if (generator != null)
		{

			for (int i = 0; i < dataset.getColumnCount(); i++)
			{
				for (int k = 0; k < dataset.getRowCount(); k++)
				{
					generator.generateLabel(dataset, k, i);
				}
			}

			renderer.setBaseItemLabelGenerator(generator);

			renderer.setBaseItemLabelsVisible(true);
			renderer.setBaseItemLabelPaint(Color.BLACK);

			// Labels for positive (cluster 2) bars sit outside at the one o'clock anchor. Labels
			// for negative (cluster 1) bars sit at eleven o'clock, so both appear beyond the bar
			// ends.
			ItemLabelPosition position = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE1, TextAnchor.TOP_RIGHT);
			renderer.setBasePositiveItemLabelPosition(position);

			ItemLabelPosition position2 = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE11, TextAnchor.TOP_LEFT);
			renderer.setBaseNegativeItemLabelPosition(position2);

			// The item label font is fixed at 8 points and does not follow labelSize.
			renderer.setBaseItemLabelFont((new Font("Dialog", Font.PLAIN, 8)));
		}



	}

	/**
	 * Update colors.
	 *
	 * @param newColorMap the new color map
	 */
	public void updateColors(HashMap<Color, Color> newColorMap)
	{
		// Each stored colour is looked up in newColorMap, and unmatched entries keep their old
		// colour. Matched entries are also written back into sortedColorsForAllGoTerms, so later
		// calls remap from the new colours. For example, red mapped to blue turns red columns
		// blue, and a later blue-to-green call turns them green. Putting values on existing keys
		// does not change the key set, so the iteration stays valid.
		SortedMap<Integer, Color> updatedColorsForAllGoTerms = new TreeMap<Integer, Color>();

		Set<Integer> keySet = sortedColorsForAllGoTerms.keySet();
		for (Iterator<Integer> it = keySet.iterator(); it.hasNext();)
		{
			Integer key = it.next();
			Color oldColor = sortedColorsForAllGoTerms.get(key);
			Color newColor = newColorMap.get(oldColor);

			if (newColorMap.containsKey(oldColor))
			{
				updatedColorsForAllGoTerms.put(key, newColor);
				sortedColorsForAllGoTerms.put(key, newColor);
			}
			else
			{
				updatedColorsForAllGoTerms.put(key, oldColor);
			}
		}
		// Rebuilding the renderer is the step that makes the new colours visible on the plot.
		createCustomRenderer(updatedColorsForAllGoTerms);

	}

}
