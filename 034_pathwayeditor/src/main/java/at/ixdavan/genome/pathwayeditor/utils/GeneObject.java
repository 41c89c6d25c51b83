/*
 * Holds one gene's ID and its ordered series of expression values. Values are stored as strings
 * and parsed back to float on read.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;
import java.util.Vector;

public class GeneObject implements Serializable
{
	private String geneID;
	private Vector expressionStates=null;

	public GeneObject(String theGeneID)
	{
		expressionStates=new Vector();
		geneID=theGeneID;
	}
	
	public void addExpressionState(float expressionState)
	{
		// Float.toString followed by Float.parseFloat returns the same float value.
		expressionStates.add(Float.toString(expressionState));
	}
	public float getElementByNumber(int number)
	{
		// The index is the position in the order the values were added. An index outside that
		// range throws ArrayIndexOutOfBoundsException.
		return(Float.parseFloat((String)expressionStates.elementAt(number)));
	}
	public String getTheGeneID()
	{
		return(geneID);
	}
}
