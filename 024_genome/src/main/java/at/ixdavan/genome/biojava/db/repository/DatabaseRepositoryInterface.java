/*
 * Declares the operations of a store that holds database definitions, their files and the
 * processor definitions attached to them. It offers lookup, add, save and delete calls for each.
 * Every method reports failure through RepositoryManagementException. OPERATION_OK and
 * OPERATION_FAILED are offered as integer result codes, though no method here returns an int.
 */
package at.ixdavan.genome.biojava.db.repository;

import at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface;
import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinitionInterface;
import at.ixdavan.genome.biojava.exception.RepositoryManagementException;

import java.util.ArrayList;
import java.util.Map;

import javax.activation.DataHandler;

public interface DatabaseRepositoryInterface {

  /**
     * result codes for operations
     */
    public static final int OPERATION_OK = 0;
    public static final int OPERATION_FAILED = 1;
    
    public void addDatabase(DatabaseDefinitionInterface db) throws RepositoryManagementException;    
    
    public void saveDatabase(DatabaseDefinitionInterface db) throws RepositoryManagementException;

    /**
     * The DataHandler supplies the content to store under the given filename when the definition
     * is added.
     */
    public void addDatabaseWithFile(DatabaseDefinitionInterface db, String filename, DataHandler datahandler_with_database) throws RepositoryManagementException;
    
    /**
     * Uses the same content handoff as addDatabaseWithFile, for a further file of the database.
     */
    public void addAdditionalFileToDatabase(DatabaseDefinitionInterface db, String filename, DataHandler datahandler_with_database) throws RepositoryManagementException;
    
    public void deleteDatabase(DatabaseDefinitionInterface db) throws RepositoryManagementException;
    
    public void processDatabase(DatabaseDefinitionInterface db) throws RepositoryManagementException;
    
    public Map<String, DatabaseDefinitionInterface> getAllDatabaseDefinitions() throws RepositoryManagementException;
    
    public Map<String, DatabaseDefinitionInterface> getAllDatabaseDefinitionsWithCapability(String classname) throws RepositoryManagementException;
    
    public DatabaseDefinitionInterface getDatabaseDefinitionByNameAndVersion(String name, String version) throws RepositoryManagementException;
    
    /**
     * Indexers derive one index file name from each returned entry and treat a null or empty
     * result as a database with no files.
     */
    public String[] getAllDatabaseFiles(DatabaseDefinitionInterface db) throws RepositoryManagementException;
    
    /**
     * Takes a processor definition, whose execution type tells Java and system call processors
     * apart.
     */
    public boolean isDatabaseProcessed(ProcessorDefinitionInterface p, DatabaseDefinitionInterface db) throws RepositoryManagementException;
    
    /**
     * Takes a processor definition as well, and gives the entry count as a Long object.
     */
    public Long getAmountOfEntriesByProcessor(ProcessorDefinitionInterface p, DatabaseDefinitionInterface db) throws RepositoryManagementException;
    
    public DatabaseDefinitionInterface addProcessorToDatabase(DatabaseDefinitionInterface db, ProcessorDefinitionInterface p) throws RepositoryManagementException;
    
    public DatabaseDefinitionInterface addProcessorAtPosition(DatabaseDefinitionInterface db, ProcessorDefinitionInterface p, int position) throws RepositoryManagementException;
    
    public ArrayList<ProcessorDefinitionInterface> getProcessorDefinitionListForDatabase(DatabaseDefinitionInterface db) throws RepositoryManagementException;
    
    public ProcessorDefinitionInterface getProcessorDefinitionByName(String name_database) throws RepositoryManagementException;

    public DatabaseDefinitionInterface deleteProcessorFromDatabase(DatabaseDefinitionInterface db, ProcessorDefinitionInterface p) throws RepositoryManagementException;
    
    public Map<String, ProcessorDefinitionInterface> getAllProcessorDefinitions() throws RepositoryManagementException;

    public void addProcessorDefinition(ProcessorDefinitionInterface p) throws RepositoryManagementException;

    public void deleteProcessorDefinition(ProcessorDefinitionInterface p) throws RepositoryManagementException;
    
    public void saveProcessorDefinition(ProcessorDefinitionInterface p) throws RepositoryManagementException;

    public boolean isRepositoryOK() throws RepositoryManagementException;
}
