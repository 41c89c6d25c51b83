package at.ixdavan.genome.genesis;

import javax.swing.JWindow;

/**
 * The borderless window shown while Genesis starts. It tells the current start-up step and,
 * where it applies, that a demo license is used or that the server is connected.
 */
public class SplashFrame extends JWindow {

    public SplashImagePanel imagePanel = new SplashImagePanel();

    /**
     * pack() sizes the window from the panel's preferred size, so the panel has to be added first.
     */
    public SplashFrame() {
        getContentPane().add(imagePanel);
        pack();
    }

    /**
     * Only forwards the text; the panel repaints itself.
     */
    public void setStatus(String status) {
        imagePanel.setStatus(status);
    }

    public void showDemoNotice() {
        imagePanel.setDemoNotice(true);
    }

    public void showServerConnected() {
        imagePanel.setServerConnected(true);
    }
}
