package at.ixdavan.genome.arraynormcore.plot;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * MA-plot of one slide: log ratio M against mean log intensity A.
 */
public class SimpleMAPlot extends ChartPanel
{
    public SimpleMAPlot(VisualDataModel model, String title)
    {
        // Only spots where A and M are both finite are plotted.
        super(ChartFactory.createScatterPlot(title, "A", "M",
            new XYSeriesCollection(VisualDataModel.series("spots", model.getA(), model.getM())),
            PlotOrientation.VERTICAL, false, true, false));
    }
}
