/*
 * Draws the points or the series into a frame inside fixed margins, with the axis bounds taken
 * from the values that are not NaN. Scatter bounds are made symmetric about zero, so the origin
 * sits in the centre. A line plot's y range is stretched down to zero. px and py turn a value into
 * a pixel inside the frame; paintComponent draws the title, frame and axes first, then each point
 * with its colour, line and label.
 */
package at.ixdavan.genome.genesis.cluster;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The 2D views of PCA and CA: points (genes, experiments) at two coordinates, each with a colour
 * and an optional label, and optional lines from the origin (the CA biplot); or, as a line plot,
 * one series of values (eigenvalues, a component).
 */
public class ScatterPlot extends JPanel {

    private float[] x;

    private float[] y;

    private Color[] colors;

    private String[] labels;

    private boolean[] lines;

    private String title;

    private boolean linePlot;

    public ScatterPlot(String title, float[] x, float[] y, Color[] colors, String[] labels, boolean[] lines) {
        this.title = title;
        this.x = x;
        this.y = y;
        this.colors = colors;
        this.labels = labels;
        this.lines = lines;
        setBackground(Color.white);
        setPreferredSize(new Dimension(600, 500));
    }

    /**
     * A line plot of the values over their index.
     */
    public static ScatterPlot linePlot(String title, float[] values) {
        // The x values count from 1: three values give x = 1, 2, 3.
        float[] index = new float[values.length];
        for (int i = 0; i < index.length; i++) {
            index[i] = i + 1;
        }
        ScatterPlot plot = new ScatterPlot(title, index, values, null, null, null);
        plot.linePlot = true;
        return plot;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int left = 50;
        int top = 30;
        // The frame starts 50 pixels from the left and 30 from the top: a 600x500 panel gives w =
        // 520, h = 440, and neither side drops below 10.
        int w = Math.max(10, getWidth() - 80);
        int h = Math.max(10, getHeight() - 60);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < x.length; i++) {
            if (Float.isNaN(x[i]) || Float.isNaN(y[i])) {
                continue;
            }
            minX = Math.min(minX, x[i]);
            maxX = Math.max(maxX, x[i]);
            minY = Math.min(minY, y[i]);
            maxY = Math.max(maxY, y[i]);
        }
        // With symmetric bounds, x from -2 to 5 becomes -5 to 5.
        if (!linePlot) {
            float bx = Math.max(Math.abs(minX), Math.abs(maxX));
            float by = Math.max(Math.abs(minY), Math.abs(maxY));
            minX = -bx;
            maxX = bx;
            minY = -by;
            maxY = by;
        } else {
            // Eigenvalues from 0.3 to 4 are drawn from 0 to 4, so the zero line lies on the
            // frame's bottom edge.
            minY = Math.min(0, minY);
        }
        // If all values are equal (one point, say), max - min would be 0 and px/py would divide by
        // zero, so the range is widened by 1.
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        g2.setColor(Color.darkGray);
        g2.setFont(new Font("Dialog", Font.BOLD, 12));
        g2.drawString(title, left, 18);
        g2.setColor(Color.lightGray);
        g2.drawRect(left, top, w, h);
        int zeroX = px(0, minX, maxX, left, w);
        int zeroY = py(0, minY, maxY, top, h);
        if (!linePlot) {
            g2.drawLine(zeroX, top, zeroX, top + h);
        }
        g2.drawLine(left, zeroY, left + w, zeroY);
        g2.setFont(new Font("Dialog", Font.PLAIN, 10));
        // -1 marks that no earlier point exists yet; NaN points are skipped, so the line joins the
        // neighbouring drawn points.
        int lastX = -1, lastY = -1;
        for (int i = 0; i < x.length; i++) {
            if (Float.isNaN(x[i]) || Float.isNaN(y[i])) {
                continue;
            }
            int cx = px(x[i], minX, maxX, left, w);
            int cy = py(y[i], minY, maxY, top, h);
            // Without a colour array every point is blue; otherwise colors is read at the same
            // index as x and y.
            g2.setColor(colors == null ? Color.blue : colors[i]);
            if (linePlot) {
                if (lastX >= 0) {
                    g2.drawLine(lastX, lastY, cx, cy);
                }
                lastX = cx;
                lastY = cy;
            }
            if (lines != null && lines[i]) {
                g2.drawLine(zeroX, zeroY, cx, cy);
            }
            g2.fillOval(cx - 3, cy - 3, 6, 6);
            if (labels != null && labels[i] != null) {
                g2.setColor(Color.black);
                g2.drawString(labels[i], cx + 5, cy - 3);
            }
        }
    }

    private static int px(float value, float min, float max, int left, int w) {
        // Linear map onto the frame: value 0 in -5..5 with left 50 and w 520 gives 50 + 260 = 310.
        return left + Math.round((value - min) / (max - min) * w);
    }

    private static int py(float value, float min, float max, int top, int h) {
        // Screen y grows downwards, so the offset is subtracted from the bottom edge: maxY lands
        // on top and minY on top + h.
        return top + h - Math.round((value - min) / (max - min) * h);
    }
}
