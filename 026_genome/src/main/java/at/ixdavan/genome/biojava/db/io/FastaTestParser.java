/*
 * Parses FASTA headers for the indexing tests. Only the first line of the given text is used, its
 * leading marker character is dropped, and the inherited extractors then run on the rest. Single
 * results are wrapped into one-element arrays, so IndexedStore.buildIndex, which loops over
 * parseAccessions, gets exactly one key per entry.
 */
package at.ixdavan.genome.biojava.db.io;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.fasta.FastaParserMaspectras;
import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.ParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.FastaFormatDefinition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class FastaTestParser extends FastaParserMaspectras implements
        ParserInterface {

    public String parseAccession(String header) {
        return extractAccession(stripHeaderMarker(header));
    }

    public String parseDescription(String header) {
        return extractDescription(stripHeaderMarker(header));
    }

    /**
     * Reads only the first line, so a whole entry text works as input; substring(1) drops the
     * leading marker, e.g. ">405 abc" becomes "405 abc".
     */
    public String stripHeaderMarker(String header) {
        BufferedReader reader = new BufferedReader(new StringReader(header));
        try {
            return reader.readLine().substring(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return format definition for this paser
     */
    public FormatDefinitionInterface getFormatDefinition() {
        // A new FastaFormatDefinition is returned on each call; IndexedStore passes it to the
        // entry reader, which takes the entry delimiter from it.
        return new FastaFormatDefinition();
    }

    /**
     * not yet implemented
     */
    public BioSequence parseBioSequence(String header) {
        return null;
    }

    /* (non-Javadoc)
     * @see at.ixdavan.genome.biojava.seq.ParserInterface#parseAccessions(java.lang.String)
     */
    public String[] parseAccessions(String header) {
        return new String[] { parseAccession(header) };
    }

    /* (non-Javadoc)
     * @see at.ixdavan.genome.biojava.seq.ParserInterface#parseDescriptions(java.lang.String)
     */
    public String[] parseDescriptions(String header) {
        return new String[] { parseDescription(header) };
    }

}
