/*
 * Places the container's visible children in a row from the left inset, each at its preferred
 * width, and gives them all the height of the tallest. Minimum and preferred size are the same.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out tool bars side by side, left to right, each at its preferred size and all as high as
 * the highest.
 */
public class ToolBarLayout implements LayoutManager {

    /**
     * Nothing to record, since every call reads the parent's children directly.
     */
    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension d = c.getPreferredSize();
                width += d.width;
                height = Math.max(height, d.height);
            }
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        // Spare width stays empty at the right and extra height is not used. With tool bars of
        // 120x30 and 80x24 and insets of 2, the preferred size is 204x34, and the second bar goes
        // at x 122 with height 30.
        int height = preferredLayoutSize(parent).height - insets.top - insets.bottom;
        int x = insets.left;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension d = c.getPreferredSize();
                c.setBounds(x, insets.top, d.width, height);
                x += d.width;
            }
        }
    }
}
