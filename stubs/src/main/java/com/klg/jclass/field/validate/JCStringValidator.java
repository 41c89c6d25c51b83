// Stand-in for the KL Group JClass field package: validator for text, optionally following an input mask.
package com.klg.jclass.field.validate;

/**
 * Without a mask every text is valid. With a mask, each mask character found in the mask
 * characters is a position for one entered character and every other mask character must appear
 * as it is. Positions not filled show the place holder character of the same position. The text
 * is valid once at least the required number of positions is filled (all of them by default).
 */
public class JCStringValidator extends JCValidator {

    private String mask;
    private String maskChars = "";
    private String placeHolderChars;
    private int numMaskMatch = -1;

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setMaskChars(String maskChars) {
        this.maskChars = maskChars;
    }

    public void setPlaceHolderChars(String placeHolderChars) {
        this.placeHolderChars = placeHolderChars;
    }

    public void setNumMaskMatch(int numMaskMatch) {
        this.numMaskMatch = numMaskMatch;
    }

    public String format(Object value) {
        return value == null ? "" : value.toString();
    }

    public Object parse(String text) {
        if (text == null || text.length() == 0 || (placeHolderChars != null && text.equals(placeHolderChars))) {
            if (allowNull) {
                return null;
            }
            throw new IllegalArgumentException("a text is required");
        }
        if (mask == null) {
            return text;
        }
        if (text.length() > mask.length()) {
            throw new IllegalArgumentException("longer than the mask: " + text);
        }
        int positions = 0;
        int filled = 0;
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            boolean input = maskChars.indexOf(m) >= 0;
            if (input) {
                positions++;
            }
            if (i >= text.length()) {
                continue;
            }
            char c = text.charAt(i);
            if (input) {
                boolean holder = placeHolderChars != null && i < placeHolderChars.length()
                        && c == placeHolderChars.charAt(i);
                if (!holder && c != ' ') {
                    filled++;
                }
            } else if (c != m) {
                throw new IllegalArgumentException("does not follow the mask " + mask + ": " + text);
            }
        }
        int needed = numMaskMatch < 0 ? positions : numMaskMatch;
        if (filled < needed) {
            throw new IllegalArgumentException("only " + filled + " of " + needed + " characters: " + text);
        }
        return text;
    }
}
