/*
 * Runs as a thread that centers the Genesis splash screen on the display and makes it visible.
 */
package at.ixdavan.genome.genesis;

import java.awt.Dimension;
import java.awt.Toolkit;

class Genesis$1 extends Thread {
  private final Genesis genesis;

  Genesis$1(Genesis genesis) {
    this.genesis = genesis;
  }

  //Display the splash screen
  public void run() {
    Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension SplashSize = genesis.splashScreen.getSize();
    // Each offset is half the leftover space, so a 1920x1080 screen and a 400x300 splash give
    // (760, 390).
    genesis.splashScreen.setLocation((ScreenSize.width - SplashSize.width)/2, (ScreenSize.height - SplashSize.height)/2);
    genesis.splashScreen.setVisible(true);
  }
}
