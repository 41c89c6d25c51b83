package at.ixdavan.genome.biojava.cli.pipeline.summary.definition;

/**
 * Exception to signalise that something basic is wrong that did not allow building the definition.
 */
public class MissingSummaryDefinitionException extends Exception
{
    /**
     * Fixed serial version so serialized instances stay compatible.
     */
    private static final long serialVersionUID = -5599099484214897414L;

    /**
     * Thrown by the factory when a name has no mapped definition.
     */
    public MissingSummaryDefinitionException ( String message )
    {
        super ( message );
    }
}
