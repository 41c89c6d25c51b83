package at.ixdavan.genome.arraynormcore.plot;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Scatterplot of one slide: log2 of the class channel against log2 of the reference channel.
 */
public class SimpleScatterPlot extends ChartPanel
{
    public SimpleScatterPlot(VisualDataModel model, String title)
    {
        // x is log2 of row 0 and y of row 1. Spots with a zero or negative intensity in either row
        // are left out.
        super(ChartFactory.createScatterPlot(title, "log2 channel 1", "log2 channel 2",
            new XYSeriesCollection(VisualDataModel.series("spots", model.getLog2(0), model.getLog2(1))),
            PlotOrientation.VERTICAL, false, true, false));
    }
}
