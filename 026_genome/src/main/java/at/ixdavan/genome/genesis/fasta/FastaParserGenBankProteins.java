package at.ixdavan.genome.genesis.fasta;

import at.ixdavan.genome.biojava.fasta.FastaParser;

public class FastaParserGenBankProteins extends FastaParser
{
    private int lineIndex;

    public FastaParserGenBankProteins()
    {
    	
    }

    public FastaParserGenBankProteins(int lineIndex)
    {
    	super(lineIndex);
    }
    
    // id after "refseqp|", up to the first '.' or the next '|'
    public String getIdentifier(String line)
    {
    	int start = line.indexOf("refseqp|");
        int end1 = line.indexOf(".", start + 8);
        // 8 is the length of "refseqp|", so the closing '|' is searched for only after the marker.
        int end2 = line.indexOf("|", start + 8);
        // The id ends at whichever comes first. The '.' search also starts after the marker, and a
        // missing '.' leaves the '|' as the end.
        int end = end1 < 0 ? end2 : Math.min(end1, end2);
    	return line.substring(start + 8, end);
    }

    public String getAccession(String currentLine)
    {
        // This format yields no accession, so callers get null.
        return null;
    }
    
    // text between the first '(' and the first ')'
    public String getGeneName(String line)
    {
        int start = line.indexOf("(");
        int end = line.indexOf(")");
    	return line.substring(start + 1, end);
    }
    
    public String getSourceId(String line)
    {
    	int start = line.indexOf("refseqp|");
        int end1 = line.indexOf(".", start + 8);
        int end2 = line.indexOf("|", start + 8);
        int end = end1 < 0 ? end2 : Math.min(end1, end2);
    	return line.substring(start + 8, end);
    }
    
    public int getHeaderOffset()
    {
        return 7;
    }
    
    // rest of the line starting at the first space
    public String getDescription(String currentLine)
    {
    	// The returned text includes the leading space itself.
    	return currentLine.substring(currentLine.indexOf(" "));
    }

    public String getDescriptionText(String currentLine)
    {
    	return currentLine.substring(currentLine.indexOf(" "));
    }
}
