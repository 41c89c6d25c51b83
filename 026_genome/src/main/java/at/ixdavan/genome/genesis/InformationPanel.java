/*
 * Paints a start screen with a bold title, the edition and version from the shared settings, and a
 * hint on opening a data set, but only while start() has set the running flag. stop() clears the
 * flag, so the next paint leaves just the background. print renders the same text as a single page
 * whether the panel is running or not.
 */
package at.ixdavan.genome.genesis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;

/**
 * The main view of Genesis while no data set is open: the program name and a hint how to start.
 * start() shows it, stop() clears it when data is shown. It prints what it shows.
 */
public class InformationPanel extends JPanel implements Printable {

    /**
     * Set by start and cleared by stop; paintComponent draws the text only while it is true.
     */
    private boolean running = false;

    public InformationPanel() {
        setPreferredSize(new Dimension(400, 300));
    }

    public void start() {
        running = true;
        repaint();
    }

    public void stop() {
        running = false;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());
        if (!running) {
            return;
        }
        paintInformation((Graphics2D) g);
    }

    private void paintInformation(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(ProgramProperties.getInstance().getPanelHeadlineColor());
        g2.setFont(new Font("Dialog", Font.BOLD, 28));
        g2.drawString("Genesis", 40, 70);
        g2.setColor(ProgramProperties.getInstance().getPanelFontColor());
        g2.setFont(new Font("Dialog", Font.PLAIN, 13));
        g2.drawString(ProgramProperties.getInstance().getEditionName() + " " + ProgramProperties.getInstance().getVersion(), 42, 95);
        g2.drawString("Open an expression data set with File > Open or the open button of the toolbar.", 42, 130);
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        // All the text fits on one page, so any index past 0 reports NO_SUCH_PAGE and printing
        // ends after the first page.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        // Moves the origin to the printable area, so the fixed screen coordinates (title baseline
        // at 40,70) land inside the page margins.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2.setColor(Color.black);
        paintInformation(g2);
        return PAGE_EXISTS;
    }
}
