// Stand-in for the KL Group JClass value package: listener told before and after a field value changes.
package com.klg.jclass.util.value;

import java.util.EventListener;

public interface JCValueListener extends EventListener {

    void valueChanging(JCValueEvent event);

    void valueChanged(JCValueEvent event);
}
