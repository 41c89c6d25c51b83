package com.opensymphony.module.access;

public class DuplicateKeyException extends Exception 
{

    //~ Constructors -------------------------------------------------------------------------------

    /**
     *  Constructor for the DuplicateKeyException object
     */
    public DuplicateKeyException()
    {
        // The no-argument form always carries this fixed text; callers that want the key in the
        // message must use the String constructor.
        super( "Key already exist" );
    }


    /**
     *  Constructor for the DuplicateKeyException object
     *
     * @param  msg
     */
    public DuplicateKeyException( String msg )
    {
        super( msg );
    }
}
