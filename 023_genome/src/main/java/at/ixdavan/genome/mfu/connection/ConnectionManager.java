/*
 * Keeps one shared manager that stores server definitions by server id and opens at most one
 * cached ServerConnectionObject per id. Each connection is built from the global username and
 * password, so setGlobalUserData has to be called before the first operation on a server;
 * connections already cached keep the credentials they were built with. Every tree operation
 * follows the same path: check that the node is a CustomTreeNodeImplementation, look up or open
 * the connection for its server id, convert it with NodeDTOFactory and delegate. A definition must
 * be added for an id before any node of that server is used.
 */
package at.ixdavan.genome.mfu.connection;

import at.ixdavan.genome.mfu.access.AccesslevelManager;
import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;
import at.ixdavan.genome.mfu.browsetree.NodeDTOFactory;
import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.mfu.exception.ConnectionManagerException;
import at.ixdavan.genome.mfu.transfer.CustomTreeNode;
import at.ixdavan.genome.mfu.transfer.soap.NodeDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ConnectionManager implements ConnectionManagerInterface {
    /**
     * ServerDefinition objects whose list index equals their server id; a deleted id leaves a null
     * slot.
     */
    private ArrayList connection_definitions_;
    /**
     * Open ServerConnectionObjects keyed by the server id as a decimal string, e.g. id 3 under
     * "3".
     */
    private HashMap open_connections_;

    /**
     * Credentials handed to each ServerConnectionObject when it is first created.
     */
    private String global_username = null;
    private String global_password = null;

    private static ConnectionManager instance = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    private ConnectionManager() {
        connection_definitions_ = new ArrayList();
        open_connections_ = new HashMap();
    }

    public void addNewServerConnectionDefinition(ServerDefinition serverConnectionObject) throws ConnectionManagerException {
        if (serverConnectionObject == null) {
            throw new ConnectionManagerException("Service definition = Null"); //$NON-NLS-1$
        }
        // The server id is used as the list position, so ids must be added in order with no gaps:
        // adding id 3 to a list of size 2 throws IndexOutOfBoundsException. Adding at an occupied
        // position shifts later definitions up by one; a slot left empty by a deletion is reused.
        int serverid = serverConnectionObject.getServerid();
        // Example with slots [A, null, C]: adding id 1 fills slot 1, while adding id 3 appends at
        // the end because 3 is not below the size.
        if (serverid < connection_definitions_.size() && connection_definitions_.get(serverid) == null) {
            connection_definitions_.set(serverid, serverConnectionObject);
        } else {
            connection_definitions_.add(serverid, serverConnectionObject);
        }
    }

    /**
     * An id at or beyond the list size makes ArrayList.set throw IndexOutOfBoundsException.
     */
    public void deleteServerConnectionDefinition(ServerDefinition serverConnectionObject) throws ConnectionManagerException {
        if (serverConnectionObject == null) {
            throw new ConnectionManagerException("Service definition = Null"); //$NON-NLS-1$
        }
        // The slot is emptied rather than removed, so every later definition keeps its index and
        // still matches its own server id. The connection cached for the id is dropped as well.
        connection_definitions_.set(serverConnectionObject.getServerid(), null);
        // With the cache entry gone, the next use of this id opens a new connection from whatever
        // definition then occupies the slot.
        open_connections_.remove(Integer.toString(serverConnectionObject.getServerid()));
    }

    /**
     * Only connections opened afterwards pick up the new values.
     */
    public synchronized void setGlobalUserData(String username, String password) {
        global_username = username;
        global_password = password;
    }

    /**
     * Only a null check, so empty strings still count as initialized.
     */
    public boolean isGlobalUserDataInitialized() {
        if (global_username != null && global_password != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the parent is of another type, when its node type matches no case, when
     * access is refused, or when the connection yields no children.
     */
    public NodeDTO[] getNodeChildren(CustomTreeNode parent) throws ConnectionManagerException {
        if (parent instanceof CustomTreeNodeImplementation) {
            CustomTreeNodeImplementation casted_node = (CustomTreeNodeImplementation) parent;
            NodeDTO[] children = null;
            ServerConnectionObject connection = null;
            int serverid = parent.getServerId();

            switch (casted_node.getNodeType()) {
            // If servernode, initialise connection object and retrieve tree structure
            case 2:
                connection = this.getCachedConnection(serverid);
                children = connection.getInitialTreeStructureFromServer();
                break;
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                connection = this.getCachedConnection(serverid);
                children = connection.getChildren(NodeDTOFactory.createNodeDTOfromTreeNode(parent));
                break;
            case 6:
            case 14:
            case 15:
                // For these three types the server is contacted only if
                // AccesslevelManager.acceptsFiles accepts the node; otherwise no connection is
                // opened and null results.
                if (AccesslevelManager.acceptsFiles(casted_node)) {
                    connection = this.getCachedConnection(serverid);
                    children = connection.getChildren(NodeDTOFactory.createNodeDTOfromTreeNode(parent));
                }
            }
            // Node types not listed in the switch also reach this point with children still null.
            if (children == null) {
                return null;
            }
            // All children get the serverid of the node they were requested from, since
            // storage references (every file node contains one) carry serverid values of their own.
            for (int i = 0; i < children.length; i++) {
                children[i].setServerid(serverid);
            }
            return children;
        }
        return null;
    }

    public void changeServerConnectionDefinition(ServerDefinition server) {
    }

    /**
     * A cached connection is reused as is, without checking whether its definition has since
     * changed. On a miss the constructor authenticates against the server, so the first call for
     * an id is remote and can throw ConnectionManagerException. A definition must exist at index
     * connection_id, or ArrayList.get throws.
     */
    private ServerConnectionObject getCachedConnection(int connection_id) throws ConnectionManagerException {
        ServerConnectionObject connection = (ServerConnectionObject) open_connections_.get(Integer.toString(connection_id));
        if (connection == null) {
            // Connection does not exist, so create a new one and store it in the opened connections
            connection = new ServerConnectionObject((ServerDefinition) connection_definitions_.get(connection_id),
                                                    this.global_username, this.global_password);
            // Stored only after construction succeeds, so a failed attempt is retried on the next
            // call.
            open_connections_.put(Integer.toString(connection_id), connection);
        }
        return connection;
    }

    public NodeDTO uploadFile(CustomTreeNode target, File uploadfile) throws ConnectionManagerException {
        // With a null displayname the connection uses the file's own name.
        return this.uploadFile(target, null, null, uploadfile);
    }

    /**
     * Returns null without contacting a server when the target is not a
     * CustomTreeNodeImplementation.
     */
    public NodeDTO uploadFile(CustomTreeNode target, String displayname, String description, File uploadfile)
            throws ConnectionManagerException {
        NodeDTO new_node = null;
        if (target instanceof CustomTreeNodeImplementation) {
            CustomTreeNodeImplementation casted_node = (CustomTreeNodeImplementation) target;
            int serverid = target.getServerId();
            ServerConnectionObject connection = this.getCachedConnection(serverid);
            new_node = connection.uploadFile(NodeDTOFactory.createNodeDTOfromTreeNode(casted_node), displayname, description, uploadfile);
        }
        return new_node;
    }

    public boolean downloadFile(CustomTreeNode source, File destinationfile) throws ConnectionManagerException {
        if (source instanceof CustomTreeNodeImplementation) {
            CustomTreeNodeImplementation casted_node = (CustomTreeNodeImplementation) source;
            int serverid = source.getServerId();
            ServerConnectionObject connection = this.getCachedConnection(serverid);
            // Transfer errors reach the caller only as ConnectionManagerException.
            connection.downloadFile(NodeDTOFactory.createNodeDTOfromTreeNode(casted_node), destinationfile);
        }
        return true;
    }

    /**
     * The new node is created on the parent's server, since the server id comes from the parent
     * alone; returns null unless both nodes are CustomTreeNodeImplementation.
     */
    public NodeDTO createNewFileContainerNode(CustomTreeNode parent, CustomTreeNode new_node) throws ConnectionManagerException {
        if (parent instanceof CustomTreeNodeImplementation && new_node instanceof CustomTreeNodeImplementation) {
            CustomTreeNodeImplementation casted_parent = (CustomTreeNodeImplementation) parent;
            CustomTreeNodeImplementation casted_newnode = (CustomTreeNodeImplementation) new_node;
            int serverid = casted_parent.getServerId();
            ServerConnectionObject connection = this.getCachedConnection(serverid);
            NodeDTO created_node_dto = connection
                    .createNewFileContainerNode(NodeDTOFactory.createNodeDTOfromTreeNode(casted_parent),
                                                NodeDTOFactory.createNodeDTOfromTreeNode(casted_newnode));
            return created_node_dto;
        }
        return null;
    }

    /**
     * Returns false for other node types; otherwise it returns the server's answer.
     */
    public boolean deleteNodeAndAllSubNodes(CustomTreeNode node_todelete) throws ConnectionManagerException {
        if (node_todelete instanceof CustomTreeNodeImplementation) {
            CustomTreeNodeImplementation casted_node_todelete = (CustomTreeNodeImplementation) node_todelete;
            int serverid = casted_node_todelete.getServerId();
            ServerConnectionObject connection = this.getCachedConnection(serverid);
            return connection.deleteNodeAndAllSubNodes(NodeDTOFactory.createNodeDTOfromTreeNode(casted_node_todelete));
        }
        return false;
    }
}
