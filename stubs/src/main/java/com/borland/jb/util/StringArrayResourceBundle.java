// Stand-in for the JBuilder utility library (com.borland.jb.util): a resource bundle whose texts are an array, looked up by their index as key.
package com.borland.jb.util;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public class StringArrayResourceBundle extends ResourceBundle {

    /**
     * The texts; the key of a text is its index ("0", "1", ...).
     */
    protected String[] strings;

    protected Object handleGetObject(String key) {
        try {
            int index = Integer.parseInt(key);
            return index >= 0 && index < strings.length ? strings[index] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Enumeration getKeys() {
        Vector keys = new Vector();
        for (int i = 0; strings != null && i < strings.length; i++) {
            keys.add(String.valueOf(i));
        }
        return keys.elements();
    }
}
