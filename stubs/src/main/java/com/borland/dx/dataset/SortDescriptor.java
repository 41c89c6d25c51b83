// Stand-in for JBuilder DataExpress (com.borland.dx.dataset): the columns a data set is sorted by, and the direction.
package com.borland.dx.dataset;

public class SortDescriptor {

    private String[] keys;

    private boolean descending;

    public SortDescriptor(String[] keys, boolean descending) {
        this.keys = keys;
        this.descending = descending;
    }

    public String[] getKeys() {
        return keys;
    }

    public boolean isDescending() {
        return descending;
    }
}
