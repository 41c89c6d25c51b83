/*
 * Checked exception for a failed validation that may record the class that raised it. getClassName
 * gives that class's name or a fixed fallback text.
 */
package at.ixdavan.genome.utils.exception;

/**
 * Exception signalling a failed validation, optionally naming the invoking class.
 */

public class ValidationException extends Exception
{
    /**
     * Stays null when the no-argument constructor is used.
     */
    private Class invokerClass_ = null;
    
    public ValidationException( String exceptionMessage, Class className )
    {
        super( exceptionMessage );
        this.invokerClass_ = className;
    }
    
    public ValidationException()
    {
    	super( "Validation Exception occured" );
    }
    
    public String getClassName()
    {
        // Without a recorded class, this returns the fallback text instead of null.
        if ( invokerClass_ != null )
        {
            return invokerClass_.getName();
        } else
        {
            return "Name of class not available!";
        }
    }
    
    public String getExceptionMessage()
    {
        return super.getMessage();
    }
}
