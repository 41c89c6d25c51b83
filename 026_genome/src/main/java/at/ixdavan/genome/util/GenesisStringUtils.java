package at.ixdavan.genome.util;

import java.util.Vector;

/**
 * String helpers of Genesis.
 */
public class GenesisStringUtils {

    /**
     * Splits the text at each separator; empty fields (two separators in a row, or one at an end)
     * are kept.
     */
    public static String[] split(String text, char separator) {
        Vector fields = new Vector();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                fields.add(text.substring(start, i));
                start = i + 1;
            }
        }
        // Adds the last field, so "a,,b," gives "a", "", "b", "" and empty text gives one empty
        // field.
        fields.add(text.substring(start));
        return (String[]) fields.toArray(new String[fields.size()]);
    }
}
