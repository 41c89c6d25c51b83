package at.ixdavan.genome.cytoscapeplugin.swing;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

import java.text.DecimalFormat;
import java.util.SortedMap;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Labels each bar with the value the map holds for its category: the number of genes when the
 * bars show percentages, else the percentage of genes.
 */
public class CustomLabelGenerator extends StandardCategoryItemLabelGenerator
{
	private static final long serialVersionUID = 1L;

	private SortedMap<String, Float> labels;
	private ClueGOProperties properties;

	public CustomLabelGenerator(SortedMap<String, Float> labels, ClueGOProperties properties)
	{
		this.labels = labels;
		this.properties = properties;
	}

	public String generateLabel(CategoryDataset dataset, int row, int column)
	{
		// The lookup uses the column key's string, not its index. A key missing from the map gives
		// an empty label.
		Float value = labels.get(dataset.getColumnKey(column).toString());
		if (value == null)
			return "";
		// With either percentage display on, the map holds gene counts, rounded for the label:
		// 12.6 becomes "13 genes".
		if (properties.isDisplayGenePercentGOTerm() || properties.isDisplayGenePercentInitialList())
			return Math.round(value) + " genes";
		// 3.14159 becomes "3.14%". DecimalFormat uses the default locale, so the decimal separator
		// may be a comma.
		return new DecimalFormat("0.00").format(value) + "%";
	}
}
