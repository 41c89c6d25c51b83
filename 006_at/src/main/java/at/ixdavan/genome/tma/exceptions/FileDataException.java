package at.ixdavan.genome.tma.exceptions;

import java.util.Vector;

/**
 * Thrown when rows of an uploaded file hold data that cannot be imported. The error list holds
 * one entry per failed row and, as its last element, the summary message.
 */
public class FileDataException
    extends Exception
{
    private Vector errorList_;

    public FileDataException(Vector errorList)
    {
        // Nothing is passed to Exception, so getMessage() returns null; the summary is the list's
        // last element.
        errorList_ = errorList;
    }

    public Vector getErrorList()
    {
        return errorList_;
    }
}
