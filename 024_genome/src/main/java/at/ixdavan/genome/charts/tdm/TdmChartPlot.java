/*
 * Renders a TdmChartDataset as a lower-triangle heat map with a colour legend beside it. The
 * constructor paints a 1000-pixel yellow-to-blue gradient into a one-row image, and both the cells
 * and the legend take their colours from it by pixel index, so a value v in 0..1 maps to pixel
 * v·999. Both drawing methods replace the shared label font, keeping only its name and style.
 */
package at.ixdavan.genome.charts.tdm;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;

public class TdmChartPlot extends Plot
{
    private static final long serialVersionUID = 1830529550526651552L;

    private static final String PLOT_TYPE = "tdmplot";

    private Font numberFont, labelFont;

    private TdmChartDataset dataset;

    private static final Color MIN_C = Color.yellow;

    private static final Color MAX_C = Color.blue;

    /**
     * One-row colour lookup table, filled once in the constructor; x from 0 to 999 runs from MIN_C
     * to MAX_C.
     */
    private BufferedImage img;

    public TdmChartPlot(TdmChartDataset dataset)
    {
        this.dataset = dataset;
        numberFont = new Font("Verdana", Font.PLAIN, 16);
        labelFont = new Font("Verdana", Font.BOLD, 18);
        GradientPaint gp = new GradientPaint(new Point2D.Double(0, 0), MIN_C, new Point2D.Double(1000, 0), MAX_C);
        img = new BufferedImage(1000, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D img_g2 = (Graphics2D) img.getGraphics();
        img_g2.setPaint(gp);
        img_g2.fillRect(0, 0, 1000, 1);
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D rea, Point2D p2d, PlotState pst, PlotRenderingInfo pri)
    {
        // The diagram gets the left 80% of the width and 90% of the height, starting 10% down; the
        // legend starts at 85% of the width.
        int w = (int) rea.getWidth();
        int h = (int) rea.getHeight();
        DrawDiagramm(g2, (int) (w * 0.01), (int) (h * 0.1), (int) (w * 0.8), (int) (h * 0.9));
        DrawHeatmapLegend(g2, (int) (w * 0.85), (int) (h * 0.1), (int)(w*0.15), (int) (h * 0.8), 15);
    }

    public String getPlotType()
    {
        return PLOT_TYPE;
    }

    protected void DrawHeatmapLegend(Graphics2D g, int posx, int posy, int length, int heigth, int division )
    {
        // Draws division + 1 swatches for the values 0, 1/division, ... 1. With division 15, step
        // 1 has the value 0.0666..., printed as "0.06" after cutting to four characters, and uses
        // colour pixel (int)(999/15) = 66.
        for (int a = 0; a <=division; a++)
        {
            int cc = (int) ((1d/(double)division)*a*999);
            Color currentColor = new Color(img.getRGB(cc, 0));
            
            float minsize = Math.min((float)length/2f, (float) heigth / ((float)division));
            labelFont = new Font(labelFont.getName(), labelFont.getStyle(), (int) (minsize * 0.5));

            int x = posx;
            int y = posy+(int)((1f/(float)division)*heigth*a);
            g.setColor(currentColor);
            g.fillRect( x, y, (int)(length*0.47), (int) ((heigth/division)*0.95d) );
            g.setColor(Color.black);
            g.setFont(labelFont);
            String cv = String.valueOf((1f/(float)division)*a);
            int endln =  Math.min(4, cv.length());
            g.drawString( cv.substring(0, endln), (int) (((float)x+(float)length/2f)), (int)((float)y+((float)heigth/(float)division)*0.70));
        }
    }
    
    protected void DrawDiagramm(Graphics2D g2, int posx, int posy, int w, int h)
    {
        int elements = dataset.DatasetSize();
        g2.setColor(Color.black);
        int minsize = Math.min(w, h);

        numberFont = new Font(numberFont.getName(), numberFont.getStyle(), (int) (minsize / dataset.DatasetSize() * 0.3));
        FontMetrics fm = g2.getFontMetrics(numberFont);

        if (elements != 0)
        {
            int esx = (int) (((double) w / (double) elements) * 0.9);
            int esy = (int) (((double) h / (double) elements) * 0.85);

            int sl = 0;
            for (int a = 0; a < elements; a++)
            {
                if (dataset.GetKey(a) != null)
                    sl = Math.max(dataset.GetKey(a).length(), sl);
            }

            // The label font size fits the longest key into part of the 10% margin left of the
            // cells, capped at 40% of one row height.
            int lFSize = Math.min((int) ((((w * 0.1) * 0.4) * 3.3) / sl), (int) ((h / elements) * 0.4));
            labelFont = new Font(labelFont.getName(), labelFont.getStyle(), lFSize);

            for (int a = 0; a < elements; a++)
            {
                String currentKey = dataset.GetKey(a) == null ? "" : dataset.GetKey(a);
                // Row 0 is drawn at the bottom and later rows stack upward.
                int y = (esy * (elements - (a + 1))) + posy;
                // Only cells with b <= a are drawn, which gives the lower triangle including the
                // diagonal.
                for (int b = 0; b <= a; b++)
                {
                    // Cell values must lie in 0..1 because they index the 1000-pixel gradient; 0.5
                    // picks pixel 499.
                    int cc = (int) (dataset.GetCertainElement(a, b) * 999);
                    DecimalFormat format = new DecimalFormat("0.##");

                    Color currentColor = new Color(img.getRGB(cc, 0));

                    String cs = format.format(dataset.GetCertainElement(a, b));

                    fm = g2.getFontMetrics(numberFont);

                    // Cells start 10% of the width to the right, leaving room for the row labels
                    // drawn at posx.
                    int x = (int) ((esx * b) + (w * 0.1)) + posx;

                    g2.setColor(currentColor);

                    g2.fillRect(x, y, esx - 2, esy - 2);
                    int stringlength = fm.stringWidth(cs);
                    int stringheigth = fm.getHeight();

                    g2.setColor(Color.WHITE);
                    g2.setFont(numberFont);
                    // Centres the white value text in the cell using the number font's metrics.
                    g2.drawString(cs, (int) ((x + (esx / 2)) - (stringlength / 2f)), (int) ((y + (esy / 2)) + ((float) stringheigth / 2.4) - 1));
                }

                fm = g2.getFontMetrics(labelFont);
                int stringheigth = fm.getHeight();

                g2.setColor(Color.BLACK);
                g2.setFont(labelFont);

                g2.drawString(currentKey, posx, y + (esy / 2) + (stringheigth / 2));

                AffineTransform at1 = new AffineTransform();

                at1.rotate(Math.toRadians(-90));

                Font rotatedFont = labelFont.deriveFont(at1);

                g2.setFont(rotatedFont);
                // The key is also drawn turned a quarter turn counterclockwise along the bottom
                // edge, stepping one cell width per row so it sits under the matching column.
                g2.drawString(currentKey, (int) (((w * 0.12) + (esx * 0.5)) + (a * esx) - (stringheigth / 2)), posy + h);
            }
        }
    }
}
