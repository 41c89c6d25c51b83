/*
 * Background thread that builds a fresh 3D view for the CA held by the selected node's parent. A
 * LogPanel is shown first and collects progress messages while GetNew3DPanel builds the panel.
 * That panel then replaces the log in the Genesis window, after which controls and headline are
 * refreshed.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogPanel;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

class Genesis$43 extends Thread {
  private final DefaultMutableTreeNode node;
  private final Genesis genesis;

  Genesis$43(Genesis genesis, DefaultMutableTreeNode node) {
    this.genesis = genesis; this.node = node;
  }

  public void run()
  {
    LogPanel Java3DLogPanel = new LogPanel();
    genesis.SetPanel(Java3DLogPanel);
    Java3DLogPanel.println("Creating 3D environment");

    genesis.DrawingMode = 301;

    DefaultMutableTreeNode LocalParentNode = (DefaultMutableTreeNode)this.node.getParent();
    // The CA is the first entry of the parent node's LeafInfo contents.
    genesis.ca = ((CA)((LeafInfo)LocalParentNode.getUserObject()).Contens.get(0));

    // The log panel is passed in so the build can report to the user while it runs.
    JPanel DummyPanel = genesis.ca.GetNew3DPanel(Java3DLogPanel);
    Java3DLogPanel.println("Displaying 3D environment ...");
    genesis.SetPanel(DummyPanel);

    genesis.UpdateControlls();
    genesis.SetHeadLine();
  }
}
