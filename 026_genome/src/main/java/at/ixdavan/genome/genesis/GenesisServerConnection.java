package at.ixdavan.genome.genesis;

import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.Progress;
import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.ProgressHome;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.swing.JOptionPane;

/**
 * The connection of the desktop program to the Genesis application server, on which long
 * analyses run as jobs of the Progress session bean. The address of the server (serverURL, its
 * naming service) and how often jobs are polled come from server.properties. Every call opens
 * the bean through the naming service; when the server can not be reached the user is told and
 * the call returns null.
 */
public class GenesisServerConnection {

    private static GenesisServerConnection instance;

    public String serverURL = "";

    /**
     * Seconds between two polls of a running job.
     */
    public int serverUpdateInterval = 10;

    /**
     * The same interval, read by the older job panels.
     */
    public int ServerUpdateInterval = 10;

    /**
     * Naming service implementation of the application server.
     */
    public String initialContextFactory = "org.jnp.interfaces.NamingContextFactory";

    public String ServerLoginName = System.getProperty("user.name");

    /**
     * The number of jobs this client has started.
     */
    public int JobCounter = 0;

    public boolean ShowMessageAgain_CannotFindJob = true;

    public boolean ShowMessageAgain_ServerMessage = true;

    public boolean ShowMessageAgain_ServerConnectionRefused = true;

    private Frame parentFrame;

    private Progress progress;

    private GenesisServerConnection() {
    }

    public static GenesisServerConnection getInstance() {
        if (instance == null) {
            // Created on first use; every caller shares this one connection and its settings.
            instance = new GenesisServerConnection();
        }
        return instance;
    }

    public static GenesisServerConnection GetInstance() {
        return getInstance();
    }

    public void SetParentFrame(Frame parentFrame) {
        this.parentFrame = parentFrame;
    }

    /**
     * The Progress bean of the server, or null if the server can not be reached.
     */
    public Progress GetConnection() {
        // The bean is cached; a lookup happens only while none is held, that is, at first use or
        // after report or disconnect cleared it.
        if (progress != null) {
            return progress;
        }
        try {
            Hashtable environment = new Hashtable();
            environment.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
            environment.put(Context.PROVIDER_URL, serverURL);
            // The home is bound under the name "Progress" on the server. Narrow casts the remote
            // stub to ProgressHome.
            Object home = new InitialContext(environment).lookup("Progress");
            progress = ((ProgressHome) PortableRemoteObject.narrow(home, ProgressHome.class)).create();
        } catch (Exception e) {
            // Shown on every failed attempt, as nothing is cached after a failure.
            JOptionPane.showMessageDialog(parentFrame, "Can not connect to the Genesis server " + serverURL + ":\n" + e,
                    "Genesis Server", JOptionPane.ERROR_MESSAGE);
            progress = null;
        }
        return progress;
    }

    /**
     * Starts a job; the data is a Vector as the job's panel builds it.
     *
     * @return the id of the job, or null if it could not be started
     */
    public String StartCalculation(Progress progress, Vector jobData) {
        // Uses the bean passed in, not the cached one; a null bean fails here and is reported like
        // a server error.
        try {
            String jobId = progress.startCalculation(jobData);
            // Counts only jobs the server accepted.
            JobCounter++;
            return jobId;
        } catch (Exception e) {
            report("start the job", e);
            return null;
        }
    }

    public Vector getJobProgress(String jobId) {
        try {
            // GetConnection fills the progress field that the call then uses.
            return GetConnection() == null ? null : progress.getJobProgress(jobId);
        } catch (Exception e) {
            report("read the progress of job " + jobId, e);
            return null;
        }
    }

    public void setStop(String jobId) {
        try {
            if (GetConnection() != null) {
                progress.setStop(jobId);
            }
        } catch (Exception e) {
            report("stop job " + jobId, e);
        }
    }

    public String getServerMessage() {
        try {
            return GetConnection() == null ? null : progress.getServerMessage();
        } catch (Exception e) {
            report("read the server message", e);
            return null;
        }
    }

    public Vector loadSavedKMCResult(String jobId) {
        try {
            return GetConnection() == null ? null : progress.loadSavedKMCResult(jobId);
        } catch (Exception e) {
            report("load the result of job " + jobId, e);
            return null;
        }
    }

    public Vector loadSavedSVMResult(String jobId) {
        try {
            return GetConnection() == null ? null : progress.loadSavedSVMResult(jobId);
        } catch (Exception e) {
            report("load the result of job " + jobId, e);
            return null;
        }
    }

    public void deleteKMCResult(String jobId) {
        try {
            if (GetConnection() != null) {
                progress.deleteKMCResult(jobId);
            }
        } catch (Exception e) {
            report("delete the result of job " + jobId, e);
        }
    }

    public void deleteSVMResult(String jobId) {
        try {
            if (GetConnection() != null) {
                progress.deleteSVMResult(jobId);
            }
        } catch (Exception e) {
            report("delete the result of job " + jobId, e);
        }
    }

    /**
     * Forgets the bean; the next call connects again.
     */
    public void disconnect() {
        progress = null;
    }

    private void report(String what, Exception e) {
        // Any failed call drops the bean, so the next call looks it up again instead of reusing a
        // broken connection.
        progress = null;
        JOptionPane.showMessageDialog(parentFrame, "Could not " + what + " on the Genesis server:\n" + e, "Genesis Server",
                JOptionPane.ERROR_MESSAGE);
    }
}
