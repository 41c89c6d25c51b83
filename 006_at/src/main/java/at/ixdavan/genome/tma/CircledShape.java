package at.ixdavan.genome.tma;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;

/**
 * An ellipse with crossing lines drawn inside or outside of it,
 * depending on the crossing type.
 * @see java.awt.geom.Ellipse2D.Double
 */
public class CircledShape extends Ellipse2D.Double {

  /**
   * Line sets by type: CROSS has both diagonals, SLASH only the lower-left-to-upper-right one,
   * BACKSLASH only the other, and OUTERCROSS has four stubs from the corners to the ellipse.
   */
  public final static int CROSS=0;
  public final static int OUTERCROSS=3;
  public final static int SLASH=1;
  public final static int BACKSLASH=2;

  private Line2D.Double[] lines_ = null;

  private int type_ = CROSS;

  /**
   * Defaultconstructor. Type is set to CROSS.
   */
  public CircledShape () {
    super();
  }

  /**
   * Constructor.
   * @param x double, the x coordinate of the framing rectangle
   * @param y double, the y coordinate of the framing rectangle
   * @param w double, the width of the framing rectangle
   * @param h double, the height of the framing rectangle
   * @param type int, the crossing type
   */
  public CircledShape (double x, double y, double w, double h, int type) {
    super(x,y,w,h);

    this.type_ = type;

    // The radius comes from the width only, so the lines meet the outline only when the shape is a
    // circle (w == h).
    double radius = w / 2.0;
    // radius(1 - 1/sqrt 2) is the corner-to-circle gap along each axis. For example, w=20 gives
    // radius 10 and offset of about 2.93.
    double offset = radius - radius / java.lang.Math.sqrt(2);

    switch(type) {
      case CROSS : case SLASH : case BACKSLASH : {
        lines_ = new Line2D.Double[2];
        lines_[0] = new Line2D.Double(x + offset, y + offset, x + w - offset, y + h - offset);
        lines_[1] = new Line2D.Double(x + w - offset, y + offset, x + offset, y + h - offset);

        /* remove lines depending on type */
        switch(type) {
          case SLASH : {
            // A zero-length line replaces a removed diagonal, so the array always has two entries.
            lines_[0] = new Line2D.Double(x,y,x,y);
            break;
          }
          case BACKSLASH: {
            lines_[1] = new Line2D.Double(x,y,x,y);
          }
        }
        break;
      }

      // With any type outside 0 to 3, lines_ stays null.
      case OUTERCROSS : {
        lines_ = new Line2D.Double[4];
        lines_[0] = new Line2D.Double(x,y, x + offset, y + offset);
        lines_[1] = new Line2D.Double(x + w - offset, y + h - offset, x + w, y + h);
        lines_[2] = new Line2D.Double(x + w, y, x + w - offset, y + offset);
        lines_[3] = new Line2D.Double(x, y + h, x + offset, y + h - offset);
      }
    }
  }

  /**
   * Returns the crossing lines.
   * @return Line2D.Double
   */
  public Line2D.Double[] getLines() {
    return lines_;
  }

  /**
   * Returns an iterator over the path of this shape.
   */
  public PathIterator getPathIterator(AffineTransform transform) {
    return new CircledShapeIterator(this, transform);
  }

}
