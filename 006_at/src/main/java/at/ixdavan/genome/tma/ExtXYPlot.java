package at.ixdavan.genome.tma;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;

// remembers the plot area passed to drawAnnotations so it can be read later
class ExtXYPlot extends XYPlot {
	private Rectangle2D plot_area_ = null;

	public void drawAnnotations(java.awt.Graphics2D g2,
			java.awt.geom.Rectangle2D plotArea,
			PlotRenderingInfo info) {
		super.drawAnnotations(g2, plotArea, info);
		plot_area_ = plotArea;
		System.err.println("PlotArea: "+plotArea);
	}

	public Rectangle2D getPlotArea() {
		return plot_area_;
	}
}
