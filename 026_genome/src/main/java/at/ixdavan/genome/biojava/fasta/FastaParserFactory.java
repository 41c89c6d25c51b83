package at.ixdavan.genome.biojava.fasta;

import at.ixdavan.genome.genesis.fasta.FastaParserGO;
import at.ixdavan.genome.genesis.fasta.FastaParserGenBankProteins;

/**
 * Gives the FASTA header parser of a database format, by its number or its name:
 * 0 "GENERIC" (plain and NCBI headers), 1 "REFSEQ" (RefSeq nucleotides; protein and nucleotide ids
 * read from the headers), 10 "GO" (Gene Ontology sequences, ids before the first '|'),
 * 13 "GENBANKPROTEINS" (GenBank/RefSeq protein headers "refseqp|id| description (gene)"),
 * 20 "MASPECTRAS" (identifier first, description after the first blank).
 */
public class FastaParserFactory
{
    public static final int GENERIC = 0;

    public static final int REFSEQ = 1;

    public static final int GO = 10;

    public static final int GENBANK_PROTEINS = 13;

    public static final int MASPECTRAS = 20;

    /**
     * TYPES and NAMES are paired by position, so both must keep the same order and length.
     */
    private static final int[] TYPES = {GENERIC, REFSEQ, GO, GENBANK_PROTEINS, MASPECTRAS};

    private static final String[] NAMES = {"GENERIC", "REFSEQ", "GO", "GENBANKPROTEINS", "MASPECTRAS"};

    public static FastaParser create(int type)
    {
        switch (type)
        {
            case GO:
                return new FastaParserGO();
            case GENBANK_PROTEINS:
                return new FastaParserGenBankProteins();
            case GENERIC:
            // REFSEQ and MASPECTRAS get the same base parser as GENERIC.
            case REFSEQ:
            case MASPECTRAS:
                return new FastaParser();
            default:
                // Numbers that are not formats are refused here, even when getType accepted them
                // as numbers, e.g. "7".
                throw new IllegalArgumentException("Unknown FASTA database type " + type);
        }
    }

    public static FastaParser create(String name)
    {
        return create(getType(name));
    }

    /**
     * The number of a database format, given by its name (any letter case) or its number.
     */
    public static int getType(String name)
    {
        for (int i = 0; i < NAMES.length; i++)
        {
            // The name is trimmed and its case ignored. A null name throws NullPointerException.
            if (NAMES[i].equalsIgnoreCase(name.trim()))
            {
                return TYPES[i];
            }
        }
        try
        {
            // Numeric text is taken as it is: "13" gives 13, and "7" gives 7 even though 7 is no
            // format.
            return Integer.parseInt(name.trim());
        }
        catch (NumberFormatException ex)
        {
            throw new IllegalArgumentException("Unknown FASTA database type " + name);
        }
    }

    /**
     * The name of a database format, or its number as text when it has none.
     */
    public static String getTypeName(int type)
    {
        for (int i = 0; i < TYPES.length; i++)
        {
            if (TYPES[i] == type)
            {
                return NAMES[i];
            }
        }
        // A number with no name comes back as text, e.g. "7".
        return String.valueOf(type);
    }
}
