package at.ixdavan.genome.R.rwebanalysis.util;

/**
 * String helpers for the generated Sweave/LaTeX documents.
 */
public class Strings {

    /**
     * Escapes the characters that LaTeX treats specially, so that the text (file names, sample
     * names, ...) is printed as it is. null gives "".
     */
    public static String formatLatex(String text) {
        if (text == null)
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            // These three need text commands, since "\\" is a line break and \~ and \^ are
            // accents.
            case '\\': sb.append("\\textbackslash{}"); break;
            case '~': sb.append("\\textasciitilde{}"); break;
            case '^': sb.append("\\textasciicircum{}"); break;
            // These take a leading backslash; for example "a_b#1" becomes "a\_b\#1".
            case '#': case '$': case '%': case '&': case '_': case '{': case '}':
                sb.append('\\').append(c); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
