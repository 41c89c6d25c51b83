package at.ixdavan.genome.marsclient;

import at.ixdavan.genome.marsejb.clientconnector.axis.ser.DTODeserializerFactory;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.FileUploadDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;
import at.ixdavan.genome.util.swing.LoginDialog;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * handles connection to mars server
 */
public class ServerConnection {
	/** authentication id returned by the server on login */
	private String authenticationID;
	/** available spot raw data fields of the last requested rawbioassay */
	private Vector availableSpotRawdataFields;
	/** cached class, loaded by name */
	static Class databaseFieldClass;
	/** cached class, loaded by name */
	static Class experimentClassDTOClass;
	/** cached class, loaded by name */
	static Class experimentClassRawbioassayDTOClass;
	/** cached class, loaded by name */
	static Class experimentDTOClass;
    /** cached class, loaded by name */
	static Class experimentAnnotationDTOClass;
    /** cached class, loaded by name */
    static Class fileUploadDTOClass;
    /** cached class, loaded by name */
    static Class labeledExtractDTOClass;
    /** cached class, loaded by name */
    static Class rawbioassayDTOClass;
	/** cached class, loaded by name */
	static Class subexperimentDTOClass;
    /** cached class, loaded by name */
    static Class submitterDTOClass;
    /** cached class, loaded by name */
    static Class dataSourceClass;
    /** cached class, loaded by name */
    static Class beanDeserializerFactoryClass;
    /** cached class, loaded by name */
    static Class beanSerializerFactoryClass;
    /** cached class, loaded by name */
    static Class jafDataHandlerDeserializerFactoryClass;
    /** cached class, loaded by name */
    static Class jafDataHandlerSerializerFactoryClass;
	/** the path of the directory from which mars was started */
	private String homeDirectory;
	/** initial context factory */
	private String initialContextFactory;
	/** server login name as read from the properties file */
    private String initialServerLoginName;
	/** server login password as read from the properties file */
	private String initialServerPassword;
	/** is a connection to the server established? */
	private boolean isConnected;
    /** Jakarta commons logging. */
    private Log log;
	/** reference to the explorer */
	private Explorer parent;
	/** parent frame of the dialogs */
	private JFrame parentFrame;
	/** should the server login name also be saved in the properties file?  */
	private boolean saveServerLoginName;
	/** should the password also be saved in the properties file?  */
	private boolean saveServerPassword;
    /** one instance of a server connection */
	private static ServerConnection serverConnection;
	/** connection timeout in [msec] */
	private int serverConnectionTimeout;
	/** server login name */
    private String serverLoginName;
	/** server login password */
	private String serverPassword;
	/** server address */
	private String serverURL;
	/** auto update interval of the status on the server in [msec] */
	private int serverUpdateInterval;
	/** shall the user be shown again, that no job with the indicated id exists? */
	private boolean showMessageAgain_CannotFindJob;
	/** shall the user be shown again, that the server connection is refused? */
	private boolean showMessageAgain_ServerConnectionRefused;

	/** shall server messages be shown to the user again? */
	private boolean showMessageAgain_ServerMessage=true;
    
   	/** path to user home directory */
	private String userHomeDirectory;
	
    /**
     * Creates a new ServerConnection object which is initialized
     * with default values.
     */
    private ServerConnection(){
    	// These are defaults until readServerPropertiesFile overrides them: password saving on,
    	// login name saving off, one-second update interval and timeout.
    	showMessageAgain_ServerConnectionRefused=true;
    	showMessageAgain_CannotFindJob=true;

		saveServerLoginName=false;
		saveServerPassword=true;
		isConnected=false;
		serverUpdateInterval=1000;
		serverConnectionTimeout=1000;
		homeDirectory=null;
		userHomeDirectory=null;

	  	log = LogFactory.getLog(getClass());

	    log.info("Initializing MARS server connection");

    }

    /**
     * registers a file on the server
     * @param dataHandler file to be registered
     * @param fileUploadVO other specifications of file
     */
    public void addFile(DataHandler dataHandler, FileUploadDTO fileUploadVO){
		// dataHandler must not be null, because its name is read before anything is sent.
		log.info("Adding file "+dataHandler.getName());
		long startTime=System.currentTimeMillis();

      	// The order must match the parameters declared in submitAddFileViaSOAP: login name,
      	// authentication id, file, then the FileUploadDTO.
      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);

     	params.add(dataHandler);
     	params.add(fileUploadVO);

      	// The return value is not used, so a failure shows up only as a dialog.
      	submitAddFileViaSOAP("urn:ClientConnector", "addFile", params);

		log.debug("Done in "+(System.currentTimeMillis()-startTime)+" ms");
    }

    /**
     * registers a transformed raw data set on the server
     * @param dataHandler file to be registered
     * @param applicationName application name of the transformed rawbioassay file
     * @param applicationVersion application version of the transformed rawbioassay file
     * @param methodLog method log of the transformed rawbioassay file
     * @param description description of the transformed rawbioassay file
     * @param rawbioassayids vector of rawbioassays used by transformed rawbioassay
     * @param experimentclassid identifier of the experiment class
     */
    public void addTransformedRawdataset(DataHandler dataHandler, String applicationName, String applicationVersion, String methodLog,
    		String description, Vector rawbioassayids, Long experimentclassid){
		log.info("Adding transformed raw data set "+dataHandler.getName());
		long startTime=System.currentTimeMillis();

      	// The order must match the nine parameters declared in submitTransformedRawdatasetViaSOAP.
      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);

     	params.add(dataHandler);
     	params.add(applicationName);
     	params.add(applicationVersion);
     	params.add(methodLog);
     	params.add(description);
     	params.add(rawbioassayids);
     	params.add(experimentclassid);

      	submitTransformedRawdatasetViaSOAP("urn:ClientConnector", "addTransformedRawdataset", params);

		log.debug("Done in "+(System.currentTimeMillis()-startTime)+" ms");
    }
    
    /**
     * loads the class with the given name
     * @param className the requested class
     * @return the requested class
     */
    static Class loadClass(String className){
    	try{
    		return Class.forName(className);
    	}catch(ClassNotFoundException e){
    		// NoClassDefFoundError is an Error, not an Exception, so a missing class escapes the
    		// catch blocks of the SOAP helpers and reaches the caller, instead of producing a
    		// dialog and a null result.
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

	/**
     * Connecting to database and loging in user
     * @return True is connection could be established
     */
    public boolean connect(){
		log.info("Connecting to database on "+serverURL+" ...");
		long startTime=System.currentTimeMillis();

		try{
			// Checked first, so an unreachable host ends here before any login attempt or login
			// dialog.
			if(!isServerAlive()){
	    		new MessageDialog(parentFrame, "Could not establish connection\nto server!",
		    	     					"Error", "Host not found", MessageDialog.ERROR_MESSAGE);
				return false;
			}
            int counter;
			// At most three login calls are made. Between failed attempts the user may correct the
			// credentials or cancel.
			for(counter=0;counter<3;counter++)
			{
				// login yields null both for rejected credentials and for a failed call, so both
				// lead to the login dialog.
				authenticationID=login(serverLoginName,serverPassword);
				if(authenticationID!=null)
					break;
			    LoginDialog loginDialog=new LoginDialog(parentFrame, "Login", serverLoginName, serverPassword);
				if(!loginDialog.isOk()){
					isConnected=false;
					log.error("Connecting failed (canceled by user)!");
					return false;
				}
				serverLoginName=loginDialog.getLoginName();
				serverPassword=loginDialog.getPassword();
			}
			// counter reaches 3 only when no attempt returned an id. A successful attempt breaks
			// out with a smaller value.
			if(counter==3)
			{
                new MessageDialog(parentFrame, "Login to server "+serverURL+" failed!",
    	     					"Error", MessageDialog.ERROR_MESSAGE);
				isConnected=false;
				log.error("Connecting failed (three times wrong username or password)!");
				return false;
			}

			log.debug("Connected in "+(System.currentTimeMillis()-startTime)+" ms");
			// isConnected becomes true only here, after an authentication id was obtained. All
			// other paths leave it false.
			isConnected=true;
			return true;
		}catch (SecurityException ex){
    		new MessageDialog(parentFrame, "Wrong username or password!",
	     													"Error", MessageDialog.ERROR_MESSAGE);
		}catch(Exception ex){
			ex.printStackTrace();
    		new MessageDialog(parentFrame, "Could not establish connection!",
	     													"Error", MessageDialog.ERROR_MESSAGE);
		}

		log.error("Connecting failed!");
		isConnected=false;
		return false;
	}
    
	/**
     * disconnect from the server (the server login name and password are reset to the initial values)
     */
    public void disconnect(){
    	// The initial values are those read by readServerPropertiesFile. If the file was never
    	// read, they are null.
    	authenticationID=null;
		isConnected=false;
		serverLoginName=initialServerLoginName;
		serverPassword=initialServerPassword;
    }

   /**
     * Get all experimentclassrawbioassays of the given experimentclass
     * @param experimentClassId Identifier of the experimentclass
     * @return Vector with Experimentclassrawbioassay objects
     */
	public Vector getAllExperimentClassRawbioassays(Long experimentClassId) {
		log.info("Getting all experiment class rawbioassays of experiment class "+experimentClassId);
		long startTime=System.currentTimeMillis();

      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);

     	params.add(experimentClassId);

      	Vector result = (Vector) getBySOAP("urn:ClientConnector", "getAllExperimentClassRawbioassays", params);
      	// A failed call yields null. An empty Vector is returned instead, so callers can iterate
      	// without a null check.
      	if(result==null) result=new Vector();


      	log.debug(result.size()+" experiment classe rawbioassays retrieved");
		// The cast in this logging loop also throws ClassCastException if the server returns
		// elements of another type.
		for(Iterator ecrbAr=result.iterator();ecrbAr.hasNext();){
			ExperimentClassRawbioassayDTO experimentClassRawbioassayDTO =(ExperimentClassRawbioassayDTO)ecrbAr.next();
			log.debug("ExperimentClassRawbioassayDTO: "+ experimentClassRawbioassayDTO);
		}
      	log.debug("Done in "+(System.currentTimeMillis()-startTime)+" ms");

      	return result;
	}

    /**
     * Get all experimentclasses of the given subexperiment
     * @param subExperimentId Identifier of the subexperiment
     * @return Vector with ExperimentClass objects
     */
	public Vector getAllExperimentClasses(Long subExperimentId) {
		log.info("Getting all experiment classes of subexperiment "+subExperimentId);
		long startTime=System.currentTimeMillis();

      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);
     	params.add(subExperimentId);
      	Vector result = (Vector) getBySOAP("urn:ClientConnector", "getAllExperimentClasses", params);
      	// Null from a failed call becomes an empty Vector, as in the other list getters.
      	if(result==null) result=new Vector();

      	log.debug(result.size()+" experiment classes retrieved");
		for(Iterator eclAr=result.iterator();eclAr.hasNext();){
			ExperimentClassDTO experimentClassVO =(ExperimentClassDTO)eclAr.next();
			log.debug("ExperimentClassDTO: "+ experimentClassVO);
		}
      	log.debug("Done in "+(System.currentTimeMillis()-startTime)+" ms");

      	return result;
	}

   /**
     * Get all experiments on the server
     * @return Vector with Experiment objects
     */
	public Vector getAllExperiments() {
		log.info("Getting all experiments");
		long startTime=System.currentTimeMillis();

      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);

      	Vector result = (Vector) getBySOAP("urn:ClientConnector", "getAllExperiments", params);
      	if(result==null) result=new Vector();
        
        Iterator myTest2It= result.iterator();
         while (myTest2It.hasNext()) {
         
             ExperimentDTO expDTO =(ExperimentDTO)myTest2It.next();
             log.debug("ExperimentDTO: "+ expDTO);
     		
             // Every experiment must carry a SubmitterDTO. A null one throws NullPointerException
             // here, and the exception leaves this method.
             log.debug("Submitter: : "+ expDTO.getSubmitterDTO().getUsername());
     		
         }
         
     	log.debug("Done in "+(System.currentTimeMillis()-startTime)+" ms");

      	return result;
	}

   /**
     * Get all subexperiments of the given experiment
     * @param experimentId Identifier of the experiment
     * @return Vector with Subexperiment objects
     */
	public Vector getAllSubexperiments(Long experimentId) {
		log.info("Getting all sub experiments of experiment "+experimentId);
		long startTime=System.currentTimeMillis();

      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);
     	params.add(experimentId);

      	Vector result = (Vector) getBySOAP("urn:ClientConnector", "getAllSubExperiments", params);
      	if(result==null) result=new Vector();

      	log.debug(result.size()+" SubexperimentDTOs retrieved");
		for(Iterator sexAr=result.iterator();sexAr.hasNext();){
			SubexperimentDTO subexperimentDTO =(SubexperimentDTO)sexAr.next();
			log.debug("SubexperimentDTO: "+ subexperimentDTO);
		}
      	log.debug("Done in "+(System.currentTimeMillis()-startTime)+" ms");

      	return result;
	}

    /**
     * Get the spot rawdata fields retrieved last
     * @return a Vector with the spot rawdata fields
     */
    public Vector getAvailableSpotRawdataFields(){
    	return availableSpotRawdataFields;
    }

    /**
     * Get all spot rawdata fields for a rawbioassay
     * @param rawBioassayID field rawbioassay ID
     * @return a Vector with the spot rawdata fields
     */
    public Vector getAvailableSpotRawdataFields(Long rawBioassayID){
		log.info("Getting available spot raw data fields for "+rawBioassayID);
		long startTime=System.currentTimeMillis();

      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);

     	params.add(rawBioassayID);

      	// The field is assigned even when the call failed, so a failure replaces the fields
      	// fetched earlier with null. getSpotRawdata falls back on this field.
      	availableSpotRawdataFields = (Vector) getBySOAP("urn:ClientConnector", "getAvailableSpotRawdataFields", params);

      	log.debug("Done in "+(System.currentTimeMillis()-startTime)+" ms");

		return availableSpotRawdataFields;
    }

    /**
     * make soap call to server
     * @param targetObjectURI AXIS specific parameter
     * @param methodName AXIS specific parameter
     * @param parameters AXIS specific parameter
     * @return the result of the method called
     */
    public Object getBySOAP(String targetObjectURI, String methodName, Vector parameters) {
        Object result = null;

        try{
        	initHttps();
            Service service = new Service();
            Call call = (Call) service.createCall();

            // Only this URI gets an endpoint, an operation name, type mappings and a timeout.
            // Every caller in this class passes "urn:ClientConnector".
            if (targetObjectURI.compareTo("urn:ClientConnector") == 0) {

                // The service path is appended directly to serverURL, so a trailing slash in
                // serverURL gives a doubled slash. For the operation namespace, the four
                // characters of "urn:" are cut from "urn:ClientConnector", which leaves
                // "ClientConnector".
                call.setTargetEndpointAddress(new java.net.URL(serverURL+"/services/ClientConnector"));

                // Set the name of the webservice
                call.setOperationName(new QName(targetObjectURI.substring("urn:".length(), targetObjectURI.length()), methodName));

                // Map the java beans to the XML QNames
                QName expqn = new QName("urn:ExperimentDTO","ExperimentDTO");
                QName submitterqn = new QName("urn:SubmitterDTO","SubmitterDTO");
                QName experimentAnnotationqn= new QName("urn:ExperimentannotationDTO","ExperimentannotationDTO");
                QName rawbioassayqn= new QName("urn:RawbioassayDTO","RawbioassayDTO");
                QName experimentClassqn= new QName("urn:ExperimentClassDTO","ExperimentClassDTO");
                QName subExperimentqn = new QName("urn:SubexperimentDTO","SubexperimentDTO");
                QName experimentClassRawbioassayqn = new QName("urn:ExperimentClassRawbioassayDTO","ExperimentClassRawbioassayDTO");
                QName labeledExtractqn = new QName("urn:LabeledextractDTO","LabeledextractDTO");
                QName databaseFieldQueue = new QName("urn:DatabaseField", "DatabaseField");

                // tell the call how to (de)serialize the java bean by using axis's build-in
                // bean (de)serializer factories.
                call.registerTypeMapping((experimentDTOClass==null?experimentDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO"):experimentDTOClass), expqn,
                    new BeanSerializerFactory((experimentDTOClass==null?experimentDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO"):experimentDTOClass), expqn),
                    new DTODeserializerFactory((experimentDTOClass==null?experimentDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO"):experimentDTOClass), expqn));

                call.registerTypeMapping((submitterDTOClass==null?submitterDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.SubmitterDTO"):submitterDTOClass), submitterqn,
                    new BeanSerializerFactory((submitterDTOClass==null?submitterDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.SubmitterDTO"):submitterDTOClass), submitterqn),
                    new DTODeserializerFactory((submitterDTOClass==null?submitterDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.SubmitterDTO"):submitterDTOClass), submitterqn));

                call.registerTypeMapping((experimentAnnotationDTOClass==null?experimentAnnotationDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentannotationDTO"):experimentAnnotationDTOClass), experimentAnnotationqn,
					new BeanSerializerFactory((experimentAnnotationDTOClass==null?experimentAnnotationDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentannotationDTO"):experimentAnnotationDTOClass), experimentAnnotationqn),
					new DTODeserializerFactory((experimentAnnotationDTOClass==null?experimentAnnotationDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentannotationDTO"):experimentAnnotationDTOClass), experimentAnnotationqn));

                call.registerTypeMapping((subexperimentDTOClass==null?subexperimentDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO"):subexperimentDTOClass), subExperimentqn,
					new BeanSerializerFactory((subexperimentDTOClass==null?subexperimentDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO"):subexperimentDTOClass), subExperimentqn),
					new DTODeserializerFactory((subexperimentDTOClass==null?subexperimentDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO"):subexperimentDTOClass), subExperimentqn));

                call.registerTypeMapping((experimentClassDTOClass==null?experimentClassDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO"):experimentClassDTOClass), experimentClassqn,
					new BeanSerializerFactory((experimentClassDTOClass==null?experimentClassDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO"):experimentClassDTOClass), experimentClassqn),
					new DTODeserializerFactory((experimentClassDTOClass==null?experimentClassDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO"):experimentClassDTOClass), experimentClassqn));

                call.registerTypeMapping((rawbioassayDTOClass==null?rawbioassayDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO"):rawbioassayDTOClass), rawbioassayqn,
					new BeanSerializerFactory((rawbioassayDTOClass==null?rawbioassayDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO"):rawbioassayDTOClass), rawbioassayqn),
					new DTODeserializerFactory((rawbioassayDTOClass==null?rawbioassayDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO"):rawbioassayDTOClass), rawbioassayqn));

                call.registerTypeMapping((experimentClassRawbioassayDTOClass==null?experimentClassRawbioassayDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO"):experimentClassRawbioassayDTOClass), experimentClassRawbioassayqn,
					new BeanSerializerFactory((experimentClassRawbioassayDTOClass==null?experimentClassRawbioassayDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO"):experimentClassRawbioassayDTOClass), experimentClassRawbioassayqn),
					new DTODeserializerFactory((experimentClassRawbioassayDTOClass==null?experimentClassRawbioassayDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO"):experimentClassRawbioassayDTOClass), experimentClassRawbioassayqn));

                call.registerTypeMapping((labeledExtractDTOClass==null?labeledExtractDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.LabeledextractDTO"):labeledExtractDTOClass), labeledExtractqn,
					new BeanSerializerFactory((labeledExtractDTOClass==null?labeledExtractDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.LabeledextractDTO"):labeledExtractDTOClass), labeledExtractqn),
					new DTODeserializerFactory((labeledExtractDTOClass==null?labeledExtractDTOClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.LabeledextractDTO"):labeledExtractDTOClass), labeledExtractqn));

                // DatabaseField uses Axis's plain BeanDeserializerFactory, while the DTO classes
                // above use DTODeserializerFactory.
                call.registerTypeMapping((databaseFieldClass==null?databaseFieldClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField"):databaseFieldClass), databaseFieldQueue,
                    new BeanSerializerFactory((databaseFieldClass==null?databaseFieldClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField"):databaseFieldClass), databaseFieldQueue),
                    new BeanDeserializerFactory((databaseFieldClass==null?databaseFieldClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField"):databaseFieldClass), databaseFieldQueue));

                // Timeout is in milliseconds. The constructor default of 1000 allows one second
                // per call unless mars.properties or setServerConnectionTimeout sets another
                // value.
                call.setTimeout(new Integer(serverConnectionTimeout));
            }

            result = call.invoke(parameters.toArray());
        }catch(Exception e){
			// parent must have been set with setParent before any call can fail. Otherwise this
			// line throws NullPointerException out of the catch block.
			parent.stopWaiting();
            new MessageDialog(parentFrame, "Login to server "+serverURL+" failed!",
    	     					"Error", MessageDialog.ERROR_MESSAGE);
			e.printStackTrace();
        }
        // null means the call failed and the user has already seen a dialog. Callers treat null as
        // the failure signal.
        return result;
    }

    /**
     * make soap call to server (uses attachments)
     * @param targetObjectURI AXIS specific parameter
     * @param methodName AXIS specific parameter
     * @param parameters AXIS specific parameter
     * @return the result of the method called
     */
    public Object getBySOAPAttachment(String targetObjectURI, String methodName, Vector parameters) {
        Object result = null;

        try{
        	initHttps();

        	Service service = new Service();
            Call  call    = (Call) service.createCall();

            if (targetObjectURI.compareTo("urn:ClientConnector") == 0) {

                call.setTargetEndpointAddress(new java.net.URL(serverURL+"/services/ClientConnector"));

                // Set the name of the webservice
                call.setOperationName(new QName(targetObjectURI.substring("urn:".length(), targetObjectURI.length()), methodName));

                // Values in the parameter Vector are matched to these names by position, not by
                // name.
                call.addParameter("username", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
                call.addParameter("authenticationid", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
                call.addParameter("rawbioassayid", org.apache.axis.encoding.XMLType.XSD_LONG, ParameterMode.IN);
                call.addParameter("subexperimentid", org.apache.axis.encoding.XMLType.XSD_LONG, ParameterMode.IN);
                call.addParameter("selectedDatabaseFields", org.apache.axis.encoding.XMLType.SOAP_VECTOR, ParameterMode.IN);
                call.addParameter("searchCriteria", org.apache.axis.encoding.XMLType.SOAP_VECTOR, ParameterMode.IN);

                call.addParameter("rawbioassaycalculationmethod", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);

                // Attachments travel DIME-encapsulated, not MIME.
                call.setProperty(org.apache.axis.client.Call.ATTACHMENT_ENCAPSULATION_FORMAT,
                                 Call.ATTACHMENT_ENCAPSULATION_FORMAT_DIME);

                QName databaseFieldQueue = new QName("urn:DatabaseField", "DatabaseField");
                call.registerTypeMapping((databaseFieldClass==null?databaseFieldClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField"):databaseFieldClass), databaseFieldQueue,
                    new BeanSerializerFactory((databaseFieldClass==null?databaseFieldClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField"):databaseFieldClass), databaseFieldQueue),
                    new BeanDeserializerFactory((databaseFieldClass==null?databaseFieldClass=loadClass("at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField"):databaseFieldClass), databaseFieldQueue));

                QName qnameAttachment = new QName("urn:ClientConnector", "DataHandler");

                // Maps javax.activation.DataSource to the DataHandler QName using Axis's JAF
                // factories, so the returned attachment is read through the JAF handlers.
                call.registerTypeMapping((dataSourceClass==null?dataSourceClass=loadClass("javax.activation.DataSource"):dataSourceClass),
                                         qnameAttachment,
                                         (jafDataHandlerSerializerFactoryClass==null?jafDataHandlerSerializerFactoryClass=loadClass("org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory"):jafDataHandlerSerializerFactoryClass),
                                         (jafDataHandlerDeserializerFactoryClass==null?jafDataHandlerDeserializerFactoryClass=loadClass("org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory"):
                                          jafDataHandlerDeserializerFactoryClass));

                // Declaring the return as the attachment QName makes invoke deserialize the result
                // through the JAF mapping above.
                call.setReturnType(qnameAttachment);

                call.setReturnType(qnameAttachment);

                call.setTimeout(new Integer(serverConnectionTimeout));
            }

            result = call.invoke(parameters.toArray());
        }catch(Exception e){
			parent.stopWaiting();
            new MessageDialog(parentFrame, "A connection problem occured!"+
            					"\n\n"+e.getMessage(),
    	     					"Error", MessageDialog.ERROR_MESSAGE);
			e.printStackTrace();
        }
        return result;
    }

    /**
     * Get all filetypes that can be uploaded
     * @return Vector with Strings
     */
	public Vector getFileUploadTypes() {
  		log.info("getFileUploadTypes ");
		long startTime=System.currentTimeMillis();

      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);

      	Vector fileUploadTypeStrings = (Vector) getBySOAP("urn:ClientConnector", "getFileUploadTypes", params);
      	// Null from a failed call becomes an empty Vector, so callers always get a list.
      	if(fileUploadTypeStrings==null) fileUploadTypeStrings=new Vector();

    	log.debug(fileUploadTypeStrings.size()+" FileUploadTypeVO retrieved");

		return fileUploadTypeStrings;
	}
	
    /**
     * get an instance of the server connection
     * @return instance of the server connection
     */
    public static ServerConnection getInstance(){
    	// The instance is created on the first call. Later calls return the same instance, so
    	// settings made by one caller are seen by all.
    	if(serverConnection==null)
    		serverConnection=new ServerConnection();
    	return serverConnection;
    }

    /**
     * Getting rawbioassay details
     * @param rawbioassayId identifier of the rawbioassay
     * @return the rawbioassay
     */
    public ExperimentClassRawbioassayDTO getRawbioassayDetailed(Long rawbioassayId){
		   log.info("getRawbioassayDetailed rawbioassayId "+rawbioassayId);
	     	Vector params = new Vector();
	
	      	// authentification stuff
	      	params.add(serverLoginName);
	      	params.add(authenticationID);
	     	params.add(rawbioassayId);
	     	
	      	// This is null when the call failed. The cast throws ClassCastException if the server
	      	// returns another type.
	      	ExperimentClassRawbioassayDTO result = (ExperimentClassRawbioassayDTO) getBySOAP("urn:ClientConnector", "getRawbioassayDetailed", params);
	      	
	      	log.debug("Done");
	      	
	      	return result;
	     	
    }
    
    /**
     * gets the flag whether name of server login should be saved in properties file or not
     * @return the flag whether name of server login should be saved in properties file or not
     */
    public boolean getSaveServerLoginName(){
    	return saveServerLoginName;
    }

    /**
     * gets the flag whether password should be saved in properties file or not
     * @return the flag whether password should be saved in properties file or not
     */
    public boolean getSaveServerPassword(){
    	return saveServerPassword;
    }

    /**
     * Gets connection timeout to the server
     * @return timeout value
     */
    public int getServerConnectionTimeout(){
    	return serverConnectionTimeout;
    }

    /**
     * Gets name of Server login
     * @return name of login
     */
    public String getServerLoginName(){
    	return serverLoginName;
    }

    /**
     * Gets Server login password
     * @return login password
     */
    public String getServerPassword(){
    	return serverPassword;
    }

    /**
     * Gets server properties
     * @return server properties
     */
    public Properties getServerProperties(){
  	  	// The keys are the standard JNDI names for initial context factory, provider URL,
  	  	// principal and credentials. Each value is also set as a JVM-wide system property, so this
  	  	// call changes the defaults of every later InitialContext. Both Properties.put and
  	  	// System.setProperty throw NullPointerException on a null value, so all four fields must
  	  	// be set first.
  	  	Properties MyProperties = new Properties();

  	    MyProperties.put("java.naming.factory.initial", initialContextFactory);
  	    System.setProperty("java.naming.factory.initial", initialContextFactory);
  	    MyProperties.put("java.naming.provider.url", serverURL);
  	    System.setProperty("java.naming.provider.url", serverURL);
  	    MyProperties.put("java.naming.security.principal", serverLoginName);
  	    System.setProperty("java.naming.security.principal", serverLoginName);
  	    MyProperties.put("java.naming.security.credentials", serverPassword);
  	    System.setProperty("java.naming.security.credentials", serverPassword);

    	return MyProperties;
	  }

    /**
     * Gets server URL
     * @return server URL
     */
    public String getServerURL(){
    	return serverURL;
    }

    /**
     * Getting update interval for server
     * @return update interval
     */
    public int getServerUpdateInterval(){
    	return serverUpdateInterval;
    }

    /**
     * Getting spot raw data
     * @param rawbioassayID
     * @param subExperimentClassID
     * @param selectedDatabaseFields fields selected to get data
     * @return Object
     */
    public Object getSpotRawdata(Long rawbioassayID, Long subExperimentClassID,
    		Vector selectedDatabaseFields, Vector searchCriteria, String rawDataCalculationMethod){
		log.info("Getting rawbioassay "+rawbioassayID+" of subexperiment "+subExperimentClassID);
		long startTime=System.currentTimeMillis();

      	// The order must match the names declared in getBySOAPAttachment: login name,
      	// authentication id, rawbioassay id, subexperiment id, selected fields, search criteria,
      	// calculation method.
      	Vector params = new Vector();

      	// authentification stuff
      	params.add(serverLoginName);
      	params.add(authenticationID);

     	params.add(rawbioassayID);
     	params.add(subExperimentClassID);

     	// A null selection falls back on the fields fetched last by
     	// getAvailableSpotRawdataFields(Long). That field is null if that call was never made or
     	// failed.
     	if(selectedDatabaseFields!=null)
     		params.add(selectedDatabaseFields);
     	else
     		params.add(availableSpotRawdataFields);
     	
     	params.add(searchCriteria);

     	params.add(rawDataCalculationMethod);

      	Object result = getBySOAPAttachment("urn:ClientConnector", "getSpotRawdata", params);
      	log.debug("Done in "+(System.currentTimeMillis()-startTime)+" ms");

      	return result;
    }

    /**
     * Returning spot raw data for a rawbioassay
     * @param rawBioassayId Identifier of the rawbioassay
     * @param subExperimentClassID Identifier of the subexperimentclass
     * @param rawDataCalculationMethod Method of consolidating the raw data
     */
	public Object getSpotRawdataDataHandler(Long rawBioassayId, Long subExperimentClassID, String rawDataCalculationMethod){
		   log.info("getSpotRawdataDataHandler rawbioassay "+rawBioassayId+" of subexperiment "+subExperimentClassID);

	     	Vector params = new Vector();

	      	// authentification stuff
	      	params.add(serverLoginName);
	      	params.add(authenticationID);

	     	params.add(rawBioassayId);
	     	params.add(subExperimentClassID);
	     	params.add(subExperimentClassID);

	     	params.add(rawDataCalculationMethod);

	      	// Returns whatever the attachment call yields, or null after a failed call.
	      	Object result = getBySOAPAttachment("urn:ClientConnector", "getSpotRawdataDataHandler", params);
	      	log.debug("Done");

	      	return result;
	} 

    /**
     * Gets name of user path
     * @return user path
     */
    public String getUserHomeDirectory(){
    	return userHomeDirectory;
    }

    /**
     * gets the user name (which is the name of server login)
     * @return the user name (which is the name of server login)
     */
    public String getUserName(){
    	return serverLoginName;
    }

    /**
     * initializes https by setting the trust store system properties
     */
    public void initHttps(){
    	// Only https URLs touch the trust store. For plain http this does nothing. The system
    	// property is JVM-wide, so it applies to every SSL connection in the process, and it is
    	// set again before every SOAP call.
    	if(serverURL.startsWith("https")){
    		String truststorePath=null;
    	    String truststore="mars-marsplay.clientTrust";
    	    // The four ".." segments climb from the package path at/ixdavan/genome/marsclient to
    	    // the classpath root. The file is therefore looked up in a Certificate directory
    	    // there.
    	    URL truststoreUrl=getClass().getResource("../../../../Certificate/"+truststore);
    	    // If the resource is not found, the bare file name is used, which is resolved against
    	    // the working directory.
    	    if(truststoreUrl!=null)
    	    	truststorePath=truststoreUrl.getFile();
    	    else
    		    truststorePath=truststore;
    		System.setProperty("javax.net.ssl.trustStore", truststorePath);
    		System.setProperty("javax.net.ssl.keyStorePassword", "TRUSTSTORE_PASSWORD");
    	}
    }

    /**
     * has the server connection established a connection
     * @return true if the server connection has established a connection
     */
    public boolean isConnected(){
    	return isConnected;
    }

    /**
     * checks whether connection to host is possible
     * @return true if host is reachable
     */
    public boolean isServerAlive(){
		log.info("Checking server ...");
		long startTime=System.currentTimeMillis();

		// isAlive is sent with no parameters, not even the login name or authentication id.
		Boolean result = (Boolean)getBySOAP("urn:ClientConnector", "isAlive", new Vector());

		log.info("Server is alive: "+result+" (response time = "+
		          (System.currentTimeMillis()-startTime)+" ms)");

      	// Any non-null answer counts as alive, including Boolean.FALSE. Only a failed call, which
      	// yields null, counts as unreachable.
      	return result!=null;
    }

    /**
     * Login to data base
     * @param userName
     * @param password
     * @return authentification for user
     */
	public String login(String userName, String password)
	{
		log.info("login");

     	// Only the name and password are sent. The returned string is the authentication id that
     	// every later call passes right after the login name.
     	Vector params = new Vector();
     	params.addElement(userName);
     	params.addElement(password);
      	return (String) getBySOAP("urn:ClientConnector", "login", params);
	}

    /**
     * reads the properties of the server from the properties file and lets Mars use them
     */
    public void readServerPropertiesFile(){
        try{
        	// The file is line based with a fixed order: login name, password, server URL, initial
        	// context factory, update interval, timeout. writeServerPropertiesFile writes the same
        	// order, so both must change together. userHomeDirectory must be set before this call,
        	// otherwise the path begins with "null".
        	BufferedReader in = new BufferedReader(new FileReader(userHomeDirectory+"/mars.properties"));

          	serverLoginName=in.readLine();
          	initialServerLoginName=serverLoginName;
          	// An empty line means the name was not saved. It also turns saving off for the next
          	// write.
          	saveServerLoginName=serverLoginName.length()>0;

          	serverPassword=in.readLine();
          	initialServerPassword=serverPassword;
          	saveServerPassword=serverPassword.length()>0;

          	serverURL=in.readLine();
          	initialContextFactory=in.readLine();

          	// If the file is too short, readLine returns null. That throws NullPointerException at
          	// length() for the first two lines, or NumberFormatException in parseInt for the
          	// numbers. The catch shows a dialog, and fields read so far keep their new values.
          	serverUpdateInterval=Integer.parseInt(in.readLine());

			// These system properties are set before the timeout line is parsed, so they stay set
			// even when that last line is bad.
			System.setProperty("java.naming.factory.initial",initialContextFactory);
			System.setProperty("java.naming.provider.url", serverURL);
			System.setProperty("java.naming.security.principal", serverLoginName);
			System.setProperty("java.naming.security.credentials", serverPassword);

          	serverConnectionTimeout=Integer.parseInt(in.readLine());
        }catch (Exception e){
			e.printStackTrace();
    		new MessageDialog(parentFrame, "Could not read server properies!",
    	     					"Error", "mars.properties", MessageDialog.ERROR_MESSAGE);
        }
	}

    /**
     * Setting spot raw data
     * @param availableSpotRawdataFields field to be set
     */
    public void setAvailableSpotRawdataFields(Vector availableSpotRawdataFields){
    	this.availableSpotRawdataFields=availableSpotRawdataFields;
    }

    /**
     * sets the path of the directory from which mars was started
     * @param path the path of the directory from which mars was started
     */
    public void setHomeDirectory(String path){
    	homeDirectory=path;
    }

   /**
     * Setting the parent
     * @param parent object
     */
    public void setParent(Explorer parent){
    	this.parent=parent;
    }

   /**
     * Setting the reference to the parent Frame
     * @param parentFrame parent frame
     */
    public void setParentFrame(JFrame parentFrame){
    	this.parentFrame=parentFrame;
    }

    /**
     * sets the flag whether name of server login should be saved in properties file or not
     * @param saveServerLoginName the flag whether name of server login should be saved in properties file or not
     */
    public void setSaveServerLoginName(boolean saveServerLoginName){
    	this.saveServerLoginName=saveServerLoginName;
    }

    /**
     * sets the flag whether password should be saved in properties file or not
     * @param saveServerPassword the flag whether password should be saved in properties file or not
     */
    public void setSaveServerPassword(boolean saveServerPassword){
    	this.saveServerPassword=saveServerPassword;
    }

    /**
     * Setting connect time to server
     * @param serverConnectionTimeout timeout value
     */
    public void setServerConnectionTimeout(int serverConnectionTimeout){
    	this.serverConnectionTimeout=serverConnectionTimeout;
    }

    /**
     * Setting name of Server login
     * @param serverLoginName name of user on server
     */
    public void setServerLoginName(String serverLoginName){
    	this.serverLoginName=serverLoginName;
    }

    /**
     * Setting Server login password
     * @param serverPassword server login password
     */
    public void setServerPassword(String serverPassword){
    	this.serverPassword=serverPassword;
    }

    /**
     * Setting server URL
     * @param serverURL URL of server
     */
    public void setServerURL(String serverURL){
    	this.serverURL=serverURL;
    }

    /**
     * Setting update interval for server
     * @param serverUpdateInterval interval for server updates
     */
    public void setServerUpdateInterval(int serverUpdateInterval){
    	this.serverUpdateInterval=serverUpdateInterval;
    }

	/**
	 * Setting file path
	 * @param userHomeDirectory file path
	 */
    public void setUserHomeDirectory(String userHomeDirectory){
    	this.userHomeDirectory=userHomeDirectory;
    }

	/**
	 * Sends a file as a DIME attachment together with its FileUploadDTO. It returns the invoke
	 * result, or null after a failure.
	 */
	private Object submitAddFileViaSOAP(String targetObjectURI, String methodName, Vector parameters) {
	    Object result = null;

	    try{
	    	initHttps();

		    Service service = new Service();
		    Call    call    = (Call) service.createCall();

	        if (targetObjectURI.compareTo("urn:ClientConnector") == 0) {
	        	
	             call.setTargetEndpointAddress(new java.net.URL(serverURL+"/services/ClientConnector"));
	
	             // Set the name of the webservice
	             call.setOperationName(new QName(targetObjectURI.substring("urn:".length(), targetObjectURI.length()), methodName));
	             call.addParameter("username", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
	             call.addParameter("authenticationID", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
	             call.addParameter("dataHandler", org.apache.axis.encoding.XMLType.XSD_BASE64, ParameterMode.IN);
	 
	             QName qname = new QName("urn:FileUploadDTO", "FileUploadDTO");
	             // The DTO parameter is declared under the bare name "in0" with an empty
	             // namespace. It carries its Java class so the bean mapping below applies to it.
	             call.addParameter(new QName("", "in0"), qname,
	                                 (fileUploadDTOClass == null ? fileUploadDTOClass = loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.FileUploadDTO") : fileUploadDTOClass),
	                                 ParameterMode.IN);
	
	             call.registerTypeMapping((fileUploadDTOClass == null ? fileUploadDTOClass = loadClass("at.ixdavan.genome.marsejb.clientconnector.vo.FileUploadDTO") : fileUploadDTOClass),
	                                          qname,
	                                          (beanSerializerFactoryClass == null ? beanSerializerFactoryClass = loadClass("org.apache.axis.encoding.ser.BeanSerializerFactory") : beanSerializerFactoryClass),
	                                          (beanDeserializerFactoryClass == null
	                                             ? beanDeserializerFactoryClass = loadClass("org.apache.axis.encoding.ser.BeanDeserializerFactory")
	                                             : beanDeserializerFactoryClass));
	             call.setProperty(org.apache.axis.client.Call.ATTACHMENT_ENCAPSULATION_FORMAT,
	             					Call.ATTACHMENT_ENCAPSULATION_FORMAT_DIME);
	
	             QName qnameAttachment = new QName("urn:ClientConnector", "DataHandler");
	
	             call.registerTypeMapping((dataSourceClass==null?dataSourceClass=loadClass("javax.activation.DataSource"):dataSourceClass),
	                                         qnameAttachment,
	                                         (jafDataHandlerSerializerFactoryClass==null?
	                                          jafDataHandlerSerializerFactoryClass=
	                                          loadClass("org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory"):
	                                          jafDataHandlerSerializerFactoryClass),
	                                         (jafDataHandlerDeserializerFactoryClass==null?
	                                          jafDataHandlerDeserializerFactoryClass=
	                                          loadClass("org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory"):
	                                          jafDataHandlerDeserializerFactoryClass));
	
			        // With a void return type, invoke yields null on success as well. The result
			        // therefore cannot tell success from failure, and failures show up only as a
			        // dialog.
			        call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
			
	        	call.setTimeout(new Integer(serverConnectionTimeout));
	        }
	
	        result = call.invoke(parameters.toArray());
	    }catch(Exception e){
			parent.stopWaiting();
	        new MessageDialog(parentFrame, "A connection problem occured!"+
	      					"\n\n"+e.getMessage(),
	   						"Error", MessageDialog.ERROR_MESSAGE);
			e.printStackTrace();
	    }
	
	    return result;
	}
	
	/**
	 * Sends a transformed raw data file as a DIME attachment, followed by its description strings,
	 * the rawbioassay ids it was built from and the experiment class id.
	 */
	private Object submitTransformedRawdatasetViaSOAP(String targetObjectURI, String methodName, Vector parameters)
	{
	    Object result = null;

	    try{
	    	initHttps();

		    Service service = new Service();
		    Call    call    = (Call) service.createCall();

	        if (targetObjectURI.compareTo("urn:ClientConnector") == 0)
	        {
	             call.setTargetEndpointAddress(new java.net.URL(serverURL+"/services/ClientConnector"));

	             // Set the name of the webservice
	             call.setOperationName(new QName(targetObjectURI.substring("urn:".length(),targetObjectURI.length()),
	            		                         methodName));
	             
	             call.addParameter("username", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
	             call.addParameter("authenticationID", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
	             call.addParameter("dataHandler", org.apache.axis.encoding.XMLType.XSD_BASE64, ParameterMode.IN);
	             call.addParameter("appname", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
	             call.addParameter("appversion", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
	             call.addParameter("methodlog", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
	             call.addParameter("description", org.apache.axis.encoding.XMLType.XSD_STRING, ParameterMode.IN);
	             // rawbioassayids is sent as a SOAP vector, in eighth position.
	             call.addParameter("rawbioassayids", org.apache.axis.encoding.XMLType.SOAP_VECTOR, ParameterMode.IN);
	             call.addParameter("experimentclassid", org.apache.axis.encoding.XMLType.XSD_LONG, ParameterMode.IN);
	             
	             call.setProperty(org.apache.axis.client.Call.ATTACHMENT_ENCAPSULATION_FORMAT,
	             		                    Call.ATTACHMENT_ENCAPSULATION_FORMAT_DIME);
	
	             QName qnameAttachment = new QName("urn:ClientConnector", "DataHandler");
	
	             call.registerTypeMapping((dataSourceClass==null?dataSourceClass=loadClass("javax.activation.DataSource"):dataSourceClass),
	                                      qnameAttachment,
	                                      (jafDataHandlerSerializerFactoryClass==null?
	                                       jafDataHandlerSerializerFactoryClass=
	                                       loadClass("org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory"):
	                                       jafDataHandlerSerializerFactoryClass),
	                                      (jafDataHandlerDeserializerFactoryClass==null?
	                                       jafDataHandlerDeserializerFactoryClass=
	                                       loadClass("org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory"):
	                                       jafDataHandlerDeserializerFactoryClass));
	
		        // The void return type makes the result null on success too, the same as in
		        // submitAddFileViaSOAP.
		        call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
	
	             call.setTimeout(new Integer(serverConnectionTimeout));
	        }
	
	        result = call.invoke(parameters.toArray());
	        
	    }catch(Exception e){
			parent.stopWaiting();
	        new MessageDialog(parentFrame, "A connection problem occured!"+
	      								"\n\n"+e.getMessage(),
	   										"Error", MessageDialog.ERROR_MESSAGE);
			e.printStackTrace();
	    }
	
	    return result;
	}
	
    /**
     * Writes the properties into mars.properties
     */
    public void writeServerPropertiesFile(){
        try{
        	// false makes FileWriter overwrite the file instead of appending.
        	PrintWriter out = new PrintWriter(new FileWriter(userHomeDirectory+"/mars.properties",false));
        	// An empty line keeps the field's position, so readServerPropertiesFile still finds
        	// the URL on the third line. On the next read it also turns the matching save flag
        	// off.
        	if(saveServerLoginName)
        		out.println(serverLoginName);
        	else
        		out.println("");
        	if(saveServerPassword)
          		out.println(serverPassword);
        	else
        		out.println("");
          	out.println(serverURL);
          	out.println(initialContextFactory);
          	// Numbers are written as decimal text because readServerPropertiesFile parses them
          	// with Integer.parseInt.
          	out.println(""+serverUpdateInterval);
          	out.println(""+serverConnectionTimeout);
			out.close();
        }catch (Exception ex){
        	ex.printStackTrace();
        	// The exception message becomes the dialog title.
        	JOptionPane.showMessageDialog(parentFrame,"Can not write file " +
										"mars.properties",
										ex.getMessage(),
										JOptionPane.ERROR_MESSAGE);
        }

	}
}
