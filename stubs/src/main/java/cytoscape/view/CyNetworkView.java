// Stand-in for the Cytoscape 2 network view (not served): one node view per node and the visual style applied; it draws nothing itself.
package cytoscape.view;

import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.visual.VisualStyle;

import ding.view.DNodeView;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CyNetworkView {

	private final CyNetwork network;
	private final String title;
	private final Map<CyNode, DNodeView> nodeViews = new LinkedHashMap<CyNode, DNodeView>();
	private final JPanel component = new JPanel();
	private VisualStyle visualStyle;

	public CyNetworkView(CyNetwork network, String title) {
		this.network = network;
		this.title = title;
		for (CyNode node : network.nodesList())
			nodeViews.put(node, new DNodeView(node));
	}

	public String getTitle() {
		return title;
	}

	public DNodeView getNodeView(CyNode node) {
		return nodeViews.get(node);
	}

	public void applyVizmapper(VisualStyle style) {
		this.visualStyle = style;
	}

	public void updateView() {
		component.repaint();
	}

	public JComponent getComponent() {
		return component;
	}
}
