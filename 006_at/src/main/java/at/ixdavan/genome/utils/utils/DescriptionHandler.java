package at.ixdavan.genome.utils.utils;

/**
 * Handles cropping of descriptions.
 * <br>
 * <br>
 * abbreviate creates a shortened version of a description.
 */
public class DescriptionHandler
{

    /**
     * Cuts the text at the first space or newline found at or after minTextLength, but no later
     * than maxTextLength, and appends " ...". With min 40 and max 50 and a space at index 45, the
     * result is 45 characters plus " ...".
     */
    public static String abbreviate(String text,int minTextLength,int maxTextLength)
    {

        int position=-1;

        if(text.length()>minTextLength)
        {
            String textAfterMin = text.substring(minTextLength);
            
            // If there is no space or newline after min, a text that fits max is kept whole and a
            // longer one is cut at min-1. If only one of the two is found, that one decides the cut.
            position = (firstFound(textAfterMin.indexOf(" "), textAfterMin.indexOf("\n")) == -1
                    && text.length() <= maxTextLength) ? -1 : Math.min(    // minimum decides
                    firstFound(
                            textAfterMin.indexOf(" "),
                            textAfterMin.indexOf("\n")
                    )+              // compensate Index
                    minTextLength,
                    maxTextLength
            );
        }

        if(position!=-1)
            text=text.substring(0,position)+" ...";

        return text;

    }

    /**
     * The search window is the last 10 characters before maxTextLength.
     */
    public static String abbreviate(String text, int maxTextLength)
    {
        return abbreviate(text, maxTextLength-10 , maxTextLength);
    }

    public static String abbreviate(String text)
    {
        return abbreviate(text,40 , 50);
    }

    private static int firstFound(int a, int b)
    {
        if(a==-1)
            return b;
        if(b==-1)
            return a;
        return Math.min(a, b);
    }



}
