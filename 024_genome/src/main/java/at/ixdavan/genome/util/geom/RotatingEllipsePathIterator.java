package at.ixdavan.genome.util.geom;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;

/**
 * Iterates along the outline of a RotatingEllipse: the outline of the unrotated ellipse, passed
 * through the transform (which holds the rotation).
 */
class RotatingEllipsePathIterator implements PathIterator
{
	private PathIterator outline;

	RotatingEllipsePathIterator(RotatingEllipse ellipse, AffineTransform transform)
	{
		// The ellipse is built unrotated from position and dimensions; all of the rotation comes
		// from the transform.
		Ellipse2D unrotated = new Ellipse2D.Double(ellipse.getPosition().getX(), ellipse.getPosition().getY(),
			ellipse.getDimensions().getWidth(), ellipse.getDimensions().getHeight());
		// A null transform gives the outline unrotated.
		outline = unrotated.getPathIterator(transform);
	}

	public int getWindingRule()
	{
		return outline.getWindingRule();
	}

	public boolean isDone()
	{
		return outline.isDone();
	}

	public void next()
	{
		outline.next();
	}

	public int currentSegment(float[] coords)
	{
		return outline.currentSegment(coords);
	}

	public int currentSegment(double[] coords)
	{
		return outline.currentSegment(coords);
	}
}
