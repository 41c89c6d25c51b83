/*
 * Borderless start-up window that holds the splash label, sized to it and centred on the screen,
 * shown as soon as it is built.
 */
package at.ixdavan.genome.applicationserver.genesis.swing;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JWindow;

/**
 * The window shown while the administrator client starts; MySplashImageLabel tells the step.
 */
public class ServerSplashFrame extends JWindow {

    /**
     * Public so start-up code can call SetStatusText on it while the window is up.
     */
    public ServerSplashImageLabel MySplashImageLabel = new ServerSplashImageLabel();

    public ServerSplashFrame() {
        getContentPane().add(MySplashImageLabel);
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring example: on a 1920 by 1080 screen a 400 by 200 window lands at x 760, y 440.
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
        setVisible(true);
    }
}
