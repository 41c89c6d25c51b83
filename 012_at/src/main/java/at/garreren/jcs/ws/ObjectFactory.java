package at.garreren.jcs.ws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the at.garreren.jcs.ws package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _AuthenticateService_QNAME = new QName("http://garreren.at/JClusterService", "authenticateService");
    private final static QName _GetJobResultByNameResponse_QNAME = new QName("http://garreren.at/JClusterService", "getJobResultByNameResponse");
    private final static QName _IsDoneResponse_QNAME = new QName("http://garreren.at/JClusterService", "isDoneResponse");
    private final static QName _GetMultipleJobStatus_QNAME = new QName("http://garreren.at/JClusterService", "getMultipleJobStatus");
    private final static QName _Delete_QNAME = new QName("http://garreren.at/JClusterService", "delete");
    /**
     * Fault element local names start with an uppercase letter, unlike the operation elements.
     * QName comparison is case-sensitive, so this spelling must be kept as it is.
     */
    private final static QName _JClusterServiceException_QNAME = new QName("http://garreren.at/JClusterService", "JClusterServiceException");
    private final static QName _GetJobStatus_QNAME = new QName("http://garreren.at/JClusterService", "getJobStatus");
    private final static QName _SubmitResponse_QNAME = new QName("http://garreren.at/JClusterService", "submitResponse");
    private final static QName _GetJobStdOutputResponse_QNAME = new QName("http://garreren.at/JClusterService", "getJobStdOutputResponse");
    private final static QName _GetAllJobIdsFromUserResponse_QNAME = new QName("http://garreren.at/JClusterService", "getAllJobIdsFromUserResponse");
    private final static QName _GetJob_QNAME = new QName("http://garreren.at/JClusterService", "getJob");
    private final static QName _GetMultipleJobStatusResponse_QNAME = new QName("http://garreren.at/JClusterService", "getMultipleJobStatusResponse");
    private final static QName _TestAvailability_QNAME = new QName("http://garreren.at/JClusterService", "testAvailability");
    private final static QName _GetJobResultByName_QNAME = new QName("http://garreren.at/JClusterService", "getJobResultByName");
    private final static QName _GetJobExitCodeResponse_QNAME = new QName("http://garreren.at/JClusterService", "getJobExitCodeResponse");
    private final static QName _AuthenticateServiceResponse_QNAME = new QName("http://garreren.at/JClusterService", "authenticateServiceResponse");
    private final static QName _GetJobStdOutput_QNAME = new QName("http://garreren.at/JClusterService", "getJobStdOutput");
    private final static QName _GetAllJobIdsFromUser_QNAME = new QName("http://garreren.at/JClusterService", "getAllJobIdsFromUser");
    private final static QName _IsQueuedResponse_QNAME = new QName("http://garreren.at/JClusterService", "isQueuedResponse");
    private final static QName _GetJobStdErrorResponse_QNAME = new QName("http://garreren.at/JClusterService", "getJobStdErrorResponse");
    private final static QName _GetJobStdError_QNAME = new QName("http://garreren.at/JClusterService", "getJobStdError");
    private final static QName _DeleteMultipleJobsResponse_QNAME = new QName("http://garreren.at/JClusterService", "deleteMultipleJobsResponse");
    private final static QName _GetJobResponse_QNAME = new QName("http://garreren.at/JClusterService", "getJobResponse");
    private final static QName _IsDone_QNAME = new QName("http://garreren.at/JClusterService", "isDone");
    private final static QName _DeleteResponse_QNAME = new QName("http://garreren.at/JClusterService", "deleteResponse");
    private final static QName _DeleteMultipleJobs_QNAME = new QName("http://garreren.at/JClusterService", "deleteMultipleJobs");
    private final static QName _DeleteAllJobsFromUser_QNAME = new QName("http://garreren.at/JClusterService", "deleteAllJobsFromUser");
    private final static QName _GetJobExitCode_QNAME = new QName("http://garreren.at/JClusterService", "getJobExitCode");
    private final static QName _GetAllClusterServiceDefinitions_QNAME = new QName("http://garreren.at/JClusterService", "getAllClusterServiceDefinitions");
    private final static QName _GetJobStatusResponse_QNAME = new QName("http://garreren.at/JClusterService", "getJobStatusResponse");
    private final static QName _GetJobInputByName_QNAME = new QName("http://garreren.at/JClusterService", "getJobInputByName");
    private final static QName _GetAllClusterServiceDefinitionsResponse_QNAME = new QName("http://garreren.at/JClusterService", "getAllClusterServiceDefinitionsResponse");
    private final static QName _IsQueued_QNAME = new QName("http://garreren.at/JClusterService", "isQueued");
    private final static QName _IsRunning_QNAME = new QName("http://garreren.at/JClusterService", "isRunning");
    private final static QName _Submit_QNAME = new QName("http://garreren.at/JClusterService", "submit");
    private final static QName _DeleteAllJobsFromUserResponse_QNAME = new QName("http://garreren.at/JClusterService", "deleteAllJobsFromUserResponse");
    /**
     * This is the second fault element. It follows the same uppercase naming and matching rules as
     * JClusterServiceException above.
     */
    private final static QName _JClusterEmptyFileException_QNAME = new QName("http://garreren.at/JClusterService", "JClusterEmptyFileException");
    private final static QName _TestAvailabilityResponse_QNAME = new QName("http://garreren.at/JClusterService", "testAvailabilityResponse");
    private final static QName _IsRunningResponse_QNAME = new QName("http://garreren.at/JClusterService", "isRunningResponse");
    private final static QName _GetJobInputByNameResponse_QNAME = new QName("http://garreren.at/JClusterService", "getJobInputByNameResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: at.garreren.jcs.ws
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetAllJobIdsFromUser }
     * 
     */
    public GetAllJobIdsFromUser createGetAllJobIdsFromUser() {
        // Each no-arg factory returns a new, empty instance on every call, with nothing cached or
        // shared. Callers fill in the fields before the object is sent.
        return new GetAllJobIdsFromUser();
    }

    /**
     * Create an instance of {@link IsDoneResponse }
     * 
     */
    public IsDoneResponse createIsDoneResponse() {
        return new IsDoneResponse();
    }

    /**
     * Create an instance of {@link IsDone }
     * 
     */
    public IsDone createIsDone() {
        return new IsDone();
    }

    /**
     * Create an instance of {@link GetJobStdError }
     * 
     */
    public GetJobStdError createGetJobStdError() {
        return new GetJobStdError();
    }

    /**
     * Create an instance of {@link TestAvailabilityResponse }
     * 
     */
    public TestAvailabilityResponse createTestAvailabilityResponse() {
        return new TestAvailabilityResponse();
    }

    /**
     * Create an instance of {@link GetJobStdOutput }
     * 
     */
    public GetJobStdOutput createGetJobStdOutput() {
        return new GetJobStdOutput();
    }

    /**
     * Create an instance of {@link GetJobStdOutputResponse }
     * 
     */
    public GetJobStdOutputResponse createGetJobStdOutputResponse() {
        return new GetJobStdOutputResponse();
    }

    /**
     * Create an instance of {@link JClusterServiceException }
     * 
     */
    public JClusterServiceException createJClusterServiceException() {
        // This builds only the fault's payload bean. To put it into XML under its element name,
        // pass it to the JAXBElement overload of the same name.
        return new JClusterServiceException();
    }

    /**
     * Create an instance of {@link DeleteMultipleJobs }
     * 
     */
    public DeleteMultipleJobs createDeleteMultipleJobs() {
        return new DeleteMultipleJobs();
    }

    /**
     * Create an instance of {@link GetJobExitCode }
     * 
     */
    public GetJobExitCode createGetJobExitCode() {
        return new GetJobExitCode();
    }

    /**
     * Create an instance of {@link IsQueued }
     * 
     */
    public IsQueued createIsQueued() {
        return new IsQueued();
    }

    /**
     * Create an instance of {@link JClusterEmptyFileException }
     * 
     */
    public JClusterEmptyFileException createJClusterEmptyFileException() {
        return new JClusterEmptyFileException();
    }

    /**
     * Create an instance of {@link GetAllJobIdsFromUserResponse }
     * 
     */
    public GetAllJobIdsFromUserResponse createGetAllJobIdsFromUserResponse() {
        return new GetAllJobIdsFromUserResponse();
    }

    /**
     * Create an instance of {@link IsQueuedResponse }
     * 
     */
    public IsQueuedResponse createIsQueuedResponse() {
        return new IsQueuedResponse();
    }

    /**
     * Create an instance of {@link DeleteResponse }
     * 
     */
    public DeleteResponse createDeleteResponse() {
        return new DeleteResponse();
    }

    /**
     * Create an instance of {@link AuthenticateService }
     * 
     */
    public AuthenticateService createAuthenticateService() {
        return new AuthenticateService();
    }

    /**
     * Create an instance of {@link DeleteMultipleJobsResponse }
     * 
     */
    public DeleteMultipleJobsResponse createDeleteMultipleJobsResponse() {
        return new DeleteMultipleJobsResponse();
    }

    /**
     * Create an instance of {@link JClusterJobVO }
     * 
     */
    public JClusterJobVO createJClusterJobVO() {
        // This class has no QName constant and no JAXBElement factory in this registry. It is
        // bound only as a type nested inside other elements, never as a top-level element.
        return new JClusterJobVO();
    }

    /**
     * Create an instance of {@link GetAllClusterServiceDefinitionsResponse }
     * 
     */
    public GetAllClusterServiceDefinitionsResponse createGetAllClusterServiceDefinitionsResponse() {
        return new GetAllClusterServiceDefinitionsResponse();
    }

    /**
     * Create an instance of {@link IsRunning }
     * 
     */
    public IsRunning createIsRunning() {
        return new IsRunning();
    }

    /**
     * Create an instance of {@link Submit }
     * 
     */
    public Submit createSubmit() {
        return new Submit();
    }

    /**
     * Create an instance of {@link GetJobStatus }
     * 
     */
    public GetJobStatus createGetJobStatus() {
        return new GetJobStatus();
    }

    /**
     * Create an instance of {@link JClusterJobParameterVO }
     * 
     */
    public JClusterJobParameterVO createJClusterJobParameterVO() {
        // As with JClusterJobVO, no element declaration exists for this type here, so it only
        // appears inside an enclosing element.
        return new JClusterJobParameterVO();
    }

    /**
     * Create an instance of {@link GetJobStatusResponse }
     * 
     */
    public GetJobStatusResponse createGetJobStatusResponse() {
        return new GetJobStatusResponse();
    }

    /**
     * Create an instance of {@link SubmitResponse }
     * 
     */
    public SubmitResponse createSubmitResponse() {
        return new SubmitResponse();
    }

    /**
     * Create an instance of {@link IdentificationVO }
     * 
     */
    public IdentificationVO createIdentificationVO() {
        // This type also has no top-level element declaration here, so it is used only as nested
        // content.
        return new IdentificationVO();
    }

    /**
     * Create an instance of {@link GetAllClusterServiceDefinitions }
     * 
     */
    public GetAllClusterServiceDefinitions createGetAllClusterServiceDefinitions() {
        return new GetAllClusterServiceDefinitions();
    }

    /**
     * Create an instance of {@link Delete }
     * 
     */
    public Delete createDelete() {
        return new Delete();
    }

    /**
     * Create an instance of {@link GetJobResultByNameResponse }
     * 
     */
    public GetJobResultByNameResponse createGetJobResultByNameResponse() {
        return new GetJobResultByNameResponse();
    }

    /**
     * Create an instance of {@link GetJobExitCodeResponse }
     * 
     */
    public GetJobExitCodeResponse createGetJobExitCodeResponse() {
        return new GetJobExitCodeResponse();
    }

    /**
     * Create an instance of {@link GetMultipleJobStatus }
     * 
     */
    public GetMultipleJobStatus createGetMultipleJobStatus() {
        return new GetMultipleJobStatus();
    }

    /**
     * Create an instance of {@link GetMultipleJobStatusResponse }
     * 
     */
    public GetMultipleJobStatusResponse createGetMultipleJobStatusResponse() {
        return new GetMultipleJobStatusResponse();
    }

    /**
     * Create an instance of {@link GetJobResponse }
     * 
     */
    public GetJobResponse createGetJobResponse() {
        return new GetJobResponse();
    }

    /**
     * Create an instance of {@link GetJobInputByNameResponse }
     * 
     */
    public GetJobInputByNameResponse createGetJobInputByNameResponse() {
        return new GetJobInputByNameResponse();
    }

    /**
     * Create an instance of {@link GetJobInputByName }
     * 
     */
    public GetJobInputByName createGetJobInputByName() {
        return new GetJobInputByName();
    }

    /**
     * Create an instance of {@link GetJobStdErrorResponse }
     * 
     */
    public GetJobStdErrorResponse createGetJobStdErrorResponse() {
        return new GetJobStdErrorResponse();
    }

    /**
     * Create an instance of {@link AuthenticateServiceResponse }
     * 
     */
    public AuthenticateServiceResponse createAuthenticateServiceResponse() {
        return new AuthenticateServiceResponse();
    }

    /**
     * Create an instance of {@link DeleteAllJobsFromUserResponse }
     * 
     */
    public DeleteAllJobsFromUserResponse createDeleteAllJobsFromUserResponse() {
        return new DeleteAllJobsFromUserResponse();
    }

    /**
     * Create an instance of {@link IsRunningResponse }
     * 
     */
    public IsRunningResponse createIsRunningResponse() {
        return new IsRunningResponse();
    }

    /**
     * Create an instance of {@link DeleteAllJobsFromUser }
     * 
     */
    public DeleteAllJobsFromUser createDeleteAllJobsFromUser() {
        return new DeleteAllJobsFromUser();
    }

    /**
     * Create an instance of {@link GetJob }
     * 
     */
    public GetJob createGetJob() {
        return new GetJob();
    }

    /**
     * Create an instance of {@link TestAvailability }
     * 
     */
    public TestAvailability createTestAvailability() {
        return new TestAvailability();
    }

    /**
     * Create an instance of {@link GetJobResultByName }
     * 
     */
    public GetJobResultByName createGetJobResultByName() {
        return new GetJobResultByName();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AuthenticateService }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "authenticateService")
    public JAXBElement<AuthenticateService> createAuthenticateService(AuthenticateService value) {
        // The null third argument is the scope, and null marks the element as global rather than
        // local to an enclosing type. The declared type passed as the class literal tells JAXB how
        // to bind the value, and the QName supplies the element name written on the wire.
        return new JAXBElement<AuthenticateService>(_AuthenticateService_QNAME, AuthenticateService.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobResultByNameResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobResultByNameResponse")
    public JAXBElement<GetJobResultByNameResponse> createGetJobResultByNameResponse(GetJobResultByNameResponse value) {
        // The value is stored as given. A null value yields an element whose isNil reports true.
        return new JAXBElement<GetJobResultByNameResponse>(_GetJobResultByNameResponse_QNAME, GetJobResultByNameResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsDoneResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "isDoneResponse")
    public JAXBElement<IsDoneResponse> createIsDoneResponse(IsDoneResponse value) {
        return new JAXBElement<IsDoneResponse>(_IsDoneResponse_QNAME, IsDoneResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMultipleJobStatus }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getMultipleJobStatus")
    public JAXBElement<GetMultipleJobStatus> createGetMultipleJobStatus(GetMultipleJobStatus value) {
        return new JAXBElement<GetMultipleJobStatus>(_GetMultipleJobStatus_QNAME, GetMultipleJobStatus.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Delete }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "delete")
    public JAXBElement<Delete> createDelete(Delete value) {
        return new JAXBElement<Delete>(_Delete_QNAME, Delete.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JClusterServiceException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "JClusterServiceException")
    public JAXBElement<JClusterServiceException> createJClusterServiceException(JClusterServiceException value) {
        // This wraps the fault bean under its element name so it can be marshalled as a standalone
        // element.
        return new JAXBElement<JClusterServiceException>(_JClusterServiceException_QNAME, JClusterServiceException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobStatus }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobStatus")
    public JAXBElement<GetJobStatus> createGetJobStatus(GetJobStatus value) {
        return new JAXBElement<GetJobStatus>(_GetJobStatus_QNAME, GetJobStatus.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SubmitResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "submitResponse")
    public JAXBElement<SubmitResponse> createSubmitResponse(SubmitResponse value) {
        return new JAXBElement<SubmitResponse>(_SubmitResponse_QNAME, SubmitResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobStdOutputResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobStdOutputResponse")
    public JAXBElement<GetJobStdOutputResponse> createGetJobStdOutputResponse(GetJobStdOutputResponse value) {
        return new JAXBElement<GetJobStdOutputResponse>(_GetJobStdOutputResponse_QNAME, GetJobStdOutputResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllJobIdsFromUserResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getAllJobIdsFromUserResponse")
    public JAXBElement<GetAllJobIdsFromUserResponse> createGetAllJobIdsFromUserResponse(GetAllJobIdsFromUserResponse value) {
        return new JAXBElement<GetAllJobIdsFromUserResponse>(_GetAllJobIdsFromUserResponse_QNAME, GetAllJobIdsFromUserResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJob }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJob")
    public JAXBElement<GetJob> createGetJob(GetJob value) {
        return new JAXBElement<GetJob>(_GetJob_QNAME, GetJob.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMultipleJobStatusResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getMultipleJobStatusResponse")
    public JAXBElement<GetMultipleJobStatusResponse> createGetMultipleJobStatusResponse(GetMultipleJobStatusResponse value) {
        return new JAXBElement<GetMultipleJobStatusResponse>(_GetMultipleJobStatusResponse_QNAME, GetMultipleJobStatusResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TestAvailability }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "testAvailability")
    public JAXBElement<TestAvailability> createTestAvailability(TestAvailability value) {
        return new JAXBElement<TestAvailability>(_TestAvailability_QNAME, TestAvailability.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobResultByName }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobResultByName")
    public JAXBElement<GetJobResultByName> createGetJobResultByName(GetJobResultByName value) {
        return new JAXBElement<GetJobResultByName>(_GetJobResultByName_QNAME, GetJobResultByName.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobExitCodeResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobExitCodeResponse")
    public JAXBElement<GetJobExitCodeResponse> createGetJobExitCodeResponse(GetJobExitCodeResponse value) {
        return new JAXBElement<GetJobExitCodeResponse>(_GetJobExitCodeResponse_QNAME, GetJobExitCodeResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AuthenticateServiceResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "authenticateServiceResponse")
    public JAXBElement<AuthenticateServiceResponse> createAuthenticateServiceResponse(AuthenticateServiceResponse value) {
        return new JAXBElement<AuthenticateServiceResponse>(_AuthenticateServiceResponse_QNAME, AuthenticateServiceResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobStdOutput }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobStdOutput")
    public JAXBElement<GetJobStdOutput> createGetJobStdOutput(GetJobStdOutput value) {
        return new JAXBElement<GetJobStdOutput>(_GetJobStdOutput_QNAME, GetJobStdOutput.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllJobIdsFromUser }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getAllJobIdsFromUser")
    public JAXBElement<GetAllJobIdsFromUser> createGetAllJobIdsFromUser(GetAllJobIdsFromUser value) {
        return new JAXBElement<GetAllJobIdsFromUser>(_GetAllJobIdsFromUser_QNAME, GetAllJobIdsFromUser.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsQueuedResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "isQueuedResponse")
    public JAXBElement<IsQueuedResponse> createIsQueuedResponse(IsQueuedResponse value) {
        return new JAXBElement<IsQueuedResponse>(_IsQueuedResponse_QNAME, IsQueuedResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobStdErrorResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobStdErrorResponse")
    public JAXBElement<GetJobStdErrorResponse> createGetJobStdErrorResponse(GetJobStdErrorResponse value) {
        return new JAXBElement<GetJobStdErrorResponse>(_GetJobStdErrorResponse_QNAME, GetJobStdErrorResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobStdError }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobStdError")
    public JAXBElement<GetJobStdError> createGetJobStdError(GetJobStdError value) {
        return new JAXBElement<GetJobStdError>(_GetJobStdError_QNAME, GetJobStdError.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteMultipleJobsResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "deleteMultipleJobsResponse")
    public JAXBElement<DeleteMultipleJobsResponse> createDeleteMultipleJobsResponse(DeleteMultipleJobsResponse value) {
        return new JAXBElement<DeleteMultipleJobsResponse>(_DeleteMultipleJobsResponse_QNAME, DeleteMultipleJobsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobResponse")
    public JAXBElement<GetJobResponse> createGetJobResponse(GetJobResponse value) {
        return new JAXBElement<GetJobResponse>(_GetJobResponse_QNAME, GetJobResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsDone }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "isDone")
    public JAXBElement<IsDone> createIsDone(IsDone value) {
        return new JAXBElement<IsDone>(_IsDone_QNAME, IsDone.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "deleteResponse")
    public JAXBElement<DeleteResponse> createDeleteResponse(DeleteResponse value) {
        return new JAXBElement<DeleteResponse>(_DeleteResponse_QNAME, DeleteResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteMultipleJobs }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "deleteMultipleJobs")
    public JAXBElement<DeleteMultipleJobs> createDeleteMultipleJobs(DeleteMultipleJobs value) {
        return new JAXBElement<DeleteMultipleJobs>(_DeleteMultipleJobs_QNAME, DeleteMultipleJobs.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteAllJobsFromUser }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "deleteAllJobsFromUser")
    public JAXBElement<DeleteAllJobsFromUser> createDeleteAllJobsFromUser(DeleteAllJobsFromUser value) {
        return new JAXBElement<DeleteAllJobsFromUser>(_DeleteAllJobsFromUser_QNAME, DeleteAllJobsFromUser.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobExitCode }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobExitCode")
    public JAXBElement<GetJobExitCode> createGetJobExitCode(GetJobExitCode value) {
        return new JAXBElement<GetJobExitCode>(_GetJobExitCode_QNAME, GetJobExitCode.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllClusterServiceDefinitions }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getAllClusterServiceDefinitions")
    public JAXBElement<GetAllClusterServiceDefinitions> createGetAllClusterServiceDefinitions(GetAllClusterServiceDefinitions value) {
        return new JAXBElement<GetAllClusterServiceDefinitions>(_GetAllClusterServiceDefinitions_QNAME, GetAllClusterServiceDefinitions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobStatusResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobStatusResponse")
    public JAXBElement<GetJobStatusResponse> createGetJobStatusResponse(GetJobStatusResponse value) {
        return new JAXBElement<GetJobStatusResponse>(_GetJobStatusResponse_QNAME, GetJobStatusResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobInputByName }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobInputByName")
    public JAXBElement<GetJobInputByName> createGetJobInputByName(GetJobInputByName value) {
        return new JAXBElement<GetJobInputByName>(_GetJobInputByName_QNAME, GetJobInputByName.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllClusterServiceDefinitionsResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getAllClusterServiceDefinitionsResponse")
    public JAXBElement<GetAllClusterServiceDefinitionsResponse> createGetAllClusterServiceDefinitionsResponse(GetAllClusterServiceDefinitionsResponse value) {
        return new JAXBElement<GetAllClusterServiceDefinitionsResponse>(_GetAllClusterServiceDefinitionsResponse_QNAME, GetAllClusterServiceDefinitionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsQueued }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "isQueued")
    public JAXBElement<IsQueued> createIsQueued(IsQueued value) {
        return new JAXBElement<IsQueued>(_IsQueued_QNAME, IsQueued.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsRunning }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "isRunning")
    public JAXBElement<IsRunning> createIsRunning(IsRunning value) {
        return new JAXBElement<IsRunning>(_IsRunning_QNAME, IsRunning.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Submit }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "submit")
    public JAXBElement<Submit> createSubmit(Submit value) {
        // Together with createSubmitResponse, this makes up the request/reply pair for the submit
        // operation. Both names must stay in step with their QName constants.
        return new JAXBElement<Submit>(_Submit_QNAME, Submit.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteAllJobsFromUserResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "deleteAllJobsFromUserResponse")
    public JAXBElement<DeleteAllJobsFromUserResponse> createDeleteAllJobsFromUserResponse(DeleteAllJobsFromUserResponse value) {
        return new JAXBElement<DeleteAllJobsFromUserResponse>(_DeleteAllJobsFromUserResponse_QNAME, DeleteAllJobsFromUserResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JClusterEmptyFileException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "JClusterEmptyFileException")
    public JAXBElement<JClusterEmptyFileException> createJClusterEmptyFileException(JClusterEmptyFileException value) {
        // This is the wrapper for the empty-file fault. It uses the uppercase QName defined for
        // it, and changing the case here would break the match with the declaration.
        return new JAXBElement<JClusterEmptyFileException>(_JClusterEmptyFileException_QNAME, JClusterEmptyFileException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TestAvailabilityResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "testAvailabilityResponse")
    public JAXBElement<TestAvailabilityResponse> createTestAvailabilityResponse(TestAvailabilityResponse value) {
        return new JAXBElement<TestAvailabilityResponse>(_TestAvailabilityResponse_QNAME, TestAvailabilityResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsRunningResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "isRunningResponse")
    public JAXBElement<IsRunningResponse> createIsRunningResponse(IsRunningResponse value) {
        return new JAXBElement<IsRunningResponse>(_IsRunningResponse_QNAME, IsRunningResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobInputByNameResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://garreren.at/JClusterService", name = "getJobInputByNameResponse")
    public JAXBElement<GetJobInputByNameResponse> createGetJobInputByNameResponse(GetJobInputByNameResponse value) {
        return new JAXBElement<GetJobInputByNameResponse>(_GetJobInputByNameResponse_QNAME, GetJobInputByNameResponse.class, null, value);
    }

}
