/*
 * Carries a text message and an error flag between the server-side command classes and the
 * client-side action class, and is Serializable so it can cross that boundary. The no-argument
 * constructor starts with an empty message and no error. Passing a message to the constructor
 * marks the bean as an error. concat appends entries as HTML list items, each on a new line.
 */
package at.ixdavan.genome.usermanagement.server;

import java.io.Serializable;

/**
 * This bean is used as message package between the command classes (server) and the action class (client).
 * 
 */
public class MessageBean implements Serializable {

    private String message_ = new String();
    private boolean error = false;

    public MessageBean() {
        message_ = "";
        error = false;
    }

    public MessageBean(String message) {
        this.message_ = message_.concat(message);
        error = true;
    }

    public String getMessage() {
        return message_ + "";
    }

    public void setMessage(String message) {
        message_ = message;
    }

    public void concat(String newMessage) {
        if (message_.length() == 0) {
            message_ = message_.concat(newMessage);
        }
        message_ = message_.concat("\n<li>" + newMessage + "</li>");
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
