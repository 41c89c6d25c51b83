// Stand-in for the Cytoscape 2 pass-through mapping (not served): the attribute value itself.
package cytoscape.visual.mappings;

import java.util.Map;

public class PassThroughMapping extends AbstractMapping {

	public PassThroughMapping(Object defaultObject, String controllingAttributeName) {
		super(defaultObject, controllingAttributeName);
	}

	public Object calculateRangeValue(Map<Object, Object> attributes) {
		Object value = attributes.get(controllingAttributeName);
		return value == null ? defaultObject : value;
	}
}
