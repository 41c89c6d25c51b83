/*
 * Builds and shows a 3D cluster view on a worker thread. A log panel is shown first to report
 * progress, then the cluster analysis taken from the parent tree node builds its 3D panel, which
 * replaces the log panel.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogPanel;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

class Genesis$44 extends Thread {
	private final DefaultMutableTreeNode node;
	private final Genesis genesis;

	Genesis$44(Genesis genesis, DefaultMutableTreeNode node) {
		this.genesis = genesis;
		this.node = node;
	}

	public void run() {
		LogPanel Java3DLogPanel = new LogPanel();
		genesis.SetPanel(Java3DLogPanel);
		Java3DLogPanel.println("Creating 3D environment");
		genesis.DrawingMode = 301;

		DefaultMutableTreeNode LocalParentNode = (DefaultMutableTreeNode) node
		.getParent();
		// The selected node must have a parent whose user object is a LeafInfo whose first Contens
		// entry is a CA; otherwise the cast or get throws.
		genesis.clusterAnalysis = (CA) ((LeafInfo) LocalParentNode
				.getUserObject()).Contens.get(0);
		JPanel DummyPanel = genesis.clusterAnalysis
		.GetNew3DPanel(Java3DLogPanel);

		Java3DLogPanel.println("Displaying 3D environment ...");

		// The log panel stays visible until GetNew3DPanel returns, then the finished panel is
		// swapped in.
		genesis.SetPanel(DummyPanel);
		genesis.UpdateControlls();
		genesis.SetHeadLine();
	}
}
