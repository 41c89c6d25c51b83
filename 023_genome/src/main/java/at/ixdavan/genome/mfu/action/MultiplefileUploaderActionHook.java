package at.ixdavan.genome.mfu.action;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Actions that can be triggered on the nodes of the file tree.
 * @see AppletActionHook
 */
public interface MultiplefileUploaderActionHook
{
    /**
     * Every action receives the Swing objects it needs to open a dialog or to update the tree it
     * was triggered from.
     */
    public void downloadTreeNode(JFrame parent_frame, TreePath[] file_nodes );
	public void uploadTreeNode(JFrame parent_frame, DefaultMutableTreeNode target_node);
	public void addTreeNode(JTree tree, DefaultMutableTreeNode node);
	public void deleteTreeNode(TreePath[] nodes);
    public void reloadTreeNode(JTree tree, DefaultMutableTreeNode node, TreePath path);
}
