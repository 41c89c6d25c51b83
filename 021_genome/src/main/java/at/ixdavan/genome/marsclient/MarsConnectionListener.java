package at.ixdavan.genome.marsclient;

import java.util.EventListener;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class just provides a Interface to transfer Information about Events of the
 * MarsConnection to a listener
 */
public interface MarsConnectionListener extends EventListener {
	/**
	 * Called when Export was done
	 */
	public void onMarsDataExportDone();

	/**
	 * Called when Import was done
	 * 
	 * @param directoryTree
	 *            New Directory tree
	 */
	public void onMarsDataImportDone(DefaultMutableTreeNode directoryTree);
}
