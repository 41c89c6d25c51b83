// Stand-in for the Ensembl Java API (ensj): the error of a failed database query.
package org.ensembl.driver;

public class AdaptorException extends Exception {

    public AdaptorException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdaptorException(String message) {
        super(message);
    }
}
