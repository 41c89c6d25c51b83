/*
 * Plots, for each spot, the coefficient of variation of its values across the model's rows against
 * their mean. Rows are slides and columns spots; NaN and infinite values are skipped, and a spot
 * is plotted only when at least two finite values remain and their sum is not zero.
 */
package at.ixdavan.genome.arraynormcore.plot;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Coefficients of variation: for each spot, the standard deviation of its values over the rows of
 * the model (the slides) divided by their mean, against the mean.
 */
public class CvValuesPlot extends ChartPanel
{
    public CvValuesPlot(VisualDataModel model, String title)
    {
        super(ChartFactory.createScatterPlot(title, "mean", "coefficient of variation", dataset(model),
            PlotOrientation.VERTICAL, false, true, false));
    }

    private static XYSeriesCollection dataset(VisualDataModel model)
    {
        XYSeries series = new XYSeries("cv", false, true);
        float[][] d = model.data_;
        // The d.length test keeps an empty model from reading d[0]; the spot count is taken from
        // row 0.
        for (int s = 0; d.length > 0 && s < d[0].length; s++)
        {
            double sum = 0, sq = 0;
            int n = 0;
            for (int r = 0; r < d.length; r++)
            {
                if (VisualDataModel.isValid(d[r][s]))
                {
                    sum += d[r][s];
                    sq += d[r][s] * d[r][s];
                    n++;
                }
            }
            // One value has no sample deviation, and a zero sum gives a zero mean, which would
            // divide by zero below.
            if (n < 2 || sum == 0)
                continue;
            double mean = sum / n;
            // Sample variance from the sum of squares, floored at 0 so rounding cannot make the
            // root NaN; example: values 1 and 3 give mean 2, variance (10 - 8) / 1 = 2, sd 1.414,
            // cv 0.707.
            double sd = Math.sqrt(Math.max(0, (sq - n * mean * mean) / (n - 1)));
            // The absolute mean keeps the ratio positive for spots whose mean is negative.
            series.add(mean, sd / Math.abs(mean));
        }
        return new XYSeriesCollection(series);
    }
}
