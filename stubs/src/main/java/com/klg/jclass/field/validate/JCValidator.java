// Stand-in for the KL Group JClass field package: common part of the validators that turn field text into values and back.
package com.klg.jclass.field.validate;

import javax.swing.ListModel;

/**
 * A validator parses the text of a field into a value and formats a value into text. A pick
 * list with a parallel display list lets a field offer fixed values under display names.
 */
public abstract class JCValidator {

    protected boolean allowNull = true;
    protected Object defaultValue;
    protected ListModel pickList;
    protected String[] displayList;
    protected boolean matchPickList;

    public void setAllowNull(boolean allowNull) {
        this.allowNull = allowNull;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setPickList(ListModel pickList) {
        this.pickList = pickList;
    }

    public ListModel getPickList() {
        return pickList;
    }

    public void setDisplayList(String[] displayList) {
        this.displayList = displayList;
    }

    public void setMatchPickList(boolean matchPickList) {
        this.matchPickList = matchPickList;
    }

    /** The display name of a pick value, or null when the value is not in the pick list. */
    protected String displayName(Object value) {
        if (pickList == null || displayList == null || value == null) {
            return null;
        }
        for (int i = 0; i < pickList.getSize() && i < displayList.length; i++) {
            if (value.equals(pickList.getElementAt(i))) {
                return displayList[i];
            }
        }
        return null;
    }

    /** The pick value shown under a display name (ignoring case), or null when there is none. */
    protected Object pickValue(String text) {
        if (pickList == null || displayList == null) {
            return null;
        }
        for (int i = 0; i < pickList.getSize() && i < displayList.length; i++) {
            if (displayList[i] != null && displayList[i].equalsIgnoreCase(text.trim())) {
                return pickList.getElementAt(i);
            }
        }
        return null;
    }

    /** True when the value may stand: a pick-list match is required only if asked for. */
    protected boolean inPickList(Object value) {
        if (!matchPickList || pickList == null) {
            return true;
        }
        for (int i = 0; i < pickList.getSize(); i++) {
            if (pickList.getElementAt(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Text of a value; a null value gives "". */
    public abstract String format(Object value);

    /**
     * Value of a text. Empty text gives null when null is allowed.
     *
     * @throws IllegalArgumentException if the text is no valid value
     */
    public abstract Object parse(String text);
}
