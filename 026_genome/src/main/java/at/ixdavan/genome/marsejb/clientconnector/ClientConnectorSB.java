package at.ixdavan.genome.marsejb.clientconnector;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.FileUploadDTO;
import at.ixdavan.genome.marsejb.exception.FileUploadException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.ejb.EJBObject;

/**
 * Remote interface for the ClientConnectorSB stateless session bean.
 *
 */
public interface ClientConnectorSB extends EJBObject
{

    // keywords used for transforming the data
    public static final String RAWDATA_MEANFG_MINUS_MEANBG       = "Mean (FG) - Mean (BG)";
    /**
     * These strings are compile-time constants, so Java copies their text into every client class
     * compiled against this interface. Changing the text needs all clients recompiled, or the two
     * sides will no longer match.
     */
    public static final String RAWDATA_MEDIANFG_MINUS_MEDIANBG   = "Median (FG) - Median (BG)";
    /**
     * GOODSPOT and BADSPOT are values for the spotProperties vector of getSpotRawdata. An empty
     * vector means the spots are not filtered, so there is no need to pass both values to get
     * everything.
     */
    public static final String GOODSPOT                          = "GOOD";
    public static final String BADSPOT                           = "BAD";

    /**
     * This method returns all experiments of the database
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @return a vector of ExperiementDTO objects with the experiments
     */
    public Vector getAllExperiments(String userName, String password) throws EJBServerException, EJBFinderException, RemoteException;

    /**
     * This method tests if the ClientConnectorSB is alive and accessible.
     */
    public boolean isAlive() throws RemoteException;

    /**
     * This method returns all sub experiments of a given experiment
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @param experimentId the id of the experiment
     * @return a vector of ExperimentDTO objects (sub experiments)
     */
    public Vector getAllSubExperiments(String userName, String password, Long experimentId) throws EJBServerException, EJBFinderException, RemoteException;

    /**
     * This method returns all experiment classes of a given experiment
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @param experimentId the id of the experiment
     * @return a vector of ExperimentClassDTO objects (experiment classes)
     */
    public Vector getAllExperimentClasses(String userName, String password, Long experimentId) throws EJBServerException, EJBFinderException, RemoteException;

    /**
     * This method returns all experiment class rawbioassays of a given experiment class
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @param experimentClassId the id of the experiment class
     * @return a vector of ExperimentClassRawbioassayDTO objects (experiment class rawbioassays)
     */
    public Vector getAllExperimentClassRawbioassays(String userName, String password, Long experimentClassId) throws EJBServerException, EJBFinderException, RemoteException;

    /**
     * This method returns a list of available rawdata calculation methods
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @return the list of rawdata calculation methods
     */
    public String[] getRawdataCalculationMethods(String userName, String password) throws RemoteException;

    /**
     * This method adds a transformed rawdataset to an experiment.<br>
     * The data is stored in the following format:<br><br>
     * Reporter-ID  RB1  RB2  RB3   ...<br>
     * val1         val2 val3 val4  ...<br>
     * ...
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @param data the data (one row for each values, tab seperated or something else)
     * @param name the name of the dataset
     * @param descr the description of the dataset
     * @param typeId the type id from the database table
     * @param formatDescr the description of the format of the data (eg. csv)
     * @param rawbioassays a vector of RawbioassayDTO objects representing the rawbioassays used to
     *                     calculate the values (contains only the rawbioassay ids)
     * @param experimentId the id of an experiment to that the transformed values should be added
     * @return true if the data was added successfully, false otherwise
     */
    public boolean addTransformedRawdataset(String userName, String password, DataHandler data,
                                            String name, String descr, String typeId,
                                            String formatDescr, Vector rawbioassays, Long experimentId) throws EJBServerException, RemoteException;

    /**
     * This method returns the transformed rawdata of a rawdataset
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @param rawdatasetId the rawdatasetId
     * @return handle to the tab separated data
     */
    public DataHandler getTransformedRawdataset(String userName, String password, Long rawdatasetId) throws RemoteException;

    /**
     * This method authenticates the user
     *
     * @param userName the name of the user
     * @param password the md5 hash of the secred key
     * @return the name of the server
     */
    public String login(String userName, String password, String servername) throws RemoteException;

    /**
     * Returns the available spot rawdata fields for the given experiment id.
     *
     * The strings Mean (FG) - Mean (BG) and Median (FG) - Median (BG) are returned for any
     * experiment because they are standard used transformation methods.
     *
     * @param experimentId the experiment id
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @return a vector of strings with the available spot rawdata fields
     */
    public Vector getAvailableSpotRawdataFields(String userName, String password, Long experimentId) throws RemoteException;

    /**
     * This method returns the spot rawdata to a given experiment, rawbioassay, fields and spot properties
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @param experimentId the experiment id
     * @param rawbioassayId the rawbioassay id
     * @param fields a vector of strings with the fields which should be returned.
     *               It can be db-fields from amadb or calculated fields (eg. Mean (FG) - Mean (BG)).
     * @param spotProperties a vector of strings with the spot properties which should be filtered
     *                       (eg. GOODSPOT, BADSPOT, ...). If empty => don't filter the spots.
     * @param format the format of the data (eg. csv)
     * @return handle to the data
     */
    public DataHandler getSpotRawdata(String userName, String password,
                                      Long experimentId, Long rawbioassayId,
                                      Vector fields, Vector spotProperties, String format) throws EJBServerException, RemoteException;

    /**
     * This method returns all data of a given experiment class rawbioassay
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @param experimentClassId the id of the experiment class (can be 0 if the server should choose one)
     * @param rawbioassayId the id of the rawbioassay
     * @return a ExperimentClassRawbioassayDTO object representing an experiment class rawbioassay and it's one-to-one associations
     */
    public ExperimentClassRawbioassayDTO getRawbioassayDetailed(String userName, String password, Long experimentClassId, Long rawbioassayId) throws EJBServerException, EJBFinderException, RemoteException;

    /**
     * This method returns all available additional file upload types
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @return a vector representing the file upload types
     */
    public Vector getFileUploadTypes(String userName, String password) throws EJBServerException, RemoteException;

    /**
     * This method adds a file (or any other data) to an experiment.
     *
     * @param userName the username
     * @param password the md5-hash of the password or an empty string
     * @param data the data
     * @param fileUploadDTO the FileUploadDTO with the necessary information
     * @return true if the data was added successfully, false otherwise
     */
    public boolean addFile(String userName, String password, DataHandler data, FileUploadDTO fileUploadDTO) throws EJBServerException, FileUploadException, RemoteException;

}
