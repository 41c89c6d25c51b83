/*
 * Adds what a Venn diagram needs for each set to the inherited rotating ellipse shape: the group
 * name, where that name is placed, the colour (red until set) and how the label text is aligned.
 */
package at.ixdavan.genome.charts.venn;

import at.ixdavan.genome.util.geom.RotatingEllipse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;

class Ellipse extends RotatingEllipse
{
    private String groupname;

    /**
     * Starts at the origin until setGroupnamePosition replaces it.
     */
    private Point2D groupnamePosition = new Point2D.Double();

    private Color color = Color.red;

    private TextAlignment labelAlignment = new TextAlignment();

    public Ellipse(Dimension dimensions, Point2D position)
    {
        super(dimensions, position);
    }

    public String getGroupname()
    {
        return groupname;
    }

    public void setGroupname(String groupname)
    {
        this.groupname = groupname;
    }

    /**
     * Returns the stored point itself, so changing it moves the label position of this ellipse.
     */
    public Point2D getGroupnamePosition()
    {
        return groupnamePosition;
    }

    public void setGroupnamePosition(Point2D groupname_position)
    {
        this.groupnamePosition = groupname_position;
    }

    /**
     * @return the color
     */
    public Color getColor()
    {
        return color;
    }

    /**
     * @param color the color to set
     */
    public void setColor(Color color)
    {
        this.color = color;
    }

    /**
     * @return the labelAlignment
     */
    public TextAlignment getLabelAlignment()
    {
        return labelAlignment;
    }

    /**
     * @param labelAlignment the labelAlignment to set
     */
    public void setLabelAlignment(TextAlignment labelAlignment)
    {
        this.labelAlignment = labelAlignment;
    }
}
