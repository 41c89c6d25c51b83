// Stand-in for the install4j installer runtime: wraps script results into objects.
package com.install4j.runtime.util;

public class PrimitiveWrapper {

    public static Object wrap(boolean value) {
        return Boolean.valueOf(value);
    }

    public static Object wrap(Object value) {
        return value;
    }
}
