package at.ixdavan.genome.charts.venn;

import java.awt.geom.Point2D;

/**
 * 
 * This class holds the values, position and line flags of a label for the VennDiagram.
 * 
 */
class ValueLabel
{
    private Point2D position;

    private Integer absolute;

    private Number relative;

    private boolean[] drawLines;

    /**
     * Defaults to an empty prefix when built with the four-argument constructor.
     */
    private String prefix = "";

    /**
     * @param absolute
     * @param relative
     * @param position
     */
    public ValueLabel(Integer absolute, Number relative, Point2D position, boolean[] drawLines)
    {
        this.absolute = absolute;
        this.relative = relative;
        this.position = position;
        this.drawLines = drawLines;
    }

    /**
     * Same as the four-argument constructor, with a text prefix added.
     */
    public ValueLabel(Integer absolute, Number relative, Point2D position, boolean[] drawLines, String prefix)
    {
        this(absolute, relative, position, drawLines);
        this.prefix = prefix;
    }

    /**
     * @return the position
     */
    public Point2D getPosition()
    {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(Point2D position)
    {
        this.position = position;
    }

    /**
     * @return the absolute
     */
    public Integer getAbsolute()
    {
        return absolute;
    }

    /**
     * @param number the absolute to set
     */
    public void setAbsolute(Integer number)
    {
        this.absolute = number;
    }

    /**
     * @return the relative
     */
    public Number getRelative()
    {
        return relative;
    }

    /**
     * @param relative the relative to set
     */
    public void setRelative(Number relative)
    {
        this.relative = relative;
    }

    /**
     * @return the drawLines
     */
    public boolean[] getDrawLines()
    {
        return drawLines;
    }

    /**
     * @param drawLines the drawLines to set
     */
    public void setDrawLines(boolean[] drawLines)
    {
        this.drawLines = drawLines;
    }

    /**
     * @return the prefix
     */
    public String getPrefix()
    {
        return prefix;
    }

    /**
     * @param prefix the prefix to set
     */
    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }
}
