package at.ixdavan.genome.biojava.db.processor.indexer;

import at.ixdavan.genome.biojava.db.processor.ProcessorInterface;
import at.ixdavan.genome.biojava.seq.greengenes.GreenGenesParser;
import at.ixdavan.genome.biojava.seq.greengenes.GreenGenesSequence;

public class GreenGenesIndexer extends GenericSequenceIndexer<GreenGenesSequence> implements ProcessorInterface {

    public static final String PROCESSOR_STRING = "greengenesindexer";

    /**
     * Default constructor to initialize object with default parameters.
     */
    public GreenGenesIndexer() {
        // A fresh GreenGenesParser per indexer instance is shared by every call, unlike
        // FastaIndexer.
        super(PROCESSOR_STRING, new GreenGenesParser());
    }

    /**
     * Constructor to initialize object with given values.
     *
     * @param name
     */
    public GreenGenesIndexer(String name) {
        super(name, new GreenGenesParser());
    }

    /**
     * Index files are named like "file.greengenes.idx".
     */
    public String getIndexerPostfix() {
        return "greengenes";
    }
}
