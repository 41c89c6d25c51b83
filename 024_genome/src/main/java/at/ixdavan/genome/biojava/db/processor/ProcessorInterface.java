package at.ixdavan.genome.biojava.db.processor;

import at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface;
import at.ixdavan.genome.biojava.db.repository.DatabaseRepositoryInterface;
import at.ixdavan.genome.biojava.exception.ProcessingException;

/**
 * A processor that works on the files of a database of a repository, e.g. an indexer.
 */
public interface ProcessorInterface {

    /**
     * Every call gets the repository and the database, so one processor can serve any number of
     * databases.
     */
    public String getName();

    /**
     * @return 0 when the database was processed
     */
    public int processDatabase(DatabaseRepositoryInterface rep, DatabaseDefinitionInterface db) throws ProcessingException;

    public boolean isDatabaseProcessed(DatabaseRepositoryInterface rep, DatabaseDefinitionInterface db) throws ProcessingException;

    public String[] getAllProcessorOutputFiles(DatabaseRepositoryInterface rep, DatabaseDefinitionInterface db) throws ProcessingException;

    public Long getAmountOfEntries(DatabaseRepositoryInterface rep, DatabaseDefinitionInterface db) throws ProcessingException;
}
