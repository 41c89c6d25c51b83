// Stand-in for the Cytoscape 2 attribute table (not served): values by object identifier and attribute name.
package cytoscape.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CyAttributes {

	// attribute name -> (object identifier -> value)
	private final Map<String, Map<String, Object>> attributes = new LinkedHashMap<String, Map<String, Object>>();

	public void setAttribute(String id, String name, String value) {
		put(id, name, value);
	}

	public void setAttribute(String id, String name, Double value) {
		put(id, name, value);
	}

	public void setAttribute(String id, String name, Integer value) {
		put(id, name, value);
	}

	public void setAttribute(String id, String name, Boolean value) {
		put(id, name, value);
	}

	/**
	 * A name that already holds values of another type simply takes the new value in this stub,
	 * while Cytoscape 2's CyAttributes throws an IllegalArgumentException for such a type
	 * mismatch.
	 */
	private synchronized void put(String id, String name, Object value) {
		Map<String, Object> values = attributes.get(name);
		if (values == null) {
			values = new HashMap<String, Object>();
			attributes.put(name, values);
		}
		values.put(id, value);
	}

	public synchronized String[] getAttributeNames() {
		return attributes.keySet().toArray(new String[0]);
	}

	public synchronized boolean deleteAttribute(String name) {
		return attributes.remove(name) != null;
	}
}
