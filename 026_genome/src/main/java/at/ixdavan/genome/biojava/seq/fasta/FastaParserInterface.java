package at.ixdavan.genome.biojava.seq.fasta;

import at.ixdavan.genome.biojava.seq.ParserInterface;

/**
 * This interface describes the methods that must be implemented in order to describe a FASTA type format.
 *
 */
public interface FastaParserInterface
    extends ParserInterface
{
    /**
     * Each getter extracts one field from a FASTA header. The header is passed on every call
     * rather than stored in the parser.
     */
    public String getAccession(String fastaHeader);

    public String getDescription(String fastaHeader);

    public String getGeneName(String fastaHeader);

    public String getKeywords(String fastaHeader);

    /**
     * Returns the locus name of the Sequence.
     *
     * @param fastaHeader String
     * @return String
     */
    public String getLocusName(String fastaHeader);

    public String getOrganism(String fastaHeader);

    public String getSourceId(String fastaHeader);

    public String getVersionTag(String fastaHeader);
}
