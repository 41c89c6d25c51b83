/*
 * Reads a tab-separated file and, for each first-column key, concatenates the second-column
 * values, each followed by a tab.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Loc2hCGParser
{

	/**
	 * Returns an array of two maps: the first holds the concatenations and the second stays empty.
	 * Order follows the file, duplicates stay, and a line without a tab stops the parse with an
	 * exception.
	 */
	public static HashMap[] parseLoc2hCG(File loc2UGFile) throws Exception
    {
    	HashMap[] locusLinkHashMap = {new HashMap(),new HashMap()};
    	HashMap loc2hCG = locusLinkHashMap[0];
    	String locusLink;
    	String hCGId; 
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(loc2UGFile)));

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
                hCGId = splittedLine[1];

                if (loc2hCG.containsKey(locusLink))
                	loc2hCG.put(locusLink, (String) loc2hCG.get(locusLink)  + hCGId + "\t");
                else
                	loc2hCG.put(locusLink, hCGId + "\t");            	                	
            }
        }

        buffreader.close();

        return locusLinkHashMap;
    }
}
