/*
 * Plots two slides' log2 ratios spot by spot against each other and, when there are at least two
 * finite pairs, adds the least squares line and its equation. Row 0 of the model gives x and row 1
 * gives y; a pair with a NaN or infinite value on either side is left out of the series.
 */
package at.ixdavan.genome.arraynormcore.plot;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYLineAnnotation;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.statistics.Regression;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The log2 ratios of two slides (rows 0 and 1 of the model) against each other, with their least
 * squares regression line.
 */
public class TwoSlidesRegressionPlot extends ChartPanel
{
    public TwoSlidesRegressionPlot(VisualDataModel model, String title)
    {
        super(chart(model, title));
    }

    private static JFreeChart chart(VisualDataModel model, String title)
    {
        XYSeries series = VisualDataModel.series("spots", model.data_[0], model.data_[1]);
        XYSeriesCollection dataset = new XYSeriesCollection(series);
        JFreeChart chart = ChartFactory.createScatterPlot(title, "slide 1", "slide 2", dataset,
            PlotOrientation.VERTICAL, false, true, false);
        // A line needs at least two points; with fewer, only the scatter is shown.
        if (series.getItemCount() > 1)
        {
            // Element 0 is the intercept and element 1 the slope, for series 0 of the dataset.
            double[] ab = Regression.getOLSRegression(dataset, 0);
            // The line is drawn from the smallest to the largest x, so it spans exactly the
            // plotted points.
            double x0 = series.getMinX(), x1 = series.getMaxX();
            chart.getXYPlot().addAnnotation(new XYLineAnnotation(x0, ab[0] + ab[1] * x0, x1, ab[0] + ab[1] * x1));
            // The coefficients are cast to float to shorten the printed equation.
            chart.addSubtitle(new org.jfree.chart.title.TextTitle("y = " + (float) ab[0] + " + " + (float) ab[1] + " x"));
        }
        return chart;
    }
}
