// Stand-in for JBuilder DataExpress (com.borland.dx.dataset): the error of a data set operation.
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {

    public DataSetException(String message) {
        super(message);
    }
}
