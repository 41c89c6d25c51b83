// Stand-in for the KL Group JClass swing utilities: components side by side in one row.
package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Each visible component gets its preferred width and the full height of the row.
 */
public class JCRowLayout implements LayoutManager {

    private final int gap = 5;

    public JCRowLayout() {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int w = 0;
            int h = 0;
            int n = 0;
            for (Component c : parent.getComponents()) {
                if (c.isVisible()) {
                    Dimension d = c.getPreferredSize();
                    w += d.width;
                    h = Math.max(h, d.height);
                    n++;
                }
            }
            w += Math.max(0, n - 1) * gap;
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int height = parent.getHeight() - in.top - in.bottom;
            int x = in.left;
            for (Component c : parent.getComponents()) {
                if (c.isVisible()) {
                    int w = c.getPreferredSize().width;
                    c.setBounds(x, in.top, w, height);
                    x += w + gap;
                }
            }
        }
    }
}
