package at.ixdavan.genome.tma;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Draws the layout of a tissue microarray: one circle per core of the TMAGrid, at its column
 * (across) and row (down, row 1 on top), cores with the same grid text in one colour. The circle
 * size follows the core diameter against the row and column offsets (all in mm). The chart is
 * saved as a PNG for the JFreeChart display servlet; getTMALayoutMap gives the HTML image map
 * whose tool tips are the grid's tool tip texts.
 */
public class VirtualTMA
{
    private String name_ = null;
    private ChartRenderingInfo info_ = null;
    private String[][] tooltips_ = null;

    /**
     * Returns the name of the saved image. Empty grid texts are positions without a core.
     */
    public String getTMALayout(HttpSession session, TMAGrid grid, Dimension size, boolean legend,
                               boolean tooltips) throws IOException
    {
        // A LinkedHashMap keeps the order in which each text first appears, reading row by row, so
        // series and colours follow the grid.
        Map series = new LinkedHashMap();
        String[][] cells = grid.getGrid();
        for (int row = 0; row < grid.getNumRows(); row++)
            for (int col = 0; col < grid.getNumColumns(); col++)
            {
                String text = cells[row][col];
                if (text == null || text.length() == 0)
                    continue;
                if (!series.containsKey(text))
                    series.put(text, new XYSeries(text, false, true));
                ((XYSeries) series.get(text)).add(col + 1, row + 1);
            }
        XYSeriesCollection dataset = new XYSeriesCollection();
        for (Object s : series.values())
            dataset.addSeries((XYSeries) s);

        NumberAxis columns = new NumberAxis("Column");
        // Half a unit of margin on each side keeps edge circles whole; for example, 12 columns
        // give 0.5 to 12.5.
        columns.setRange(0.5, grid.getNumColumns() + 0.5);
        columns.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        NumberAxis rows = new NumberAxis("Row");
        rows.setRange(0.5, grid.getNumRows() + 0.5);
        rows.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // The axis is inverted so that row 1 is on top.
        rows.setInverted(true);
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(false, true);
        // Without this, each series would get its own shape instead of the base circle set below.
        renderer.setAutoPopulateSeriesShape(false);
        renderer.setBaseLegendShape(new Ellipse2D.Double(-5, -5, 10, 10));
        if (tooltips)
            renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("({1}, {2})",
                NumberFormat.getIntegerInstance(), NumberFormat.getIntegerInstance()));
        ExtXYPlot plot = new ExtXYPlot();
        plot.setDataset(dataset);
        plot.setDomainAxis(columns);
        plot.setRangeAxis(rows);
        plot.setRenderer(renderer);
        JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, legend);
        chart.setBackgroundPaint(Color.WHITE);

        // a first drawing gives the plot area, which the core size in pixels depends on
        BufferedImage scratch = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = scratch.createGraphics();
        chart.draw(g2, new Rectangle2D.Double(0, 0, size.width, size.height));
        g2.dispose();
        Rectangle2D area = plot.getPlotArea();
        // These are pixels per grid cell. For example, a 600 px wide area with 12 columns gives 50
        // px, and a core diameter of 0.6 mm at a column offset of 1.0 mm shrinks that to 30 px.
        double w = area.getWidth() / grid.getNumColumns();
        double h = area.getHeight() / grid.getNumRows();
        // Scaling happens only when all three sizes are positive, which also avoids dividing by
        // zero. Otherwise a circle fills its cell.
        if (grid.getColumnOffset() > 0 && grid.getRowOffset() > 0 && grid.getCoreDiameter() > 0)
        {
            w = w * grid.getCoreDiameter() / grid.getColumnOffset();
            h = h * grid.getCoreDiameter() / grid.getRowOffset();
        }
        // The smaller side keeps the circle round, and a minimum of 2 px keeps tiny cores visible.
        double d = Math.max(2.0, Math.min(w, h));
        renderer.setBaseShape(new Ellipse2D.Double(-d / 2, -d / 2, d, d));

        // A fresh info object is filled by the save below, so the image map matches this image.
        info_ = new ChartRenderingInfo();
        tooltips_ = grid.getToolTips();
        // This draws again at the same size, so the plot area matches the scratch drawing, and
        // this time the new base shape is used.
        name_ = ServletUtilities.saveChartAsPNG(chart, size.width, size.height, info_, session);
        return name_;
    }

    /**
     * The HTML image map of the last layout, named like its image.
     */
    public String getTMALayoutMap()
    {
        // The result is meaningful only after getTMALayout, whose name, rendering info and tool
        // tips it reuses.
        return ChartUtilities.getImageMap(name_, info_, new TMAToolTipTagFragmentGenerator(tooltips_),
                                          new TMAURLTagFragmentGenerator());
    }
}
