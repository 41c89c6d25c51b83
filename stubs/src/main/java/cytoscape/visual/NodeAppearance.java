// Stand-in for the Cytoscape 2 node appearance (not served): default values per visual property.
package cytoscape.visual;

import java.util.EnumMap;
import java.util.Map;

public class NodeAppearance {

	private final Map<VisualPropertyType, Object> values = new EnumMap<VisualPropertyType, Object>(VisualPropertyType.class);
	private boolean nodeSizeLocked;

	public void set(VisualPropertyType type, Object value) {
		values.put(type, value);
	}

	public Object get(VisualPropertyType type) {
		return values.get(type);
	}

	public void setNodeSizeLocked(boolean locked) {
		nodeSizeLocked = locked;
	}
}
