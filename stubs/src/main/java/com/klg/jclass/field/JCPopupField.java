// Stand-in for the KL Group JClass field package: a date field (here without the calendar popup).
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCDateValidator;

/**
 * Takes its validator, value class and invalid-input handling from the data properties.
 */
public class JCPopupField extends JCTextField {

    public JCPopupField() {
        super(java.util.Date.class, new JCDateValidator(null, "dd.MM.yyyy", "", null, true, 0, false, null));
    }

    public void setDataProperties(DataProperties properties) {
        validator = properties.validator;
        valueClass = properties.valueModel.getValueClass();
        if (properties.invalidInfo != null) {
            invalidInfo = properties.invalidInfo;
        }
        if (properties.valueModel.getValue() != null) {
            setValue(properties.valueModel.getValue());
        }
    }
}
