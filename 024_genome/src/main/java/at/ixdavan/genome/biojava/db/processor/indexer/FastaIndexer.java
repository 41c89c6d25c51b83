/*
 * Indexes FASTA database files by plugging a FASTA parser into the generic indexer, which handles
 * file lookup, index creation and entry counting. The base class calls back here for the index
 * file suffix and the parser.
 */
package at.ixdavan.genome.biojava.db.processor.indexer;

import at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface;
import at.ixdavan.genome.biojava.db.processor.ProcessorInterface;
import at.ixdavan.genome.biojava.exception.ProcessingException;
import at.ixdavan.genome.biojava.seq.BioSequenceParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericDatabaseFastaParser;

public class FastaIndexer extends GenericSequenceIndexer<FastaSequence> implements ProcessorInterface {

    public static final String PROCESSOR_STRING = "genericfastaindexer";

    /**
     * Default constructor to initialize object with default parameters.
     */
    public FastaIndexer() {
        // A null parser is passed upward; this only works because getDatabaseSpecificParser is
        // overridden below and never reads that field.
        super(PROCESSOR_STRING, null);
    }

    /**
     * Constructor to initialize object with given values.
     *
     * @param name
     */
    public FastaIndexer(String name) {
        super(name, null);
    }

    public String getIndexerPostfix() {
        return "fasta";
    }

    /**
     * Builds a new parser for the given database on each call, so each index run gets a parser for
     * that database.
     */
    public BioSequenceParserInterface<FastaSequence> getDatabaseSpecificParser(DatabaseDefinitionInterface db) throws ProcessingException {
        return new GenericDatabaseFastaParser(db);
    }

}
