// Stand-in for the KL Group JClass field package: validator for whole numbers.
package com.klg.jclass.field.validate;

import java.text.DecimalFormat;
import java.text.ParsePosition;

public class JCIntegerValidator extends JCValidator {

    private final DecimalFormat displayFormat = new DecimalFormat();

    public JCIntegerValidator() {
        displayFormat.setParseIntegerOnly(true);
    }

    public DecimalFormat getDisplayFormat() {
        return displayFormat;
    }

    public String format(Object value) {
        if (value == null) {
            return "";
        }
        String name = displayName(value);
        if (name != null) {
            return name;
        }
        return displayFormat.format(value);
    }

    public Object parse(String text) {
        if (text == null || text.trim().length() == 0) {
            if (allowNull) {
                return null;
            }
            throw new IllegalArgumentException("a number is required");
        }
        Object picked = pickValue(text);
        if (picked != null) {
            return picked;
        }
        ParsePosition pos = new ParsePosition(0);
        Number n = displayFormat.parse(text.trim(), pos);
        if (n == null || pos.getIndex() != text.trim().length()) {
            throw new IllegalArgumentException("not a number: " + text);
        }
        Integer value = Integer.valueOf(n.intValue());
        if (!inPickList(value)) {
            throw new IllegalArgumentException("not in the pick list: " + text);
        }
        return value;
    }
}
