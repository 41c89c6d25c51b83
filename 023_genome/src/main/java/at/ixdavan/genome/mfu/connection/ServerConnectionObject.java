/*
 * Wraps one SOAP connection to a file upload service for a single server definition. The
 * constructor resolves the endpoint from the definition's URL and authenticates right away,
 * keeping the returned IdentificationVO that every later service call sends along. Each operation
 * forwards NodeDTOs to the service and turns MultipleFileUploadServiceException, RemoteException
 * and IOException into ConnectionManagerException. After a successful upload, download or
 * container creation, the stub's attachment list is cleared.
 */
package at.ixdavan.genome.mfu.connection;

import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.mfu.exception.ConnectionManagerException;
import at.ixdavan.genome.mfu.exception.MultipleFileUploadServiceException;
import at.ixdavan.genome.mfu.transfer.MultipleFileUploadServiceLocator;
import at.ixdavan.genome.usermanagement.utils.IdentificationVO;
import at.ixdavan.genome.mfu.transfer.soap.MultipleFileUploadService;
import at.ixdavan.genome.mfu.transfer.soap.MultipleFileUploadSoapBindingStub;
import at.ixdavan.genome.mfu.transfer.soap.NodeDTO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.xml.rpc.ServiceException;

import org.apache.axis.attachments.ManagedMemoryDataSource;

public class ServerConnectionObject {

    private ServerDefinition serverDefinition;
    private String password = null;
    private String username = null;
    /**
     * Session identification from authenticateService, passed with every request.
     */
    private IdentificationVO id = null;
    private MultipleFileUploadService mfu_service = null;

    /**
     * Throws ConnectionManagerException for a malformed URL, a failed service lookup or a
     * RemoteException during authentication.
     */
    public ServerConnectionObject(ServerDefinition server_definition, String username, String password) throws ConnectionManagerException {
        serverDefinition = server_definition;
        this.username = username;
        this.password = password;
        MultipleFileUploadServiceLocator uploadservice_locator = new MultipleFileUploadServiceLocator();
        try {
            mfu_service = uploadservice_locator.getMultipleFileUpload(new URL(server_definition.getUrl()));
        } catch (MalformedURLException e) {
            // URL and service lookup errors are reported as ConnectionManagerException.
            throw new ConnectionManagerException(e.getMessage());
        } catch (ServiceException e) {
            throw new ConnectionManagerException(e.getMessage());
        }
        try {
            id = mfu_service.authenticateService(username, password);
        } catch (RemoteException e1) {
            throw new ConnectionManagerException(e1.getMessage());
        }
    }

    /**
     * Only replaces the stored value; the session id obtained in the constructor stays in use.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public NodeDTO[] getChildren(NodeDTO parent) throws ConnectionManagerException {
        // Returns null instead of throwing when either the service or the session id is null.
        if (mfu_service != null && id != null) {
            try {
                return mfu_service.getNodeChildren(parent, id);
            } catch (MultipleFileUploadServiceException e) {
                throw new ConnectionManagerException(e.getMessage());
            } catch (RemoteException e) {
                throw new ConnectionManagerException(e.getMessage());
            }
        }
        return null;
    }

    public NodeDTO[] getInitialTreeStructureFromServer() throws ConnectionManagerException {
        if (mfu_service != null && id != null) {
            NodeDTO[] initial_tree;
            try {
                initial_tree = mfu_service.getInitialTreeStructure(id);
                // Unlike getChildren, a null answer here is treated as an error.
                if (initial_tree == null) {
                    throw new ConnectionManagerException("Error while getting the remote initial treestructure");
                }
                return initial_tree;
            } catch (MultipleFileUploadServiceException e) {
                throw new ConnectionManagerException(e.getMessage());
            } catch (RemoteException e) {
                throw new ConnectionManagerException(e.getMessage());
            }
        }
        return null;
    }

    public NodeDTO uploadFile(NodeDTO parent, String displayname, String description, File uploadfile) throws ConnectionManagerException {
        try {
            if (displayname == null) {
                // Defaults to the file's name without its path, e.g. "/tmp/a.txt" gives "a.txt".
                displayname = uploadfile.getName();
            }
            NodeDTO new_node = mfu_service.uploadFile(parent, new DataHandler(new FileDataSource(uploadfile)), displayname,
                                                      description, id);
            if (new_node == null) {
                throw new ConnectionManagerException("uploadFile returned null instead of the uploaded node");
            }
            // The new node takes its parent's server id, as ConnectionManager does for listed
            // children.
            new_node.setServerid(parent.getServerid());
            clearAttachements();
            return new_node;
        } catch (MultipleFileUploadServiceException e) {
            throw new ConnectionManagerException(e.getMessage());
        } catch (RemoteException e) {
            throw new ConnectionManagerException(e.getMessage());
        }
    }

    /**
     * Returns true on success; every failure is thrown instead.
     */
    public boolean downloadFile(NodeDTO source, File destinationfile) throws ConnectionManagerException {
        DataHandler transfered_datahandler;
        try {
            transfered_datahandler = mfu_service.downloadFile(source, id);
            if (transfered_datahandler == null) {
                throw new ConnectionManagerException("downloadFile returned null instead of A VALID DATAHANDLER");
            }
            try {
                // Copying comes first; deleting the disk cache file below any earlier would remove
                // the data still being read.
                copyDataHandlerIntoFile(transfered_datahandler, destinationfile);
                clearAttachements();

                // Enforce the deletion of the tempfile the attachment was cached in
                DataSource datasource = transfered_datahandler.getDataSource();
                // Only Axis's ManagedMemoryDataSource exposes a disk cache file; any other data
                // source is left untouched.
                if (datasource instanceof ManagedMemoryDataSource) {
                    ManagedMemoryDataSource mds = (ManagedMemoryDataSource) datasource;
                    // A null cache file means there is nothing on disk to delete.
                    if (mds.getDiskCacheFile() != null) {
                        mds.getDiskCacheFile().delete();
                    }
                    mds = null;
                    transfered_datahandler = null;
                }

                return true;
            } catch (IOException e) {
                throw new ConnectionManagerException(e.getMessage());
            }
        } catch (MultipleFileUploadServiceException e) {
            throw new ConnectionManagerException(e.getMessage());
        } catch (RemoteException e) {
            throw new ConnectionManagerException(e.getMessage());
        }
    }

    public NodeDTO createNewFileContainerNode(NodeDTO parent, NodeDTO new_node) throws ConnectionManagerException {
        NodeDTO retval;
        try {
            retval = mfu_service.createNewFileContainerNode(parent, new_node, id);
            // A null result from the service is reported as an error instead of being returned.
            if (retval == null) {
                throw new ConnectionManagerException("createNewFileContainerNode returned null instead of the created node");
            }
            retval.setServerid(parent.getServerid());
            clearAttachements();
            return retval;
        } catch (MultipleFileUploadServiceException e) {
            throw new ConnectionManagerException(e.getMessage());
        } catch (RemoteException e) {
            throw new ConnectionManagerException(e.getMessage());
        }
    }

    public boolean deleteNodeAndAllSubNodes(NodeDTO node_todelete) throws ConnectionManagerException {
        try {
            // The session id comes first here, unlike the other service calls; the server's
            // boolean is returned unchanged.
            return mfu_service.deleteNodeAndAllSubNodes(id, node_todelete);
        } catch (MultipleFileUploadServiceException e) {
            throw new ConnectionManagerException(e.getMessage());
        } catch (RemoteException e) {
            throw new ConnectionManagerException(e.getMessage());
        }
    }

    /**
     * Needs mfu_service to be a MultipleFileUploadSoapBindingStub; any other implementation makes
     * this cast throw ClassCastException.
     */
    private void clearAttachements() {
        ((MultipleFileUploadSoapBindingStub) this.mfu_service).clearAttachments(); // "cast" to ...Stub required, otherwise clearattachements is not available
    }

    /**
     * Streams the handler's data into the file in 1024-byte chunks; for 2500 bytes the writes are
     * 1024, 1024 and 452. The output stream is flushed and closed after the input stream is
     * closed.
     */
    private void copyDataHandlerIntoFile(DataHandler source_datahandler, File destination_file) throws IOException {
        BufferedInputStream input_stream = new BufferedInputStream(source_datahandler.getInputStream());
        BufferedOutputStream output_stream = new BufferedOutputStream(new FileOutputStream(destination_file));
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop.
        while ((len = input_stream.read(buffer)) > 0) {
            output_stream.write(buffer, 0, len);
        }
        input_stream.close();
        output_stream.flush();

        // Close it all
        output_stream.close();

        // Just some measures to mark the object for Garbage Collection
        input_stream = null;
        output_stream = null;
    }

    /**
     * @return Returns the serverDefinition.
     */
    public ServerDefinition getServerDefinition() {
        return serverDefinition;
    }

    /**
     * @param serverDefinition
     *            The serverDefinition to set.
     */
    public void setServerDefinition(ServerDefinition serverDefinition) {
        this.serverDefinition = serverDefinition;
    }
}
