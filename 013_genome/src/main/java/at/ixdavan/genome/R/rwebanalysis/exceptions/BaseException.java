/*
 * Common checked exception that carries an optional root cause, a message key with arguments, and
 * a list of further BaseException instances added through addException and read back through
 * getCollection. The no-argument constructor logs an error to log4j under the concrete class.
 * Subclass constructors that make no explicit super call therefore log on creation as well, while
 * the cause and key constructors do not. Each printStackTrace overload ends in the PrintWriter
 * one.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

/**
 * Base class for all the other exception classes.
 * Further exceptions can be collected in it and handed on together.
 */
public class BaseException extends Exception {
    /**
     * This is kept apart from Throwable's own cause, which is never set, so getCause returns null
     * and printing must add this trace itself.
     */
    protected Throwable rootCause = null;
    private Collection exceptions = new ArrayList();
    private Object[] messageArgs = null;
    private String messageKey = null;


    public BaseException() {
      Logger.getLogger(this.getClass()).error("an error occurred ");
    }
    public BaseException(Throwable rootCause) {
        this.rootCause = rootCause;
    }

    public Object[] getMessageArgs() {
        return messageArgs;
    }

    public BaseException(String msgKey, Object[] args) {
        this.messageKey = msgKey;
        this.messageArgs = args;
    }

    public void setRootCause(Throwable anException){
    	this.rootCause = anException;

    }

    public void addException(BaseException ex) {
        exceptions.add(ex);
    }

    public void setMessageKey(String key) {
        this.messageKey = key;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageArgs(Object[] args) {
        this.messageArgs = args;
    }

    /**
     * Prints this exception's trace, then the root cause's trace. The flush is there so that
     * output written through the PrintStream wrapper is not left in its buffer.
     */
    public void printStackTrace(PrintWriter printWriter) {
        super.printStackTrace(printWriter);
        if(this.getRootCause()!=null)
            this.getRootCause().printStackTrace(printWriter);
        printWriter.flush();
    }

    public void log(String message){
        Category cat = Category.getInstance(this.getClass());
        cat.error(" Error performing: "+ message);
    }

    public void printStackTrace(PrintStream outStream) {
        printStackTrace(new PrintWriter(outStream));
    }

    public void printStackTrace() {
        printStackTrace(System.err);
    }

    public Throwable getRootCause() {
        return rootCause;
    }

    public Collection getCollection() {
        return exceptions;
    }
}
