/*
 * Keeps a paint and a shape for each series key, so charts can style a series by name; both
 * getters return null for a key never set, because the failed lookup is caught.
 */
package at.ixdavan.genome.biojava.taxastatistics;

import java.awt.Paint;
import java.awt.Shape;
import java.util.HashMap;

/**
 * Defines colors and shapes for plots.
 */
public class TaxaStatisticsUtilColorScheme {

  private HashMap colors = new HashMap();

  public TaxaStatisticsUtilColorScheme (){

  }

  public void setStyle(String key, Paint color, Shape shape){
    Object[] entry = new Object[2];
    entry[0] = color;
    entry[1] = shape;
    colors.put(key, entry);
  }

  public Paint getPaint(String key){
    try {
      return (Paint)((Object[])colors.get(key))[0];
    } catch (Exception e){
      return null;
    }

  }

  public Shape getShape(String key){
    try {
      return (Shape)((Object[])colors.get(key))[1];
    } catch (Exception e){
      return null;
    }
  }

}
