// Stand-in for the Cytoscape 2 plug-in base class (not served): the host makes one instance of each plug-in class.
package cytoscape.plugin;

public abstract class CytoscapePlugin {

	public CytoscapePlugin() {
	}

	public String describe() {
		return "";
	}
}
