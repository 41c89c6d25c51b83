/*
 * Background thread that scans the Genesis GenBank file and, unless the scan ends stopped, adds
 * one child leaf per contig under the given tree node.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.util.swing.LeafInfo;

import javax.swing.tree.DefaultMutableTreeNode;

class Genesis$33 extends Thread {
  private final DefaultMutableTreeNode node;
  private final Genesis genesis;

  Genesis$33(Genesis genesis, DefaultMutableTreeNode node) {
    this.genesis = genesis; this.node = node;
  }

  public void run()
  {
    genesis.stopButton.setEnabled(true);
    // The status text is set before the scan and cleared after it, whatever the outcome.
    genesis.statusLabel.setText("Scaning GenBank file ...");

    genesis.genBankFile.ScanGenBankFile();

    genesis.statusLabel.setText(" ");

    // If the Stop flag is set after scanning, no leaves are added and the tree is left untouched.
    if (!genesis.genBankFile.Stop)
    {
      for (int i = 0; i < genesis.genBankFile.NumberOfContigs; i++) {
        // Labels count from 1 while the stored index counts from 0, so the third contig becomes
        // "Contig 3" with index 2.
        this.node.add(new DefaultMutableTreeNode(new LeafInfo("Contig " + String.valueOf(String.valueOf(i + 1)), 9, i, 0)));
      }
      genesis.tree.treeDidChange();
    }
  }
}
