/*
 * A modeless Swing dialog that shows progress as a gradient-filled bar with a percentage. The main
 * constructor stores the colours and the maximum, builds a panel whose painting calls paintBar,
 * centres the window and shows it at once; the shorter constructors only fill in colours. Callers
 * then move the bar with advance or setProgress, each of which repaints, and paintBar scales the
 * current value against the maximum.
 */
package at.ixdavan.genome.progress;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ProgressDialog
  extends JDialog {
    private Color startColor;
    private Color endColor;
    private Color borderColor;
    private JPanel panel;
    private Frame owner;
    private Applet applet;
    private Font font;
    private Color textColor;
    private String title;
    private int maximum=0;
    private int value=0;

    public ProgressDialog(
                   Frame owner,
                   String title,
                   Color startColor,
                   Color endColor,
                   Color borderColor,
                   Color textColor,
                   int maximum) {
        // Passing false makes the dialog modeless, so the caller keeps running and can update
        // progress while the dialog is shown.
        super(owner, title, false);
        this.owner = owner;
        this.title = title;
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.maximum = maximum;

        applet = new Applet();
        font = new Font("DialogInput",Font.BOLD,20);

        setResizable(true);
        addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        hide();
                        dispose();
                    }
                }
        );

        panel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintBar(g);
            }
        };
        panel.setPreferredSize(new Dimension(210,50));
        getContentPane().add(panel, null);

        setSize(210,50);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dd = this.getSize();
        // The position is computed from the 210x50 size set just above, before pack adjusts the
        // window to its content.
        setLocation((d.width-dd.width)/2,(d.height-dd.height)/2);
        pack();
        show();
        requestFocus();
        toFront();
    }

    public ProgressDialog(
                   Frame owner,
                   String title,
                   Color startColor,
                   Color endColor,
                   int maximum) {
        this(owner, title, startColor, endColor, Color.black, maximum);
    }

    public ProgressDialog(
                   Frame owner,
                   String title,
                   int maximum) {
        // Both gradient ends are the same grey, so the bar is drawn in a single colour.
        this(
            owner,
            title,
            new Color(200,200,200),
            new Color(200,200,200),
            Color.black,
            maximum);
    }

    public ProgressDialog(
                   Frame owner,
                   String title,
                   Color startColor,
                   Color endColor,
                   Color borderColor,
                   int maximum) {
        // The border colour is also used for the percentage text.
        this(owner, title, startColor, endColor, borderColor, borderColor, maximum);
    }

    public void paintBar(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(borderColor);
        g2d.drawRect(5,5,200,40);
        g2d.setPaint(new GradientPaint(0,0,startColor,200,0,endColor));
        // Width and percentage use integer division, so maximum must be nonzero; for example,
        // value 50 of maximum 200 fills 49 pixels and prints 25%.
        g2d.fillRect(6,6,(value*199/maximum),39);
        g2d.setColor(textColor);
        g2d.setFont(font);
        g2d.drawString(""+(value*100/maximum)+"%",90,32);
    }

    public void showIfIncomplete() {
        if (value < maximum) show();
    }

    public void advance(int delta) {
        value += delta;
        repaint();
    }

    /**
     * Sets the absolute value, unlike advance, which adds to it.
     */
    public void setProgress(int delta) {
        value = delta;
        repaint();
    }
}
