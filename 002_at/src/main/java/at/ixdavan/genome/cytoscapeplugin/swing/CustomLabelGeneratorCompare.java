package at.ixdavan.genome.cytoscapeplugin.swing;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.SortedSet;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Labels the cluster 1 bar (row 0) and the cluster 2 bar (row 1) of each category with the value
 * of the first or second map: gene numbers when the bars show percentages, else percentages.
 */
public class CustomLabelGeneratorCompare extends StandardCategoryItemLabelGenerator
{
	private static final long serialVersionUID = 1L;

	private HashMap<String, Double> labelsCluster1;
	private HashMap<String, Double> labelsCluster2;
	private SortedSet<String> genesSelect;
	private SortedSet<String> genesCompare;

	public CustomLabelGeneratorCompare(HashMap<String, Double> labelsCluster1, HashMap<String, Double> labelsCluster2, SortedSet<String> genesSelect,
			SortedSet<String> genesCompare)
	{
		this.labelsCluster1 = labelsCluster1;
		this.labelsCluster2 = labelsCluster2;
		this.genesSelect = genesSelect;
		this.genesCompare = genesCompare;
	}

	public String generateLabel(CategoryDataset dataset, int row, int column)
	{
		// Row 0 reads the cluster 1 map; every other row reads the cluster 2 map. A missing key
		// gives an empty label.
		Double value = (row == 0 ? labelsCluster1 : labelsCluster2).get(dataset.getColumnKey(column).toString());
		if (value == null)
			return "";
		// The display mode is read from the shared instance on every label, not fixed when the
		// generator is built.
		ClueGOProperties properties = ClueGOProperties.getInstance();
		if (properties.isDisplayGenePercentGOTerm() || properties.isDisplayGenePercentInitialList())
			return Math.round(value) + " genes";
		return new DecimalFormat("0.00").format(value) + "%";
	}
}
