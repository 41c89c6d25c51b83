package at.ixdavan.genome.biojava.db.repository;

import at.ixdavan.genome.biojava.exception.RepositoryManagementException;

import javax.activation.DataSource;

/**
 * Most methods here identify a datasource by name and version and exchange data as serialized
 * bytes or DataSource objects.
 */
public interface ExtendedDatabaseRepositoryInterface extends DatabaseRepositoryInterface {

    /**
     * Adds a new datasource with given parameters to the repository
     * server.
     * @param name the name of the datasource
     * @param version the version of the datasource
     * @param description general description text for the datasource (can be null)
     * @param classname to be used for parsing database entries (BioSequence implementation)
     * @param datahandler access to the file with content
     * @return true if the database entry was successfully added, false otherwise 
     */
    public boolean addDatabase(String name, String version, String description, String classname, DataSource datahandler)
            throws RepositoryManagementException;

    /**
     * Delete an existing datasource from the repository server.
     * @param name the name of the database
     * @param version the version number of the database
     * @return true if the datasource was deleted successfully, false otherwise
     */
    public boolean removeDatabase(String name, String version) throws RepositoryManagementException;
    
    /**
     * Adds an additional file to an existing datasource in the repository.
     * @param name the name of the datasource
     * @param version the version of the dsource
     * @param filename the file to add
     * @param datahandler the access to the file content
     * @return true if the file was successfully added, false otherwise
     */
    public boolean addAdditionalFileToDatabase(String name, String version, String filename, DataSource datahandler)
            throws RepositoryManagementException;
    
    
    /**
     * Sets parsing rules for a datasource. 
     * @param name the name of the datasource
     * @param version the version of the datasource
     * @param rules the parsing rules as serialized object of class ArrayList<...RuleInterface>
     */
    public boolean defineParsingRules(String name, String version, byte[] rules) throws RepositoryManagementException;
    
    /**
     * Get the currently valid parsing rules for a datasource. 
     * @param name the name of the datasource
     * @param version the version of the datasource
     * @return rules the parsing rules as serialized object of class ArrayList<RuleInterface>
     */
    public byte[] getParsingRules(String name, String version) throws RepositoryManagementException;
    
    /**
     * Returns one or multiple entries from the datasource
     * @param name the name of the datasource
     * @param version the version of the datasource
     * @param amount_entries the amount of entries to retreive (always the next N entries are taken)
     * @return a serialized object of class ArrayList<BioSequence)
     */
    public byte[] parseEntries(String name, String version, int amount_entries) throws RepositoryManagementException;
    
    /**
     * Forces the parsing of the datasource to rebuild its internal index structures
     * @param name the name of the datasource
     * @param version the version of the datasource
     */
    public boolean refreshIndex(String name, String version) throws RepositoryManagementException;

    /**
     * Returns all databases available at the repository server. 
     * @return serialized form of ArrayList<DatabaseDefinitionInterface>
     */
    public byte[] getAllDatabases() throws RepositoryManagementException;
    
    /**
     * Returns all databases that match a given classname
     * @param classname the fully qualified class name
     * @return serialized form of ArrayList<DatabaseDefinitionInterface>
     */
    public byte[] getAllDatabasesWithCapability(String classname) throws RepositoryManagementException;
  
    /**
     * Checks if a database is available at the repository server
     * @param name the name of the datasource
     * @param version the version of the datasource
     * @return true if the datasource exists at the repository server, false otherwise
     */
    public boolean checkDatabase(String name, String version) throws RepositoryManagementException;
    
    /**
     * Returns multiple entries from a datasource indicated by the key
     * @param name the name of the datasource
     * @param version the version of the datasource
     * @param key_list a serialized form of ArrayList<String> containing the keys
     * @return the database entries matching the keys as ArrayList<BioSequence> - serialized 
     */
    public DataSource getMultipleEntriesFromDatabase(String name, String version, DataSource key_list) throws RepositoryManagementException;
    
    /**
     * Returns the amount of database entries
     */
    public Long getAmountOfDatabaseEntries(String name, String version) throws RepositoryManagementException;
}
