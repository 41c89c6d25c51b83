/*
 * Emits the path of a CircledShape: all segments of its ellipse first, then two segments for each
 * crossing line. The ellipse's own iterator applies the transform, while line endpoints are
 * transformed here by hand.
 */
package at.ixdavan.genome.tma;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Path of a CircledShape: first the outline of its ellipse, then each crossing line as a move to
 * its start and a line to its end, all through the given transform (none if null).
 */
public class CircledShapeIterator implements PathIterator
{
    private PathIterator ellipse_;
    private Line2D.Double[] lines_;
    private AffineTransform transform_;
    /**
     * Counts segments after the ellipse: segment k belongs to line k / 2, an even k moves to its
     * first point and an odd k draws to its second.
     */
    private int lineSegment_ = 0;

    public CircledShapeIterator(CircledShape shape, AffineTransform transform)
    {
        ellipse_ = new Ellipse2D.Double(shape.getX(), shape.getY(), shape.getWidth(),
                                        shape.getHeight()).getPathIterator(transform);
        // Null lines are treated as none, so the path is just the ellipse.
        lines_ = shape.getLines() != null ? shape.getLines() : new Line2D.Double[0];
        transform_ = transform;
    }

    public int getWindingRule()
    {
        return ellipse_.getWindingRule();
    }

    public boolean isDone()
    {
        // With 3 lines, the walk ends once the ellipse is done and 6 line segments have passed.
        return ellipse_.isDone() && lineSegment_ >= 2 * lines_.length;
    }

    public void next()
    {
        if (!ellipse_.isDone())
            ellipse_.next();
        else
            lineSegment_++;
    }

    public int currentSegment(float[] coords)
    {
        // All six slots are needed because ellipse segments can be cubic curves with three points.
        double[] dcoords = new double[6];
        int type = currentSegment(dcoords);
        for (int i = 0; i < 6; i++)
            coords[i] = (float) dcoords[i];
        return type;
    }

    public int currentSegment(double[] coords)
    {
        if (!ellipse_.isDone())
            return ellipse_.currentSegment(coords);
        Line2D.Double line = lines_[lineSegment_ / 2];
        Point2D point = (lineSegment_ % 2 == 0) ? line.getP1() : line.getP2();
        if (transform_ != null)
            point = transform_.transform(point, null);
        coords[0] = point.getX();
        coords[1] = point.getY();
        return (lineSegment_ % 2 == 0) ? SEG_MOVETO : SEG_LINETO;
    }
}
