// Stand-in for the Cytoscape 2 selection event (not served): which network, what was (un)selected.
package cytoscape.data;

import cytoscape.CyNetwork;

public class SelectEvent {

	public static final int SINGLE_NODE = 0;
	public static final int NODE_SET = 2;

	private final CyNetwork source;
	private final Object target;
	private final int targetType;
	private final boolean selectOn;

	public SelectEvent(CyNetwork source, Object target, int targetType, boolean selectOn) {
		this.source = source;
		this.target = target;
		this.targetType = targetType;
		this.selectOn = selectOn;
	}

	public CyNetwork getSource() {
		return source;
	}

	public Object getTarget() {
		return target;
	}

	public int getTargetType() {
		return targetType;
	}

	/** true for a selection, false for an unselection. */
	public boolean getEventType() {
		return selectOn;
	}
}
