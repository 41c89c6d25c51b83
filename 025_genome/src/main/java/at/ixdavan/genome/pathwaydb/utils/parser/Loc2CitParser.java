/*
 * Reads a tab-separated file of pairs and gathers every second-column value for each first-column
 * key into one string.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Loc2CitParser
{

	/**
	 * Returns an array whose first map holds the gathered values and whose second map stays empty.
	 * Each value is followed by a tab, so "a" and then "b" for one key give "a\tb\t". Repeats are
	 * kept, and every line needs a tab.
	 */
	public static HashMap[] parseLoc2Cit(File loc2citFile) throws Exception
    {
    	HashMap[] locusLinkHashMap = {new HashMap(),new HashMap()};
    	HashMap loc2citMap = locusLinkHashMap[0];
    	String locusLink;
    	String citId; 
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(loc2citFile)));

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
                locusLink = splittedLine[0];
                citId = splittedLine[1];

                if (loc2citMap.containsKey(locusLink))
                	loc2citMap.put(locusLink, (String) loc2citMap.get(locusLink)  + citId + "\t");
                else
                	loc2citMap.put(locusLink, citId + "\t");            	                	
            }
        }

        buffreader.close();

        return locusLinkHashMap;
    }
}
