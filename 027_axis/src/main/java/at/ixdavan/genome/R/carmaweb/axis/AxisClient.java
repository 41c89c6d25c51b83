package at.ixdavan.genome.R.carmaweb.axis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/**
 * Client to access the WS interface responsible of the correct R calling.
 * This is the class to access the axis WS.
 * 
 */
public class AxisClient implements Serializable {
	/**
	 * Shared by every caller. getInstance() always replaces it, while getInstance(Properties)
	 * keeps any instance already present.
	 */
	private static AxisClient client = null;
	/**
	 * Static, so setProperties on any instance changes the endpoint and proxy settings of every
	 * instance.
	 */
	private static Properties props = null;
	
	/**
	 * Operation names of the WS. The methods below build their QNames from literal strings, so
	 * renaming one of these constants does not change the calls.
	 */
	public final static String FUN_GENERATEID = "generateID";
	public final static String FUN_ADDFILE = "addFile";
	public final static String FUN_GETFILE = "getFile";
	public final static String FUN_LISTFILES = "listFiles";
	public final static String FUN_GETSTATUS = "getStatus";
	public final static String FUN_ERRORMESSAGE = "getErrorMessage";
	public final static String FUN_VOIDEVAL = "voidEval";
	
	// Statuses
	public final static String STATUS_RUNNING = "RUNNING";
	public final static String STATUS_ERROR = "ERROR";
	public final static String STATUS_FINISHED = "FINISHED";
	public final static String STATUS_UNKNOWN = "UNKNOWN";

	public final static String FUN_REMOVEFILE = "removeFile";
	public final static String FUN_START_DEFINED_ANALYSIS = "startDefinedAnalysis";
	public final static String FUN_ADDSTEP_AFFY_NORMALIZATION = "addStepAffyNormalization";
	public final static String FUN_JUSTAFFYNORMALIZATION = "performJustAffyNormalization";
	public final static String FUN_ADDSTEP_TWOCOLOR_PREPROCESSING = "addStepTwoColorPreprocessing";
	public final static String FUN_PERFORM_GO_ANALYSIS = "performGOAnalysis";

    public final static String FUN_GET_AFFY_NORM_METHODS = "getAffyNormalizationMethods";
    public final static String FUN_GET_AFFY_NORM_METHODS_DESCRIPTIONS = "getAffyNormalizationMethodsDescriptions";
    public final static String FUN_GET_METHOD_DESCRIPTION = "getMethodDescription";
    
    public final static String FUN_GET_TWOCOLOR_BACKGROUND_CORRECTION_METHODS = "getTwoColorBackgroundCorrectionMethods";
    public final static String FUN_GET_TWOCOLOR_WITHIN_ARRAY_NORMALIZATION_METHODS = "getTwoColorWithinArrayNormalizationMethods";
    public final static String FUN_GET_TWOCOLOR_BETWEEN_ARRAY_NORMALIZATION_METHODS = "getTwoColorBetweenArrayNormalizationMethods";
    
    /**
     * Created lazily by generateCall and then reused for every operation, so one instance must not
     * run two calls at the same time.
     */
    private Service service = null;
    private Call thecall = null;
    /**
     * Creates a new instance of AxisClient with the default properties, which are loaded
     * from the properties file on the classpath, and stores it as the current instance.
     * @return AxisClient object with properties set and ready to use.
     */
    public static AxisClient getInstance() {
        // Always builds a new client and reloads the default properties, discarding any instance
        // set earlier.
        client = new AxisClient();
        return client;
    }
    
    /**
     * Returns the current instance of AxisClient
     * @param props Properties of the AxisClient to apply.
     * @return AxisClient object with properties set and ready to use.
     */
    public static AxisClient getInstance(Properties props) {
        // Only the first call creates the client. Later calls return that instance and ignore the
        // props they are given.
        if (client == null){
            client = new AxisClient(props);
        }
        return client;
    }
    

    /**
     * Sends a File object to the file pool of the framework.
     * @param id ID of the analysis which the files is wanted to be added to.
     * @param file File to add to the file pool.
     * @return Filename of the file as String object.
     * @throws Exception Any error during the call.
     */
	public String sendFile(String id, File file) throws Exception{
        // Runs before the operation name is set because generateCall clears the parameters of the
        // shared call.
        Call call = generateCall();
        // The attachment streams the file's content, while the server is sent file.getName() only,
        // never the local path.
        DataHandler theData = new DataHandler(new FileDataSource(file));
        call.setOperationName(new QName("RServeEJBWS","addFile"));
        Object ret = call.invoke(new Object[] { id, file.getName(), theData });
        return (String)ret;
	}
    
    /**
     * Generates an ID for the analysis (after generating the id, do not modify it outside this method)
     * @return ID generated as a String object
     * @throws Exception Any error during the call.
     */
    public String generateID() throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","generateID"));
        Object ret = call.invoke(new Object[]{});
        return (String)ret;
    }
    
    /**
     * get list of available Affy-Normalization methods
     * @return Array of affy normalization methods as String objects
     * @throws Exception Any error during the call.
     */
    public String[] getAffyNormalizationMethods() throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","getAffyNormalizationMethods"));
        Object ret = call.invoke(new Object[]{});
        return (String[])ret;
    }
    
    /**
     * gets method description for specific method request
     * @return Method description as String
     * @throws Exception Any error during the call.
     */
    public String getMethodDescription(String method) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","getMethodDescription"));
        Object ret = call.invoke(new Object[]{method});
        return (String)ret;
    }
    
    /**
     * Get a DataHandler object to download any file
     * @param id ID of the analysis which the files is wanted from.
     * @return DataHandler object, which should be downloaded.
     * @throws Exception Any error during the call.
     */
    public DataHandler getFile(String id, String filename) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","getFile"));
        
        QName qnameAttachment = new QName("RServeEJBWS", "DataHandler");        
        // Each class is loaded by name on first use and cached in a static field. Without this
        // mapping the attachment in the response could not be turned back into a DataHandler.
        call.registerTypeMapping((dataHandlerClass == null) ? (dataHandlerClass = loadClass("javax.activation.DataHandler")) : dataHandlerClass,
                                 qnameAttachment, (jafDataHandlerSerializerFactoryClass == null) ? 
                                 (jafDataHandlerSerializerFactoryClass = loadClass("org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory")) : jafDataHandlerSerializerFactoryClass,
                                 (jafDataHandlerDeserializerFactoryClass == null) ? 
                                 (jafDataHandlerDeserializerFactoryClass = loadClass("org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory")) : jafDataHandlerDeserializerFactoryClass);
        // Parameters registered here stay on the shared call until the next generateCall removes
        // them.
        call.addParameter("return", qnameAttachment, javax.xml.rpc.ParameterMode.OUT);
        call.setReturnType(qnameAttachment, (dataHandlerClass == null) ? (dataHandlerClass = loadClass("javax.activation.DataHandler")) : dataHandlerClass);
        
        // Only getFile declares its parameters explicitly. The other operations pass their
        // arguments without declarations.
        call.addParameter("id", new QName("RServeEJBWS","String"), javax.xml.rpc.ParameterMode.IN);
        call.addParameter("filename", new QName("RServeEJBWS","String"),javax.xml.rpc.ParameterMode.IN);
        Object ret = call.invoke(new Object[]{id,filename});
        return (DataHandler)ret;        
    }
    
    /**
     * Download any file to a File object which will be created at the workspace selected. If it exists, will be overwritten.
     * @param id ID of the analysis which the files is wanted from.
     * @param workspace Directory to put the file to download.
     * @param filename Name of the file to download, can be listed by the AxisClient#listFiles
     * @return File object of the file downloaded.
     * @throws Exception Any error during the call.
     */
    public File getFile(String id, File workspace, String filename) throws Exception{
        DataHandler dh = getFile(id, filename);
        // A filename that contains separators or ".." resolves outside workspace. An existing file
        // is truncated.
        File ret_file = new File(workspace,filename);
        FileOutputStream out = new FileOutputStream(ret_file);
        // If writeTo throws, the stream is never closed.
        dh.writeTo(out);
        out.flush();
        out.close();
        return ret_file;
    }
    
    /**
     * Returns the list of files in a workspace.
     * @param id id of the analysis which the files is wanted to be listed
     * @return String objects of the list of files
     * @throws Exception If anything is wrong in the call
     */
    public String[] listFiles(String id) throws Exception {
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","listFiles"));
        Object ret = call.invoke(new Object[]{id});
        return (String[])ret;
    }
    
    /**
     * Get the status of the analysis, to check if it is still running, finished or an error occurs.
     * Values are RUNNING, ERROR, FINISHED, UNKNOWN.
     * @param id id of the analysis to be checked
     * @return String object containing the status of the analysis
     * @throws Exception If anything is wrong in the call
     */
    public String getStatus(String id) throws Exception {
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","getStatus"));
        Object ret = call.invoke(new Object[]{id});
        return (String)ret;
    }
    
    /**
     * Get the error message sent by R, if sended
     * @param id id of the analysis which the error message is wanted to be checked.
     * @return String object to the error returned
     * @throws Exception If anything is wrong in the call
     */
    public String getErrorMessage(String id) throws Exception {
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","getErrorMessage"));
        Object ret = call.invoke(new Object[]{id});
        return (String)ret;
    }
    
    /**
     * Evaluates an expression that has no return object
     * @param id id of the current WS session
     * @param command command that will be executed at R
     * @return String object to the error returned. If error string length is 0, then command was ok.
     * @throws Exception If anything is wrong in the call
     */
    public String voidEvalExpression(String id, String command) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","voidEval"));
        Object ret = call.invoke(new Object[]{id,command});
        return (String)ret;
    }
    
    /**
     * Deletes a file from the file pool
     * @param id id of the current WS session
     * @param filename File to be deleted
     * @throws Exception If anything is wrong in the call
     */
    public void removeFile(String id, String filename) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","removeFile"));
        call.invoke(new Object[]{id,filename});
    }

    /**
     * call perform GO analysis
     * @param id id of the current WS session
     * @param goFile GO File to put into id dir before docall
     * @param llColumn nr of gene column (e.g. 1 - [ll id])
     * @param allGOFile gene annotation file of GO File
     * @param allLLColumn tid of gene column
     * @param affyChip affy chip type for which analysis should be performed (e.g. 'hgu95av2')
     * @param drawDAG set true if the DAG should be drawn - takes much time for many genes
     * @param pCut define a threshold for the p.values in DAG (e.g. 0.01)
     * @param mf flag showing if MF should be analyized
     * @param cc flag showing if CC should be analyized
     * @param bp flag showing if BP should be analyized
     * @throws Exception if anything is wrong in the call
     */
    public String performGOAnalysis(String id, String goFile, String llColumn, String allGOFile, String allLLColumn, 
                        String affyChip, boolean drawDAG, Float pCut, boolean mf, boolean cc, boolean bp) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","performGOAnalysis"));
        // Booleans are boxed because invoke takes an Object array. The order of the array must
        // match the server's parameter order.
        Object ret = call.invoke(new Object[]{id,goFile, llColumn, allGOFile, allLLColumn, affyChip, new Boolean(drawDAG), pCut, 
            new Boolean(mf), new Boolean(cc), new Boolean(bp)});
        return (String)ret;
    }

    /**
     * perform just Affy Normalization (this method does not put preprocessing into next analysis pipe step, it just performs
     * affy normalization and affy annotation and returns the resultfile)
     * @param id id of the current WS session
     * @param method has to be from getAffyNormalizationMethods method
     * @param historaw if the histogram of raw data should be calculated
     * @param histonorm if the histogram of normalized data should be calculated
     * @param save - specify if the probe matrix should be saved to hard disk.
     * @param mas5calls flag having to be set for creating mas5 calls to be put on your output
     * @param includeannotation flag having to be set if resultfile should be written with gene annotation or not
     * @throws Exception if anything is wrong in the call
     */
    public String performJustAffyNormalization(String id, String method, boolean historaw, boolean histonorm, boolean save, boolean mas5calls, boolean includeannotation) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","performJustAffyNormalization"));
        Object ret = call.invoke(new Object[]{id, method, new Boolean(historaw), new Boolean(histonorm), new Boolean(save), 
            new Boolean(mas5calls), new Boolean(includeannotation)});
        return (String)ret;
    }
    
    /**
     * Returns the shared call, pointed at the configured WS url and with its parameters cleared.
     * @return Call ready to be configured for an operation
     * @throws Exception If the call cannot be created
     */
    private Call generateCall() throws Exception {
        // Both the service and the call are built once and shared by all later operations of this
        // instance.
        if (service == null){
            service = new Service();
        }
        if (thecall == null){
            thecall = (Call)service.createCall();
        }
        // The URL is read again on every call, so a later setProperties takes effect immediately.
        // If "ws.url" is missing, new URL(null) throws.
        thecall.setTargetEndpointAddress(new URL(props.getProperty("ws.url")));
        // Clears parameters left over from an earlier operation, such as the ones getFile
        // registers.
        thecall.removeAllParameters();
        // The key is spelled "mantain" and must match the properties file. Once session keeping is
        // switched on it stays on, because nothing here switches it off.
        if (props.getProperty("mantain.session")!=null && props.getProperty("mantain.session").toLowerCase().equals("true")){
            thecall.setMaintainSession(true);
        }
        return thecall;
    }

    /**
     * Returns null if "axisclient.properties" is not on the classpath or cannot be read. In that
     * case setProperties fails with a NullPointerException.
     */
    private Properties loadDefaultProperties(){
        try{
	    InputStream in = getClass().getClassLoader().getResourceAsStream("axisclient.properties");
            Properties props = new Properties();
            props.load(in);
            return props;
        }
        catch(Exception e){
           e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds an Affy Normalization step to the analysis.
     * @param id ID of the analysis
     * @param files Array of files to normalize
     * @param method Normalization method used
     * @param historaw if the histogram of raw data should be calculated
     * @param histonorm if the histogram of normalized data should be calculated
     * @param save - specify if the probe matrix should be saved to hard disk.
     * @param mas5calls flag having to be set for creating mas5 calls to be put on your output
     * @param includeannotation flag having to be set if resultfile should be written with gene annotation or not
     * @return String object returned by the WS
     */
    public String addStepAffyNormalization(String id, String[] files, String method, boolean historaw, boolean histonorm, boolean save, boolean mas5calls,
            boolean includeannotation) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","addStepAffyNormalization"));
        // files is sent as a String array of names that refer to the file pool of the analysis.
        Object ret = call.invoke(new Object[]{id, files, method, new Boolean(historaw), new Boolean(histonorm), new Boolean(save),
                    new Boolean(mas5calls), new Boolean(includeannotation)});
        return (String)ret;
    }

    /**
     * Adds a Two color preprocessing analysis step to the current step
     * @param id id of the current WS session
     * @param files files to preprocess
     * @param source the platform information to use
     * @param wtfun set to "0" if no weights should be used, numerical (fraction of flag values) if spots flaggged with 100 in GPR file should be used for weights
     * @param createGAL if the GAL file should be created
     * @param galfile GAL File to put also into id dir
     * @param averageSignal - whether average replicate spots should be done. (true / false)
     * @param bgCorr the chosen background correction method
     * @param withinNorm the chosen within array normalization method
     * @param betweenNorm the chosen between array normalizatin method
     * @param save - specify if the probe matrix should be saved to hard disk.
     * @param plots flag having to be set for creating plots for raw data
     * @throws Exception if anything is wrong in the call
     */
    public String addStepTwoColorPreprocessing(String id, String[] files, String source, String wtfun, boolean createGAL, String galfile, String averageSignal,
                        String bgCorr, String withinNorm, String betweenNorm, boolean save, boolean plots) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","addStepTwoColorPreprocessing"));
        // the service takes the GAL file's name, or none (null) when no GAL file is to be used
        Object ret = call.invoke(new Object[]{id, files, source, wtfun, createGAL ? galfile : null, averageSignal, bgCorr, withinNorm, betweenNorm, new Boolean(save), new Boolean(plots)});
        return (String)ret;
    }
    
    public String[] getTwoColorBackgroundCorrectionMethods() throws Exception{
        Call call = generateCall();
        call.setOperationName(new QName("RServeEJBWS", "getTwoColorBackgroundCorrectionMethods"));
        Object ret = call.invoke(new Object[]{});
        return (String[])ret;
    }
    
    public String[] getTwoColorWithinArrayNormalizationMethods() throws Exception{
        Call call = generateCall();
        call.setOperationName(new QName("RServeEJBWS", "getTwoColorWithinArrayNormalizationMethods"));
        Object ret = call.invoke(new Object[]{});
        return (String[])ret;
    }
    
    public String[] getTwoColorBetweenArrayNormalizationMethods() throws Exception{
        Call call = generateCall();
        call.setOperationName(new QName("RServeEJBWS", "getTwoColorBetweenArrayNormalizationMethods"));
        Object ret = call.invoke(new Object[]{});
        return (String[])ret;
    }
    
    
    
    /**
     * Starts the analysis defined before. If the analysis is not defined, it is error. 
     * If it is already running, then WS has to send an error to advice that the analysis is already running.
     * @param id ID of the analysis to start
     * @return String object returned by the WS
     */
    public String startDefinedAnalysis(String id) throws Exception{
        Call call= generateCall();
        call.setOperationName(new QName("RServeEJBWS","startDefinedAnalysis"));
        Object ret = call.invoke(new Object[]{id});
        return (String)ret;
    }

    /**
     * Only the instance fields are serialized. Both static props and the cached classes stay with
     * the JVM.
     */
    private void writeObject(ObjectOutputStream oos) throws java.io.IOException {
        oos.defaultWriteObject();
    }
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }
    public Properties getProperties() {
        return props;
    }
    
    /**
     * Proxy settings are written to JVM-wide system properties. That affects every HTTP connection
     * in the process, and keys that are absent do not clear an earlier value.
     */
    public void setProperties(Properties props) {
        AxisClient.props = props;
        // props must not be null, or this throws a NullPointerException.
        if (AxisClient.props.getProperty("http.proxyHost") != null){
            System.setProperty("http.proxyHost", props.getProperty("http.proxyHost"));
        }
        if (AxisClient.props.getProperty("http.proxyPort") != null){
            System.setProperty("http.proxyPort", props.getProperty("http.proxyPort"));
        }
    }
    public AxisClient(){
        System.out.println("["+getClass()+"]: loading default properties.");
        setProperties(loadDefaultProperties());
        // Reads the static props, which the line above has just set.
        System.out.println("["+getClass()+"]: Using WS located at " +props.getProperty("ws.url"));
    }
    public AxisClient(Properties props){
        setProperties(props);
        System.out.println("["+getClass()+"]: Using WS located at " +AxisClient.props.getProperty("ws.url"));
    }
    
    // Classes used for the type mapping, loaded by name on first use
    static Class dataHandlerClass;
    static Class jafDataHandlerSerializerFactoryClass;
    static Class jafDataHandlerDeserializerFactoryClass;
    /**
     * Turns a missing class into an Error, so the caller cannot catch it as an Exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
