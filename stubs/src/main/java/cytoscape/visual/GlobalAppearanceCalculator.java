// Stand-in for the Cytoscape 2 global appearance calculator (not served): background and selection colours.
package cytoscape.visual;

import java.awt.Color;

public class GlobalAppearanceCalculator {

	private Color defaultBackgroundColor = Color.WHITE;
	private Color defaultNodeSelectionColor = Color.YELLOW;

	public void setDefaultBackgroundColor(Color color) {
		defaultBackgroundColor = color;
	}

	public Color getDefaultNodeSelectionColor() {
		return defaultNodeSelectionColor;
	}
}
