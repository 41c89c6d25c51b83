/*
 * Extracts header fields from FASTA header lines for the parent FastaParser. Identifier,
 * accession, gene name and source id all return the text before the first '|', and both
 * description methods return the text after the "description:" marker.
 */
package at.ixdavan.genome.genesis.fasta;

import at.ixdavan.genome.biojava.fasta.FastaParser;

public class FastaParserGO extends FastaParser
{
    private int lineIndex;

    public FastaParserGO()
    {
    	
    }

    public FastaParserGO(int lineIndex)
    {
    	// Passes the line index to FastaParser's constructor; this class's own lineIndex field is
    	// not set here.
    	super(lineIndex);
    }

    // header text up to the first '|', or the whole line if there is none
    public String getIdentifier(String currentLine)
    {
        int index = currentLine.indexOf("|");
        if(index < 0)
        {
        	index = currentLine.length();
        }
        return currentLine.substring(0, index);
    }

    /**
     * Same cut as getIdentifier, so accession equals the identifier; for example "P123|x|y" gives
     * "P123".
     */
    public String getAccession(String currentLine)
    {
        int index = currentLine.indexOf("|");
        if(index < 0)
        {
        	index = currentLine.length();
        }
        return currentLine.substring(0, index);
    }

    public String getGeneName(String currentLine)
    {
        int index = currentLine.indexOf("|");
        if(index < 0)
        {
        	index = currentLine.length();
        }
        return currentLine.substring(0, index);
    }

    public String getSourceId(String currentLine)
    {
        int index = currentLine.indexOf("|");
        if(index < 0)
        {
        	index = currentLine.length();
        }
        return currentLine.substring(0, index);
    }

    // text following the "description:" marker
    public String getDescription(String currentLine)
    {
        int index = currentLine.indexOf("description:");
    	// 12 is the length of "description:", so the result starts just after the colon; "a
    	// description: b" yields " b" with its leading space kept.
    	return currentLine.substring(index + 12);
    }

    /**
     * Gives the same result as getDescription.
     */
    public String getDescriptionText(String currentLine)
    {
        int index = currentLine.indexOf("description:");
    	return currentLine.substring(index + 12);
    }

}
