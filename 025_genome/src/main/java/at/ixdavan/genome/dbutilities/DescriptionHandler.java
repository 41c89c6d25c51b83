package at.ixdavan.genome.dbutilities;

public class DescriptionHandler {

    /**
     * abbreviates a string
     *
     * @param medinText text to be shortened
     * @param minLength length after which the text may be cut
     * @param maxLength maximum length of the text
     * @return the shortened text, followed by " ..." if it was cut
     */
    public static String abbreviate(String medinText,int minLength,int maxLength) {
        int position     =  -1;
        if (medinText.length()>minLength) {
            String dummy        =medinText.substring(minLength);
            // Cuts at the first space or newline after minLength, capped at maxLength. If only one
            // of the two is found, that one decides; if neither is, a text that fits maxLength is
            // kept whole and a longer one is cut at minLength-1.
            // Example: with 40/50 and a space 3 characters past 40, the text is cut at 43.
            int space              =dummy.indexOf(" "), newline=dummy.indexOf("\n");
            position               =(space==-1 && newline==-1 && medinText.length()<=maxLength) ? -1 : Math.min(((space==-1 || newline==-1) ? Math.max(space,newline) : Math.min(space,newline))+minLength,maxLength);
        }
        // A text no longer than minLength is returned unchanged; otherwise " ..." is added, so the
        // result can be up to 4 characters longer than maxLength.
        if (position!=-1) medinText   =medinText.substring(0,position)+" ...";
        return medinText;
    }

    public static String abbreviate(String medinText,int maxLength) {
        // A maxLength under 10 gives a negative minLength, and substring then throws.
        return abbreviate(medinText,maxLength-10,maxLength);
    }

    public static String abbreviate(String medinText) {
        return abbreviate(medinText,40,50);
    }

}
