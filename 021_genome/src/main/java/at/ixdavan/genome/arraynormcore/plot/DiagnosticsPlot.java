/*
 * Draws one channel of a slide as a rank curve: its finite log2 intensities sorted ascending and
 * plotted against their rank from 1. The channel string picks the row of the model and the line
 * colour.
 */
package at.ixdavan.genome.arraynormcore.plot;

import java.awt.Color;
import java.util.Collections;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Channel intensities of one slide: the sorted log2 intensities of the red (class) or the green
 * (reference) channel against their rank.
 */
public class DiagnosticsPlot extends ChartPanel
{
    public DiagnosticsPlot(VisualDataModel model, String title, String channel)
    {
        super(chart(model, title, channel));
    }

    private static JFreeChart chart(VisualDataModel model, String title, String channel)
    {
        // Only the exact string "red" selects row 0; any other value, null included, shows row 1
        // in green.
        boolean red = "red".equals(channel);
        List values = VisualDataModel.finiteValues(model.getLog2(red ? 0 : 1));
        Collections.sort(values);
        XYSeries series = new XYSeries(channel, false, true);
        for (int i = 0; i < values.size(); i++)
            series.add(i + 1, ((Double) values.get(i)).doubleValue());
        JFreeChart chart = ChartFactory.createXYLineChart(title + " (" + channel + ")", "rank", "log2 intensity",
            new XYSeriesCollection(series), PlotOrientation.VERTICAL, false, true, false);
        // A darker green reads better than pure green on the white plot background.
        chart.getXYPlot().getRenderer().setSeriesPaint(0, red ? Color.red : Color.green.darker());
        return chart;
    }
}
