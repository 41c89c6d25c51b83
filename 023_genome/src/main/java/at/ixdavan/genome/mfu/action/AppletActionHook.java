/*
 * Implements the tree-node actions by opening the matching dialog for download, upload, create or
 * delete. The work is left to each dialog's constructor; only CreateNodeDialog is shown explicitly
 * with setVisible(true). Reloading goes through MFUServiceFacade and then expands the given path
 * again.
 */
package at.ixdavan.genome.mfu.action;

import at.ixdavan.genome.mfu.CreateNodeDialog;
import at.ixdavan.genome.mfu.DeleteNodesDialog;
import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;
import at.ixdavan.genome.mfu.chooser.FileChooser;
import at.ixdavan.genome.mfu.chooser.SaveDialog;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Action hook that opens the dialogs for download, upload, creation and
 * deletion of tree nodes and reloads nodes through the service facade.
 */
public class AppletActionHook implements MultiplefileUploaderActionHook
{
    public void downloadTreeNode(JFrame parent_frame, TreePath[] file_nodes )
    {
    	SaveDialog saveDialog = new SaveDialog (parent_frame, file_nodes);
    	saveDialog.toString();
    }
    
	public void uploadTreeNode(JFrame parent_frame, DefaultMutableTreeNode target_node)
	{
		FileChooser fc = new FileChooser(parent_frame, target_node);
	    fc.toString();
	}
	public void addTreeNode(JTree tree, DefaultMutableTreeNode node)
	{
		CreateNodeDialog cnd = new CreateNodeDialog(tree, node);
		// Unlike the other dialogs here, this one must be made visible explicitly after it is
		// constructed.
		cnd.setVisible(true);
	}
	public void deleteTreeNode(TreePath[] nodes)
	{
		DeleteNodesDialog dialog = new DeleteNodesDialog (nodes);
		dialog.toString ();
	}

    public void reloadTreeNode(JTree tree, DefaultMutableTreeNode node, TreePath path)
    {
        // Only custom nodes can be reloaded through the facade. Any other node type is ignored:
        // nothing is reloaded or expanded.
        if (node instanceof CustomTreeNodeImplementation)
        {
            CustomTreeNodeImplementation casted_node = (CustomTreeNodeImplementation)node;
            MFUServiceFacade.getInstance().reloadNode(casted_node);
            // Expanding after the reload shows the node's refreshed children at the given path.
            tree.expandPath(path);
        }
    }
}
