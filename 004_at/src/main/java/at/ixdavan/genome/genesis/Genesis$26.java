/*
 * Action listener that calls Genesis.CalculateCA with the fixed argument false each time it fires,
 * ignoring the event.
 */
package at.ixdavan.genome.genesis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Genesis$26 implements ActionListener {
  private final Genesis genesis;

  Genesis$26(Genesis genesis) { this.genesis = genesis;
  }

  public void actionPerformed(ActionEvent e) {
    genesis.CalculateCA(false);
  }
}
