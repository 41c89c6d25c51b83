// Stand-in for the Cytoscape 2 continuous-mapping point values (not served): below, at and above the point.
package cytoscape.visual.mappings;

public class BoundaryRangeValues {

	public Object lesserValue;
	public Object equalValue;
	public Object greaterValue;

	public BoundaryRangeValues(Object lesserValue, Object equalValue, Object greaterValue) {
		this.lesserValue = lesserValue;
		this.equalValue = equalValue;
		this.greaterValue = greaterValue;
	}
}
