/*
 * Defines the operations the user interface calls on the transfer service. These cover the tree
 * model and JTree, selection changes, node reloading, user credentials, upload and download,
 * creating folder nodes and deleting subtrees. Every operation addresses its node as a
 * DefaultMutableTreeNode.
 */
package at.ixdavan.genome.mfu.service;

import at.ixdavan.genome.mfu.exception.ConnectionManagerException;

import java.io.File;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

public interface MFUServiceInterface
{

	TreeModel getInitialTreeStructure() throws MFUServiceException;
	
	JTree getTreeStructure() throws MFUServiceException;

	void valueChanged(TreeSelectionEvent e, DefaultMutableTreeNode node) throws MFUServiceException;

	void reloadNode(DefaultMutableTreeNode node);
	
	/**
	 * Unlike most other operations, this one lets ConnectionManagerException through instead of
	 * wrapping it in MFUServiceException.
	 */
	void authenticate(DefaultMutableTreeNode node) throws ConnectionManagerException;
	
	void setGlobalUserData(String username, String password);
	
	boolean isGlobalUserDataInitialized();
	
	boolean uploadFile(DefaultMutableTreeNode target, File uploadfile) throws MFUServiceException;
	
	/**
	 * The display name and description may be null, which is what the two-argument form passes.
	 */
	boolean uploadFile(DefaultMutableTreeNode target, String displayname, String description, File uploadfile) throws MFUServiceException;

	boolean downloadFile(DefaultMutableTreeNode source, File destinationfile) throws MFUServiceException;

	boolean createNewFileContainerNode(DefaultMutableTreeNode parent, String display_name) throws MFUServiceException;

	boolean deleteNodeAndAllSubNodes(DefaultMutableTreeNode node_todelete) throws MFUServiceException;
	
}
