/*
 * Fills a caller-supplied map from a tab-separated file, keyed by the first column, with the
 * second and seventh columns.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Loc2GeneInfoParser {
/**
 * Writes into loc2GeneInfoMap instead of returning a map, and a later line with the same key
 * replaces the earlier entry. Each value is column two, a tab, column seven and a trailing tab;
 * lines with fewer than seven columns throw.
 */
public static void parseLoc2GeneInfo(HashMap loc2GeneInfoMap, File loc2geneInfoFile) throws Exception
    {              
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(loc2geneInfoFile)));

        boolean eof = false;

        String line = null;
        String[] splittedLine = null;
        String locusLink = null;
        String geneAlias = null;            
        String geneName = null;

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
                geneAlias = splittedLine[1];            	
                geneName = splittedLine[6];
                
                loc2GeneInfoMap.put(locusLink, geneAlias + "\t" + geneName + "\t");          	
            }
        }        

        buffreader.close();
    }
}
