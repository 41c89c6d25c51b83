/*
 * Loads a tab-separated list of name and id pairs into a map from the second column to the first.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class OrganismParser
{

	/**
	 * Returns a map from id to name; when an id appears on several lines, the name from the first
	 * such line is kept. Each line needs at least one tab, or indexing the second column throws.
	 */
	public static HashMap parseOrganism(File organismFile) throws Exception
    {
    	HashMap organsismMap = new HashMap();
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(organismFile)));

        boolean eof = false;

        String line = null;
        String[] splittedLine = null;
        String organismName;
        String organismId;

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
                organismName = splittedLine[0];
                organismId = splittedLine[1];
                if (!organsismMap.containsKey(organismId))
                	organsismMap.put(organismId, organismName);
            }
        }       

        buffreader.close();

        return organsismMap;
    }
}
