// Stand-in for the KL Group JClass swing utilities: a fixed list of items.
package com.klg.jclass.util.swing;

import javax.swing.AbstractListModel;

public class JCListModel extends AbstractListModel {

    private final Object[] items;

    public JCListModel(Object[] items) {
        this.items = items.clone();
    }

    public int getSize() {
        return items.length;
    }

    public Object getElementAt(int index) {
        return items[index];
    }
}
