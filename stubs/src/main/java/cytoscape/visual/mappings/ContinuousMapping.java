// Stand-in for the Cytoscape 2 continuous mapping (not served): interpolates between points of a numeric attribute.
package cytoscape.visual.mappings;

import cytoscape.CyNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Below the first point: its lesser value; above the last: its greater value; at a point: its
 * equal value; between two points: interpolated from the greater value of the lower one to the
 * lesser value of the upper one. A missing or non-numeric attribute gives the default.
 */
public class ContinuousMapping extends AbstractMapping {

	private final List<Object[]> points = new ArrayList<Object[]>();
	private Interpolator interpolator = InterpolatorFactory.newInterpolator("LinearNumberToNumberInterpolator");

	public ContinuousMapping(Object defaultObject, int mappingType) {
		super(defaultObject, null);
	}

	public void addPoint(double value, BoundaryRangeValues brv) {
		points.add(new Object[] {Double.valueOf(value), brv});
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setControllingAttributeName(String name, CyNetwork network, boolean preserveMapping) {
		controllingAttributeName = name;
	}

	public Object calculateRangeValue(Map<Object, Object> attributes) {
		Object attribute = attributes.get(controllingAttributeName);
		if (!(attribute instanceof Number) || points.isEmpty())
			return defaultObject;
		double x = ((Number) attribute).doubleValue();
		List<Object[]> sorted = new ArrayList<Object[]>(points);
		Collections.sort(sorted, new Comparator<Object[]>() {
			public int compare(Object[] a, Object[] b) {
				return ((Double) a[0]).compareTo((Double) b[0]);
			}
		});
		for (int i = 0; i < sorted.size(); i++) {
			double at = (Double) sorted.get(i)[0];
			BoundaryRangeValues brv = (BoundaryRangeValues) sorted.get(i)[1];
			if (x == at)
				return brv.equalValue;
			if (x < at) {
				if (i == 0)
					return brv.lesserValue;
				Object[] lower = sorted.get(i - 1);
				return interpolator.getRangeValue((Double) lower[0], ((BoundaryRangeValues) lower[1]).greaterValue, at, brv.lesserValue, x);
			}
		}
		return ((BoundaryRangeValues) sorted.get(sorted.size() - 1)[1]).greaterValue;
	}
}
