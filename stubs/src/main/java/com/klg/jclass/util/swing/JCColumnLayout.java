// Stand-in for the KL Group JClass swing utilities: components stacked in one column.
package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Each visible component gets its own row at its preferred height and the full width of the
 * container; rows are separated by the gap given.
 */
public class JCColumnLayout implements LayoutManager {

    private final int gap;

    public JCColumnLayout(int gap) {
        this.gap = gap;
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
                    w = Math.max(w, d.width);
                    h += d.height;
                    n++;
                }
            }
            h += Math.max(0, n - 1) * gap;
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right;
            int y = in.top;
            for (Component c : parent.getComponents()) {
                if (c.isVisible()) {
                    int h = c.getPreferredSize().height;
                    c.setBounds(in.left, y, width, h);
                    y += h + gap;
                }
            }
        }
    }
}
