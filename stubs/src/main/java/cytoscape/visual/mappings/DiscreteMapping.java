// Stand-in for the Cytoscape 2 discrete mapping (not served): a value per attribute value, else the default.
package cytoscape.visual.mappings;

import java.util.HashMap;
import java.util.Map;

public class DiscreteMapping extends AbstractMapping {

	private final Map<Object, Object> map = new HashMap<Object, Object>();

	public DiscreteMapping(Object defaultObject, String controllingAttributeName, int mappingType) {
		super(defaultObject, controllingAttributeName);
	}

	/** An edit of one entry, as the user makes it: the listeners are told. */
	public void putMapValue(Object key, Object value) {
		map.put(key, value);
		fireStateChanged();
	}

	/** Fills the mapping; the listeners are not told. */
	public void putAll(Map<Object, Object> values) {
		map.putAll(values);
	}

	public Map<Object, Object> getAll() {
		return map;
	}

	public Object calculateRangeValue(Map<Object, Object> attributes) {
		Object key = attributes.get(controllingAttributeName);
		Object value = key == null ? null : map.get(key);
		return value == null ? defaultObject : value;
	}
}
