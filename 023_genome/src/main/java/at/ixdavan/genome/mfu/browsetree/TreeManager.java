/*
 * Holds the one tree model behind the browse tree and fills it lazily from the server. A single
 * shared instance owns a DefaultTreeModel rooted at a factory-built node. Server nodes are
 * appended under that root. Children are fetched through ConnectionManager.getNodeChildren and
 * turned into tree nodes by TreeNodeFactory. Inserts and deletes go through the model, and the
 * insert methods scroll the JTree most recently built by getTree.
 */
package at.ixdavan.genome.mfu.browsetree;

import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.mfu.connection.ConnectionManager;
import at.ixdavan.genome.mfu.exception.ConnectionManagerException;
import at.ixdavan.genome.mfu.exception.TreeManagerException;
import at.ixdavan.genome.mfu.transfer.CustomTreeNode;
import at.ixdavan.genome.mfu.transfer.soap.NodeDTO;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeManager
{
 
  public void addServerNode(ServerDefinition server)
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)global_treemodel_.getRoot();
    root.add((MutableTreeNode)node_factory_.getServerTreeNode(server));    
  }
  
  /**
   * Whichever overload runs first fixes the root name; later calls return the existing instance
   * and ignore root_name.
   */
  public static TreeManager getInstance(String root_name)
  {
    if(treemanager_==null)
    {
      treemanager_ = new TreeManager(root_name);
    }
    return treemanager_;
  }

  public static TreeManager getInstance()
  {
      if(treemanager_==null)
      {
          treemanager_ = new TreeManager("IGB");
      }
      return treemanager_;
  }

  public DefaultTreeModel getTreeModel()
  {
    return global_treemodel_;
  }

  /**
   * Builds a new JTree on every call but keeps only the latest one in tree_, which the insert
   * methods scroll; all of these trees share the one model.
   */
  public JTree getTree()
  {
    tree_ = new JTree(global_treemodel_);
    return tree_;
  }

  private TreeManager(String root_name)
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)node_factory_.getRootTreeNode(root_name);
    global_treemodel_ = new DefaultTreeModel(root);
  }

  public CustomTreeNode convertNodeDTOToDefaultMutableTreeNote(NodeDTO rootnode)
  {
    return null;
  }

  /**
   * Clears the node and reloads the model at it before fetching, so the view shows it empty. The
   * fetched children are added to the node directly rather than through the model, so no insert
   * events fire. A null result leaves the node empty, and a connection error is only printed.
   */
  public void reloadNode(DefaultMutableTreeNode node)
  {
    node.removeAllChildren();
    global_treemodel_.reload(node);
    try{
      NodeDTO[] nodes = ConnectionManager.getInstance().getNodeChildren((CustomTreeNode)node);
      if(nodes == null)
        return;
      for(int i=0; i<nodes.length; i++)
        node.add((MutableTreeNode)node_factory_.getTreeNodeFromNodeDTO(nodes[i]));
    }catch(ConnectionManagerException e){
      e.printStackTrace();
    }
  }


  public void valueChanged(TreeSelectionEvent e, DefaultMutableTreeNode node) throws TreeManagerException
  {

      if(node==null)
      return;

      // Fetches only for a node with no children yet, so selecting an already filled node makes no
      // server call; unlike reloadNode, a connection failure is rethrown as TreeManagerException.
      if (node.getChildCount() == 0)
      {
          try
          {
              NodeDTO[] nodes = ConnectionManager.getInstance().getNodeChildren((CustomTreeNode)node);
              if(nodes == null)
                return;
              for(int i=0; i<nodes.length; i++)
                node.add((MutableTreeNode)node_factory_.getTreeNodeFromNodeDTO(nodes[i]));
          } 
          catch(ConnectionManagerException ec)
          {
              ec.printStackTrace();
              throw(new TreeManagerException(ec.getMessage()));
          }
      }
  }

  public boolean addUploadedFiles(DefaultMutableTreeNode parent, CustomTreeNode new_node)
  {
      if(new_node instanceof CustomTreeNodeImplementation)
      {                        
          // Index 0 puts uploaded files first under the parent, whereas createNewFileContainerNode
          // appends at the end.
          global_treemodel_.insertNodeInto((MutableTreeNode)new_node, parent, 0);
          tree_.scrollPathToVisible(new TreePath(((DefaultMutableTreeNode)new_node).getPath()));
      }
      return false;
  }
  
  public boolean createNewFileContainerNode(DefaultMutableTreeNode parent, CustomTreeNode new_node)
  {
      if(new_node instanceof CustomTreeNodeImplementation)
      {                        
          global_treemodel_.insertNodeInto((MutableTreeNode)new_node, parent, parent.getChildCount());
          tree_.scrollPathToVisible(new TreePath(((DefaultMutableTreeNode)new_node).getPath()));
      }
      return false;
  }

  public boolean deleteNodeAndAllSubNodes(DefaultMutableTreeNode node_todelete)
  {
      if(node_todelete instanceof CustomTreeNodeImplementation)
      {                        
          global_treemodel_.removeNodeFromParent(node_todelete);
          return true;
      }
      else
          return false;
  }
  

  private static TreeManager treemanager_ = null;
  private DefaultTreeModel global_treemodel_ = null;
  private JTree tree_ = null;
  private TreeNodeFactory node_factory_ = new TreeNodeFactory();
}
