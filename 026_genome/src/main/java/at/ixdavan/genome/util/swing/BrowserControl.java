package at.ixdavan.genome.util.swing;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Opens web pages in the system's browser.
 */
public class BrowserControl {

    /**
     * Shows a URL in the browser; if there is none, the URL is shown in a message so that the
     * user can copy it.
     */
    public static void displayURL(String url) {
        try {
            // Both checks are needed: getDesktop throws when the desktop is unsupported, and a
            // supported desktop may still lack browsing.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            // Any failure, a malformed URI included, falls through to the message below.
            System.err.println("Could not open " + url + ": " + e);
        }
        JOptionPane.showMessageDialog(null, "Please open this address in a web browser:\n" + url, "Web page",
                JOptionPane.INFORMATION_MESSAGE);
    }
}
