// Stand-in for the Cytoscape 2 interpolator factory (not served): linear number-to-number and number-to-colour interpolation.
package cytoscape.visual.mappings;

import java.awt.Color;

public class InterpolatorFactory {

	public static Interpolator newInterpolator(String name) {
		if ("LinearNumberToNumberInterpolator".equals(name))
			return new Interpolator() {
				public Object getRangeValue(Number lowerDomain, Object lowerRange, Number upperDomain, Object upperRange, Number domainValue) {
					double f = fraction(lowerDomain, upperDomain, domainValue);
					double low = ((Number) lowerRange).doubleValue();
					return Double.valueOf(low + f * (((Number) upperRange).doubleValue() - low));
				}
			};
		if ("LinearNumberToColorInterpolator".equals(name))
			return new Interpolator() {
				public Object getRangeValue(Number lowerDomain, Object lowerRange, Number upperDomain, Object upperRange, Number domainValue) {
					double f = fraction(lowerDomain, upperDomain, domainValue);
					Color low = (Color) lowerRange;
					Color high = (Color) upperRange;
					return new Color(mix(low.getRed(), high.getRed(), f), mix(low.getGreen(), high.getGreen(), f), mix(low.getBlue(), high.getBlue(), f));
				}
			};
		throw new IllegalArgumentException("unknown interpolator " + name);
	}

	private static double fraction(Number lowerDomain, Number upperDomain, Number domainValue) {
		double span = upperDomain.doubleValue() - lowerDomain.doubleValue();
		return span == 0.0 ? 0.0 : (domainValue.doubleValue() - lowerDomain.doubleValue()) / span;
	}

	private static int mix(int low, int high, double f) {
		return (int) Math.round(low + f * (high - low));
	}
}
