/*
 * Background thread that runs a PWM search over the GenBank file at the given score and puts the
 * search's table model into a JTable. It publishes the table as a new leaf appended under the tree
 * root, then reloads the tree and scrolls to the leaf. The previous result leaf is removed first,
 * so repeated searches replace their leaf rather than add more.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.util.swing.LeafInfo;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class Genesis$48 extends Thread {
  private final int score;
  private final Genesis genesis;

  Genesis$48(Genesis genesis, int score) {
    this.genesis = genesis; this.score = score;
  }

  public void run()
  {
    genesis.genBankFile.SearchPWM(genesis.pwm, genesis.sequences, this.score);

    JTable table = new JTable(genesis.search.GetTableModel());
    TableColumn column = null;
    // Columns 0 and 4 are capped at 100 pixels, and 1 to 3 keep their default width; the model
    // needs at least five columns, or getColumn throws.
    for (int i = 0; i < 5; i++) {
      column = table.getColumnModel().getColumn(i);
      switch (i)
      {
      case 0:
        column.setMaxWidth(100);
        break;
      case 4:
        column.setMaxWidth(100);
      case 1:
      case 2:
      case 3:
      }
    }
    DefaultMutableTreeNode Leaf = null;
    // Null means no earlier result leaf has been added yet.
    if (genesis.search.SearchResultLeaf != null) {
      genesis.rootNode.remove(genesis.search.SearchResultLeaf);
    }
    LeafInfo MyLeafInfo = new LeafInfo(genesis.search.LocusName, 30, 0, 0);
    MyLeafInfo.Contens.add(table);
    Leaf = new DefaultMutableTreeNode(MyLeafInfo);
    // The new leaf is remembered so the next search can remove it.
    genesis.search.SearchResultLeaf = Leaf;

    // Inserting at the child count makes the leaf the root's last child.
    genesis.treeModel.insertNodeInto(Leaf, genesis.rootNode, genesis.rootNode.getChildCount());
    genesis.treeModel.reload(genesis.rootNode);
    genesis.tree.scrollPathToVisible(new TreePath(Leaf.getPath()));
  }
}
