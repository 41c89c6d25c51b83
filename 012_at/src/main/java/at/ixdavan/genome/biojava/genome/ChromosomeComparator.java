package at.ixdavan.genome.biojava.genome;

import java.util.Comparator;

public class ChromosomeComparator
    implements Comparator<String>
{
    public int compare(String chr1, String chr2)
    {
        // Both names must carry the "chr" prefix. Null or prefix-less names compare equal to
        // everything, so a TreeMap using this comparator keeps only one such key.
        if ((chr1 != null) && (chr2 != null) && (chr1.startsWith("chr")) && (chr2.startsWith("chr")))
        {
            chr1 = chr1.substring(3);
            chr2 = chr2.substring(3);

            // Only pure numbers after the prefix compare numerically, e.g. "chr2" before "chr10".
            // Other names, such as "X" or "1_random", sort after all numbers, in string order.
            try
            {
                Integer chr1Int = Integer.parseInt(chr1);
                Integer chr2Int = Integer.parseInt(chr2);

                return chr1Int.compareTo(chr2Int);
            }
            catch (Exception ex)
            {
                boolean chr1IsInt = isInt(chr1);
                boolean chr2IsInt = isInt(chr2);
                if (chr1IsInt != chr2IsInt)
                {
                    return chr1IsInt ? -1 : 1;
                }
                return chr1.compareTo(chr2);
            }
        }
        else
        {
            return 0;
        }
    }

    private static boolean isInt(String s)
    {
        try
        {
            Integer.parseInt(s);
            return true;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }
}
