/*
 * Background thread that shows the 3D view of a PCA result for a selected tree leaf. It sets the
 * shared drawing mode, then takes the PCA object stored first in the parent node's contents and
 * installs that object's 3D panel in the Genesis window. On the first visit to the leaf it stores
 * the view's popup in the leaf's own contents. Controls and headline are refreshed last.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

class Genesis$35 extends Thread {
  /**
   * Contents of the selected leaf; they receive the popup once.
   */
  private final LeafInfo nodeInfo;
  /**
   * The selected tree node; only its parent is read.
   */
  private final DefaultMutableTreeNode node;
  private final Genesis genesis;

  Genesis$35(Genesis genesis, DefaultMutableTreeNode node, LeafInfo nodeInfo) {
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

    genesis.DrawingMode = 61;

    DefaultMutableTreeNode LocalParentNode = (DefaultMutableTreeNode)this.node.getParent();
    // The parent node must hold a PCA as the first entry of its LeafInfo contents, or this cast
    // fails.
    genesis.pca = ((PCA)((LeafInfo)LocalParentNode.getUserObject()).Contens.get(0));

    genesis.SetPanel(genesis.pca.Get3DPanel());
    // Adding the popup only while the contents are empty keeps repeated selections from stacking
    // duplicate entries.
    if (this.nodeInfo.Contens.size() == 0)
    {
      this.nodeInfo.Contens.add(genesis.pca.MyPCAResult3D.MyPopup);
    }
    // These calls come last, so they see the new drawing mode and PCA.
    genesis.UpdateControlls();
    genesis.SetHeadLine();
  }
}
