package at.ixdavan.genome.biojava.db.processor;

/**
 * Base of the processors: a processor is known by its name.
 */
public abstract class AbstractProcessor implements ProcessorInterface {

    protected String name_;

    /**
     * The name is stored as given; getName is left to subclasses.
     */
    public AbstractProcessor(String name) {
        name_ = name;
    }
}
