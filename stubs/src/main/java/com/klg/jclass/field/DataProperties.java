// Stand-in for the KL Group JClass field package: validator, value model and invalid-input handling of a field.
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.MutableValueModel;

public class DataProperties {

    final JCValidator validator;
    final MutableValueModel valueModel;
    final JCInvalidInfo invalidInfo;

    public DataProperties(JCValidator validator, MutableValueModel valueModel, JCInvalidInfo invalidInfo) {
        this.validator = validator;
        this.valueModel = valueModel;
        this.invalidInfo = invalidInfo;
    }
}
