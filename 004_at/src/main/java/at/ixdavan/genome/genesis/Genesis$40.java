/*
 * Background thread that shows the 3D view of a CA result for a selected tree leaf. It first puts
 * an anti-aliased waiting image in the Genesis window and sets the shared drawing mode. It then
 * takes the CA object stored first in the parent node's contents and replaces the waiting image
 * with the CA's 3D panel. On the first visit to the leaf it stores the view's popup in the leaf's
 * own contents, and it refreshes the controls and headline last.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

class Genesis$40 extends Thread {
  /**
   * Contents of the selected leaf; they receive the popup once.
   */
  private final LeafInfo nodeInfo;
  /**
   * The selected tree node; only its parent is read.
   */
  private final DefaultMutableTreeNode node;
  private final Genesis genesis;

  Genesis$40(Genesis genesis, DefaultMutableTreeNode node, LeafInfo nodeInfo) {
    this.genesis = genesis; this.node = node; this.nodeInfo = nodeInfo;
  }

  public void run()
  {
    // Waiting panel with anti-aliased rendering
    JPanel DummyPanel = new JPanel()
    {
      // Switches on shape and text anti-aliasing after the default painting.
      public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d = null;
        if ((g instanceof Graphics2D)) {
          g2d = (Graphics2D)g;
        }
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      }
    };
    JLabel MyLabel = new JLabel(new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/Waiting.jpg")));
    DummyPanel.setLayout(new BorderLayout());
    DummyPanel.add(MyLabel, "Center");

    // The waiting image stays visible until Get3DPanel returns and its panel takes its place.
    genesis.SetPanel(DummyPanel);
    genesis.DrawingMode = 301;

    DefaultMutableTreeNode LocalParentNode = (DefaultMutableTreeNode)this.node.getParent();
    // The parent node must hold a CA as the first entry of its LeafInfo contents, or this cast
    // fails.
    genesis.ca = ((CA)((LeafInfo)LocalParentNode.getUserObject()).Contens.get(0));

    genesis.SetPanel(genesis.ca.Get3DPanel());
    // Adding the popup only while the contents are empty keeps repeated selections from stacking
    // duplicate entries.
    if (this.nodeInfo.Contens.size() == 0)
    {
      this.nodeInfo.Contens.add(genesis.ca.MyCAResult3D.MyPopup);
    }
    // These calls come last, so they see the new drawing mode and CA.
    genesis.UpdateControlls();
    genesis.SetHeadLine();
  }
}
