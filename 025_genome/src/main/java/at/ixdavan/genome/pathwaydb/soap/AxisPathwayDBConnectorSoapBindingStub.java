/*
 * Each public operation builds a fresh Call through createCall, declares its parameters in the
 * same order as its argument array, and hands both to invoke, which sends the request and turns
 * service faults into AxisServiceSOAPException. createCall copies the stub's inherited cached
 * settings onto the call and registers bean mappings for every value object class, naming each XML
 * type through voType. The static block registers a field mapping for QueryLinkSOAPVO in Axis's
 * global type description registry when the class is initialised, which comes before any call is
 * built. VODeserializerFactory reads that description as it deserializes. Calls share nothing but
 * the stub's cached settings and these static registrations.
 */
package at.ixdavan.genome.pathwaydb.soap;

import at.ixdavan.genome.pathwaydb.soap.exceptions.AxisServiceSOAPException;
import at.ixdavan.genome.pathwaydb.soap.vo.AccessionnumberNcbiSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.AuthenticationSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ConnectionSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.DetailInfoSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ElementSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ElementdetailSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ExtendedPathwaySOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.GlobalsectionSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.LocusLinkSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.OrganismSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.QueryDetailsSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.QueryLinkSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ReferencesSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.SectionSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.SubsectionSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.TextSOAPVO;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.message.SOAPHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Client stub of the Axis service AxisPathwayDBConnector (SEI PathwayDBConnectionService): each
 * operation is sent as an RPC/encoded call to the endpoint given to the constructor. The SOAP
 * value objects travel as beans in the namespace of their package; a fault sent by the service
 * comes back as AxisServiceSOAPException with the service's fault reason. The service sends its
 * own value objects under these names (the session bean PathwayDBConnectionService deployed in
 * Axis): their element names are the bean properties of the service's classes, whose properties
 * the SOAP value objects mirror; elements of properties that only the service's classes have are
 * passed over.
 */
public class AxisPathwayDBConnectorSoapBindingStub extends org.apache.axis.client.Stub implements PathwayDBConnectionService {

    /** Namespace of the operations: the service's own address, as in the locator's service name. */
    static final String SERVICE_NAMESPACE = "http://localhost:8080/axis/services/AxisPathwayDBConnector";

    /** Namespace of the value objects: their Java package, reversed. */
    static final String VO_NAMESPACE = "http://vo.soap.pathwaydb.genome.ixdavan.at";

    /**
     * The value object classes, seventeen in all. Every createCall registers a bean serializer and
     * a VODeserializerFactory for each one, so a class must be listed here to travel with its bean
     * mapping.
     */
    private static final Class[] VO_CLASSES = {
        AccessionnumberNcbiSOAPVO.class, AuthenticationSOAPVO.class, ConnectionSOAPVO.class,
        DetailInfoSOAPVO.class, ElementSOAPVO.class, ElementdetailSOAPVO.class,
        ExtendedPathwaySOAPVO.class, GlobalsectionSOAPVO.class, LocusLinkSOAPVO.class,
        OrganismSOAPVO.class, PathwaySOAPVO.class, QueryDetailsSOAPVO.class, QueryLinkSOAPVO.class,
        ReferencesSOAPVO.class, SectionSOAPVO.class, SubsectionSOAPVO.class, TextSOAPVO.class };

    /**
     * XML Schema types of the scalar parameters and returns. Primitive long and boolean arguments
     * are boxed before invoke so they can travel under these types.
     */
    private static final QName XSD_LONG = new QName("http://www.w3.org/2001/XMLSchema", "long");
    private static final QName XSD_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");
    private static final QName XSD_BOOLEAN = new QName("http://www.w3.org/2001/XMLSchema", "boolean");
    /**
     * SOAP encoding array type, used for both the Object[] and the String[] parameters and return
     * values.
     */
    private static final QName SOAP_ARRAY = new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");
    /**
     * Apache XML-SOAP map type; the two ranking operations return their results under it as a
     * HashMap.
     */
    private static final QName SOAP_MAP = new QName("http://xml.apache.org/xml-soap", "Map");

    static {
        // QueryLinkVO's property protein3dNcbi, which the SOAP value object spells protein3DNcbi
        TypeDesc queryLink = new TypeDesc(QueryLinkSOAPVO.class);
        // Maps the Java field protein3DNcbi to the element protein3dNcbi, typed xsd:string and
        // nillable. Without it, the bean factories would look for an element named after the
        // property's own spelling.
        ElementDesc protein3d = new ElementDesc();
        protein3d.setFieldName("protein3DNcbi");
        protein3d.setXmlName(new QName("", "protein3dNcbi"));
        protein3d.setXmlType(XSD_STRING);
        protein3d.setNillable(true);
        queryLink.addFieldDesc(protein3d);
        // The registration is static and keyed by class, so every bean factory that createCall
        // later builds for QueryLinkSOAPVO sees this description.
        TypeDesc.registerTypeDescForClass(QueryLinkSOAPVO.class, queryLink);
    }

    /** Bean deserializer that passes over the elements of properties the SOAP value object lacks. */
    static class VODeserializerFactory extends BeanDeserializerFactory {
        /**
         * The inherited factory fills javaType, xmlType, typeDesc and propertyMap, which the
         * deserializer below uses.
         */
        VODeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Replaces the general-purpose deserializer with a BeanDeserializer that filters child
         * elements; mechanismType is not consulted.
         */
        protected Deserializer getGeneralPurpose(String mechanismType) {
            return new BeanDeserializer(javaType, xmlType, typeDesc, propertyMap) {
                public SOAPHandler onStartChild(String namespace, String localName, String prefix,
                        Attributes attributes, DeserializationContext context) throws SAXException {
                    // A child goes to the inherited handler if its local name is a bean property,
                    // or if the type description maps it to a field while ignoring its namespace.
                    // For example, protein3dNcbi is not spelled like the property protein3DNcbi,
                    // but it passes the second test.
                    if (!propertyMap.containsKey(localName) && (typeDesc == null
                            || typeDesc.getFieldNameForElement(new QName(namespace, localName), true) == null)) {
                        // A bare SOAPHandler takes the element without setting any property on the
                        // bean.
                        return new SOAPHandler();
                    }
                    return super.onStartChild(namespace, localName, prefix, attributes, context);
                }
            };
        }
    }

    /**
     * Nothing is contacted here; the endpoint is only stored for createCall to use on each
     * operation.
     */
    public AxisPathwayDBConnectorSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // A null service is replaced by a new Axis client Service, so createCall has a service to
        // create calls from.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // If the endpoint is null, createCall skips setting a target address.
        super.cachedEndpoint = endpointURL;
    }

    static QName voType(Class voClass) {
        String name = voClass.getName();
        // Keeps only the simple class name. For example,
        // at.ixdavan.genome.pathwaydb.soap.vo.TextSOAPVO has its last dot just before TextSOAPVO,
        // so the type becomes TextSOAPVO in VO_NAMESPACE. A name without a dot gives index -1,
        // plus 1 is 0, and the whole name is kept.
        return new QName(VO_NAMESPACE, name.substring(name.lastIndexOf('.') + 1));
    }

    /**
     * A call to the endpoint with this stub's settings (timeout, port, user) and the bean mappings
     * of all value objects.
     */
    private Call createCall(String operation, QName returnType, Class returnClass) throws RemoteException {
        try {
            // A new Call per operation, so parameters and return types declared for one operation
            // do not carry over into the next.
            Call call = (Call) super.service.createCall();
            // Each cached setting is copied only when it is set; otherwise the Call keeps its own
            // default.
            if (super.cachedEndpoint != null) {
                call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                call.setPortName(super.cachedPortName);
            }
            if (super.cachedUsername != null) {
                call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                call.setPassword(super.cachedPassword);
            }
            // Every call gets the mappings of all value object classes, not just those in its own
            // signature, which also covers value objects nested inside arrays or inside other
            // value objects.
            for (int i = 0; i < VO_CLASSES.length; i++) {
                QName qname = voType(VO_CLASSES[i]);
                call.registerTypeMapping(VO_CLASSES[i], qname,
                        new BeanSerializerFactory(VO_CLASSES[i], qname),
                        new VODeserializerFactory(VO_CLASSES[i], qname));
            }
            // The operation element is qualified by SERVICE_NAMESPACE. Both downloadPathway
            // overloads send the same operation name here.
            call.setOperationName(new QName(SERVICE_NAMESPACE, operation));
            // The XML type and the Java class must agree, as in SOAP_ARRAY with Object[] or
            // XSD_BOOLEAN with boolean.
            call.setReturnType(returnType, returnClass);
            return call;
        } catch (javax.xml.rpc.ServiceException e) {
            // A failure to create the Call is wrapped in an AxisFault, which is a RemoteException,
            // and keeps the cause.
            throw new AxisFault("Failure trying to get the Call object", e);
        }
    }

    /**
     * Sends the call; a SOAP fault of the service becomes AxisServiceSOAPException with its fault
     * reason.
     */
    private Object invoke(Call call, Object[] args) throws RemoteException, AxisServiceSOAPException {
        // Copies any headers and attachments set on the stub into the call before it is sent.
        setRequestHeaders(call);
        setAttachments(call);
        try {
            Object resp = call.invoke(args);
            // A RemoteException returned as the response is thrown. If it is an AxisFault, the
            // catch below maps it just like a fault from the wire.
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }
            // Response attachments are read back into the stub only after a successful call.
            extractAttachments(call);
            return resp;
        } catch (AxisServiceSOAPException e) {
            // Passed on unchanged so that the AxisFault branch does not rewrap it.
            throw e;
        } catch (AxisFault fault) {
            // Transport failures, whose detail is an IOException, and faults with no reason stay
            // AxisFaults, so callers can tell them apart from errors reported by the service.
            if (fault.detail instanceof java.io.IOException || fault.getFaultReason() == null) {
                throw fault;
            }
            // Only the reason string survives; the fault code and detail are dropped.
            throw new AxisServiceSOAPException(fault.getFaultReason());
        }
    }

    /**
     * A null response fails with NullPointerException, and a non-Boolean one with
     * ClassCastException.
     */
    private static boolean toBoolean(Object resp) {
        return ((Boolean) resp).booleanValue();
    }

    /**
     * The argument array must follow the order of the addParameter calls; the key is boxed as a
     * Long to match xsd:long.
     */
    public ExtendedPathwaySOAPVO downloadPathway(long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("downloadPathway", voType(ExtendedPathwaySOAPVO.class), ExtendedPathwaySOAPVO.class);
        call.addParameter("pathwayPk", XSD_LONG, long.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return (ExtendedPathwaySOAPVO) invoke(call, new Object[] {new Long(pathwayPk), auth});
    }

    /**
     * On the wire this differs from the key-based overload only in its first parameter's element
     * name and its xsd:string type.
     */
    public ExtendedPathwaySOAPVO downloadPathway(String pathwayName, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("downloadPathway", voType(ExtendedPathwaySOAPVO.class), ExtendedPathwaySOAPVO.class);
        call.addParameter("pathwayName", XSD_STRING, String.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return (ExtendedPathwaySOAPVO) invoke(call, new Object[] {pathwayName, auth});
    }

    /**
     * The result is a SOAP-encoded array whose element types come from the response, so callers
     * cast the elements themselves.
     */
    public Object[] findAllOrganismsLight(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("findAllOrganismsLight", SOAP_ARRAY, Object[].class);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return (Object[]) invoke(call, new Object[] {auth});
    }

    public Object[] findAllSections(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("findAllSections", SOAP_ARRAY, Object[].class);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return (Object[]) invoke(call, new Object[] {auth});
    }

    /**
     * The ranking comes back as a HashMap under the Apache map type; this stub does not fix its
     * key or value types.
     */
    public HashMap findRankingForAllUniqAccNrsForAllPathways(long organismPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("findRankingForAllUniqAccNrsForAllPathways", SOAP_MAP, HashMap.class);
        call.addParameter("organismPk", XSD_LONG, long.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return (HashMap) invoke(call, new Object[] {new Long(organismPk), auth});
    }

    /**
     * Both accession number arrays travel as SOAP-encoded arrays, and the four arguments follow
     * the order of the four addParameter calls.
     */
    public HashMap findRankingForUniqMappedAccNrsForAllPathways(String[] uniqueAccNrs, String[] mappedAccNrs, long organismPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("findRankingForUniqMappedAccNrsForAllPathways", SOAP_MAP, HashMap.class);
        call.addParameter("uniqueAccNrs", SOAP_ARRAY, String[].class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("mappedAccNrs", SOAP_ARRAY, String[].class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("organismPk", XSD_LONG, long.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return (HashMap) invoke(call, new Object[] {uniqueAccNrs, mappedAccNrs, new Long(organismPk), auth});
    }

    /**
     * Unlike the other array results, this one is declared as String[], so the cast relies on the
     * returned array being of that class.
     */
    public String[] findUniquePathwayNamesForSubSection(long subSectionPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("findUniquePathwayNamesForSubSection", SOAP_ARRAY, String[].class);
        call.addParameter("subSectionPk", XSD_LONG, long.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return (String[]) invoke(call, new Object[] {new Long(subSectionPk), auth});
    }

    public Object[] findWholePathwayLiterature(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("findWholePathwayLiterature", SOAP_ARRAY, Object[].class);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return (Object[]) invoke(call, new Object[] {auth});
    }

    public Object[] getQueryInformation(String searchText, long sectionPk, String matchType, boolean onlyNested, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("getQueryInformation", SOAP_ARRAY, Object[].class);
        call.addParameter("searchText", XSD_STRING, String.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("sectionPk", XSD_LONG, long.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("matchType", XSD_STRING, String.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("onlyNested", XSD_BOOLEAN, boolean.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        // sectionPk is boxed as a Long and onlyNested with Boolean.valueOf; matchType is sent as a
        // plain string that is not checked here.
        return (Object[]) invoke(call, new Object[] {searchText, new Long(sectionPk), matchType, Boolean.valueOf(onlyNested), auth});
    }

    /**
     * The only operation without an auth argument. Its result is the AuthenticationSOAPVO that
     * every other operation takes.
     */
    public AuthenticationSOAPVO loginUser(String login, String password, String clientInfo) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("loginUser", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class);
        call.addParameter("login", XSD_STRING, String.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("password", XSD_STRING, String.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("clientInfo", XSD_STRING, String.class, javax.xml.rpc.ParameterMode.IN);
        return (AuthenticationSOAPVO) invoke(call, new Object[] {login, password, clientInfo});
    }

    /**
     * Boolean results go through toBoolean, so the declared XSD_BOOLEAN return must arrive as a
     * Boolean.
     */
    public boolean logoutFromPathwayDB(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("logoutFromPathwayDB", XSD_BOOLEAN, boolean.class);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return toBoolean(invoke(call, new Object[] {auth}));
    }

    public boolean removePathway(long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("removePathway", XSD_BOOLEAN, boolean.class);
        call.addParameter("pathwayPk", XSD_LONG, long.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return toBoolean(invoke(call, new Object[] {new Long(pathwayPk), auth}));
    }

    public boolean sharePathway(long pathwayPk, boolean isShared, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("sharePathway", XSD_BOOLEAN, boolean.class);
        call.addParameter("pathwayPk", XSD_LONG, long.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("isShared", XSD_BOOLEAN, boolean.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return toBoolean(invoke(call, new Object[] {new Long(pathwayPk), Boolean.valueOf(isShared), auth}));
    }

    /**
     * Sends the whole pathway value object together with a separate pathwayPk, in that argument
     * order.
     */
    public boolean updatePathway(ExtendedPathwaySOAPVO updatePathway, long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("updatePathway", XSD_BOOLEAN, boolean.class);
        call.addParameter("updatePathway", voType(ExtendedPathwaySOAPVO.class), ExtendedPathwaySOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("pathwayPk", XSD_LONG, long.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return toBoolean(invoke(call, new Object[] {updatePathway, new Long(pathwayPk), auth}));
    }

    /**
     * Unlike updatePathway, no key is sent; only the pathway value object and auth.
     */
    public boolean uploadPathway(ExtendedPathwaySOAPVO pathway, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        Call call = createCall("uploadPathway", XSD_BOOLEAN, boolean.class);
        call.addParameter("pathway", voType(ExtendedPathwaySOAPVO.class), ExtendedPathwaySOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("auth", voType(AuthenticationSOAPVO.class), AuthenticationSOAPVO.class, javax.xml.rpc.ParameterMode.IN);
        return toBoolean(invoke(call, new Object[] {pathway, auth}));
    }
}
