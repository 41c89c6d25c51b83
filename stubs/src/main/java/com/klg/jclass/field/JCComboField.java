// Stand-in for the KL Group JClass field package: a drop-down field over the validator's pick list.
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListModel;

/**
 * Shows the display names of the pick list; the value is the pick value of the chosen entry.
 * Value listeners hear of every change of the chosen entry.
 */
public class JCComboField extends JComboBox implements JCFieldComponent {

    private JCValidator validator;
    private JCInvalidInfo invalidInfo;
    private final List<JCValueListener> valueListeners = new ArrayList<JCValueListener>();

    public JCComboField() {
    }

    public JCComboField(Class valueClass, JCValidator validator) {
        this.validator = validator;
        ListModel picks = validator.getPickList();
        if (picks != null) {
            for (int i = 0; i < picks.getSize(); i++) {
                addItem(validator.format(picks.getElementAt(i)));
            }
        }
        if (validator.getDefaultValue() != null) {
            setValue(validator.getDefaultValue());
        }
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fireValueChanged();
                }
            }
        });
    }

    public JCValidator getValidator() {
        return validator;
    }

    public void setInvalidInfo(JCInvalidInfo invalidInfo) {
        this.invalidInfo = invalidInfo;
    }

    public boolean isRequired() {
        return true;
    }

    public Object getValue() {
        if (validator == null) {
            return getSelectedItem();
        }
        int index = getSelectedIndex();
        ListModel picks = validator.getPickList();
        if (index >= 0 && picks != null && index < picks.getSize()) {
            return picks.getElementAt(index);
        }
        Object item = getSelectedItem();
        if (item == null) {
            return null;
        }
        try {
            return validator.parse(item.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A value is a pick value, or a text that names one. Anything else leaves the field as it is. */
    public void setValue(Object value) {
        if (value instanceof String && validator != null) {
            try {
                value = validator.parse((String) value);
            } catch (IllegalArgumentException e) {
                return;
            }
        }
        ListModel picks = validator == null ? null : validator.getPickList();
        if (picks == null) {
            setSelectedItem(value);
            return;
        }
        for (int i = 0; i < picks.getSize(); i++) {
            if (picks.getElementAt(i).equals(value)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    public void addValueListener(JCValueListener listener) {
        valueListeners.add(listener);
    }

    private void fireValueChanged() {
        JCValueEvent event = new JCValueEvent(this);
        for (JCValueListener l : new ArrayList<JCValueListener>(valueListeners)) {
            l.valueChanging(event);
        }
        for (JCValueListener l : new ArrayList<JCValueListener>(valueListeners)) {
            l.valueChanged(event);
        }
    }
}
