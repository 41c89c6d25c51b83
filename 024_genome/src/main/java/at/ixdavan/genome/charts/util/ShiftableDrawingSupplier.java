/*
 * Gives a JFreeChart plot its series colours from the default paint sequence, with every colour
 * moved in HSB space by fixed shifts, and can replace the series shapes with circles of one size.
 * Paint, fill paint and outline paint each walk their own iterator over a freshly built copy of
 * the shifted palette, so the three sequences advance independently. When a sequence runs out, its
 * reset method builds a new iterator and the colours start over. The shift fields are read at each
 * reset, so they must hold their final values before the reset calls.
 */
package at.ixdavan.genome.charts.util;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Iterator;

import org.jfree.chart.plot.DefaultDrawingSupplier;

/**
 * Supplies the colours of a chart from a palette whose hue, saturation and brightness can be
 * shifted (e.g. to get lighter variants of the palette); the palette starts again when it is used
 * up. With a shape size the series shapes are circles of that diameter.
 */
public class ShiftableDrawingSupplier extends DefaultDrawingSupplier
{
    private static final long serialVersionUID = 1L;

    protected float hueshift = 0f;
    protected float saturationshift = 0f;
    protected float brightnessshift = 0f;

    /**
     * Diameter of the series circles; -1, or any value not above zero, keeps the shapes of
     * DefaultDrawingSupplier.
     */
    protected double shapeSize = -1;

    protected Iterator<Color> paintIt;
    protected Iterator<Color> fillPaintIt;
    protected Iterator<Color> outlinePaintIt;

    public ShiftableDrawingSupplier()
    {
        resetPaint();
        resetFillPaint();
        resetOutlinePaint();
    }

    public ShiftableDrawingSupplier(double shapeSize)
    {
        this();
        this.shapeSize = shapeSize;
    }

    public ShiftableDrawingSupplier(double shapeSize, float hueshift, float saturationshift, float brightnessshift)
    {
        // The shifts are assigned before the resets because getDefaultColors reads them; the
        // reverse order would build the unshifted palette.
        this.shapeSize = shapeSize;
        this.hueshift = hueshift;
        this.saturationshift = saturationshift;
        this.brightnessshift = brightnessshift;
        resetPaint();
        resetFillPaint();
        resetOutlinePaint();
    }

    /**
     * The palette, shifted by the shift values.
     */
    protected ArrayList<Color> getDefaultColors()
    {
        ArrayList<Color> paints = new ArrayList<Color>();
        for (Paint paint : DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE)
        {
            // Only Color entries can go through the RGB to HSB conversion, so other Paint kinds
            // are left out of the palette.
            if (paint instanceof Color)
            {
                paints.add((Color) paint);
            }
        }
        return getShiftedColors(paints, hueshift, saturationshift, brightnessshift);
    }

    /**
     * Shifts each colour in the HSB space: the hue wraps around, saturation and brightness stay
     * within 0 and 1.
     */
    protected ArrayList<Color> getShiftedColors(ArrayList<Color> colors, float hueshift, float saturationshift, float brightnessshift)
    {
        ArrayList<Color> shifted = new ArrayList<Color>();
        for (Color color : colors)
        {
            float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
            float hue = hsb[0] + hueshift;
            // Keeps only the fractional part so the hue wraps: 0.9 + 0.2 = 1.1 becomes 0.1, and
            // 0.05 - 0.1 = -0.05 becomes 0.95.
            hue = hue - (float) Math.floor(hue);
            // Saturation and brightness are clamped instead of wrapped: 0.8 + 0.3 gives 1, not
            // 1.1.
            float saturation = Math.max(0f, Math.min(1f, hsb[1] + saturationshift));
            float brightness = Math.max(0f, Math.min(1f, hsb[2] + brightnessshift));
            shifted.add(Color.getHSBColor(hue, saturation, brightness));
        }
        return shifted;
    }

    public void resetPaint()
    {
        paintIt = getDefaultColors().iterator();
    }

    public void resetFillPaint()
    {
        fillPaintIt = getDefaultColors().iterator();
    }

    public void resetOutlinePaint()
    {
        outlinePaintIt = getDefaultColors().iterator();
    }

    @Override
    public Paint getNextPaint()
    {
        // An exhausted iterator is replaced by one over a rebuilt palette, so the colours repeat
        // from the first.
        if (!paintIt.hasNext())
            resetPaint();
        return paintIt.next();
    }

    @Override
    public Paint getNextFillPaint()
    {
        if (!fillPaintIt.hasNext())
            resetFillPaint();
        return fillPaintIt.next();
    }

    @Override
    public Paint getNextOutlinePaint()
    {
        if (!outlinePaintIt.hasNext())
            resetOutlinePaint();
        return outlinePaintIt.next();
    }

    @Override
    public Shape getNextShape()
    {
        // Centred on the origin: a size of 6 gives the frame (-3, -3, 6, 6).
        if (shapeSize > 0)
            return new Ellipse2D.Double(-shapeSize / 2, -shapeSize / 2, shapeSize, shapeSize);
        return super.getNextShape();
    }
}
