/*
 * Keeps a sequence record's fields in one string-keyed map: accession and sequence sit under two
 * fixed keys, and any other attribute sits under a name the caller picks. Both trimming methods
 * ask StringUtils.trim for a start and end index on an upper-cased copy of the sequence, then
 * either compare that range with the full length or cut the stored sequence to it.
 */
package at.ixdavan.genome.biojava.seq;

import at.ixdavan.genome.biojava.io.ParsedEntry;
import at.ixdavan.genome.util.StringUtils;

import java.util.HashMap;
import java.util.Set;

public abstract class BioSequence implements ParsedEntry
{

    public final static String ACCESSION = "accession";
    public final static String SEQUENCE  = "sequence";

    /**
     * Shared by the fixed accessors and addAttribute, so adding an attribute named "accession" or
     * "sequence" replaces those fields.
     */
    protected HashMap<String, Object> sequence_data_ = new HashMap<String, Object>();

    public String getAccession()
    {
        return (String) sequence_data_.get(ACCESSION);
    }

    public String getSequence()
    {
        return (String) sequence_data_.get(SEQUENCE);
    }

    public void setAccession(String accession)
    {
        sequence_data_.put(ACCESSION, accession);
    }

    public void setSequence(String sequence)
    {
        sequence_data_.put(SEQUENCE, sequence);
    }

    public void addAttribute(String attribute_name, Object attribute_value)
    {
        sequence_data_.put(attribute_name, attribute_value);
    }

    public Set<String> getAttributeNames()
    {
        return sequence_data_.keySet();
    }

    public Object getAttribute(String attribute_name)
    {
        return sequence_data_.get(attribute_name);
    }

    public boolean wouldBeTrimmed(char seqTrim)
    {
        String seq = getSequence().toUpperCase();
        int[] trim = StringUtils.trim(seq, seqTrim);
        // Returns false only when the range is the whole string, e.g. a 10-base read giving {0,
        // 10}; a missing sequence throws NullPointerException above.
        if (trim[0] == 0 && trim[1] == getSequence().length())
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public void trim(char seqTrim)
    {
        String seq = getSequence().toUpperCase();

        int[] trim = StringUtils.trim(seq, seqTrim);
        // The indices come from the upper-cased copy but are applied to the stored string, so the
        // kept bases keep their original case.
        setSequence(getSequence().substring(trim[0], trim[1]));
    }

}
