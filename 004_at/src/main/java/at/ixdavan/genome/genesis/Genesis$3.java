/*
 * Tree selection listener that passes the last selected node of the Genesis tree to OnTreeEvent.
 */
package at.ixdavan.genome.genesis;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class Genesis$3 implements TreeSelectionListener {
  private final Genesis genesis;

  Genesis$3(Genesis genesis) { this.genesis = genesis;
  }

  public void valueChanged(TreeSelectionEvent e) {
    // When the selection is cleared, getLastSelectedPathComponent returns null, so OnTreeEvent can
    // receive null here.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)genesis.tree.getLastSelectedPathComponent();
    genesis.OnTreeEvent(node);
  }
}
