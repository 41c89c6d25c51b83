package at.ixdavan.genome.biojava.seq.fastq;

import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils;
import at.ixdavan.genome.util.QualityStringUtil;

/**
 * A read of a FASTQ file: header line (with the leading '@' as read), sequence, quality header
 * line (with the leading '+' as read) and the quality string in Phred+33 encoding.
 */
public class FastqSequence extends BioSequence
{

    /**
     * Keys of the values in sequence_data_.
     */
    public final static String HEADER = "header";
    public final static String QUALITY_HEADER = "qualityheader";
    public final static String QUALITY_STRING = "qualitystring";

    /**
     * @param quality the qualities as numbers separated by blanks, as in a FASTA quality file;
     *        they are stored Phred+33 encoded
     */
    public FastqSequence(String header, String sequence, String qualityheader, String quality)
    {
        this(header, sequence, qualityheader, quality, false);
    }

    /**
     * @param phred_encoded true if quality is already a Phred+33 string, false if it holds the
     *        qualities as numbers separated by blanks
     */
    public FastqSequence(String header, String sequence, String qualityheader, String quality, boolean phred_encoded)
    {
        setHeader(header);
        setSequence(sequence);
        setQualityHeader(qualityheader);
        // A null quality is stored as null rather than converted.
        if (phred_encoded || quality == null)
        {
            setQualityString(quality);
        }
        else
        {
            // Under Phred+33, the numbers "40 30" stand for the characters "I?" (40 + 33 = 73 =
            // 'I', 30 + 33 = 63 = '?').
            setQualityString(QualityStringUtil.fromNumberStringToPhredString(quality));
        }
    }

    public String getHeader()
    {
        return (String) sequence_data_.get(HEADER);
    }

    public void setHeader(String header)
    {
        sequence_data_.put(HEADER, header);
    }

    /**
     * @return the header without its leading '@'
     */
    public String getStrippedHeader()
    {
        String header = getHeader();
        if (header != null && header.startsWith(FastqFormatDefinition.ENTRY_DELIMITER))
        {
            // Removes only one leading '@'.
            return header.substring(FastqFormatDefinition.ENTRY_DELIMITER.length());
        }
        // A header without '@' is returned as is, and null stays null.
        return header;
    }

    public String getQualityHeader()
    {
        return (String) sequence_data_.get(QUALITY_HEADER);
    }

    public void setQualityHeader(String qualityheader)
    {
        sequence_data_.put(QUALITY_HEADER, qualityheader);
    }

    public String getQualityString()
    {
        return (String) sequence_data_.get(QUALITY_STRING);
    }

    public void setQualityString(String qualitystring)
    {
        sequence_data_.put(QUALITY_STRING, qualitystring);
    }

    /**
     * @return the Phred quality values of the bases, null if there is no quality string
     */
    public Integer[] getQualityIntArray()
    {
        String quality = getQualityString();
        if (quality == null)
        {
            // The empty string is still passed on and is not treated like null.
            return null;
        }
        return QualityStringUtil.fromPhredStringToIntArray(quality);
    }

    /**
     * Cuts bases from both ends while the base is seqTrim or its quality matches qualTrim under
     * co; the quality string is cut at the same positions.
     */
    public void trim(char seqTrim, int qualTrim, FastxUtils.CompOperator co)
    {
        // range[0] is the first kept index and range[1] the end, excluded, as substring takes
        // them.
        int[] range = FastxUtils.getTrimmingIndices(getSequence(), seqTrim, getQualityIntArray(), qualTrim, co);
        setSequence(getSequence().substring(range[0], range[1]));
        // The same indices keep the qualities aligned base by base with the trimmed sequence.
        setQualityString(getQualityString().substring(range[0], range[1]));
    }
}
