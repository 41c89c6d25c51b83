/*
 * Holds four message texts about chained exceptions, error codes and marks. \040 is an octal
 * escape for a space, and {0} and {1} are placeholders.
 */
package com.borland.jb.io;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

    public ResTable() {
        strings = new String[]{
            "Chain of 2 or more Exceptions occurred",
            "Chained exception:",
            "See {0} error code: " + "\040BASE+{1}",
            "Resetting to invalid mark"};
    }
}
