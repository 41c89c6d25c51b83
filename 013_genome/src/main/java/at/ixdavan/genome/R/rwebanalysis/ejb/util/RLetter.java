/*
 * Serializable job description sent inside a JMS ObjectMessage to RServerMDBBean. The function
 * selects Sweave or gives the R command, working_dir is the directory the job runs in, and file
 * names the Sweave input.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RLetter implements Serializable {

    /**
     * Every field starts as the empty string, so getters return null only after a setter has been
     * given null.
     */
    private String call = "";

    private String file = "";

    private String function = "";

    private String working_dir = "";

    public String getCall() {
        return call;
    }

    public String getFile() {
        return file;
    }

    public String getFunction() {
        return function;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * The custom hooks only call the default mechanism, so all four String fields are serialized
     * as usual.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException,
            IOException {
        ois.defaultReadObject();
    }

    public String getWorking_dir() {
        return working_dir;
    }

    public void setWorking_dir(String working_dir) {
        this.working_dir = working_dir;
    }

}
