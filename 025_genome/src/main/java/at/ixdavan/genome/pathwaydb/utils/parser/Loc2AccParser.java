/*
 * Builds two maps from a tab-separated file, each keyed by the second column, using only lines
 * whose first column is 9606, 10090 or 10116. One map collects the fourth-column values and the
 * other the sixth-column values, each without its version suffix. Values are tab-joined, and a "-"
 * column adds nothing.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Loc2AccParser
{

	/**
	 * Returns {nucleotide map, protein map}, both filled in the same pass. A selected line needs
	 * at least six columns, or indexing throws.
	 */
	public static HashMap[] parseLoc2Acc(File loc2accFile) throws Exception
    {
    	HashMap[] locusLinkHashMap = {new HashMap(),new HashMap()};
    	HashMap loc2NucleotideMap = locusLinkHashMap[0];
    	HashMap loc2ProteinMap = locusLinkHashMap[1];
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(loc2accFile)));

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
            		if (!splittedLine[3].equals("-"))
            		{
            			if (loc2NucleotideMap.containsKey(splittedLine[1]))
            			{
            				// Strips everything from the first "." (e.g. "NM_000014.4" becomes
            				// "NM_000014") and appends the result only if indexOf finds that text
            				// nowhere in the joined value.
            				if (((String)loc2NucleotideMap.get(splittedLine[1])).indexOf(splittedLine[3].split("\\.")[0]) == -1)  //check if this assembly is already in
            					loc2NucleotideMap.put(splittedLine[1], 
                				((String)loc2NucleotideMap.get(splittedLine[1]))  + "\t" + splittedLine[3].split("\\.")[0]);
            			}
            			else
            				loc2NucleotideMap.put(splittedLine[1], splittedLine[3].split("\\.")[0]);
            		}
            		// Checked independently of the fourth column, so one line can add to either
            		// map, both or neither.
            		if (!splittedLine[5].equals("-"))
                	{
                		if (loc2ProteinMap.containsKey(splittedLine[1]))
                		{
                			if (((String)loc2ProteinMap.get(splittedLine[1])).indexOf(splittedLine[5].split("\\.")[0]) == -1) //check if this assembly is already in
                				loc2ProteinMap.put(splittedLine[1], 
                				((String)loc2ProteinMap.get(splittedLine[1]))  + "\t" + splittedLine[5].split("\\.")[0]);
                		}
                		else
                			loc2ProteinMap.put(splittedLine[1], splittedLine[5].split("\\.")[0]);
                	}
            	}                
            }
        }

        buffreader.close();

        return locusLinkHashMap;
    }
}
