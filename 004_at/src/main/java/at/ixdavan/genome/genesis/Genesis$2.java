/*
 * Window listener that turns a close request on the watched window into a call to
 * Genesis.ShutDown.
 */
package at.ixdavan.genome.genesis;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Genesis$2 extends WindowAdapter {
  private final Genesis genesis;

  Genesis$2(Genesis genesis) { this.genesis = genesis;
  }

  public void windowClosing(WindowEvent e) {
    genesis.ShutDown();
  }
}
