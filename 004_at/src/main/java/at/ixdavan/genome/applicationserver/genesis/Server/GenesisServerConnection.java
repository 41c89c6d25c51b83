package at.ixdavan.genome.applicationserver.genesis.Server;

import at.ixdavan.genome.applicationserver.genesis.swing.AccountDialog;
import at.ixdavan.genome.util.swing.LoginDialog;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/**
 * This class is responsible for the connection to the Server
 */
public class GenesisServerConnection {
    // Flags for already shown messages, so we dont show the same message twice
    public boolean ShowMessageAgain_ServerMessage = true;
    public boolean ShowMessageAgain_ServerConnectionRefused = true;
    public boolean ShowMessageAgain_CannotFindJob = true;
    /**
     * These flags decide whether WriteServerConfigFile stores the value or an empty line.
     * ReadServerConfigFile sets each one from whether its stored line was non-empty.
     */
    public boolean SaveServerLoginName = false;
    public boolean SaveServerPassword = true;
    public boolean SaveDatabaseLoginName = false;
    public boolean SaveDatabasePassword = true;
    private boolean connected = false;
    public int ServerUpdateInterval = 1000;
    public int JobCounter = 0;
    public String InitialContextFactory;
    public String ServerLoginName;
    public String ServerPassword;
    public String ServerURL;
    public String DatabaseLoginName;
    public String DatabaseDriver;
    public String DatabasePassword;
    public String DatabaseURL;
    public String email;
    private static GenesisServerConnection instance;
    public MessageDialog MyMessageDialog;
    private Frame parentFrame = null;

    /**
     * The constructor for this singleton class is private
     */
    private GenesisServerConnection() {
    }

    /**
     * Returns an instance of the class.
     *
     * @return The instance
     */
    public static GenesisServerConnection GetInstance() {
        // Creates the single shared object on first use. There is no locking, so the first call is
        // expected to come from one thread.
        if (instance == null) {
            instance = new GenesisServerConnection();
        }
        return instance;
    }

    /**
     * Checks the existence of the admin account
     *
     * @return true if the admin account exists, false otherwise
     */
    public boolean isAdministratorAccountAvailableBySOAP() {
        Boolean result = (Boolean) getBySOAP("urn:administrator",
                "isAdministratorAccountAvailable", null);
        return result.booleanValue();
    }

    /**
     * Checks if the connection has been established
     *
     * @return true is the client is connected to the server, false otherwise
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns the object specified by the url and the method name using SOAP
     *
     * @param targetObjectURI The url of the object
     * @param methodName      The name of the method
     * @param parameters      The parameters, can be null if there aer no parameters needed
     *
     * @return The result, or null if the call failed. Please notice that the object has to be casted to the corresponding type
     */
    public Object getBySOAP(String targetObjectURI, String methodName,
                            Vector parameters) {
        // Stays null when any step below throws, because the exception is dropped.
        Object result = null;
        try {
            String endpoint = "http://nagoya.apache.org:5049/axis/services/echo";

            Service service = new Service();
            Call call = (Call) service.createCall();

            // Only the exact string "urn:administrator" selects the administrator service. Every
            // other URI, even a misspelled one, goes to the progress service.
            if (targetObjectURI.compareTo("urn:administrator") == 0) {
                call.setTargetEndpointAddress(new java.net.URL("http://" +
                        ServerURL + "/axis/services/administrator"));
                call.setOperationName(new QName("administrator", methodName));
            }

            else {
                call.setTargetEndpointAddress(new java.net.URL("http://" +
                        ServerURL + "/axis/services/progress"));
                call.setOperationName(new QName("progress", methodName));
            }

            // The Vector elements become the call arguments in order. A null Vector means a call
            // without arguments.
            if (parameters != null) {
                result = call.invoke(parameters.toArray());
            }
            else {
                result = call.invoke((Object[]) null);
            }
        }
        catch (Exception e) {
        }

        return result;
    }

    /**
     * Adds an account
     *
     * @param AccountInformationVector The information of the user account
     *
     * @return The Vector containing the account information
     */
    public Vector addAccountBySOAP(Vector AccountInformationVector) {
        Vector params = new Vector();
        params.addElement(AccountInformationVector);
        Vector result = (Vector) getBySOAP("urn:administrator",
                "addAccount", params);
        return result;
    }

    /**
     * Cancels a job
     *
     * @param jobID The ID of the job
     *
     * @return true if the job could be canceled, false otherwise
     */
    public boolean cancelJob(String jobID) {
        Vector params = new Vector();
        params.addElement(jobID);
        Boolean result = (Boolean) getBySOAP("urn:administrator",
                "cancelJob", params);
        return result.booleanValue();
    }

    /**
     * Changes information for a user account
     *
     * @param AccountInformationVector The information of the user account
     *
     * @return The Vector containing the account information
     */
    public Vector changeAccount(Vector AccountInformationVector) {
        Vector params = new Vector();
        params.addElement(AccountInformationVector);
        Vector result = (Vector) getBySOAP("urn:administrator",
                "changeAccount", params);
        return result;
    }

    /**
     * Deletes an account
     *
     * @param PrimaryKey The primary key of the account
     */
    public void deleteAccount(String PrimaryKey) {
        Vector params = new Vector();
        params.addElement(PrimaryKey);
        getBySOAP("urn:administrator", "deleteAccount", params);
    }

    /**
     * Checks if a password/user-name combination is valid
     *
     * @param LoginName Name of the user
     * @param Password  Password of the user
     *
     * @return true if the username and password are valid, false otherwise
     */
    public boolean checkUserBySOAP(String LoginName, String Password) {
        Vector params = new Vector();
        params.addElement(LoginName);
        params.addElement(Password);
        Boolean result = (Boolean) getBySOAP("urn:administrator",
                "checkUser", params);
        return result.booleanValue();
    }

    /**
     * Deletes a database entry
     *
     * @param PrimaryKey The primary key of the database entry
     */
    public void deleteDatabaseEntry(String PrimaryKey) {
        Vector params = new Vector();
        params.addElement(PrimaryKey);
        getBySOAP("urn:administrator", "deleteDatabaseEntry",
                  params);
    }

    /**
     * Returns all database entries
     *
     * @return The vector containing all database entries.
     */
    public Vector getAllDBEntries() {
        Vector result = (Vector) getBySOAP("urn:administrator",
                "getAllDBEntries", null);
        return result;
    }

    /**
     * Returns vector of vector containing all jobs running
     *
     * @param canceled Whether canceled jobs are requested
     * @param ready    Whether ready jobs are requested
     *
     * @return Vector containing the jobs
     */
    public Vector getAllRunningJobs(boolean canceled, boolean ready) {
        Vector params = new Vector();
        params.addElement(new Boolean(canceled));
        params.addElement(new Boolean(ready));
        Vector result = (Vector) getBySOAP("urn:administrator",
                "getAllRunningJobs", params);
        return result;
    }

    /**
     * Gets all user entries
     *
     * @return Vector containing all user entries
     */
    public Vector getAllUserEntries() {
        Vector result = (Vector) getBySOAP("urn:administrator",
                "getAllUserEntries", null);
        return result;
    }

    /**
     * Gets jobs from the database
     *
     * @param jdbcDriverName JDBC-Driver
     * @param jdbcURL        The URL of the database
     * @param username       The database user name
     * @param password       The database password
     * @param canceled       Screen for canceled jobs
     * @param ready          Screen for ready jobs
     *
     * @return Vector containing the jobs
     */
    public Vector getJobs(String jdbcDriverName, String jdbcURL, String username,
                          String password, boolean canceled, boolean ready) {
        Vector params = new Vector();
        params.addElement(jdbcDriverName);
        params.addElement(jdbcURL);
        params.addElement(username);
        params.addElement(password);
        params.addElement(new Boolean(canceled));
        params.addElement(new Boolean(ready));
        Vector result = (Vector) getBySOAP("urn:administrator",
                "checkUser", params);
        return result;
    }

    /**
     * Get the status of the server
     *
     * @return The status of the server
     */
    public Vector getServerStatus() {
        Vector result = (Vector) getBySOAP("urn:administrator",
                "getServerStatus", null);
        return result;
    }

    /**
     * Sets all database entries
     *
     * @param rowData The table data, one Vector per row
     */
    public void setAllDBEntries(Vector[] rowData) {
        Vector params = new Vector();
        params.addElement(rowData);
        getBySOAP("urn:administrator", "setAllDBEntries", params);
    }

    /**
     * Tests the connection to the database
     *
     * @return true if a connection to the DB can be established, false otherwise
     */
    public boolean testDBConnection() {
        Vector params = new Vector();
        params.addElement(DatabaseDriver);
        params.addElement(DatabaseURL);
        params.addElement(DatabaseLoginName);
        params.addElement(DatabasePassword);
        Boolean result = (Boolean) getBySOAP("urn:administrator",
                "testDBConnection", params);
        return result.booleanValue();
    }

    /**
     * Establishes a connection to the server
     *
     * @return true if everything worked correctly, false otherwise
     */
    public boolean GetConnection() {
        // Any exception from the SOAP helpers or dialogs below ends in the catch blocks, which
        // show a message and leave connected false.
        try {
            if (isAdministratorAccountAvailableBySOAP() == true) {
                //First try to login with name/password in Properties
                int Counter;
                // Up to three rounds, each checking the current credentials and asking for new
                // ones on failure. Example: if the stored pair and three entered pairs are all
                // wrong, the user sees three dialogs and four checks run in total, the fourth one
                // below the loop.
                for (Counter = 0; Counter < 3;
                         Counter++) {
                    if (checkUserBySOAP(ServerLoginName, ServerPassword) ==
                            true) {
                        break;
                    }
                    LoginDialog MyLoginDialog = new LoginDialog(parentFrame,
                            "Login",
                            ServerLoginName, ServerPassword);

                    //User pressed cancel
                    if (MyLoginDialog.Ok == false) {
                        connected = false;
                        return false;
                    }
                    ServerLoginName = MyLoginDialog.LoginName;
                    ServerPassword = MyLoginDialog.Password;
                }

                //If all attempts fail, give up
                if (Counter == 3 &&
                    checkUserBySOAP(ServerLoginName, ServerPassword) == false) {
                    new MessageDialog(parentFrame,
                                      "Login to server " +
                                      ServerURL +
                                      " failed!", "Error", 10);

                    connected = false;
                    return false;
                }
            }
            else {
                //If there is no administrator account, create one
                Vector AccountInformation = new Vector();
                AccountInformation.add("Administrator");
                AccountDialog MyAccountDialog = new AccountDialog(parentFrame,
                        AccountInformation);
                // A null Result means the dialog was left without data, and then no account is
                // created.
                if (MyAccountDialog.Result != null) {
                    try {
                        Vector AccountInformationVector = MyAccountDialog.Result;
                        Vector NewAccountInformationVector = addAccountBySOAP(
                                AccountInformationVector);
                        if (NewAccountInformationVector != null) {
                            MyMessageDialog = new MessageDialog(
                                    parentFrame,
                                    "Account sucessfully created",
                                    "Database Message",
                                    "Account Creation",
                                    0);

                        }

                        else {
                            MyMessageDialog = new MessageDialog(
                                    parentFrame,
                                    "Could not create account",
                                    "Error",
                                    "Database Error",
                                    10);
                        }
                    }
                    catch (Exception EA) {
                        MyMessageDialog = new MessageDialog(
                                parentFrame,
                                "An exception occured!\nCould not create the account",
                                "Error",
                                "Database Error",
                                10);
                    }
                }
                // This branch reports success whether or not an account was created.
                connected = true;
                return true;

            }
            connected = true;
            return true;
        }
        catch (SecurityException ex) {
            new MessageDialog(parentFrame, "Wrong username or password!",
                              "Error",
                              10);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            new MessageDialog(parentFrame, "Could not establish connection!",
                              "Error",
                              10);
        }
        connected = false;
        return false;
    }

    public void SetParentFrame(Frame parentFrame) {
        this.parentFrame = parentFrame;
    }

    /**
     * Builds the naming properties for the server and sets them as system properties
     *
     * @return The server properties
     */
    public Properties GetServerProperties() {
        // Every value must be non-null, because Hashtable.put and System.setProperty both throw
        // NullPointerException on null. Call this only after the config file has been read.
        Properties MyProperties = new Properties();

        MyProperties.put("java.naming.factory.initial", InitialContextFactory);
        // As system properties these values also reach JNDI lookups that create an InitialContext
        // without this Properties object.
        System.setProperty("java.naming.factory.initial", InitialContextFactory);

        MyProperties.put("java.naming.provider.url", ServerURL);
        System.setProperty("java.naming.provider.url", ServerURL);

        MyProperties.put("java.naming.security.principal", ServerLoginName);
        System.setProperty("java.naming.security.principal", ServerLoginName);

        MyProperties.put("java.naming.security.credentials", ServerPassword);
        System.setProperty("java.naming.security.credentials", ServerPassword);

        return MyProperties;
    }

    /**
     * Reads the server configuration file
     */
    public void ReadServerConfigFile() {
        try {
            // The file holds one value per line in a fixed order: server login, server password,
            // server URL, database login, database password, database driver, database URL,
            // initial context factory, update interval. WriteServerConfigFile writes the same
            // order, so changing one side means changing the other.
            BufferedReader in = new BufferedReader(new FileReader(System.
                    getProperty("user.dir") + "/server.properties"));
            // If the file ends early, readLine returns null and the next length() or parseInt
            // throws. Fields read up to that point keep their new values.
            ServerLoginName = in.readLine();
            // An empty line means the value was not saved, so it is not saved on the next write
            // either.
            SaveServerLoginName = (ServerLoginName.length() > 0);
            ServerPassword = in.readLine();
            SaveServerPassword = (ServerPassword.length() > 0);
            ServerURL = in.readLine();
            DatabaseLoginName = in.readLine();
            SaveDatabaseLoginName = (DatabaseLoginName.length() > 0);
            DatabasePassword = in.readLine();
            SaveDatabasePassword = (DatabasePassword.length() > 0);
            DatabaseDriver = in.readLine();
            DatabaseURL = in.readLine();
            InitialContextFactory = in.readLine();
            // A blank or non-numeric last line throws NumberFormatException here, after all
            // earlier fields are assigned.
            ServerUpdateInterval = Integer.parseInt(in.readLine());
        }
        catch (Exception E) {
            E.printStackTrace();
            JOptionPane.showMessageDialog(parentFrame,
                                          "error loading server config",
                                          E.toString(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the server configuration file
     */
    public void WriteServerConfigFile() {
        try {
            // false overwrites the file instead of appending to it.
            PrintWriter out = new PrintWriter(new FileWriter(System.
                    getProperty("user.dir") + "/server.properties", false));
            // Unsaved values are written as empty lines, so every later value keeps its line
            // position for ReadServerConfigFile.
            if (SaveServerLoginName == true) {
                out.println(ServerLoginName);
            }
            else {
                out.println("");
            }
            if (SaveServerPassword == true) {
                out.println(ServerPassword);
            }
            else {
                out.println("");
            }
            out.println(ServerURL);
            if (SaveDatabaseLoginName == true) {
                out.println(DatabaseLoginName);
            }
            else {
                out.println("");
            }
            if (SaveDatabasePassword == true) {
                out.println(DatabasePassword);
            }
            else {
                out.println("");
            }
            out.println(DatabaseDriver);
            out.println(DatabaseURL);
            out.println(InitialContextFactory);
            out.println("" + ServerUpdateInterval);
            // Closing flushes the buffered lines to the file.
            out.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(parentFrame,
                                          "Can not write file server.properties",
                                          ex.getMessage(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
