package at.ixdavan.genome.cytoscapeplugin.swing;

import java.awt.Color;
import java.util.HashMap;

/**
 * A chart that is told when group colours change.
 */
public interface ChartListener
{
	/**
	 * @param newColorMap old colour to new colour
	 */
	public void updateColors(HashMap<Color, Color> newColorMap);
}
