/*
 * Swing action, built with a display name and icon, that forwards every trigger to DeleteNode on
 * the owning Genesis window.
 */
package at.ixdavan.genome.genesis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class Genesis$11 extends AbstractAction {
  private final Genesis genesis;

  Genesis$11(Genesis genesis, String name, Icon icon) { super(name, icon); this.genesis = genesis;
  }

  public void actionPerformed(ActionEvent e) {
    genesis.DeleteNode();
  }
}
