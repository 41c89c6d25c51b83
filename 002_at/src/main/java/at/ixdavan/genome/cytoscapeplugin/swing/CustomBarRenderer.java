package at.ixdavan.genome.cytoscapeplugin.swing;

import java.awt.Color;
import java.awt.Paint;
import java.util.SortedMap;

import org.jfree.chart.renderer.category.BarRenderer;

/**
 * Paints each bar in the colour of its column (its term); columns without one keep the default.
 */
public class CustomBarRenderer extends BarRenderer
{
	private static final long serialVersionUID = 1L;

	private SortedMap<Integer, Color> colors;

	public CustomBarRenderer(SortedMap<Integer, Color> colors)
	{
		this.colors = colors;
	}

	public Paint getItemPaint(int row, int column)
	{
		// The map is keyed by column index, so it must follow the dataset's column order. A
		// missing key keeps the renderer's default paint.
		Color color = colors.get(column);
		return color != null ? color : super.getItemPaint(row, column);
	}
}
