package at.ixdavan.genome.cytoscapeplugin.swing;

import java.awt.Color;
import java.awt.Paint;
import java.util.SortedMap;

import org.jfree.chart.renderer.category.StackedBarRenderer;

/**
 * Paints both bars of a column (cluster 1 to the left, cluster 2 to the right) in the colour of
 * the column's term; columns without one keep the default.
 */
public class CustomBarRendererCompare extends StackedBarRenderer
{
	private static final long serialVersionUID = 1L;

	private SortedMap<Integer, Color> colors;

	public CustomBarRendererCompare(SortedMap<Integer, Color> colors)
	{
		this.colors = colors;
	}

	public Paint getItemPaint(int row, int column)
	{
		// The row (cluster) is ignored and the map is keyed by column index, so both stacked bars
		// of a column always share one colour.
		Color color = colors.get(column);
		return color != null ? color : super.getItemPaint(row, column);
	}
}
