package com.opensymphony.module.access;

/**
 * This is a checked exception, and the no-argument constructor leaves its message null.
 */
public class ImmutableException extends Exception 
{

    //~ Constructors -------------------------------------------------------------------------------

    /**
     *  Constructor for the ImmutableException object
     */
    public ImmutableException()
    {}


    /**
     *  Constructor for the ImmutableException object
     *
     * @param  msg
     */
    public ImmutableException( String msg )
    {
        super( msg );
    }
}
