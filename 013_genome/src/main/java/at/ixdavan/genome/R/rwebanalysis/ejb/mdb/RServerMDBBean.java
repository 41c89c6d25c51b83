/*
 * Receives RLetter job messages and runs them on an Rserve server through JRclient Rconnection
 * objects. A "Sweave" job runs Sweave on a file in the working directory and is retried with
 * pauses. Any other function string is run once as R code. Each run reports its result through
 * marker files in the working directory: an old .ERROR is deleted first, .FINE is created on
 * success, and .ERROR is written on failure. The tryNr and connection fields hold per-message
 * state and are reset at the start of each onMessage.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb.mdb;

import at.ixdavan.genome.R.rwebanalysis.ejb.util.RLetter;
import at.ixdavan.genome.R.rwebanalysis.mbean.CheckRServeUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.InitialContext;

import org.apache.log4j.Category;
import org.rosuda.JRclient.Rconnection;

public class RServerMDBBean implements MessageDrivenBean, MessageListener {
    private transient MessageDrivenContext messageDrivenContext = null;
    /**
     * Attempt counter for the current message; each run method increments it before it opens a
     * connection.
     */
    private int tryNr = 0;
    /**
     * Passed to R as options(device=...) before every evaluation; it is static, so it is shared by
     * all bean instances.
     */
    private static String device = "postscript";
    /**
     * Upper bound on the attempts onMessage makes for a Sweave job.
     */
    private static int maxNrOfTries = 3;

    /**
     * This is the connection object to the R-Server
     */
    private Rconnection connection = null;

    /**
     * Looks up the CheckRServe object through JNDI and asks it to check the server. It returns
     * "OK" or null, and null also covers a failed lookup. The callers in this class discard the
     * result.
     */
    public String checkRServe() {
        try {
            InitialContext ic = new InitialContext();
            CheckRServeUtil rserve = (CheckRServeUtil) ic.lookup("CheckRServe");
            boolean ok = rserve.checkRServe();
            if (!ok){
                return null;
            }
            else{
                return "OK";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void ejbCreate() {

        Category.getInstance(this.getClass())
                .info("[RServer] RServerMDBBean@ejbCreate: here i am, this is me, bla bla....");
    }

    public void ejbRemove() {
    }

    public void onMessage(Message msg) {

        Category.getInstance(this.getClass()).info("[RServerMDBBean] onMessage called");
        // Clears state left by the previous message, because the bean instance and its fields are
        // reused.
        connection = null;
        RLetter data = null;
        tryNr = 0;
        try {
            if (msg instanceof ObjectMessage) {
                data = (RLetter) ((ObjectMessage) msg).getObject();

                String function_ = data.getFunction();
                // An exact, case-sensitive match picks the Sweave path; every other value is
                // treated as an R command.
                if (function_.equals("Sweave")) {
                    boolean ok = false;
                    // The loop ends only because simpleCallSweave increments tryNr before anything
                    // in it can throw. With maxNrOfTries = 3, failures on tries 1, 2 and 3 leave
                    // tryNr at 3, and the loop stops.
                    while (!ok & tryNr < maxNrOfTries) {
                        try {
                            simpleCallSweave(data.getWorking_dir(), data.getFile());
                            ok = true;
                        }
                        catch (Exception e) {
                            try {
                                // The pause also runs after the last failed attempt, before the
                                // loop exits.
                                Thread.sleep(4000);
                            }
                            catch (Exception eee) {
                            }
                        }
                    }

                }
                else {
                    try {
                        // Non-Sweave commands get a single attempt, and their exception is
                        // swallowed here; the outcome is seen only through the marker files.
                        voidEval(data.getWorking_dir(), function_);
                    }
                    catch (Exception e) {
                    }

                }
                Category.getInstance(this.getClass())
                        .info("[RServerMDBBean] --------------FINE--------------");
            }
        }
        catch (JMSException e) {
            e.printStackTrace();
        }
        catch (Exception e2) {
            Category.getInstance(this.getClass()).error(e2);
            e2.printStackTrace();

        }
    }

    public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext) {
        this.messageDrivenContext = messageDrivenContext;

    }

    // -----------------------------------
    // Private methodes
    // -----------------------------------

    /**
     * Escapes a value so that it can be placed between double quotes in an R
     * string literal.
     */
    private static String escapeRString(String value) {
        // A null value becomes the empty string, so the caller still builds a well-formed R call.
        if (value == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each backslash and double quote is prefixed with a backslash, so a"b\c becomes
            // a\"b\\c and cannot end the R literal early.
            if (c == '\\' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Keeps its connection in the instance field, closing any earlier one before it opens a new
     * one. On failure it calls itself again until tryNr exceeds maxNrOfTries. Because tryNr starts
     * at 0, the throw comes only on the fourth attempt.
     */
    private void recursiveCallSweave(String path, String file) throws Exception {

        checkRServe();

        if (connection != null) {
            connection.close();
            connection = null;
        }
        connection = new Rconnection();
        System.out.println("Connection status: " + connection.isConnected());
        System.out.println("Try nr :" + tryNr);
        System.out.println("path : " + path);
        System.out.println("file : " + file);

        // remove the possible error message an old try might have
        // produced
        try {
            File error = new File(path, ".ERROR");
            if (error.exists()) {
                error.delete();
            }
        }
        catch (Exception e) {
        }
        tryNr++;
        try {
            connection.voidEval("setwd(\"" + escapeRString(path) + "\")");
            connection.voidEval("options(device=\"" + device + "\")");
            if (connection == null) {
                System.out.println("GOT A BIG BIG PROBLEM!!!");
                throw new Exception();
            }
            connection.voidEval("Sweave(\"" + escapeRString(file) + "\")");
            connection.voidEval("graphics.off()");

            try {
                String message = connection.getLastError();
                // Rconnection reports "OK" when the last evaluation succeeded; any other text is
                // only logged here and does not trigger a retry.
                if (message.equals("OK")) {
                    File fine = new File(path, ".FINE");
                    fine.createNewFile();
                }
                else {
                    Category.getInstance(this.getClass()).error(
                            "[MServerMDBBean] An ERROR occurred!!! Error code: " + message);
                }
            }
            catch (IOException e) {
                Category.getInstance(this.getClass()).error(e);

            }
        }
        catch (Exception e) {
            try {
                connection.close();
            }
            catch (Exception ee) {
            }

            // too many tries
            if (tryNr > maxNrOfTries) {
                try {

                    // write a message into the .ERROR file
                    File fine = new File(path, ".ERROR");
                    fine.createNewFile();
                    PrintWriter out = new PrintWriter(new FileWriter(fine));
                    out
                            .println("INTERNAL ERROR: the connection to Rserve can not be established! This error has been sent to the developer and the problem will be fixed soon.");
                    out.close();

                    // The original exception is rethrown after the .ERROR text is written, so the
                    // caller sees the R failure and not the file handling.
                    throw e;
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    throw e;
                }
            }
            // retry 
            else {
                Category
                        .getInstance(this.getClass())
                        .info(
                                "RESTARTING THE ANALYSIS BECAUSE OF A CLOSED CONNECTION TO Rserve!!! THIS IS TRY NR "
                                        + tryNr);
                connection = null;
                recursiveCallSweave(path, file);
            }

        }
        connection.close();
        connection = null;
    }

    /**
     * Runs one Sweave attempt on a fresh connection that it closes itself. A failure in R or in
     * the connection leads to an exception, which onMessage's retry loop relies on.
     */
    private void simpleCallSweave(String path, String file) throws Exception {
        checkRServe();

        // remove the possible error message an old try might have
        // produced
        try {
            // Without this, a .ERROR left by an earlier attempt would stay after a later success.
            File fine = new File(path, ".ERROR");
            if (fine.exists()) {
                fine.delete();
            }
        }
        catch (Exception e) {
        }
        tryNr++;
        System.out.println("Try nr :" + tryNr);
        System.out.println("path : " + path);
        System.out.println("file : " + file);
        Rconnection con = null;
        try {
            con = new Rconnection();
            con.voidEval("setwd(\"" + escapeRString(path) + "\")");
            con.voidEval("options(device=\"" + device + "\")");
            con.voidEval("Sweave(\"" + escapeRString(file) + "\")");
            con.voidEval("graphics.off()");
            // The error text is read before close, since it comes from this connection.
            String message = con.getLastError();
            con.close();
            // A non-"OK" result is turned into an exception so that the catch block writes .ERROR
            // and onMessage retries.
            if (!message.equals("OK")) {
                throw new Exception();
            }
            File fine = new File(path, ".FINE");
            fine.createNewFile();
            Category.getInstance(this.getClass()).info(
                    "[RServerMDBBean]@simpleCallSweave: the message from Rserve: " + message);

        }
        catch (Exception e) {

            if (con != null) {
                try {
                    con.close();
                }
                catch (Exception ee) {
                }
            }
            con = null;
            try {
                File fine = new File(path, ".ERROR");
                // The fixed message is written only if the file does not exist yet. The file was
                // deleted at the start of this attempt, so it is written on each failure.
                if (!fine.exists()) {
                    fine.createNewFile();
                    PrintWriter out = new PrintWriter(new FileWriter(fine));
                    out.println("INTERNAL ERROR: the connection to Rserve can not be established.");
                    out.close();
                }
                throw e;
            }
            catch (IOException ex) {
            }

        }
    }

    /**
     * Like simpleCallSweave, but it runs an arbitrary R command once. It first sets R's error
     * option so that R errors also append details to .ERROR.
     */
    private void voidEval(String path, String command) throws Exception {
        checkRServe();

        // remove the possible error message an old try might have
        // produced
        try {
            File fine = new File(path, ".ERROR");
            if (fine.exists()) {
                fine.delete();
            }
        }
        catch (Exception e) {
        }
        tryNr++;
        System.out.println("Try nr :" + tryNr);
        System.out.println("path : " + path);
        Rconnection con = null;
        try {
            con = new Rconnection();
            // The escaped working directory is placed inside the R error message text so that
            // entries in .ERROR name the directory.
            String info = escapeRString(path);
            // setup R to add the error messages into the .ERROR file
            con
                    .voidEval("options(error=expression(write(file=\".ERROR\",paste(\">\",date(),\"\\n\",\""
                            + info + ":\",geterrmessage()))))");
            // The .ERROR path in the error option is relative and is resolved when an error
            // happens, by which time setwd has moved R to the working directory.
            con.voidEval("setwd(\"" + escapeRString(path) + "\")");
            con.voidEval("options(device=\"" + device + "\")");
            // The command is evaluated as R code exactly as received, without escaping.
            con.voidEval(command);            
            con.voidEval("graphics.off()");
            String message = con.getLastError();
            con.close();
            if (!message.equals("OK")) {
                throw new Exception();
            }
            File fine = new File(path, ".FINE");
            fine.createNewFile();
            Category.getInstance(this.getClass()).info(
                    "[RServerMDBBean]@simpleCallSweave: the message from Rserve: " + message);

        }
        catch (Exception e) {

            if (con != null) {
                try {
                    con.close();
                }
                catch (Exception ee) {
                }
            }
            con = null;
            try {
                File fine = new File(path, ".ERROR");
                if (!fine.exists()) {
                    fine.createNewFile();
                    PrintWriter out = new PrintWriter(new FileWriter(fine));
                    out.println("INTERNAL ERROR: the connection to Rserve can not be established.");
                    out.close();
                }
                throw e;
            }
            catch (IOException ex) {
            }

        }
    }
    /**
     * Uses the connection it is given and does not close it or remove an old .ERROR. It writes
     * .ERROR and rethrows when evaluation fails, and creates .FINE only when the last error is
     * "OK".
     */
    private void callSweave(Rconnection connection, String path, String file) throws Exception {
        try {
            connection.voidEval("setwd(\"" + escapeRString(path) + "\")");

            connection.voidEval("Sweave(\"" + escapeRString(file) + "\")");
        }
        catch (Exception e) {
            try {
                File fine = new File(path, ".ERROR");
                fine.createNewFile();
                PrintWriter out = new PrintWriter(new FileWriter(fine));

                out.println("INTERNAL ERROR: the connection to Rserve can not be established.");
                out.close();
                throw e;
            }
            catch (IOException ex) {
                // If writing .ERROR fails, the original exception is printed and not rethrown, so
                // execution continues to the getLastError check.
                e.printStackTrace();
            }
        }

        try {
            String message = connection.getLastError();
            if (message.equals("OK")) {
                File fine = new File(path, ".FINE");
                fine.createNewFile();
            }
            else {
                Category.getInstance(this.getClass())
                        .error("[MServerMDBBean] An ERROR occurred!!! Error code: " + message);
            }
        }
        catch (IOException e) {
            Category.getInstance(this.getClass()).error(e);
        }
    }
}
