// Stand-in for the Cytoscape 2 mapping interface (not served): turns an object's attribute values into a visual value.
package cytoscape.visual.mappings;

import java.util.Map;

import javax.swing.event.ChangeListener;

public interface ObjectMapping {

	int NODE_MAPPING = 0;
	int EDGE_MAPPING = 1;

	/** attributes: attribute name to value of one node or edge. */
	Object calculateRangeValue(Map<Object, Object> attributes);

	void addChangeListener(ChangeListener listener);
}
