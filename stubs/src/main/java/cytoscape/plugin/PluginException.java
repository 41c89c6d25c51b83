// Stand-in for the Cytoscape 2 plug-in exception (not served).
package cytoscape.plugin;

public class PluginException extends RuntimeException {

	public PluginException(String message) {
		super(message);
	}
}
