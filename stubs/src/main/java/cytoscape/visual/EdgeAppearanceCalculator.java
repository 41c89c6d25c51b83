// Stand-in for the Cytoscape 2 edge appearance calculator (not served): one calculator per property.
package cytoscape.visual;

import cytoscape.visual.calculators.BasicCalculator;

import java.util.EnumMap;
import java.util.Map;

public class EdgeAppearanceCalculator {

	private final Map<VisualPropertyType, BasicCalculator> calculators = new EnumMap<VisualPropertyType, BasicCalculator>(VisualPropertyType.class);

	public void setCalculator(BasicCalculator calculator) {
		calculators.put(calculator.getVisualPropertyType(), calculator);
	}
}
