/*
 * Draws a normal QQ-plot: the sorted finite log2 ratios of a slide against standard normal
 * quantiles at plotting positions (i + 0.5) / n. The quantiles come from normalQuantile, which
 * bisects on cdf, a polynomial approximation of the normal distribution function built on the
 * library's normal density.
 */
package at.ixdavan.genome.arraynormcore.plot;

import java.util.Collections;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.function.NormalDistributionFunction2D;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Normal QQ-plot of the log2 ratios of one slide: the sorted ratios against the quantiles of the
 * standard normal distribution.
 */
public class QQPlotSlide extends ChartPanel
{
    public QQPlotSlide(VisualDataModel model, String title)
    {
        super(ChartFactory.createScatterPlot(title, "normal quantile", "log2 ratio", dataset(model),
            PlotOrientation.VERTICAL, false, true, false));
    }

    private static XYSeriesCollection dataset(VisualDataModel model)
    {
        List values = VisualDataModel.finiteValues(model.getM());
        Collections.sort(values);
        int n = values.size();
        XYSeries series = new XYSeries("quantiles", false, true);
        for (int i = 0; i < n; i++)
            series.add(normalQuantile((i + 0.5) / n), ((Double) values.get(i)).doubleValue());
        return new XYSeriesCollection(series);
    }

    /**
     * Inverse of the standard normal distribution function, found by bisection.
     */
    static double normalQuantile(double p)
    {
        // Search range of -10..10; p so small or large that its quantile lies outside comes back
        // near the nearer bound.
        double lo = -10, hi = 10;
        // 60 halvings shrink the interval of width 20 to about 2e-17, below double precision.
        for (int i = 0; i < 60; i++)
        {
            double mid = (lo + hi) / 2;
            if (cdf(mid) < p) lo = mid; else hi = mid;
        }
        return (lo + hi) / 2;
    }

    private static double cdf(double x)
    {
        // Abramowitz and Stegun 26.2.17
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        // Density of the standard normal at x, the factor the approximation multiplies by its
        // polynomial in t.
        double d = new NormalDistributionFunction2D(0, 1).getValue(x);
        double q = d * t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        // The polynomial gives the upper tail for |x|, so it is mirrored for negative x.
        return x >= 0 ? 1 - q : q;
    }
}
