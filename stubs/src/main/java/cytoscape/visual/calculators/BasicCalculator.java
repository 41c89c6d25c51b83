// Stand-in for the Cytoscape 2 calculator (not served): a named mapping for one visual property.
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ObjectMapping;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

public class BasicCalculator {

	private final String name;
	private final List<ObjectMapping> mappings = new ArrayList<ObjectMapping>();
	private final VisualPropertyType type;

	public BasicCalculator(String name, ObjectMapping mapping, VisualPropertyType type) {
		this.name = name;
		this.mappings.add(mapping);
		this.type = type;
	}

	public ObjectMapping getMapping(int index) {
		return mappings.get(index);
	}

	public VisualPropertyType getVisualPropertyType() {
		return type;
	}

	/** Listens to the calculator's mapping. */
	public void addChangeListener(ChangeListener listener) {
		for (ObjectMapping mapping : mappings)
			mapping.addChangeListener(listener);
	}
}
