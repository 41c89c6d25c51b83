// Stand-in for the Cytoscape 2 selection listener (not served).
package cytoscape.data;

public interface SelectEventListener {

	void onSelectEvent(SelectEvent event);
}
