package at.ixdavan.genome.biojava.fasta;

/**
 * Reads the fields of a FASTA header line of one database format. The header is passed without
 * the leading '&gt;'. This base class reads plain and NCBI style headers, where the identifiers
 * come first, separated by '|' (e.g. "gi|12345|ref|NM_000014.4| Homo sapiens alpha-2-macroglobulin
 * (A2M), mRNA"), and the description follows after the first blank; subclasses read other
 * formats. The identifier is the field number lineIndex of the '|' separated identifiers, or the
 * first word when no index is given.
 */
public class FastaParser
{
    /**
     * -1 means no index, so getIdentifier returns the whole identifier part.
     */
    private int lineIndex = -1;

    /**
     * -1 until it is set. This class only stores the value, together with preferredIdType.
     */
    private int preferredFileType = -1;

    private int preferredIdType = -1;

    public FastaParser()
    {
    }

    public FastaParser(int lineIndex)
    {
        this.lineIndex = lineIndex;
    }

    /**
     * The header without '&gt;' and line end.
     */
    protected static String strip(String header)
    {
        String text = header.trim();
        // The header is trimmed first, so leading blanks do not hide the '>'. Only one '>' is
        // removed.
        return text.startsWith(">") ? text.substring(1) : text;
    }

    /**
     * The identifier part of the header: the text before the first blank.
     */
    protected static String getIdPart(String header)
    {
        String text = strip(header);
        int blank = text.indexOf(' ');
        // A header without a blank is its own identifier part.
        return blank < 0 ? text : text.substring(0, blank);
    }

    /**
     * The value that follows the given tag among the '|' separated identifiers (e.g. "ref" in
     * "gi|12345|ref|NM_000014.4|"), or null.
     */
    protected static String getTaggedId(String header, String tag)
    {
        // The '|' is escaped because split takes a regular expression. String.split drops trailing
        // empty fields, and the loop stops one short of the end, so a tag in last place
        // ("gi|1|ref|") gives null.
        String[] fields = getIdPart(header).split("\\|");
        for (int i = 0; i < fields.length - 1; i++)
        {
            if (fields[i].equals(tag))
            {
                return fields[i + 1];
            }
        }
        return null;
    }

    /**
     * The first identifier that starts with one of the given accession prefixes (version
     * removed), or null.
     */
    protected static String getPrefixedId(String header, String[] prefixes)
    {
        String[] fields = getIdPart(header).split("\\|");
        // Fields are tried in header order, and each field is tested against every prefix, so the
        // first matching field wins, whichever prefix it matched.
        for (int i = 0; i < fields.length; i++)
        {
            for (int j = 0; j < prefixes.length; j++)
            {
                if (fields[i].startsWith(prefixes[j]))
                {
                    return removeVersion(fields[i]);
                }
            }
        }
        return null;
    }

    protected static String removeVersion(String accession)
    {
        // Cuts at the first dot: "NM_000014.4" gives "NM_000014", and "A.B.C" gives "A".
        int dot = accession.indexOf('.');
        return dot < 0 ? accession : accession.substring(0, dot);
    }

    public String getIdentifier(String header)
    {
        String idPart = getIdPart(header);
        if (lineIndex >= 0)
        {
            String[] fields = idPart.split("\\|");
            // Example: "gi|12345|ref|NM_000014.4|" with lineIndex 1 gives "12345". An index beyond
            // the fields falls back to the whole identifier part.
            if (lineIndex < fields.length)
            {
                return fields[lineIndex];
            }
        }
        return idPart;
    }

    public String getAccession(String header)
    {
        String ref = getTaggedId(header, "ref");
        // With a "ref" field, "NM_000014.4" gives "NM_000014". Otherwise the identifier is
        // returned with its version kept.
        return ref != null ? removeVersion(ref) : getIdentifier(header);
    }

    public String getGeneName(String header)
    {
        String description = getDescription(header);
        // The last pair of parentheses is used: "Homo sapiens alpha-2-macroglobulin (A2M), mRNA"
        // gives "A2M". If there is no '(' before the last ')', the result is null.
        int open = description.lastIndexOf('(');
        int close = description.lastIndexOf(')');
        return open >= 0 && close > open ? description.substring(open + 1, close) : null;
    }

    public String getSourceId(String header)
    {
        // Delegates to getIdentifier, so a subclass that overrides getIdentifier changes this as
        // well.
        return getIdentifier(header);
    }

    public String getDescription(String header)
    {
        String text = strip(header);
        int blank = text.indexOf(' ');
        // Without a blank the result is "", never null.
        return blank < 0 ? "" : text.substring(blank + 1).trim();
    }

    public String getDescriptionText(String header)
    {
        // Delegates to getDescription, so overriding getDescription changes this as well.
        return getDescription(header);
    }

    /**
     * The RefSeq protein accession (NP_, XP_, YP_, ZP_, AP_) named in a nucleotide header, or null
     * when the header names none.
     */
    public String getProteinIDfromNucleotideHeader(String header)
    {
        return getPrefixedId(header, new String[] {"NP_", "XP_", "YP_", "ZP_", "AP_"});
    }

    /**
     * The nucleotide accession of a nucleotide header: the RefSeq accession (NM_, XM_, NR_, XR_,
     * NC_, NG_, NT_, NW_) when there is one, else the identifier; without version.
     */
    public String getNucleotideIDfromNucleotideHeader(String header)
    {
        String id = getPrefixedId(header, new String[] {"NM_", "XM_", "NR_", "XR_", "NC_", "NG_", "NT_", "NW_"});
        return id != null ? id : removeVersion(getIdentifier(header));
    }

    /**
     * The description of a protein header, without its identifiers.
     */
    public String getDescriptionFromProteinHeader(String header)
    {
        return getDescription(header);
    }

    public int getPreferredFileType()
    {
        return preferredFileType;
    }

    public void setPreferredFileType(int preferredFileType)
    {
        this.preferredFileType = preferredFileType;
    }

    public int getPreferredIdType()
    {
        return preferredIdType;
    }

    public void setPreferredIdType(int preferredIdType)
    {
        this.preferredIdType = preferredIdType;
    }
}
