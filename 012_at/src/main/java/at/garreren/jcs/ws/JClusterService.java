/*
 * Declares the JAX-WS operations of a remote job service. authenticateService turns two strings
 * into an IdentificationVO, and every other operation except testAvailability takes such an
 * IdentificationVO as its last parameter. submit sends a JClusterJobVO together with a list of
 * DataHandler attachments and returns a String. The status, delete, output and lookup calls take a
 * String first argument, or a List<String> in the batch forms getMultipleJobStatus and
 * deleteMultipleJobs. File contents come back as DataHandler, and only the four methods returning
 * one also declare JClusterEmptyFileException_Exception, while every method except
 * testAvailability declares JClusterServiceException_Exception.
 */
package at.garreren.jcs.ws;

import java.util.List;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://garreren.at/JClusterService", name = "JClusterService")
@XmlSeeAlso({
    // @XmlSeeAlso makes JAXB bind ObjectFactory together with the types named in the method
    // signatures when the runtime builds the context for this interface. As a result, classes
    // referenced only from that factory are known when messages are read or written.
    ObjectFactory.class
})
public interface JClusterService {


    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns javax.activation.DataHandler
     * @throws JClusterEmptyFileException_Exception
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getJobStdError", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobStdError")
    @ResponseWrapper(localName = "getJobStdErrorResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobStdErrorResponse")
    public DataHandler getJobStdError(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterEmptyFileException_Exception, JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns javax.activation.DataHandler
     * @throws JClusterEmptyFileException_Exception
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getJobStdOutput", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobStdOutput")
    @ResponseWrapper(localName = "getJobStdOutputResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobStdOutputResponse")
    public DataHandler getJobStdOutput(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterEmptyFileException_Exception, JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns java.util.List<java.lang.Integer>
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getMultipleJobStatus", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetMultipleJobStatus")
    @ResponseWrapper(localName = "getMultipleJobStatusResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetMultipleJobStatusResponse")
    public List<Integer> getMultipleJobStatus(
        @WebParam(name = "arg0", targetNamespace = "")
        List<String> arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @return
     *     returns javax.activation.DataHandler
     * @throws JClusterEmptyFileException_Exception
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getJobResultByName", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobResultByName")
    @ResponseWrapper(localName = "getJobResultByNameResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobResultByNameResponse")
    public DataHandler getJobResultByName(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        IdentificationVO arg2)
        throws JClusterEmptyFileException_Exception, JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @return
     *     returns java.lang.String
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "submit", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.Submit")
    @ResponseWrapper(localName = "submitResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.SubmitResponse")
    public String submit(
        @WebParam(name = "arg0", targetNamespace = "")
        JClusterJobVO arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        List<DataHandler> arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        IdentificationVO arg2)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns at.garreren.jcs.ws.IdentificationVO
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "authenticateService", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.AuthenticateService")
    @ResponseWrapper(localName = "authenticateServiceResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.AuthenticateServiceResponse")
    public IdentificationVO authenticateService(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "testAvailability", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.TestAvailability")
    @ResponseWrapper(localName = "testAvailabilityResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.TestAvailabilityResponse")
    public String testAvailability();

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns int
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getJobStatus", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobStatus")
    @ResponseWrapper(localName = "getJobStatusResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobStatusResponse")
    public int getJobStatus(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns byte[]
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getAllClusterServiceDefinitions", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetAllClusterServiceDefinitions")
    @ResponseWrapper(localName = "getAllClusterServiceDefinitionsResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetAllClusterServiceDefinitionsResponse")
    public byte[] getAllClusterServiceDefinitions(
        @WebParam(name = "arg0", targetNamespace = "")
        IdentificationVO arg0)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns int
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "deleteAllJobsFromUser", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.DeleteAllJobsFromUser")
    @ResponseWrapper(localName = "deleteAllJobsFromUserResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.DeleteAllJobsFromUserResponse")
    public int deleteAllJobsFromUser(
        @WebParam(name = "arg0", targetNamespace = "")
        IdentificationVO arg0)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns int
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "delete", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.Delete")
    @ResponseWrapper(localName = "deleteResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.DeleteResponse")
    public int delete(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns boolean
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "isDone", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.IsDone")
    @ResponseWrapper(localName = "isDoneResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.IsDoneResponse")
    public boolean isDone(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns boolean
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "isRunning", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.IsRunning")
    @ResponseWrapper(localName = "isRunningResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.IsRunningResponse")
    public boolean isRunning(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns boolean
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "isQueued", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.IsQueued")
    @ResponseWrapper(localName = "isQueuedResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.IsQueuedResponse")
    public boolean isQueued(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getAllJobIdsFromUser", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetAllJobIdsFromUser")
    @ResponseWrapper(localName = "getAllJobIdsFromUserResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetAllJobIdsFromUserResponse")
    public List<String> getAllJobIdsFromUser(
        @WebParam(name = "arg0", targetNamespace = "")
        IdentificationVO arg0)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns int
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getJobExitCode", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobExitCode")
    @ResponseWrapper(localName = "getJobExitCodeResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobExitCodeResponse")
    public int getJobExitCode(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns at.garreren.jcs.ws.JClusterJobVO
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getJob", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJob")
    @ResponseWrapper(localName = "getJobResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobResponse")
    public JClusterJobVO getJob(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns int
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "deleteMultipleJobs", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.DeleteMultipleJobs")
    @ResponseWrapper(localName = "deleteMultipleJobsResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.DeleteMultipleJobsResponse")
    public int deleteMultipleJobs(
        @WebParam(name = "arg0", targetNamespace = "")
        List<String> arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        IdentificationVO arg1)
        throws JClusterServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @return
     *     returns javax.activation.DataHandler
     * @throws JClusterEmptyFileException_Exception
     * @throws JClusterServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getJobInputByName", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobInputByName")
    @ResponseWrapper(localName = "getJobInputByNameResponse", targetNamespace = "http://garreren.at/JClusterService", className = "at.garreren.jcs.ws.GetJobInputByNameResponse")
    public DataHandler getJobInputByName(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        IdentificationVO arg2)
        throws JClusterEmptyFileException_Exception, JClusterServiceException_Exception
    ;

}
