// Stand-in for the KL Group JClass value package: event of a field whose value changes.
package com.klg.jclass.util.value;

import java.util.EventObject;

public class JCValueEvent extends EventObject {

    public JCValueEvent(Object source) {
        super(source);
    }
}
