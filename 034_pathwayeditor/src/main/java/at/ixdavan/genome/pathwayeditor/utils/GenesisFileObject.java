/*
 * Collects the contents of one data file: gene objects keyed by a normalized gene ID and an
 * ordered list of time points. addGeneObject normalizes IDs before storing them, so lookups
 * through getGeneObjectByName must use that normalized form. addTimePoint numbers each time point
 * by its position and flags the first one.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GenesisFileObject implements Serializable
{
	private String currentFileName;
	private String dataFileName;
	private Vector timePointNames=null;
	private Hashtable genes=null;

	public GenesisFileObject()
	{
		timePointNames=new Vector();
		genes=new Hashtable();
	}
	public void addGeneObject(String geneID,GeneObject oneGeneObject)
	{
		// Removes every double quote, so "\"ABC_1\"" becomes "ABC_1".
		geneID = geneID.replaceAll("\"","");
		if (!geneID.equals(""))
		{
			// strip a two-character "_X" suffix
			if(geneID.length()>1 && geneID.charAt(geneID.length()-2)=='_')
			{
				// Continuing the example, "ABC_1" becomes "ABC". An ID such as "A_" is kept,
				// because its second-to-last character is not '_'.
				geneID = geneID.substring(0,geneID.length()-2);
			}
			try
			{
				// Adding the same normalized ID again replaces the earlier gene object. A null
				// gene object makes Hashtable.put throw, and the empty catch below discards that
				// exception, so nothing is stored.
				genes.put(geneID,oneGeneObject);
			}
			catch(Exception ex)
			{
			}
		}
	}
	public void addTimePoint(String timePointName)
	{
		TimePoint timepoint=new TimePointInstance();
		// The time point's number equals its index in the list, counting from 0.
		timepoint.setTimePointNumber(timePointNames.size());
		// Prefixing the current time in milliseconds makes the stored name differ from the cleaned
		// original name kept on the next line.
		timepoint.setTimePointName(String.valueOf(System.currentTimeMillis())+"_"+checkName(timePointName));
		timepoint.setTimePointOriginalName(checkName(timePointName));
		// Only the first entry is flagged as first. Each later addition marks the entry before it
		// as not last.
		if(timePointNames.size()==0)
			timepoint.setIsFirstOne(true);
		else
			((TimePoint)timePointNames.get(timePointNames.size()-1)).setIsLastOne(false);
		timePointNames.add(timepoint);
	}
	/**
	 * A special character in the first four positions moves the cut start past it; the first later one
	 * keeps the text from that start up to just before it.
	 */
	private String checkName(String name)
	{
		// Example: "ab:cd/ef" has ':' at index 2, so the cut starts at 3. The '/' at index 5 then
		// returns "cd". A name with no special character from index 4 onward is returned
		// unchanged, including any leading special characters.
		char[] nameArray=name.toCharArray();
		String returnName=name;
		int charCount=0;
		for(int i=0;i<nameArray.length;i++)
		{
			if(nameArray[i]==':' || nameArray[i]=='"' || nameArray[i]=='/' || nameArray[i]=='*' || nameArray[i]=='?' || nameArray[i]=='<' || nameArray[i]=='>')
				if(i<4)
					charCount=i+1;
				else
				{
					returnName=name.substring(charCount,i);
					break;
				}
		}
		return returnName;
	}
	/**
	 * Empties the time points and gene map but keeps both file names.
	 */
	public void clean()
	{
		timePointNames.removeAllElements();
		genes=new Hashtable();
	}
	public String getCurrentFileName()
	{
		return(currentFileName);
	}
	public String getDataFileName()
	{
		return(dataFileName);
	}
	public GeneObject getGeneObjectByName(String objectName)
	{
		// Returns null when no gene was stored under that normalized ID.
		return((GeneObject)genes.get(objectName));
	}
	public void getGeneObjectList()
	{
		Enumeration iter = genes.elements();
		while(iter.hasMoreElements())
		{
			iter.nextElement();
		}
	}
	public int getNumberOfTimePoints()
	{
		return(timePointNames.size());
	}
	/**
	 * Returns the timestamp-prefixed name, not the cleaned original name.
	 */
	public String getTimePointNameByNumber(int number)
	{
		return(((TimePoint)timePointNames.elementAt(number)).getTimePointName());
	}
	public TimePoint getTimePointObject(int number)
	{
		return((TimePoint)timePointNames.elementAt(number));
	}
	public int getTimeSeriesNumber()
	{
		return(timePointNames.size());
	}
	public void setCurrentFileName(String currentFileName)
	{
		this.currentFileName = currentFileName;
	}
	public void setDataFileName(String dataFileName)
	{
		this.dataFileName = dataFileName;
	}
}
