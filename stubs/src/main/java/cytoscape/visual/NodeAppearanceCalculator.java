// Stand-in for the Cytoscape 2 node appearance calculator (not served): the default appearance and one calculator per property.
package cytoscape.visual;

import cytoscape.visual.calculators.BasicCalculator;

import java.util.EnumMap;
import java.util.Map;

public class NodeAppearanceCalculator {

	private NodeAppearance defaultAppearance = new NodeAppearance();
	private final Map<VisualPropertyType, BasicCalculator> calculators = new EnumMap<VisualPropertyType, BasicCalculator>(VisualPropertyType.class);

	public void setDefaultAppearance(NodeAppearance appearance) {
		defaultAppearance = appearance;
	}

	public NodeAppearance getDefaultAppearance() {
		return defaultAppearance;
	}

	/** Replaces the calculator of the same property. */
	public void setCalculator(BasicCalculator calculator) {
		calculators.put(calculator.getVisualPropertyType(), calculator);
	}

	public BasicCalculator getCalculator(VisualPropertyType type) {
		return calculators.get(type);
	}

	public void removeCalculator(VisualPropertyType type) {
		calculators.remove(type);
	}
}
