/*
 * Action listener that calls Genesis.CalculatePCA with the fixed argument 3 each time it fires,
 * ignoring the event.
 */
package at.ixdavan.genome.genesis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Genesis$25 implements ActionListener {
  private final Genesis genesis;

  Genesis$25(Genesis genesis) { this.genesis = genesis;
  }

  public void actionPerformed(ActionEvent e) {
    genesis.CalculatePCA(3);
  }
}
