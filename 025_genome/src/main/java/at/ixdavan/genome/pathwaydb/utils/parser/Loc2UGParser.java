/*
 * Groups the second-column values of a tab-separated file under their first-column key as one
 * tab-terminated string.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Loc2UGParser
{

	/**
	 * Element 0 of the result holds the groups and element 1 is an empty map. Values are appended
	 * in file order without deduplication, so lines "7 x" and "7 y" give "x\ty\t"; a line without
	 * a tab throws.
	 */
	public static HashMap[] parseLoc2UG(File loc2UGFile) throws Exception
    {
    	HashMap[] locusLinkHashMap = {new HashMap(),new HashMap()};
    	HashMap loc2UGMap = locusLinkHashMap[0];
    	String locusLink;
    	String UGId; 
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
                UGId = splittedLine[1];

                if (loc2UGMap.containsKey(locusLink))
                	loc2UGMap.put(locusLink, (String) loc2UGMap.get(locusLink)  + UGId + "\t");
                else
                	loc2UGMap.put(locusLink, UGId + "\t");            	                	
            }
        }

        buffreader.close();

        return locusLinkHashMap;
    }
}
