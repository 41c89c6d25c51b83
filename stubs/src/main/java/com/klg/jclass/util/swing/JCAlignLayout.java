// Stand-in for the KL Group JClass swing utilities: a grid whose columns line up.
package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Components are placed row by row into the given number of columns, in the order they were
 * added. Each column is as wide as its widest component and each row as high as its highest;
 * the last column takes the width left over.
 */
public class JCAlignLayout implements LayoutManager {

    private final int columns;
    private final int hgap;
    private final int vgap;

    public JCAlignLayout(int columns, int hgap, int vgap) {
        this.columns = columns;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    private int[][] sizes(Container parent) {
        Component[] comps = parent.getComponents();
        int rows = (comps.length + columns - 1) / columns;
        int[] widths = new int[columns];
        int[] heights = new int[rows];
        for (int i = 0; i < comps.length; i++) {
            Dimension d = comps[i].getPreferredSize();
            widths[i % columns] = Math.max(widths[i % columns], d.width);
            heights[i / columns] = Math.max(heights[i / columns], d.height);
        }
        return new int[][] {widths, heights};
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int[][] s = sizes(parent);
            int w = 0;
            for (int x : s[0]) {
                w += x;
            }
            int h = 0;
            for (int y : s[1]) {
                h += y;
            }
            w += Math.max(0, s[0].length - 1) * hgap;
            h += Math.max(0, s[1].length - 1) * vgap;
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int[][] s = sizes(parent);
            int[] widths = s[0];
            int used = 0;
            for (int i = 0; i < columns - 1; i++) {
                used += widths[i] + hgap;
            }
            widths[columns - 1] = Math.max(widths[columns - 1], parent.getWidth() - in.left - in.right - used);
            Component[] comps = parent.getComponents();
            int y = in.top;
            for (int row = 0; row < s[1].length; row++) {
                int x = in.left;
                for (int col = 0; col < columns; col++) {
                    int i = row * columns + col;
                    if (i < comps.length) {
                        int h = Math.min(comps[i].getPreferredSize().height, s[1][row]);
                        comps[i].setBounds(x, y, widths[col], h);
                    }
                    x += widths[col] + hgap;
                }
                y += s[1][row] + vgap;
            }
        }
    }
}
