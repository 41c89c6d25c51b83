/*
 * Draws XY items with the standard JFreeChart renderer and then, for GenesisXYDataset data,
 * overlays error bars and optional point markers. The error is a data amount along the domain
 * axis, converted to pixels with a scale taken from the item's own x position. Error bars are
 * drawn only in horizontal orientation, while point markers follow the renderPoints flag, which is
 * off by default.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class GenesisStandardXYItemRenderer extends StandardXYItemRenderer {

   private boolean renderPoints=false;

    public GenesisStandardXYItemRenderer() {    }
    
    public void drawItem (Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
                          PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis,
                          ValueAxis rangeAxis, XYDataset dataset, int series, int item,
                          CrosshairState crosshairState, int pass) {
        super.drawItem(g2, state, dataArea, info, plot,domainAxis, rangeAxis, dataset, series, item, crosshairState, pass);
        PlotOrientation orientation = plot.getOrientation();
        RectangleEdge location=plot.getRangeAxisEdge();

        Number x = dataset.getX(series, item);
        if(x == null){
            return;
        }
        double xdouble = x.doubleValue();
        // Items whose x is null or outside the visible domain range get the standard drawing but
        // no overlay.
        if (!domainAxis.getRange().contains(xdouble)){
            return;
        }

        // scale factor from data units to screen units on the domain axis
        double factor=0;
        double xx = domainAxis.valueToJava2D(xdouble, dataArea, plot.getDomainAxisEdge());
        double zero = domainAxis.valueToJava2D(0, dataArea, plot.getDomainAxisEdge());
        // Pixels per data unit on the domain axis: if x=2 maps to 300 px and 0 maps to 100 px, the
        // factor is 100.
        factor=(xx-zero)/xdouble;
        if (dataset instanceof GenesisXYDataset) {
            GenesisXYDataset genesisXYDataset = (GenesisXYDataset) dataset;
            Number yError=genesisXYDataset.getError(series,item);
            Number yValue=genesisXYDataset.getY(series,item);
            if(yValue==null){
                return;
            }
            double yyValue = rangeAxis.valueToJava2D(yValue.doubleValue(), dataArea, location);
            boolean showErrorBar = yError!=null & yValue!=null;
            if(showErrorBar){
                double yyError = yError.doubleValue() * factor;
                if(orientation==PlotOrientation.HORIZONTAL){
                    g2.setColor(new Color(0,0,128));
                    // Horizontal orientation puts the domain axis vertical, so the bar runs
                    // vertically at yyValue over xx plus and minus the scaled error, with a
                    // 10-pixel cap at each end.
                    g2.draw(new Line2D.Double(yyValue, xx-yyError, yyValue, xx+yyError));
                    g2.draw(new Line2D.Double(yyValue-5, xx+yyError, yyValue+5, xx+yyError));
                    g2.draw(new Line2D.Double(yyValue-5, xx-yyError, yyValue+5, xx-yyError));
                }
            }
            if(doRenderPoints()){
                // A 5-pixel circle, outlined and then filled in the colour g2 currently holds.
                g2.drawOval((int)yyValue-2,(int)xx-2,5,5);
                g2.fillOval((int)yyValue-2,(int)xx-2,5,5);
            }
        }
    }
    
    public boolean doRenderPoints() {
        return renderPoints;
    }

    /**
     * Sets whether the points are rendered
     * @param renderPoints
     */
    public void setRenderPoints(boolean renderPoints) {
        this.renderPoints = renderPoints;
    }
    
}
