// Stand-in for the KL Group JClass value package: holder of a field value of a given class.
package com.klg.jclass.util.value;

public class MutableValueModel {

    private final Class valueClass;
    private Object value;

    public MutableValueModel(Class valueClass, Object value) {
        this.valueClass = valueClass;
        this.value = value;
    }

    public Class getValueClass() {
        return valueClass;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
