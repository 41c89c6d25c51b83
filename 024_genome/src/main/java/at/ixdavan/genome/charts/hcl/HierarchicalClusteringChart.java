/*
 * Wraps a HierarchicalClusteringPlot, built from the given dataset and distance function, in a
 * SimpleChart with a white background so its title font scales with size.
 */
package at.ixdavan.genome.charts.hcl;

import at.ixdavan.genome.charts.SimpleChart;
import at.ixdavan.genome.util.DistanceFunction;

import java.awt.Color;

public class HierarchicalClusteringChart extends SimpleChart {

	private static final long	serialVersionUID	= 2348706848865200350L;

	public HierarchicalClusteringChart(HierarchicalClusteringDataset d, DistanceFunction df) {
    super(new HierarchicalClusteringPlot(d,df));
    this.setBackgroundPaint(Color.white);
	}

}
