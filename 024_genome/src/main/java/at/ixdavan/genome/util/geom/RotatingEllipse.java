package at.ixdavan.genome.util.geom;

import at.ixdavan.genome.charts.venn.VennDiagramPlot;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * This class implements an ellipse which can be rotated
 */

public class RotatingEllipse implements Shape
{
	// ---------------------------------------------------------------------------------------------------------------------------
	private Dimension dimensions = new Dimension();
	/**
	 * The ellipse's bounding box has its top-left corner at this point, so the center is position
	 * plus half the dimensions.
	 */
	private Point2D position = new Point2D.Double();
	/**
	 * Rotation is in degrees and turns the ellipse about its center, not about the position
	 * corner.
	 */
	private double rotation = 0;

	// ---------------------------------------------------------------------------------------------------------------------------
	public RotatingEllipse(Dimension dim, Point2D pos)
	{
		// The passed objects are stored as given, so later changes the caller makes to them move
		// or resize this ellipse.
		dimensions = dim;
		position = pos;
	}
	

	// ---------------------------------------------------------------------------------------------------------------------------
	/**
	 * @return Returns the dimensions.
	 */
	public Dimension getDimensions()
	{
		return dimensions;
	}
	
	/**
	 * @param dimensions The dimensions to set.
	 */
	public void setDimensions(Dimension dimensions)
	{
		this.dimensions = dimensions;
	}
	
	/**
	 * @return Returns the position.
	 */
	public Point2D getPosition()
	{
		return position;
	}
	
	/**
	 * @param position The position to set.
	 */
	public void setPosition(Point2D position)
	{
		this.position = position;
	}
	
	
	/**
	 * @return Returns the rotation in degrees.
	 */
	public double getRotation()
	{
		return rotation;
	}
	
	/**
	 * @param rotation The rotation in degrees to set.
	 */
	public void setRotation(double rotation)
	{
		this.rotation = rotation;
	}
	


	// ---------------------------------------------------------------------------------------------------------------------------
	/**
	 * Tests if any of the border points of this ellipse lies inside the
	 * specified <code>Rectangle2D</code>.
	 * @param r the specified <code>Rectangle2D</code> 
	 * @return <code>true</code> if a border point is contained in the
	 * rectangle; <code>false</code> otherwise.
	 */
	public boolean intersects(Rectangle2D r)
	{
		// The test samples 100 rows of border points, so a rectangle that lies fully inside the
		// ellipse, or that cuts the border between two samples, returns false.
		Point2D[] points = getBorderPoints(100);
		for (Point2D p: points)
		{
			if (r.contains(p)) return true;
		}

		return false;
	}
	
	/**
	 * Tests if any of the border points of this ellipse lies inside the
	 * specified rectangular area.
	 * @param x,&nbsp;y,&nbsp;w,&nbsp;h the x, y, width, height of the 
	 *  specified rectangular area respectively
	 * @return <code>true</code> if a border point is contained in the
	 * rectangular area; <code>false</code> otherwise.
	 */
	public boolean intersects(double x, double y, double w, double h)
	{
		return intersects(new Rectangle2D.Double(x, y, w, h));
	}
	
	

	
	
	
	
	
	// ---------------------------------------------------------------------------------------------------------------------------
	/**
	 * Returns an iteration object that defines the boundary of this 
	 * <code>Shape</code>. The <code>flatness</code> parameter is ignored.
	 *
	 * @param trans an optional <code>AffineTransform</code> to be 
	 *  applied to the coordinates as they are returned in the 
	 *  iteration, or <code>null</code> if untransformed coordinates
	 *  are desired.
	 * @param flatness not used
	 * @return a <code>PathIterator</code> object that defines the 
	 * boundary of the <code>Shape</code>.  
	 */
	public PathIterator getPathIterator(AffineTransform trans, double flatness)
	{
		return getPathIterator(trans);
	}
	
	/**
	 * Returns an iterator object that iterates along the boundary of the <code>Shape</code> 
	 * and provides access to a geometrical description of the <code>Shape</code>.<br>
	 * <br>
	 * The given transform is combined with a rotation around the center of the ellipse.
	 *
	 * @param trans an optional <code>AffineTransform</code> to be applied to the 
	 *  coordinates as they are returned in the iteration, or <code>null</code>
	 *  if untransformed coordinates are desired.
	 * @return a <code>PathIterator</code> object that iterates along the boundary
	 *  of the <code>Shape</code> and provides access to a geometrical description
	 *  of the <code>Shape</code>.
	 */
	public PathIterator getPathIterator(AffineTransform trans)
	{
		if (trans == null)
			trans = new AffineTransform();
			
		// The caller's transform is copied before the rotation is appended, so the caller's object
		// is left unchanged.
		AffineTransform manipulated = new AffineTransform(trans);
		// The rotation pivots on the center of the unrotated bounding box, the same point that
		// contains() and getBorderPoints() treat as the origin.
		manipulated.rotate(Math.toRadians(getRotation()), getPosition().getX() + getDimensions().getWidth() / 2, getPosition().getY() + getDimensions().getHeight() / 2);
		
		return new RotatingEllipsePathIterator(this, manipulated);
	}
	
	
	
	
	
	

	// ---------------------------------------------------------------------------------------------------------------------------
	/**
	 * Returns the bounding box of the <code>Shape</code> with integer precision.
	 *  @return a <code>Rectangle2D</code> that bounds 
	 * the <code>Shape</code>.  
	 */
	public Rectangle2D getBounds2D()
	{
		return getBounds(100);
	}
	
	/**
	 * Returns a <code>Rectangle</code> that bounds the 
	 * <code>Shape</code>.
	 *	<p> 
	 * The bounding box is used to represent a bounding
	 * rectangle for this <code>Shape</code>.
	 * <p> 
	 * The object returned has integer precision.
	 *  @return a <code>Rectangle</code> that bounds 
	 * the <code>Shape</code>.  
	 */
	public Rectangle getBounds()
	{
		return getBounds(100);
	}
	
	
	public Rectangle getBounds(int accuracy)
	{
		double[] values = getBoundsValues(accuracy);
		// The values are truncated toward zero on the int cast, and the one-unit margin from
		// getBoundsValues covers that loss.
		return new Rectangle((int)values[0], (int)values[1], (int)values[2], (int)values[3]);
	}
	
	public Rectangle2D getBounds2D(int accuracy)
	{
		double[] values = getBoundsValues(accuracy);
		return new Rectangle2D.Double(values[0], values[1], values[2], values[3]);
	}
	
	/**
	 * The result is {x, y, width, height} over the sampled border points, so more accuracy gives a
	 * tighter box.
	 */
	public double[] getBoundsValues(int accuracy)
	{
		// If no border points are produced, the extremes stay at their starting values and the box
		// is meaningless.
		double minx = Double.MAX_VALUE, miny = Double.MAX_VALUE;
		double maxx = -Double.MAX_VALUE, maxy = -Double.MAX_VALUE;
		
		for (Point2D p: getBorderPoints(accuracy))
		{
			if (p.getX() > maxx) maxx = p.getX();
			if (p.getY() > maxy) maxy = p.getY();
			
			if (p.getX() < minx) minx = p.getX();
			if (p.getY() < miny) miny = p.getY();
		}
		
		//Korrekturwerte damit die Bounds sicher groß genug sind
		minx = minx - 1;
		// One unit is added on each side, because the sampled points can fall slightly inside the
		// true extremes.
		miny = miny - 1;
		// From here on maxx and maxy hold the width and height. Because minx has already been
		// lowered by 1, this adds 2 in total. For example, a span of 10..50 gives x = 9 and width
		// = 42.
		maxx = maxx - minx + 1;
		maxy = maxy - miny + 1;
		
		return new double[] { minx, miny, maxx, maxy };
	}
	
	
	
	
	
	// ---------------------------------------------------------------------------------------------------------------------------
	public boolean contains(Rectangle2D r)
	{
		Point2D ul = new Point2D.Double(r.getMinX(), r.getMinY());
		Point2D ur = new Point2D.Double(r.getMaxX(), r.getMinY());
		Point2D ll = new Point2D.Double(r.getMinX(), r.getMaxY());
		Point2D lr = new Point2D.Double(r.getMaxX(), r.getMaxY());
		
		// The check uses only the four corners. That is enough for an ellipse, because it is
		// convex.
		if (contains(ul) && contains(ur) && contains(ll) && contains(lr))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean contains(double x, double y)
	{
		return contains(new Point2D.Double(x, y));
	}
	
	public boolean contains(double x, double y, double w, double h)
	{
		return contains(new Rectangle2D.Double(x, y, w, h));
	}
	
	/**
	 * The point is moved so that the ellipse center becomes the origin, then rotated back into the
	 * ellipse's own axes, then tested against the unrotated half-axes.
	 */
	public boolean contains(Point2D p)
	{
		double x = p.getX(), y = p.getY();
		
		// Set origin to position
		double transX = x - getPosition().getX() - getDimensions().getWidth() / 2;
		double transY = y - getPosition().getY() - getDimensions().getHeight() / 2;
		
		// Rotate
		Point2D rotated = transformRotation(new Point2D.Double(transX, transY), (-1) * getRotation(), true);

		// Calculate
		Float[] borders = VennDiagramPlot.calculateEllipseXBorderValues((float)rotated.getY(), 0, 0, (float)getDimensions().getWidth()/2, (float)getDimensions().getHeight()/2);
	
		// The comparisons are strict, so points exactly on the border count as outside. If the row
		// misses the ellipse and the borders are NaN, both comparisons are false.
		if ((borders[0] < rotated.getX()) && (rotated.getX() < borders[1]))
		{
			return true;
		}
		
		return false;
	}
	
	
	
	
	// ---------------------------------------------------------------------------------------------------------------------------
	public Point2D transformRotation(Point2D point, double angle)
	{
		return transformRotation(point, angle, false);
	}
	
	/**
	 * The angle is taken from atan on absolute values, so it lies in 0..90 degrees. Without
	 * quadrantfix, every point is treated as if it were in quadrant I.
	 */
	public Point2D transformRotation(Point2D point, double angle, boolean quadrantfix)
	{
	 	double transX = point.getX();
		double transY = point.getY();
	
		// An angle of zero returns the input coordinates unchanged and skips the division, which
		// would be 0/0 at the origin.
		if (angle != 0)
		{
			// Calculate polar coordinates for one point
			double absoluteValue = Math.sqrt(Math.pow(transX, 2) + Math.pow(transY, 2));
			
			// Calculate angle
			double radianValue = Math.atan(Math.abs(transY) / Math.abs(transX));
			double degreeValue = Math.toDegrees(radianValue);

		
			// Rotation-angle: add or subtract rotation-angle depending on quadrant
			if (quadrantfix)
			{
				// The quadrant II case (x <= 0, y >= 0) keeps the bare atan angle.
				if ((transY >= 0) && (transX > 0))
				{ // quadrant I
					degreeValue = 180 - degreeValue;
				}
				else if ((transY < 0) && (transX > 0))
				{ // quadrant IV
					degreeValue = 180 + degreeValue;
				}
				else if ((transY < 0) && (transX <= 0))
				{ // quadrant III
					degreeValue = -1* degreeValue;
				}
			}
						
		
			// New angle
			degreeValue = degreeValue - angle;
			
			// Calculate new values
			transX = absoluteValue * Math.cos(Math.toRadians(degreeValue));
			transY = absoluteValue * Math.sin(Math.toRadians(degreeValue));
		}

		return new Point2D.Double(transX, transY);
	}
	
	
	
	
	
	// ---------------------------------------------------------------------------------------------------------------------------
	public Point2D[] getBorderPoints(int accuracy)
	{
		ArrayList<Point2D> retlist = new ArrayList<Point2D>();

		
		double width = getDimensions().getWidth();
		double height = getDimensions().getHeight();
		
		// Calculate ellipse
		float step = (float)(height / accuracy);
		
		for (int i=0; i < (accuracy+1); i++)
		{
			float y = i * step - (float)height/2;
			
			Float[] curpoints = VennDiagramPlot.calculateEllipseXBorderValues(y, 0, 0, (float)width/2, (float)height/2);

			for (Float curpointx: curpoints)
			{
				// Rows that do not cut the ellipse give NaN values and are skipped, so the number
				// of points can vary.
				if (curpointx.isNaN()) continue;
				
				Point2D point = new Point2D.Double(curpointx, y);
				
				retlist.add(point);
			}

		}
		
		ArrayList<Point2D> ret = new ArrayList<Point2D>();
		
		for (Point2D cur: retlist)
		{
			// The points are rotated with the same angle and quadrant fix as in contains(), and
			// are then moved back from the center to screen coordinates.
			Point2D rotatedPoint = transformRotation(cur, (-1) * getRotation(), true);
			rotatedPoint.setLocation(rotatedPoint.getX() + getPosition().getX() + getDimensions().getWidth()/2, 
									 rotatedPoint.getY() + getPosition().getY() + getDimensions().getHeight()/2);
			
			ret.add(rotatedPoint);
		}
		
		
		return ret.toArray(new Point2D[] {});
	}
	
	
	


}
