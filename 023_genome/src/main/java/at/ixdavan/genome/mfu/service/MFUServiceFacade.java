/*
 * A single shared facade sits between the user interface and two managers: TreeManager holds the
 * local Swing tree, and ConnectionManager talks to the servers. On first use it reads every
 * configured server definition, gives each one a sequential server id, and registers it both as a
 * tree node and as a connection definition. Tree queries and selection events are passed straight
 * to the tree manager. Upload, folder creation and deletion first call the server and change the
 * local tree only after that call returns without an exception, so a failed remote step leaves the
 * tree untouched.
 */
package at.ixdavan.genome.mfu.service;

import at.ixdavan.genome.mfu.access.AccesslevelManager;
import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;
import at.ixdavan.genome.mfu.browsetree.TreeManager;
import at.ixdavan.genome.mfu.browsetree.TreeNodeFactory;
import at.ixdavan.genome.mfu.config.ConfigurationDefinitionManager;
import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.mfu.connection.ConnectionManager;
import at.ixdavan.genome.mfu.exception.ConnectionManagerException;
import at.ixdavan.genome.mfu.exception.TreeManagerException;
import at.ixdavan.genome.mfu.transfer.CustomTreeNode;
import at.ixdavan.genome.mfu.transfer.soap.NodeDTO;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

public class MFUServiceFacade implements MFUServiceInterface
{
	private TreeManager tree_manager_ = null;
	
	private ConnectionManager connection_manager_ = null;
	
	private ConfigurationDefinitionManager configuration_manager_ = null;
	
	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static MFUServiceFacade instance_ = null;
	
	
	
	/**
	 * Ids start at 0 and follow the order of the map's key iterator; for example, three
	 * definitions get ids 0, 1 and 2 in whatever order the HashMap yields their keys.
	 */
	private MFUServiceFacade()
	{
		configuration_manager_ = ConfigurationDefinitionManager.getInstance();
		tree_manager_ = TreeManager.getInstance();
		connection_manager_ = ConnectionManager.getInstance();
		
		HashMap serverdefinitions = configuration_manager_.getAllDefinitions();
		
		Iterator it = serverdefinitions.keySet().iterator();
		String key;
		ServerDefinition serverdefinition;
		int id_counter = 0;
		
		while(it.hasNext())
		{
			key = (String)it.next();
			serverdefinition = (ServerDefinition)serverdefinitions.get(key);
			System.out.println("Server Key += "+key+" "+serverdefinition.getUrl());
			// The id is set on the shared definition object before it is handed to both managers,
			// so both see the same id.
			serverdefinition.setServerid(id_counter++);
				
			tree_manager_.addServerNode(serverdefinition);
			
			// If registering a connection fails, the stack trace is printed and the loop moves on,
			// so that server's tree node has already been added.
			try
			{
				connection_manager_.addNewServerConnectionDefinition(serverdefinition);
			} catch (ConnectionManagerException e)
			{
				e.printStackTrace();
			}
		}
		
	}
	
	public static MFUServiceInterface getInstance()
	{
		if(instance_==null)
			instance_ = new MFUServiceFacade();
		
		return instance_;
	}
	
	public TreeModel getInitialTreeStructure() throws MFUServiceException
	{
		return tree_manager_.getTreeModel();	
	}
	
	public JTree getTreeStructure() throws MFUServiceException
	{
		return tree_manager_.getTree();	
	}
	
	/**
	 * A TreeManagerException from the tree manager is printed and swallowed here, so callers never
	 * see it.
	 */
	public void valueChanged(TreeSelectionEvent e, DefaultMutableTreeNode node)
	{
		try
		{
			tree_manager_.valueChanged(e, node);
		} catch (TreeManagerException e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * Fetches the shared ConnectionManager again and asks it for this node's children. The node
	 * must be a CustomTreeNodeImplementation or the cast fails, and a ConnectionManagerException
	 * reaches the caller unchanged.
	 */
	public void authenticate(DefaultMutableTreeNode node) throws ConnectionManagerException
	{
		connection_manager_ = ConnectionManager.getInstance();
		
		NodeDTO[] nodes = connection_manager_.getNodeChildren((CustomTreeNodeImplementation) node);

		if(nodes==null)
			return;
	}
	
	public void reloadNode(DefaultMutableTreeNode node)
	{
		tree_manager_.reloadNode(node);
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.service.MFUServiceInterface#setGlobalUserData(java.lang.String, java.lang.String)
	 */
	public void setGlobalUserData(String username, String password)
	{
		connection_manager_.setGlobalUserData(username, password);
	}
	
	public boolean isGlobalUserDataInitialized()
	{
		return connection_manager_.isGlobalUserDataInitialized();
	}
	
	/**
	 * Same as the four-argument upload, with a null display name and description.
	 */
	public boolean uploadFile(DefaultMutableTreeNode target, File uploadfile) throws MFUServiceException
	{
		return uploadFile(target, null, null, uploadfile);
	}
	
	public boolean uploadFile(DefaultMutableTreeNode target, String displayname, String description, File uploadfile) throws MFUServiceException
	{
		NodeDTO new_node=null;

		try
		{
			// The target must implement CustomTreeNode. On failure only the message is carried
			// into the MFUServiceException; the original cause is not attached.
			new_node = connection_manager_.uploadFile((CustomTreeNode)target, displayname, description, uploadfile);
		} catch (ConnectionManagerException e)
		{
			throw new MFUServiceException (e.getMessage());
		}

		// The NodeDTO the server returns is turned into a tree node, so the local node gets the id
		// the server assigned.
		TreeNodeFactory node_factory = new TreeNodeFactory();

		CustomTreeNode new_treenode = node_factory.getTreeNodeFromNodeDTO(new_node);
		
		boolean found = false;
		
		// only add the node to the tree if no child with the same id exists yet
		for(int i=0; i<target.getChildCount(); i++)
		{
			
			// Ids are compared without regard to case, so "A1" and "a1" count as the same node.
			// Every existing child must be a CustomTreeNodeImplementation for this cast to
			// succeed.
			if(((CustomTreeNodeImplementation)new_treenode).getId().equalsIgnoreCase(((CustomTreeNodeImplementation)target.getChildAt(i)).getId()))
			{
				found = true;
				break;
			}
		}
		
		if (!found)
			tree_manager_.addUploadedFiles(target, new_treenode);
		
		// Returns true whenever the remote upload did not throw, whether or not a new child was
		// added.
		return true;
	}
	
	
	public boolean downloadFile(DefaultMutableTreeNode source, File destinationfile) throws MFUServiceException
	{
		try
		{
			// The boolean result comes straight from the connection manager; a
			// ConnectionManagerException becomes an MFUServiceException that carries only its
			// message.
			return connection_manager_.downloadFile((CustomTreeNode)source, destinationfile);
		} catch (ConnectionManagerException e)
		{
			throw new MFUServiceException (e.getMessage());
		}
	}
	
	public boolean createNewFileContainerNode(DefaultMutableTreeNode parent, String display_name) throws MFUServiceException
	{
		NodeDTO new_node = null;
		
		// Any other kind of parent returns false without contacting a server.
		if (parent instanceof CustomTreeNodeImplementation)
		{
			CustomTreeNodeImplementation casted_parent = (CustomTreeNodeImplementation) parent;
			
			TreeNodeFactory node_factory = new TreeNodeFactory();
			
			CustomTreeNodeImplementation node_to_create = 
				(CustomTreeNodeImplementation) node_factory.getFileNode(display_name);
			
			// The new node is marked as accepting files and takes its server and application ids
			// from the parent, so the server request goes to the same server and application.
			AccesslevelManager.setNodeAcceptsFiles(node_to_create);
			node_to_create.setServerId(casted_parent.getServerId());
			node_to_create.setApplicationId(casted_parent.getApplicationId());
			
			try
			{
				new_node = connection_manager_.createNewFileContainerNode(casted_parent, node_to_create);
			} catch (ConnectionManagerException e)
			{
				throw new MFUServiceException (e.getMessage());
			}
		
			// A null reply from the server leaves the tree unchanged and the method returns false.
			// Otherwise the result of inserting the converted node into the tree is returned.
			if (new_node != null)
			{
				TreeNodeFactory tree_node_factory_ = new TreeNodeFactory();
				
				return tree_manager_.createNewFileContainerNode(
						parent, tree_node_factory_.getTreeNodeFromNodeDTO(new_node));
			}
		}
		
		return false;
	}
	
	public boolean deleteNodeAndAllSubNodes(DefaultMutableTreeNode node_todelete) throws MFUServiceException
	{
		if (node_todelete instanceof CustomTreeNodeImplementation)
		{
			CustomTreeNodeImplementation casted_node_todelete = (CustomTreeNodeImplementation) node_todelete;
			try
			{
				// The remote delete comes first; if it throws, the local subtree is kept.
				connection_manager_.deleteNodeAndAllSubNodes(casted_node_todelete);
			} catch (ConnectionManagerException e)
			{
				throw new MFUServiceException (e.getMessage());
			}
		
			return tree_manager_.deleteNodeAndAllSubNodes(node_todelete);
		}
		
		return false;
	}
}
