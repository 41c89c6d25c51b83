/*
 * Shows the Genesis server's status as a list of text lines on a white panel. update fetches the
 * list from the shared GenesisServerConnection, or sets it to null when not connected, and then
 * repaints. Start updates once at once and then starts a timer that repeats the update every
 * server update interval, at least one second. paintComponent draws either a not-connected notice
 * or one line for each status entry.
 */
package at.ixdavan.genome.applicationserver.genesis.swing;

import at.ixdavan.genome.applicationserver.genesis.Server.GenesisServerConnection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The status of the Genesis server (version, start time, jobs ...), as its getServerStatus
 * reports it, fetched again every update interval while the panel is shown (Start to Stop).
 */
public class ServerInformationPanel extends JPanel {

    /**
     * Null before the first update and whenever there is no connection; paintComponent checks for
     * this.
     */
    private Vector status;

    private javax.swing.Timer timer;

    public ServerInformationPanel() {
        setPreferredSize(new Dimension(400, 300));
        setBackground(Color.white);
        // The interval is taken once, when the panel is built, and is at least 1000 ms.
        timer = new javax.swing.Timer(Math.max(1000, GenesisServerConnection.GetInstance().ServerUpdateInterval), new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                update();
            }
        });
    }

    private void update() {
        status = GenesisServerConnection.GetInstance().isConnected() ? GenesisServerConnection.GetInstance().getServerStatus() : null;
        repaint();
    }

    public void Start() {
        // Fetches the status right away so the panel is not blank for a whole interval after
        // Start.
        update();
        timer.start();
    }

    public void Stop() {
        timer.stop();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(new Color(0, 0, 128));
        g2.setFont(new Font("Dialog", Font.BOLD, 16));
        g2.drawString("Server Information", 20, 30);
        g2.setColor(Color.black);
        g2.setFont(new Font("Dialog", Font.PLAIN, 12));
        if (status == null) {
            g2.drawString("Not connected to a Genesis server.", 20, 60);
            return;
        }
        for (int i = 0; i < status.size(); i++) {
            // Each entry is turned into text with String.valueOf, so null entries show as "null".
            // Lines are 20 px apart starting at y 60.
            g2.drawString(String.valueOf(status.get(i)), 20, 60 + 20 * i);
        }
    }
}
