package at.ixdavan.genome.genesis.sequence;

import java.util.Vector;

/**
 * Rows of aligned sequences shown one below the other (e.g. a genomic sequence and a pairwise
 * genome alignment over it), each with a name and its features. Columns are shared by all rows:
 * '-' marks a gap, ' ' a position the row does not cover.
 */
public class SequenceHandler
{
    /**
     * names, sequences and features are parallel: the same index is one row, and addSequence keeps
     * them in step.
     */
    private Vector names = new Vector();

    private Vector sequences = new Vector();

    private Vector features = new Vector();

    /**
     * Only a stored flag; nothing in this class reverses a row.
     */
    private boolean reverseStrand = false;

    public void addSequence(String name, String sequence)
    {
        names.add(name);
        sequences.add(sequence);
        features.add(new Vector());
    }

    public int getNumberOfSequences()
    {
        return sequences.size();
    }

    public String getSequenceName(int row)
    {
        return (String) names.get(row);
    }

    public String getSequence(int row)
    {
        return (String) sequences.get(row);
    }

    /**
     * The columns start to end (exclusive) of a row; columns beyond the row are left out.
     */
    public String getSequence(int row, int start, int end)
    {
        String sequence = getSequence(row);
        // Both bounds are clamped to 0..length, and an end before the start gives "". E.g. for
        // length 5, (3, 10) gives columns 3 and 4, and (-2, 2) gives columns 0 and 1.
        int from = Math.max(0, Math.min(start, sequence.length()));
        return sequence.substring(from, Math.max(from, Math.min(end, sequence.length())));
    }

    public void addFeature(int row, Feature feature)
    {
        getFeatures(row).add(feature);
    }

    public Vector getFeatures(int row)
    {
        // This is the row's own list; adding to it adds features.
        return (Vector) features.get(row);
    }

    /**
     * The features of a row of the type, in the order they were added.
     */
    public Vector getFeaturesByType(int row, String type)
    {
        Vector found = new Vector();
        Vector rowFeatures = getFeatures(row);
        for (int i = 0; i < rowFeatures.size(); i++)
        {
            // Every feature of the row needs a non-null type, or this throws.
            if (((Feature) rowFeatures.get(i)).getType().equals(type))
            {
                found.add(rowFeatures.get(i));
            }
        }
        return found;
    }

    /**
     * The column of a row that holds the position (0-based, counted without gaps) of the row's
     * sequence; positions beyond the row continue after its last column.
     */
    public long getAlignedPosition(int row, long position)
    {
        // Only '-' is skipped; a blank counts as a position. For "A-CG": 0→0, 1→2, 2→3, and
        // 4→4+(4-3)=5.
        String sequence = getSequence(row);
        long count = 0;
        for (int column = 0; column < sequence.length(); column++)
        {
            if (sequence.charAt(column) != '-')
            {
                if (count == position)
                {
                    return column;
                }
                count++;
            }
        }
        return sequence.length() + (position - count);
    }

    public boolean isReverseStrand()
    {
        return reverseStrand;
    }

    public void setReverseStrand(boolean reverseStrand)
    {
        this.reverseStrand = reverseStrand;
    }

    /**
     * The reverse complement of a sequence; gaps, blanks and unknown letters stay as they are.
     */
    public static String reverseComplement(String sequence)
    {
        StringBuffer complement = new StringBuffer(sequence.length());
        // Walks back to front: "AC-G" gives "C-GT". U becomes A, but A becomes T.
        for (int i = sequence.length() - 1; i >= 0; i--)
        {
            char c = sequence.charAt(i);
            int index = "ACGTUNacgtun".indexOf(c);
            complement.append(index < 0 ? c : "TGCAANtgcaan".charAt(index));
        }
        return complement.toString();
    }

    /**
     * The sequence without gaps and blanks.
     */
    public static String removeGaps(String sequence)
    {
        StringBuffer letters = new StringBuffer(sequence.length());
        for (int i = 0; i < sequence.length(); i++)
        {
            char c = sequence.charAt(i);
            if (c != '-' && c != ' ')
            {
                letters.append(c);
            }
        }
        return letters.toString();
    }

    /**
     * Lines a sequence up with an aligned row that covers the same positions: a gap is put into
     * the sequence wherever the row has one; the rest of the sequence follows the row's end.
     */
    public static String alignSequence(String sequence, String alignedRow)
    {
        // E.g. "ACGT" against "A-C " gives "A-CG" plus the rest "T": "A-CGT". A blank in the row
        // takes a letter; a row longer than the sequence is filled with blanks.
        StringBuffer aligned = new StringBuffer(alignedRow.length());
        int next = 0;
        for (int column = 0; column < alignedRow.length(); column++)
        {
            if (alignedRow.charAt(column) == '-')
            {
                aligned.append('-');
            }
            else if (next < sequence.length())
            {
                aligned.append(sequence.charAt(next++));
            }
            else
            {
                aligned.append(' ');
            }
        }
        // Leftover letters are appended, so the result can be longer than the row.
        aligned.append(sequence.substring(next));
        return aligned.toString();
    }
}
