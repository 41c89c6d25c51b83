// Stand-in for the Cytoscape 2 mappings (not served): the controlling attribute, the default value and the change listeners.
package cytoscape.visual.mappings;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

abstract class AbstractMapping implements ObjectMapping {

	protected final Object defaultObject;
	protected String controllingAttributeName;
	private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	AbstractMapping(Object defaultObject, String controllingAttributeName) {
		this.defaultObject = defaultObject;
		this.controllingAttributeName = controllingAttributeName;
	}

	/** A null listener is ignored; a listener added twice is told once. */
	public void addChangeListener(ChangeListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	protected void fireStateChanged() {
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : new ArrayList<ChangeListener>(listeners))
			listener.stateChanged(event);
	}
}
