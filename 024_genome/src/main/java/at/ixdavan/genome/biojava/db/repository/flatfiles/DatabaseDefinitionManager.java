package at.ixdavan.genome.biojava.db.repository.flatfiles;

import at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface;
import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinitionInterface;
import at.ixdavan.genome.biojava.exception.FileManipulationException;
import at.ixdavan.genome.biojava.exception.RepositoryManagementException;
import at.ixdavan.genome.util.DirectoryFilter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Manages the databases. This class can be used to create, save and delete database definitions. The
 * definitions are read from the database definition files in the file system.
 *
 */
public class DatabaseDefinitionManager {
    /*************************************************************************************************************
     * Declaration of class attributes
     ************************************************************************************************************/
    private String base_path_ = null;
    private ProcessorDefinitionManager processor_definition_manager_ = null;
    private Logger log_ = Logger.getLogger(this.getClass());

    /*************************************************************************************************************
     * Constructor
     ************************************************************************************************************/
	/**
	 * This creates the instance of DatabaseDefinitonManager
     * @param base_path local path to save database definitions
     * @param processor_dafinition_manager used for getting the processor definitions
	 */
    public DatabaseDefinitionManager(String base_path, ProcessorDefinitionManager processor_dafinition_manager) {
        base_path_ = base_path;
        processor_definition_manager_ = processor_dafinition_manager;
    }

    /**
     * Adds a new database definition to the repository and saves all relevant information in this repository.
     *
     * @param definition The created database definition.
     * @throws RepositoryManagementException rethrow mechanism from FileManipulationException and
     *         MalformedURLException.
     */
    public void addDatabase(DatabaseDefinitionInterface definition) throws RepositoryManagementException {
        if (definition == null) {
            throw new RepositoryManagementException("DatabaseDefinition is undefined!!");
        }

        // base dir  file
        File database_directory = new File(getDatabaseBasePathByName(definition.getName()));
        // creates dir if not existing
        database_directory.mkdirs();

        try {
            DatabaseDefinitionFileManipulator database_manager = getDatabaseDefinitionFileManipulatorFromDatabaseDefinition(definition);
            database_manager.saveDatabaseDefinition(definition);

        } catch (FileManipulationException e) {
            e.printStackTrace();
            throw new RepositoryManagementException(definition.getName() + " could not be saved! Reason: " +
                                                     e.getMessage());
        } catch (MalformedURLException e) {
            throw new RepositoryManagementException("Definition file " + definition + " could not be opened! Reason: " +
                    e.getMessage());
        }
    }

   /**
     * Saves the given definition
     *
     * @param definition The changed database definition.
     * @throws RepositoryManagementException rethrow mechanism from FileManipulationException and
     *         MalformedURLException.
     */
    public void saveChangedDatabase(DatabaseDefinitionInterface definition) throws RepositoryManagementException {
        if (definition == null) {
            throw new RepositoryManagementException("DatabaseDefinition is undefined!!");
        }
        // overwrite definition in file
        try {
            DatabaseDefinitionFileManipulator database_manager = getDatabaseDefinitionFileManipulatorFromDatabaseDefinition(definition);
            database_manager.saveDatabaseDefinition(definition);

        } catch (FileManipulationException e) {
            e.printStackTrace();
            throw new RepositoryManagementException(definition.getName() + " could not be saved! Reason: " +
                                                     e.getMessage());
        } catch (MalformedURLException e) {
            throw new RepositoryManagementException("Definition file " + definition + " could not be opened! Reason: " +
                                                    e.getMessage());
        }
    }


    /**
     * Deletes the given database definition from the repository.
     *
     * @param definition The database definition instance.
     * @throws RepositoryManagementException rethrow mechanism from MalformedURLException and
     *         FileManipulationException.
     */
    public void deleteDatabase(DatabaseDefinitionInterface definition) throws RepositoryManagementException {
        // There is no null check here, so a null definition fails with a NullPointerException when
        // its name is read, not with a RepositoryManagementException.
        try {
            //delete definition in File
            DatabaseDefinitionFileManipulator database_manager = getDatabaseDefinitionFileManipulatorFromDatabaseDefinition(definition);
            database_manager.deleteDatabaseDefinition(definition);
        } catch (MalformedURLException e) {
            throw new RepositoryManagementException("Definition file " + definition + " could not be opened! Reason: " +
                                                    e.getMessage());
        } catch (FileManipulationException e) {
            throw new RepositoryManagementException("Deletion of database definition of " + definition + "contains errrors! Reason: " +
                                                    e.getMessage());
        }
    }

    /**
     * Returns a HashMap that contains all database definitions in the repository. The values are
     * instances of DatabaseDefinitonInterface. Databases whose definition file URL is invalid are skipped.
     *
     * @return Map A HashMap containing database definitions as instances of DatabaseDefinitionInterface,
     * or null if the base path is not an existing directory.
     * @throws RepositoryManagementException rethrow mechanism from FileManipulationException.
     * @see at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface
     * @see java.util.HashMap
     */
    public Map<String, DatabaseDefinitionInterface> getAllDatabaseDefinitions() throws RepositoryManagementException {
        File base_directory = new File(base_path_);

        // This stays null unless the base path is an existing directory, so callers have to tell a
        // missing repository (null) apart from an empty one (an empty map).
        HashMap<String, DatabaseDefinitionInterface> database_map = null;

        if (base_directory.exists() && base_directory.isDirectory()) {
            // Only entries that pass the directory filter are treated as databases, and the names
            // from getExcludeFiles are left out, so version-control and configuration directories
            // never turn into definitions.
            String[] databases = base_directory.list(new DirectoryFilter(getExcludeFiles()));
            database_map = new HashMap<String, DatabaseDefinitionInterface>();

            // Each database directory holds every version of that database, so one file is read
            // per directory and all of its entries are merged into the result map. A malformed URL
            // only skips that database, while a broken definition file aborts the whole listing.
            for (String database_name : databases) {
                URL database_definition_url = null;

                try {
                    DatabaseDefinitionFileManipulator database_manager = getDatabaseDefinitionFileManipulatorFromName(database_name);
                    // loads all database definitions stored for this database
                    Map <String, DatabaseDefinitionInterface> dbs = database_manager.getAllDatabaseDefinitions();

                    // add the new entries to the map
                    database_map.putAll(dbs);

                } catch (MalformedURLException e) {
                    // database_definition_url is never assigned in this loop, so this message
                    // always prints null for the file; the database name identifies the entry.
                    if (log_ != null) log_.warn("The database definition file " + database_definition_url + " of database " +
                                                database_name + " is invalid! Reason:" + e.getMessage() + "\nSkipping database!");
                } catch (FileManipulationException e) {
                    throw new RepositoryManagementException("The database definition of " + database_name + "contains errrors! Reason: " +
                                                    e.getMessage());
                }
            }
        }

        return database_map;
    }

    /**
     * Returns true if a database definition with the name and version of the given definition is in the
     * repository. Returns false otherwise.
     *
     * @param definition The database definition.
     * @return true if a database definition is defined in this repository for the given database.
     * @throws RepositoryManagementException rethrow mechanism from MalformedURLException and
     *         FileManipulationException.
     */
    public boolean isDatabasePresent(DatabaseDefinitionInterface definition) throws RepositoryManagementException {
        // This rereads the definition file on every call, so the answer reflects what is on disk,
        // not the state of the object passed in.
        if (getDatabaseDefinitionByNameAndVersion(definition.getName(), definition.getVersion()) != null) return true;
        else return false;
    }

    /**
     * Adds a processor definition to this database definitions processor list at last position, saves the
     * database definition and returns the updated definition. Also sets the status of the database definition to 2.
     *
     * @param definition The database definition to which the processor should be added.
     * @param processor The processorDefinition to add.
     * @return DatabaseDefinitionInterface updated definition
     * @throws RepositoryManagementException rethrow mechanism from MalformedURLException and
     *         FileManipulationException.
     */
    public DatabaseDefinitionInterface addProcessorToDatabaseDefinition(DatabaseDefinitionInterface definition, ProcessorDefinitionInterface processor)
                                            throws RepositoryManagementException {         
        // The status is set before saving, so it is written to the file together with the appended
        // processor.
        definition.setStatus(2);
        return addProcessorToDatabaseDefinitionAtPosition(definition, processor, -1);
    }

    /**
     * Adds a processor definition to this database definitions processor list at a given position, saves the
     * database definition and returns the updated definition.
     *
     * @param definition The database definition to which the processor should be added.
     * @param processor The processorDefinition to add.
     * @param position The position for adding. If negative the processor will be added at end of processor list.
     * @return updated definition
     */
    public DatabaseDefinitionInterface addProcessorToDatabaseDefinitionAtPosition(DatabaseDefinitionInterface definition, ProcessorDefinitionInterface processor, int position)
                                                      throws RepositoryManagementException {
        try {
            DatabaseDefinitionFileManipulator database_manager = getDatabaseDefinitionFileManipulatorFromDatabaseDefinition(definition);
            // adds the given processor at the correct position
            if (position < 0) definition.addDatabaseProcessorDefinition(processor);
            else definition.addDatabaseProcessorDefinitionAtPosition(position, processor);
            // The in-memory definition is changed before it is saved, so if saving fails the
            // caller's object already holds the new processor while the file does not.
            database_manager.saveDatabaseDefinition(definition);
            return definition;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RepositoryManagementException("Error while adding processor " + processor.getName() +
                                                     " to database " + definition.getDisplayName() +
                                                     " Reason:" + e.getMessage());
        } catch (FileManipulationException e) {
            e.printStackTrace();
            throw new RepositoryManagementException("Error while adding processor " + processor.getName() +
                                                     " to database " + definition.getDisplayName() +
                                                     " Reason:" + e.getMessage());
        }        
    }

    /**
     * Removes a processor from database definitions processor list, saves the database definition and
     * returns the updated definition. The processor is matched by name and description.
     *
     * @param definition The database definition from which the processor should be removed.
     * @param processor The processorDefinition to remove.
     * @return updated definition
     * @throws RepositoryManagementException if the processor is not found, or rethrow mechanism from
     *         MalformedURLException and FileManipulationException.
     */
    public DatabaseDefinitionInterface deleteProcessorFromDatabaseDefinition(DatabaseDefinitionInterface definition, ProcessorDefinitionInterface processor)
                                                                throws RepositoryManagementException {
        try {
            DatabaseDefinitionFileManipulator database_manager = getDatabaseDefinitionFileManipulatorFromDatabaseDefinition(definition);

            ArrayList<ProcessorDefinitionInterface> database_processors = definition.getAllDatabaseProcessorDefinitions();
            int i = 0;
            int position = -1;
            // Only the first processor matching both name and description is removed, and
            // duplicates after it stay. A null name or description on either side throws a
            // NullPointerException from compareTo.
            for (ProcessorDefinitionInterface database_processor : database_processors) {
                if (database_processor.getName().compareTo(processor.getName()) == 0 &&
                   database_processor.getDescription().compareTo(processor.getDescription()) == 0) {
                    position = i;
                    break;
                }
                i++;
            }

            // This exception is thrown inside the try but is not caught by its handlers, because
            // they catch other exception types, so it reaches the caller unchanged.
            if (position == -1) {
                throw new RepositoryManagementException("Error while deleting processor at " + processor.getName() +
                                            " from database " + definition.getDisplayName() + " Reason: processor not found");
            }

            // remove the given processor from the database definitions list
            definition.deleteDatabaseProcessorDefinitionAtPosition(position);
            database_manager.saveDatabaseDefinition(definition);
            return definition;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RepositoryManagementException("Error while deleting processor at " + processor.getName() +
                                                     " from database " + definition.getDisplayName() +
                                                     " Reason:" + e.getMessage());
        } catch (FileManipulationException e) {
            e.printStackTrace();
            throw new RepositoryManagementException("Error while deleting processor at " + processor.getName() +
                                                     " from database " + definition.getDisplayName() +
                                                     " Reason:" + e.getMessage());
        }
    }

    /**
     * Returns a list of all configured processors for defined database.
     *
     * @param definition The database definition
     * @return ArrayList with the configured processor definitions as instances of ProcessorDefinitionInterface.
     * @throws RepositoryManagementException if the definition is not found in the repository, or rethrow
     *         mechanism from MalformedURLException and FileManipulationException.
     */
    public ArrayList<ProcessorDefinitionInterface> getProcessorDefinitionListForDatabase(DatabaseDefinitionInterface definition)
                                                              throws RepositoryManagementException {
        // reread complete definition from xml
        DatabaseDefinitionInterface reread_definition = getDatabaseDefinitionByNameAndVersion(definition.getName(), definition.getVersion());

        if (reread_definition != null) {
            return reread_definition.getAllDatabaseProcessorDefinitions();
        } else {
            // A definition that is not found in the repository is reported as an error here,
            // whereas getDatabaseDefinitionByNameAndVersion returns null in that case.
            throw new RepositoryManagementException("Error while getProcessorDefinitionListForDatabase to database " +
                                                     definition.getDisplayName() + " Reason: ProcessorList == null");
        }
    }

    /**
     * Returns a database definition from the repository given by name and version. If no
     * database definition could be found a null value will be returned.
     *
     * @param name The databases definition's name
     * @param version The databases definition's version
     * @return DatabaseDefinitionInterface database definition as instance of DatabaseDefinitionInterface or null.
     * @throws RepositoryManagementException rethrow mechanism from MalformedURLException and
     *         FileManipulationException.
     */
    public DatabaseDefinitionInterface getDatabaseDefinitionByNameAndVersion(String name, String version)
            throws RepositoryManagementException {
        try {
            DatabaseDefinitionFileManipulator databasefilemanipulator = getDatabaseDefinitionFileManipulatorFromName(name);
                // read the complete file
                Map<String, DatabaseDefinitionInterface> definitions = databasefilemanipulator.getAllDatabaseDefinitions();
                // The lookup key is the name and the version joined by an underscore, so a
                // definition named "gene" with version "2" is found under "gene_2". A null version
                // gives the key "gene_null", which a map keyed the same way would still match.
                return definitions.get(name + "_" + version);
        } catch (MalformedURLException e) {
            throw new RepositoryManagementException("Error while opening database definition file for database " +
                                                    name + " version " + version + " \nReason: " + e.getMessage());
        } catch (FileManipulationException e) {
            throw new RepositoryManagementException("Error while opening database definition file for database " +
                                                    name + " version " + version + " \nReason: " + e.getMessage());
        }
    }

    /**
     * Returns the base path as a String of the database with the given name.
     *
     * @param name The database name
     * @return String base path
     */
    private String getDatabaseBasePathByName(String name) {
        // No normalisation is done, so a base path that already ends in a separator produces a
        // doubled separator.
        return base_path_ + File.separator + name;
    }

    /**
     * Returns the path of the database files; if the definition has a version, the version directory is appended.
     *
     * @param definition The database definition
     * @return String files path
     */
    public String getDatabaseFilesPath(DatabaseDefinitionInterface definition) {
        String files_path = getDatabaseBasePathByName(definition.getName());
        // With a version the path ends in a separator, as in "/repo/gene/2/". Without one it is
        // just the database directory, "/repo/gene", with no trailing separator.
        if (definition.getVersion() != null)  {
            files_path += File.separator + definition.getVersion() + File.separator;
        }
        return files_path;
    }

    /**
     * Returns the instance of DatabaseDefinitionFileManipulator for the given database definition.
     *
     * @param definition The database definition of the Database
     * @return DatabaseDefinitionFileManipulator for the definition file of the database
     */
    protected  DatabaseDefinitionFileManipulator getDatabaseDefinitionFileManipulatorFromDatabaseDefinition(DatabaseDefinitionInterface definition)
                       throws MalformedURLException, FileManipulationException, RepositoryManagementException {
        // The manipulator is chosen by name only, because every version of a database shares the
        // same definition file.
        return getDatabaseDefinitionFileManipulatorFromName(definition.getName());
    }

    /**
     * Returns the instance of DatabaseDefinitionFileManipulator for the given database name.
     *
     * @param name String The basic name of the database containing the definition file for
     *          all database definitions for this database
     * @return DatabaseDefinitionFileManipulator for the definition file of the database
     */
    protected  DatabaseDefinitionFileManipulator getDatabaseDefinitionFileManipulatorFromName(String name)
                       throws MalformedURLException, FileManipulationException, RepositoryManagementException {
        URL database_definition_url = new URL("file://" + getDatabaseBasePathByName(name) + File.separator + name + ".xml");
        // A new manipulator is built on every call, so nothing read from the file is cached
        // between operations.
        return new DatabaseDefinitionFileManipulator(database_definition_url, processor_definition_manager_, log_);
    }

    /**
     * Returns a String[] containing all files which should be excluded from creating database definitions
     * @return String[] Exclude files.
     */
    private String[] getExcludeFiles() {
        // These entries are matched by the DirectoryFilter when the repository is listed, so a
        // database with either name would never be listed.
        String[] excludes = new String[2];
        excludes[0] = "CVS";
        excludes[1] = "config";
        return excludes;
    }

}
