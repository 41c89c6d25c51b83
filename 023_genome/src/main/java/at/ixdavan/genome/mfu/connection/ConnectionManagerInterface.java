/*
 * Declares what a connection manager offers: storing user credentials and server definitions, and
 * working on a remote node tree by listing children, uploading and downloading files, creating
 * file container nodes and deleting whole subtrees. Every definition and tree operation can fail
 * with ConnectionManagerException.
 */
package at.ixdavan.genome.mfu.connection;

import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.mfu.exception.ConnectionManagerException;
import at.ixdavan.genome.mfu.transfer.CustomTreeNode;
import at.ixdavan.genome.mfu.transfer.soap.NodeDTO;

import java.io.File;

public interface ConnectionManagerInterface {
    void setGlobalUserData(String username, String password);

    boolean isGlobalUserDataInitialized();

    void deleteServerConnectionDefinition(ServerDefinition server_definition) throws ConnectionManagerException;

    void changeServerConnectionDefinition(ServerDefinition server) throws ConnectionManagerException;

    void addNewServerConnectionDefinition(ServerDefinition server_definition) throws ConnectionManagerException;

    boolean deleteNodeAndAllSubNodes(CustomTreeNode node_todelete) throws ConnectionManagerException;

    NodeDTO createNewFileContainerNode(CustomTreeNode parent, CustomTreeNode new_node) throws ConnectionManagerException;

    /**
     * Callers using only this interface must pass displayname and description; the shorter
     * overload exists only on ConnectionManager.
     */
    NodeDTO uploadFile(CustomTreeNode target, String displayname, String description, File uploadfile) throws ConnectionManagerException;

    boolean downloadFile(CustomTreeNode source, File destinationfile) throws ConnectionManagerException;

    NodeDTO[] getNodeChildren(CustomTreeNode parent) throws ConnectionManagerException;
}
