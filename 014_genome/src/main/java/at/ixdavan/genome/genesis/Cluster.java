package at.ixdavan.genome.genesis;

import javax.swing.JFrame;

/**
 * The main window of the first Genesis generation as its analyses see it: the owner of the
 * expression data, to which an analysis reports the server jobs it starts and whose changed
 * data it has saved before a job is sent.
 */
public abstract class Cluster extends JFrame {

    /**
     * E-mail address the server reports finished jobs to.
     */
    public String email = "";

    /**
     * Whether the data was changed since it was read, so that it must be saved before a job.
     */
    public boolean HistoryWasChanged = false;

    /**
     * Lists a job started on the server.
     */
    public abstract void AddServerJOB(String jobId, String algorithm, String datasetPath, String jobName);

    /**
     * Saves the changed data for a server job.
     *
     * @return the file it was saved to
     */
    public abstract String SaveChangedHistory();
}
