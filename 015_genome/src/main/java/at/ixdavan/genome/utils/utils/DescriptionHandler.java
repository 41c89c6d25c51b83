package at.ixdavan.genome.utils.utils;

/**
 * Description handler
 */
public class DescriptionHandler {

    /**
     * Abbreviates a text to the maximum of 50 chars
     *
     * @param text a text which is abbreviate
     * @return an abbreviated text
     */
    public static String abbreviate(String text) {
        // Defaults: cut at the first blank or line break from char 40 on, but never later than
        // char 50.
        return abbreviate(text, 40, 50);
    }

    /**
     * Abbreviates a text to the desired number of chars
     *
     * @param text          a text which is abbreviated
     * @param maxTextLength maximum text length
     * @return an abbreviated text
     */
    public static String abbreviate(String text, int maxTextLength) {
        // The search for a break starts ten chars before the maximum, so maxTextLength 30 gives a
        // window of 20 to 30.
        return abbreviate(text, maxTextLength - 10, maxTextLength);
    }

    /**
     * Abbreviates a text between the given minium and maximum chars
     *
     * @param text          a text which is abbreviated
     * @param minTextLength minimum text length
     * @param maxTextLength maximum text length
     * @return an abbreviated text
     */
    public static String abbreviate(String text, int minTextLength, int maxTextLength) {

        int position = -1;

        if (text.length()>minTextLength) {

            String textAfterMin = text.substring(minTextLength);

            // first blank or line break after the minimum length, ignoring the one that is missing
            int space = textAfterMin.indexOf(" ");
            int newline = textAfterMin.indexOf("\n");
            // indexOf gives -1 for a missing char, so when only one is present max picks it; when
            // both are missing the result stays -1.
            int breakIndex = (space == -1 || newline == -1) ? Math.max(space, newline) : Math.min(space, newline);

            // With no break found a text that fits the maximum is kept whole; a longer one is cut
            // at min(minTextLength - 1, max), one char before the minimum.
            position = (breakIndex == -1 && text.length() <= maxTextLength) ? -1 : Math.min(breakIndex
                    + minTextLength,
                    maxTextLength);
        }

        if (position != -1) {
            // The " ..." suffix adds four chars, so the result can be up to maxTextLength + 4
            // long.
            text = (new StringBuffer(text.substring(0, position)).append(" ..."))
                                                                 .toString();
        }

        return text;
    }
}
