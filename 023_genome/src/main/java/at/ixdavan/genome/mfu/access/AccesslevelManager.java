/*
 * Treats a node's access level as a bit mask: 1 read, 2 delete, 4 add container, 8 accepts files,
 * 16 download, 32 shared. Each query passes its flag to checkPermission. setNodeAcceptsFiles is
 * the only method here that changes a node.
 */
package at.ixdavan.genome.mfu.access;

import at.ixdavan.genome.mfu.transfer.CustomTreeNode;

/**
 *	Handles functionality regarding the access rights.
 */
public class AccesslevelManager {
	
	public static boolean isReadable(CustomTreeNode node) {
		return checkPermission(node, 1);	
	}
	
	public static boolean isDeletable(CustomTreeNode node) {
		return checkPermission(node, 2);
	}
	
	public static boolean allowsAddingContainer(CustomTreeNode node) {
		return checkPermission(node, 4);
	}
	
	public static boolean canBeDownloaded(CustomTreeNode node) {
		return checkPermission(node, 16);
	}
	
	public static boolean acceptsFiles(CustomTreeNode node) {
		return checkPermission(node, 8);
	}
	
	public static void setNodeAcceptsFiles(CustomTreeNode node) {
		int level = node.getAccessLevel();
		// Adds the accepts-files value to the level. For example, 17 (read and download) becomes
		// 25.
		node.setAccessLevel(level + 8);
	}
	
	public static boolean isShared(CustomTreeNode node) {
		return checkPermission(node, 32);
	}
	
	public static boolean checkPermission(CustomTreeNode node, int permission) {
		
		// True only if every bit of the mask is set. For example, level 5 with mask 4 gives 4
		// (true), and with mask 2 gives 0 (false).
		if((node.getAccessLevel() & permission) == permission) {
			return true;	
		} 
		
		return false;
	}
}
