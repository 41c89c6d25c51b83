/*
 * Declares what a sequence parser provides: its format definition, a line count, and turning one
 * line into a sequence, header fields, sequence lines or accessions.
 */
package at.ixdavan.genome.biojava.seq;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

public interface ParserInterface
{
    public FormatDefinitionInterface getFormatDefinition();

    public int getLineCount();

    public BioSequence parseSequence(String line);

    public String[] getHeaderFields(String line);

    public String[] getSequenceLines(String line);

    public String[] parseAccessions(String line);

}
