/*
 * Action listener that calls Genesis.CalculatePCA with the fixed argument 1 each time it fires,
 * ignoring the event.
 */
package at.ixdavan.genome.genesis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Genesis$24 implements ActionListener {
  private final Genesis genesis;

  Genesis$24(Genesis genesis) { this.genesis = genesis;
  }

  public void actionPerformed(ActionEvent e) {
    genesis.CalculatePCA(1);
  }
}
