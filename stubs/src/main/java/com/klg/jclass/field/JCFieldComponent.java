// Stand-in for the KL Group JClass field package: a form field that holds a typed value.
package com.klg.jclass.field;

public interface JCFieldComponent {

    Object getValue();

    void setValue(Object value);

    boolean isRequired();
}
