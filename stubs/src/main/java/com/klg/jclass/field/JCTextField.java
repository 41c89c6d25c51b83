// Stand-in for the KL Group JClass field package: a text field that holds a typed value.
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCValidator;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;

import javax.swing.JTextField;

/**
 * The value is the text parsed by the validator and converted to the value class; text that
 * does not parse has no value. Leaving the field checks the text and reports the result in the
 * bound property "state": {@link #STATE_VALID} or {@link #STATE_INVALID}.
 */
public class JCTextField extends JTextField implements JCFieldComponent {

    public static final int STATE_VALID = 1;
    public static final int STATE_INVALID = 3;

    protected Class valueClass;
    protected JCValidator validator;
    protected JCInvalidInfo invalidInfo = new JCInvalidInfo(0);
    private boolean required = true;
    private int state = STATE_VALID;
    private Color validForeground;
    private Color validBackground;

    public JCTextField(Class valueClass) {
        this(valueClass, Integer.class.equals(valueClass) ? new JCIntegerValidator() : new JCStringValidator());
    }

    public JCTextField(Class valueClass, JCValidator validator) {
        this.valueClass = valueClass;
        this.validator = validator;
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                check();
            }
        });
    }

    public JCValidator getValidator() {
        return validator;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    public Object getValue() {
        try {
            return toValueClass(validator.parse(getText()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setValue(Object value) {
        if (value instanceof String && !String.class.equals(valueClass)) {
            try {
                value = validator.parse((String) value);
            } catch (IllegalArgumentException e) {
                value = null;
            }
        }
        setText(validator.format(toValueClass(value)));
        check();
    }

    /** Dates may come as calendars or as java.util.Date; they are turned into the value class. */
    protected Object toValueClass(Object value) {
        if (value instanceof Calendar) {
            value = ((Calendar) value).getTime();
        }
        if (value instanceof java.util.Date && java.sql.Date.class.equals(valueClass)) {
            value = new java.sql.Date(((java.util.Date) value).getTime());
        }
        return value;
    }

    private void check() {
        int old = state;
        boolean valid;
        try {
            validator.parse(getText());
            valid = true;
        } catch (IllegalArgumentException e) {
            valid = false;
        }
        state = valid ? STATE_VALID : STATE_INVALID;
        if (!valid && old == STATE_VALID) {
            validForeground = getForeground();
            validBackground = getBackground();
            if (invalidInfo.invalidForeground != null) {
                setForeground(invalidInfo.invalidForeground);
            }
            if (invalidInfo.invalidBackground != null) {
                setBackground(invalidInfo.invalidBackground);
            }
        } else if (valid && old == STATE_INVALID) {
            setForeground(validForeground);
            setBackground(validBackground);
        }
        firePropertyChange("state", Integer.valueOf(old), Integer.valueOf(state));
    }
}
