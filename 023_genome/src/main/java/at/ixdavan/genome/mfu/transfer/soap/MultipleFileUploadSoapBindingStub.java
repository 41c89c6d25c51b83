/*
 * SOAP client for the Multiple File Upload service built on Apache Axis. Each public operation
 * asks createCall for a fresh Call carrying the endpoint, session and timeout settings, the SOAP
 * encoding and the type mappings, declares its parameters and return type, then passes the
 * arguments through invoke and converts the result to the declared Java type. invoke turns a
 * service fault carried in an AxisFault detail back into MultipleFileUploadServiceException; other
 * faults pass through as RemoteException.
 */
package at.ixdavan.genome.mfu.transfer.soap;

import at.ixdavan.genome.mfu.exception.MultipleFileUploadServiceException;
import at.ixdavan.genome.usermanagement.utils.IdentificationVO;

import java.net.URL;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory;
import org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * The SOAP client of the Multiple File Upload service (RPC/encoded, files as attachments).
 */
public class MultipleFileUploadSoapBindingStub extends org.apache.axis.client.Stub implements MultipleFileUploadService
{
	/**
	 * Namespace shared by every operation name and by the NodeDTO, node array and IdentificationVO
	 * type names; it must match the server's for calls and types to resolve.
	 */
	private static final String NS = "http://soap.transfer.mfu.genome.ixdavan.at";
	private static final QName NODE_DTO = new QName(NS, "NodeDTO");
	private static final QName NODE_DTO_ARRAY = new QName(NS, "ArrayOfNodeDTO");
	private static final QName IDENTIFICATION_VO = new QName(NS, "IdentificationVO");
	private static final QName DATA_HANDLER = new QName("http://xml.apache.org/xml-soap", "DataHandler");

	/**
	 * A null service gets a fresh Axis Service; the endpoint is only stored here and read again by
	 * each createCall, so nothing contacts the server until an operation is called.
	 */
	public MultipleFileUploadSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
	{
		super.service = service != null ? service : new org.apache.axis.client.Service();
		((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * A new Call is built per operation, so a timeout, session setting, headers or attachments set
	 * on the stub before a call apply to that call.
	 */
	private Call createCall(String operation) throws RemoteException
	{
		try
		{
			Call call = (Call) super.service.createCall();
			if (super.maintainSessionSet)
				call.setMaintainSession(super.maintainSession);
			call.setTargetEndpointAddress(super.cachedEndpoint);
			if (super.cachedTimeout != null)
				call.setTimeout(super.cachedTimeout);
			call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
			call.setOperationName(new QName(NS, operation));
			// Beans travel by their properties, NodeDTO arrays under the array type, and
			// DataHandler as a SOAP attachment; without these registrations Axis could not
			// serialize the arguments or deserialize the replies.
			call.registerTypeMapping(NodeDTO.class, NODE_DTO, BeanSerializerFactory.class, BeanDeserializerFactory.class);
			call.registerTypeMapping(IdentificationVO.class, IDENTIFICATION_VO, BeanSerializerFactory.class, BeanDeserializerFactory.class);
			call.registerTypeMapping(NodeDTO[].class, NODE_DTO_ARRAY, ArraySerializerFactory.class, ArrayDeserializerFactory.class);
			call.registerTypeMapping(DataHandler.class, DATA_HANDLER, JAFDataHandlerSerializerFactory.class, JAFDataHandlerDeserializerFactory.class);
			setRequestHeaders(call);
			setAttachments(call);
			return call;
		}
		catch (javax.xml.rpc.ServiceException e)
		{
			// A ServiceException from createCall is rethrown as AxisFault, which is a
			// RemoteException and so fits the methods' throws clauses.
			throw new AxisFault("Failure trying to get the Call object", e);
		}
	}

	/**
	 * Sends the call; a service fault comes back as MultipleFileUploadServiceException.
	 */
	private Object invoke(Call call, Object[] arguments) throws RemoteException
	{
		try
		{
			Object result = call.invoke(arguments);
			// Reply attachments are pulled onto the stub so they can be read after the call.
			extractAttachments(call);
			return result;
		}
		catch (AxisFault fault)
		{
			// Because MultipleFileUploadServiceException is itself an AxisFault and thus a
			// RemoteException, the public methods can rethrow it while declaring only
			// RemoteException.
			if (fault.detail instanceof MultipleFileUploadServiceException)
				throw (MultipleFileUploadServiceException) fault.detail;
			throw fault;
		}
	}

	public IdentificationVO authenticateService(String username, String password) throws RemoteException
	{
		Call call = createCall("authenticateService");
		// Parameters are declared in the same order as the argument array passed to invoke; the
		// two must stay aligned in every operation.
		call.addParameter("username", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("password", XMLType.XSD_STRING, ParameterMode.IN);
		call.setReturnType(IDENTIFICATION_VO, IdentificationVO.class);
		return (IdentificationVO) JavaUtils.convert(invoke(call, new Object[] {username, password}), IdentificationVO.class);
	}

	public NodeDTO[] getInitialTreeStructure(IdentificationVO id) throws RemoteException
	{
		Call call = createCall("getInitialTreeStructure");
		call.addParameter("id", IDENTIFICATION_VO, ParameterMode.IN);
		call.setReturnType(NODE_DTO_ARRAY, NodeDTO[].class);
		return (NodeDTO[]) JavaUtils.convert(invoke(call, new Object[] {id}), NodeDTO[].class);
	}

	public NodeDTO[] getNodeChildren(NodeDTO parent, IdentificationVO id) throws RemoteException
	{
		Call call = createCall("getNodeChildren");
		call.addParameter("parent", NODE_DTO, ParameterMode.IN);
		call.addParameter("id", IDENTIFICATION_VO, ParameterMode.IN);
		call.setReturnType(NODE_DTO_ARRAY, NodeDTO[].class);
		return (NodeDTO[]) JavaUtils.convert(invoke(call, new Object[] {parent, id}), NodeDTO[].class);
	}

	public NodeDTO uploadFile(NodeDTO parent, DataHandler file, String displayname, String description, IdentificationVO id) throws RemoteException
	{
		Call call = createCall("uploadFile");
		call.addParameter("parent", NODE_DTO, ParameterMode.IN);
		// The file goes as a DataHandler attachment, with displayname and description sent as
		// separate strings.
		call.addParameter("file", DATA_HANDLER, ParameterMode.IN);
		call.addParameter("displayname", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("description", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("id", IDENTIFICATION_VO, ParameterMode.IN);
		call.setReturnType(NODE_DTO, NodeDTO.class);
		return (NodeDTO) JavaUtils.convert(invoke(call, new Object[] {parent, file, displayname, description, id}), NodeDTO.class);
	}

	public DataHandler downloadFile(NodeDTO source, IdentificationVO id) throws RemoteException
	{
		Call call = createCall("downloadFile");
		call.addParameter("source", NODE_DTO, ParameterMode.IN);
		call.addParameter("id", IDENTIFICATION_VO, ParameterMode.IN);
		call.setReturnType(DATA_HANDLER, DataHandler.class);
		return (DataHandler) JavaUtils.convert(invoke(call, new Object[] {source, id}), DataHandler.class);
	}

	public NodeDTO createNewFileContainerNode(NodeDTO parent, NodeDTO newNode, IdentificationVO id) throws RemoteException
	{
		Call call = createCall("createNewFileContainerNode");
		call.addParameter("parent", NODE_DTO, ParameterMode.IN);
		call.addParameter("newNode", NODE_DTO, ParameterMode.IN);
		call.addParameter("id", IDENTIFICATION_VO, ParameterMode.IN);
		call.setReturnType(NODE_DTO, NodeDTO.class);
		return (NodeDTO) JavaUtils.convert(invoke(call, new Object[] {parent, newNode, id}), NodeDTO.class);
	}

	public boolean deleteNodeAndAllSubNodes(IdentificationVO id, NodeDTO node) throws RemoteException
	{
		Call call = createCall("deleteNodeAndAllSubNodes");
		// This operation takes the identification first and the node second, the reverse of the
		// others, so the argument array follows that order.
		call.addParameter("id", IDENTIFICATION_VO, ParameterMode.IN);
		call.addParameter("node", NODE_DTO, ParameterMode.IN);
		call.setReturnType(XMLType.XSD_BOOLEAN, boolean.class);
		return ((Boolean) JavaUtils.convert(invoke(call, new Object[] {id, node}), Boolean.class)).booleanValue();
	}
}
