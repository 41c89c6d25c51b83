package at.ixdavan.genome.genesis;

import javax.swing.JPanel;

/**
 * The base of the panels that follow an analysis job running on the Genesis server (HCL, SOM,
 * k-means, SVM ...): the job list of the main window connects, cancels and stops jobs through it,
 * and the main window asks it to show the result once the data is loaded. The methods here do
 * nothing; a panel of a job overrides those its job supports.
 */
public class AlgorithmStatusPanel extends JPanel {

    public AlgorithmStatusPanel() {
    }

    /**
     * The title of the job's panel, shown in its border.
     */
    public void setTitle(String title) {
        // The titled border replaces any border set before.
        setBorder(javax.swing.BorderFactory.createTitledBorder(title));
    }

    /**
     * Connects to the job on the server and starts following its progress.
     */
    public void ConnectToServer() {
    }

    /**
     * Cancels the job on the server.
     */
    public void CancelTheJob() {
    }

    /**
     * Sets the "connected" check box of the job list entry.
     */
    public void setCheckBox(boolean connected) {
    }

    public void cancel() {
        // Runs CancelTheJob, so a panel that overrides CancelTheJob changes cancel as well.
        CancelTheJob();
    }

    /**
     * Stops following the job, e.g. before its node is deleted.
     */
    public void stopJob() {
    }

    /**
     * Shows the result of a finished job.
     */
    public void showResult() {
    }
}
