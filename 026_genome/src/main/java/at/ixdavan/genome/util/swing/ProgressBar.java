/*
 * Shows progress as an undecorated window centred on the screen; it is not modal, so the
 * constructor shows it and returns at once. The shorter constructors fill in defaults and pass
 * down to the one that takes a font. set, update and both increment methods store the new value
 * and repaint the bar panel, whose paintComponent works out the filled width from value and
 * maximum on every paint.
 */
package at.ixdavan.genome.util.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A small window that shows the progress of a long operation: a title and a bar that fills from
 * 0 to the maximum value, drawn as a gradient from the first to the second colour. The window
 * appears when it is created and goes away with dispose().
 */
public class ProgressBar extends JDialog {

    private int maximum;

    /**
     * Not clamped when it is set, only when it is drawn.
     */
    private int value = 0;

    private String title;

    private Color startColor;

    private Color endColor;

    private Color textColor;

    private Font font = new Font("Dialog", Font.BOLD, 11);

    private JPanel barPanel;

    /**
     * A bar in the Genesis blues.
     */
    public ProgressBar(Frame parent, String title, int maximum) {
        this(parent, title, new Color(0, 0, 128), new Color(0, 128, 255), Color.black, maximum);
    }

    public ProgressBar(Frame parent, String title, Color startColor, Color endColor, Color textColor, int maximum) {
        this(parent, title, startColor, endColor, (Color) null, textColor, maximum);
    }

    public ProgressBar(Frame parent, String title, Color startColor, Color endColor, Color frameColor, Color textColor, int maximum) {
        this(parent, title, startColor, endColor, (Font) null, textColor, maximum);
    }

    public ProgressBar(Frame parent, String title, Color startColor, Color endColor, Font font, Color textColor, int maximum) {
        super(parent, title, false);
        this.title = title;
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor == null ? Color.black : textColor;
        if (font != null) {
            this.font = font;
        }
        // At least 1, so the painter never divides by zero; a maximum of 0 or less becomes 1.
        this.maximum = Math.max(1, maximum);

        barPanel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                // Leaves a margin of 10 pixels on each side, so a panel at its preferred width of
                // 300 gives a bar 280 pixels wide.
                int width = getWidth() - 20;
                // The product is a long, so width times a large value cannot overflow an int.
                // Value 50 of maximum 200 on 280 pixels gives 280*50/200 = 70. A value above the
                // maximum fills the whole bar, and a negative value gives a negative width, which
                // fillRect does not draw.
                int filled = (int) ((long) width * Math.min(value, ProgressBar.this.maximum) / ProgressBar.this.maximum);
                g2.setColor(Color.white);
                g2.fillRect(10, 30, width, 16);
                // The gradient spans the whole bar, not just the filled part, so each colour stays
                // at a fixed place as the bar grows.
                g2.setPaint(new GradientPaint(10, 0, ProgressBar.this.startColor, 10 + width, 0, ProgressBar.this.endColor));
                g2.fillRect(10, 30, filled, 16);
                g2.setColor(Color.gray);
                g2.drawRect(10, 30, width, 16);
                g2.setColor(ProgressBar.this.textColor);
                g2.setFont(ProgressBar.this.font);
                g2.drawString(ProgressBar.this.title, 10, 20);
            }
        };
        barPanel.setPreferredSize(new Dimension(300, 60));
        barPanel.setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(barPanel, BorderLayout.CENTER);
        setUndecorated(true);
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
        setVisible(true);
    }

    /**
     * Sets the progress, from 0 to the maximum given at creation.
     */
    public void set(int value) {
        this.value = value;
        barPanel.repaint();
    }

    public void update(int value) {
        set(value);
    }

    public void increment() {
        set(value + 1);
    }

    public void increment(int step) {
        set(value + step);
    }

    public void setTitle(String title) {
        // The title is drawn inside the bar panel. barPanel is null until the constructor has
        // built it, so a call before then only stores the title.
        this.title = title;
        if (barPanel != null) {
            barPanel.repaint();
        }
    }

    public int getValue() {
        return value;
    }
}
