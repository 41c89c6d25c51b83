/*
 * Collects the third-column values of a tab-separated file per second-column key, using only lines
 * whose first column is 9606, 10090 or 10116.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Loc2GoParser
{

	/**
	 * Returns an array whose first map holds the collected values and whose second map stays
	 * empty.
	 */
	public static HashMap[] parseLoc2Go(File loc2goFile) throws Exception
    {
    	HashMap[] locusLinkHashMap = {new HashMap(),new HashMap()};
    	HashMap loc2goMap = locusLinkHashMap[0];

        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(loc2goFile)));

        boolean eof = false;

        String line = null;
        String[] splittedLine = null;        

        while (!eof)
        {
        	line = buffreader.readLine();

            if (line == null)
            {
                eof = true;
            }
            else
            {
            	splittedLine = line.split("\t");
            	if (splittedLine.length > 1 && 
            			(splittedLine[0].equals("9606") || splittedLine[0].equals("10090") || splittedLine[0].equals("10116")))
            		{
                	// A "-" value is skipped. Other values are joined with "|" and added only when
                	// indexOf finds no occurrence of them in the joined string, so a value already
                	// recorded for that key is not repeated.
                	if (!splittedLine[2].equals("-"))
                	{
                		if (loc2goMap.containsKey(splittedLine[1]))
                		{
	                		if (((String)loc2goMap.get(splittedLine[1])).indexOf(splittedLine[2]) == -1) 
	                			loc2goMap.put(splittedLine[1], 
	                						((String)loc2goMap.get(splittedLine[1])) + "|" + splittedLine[2]);
                		}
                		else
	                		loc2goMap.put(splittedLine[1], splittedLine[2]);
                	}
           		}
            }
        }        

        buffreader.close();

        return locusLinkHashMap;
    }
}
