package at.ixdavan.genome.mfu.transfer.soap;

import at.ixdavan.genome.mfu.exception.MultipleFileUploadServiceException;
import at.ixdavan.genome.usermanagement.utils.IdentificationVO;

import java.rmi.RemoteException;

import javax.activation.DataHandler;

/**
 * The Multiple File Upload SOAP service: log in, browse the remote store, upload, download,
 * create and delete nodes. Every call after the login carries the identification it returned.
 */
public interface MultipleFileUploadService extends java.rmi.Remote
{
	/**
	 * Returns the identification that every other operation takes; this is the only call that
	 * declares no service fault.
	 */
	public IdentificationVO authenticateService(String username, String password) throws RemoteException;

	public NodeDTO[] getInitialTreeStructure(IdentificationVO id) throws RemoteException, MultipleFileUploadServiceException;

	public NodeDTO[] getNodeChildren(NodeDTO parent, IdentificationVO id) throws RemoteException, MultipleFileUploadServiceException;

	/**
	 * The file travels as a DataHandler attachment; the returned node is the one created for it.
	 */
	public NodeDTO uploadFile(NodeDTO parent, DataHandler file, String displayname, String description, IdentificationVO id)
			throws RemoteException, MultipleFileUploadServiceException;

	public DataHandler downloadFile(NodeDTO source, IdentificationVO id) throws RemoteException, MultipleFileUploadServiceException;

	public NodeDTO createNewFileContainerNode(NodeDTO parent, NodeDTO newNode, IdentificationVO id) throws RemoteException,
			MultipleFileUploadServiceException;

	/**
	 * Here the identification comes first; the node is deleted together with all nodes below it.
	 */
	public boolean deleteNodeAndAllSubNodes(IdentificationVO id, NodeDTO node) throws RemoteException, MultipleFileUploadServiceException;
}
