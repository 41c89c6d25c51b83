/*
 * Converts an int array into a Vector of Integer objects in the same order.
 */
package at.ixdavan.genome.genesis.web.util;

import java.util.Vector;

public class Utility 
{
    
    public Utility()
    {

    }

    public static Vector getVectorFromIntArray (int[] intArray)
    {
	Vector vector = new Vector();
	
	// An empty array gives an empty Vector; a null array throws on length.
	for (int i=0; i< intArray.length;i++)
	    vector.add(i,new Integer(intArray[i]));
	
	return vector;
    }
}
