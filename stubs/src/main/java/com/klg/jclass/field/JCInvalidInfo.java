// Stand-in for the KL Group JClass field package: how a field shows invalid input.
package com.klg.jclass.field;

import java.awt.Color;

/**
 * Invalid input is marked by the colours given (if any); the field keeps its last valid value.
 */
public class JCInvalidInfo {

    final int policy;
    final Color invalidForeground;
    final Color invalidBackground;

    public JCInvalidInfo(int policy) {
        this(false, policy, null, null);
    }

    public JCInvalidInfo(boolean beep, int policy, Color invalidForeground, Color invalidBackground) {
        this.policy = policy;
        this.invalidForeground = invalidForeground;
        this.invalidBackground = invalidBackground;
    }
}
