/*
 * Holds a grid of float vectors as a Vector of rows indexed by y, each row a Vector of cells
 * indexed by x, and each cell a Vector of Float. Every accessor looks up matrix.get(y) and then
 * row.get(x), so callers pass (x, y) while storage is row-first, and an index out of range throws
 * the Vector's index exception.
 */
package at.ixdavan.genome.genesis.cluster.SOM;

import java.io.Serializable;
import java.util.Vector;

public class SOMMatrix
implements Serializable 
{
  private Vector matrix;

  /**
   * Builds Height rows of Width cells with Dimension zeros each; for (2, 3, 4) that is 3 rows of 2
   * cells holding 4 values each.
   */
  public SOMMatrix (int Width, int Height, int Dimension) {
    matrix = new Vector ();
    for (int i=0;i<Height;i++) {
	  Vector row = new Vector (Width);
	  for (int j=0;j<Width;j++) {
	    Vector cell = new Vector (Dimension);
        for (int k=0;k<Dimension;k++) {	  
		  cell.add (new Float (0f));
        }
        row.add (cell);
      }
      matrix.add (row);
    }
  }

  /**
   * Adopts the given Vector as is, so it must already have the row, cell and Float nesting.
   */
  public SOMMatrix (Vector content)  {
    matrix = content;
  }
  
  /**
   * Returns the live structure, so changes made by the caller alter this matrix.
   */
  public Vector GetContent () {
    return matrix;
  }

  public void SetContent (Vector content) {
    matrix = content;
  }

  /**
   * Appends after the last value, so only this cell's dimension grows by one.
   */
  public void AddValue (int x, int y, float Value) {  
	Vector row = (Vector) matrix.get (y);
	Vector cell = (Vector) row.get (x);	  	    
	cell.add (new Float (Value));
  }
  
  public void InsertValue (int x, int y, int Index, float Value) {
    Vector row = (Vector) matrix.get (y);
    Vector cell = (Vector) row.get (x);
    cell.insertElementAt (new Float (Value), Index);
  }
  
  public int GetDimension (int x, int y) {
    Vector row = (Vector) matrix.get (y);
    Vector cell = (Vector) row.get (x);
    return cell.size ();
  }

  public float GetValue (int x, int y, int z) {
	Vector row = (Vector) matrix.get (y);
	Vector cell = (Vector) row.get (x);	  	    
	return ((Float) cell.get (z)).floatValue ();
  }

  public Vector GetVector (int x, int y) {
	Vector row = (Vector) matrix.get (y);
	Vector cell = (Vector) row.get (x);	  	    	
	return cell;
  }

  public void SetValue (int x, int y, int z, float Value) {
	Vector row = (Vector) matrix.get (y);
	Vector cell = (Vector) row.get (x);	  	    
	cell.set (z, new Float (Value));	
  }

  public void PrintVector (int x, int y) {	
    Vector row = (Vector) matrix.get (y);
    Vector cell = (Vector) row.get (x);
	System.out.println ("Vector " + cell);
  }

}
