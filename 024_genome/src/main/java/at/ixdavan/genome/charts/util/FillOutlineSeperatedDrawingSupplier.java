/*
 * Supplies chart colours in two sets: seven light colours for paint and fill, and six darker ones
 * for outlines. Each list is passed through the inherited getShiftedColors with the current hue,
 * saturation and brightness shifts. Each reset builds a fresh list and restarts the matching
 * iterator from its first colour.
 */
package at.ixdavan.genome.charts.util;

import java.awt.Color;
import java.util.ArrayList;

/**
 * 
 * This class is used to get a collection of colors, with separate colors for fill and outline.
 * 
 */
public class FillOutlineSeperatedDrawingSupplier extends ShiftableDrawingSupplier
{

    public FillOutlineSeperatedDrawingSupplier(double shapeSize)
    {
        super(shapeSize);
    }

    public FillOutlineSeperatedDrawingSupplier(double shapeSize, float hueshift, float saturationshift, float brightnessshift)
    {
        super(shapeSize, hueshift, saturationshift, brightnessshift);
    }
    /**
     * Leaves construction to the superclass's no-argument constructor.
     */
    public FillOutlineSeperatedDrawingSupplier()
    {
        
    }
    @Override
    protected ArrayList<Color> getDefaultColors()
    {
        ArrayList<Color> paints = new ArrayList<Color>();
        paints.add(new Color(0xFF, 0x55, 0x55));
        paints.add(new Color(0x55, 0x55, 0xFF));
        paints.add(new Color(0x55, 0xFF, 0x55));
        paints.add(new Color(0xFF, 0xFF, 0x55));
        paints.add(new Color(0xFF, 0x55, 0xFF));
        paints.add(new Color(0x55, 0xFF, 0xFF));
        paints.add(Color.pink);
        return getShiftedColors(paints, hueshift, saturationshift, brightnessshift);
    }
    
    /**
     * Outline colours; this list is one shorter than the light list.
     */
    private ArrayList<Color> getDarkColors()
    {
        ArrayList<Color> paints = new ArrayList<Color>();
        paints.add(new Color(0x00, 0x99, 0x33));
        paints.add(new Color(0x00, 0x33, 0x99));
        paints.add(new Color(0x99, 0x33, 0x00));
        paints.add(new Color(0x33, 0x99, 0x00));
        paints.add(new Color(0x33, 0x00, 0x99));
        paints.add(new Color(0x99, 0x00, 0x33));
        
        
        return getShiftedColors(paints, hueshift, saturationshift, brightnessshift);
    }
    
    @Override
    public void resetPaint()
    {
        paintIt = getDefaultColors().iterator();
    }

    @Override
    public void resetFillPaint()
    {
        fillPaintIt = getDefaultColors().iterator();
    }

    @Override
    public void resetOutlinePaint()
    {
        // Outlines draw from the dark list while paint and fill draw from the light one, so
        // outlines and fills come from different colour lists.
        outlinePaintIt = getDarkColors().iterator(); 
    }

}
