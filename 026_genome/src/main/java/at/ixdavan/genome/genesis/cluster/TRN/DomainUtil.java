package at.ixdavan.genome.genesis.cluster.TRN;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.vecmath.Point2f;

public class DomainUtil
{
  private static final float NORMALIZE_RANGE = 0.2f;
  
  public DomainUtil()
  {
  }

  /**
   * Covers the unit square from (0,0) to (1,1).
   */
  public static float[][] computeDensityMap(float[][] points, int domain, float range)
  {
    Point2f llPoint = new Point2f();
    Point2f urPoint = new Point2f(1, 1);
    return computeDensityMap(points, domain, range, llPoint, urPoint);  
  }
  
  /**
   * Sums a gaussian of the given range around every point on a domain*domain grid
   * that covers the area between llPoint and urPoint with a margin of 10% on each side.
   */
  public static float[][] computeDensityMap(float[][] points, int domain, float range, 
                                            Point2f llPoint, Point2f urPoint)
  {
    // The grid is square, so the longer side of the area sets the cell size.
    float maxDistance = Math.max(Math.abs(urPoint.x - llPoint.x),
                                 Math.abs(urPoint.y - llPoint.y));
                                 
    // Grid cells are centred, so the grid spans 1.2 times the area. For the unit square and domain
    // 10, delta is 0.12. The first centre is at -0.04 and the last at 1.04.
    float delta = (maxDistance * 1.2f) / (float) domain;
    float x = -0.1f * maxDistance + llPoint.x + delta / 2;
    float y = -0.1f * maxDistance + llPoint.y + delta / 2;
    
    float[][] result = new float[domain][domain];
    // The first index steps y and the second steps x. Cost grows as domain * domain *
    // points.length.
    for (int i = 0; i < domain; i++) {
      for (int j = 0; j < domain; j++) {
        float value = 0f;
        for (int k = 0; k < points.length; k++) {
          value += gaussian(range, x, y, points[k][0], points[k][1]);
        }
        result[i][j] = value;
        x += delta;
      }
      // Each row restarts at the left edge.
      x = -0.1f * maxDistance + llPoint.x + delta / 2;
      y += delta;
    }
    
    // Absolute density values are lost here. Only their relative shape is kept.
    normalize(result);
    return result;
  }
  
  /**
   * Scales the values linearly into the range [0, NORMALIZE_RANGE]
   * @param aResult an array with values
   */
  private static void normalize(float[][] aResult) 
  {
    // The array is assumed square; its length is used for both dimensions.
    int domain = aResult.length;
    float min = Float.MAX_VALUE;
    float max = - Float.MAX_VALUE;
    
    for (int i = 0; i < domain; i++) {
      for (int j = 0; j < domain; j++) {
        min = Math.min(min, aResult[i][j]);
        max = Math.max(max, aResult[i][j]);
      }
    }
    
    // If every cell holds the same value, for example with no points, the scale stays 1. That
    // leaves all cells at 0 and avoids dividing by zero.
    float scale = max == min ? 1f : NORMALIZE_RANGE / (max - min);
    for (int i = 0; i < domain; i++) {
      for (int j = 0; j < domain; j++) {
        aResult[i][j] = (aResult[i][j] - min) * scale;
      }
    }
  }
  
  /**
   * 2D gaussian, cut off beyond twice the range.
   */
  private static double gaussian(float range, float x, float y, float dx, float dy) 
  {
    float dist2 = (x - dx) * (x - dx) + (y - dy) * (y - dy);
    float range2 = range * range;
    
    // Comparing squared values avoids a square root. The cutoff at 2 * range means the curve is
    // about exp(-2), roughly 0.135, when it drops to 0.
    if (dist2 > 4f * range2) {
      return 0f;
    } 
    else {
      return Math.exp(-dist2 / (2f * range2));
    }
  }
  
  /**
   * Create a preference scale image with the given width and a height of 1.
   * @param size steps of the scale
   * @return image
   */
  public static BufferedImage createPreferenceScaleImage(int size)
  {
    final BufferedImage image = new BufferedImage(size, 1, BufferedImage.TYPE_3BYTE_BGR);
    
    Graphics2D g2D = image.createGraphics();
    // The two gradients meet at (size-1)/2, using integer division. For size 10 that is pixel 4.
    GradientPaint lower = new GradientPaint(0F, 0F, ProgramProperties.getInstance().getScaleLowColor(), (size-1) / 2,  0F, ProgramProperties.getInstance().getScaleMidLowColor());
    GradientPaint upper = new GradientPaint((size-1) / 2,  0f, ProgramProperties.getInstance().getScaleMidHighColor(), size - 1, 0f, ProgramProperties.getInstance().getScaleHighColor());
    
    g2D.setPaint(lower);
    g2D.drawRect(0, 0, (size-1) / 2, 1);
    
    g2D.setPaint(upper);
    g2D.drawRect((size-1) / 2, 0, size - 1, 1);
    
    g2D.dispose();
    return image;
  }

  /**
   * Create a landscape scale image with the given width and a height of 1.
   * @param size steps of the scale
   * @return image
   */
  public static BufferedImage createLandscapeScaleImage(int size)
  {
     final BufferedImage image = new BufferedImage(size, 1, BufferedImage.TYPE_3BYTE_BGR);
     
     Graphics2D g2D = image.createGraphics();
     GradientPaint lower = new GradientPaint(0F, 0F, Landscape.LOW_COLOR, (size-1) / 2,  0F, Landscape.MEDIUM_COLOR);
     GradientPaint upper = new GradientPaint((size-1) / 2,  0f, Landscape.MEDIUM_COLOR_UPPER, 
    		                                  size - 1, 0f, Landscape.HIGH_COLOR);
     
     g2D.setPaint(lower);
     g2D.drawRect(0, 0, (size-1) / 2, 1);
    
     g2D.setPaint(upper);
     g2D.drawRect((size-1) / 2, 0, size - 1, 1);
    
     g2D.dispose();
     return image;
  }

  public static BufferedImage createWhiteImage(int size)
  {
	final BufferedImage image = new BufferedImage(size, 1, BufferedImage.TYPE_3BYTE_BGR);
		
	Graphics2D g2D = image.createGraphics();
	g2D.setColor(Color.white);
	g2D.drawRect(0, 0, size - 1, 1);
    
	g2D.dispose();
	return image;
  }
}
