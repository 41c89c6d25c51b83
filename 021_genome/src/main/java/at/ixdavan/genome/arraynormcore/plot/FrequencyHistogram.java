/*
 * Builds a 50-bin histogram of the finite log2 ratios of one slide.
 */
package at.ixdavan.genome.arraynormcore.plot;

import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.statistics.HistogramDataset;

/**
 * Histogram of the log2 ratios of one slide.
 */
public class FrequencyHistogram extends ChartPanel
{
    /**
     * Number of equal-width bins spread between the smallest and largest ratio.
     */
    static final int BINS = 50;

    public FrequencyHistogram(VisualDataModel model, String title)
    {
        super(ChartFactory.createHistogram(title, "log2 ratio", "frequency", dataset(model),
            PlotOrientation.VERTICAL, false, true, false));
    }

    private static HistogramDataset dataset(VisualDataModel model)
    {
        List values = VisualDataModel.finiteValues(model.getM());
        double[] v = new double[values.size()];
        for (int i = 0; i < v.length; i++)
            v[i] = ((Double) values.get(i)).doubleValue();
        HistogramDataset dataset = new HistogramDataset();
        // A slide with no finite ratio gets a dataset with no series instead of a series built
        // from an empty array.
        if (v.length > 0)
            dataset.addSeries("log2 ratio", v, BINS);
        return dataset;
    }
}
