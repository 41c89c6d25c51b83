// Stand-in for the Cytoscape 2 calculator catalog (not served): visual styles by name.
package cytoscape.visual;

import java.util.LinkedHashMap;
import java.util.Map;

public class CalculatorCatalog {

	private final Map<String, VisualStyle> visualStyles = new LinkedHashMap<String, VisualStyle>();

	public synchronized void addVisualStyle(VisualStyle style) {
		visualStyles.put(style.getName(), style);
	}

	public synchronized VisualStyle removeVisualStyle(String name) {
		return visualStyles.remove(name);
	}
}
