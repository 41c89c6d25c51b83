/*
 * Action listener that calls DeleteSearch on the owning Genesis window each time it fires,
 * ignoring the event.
 */
package at.ixdavan.genome.genesis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Genesis$20 implements ActionListener {
  private final Genesis genesis;

  Genesis$20(Genesis genesis) { this.genesis = genesis;
  }

  public void actionPerformed(ActionEvent e) {
    genesis.DeleteSearch();
  }
}
