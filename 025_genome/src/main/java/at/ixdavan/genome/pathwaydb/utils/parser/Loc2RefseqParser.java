/*
 * Parses a tab-separated file into two maps keyed by the second column, reading only lines whose
 * first column is 9606, 10090 or 10116. The fourth column feeds the first map and the sixth column
 * feeds the second. Each accession loses everything from its first "." and is tab-joined with the
 * others for the same key.
 */
package at.ixdavan.genome.pathwaydb.utils.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Loc2RefseqParser
{

	/**
	 * Result index 0 is the nucleotide map and index 1 the protein map. Selected lines need six or
	 * more columns.
	 */
	public static HashMap[] parseLoc2Refseq(File loc2refseqFile) throws Exception
    {
    	HashMap[] locusLinkHashMap = {new HashMap(),new HashMap()};
    	HashMap loc2refseqNucleotideMap = locusLinkHashMap[0];
    	HashMap loc2refseqProteinMap = locusLinkHashMap[1];
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(loc2refseqFile)));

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
            			if (loc2refseqNucleotideMap.containsKey(splittedLine[1]))
            			{
            				// A key that is already present gets the new accession appended only
            				// when indexOf cannot find it in the stored string; for example,
            				// "NM_1.2" after "NM_1" adds nothing.
            				if (((String)loc2refseqNucleotideMap.get(splittedLine[1])).indexOf(splittedLine[3].split("\\.")[0]) == -1)  //check if this assembly is already in
            					loc2refseqNucleotideMap.put(splittedLine[1], 
                				((String)loc2refseqNucleotideMap.get(splittedLine[1]))  + "\t" + splittedLine[3].split("\\.")[0]);
            			}
            			else
            				loc2refseqNucleotideMap.put(splittedLine[1], splittedLine[3].split("\\.")[0]);
            		}
            		// The protein column follows the same "-" and duplicate rules in its own map.
            		if (!splittedLine[5].equals("-"))
                	{
                		if (loc2refseqProteinMap.containsKey(splittedLine[1]))
                		{
                			if (((String)loc2refseqProteinMap.get(splittedLine[1])).indexOf(splittedLine[5].split("\\.")[0]) == -1) //check if this assembly is already in
                				loc2refseqProteinMap.put(splittedLine[1], 
                				((String)loc2refseqProteinMap.get(splittedLine[1]))  + "\t" + splittedLine[5].split("\\.")[0]);
                		}
                		else
                			loc2refseqProteinMap.put(splittedLine[1], splittedLine[5].split("\\.")[0]);
                	}
            	}                
            }
        }

        buffreader.close();

        return locusLinkHashMap;
    }
}
