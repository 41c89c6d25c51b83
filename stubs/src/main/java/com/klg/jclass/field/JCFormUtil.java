// Stand-in for the KL Group JClass field package: checks of all fields of a form.
package com.klg.jclass.field;

import java.awt.Component;
import java.awt.Container;
import java.util.LinkedHashSet;
import java.util.Set;

public class JCFormUtil {

    /** True when every required field below the container holds a value. */
    public static boolean isFieldComponentContainerComplete(Container container) {
        return getInvalidRequiredFieldComponents(container).isEmpty();
    }

    /** The required fields below the container that hold no (valid) value, in form order. */
    public static Set getInvalidRequiredFieldComponents(Container container) {
        Set<JCFieldComponent> invalid = new LinkedHashSet<JCFieldComponent>();
        collect(container, invalid);
        return invalid;
    }

    private static void collect(Container container, Set<JCFieldComponent> invalid) {
        for (Component c : container.getComponents()) {
            if (c instanceof JCFieldComponent) {
                JCFieldComponent field = (JCFieldComponent) c;
                if (field.isRequired() && field.getValue() == null) {
                    invalid.add(field);
                }
            } else if (c instanceof Container) {
                collect((Container) c, invalid);
            }
        }
    }
}
