package at.ixdavan.genome.R.rwebanalysis.util;

import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Conversions between arrays and Vectors, and to R code (vectors c(...) and lists list(...)).
 */
public class ArrayUtil {

    /**
     * R vector of the values, each put between quote ("\"" for character vectors, "" for
     * numbers or code): {"a","b"} gives c("a","b").
     */
    public static String toRVector(Object[] values, String quote) {
        // An empty array gives "c()".
        StringBuffer sb = new StringBuffer("c(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0)
                sb.append(',');
            // Values are not escaped, and a null value is written as the text null, so {null} with
            // "\"" gives c("null").
            sb.append(quote).append(values[i]).append(quote);
        }
        return sb.append(')').toString();
    }

    public static String toRVector(Vector values, String quote) {
        return toRVector(values.toArray(), quote);
    }

    /**
     * R list of the values, each put between quote: {"c(1)","c(2)"} with "" gives list(c(1),c(2)).
     */
    public static String toRList(Vector values, String quote) {
        String vector = toRVector(values, quote);
        // Only the leading "c" is dropped, so "c(1,2)" becomes "list(1,2)"; an empty Vector gives
        // "list()".
        return "list" + vector.substring(1);
    }

    /** the values as Strings (toString of each) */
    public static String[] toArray(Vector values) {
        String[] ret = new String[values.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = values.get(i) == null ? null : values.get(i).toString();
        return ret;
    }

    public static Vector toVector(Object[] values) {
        Vector ret = new Vector();
        for (int i = 0; i < values.length; i++)
            ret.add(values[i]);
        return ret;
    }

    /** the values, each once, in the order of their first appearance */
    public static String[] fastUnique(String[] values) {
        // LinkedHashSet keeps the order of first appearance: {"b","a","b"} gives {"b","a"}; a null
        // entry is kept once.
        LinkedHashSet set = new LinkedHashSet();
        for (int i = 0; i < values.length; i++)
            set.add(values[i]);
        return (String[]) set.toArray(new String[set.size()]);
    }

    /** the numbers as Strings */
    public static String[] integerArrayToArray(Integer[] values) {
        String[] ret = new String[values.length];
        for (int i = 0; i < ret.length; i++)
            ret[i] = values[i].toString();
        return ret;
    }

    public static boolean[] booleanArrayToBoolArray(Boolean[] values) {
        boolean[] ret = new boolean[values.length];
        for (int i = 0; i < ret.length; i++)
            ret[i] = values[i].booleanValue();
        return ret;
    }
}
