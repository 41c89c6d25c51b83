package at.ixdavan.genome.marsejb.exception;

/**
 * Validation failure of a MARS value object; the same exception as
 * at.ixdavan.genome.utils.exception.ValidationException under the MARS package name.
 */
public class ValidationException extends at.ixdavan.genome.utils.exception.ValidationException
{
    /**
     * Both arguments go unchanged to the superclass, so a handler for the superclass also catches
     * this type.
     */
    public ValidationException( String exceptionMessage, Class className )
    {
        super( exceptionMessage, className );
    }
}
