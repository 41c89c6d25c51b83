/*
 * Builds and inspects one on-disk index file per database file, for any sequence type that has a
 * parser. The repository supplies the list of database files, and each index file name is the
 * database file name plus the subclass suffix. An IndexedStore opened with that name and the
 * parser writes or reads the index. processDatabase and cleanUp build the indexes,
 * isDatabaseProcessed and getAllProcessorOutputFiles look for them, and getAmountOfEntries needs
 * them to be present before it sums entry counts. Repository and parsing failures surface as
 * ProcessingException.
 */
package at.ixdavan.genome.biojava.db.processor.indexer;

import at.ixdavan.genome.biojava.db.DatabaseDefinition;
import at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface;
import at.ixdavan.genome.biojava.db.processor.AbstractProcessor;
import at.ixdavan.genome.biojava.db.processor.ProcessorInterface;
import at.ixdavan.genome.biojava.db.repository.DatabaseRepositoryInterface;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.ProcessingException;
import at.ixdavan.genome.biojava.exception.RepositoryManagementException;
import at.ixdavan.genome.biojava.io.IndexedStore;
import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.BioSequenceParserInterface;

import java.io.File;

/**
 * Generic file indexer that creates an index for files that could be parsed
 * by the IndexedStrore class. This class should be used by implementations like
 * creating an index for a FASTA file...
 *
 */
public abstract class GenericSequenceIndexer<T extends BioSequence> extends AbstractProcessor
        implements ProcessorInterface {

    /**
     * Kept next to the name handed to the superclass; setName changes only this copy, which
     * getName and the missing-parser error message read.
     */
    private String name = null;
    /**
     * May be null, in which case getDatabaseSpecificParser throws unless a subclass overrides it.
     */
    private BioSequenceParserInterface<T> parser_ = null;

    /**
     * Constructor to initialize object with given values.
     *
     * @param name
     */
    public GenericSequenceIndexer(String name, BioSequenceParserInterface<T> parser) {
        super(name);
        this.name = name;
        parser_ = parser;
    }

    /**
     * Suffix placed in every index file name, so indexers with different suffixes keep separate
     * indexes for the same database file.
     */
    public abstract String getIndexerPostfix();

    private String createIndexFileName(String database_file) {
        // For example "/data/seq.fa" with suffix "fasta" gives "/data/seq.fa.fasta.idx", so the
        // index sits next to its database file.
        return database_file + "." + getIndexerPostfix() + ".idx";
    }

    public void cleanUp(DatabaseRepositoryInterface rep, DatabaseDefinition db) throws ProcessingException {
        try {
            // rebuild the index for every file of this database definition
            String[] file_names = rep.getAllDatabaseFiles(db);
            if (file_names != null && file_names.length > 0) {
                for (int i = 0; i < file_names.length; i++) {
                    // The first argument names the index file to write; the parser comes from the
                    // subclass hook for this database.
                    IndexedStore<T> store = new IndexedStore<T>(createIndexFileName(file_names[i]), getDatabaseSpecificParser(db));
                    try {
                        store.createIndex(file_names[i], false);
                    } catch (ParsingException e) {
                        // The loop stops at the first file that fails to parse; indexes already
                        // built for earlier files are not removed here.
                        throw new ProcessingException("Processing " + file_names[i] + "failed:" + e.getMessage());
                    }
                }
            }
        } catch (RepositoryManagementException e) {
            throw new ProcessingException(e.getMessage());
        }
    }

    public String[] getAllProcessorOutputFiles(DatabaseRepositoryInterface rep, DatabaseDefinitionInterface db) throws ProcessingException {
        try {
            String[] database_files = rep.getAllDatabaseFiles(db);
            if (database_files != null && database_files.length > 0) {
                // Has the same length and order as the database files, and a slot stays null when
                // its index file is missing, so callers must expect null entries.
                String[] return_array = new String[database_files.length];
                for (int i = 0; i < database_files.length; i++) {
                    String index_filename = createIndexFileName(database_files[i]);
                    // check if the file exists
                    File index_file = new File(index_filename);
                    if (index_file != null && index_file.isFile()) {
                        return_array[i] = index_filename;
                    }
                }
                return return_array;
            } else {
                // Returns null, not an empty array, when the database has no files.
                return null;
            }
        } catch (RepositoryManagementException e) {
            throw new ProcessingException(e.getMessage());
        }
    }

    public Long getAmountOfEntries(DatabaseRepositoryInterface rep, DatabaseDefinitionInterface db) throws ProcessingException {
        String[] files = getAllProcessorOutputFiles(rep, db);

        // A missing index raises an error here instead of being left out of the sum.
        if (!isDatabaseProcessed(rep, db)) throw new ProcessingException(db + " must be processed before calling the getAmountOfEntries");

        long amount = 0;
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                IndexedStore<T> store = new IndexedStore<T>(files[i], getDatabaseSpecificParser(db));
                // Adds up the entry counts of the index files; a database with no files yields 0.
                amount += store.getAmountOfEntries();
            }
        }
        return new Long(amount);
    }

    public boolean isDatabaseProcessed(DatabaseRepositoryInterface rep, DatabaseDefinitionInterface db) throws ProcessingException {
        boolean return_value = true;
        try {
            // check if all files for this database definition are processed
            String[] file_names = rep.getAllDatabaseFiles(db);
            // A null or empty file list counts as processed.
            if (file_names != null && file_names.length > 0) {

                for (int i = 0; i < file_names.length; i++) {
                    File dbfile = new File(createIndexFileName(file_names[i]));
                    if (dbfile != null) {
                        // One missing or unreadable index makes the whole database unprocessed,
                        // and the loop stops there.
                        if (!dbfile.exists() || !dbfile.canRead()) {
                            return_value = false;
                            break;
                        }
                    } else {
                        return_value = false;
                        break;
                    }
                }
            }

        } catch (RepositoryManagementException e) {
            throw new ProcessingException(e.getMessage());
        }

        return return_value;
    }

    public int processDatabase(DatabaseRepositoryInterface rep, DatabaseDefinitionInterface db) throws ProcessingException {

        try {
            String[] file_names = rep.getAllDatabaseFiles(db);
            if (file_names != null && file_names.length > 0) {
                for (int i = 0; i < file_names.length; i++) {
                    IndexedStore<T> store = new IndexedStore<T>(createIndexFileName(file_names[i]), getDatabaseSpecificParser(db));
                    try {
                        store.createIndex(file_names[i], false);
                    } catch (ParsingException e) {
                        throw new ProcessingException("Processing " + file_names[i] + "failed:" + e.getMessage());
                    }
                }
            }
            // Returns 0 on success; every failure is raised as ProcessingException instead of
            // being given as a result code.
            return 0;
        } catch (RepositoryManagementException e) {
            throw new ProcessingException(e.getMessage());
        }
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Ignores db; subclasses that build a parser per database override this method.
     */
    public BioSequenceParserInterface<T> getDatabaseSpecificParser(DatabaseDefinitionInterface db) throws ProcessingException {
        if (parser_ == null) {
            throw new ProcessingException("Parser for Indexer " + getName() + " is not initialized");
        }
        return parser_;
    }

}
