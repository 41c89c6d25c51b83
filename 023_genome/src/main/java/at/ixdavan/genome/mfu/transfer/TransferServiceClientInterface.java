/*
 * A client that is also a Swing TreeModel. It adds connecting with credentials, disconnecting,
 * uploading a file into a container node, downloading a node to a File, and fetching the root and
 * child nodes.
 */
package at.ixdavan.genome.mfu.transfer;

import java.io.File;

import javax.swing.tree.TreeModel;

public interface TransferServiceClientInterface extends TreeModel
{
	/**
	 * Two tree type codes: 0 for the download tree and 1 for the upload tree.
	 */
	final int TREE_TYPE_DOWNLOAD = 0;
	final int TREE_TYPE_UPLOAD = 1;

	void connect(String username, String password) throws TransferConnectionException;
	
	void disconnect() throws TransferConnectionException;
	
	void uploadFile(NodeDTOInterface container, File file);
	
	File downloadFile(NodeDTOInterface node);
	
	NodeDTOInterface getInitialTreeStructure();
	
	NodeDTOInterface [] getNodeChildren(NodeDTOInterface node);
	
}
