package at.ixdavan.genome.R.rwebanalysis.mbean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.log4j.Category;
import org.rosuda.JRclient.Rconnection;

/**
 * Runs the configured shell commands to start and stop Rserve, and probes it through an R
 * connection.
 */
public class CheckRServeUtil implements Serializable
{

    private String startCall = "";
    private String stopCall = "";


    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
    {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        oos.defaultWriteObject();
    }

    public String getStartCall()
    {
        return startCall;
    }

    public String getStopCall()
    {
        return stopCall;
    }

    public void setStartCall(String startCall)
    {
        this.startCall = startCall;
    }

    public void setStopCall(String stopCall)
    {
        this.stopCall = stopCall;
    }

    /**
     * starts a new Rserve process
     */
    public void startRserve()
    {

        // call the thing
        try
        {
            Category.getInstance(this.getClass()).info("[CheckRServerUtil]: Using " + this.startCall + " to start Rserve.");
            // The command is started without waiting for it, so a failing start only shows up at
            // the next check. Its output goes nowhere: through a pipe that nobody reads, R's output
            // (Sweave's messages) fails with SIGPIPE.
            new ProcessBuilder(startCall.trim().split("\\s+")).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * here we try to connect with it; on any error Rserve is restarted
     * @return always true
     */
    public boolean checkRServe()
    {
        Rconnection rCon = null;
        try
        {
            // Opens a connection with the client's default host and port; if this fails, the catch
            // block restarts Rserve.
            rCon = new Rconnection();

            // we need to set the working dir
            String wd = "setwd(\"/tmp\")";
            // Each R step is followed by a getLastError check; any result other than "OK" makes
            // Rserve restart.
            rCon.voidEval(wd);
            if(!rCon.getLastError().equals("OK"))
            {
                System.out.println("Last error"+ rCon.getLastError());
                Category.getInstance(this.getClass()).error("CheckRServe: got an error: " + rCon.getLastError()+". Reatarting Rserve...");
                this.stopRserve();
                this.startRserve();
                return true;
            }

            // test
            String test = "plot(3,3)";
            // Drawing a plot also checks that graphics work, not just evaluation.
            rCon.voidEval(test);
            if(!rCon.getLastError().equals("OK"))
            {
                System.out.println("Last error"+ rCon.getLastError());
                Category.getInstance(this.getClass()).error("CheckRServe: got an error: " + rCon.getLastError()+". Reatarting Rserve...");
                this.stopRserve();
                this.startRserve();
                return true;
            }

        }catch (Exception e)
        {
            Category.getInstance(this.getClass()).warn("[CheckRServerUtil]: Problems connecting to Rserve, shutting down, restarting...");
            Category.getInstance(this.getClass()).error("[CheckRServerUtil]: Error: "+ e.getMessage());
            // Stops before starting so that two server processes do not run together.
            this.stopRserve();
            this.startRserve();
            return true;
        }

        // closed, else each check leaves an Rserve process behind
        rCon.close();
        rCon = null;
        return true;
    }

    public void stopRserve()
    {
        try
        {
            Category.getInstance(this.getClass()).info("[CheckRServerUtil]: Using " + this.stopCall + " to stop Rserve.");
            Runtime.getRuntime().exec(stopCall);
        }catch (Exception e){e.printStackTrace();}
    }


}
