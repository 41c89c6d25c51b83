// Stand-in for the KL Group JClass field package: validator for dates.
package com.klg.jclass.field.validate;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are shown in the display format and read in the display format or any of the further
 * formats given; a text that fits none of them is no date.
 */
public class JCDateValidator extends JCValidator {

    private final Locale locale;
    private final String displayFormat;
    private final String[] parseFormats;

    /**
     * @param locale locale of the month and day names, null for the default locale
     * @param displayFormat pattern of the shown text
     * @param editFormat pattern while editing, "" for the display format
     * @param parseFormats further patterns accepted as input
     * @param allowNull whether an empty field is valid
     * @param option2 kept as given; not needed here
     * @param option3 kept as given; not needed here
     * @param defaultValue date used when nothing is entered
     */
    public JCDateValidator(Locale locale, String displayFormat, String editFormat, String[] parseFormats,
            boolean allowNull, int option2, boolean option3, Calendar defaultValue) {
        this.locale = locale == null ? Locale.getDefault() : locale;
        this.displayFormat = displayFormat;
        this.parseFormats = parseFormats == null ? new String[0] : parseFormats;
        this.allowNull = allowNull;
        this.defaultValue = defaultValue;
    }

    public String format(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Calendar) {
            value = ((Calendar) value).getTime();
        }
        return new SimpleDateFormat(displayFormat, locale).format((Date) value);
    }

    public Object parse(String text) {
        if (text == null || text.trim().length() == 0) {
            if (allowNull) {
                return null;
            }
            throw new IllegalArgumentException("a date is required");
        }
        String[] patterns = new String[parseFormats.length + 1];
        patterns[0] = displayFormat;
        System.arraycopy(parseFormats, 0, patterns, 1, parseFormats.length);
        for (String pattern : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(text.trim(), pos);
            if (d != null && pos.getIndex() == text.trim().length()) {
                return d;
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }
}
