// Stand-in for the Cytoscape 2 annotation type (not served): the plug-in only hands it on.
package cytoscape.data.annotation;

public class Annotation {
}
