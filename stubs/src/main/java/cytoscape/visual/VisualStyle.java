// Stand-in for the Cytoscape 2 visual style (not served): a named set of node, edge and global calculators.
package cytoscape.visual;

public class VisualStyle {

	private final String name;
	private final NodeAppearanceCalculator nodeAppearanceCalculator;
	private final EdgeAppearanceCalculator edgeAppearanceCalculator;
	private final GlobalAppearanceCalculator globalAppearanceCalculator;

	public VisualStyle(String name, NodeAppearanceCalculator nac, EdgeAppearanceCalculator eac, GlobalAppearanceCalculator gac) {
		this.name = name;
		this.nodeAppearanceCalculator = nac;
		this.edgeAppearanceCalculator = eac;
		this.globalAppearanceCalculator = gac;
	}

	public String getName() {
		return name;
	}

	public NodeAppearanceCalculator getNodeAppearanceCalculator() {
		return nodeAppearanceCalculator;
	}

	public GlobalAppearanceCalculator getGlobalAppearanceCalculator() {
		return globalAppearanceCalculator;
	}
}
