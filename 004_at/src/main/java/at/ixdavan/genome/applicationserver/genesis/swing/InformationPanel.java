/*
 * Paints a white panel with facts about the running client's Java machine: the Java version and
 * vendor, the operating system, the user name and the heap in use. Nothing is stored. Each paint
 * reads the system properties and Runtime again, and a one-second Swing timer only asks for
 * repaints. The figures therefore refresh between Start and Stop and stay frozen otherwise.
 */
package at.ixdavan.genome.applicationserver.genesis.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The client information of the administrator client: the Java machine and memory it runs on,
 * refreshed every second while it is shown (Start to Stop).
 */
public class InformationPanel extends JPanel {

    /**
     * Fires on the event thread every 1000 ms and only schedules a repaint; the values are read in
     * paintComponent.
     */
    private javax.swing.Timer timer = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            repaint();
        }
    });

    public InformationPanel() {
        setPreferredSize(new Dimension(400, 300));
        setBackground(Color.white);
    }

    public void Start() {
        timer.start();
    }

    public void Stop() {
        timer.stop();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free, in whole megabytes by integer division: a total of
        // 268435456 bytes with 104857600 free gives 156 MB used.
        String[] lines = {"Client Information", "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")",
                System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"),
                "User: " + System.getProperty("user.name"),
                "Memory: " + (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024) + " MB used of " + runtime.maxMemory() / (1024 * 1024) + " MB"};
        g2.setColor(new Color(0, 0, 128));
        g2.setFont(new Font("Dialog", Font.BOLD, 16));
        g2.drawString(lines[0], 20, 30);
        g2.setColor(Color.black);
        g2.setFont(new Font("Dialog", Font.PLAIN, 12));
        for (int i = 1; i < lines.length; i++) {
            g2.drawString(lines[i], 20, 40 + 20 * i);
        }
    }
}
