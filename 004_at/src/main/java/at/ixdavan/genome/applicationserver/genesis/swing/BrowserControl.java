package at.ixdavan.genome.applicationserver.genesis.swing;

/**
 * Opens web pages in the system's browser (the Genesis BrowserControl under the name the
 * administrator client imports).
 */
public class BrowserControl extends at.ixdavan.genome.util.swing.BrowserControl {
}
