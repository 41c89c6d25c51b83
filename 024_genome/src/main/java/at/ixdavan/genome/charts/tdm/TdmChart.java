/*
 * Wraps a TdmChartPlot in the shared SimpleChart base and gives it a white background.
 */
package at.ixdavan.genome.charts.tdm;

import at.ixdavan.genome.charts.SimpleChart;

import java.awt.Color;

public class TdmChart extends SimpleChart
{
    private static final long serialVersionUID = 7996520334583225636L;

    public TdmChart(TdmChartPlot plot)
    {
        super(plot);
        setBackgroundPaint(Color.white);
    }
}
