// Stand-in for the Cytoscape 2 interpolator (not served): a value between two boundary values.
package cytoscape.visual.mappings;

public interface Interpolator {

	Object getRangeValue(Number lowerDomain, Object lowerRange, Number upperDomain, Object upperRange, Number domainValue);
}
