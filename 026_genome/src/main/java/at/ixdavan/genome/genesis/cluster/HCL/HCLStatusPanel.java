package at.ixdavan.genome.genesis.cluster.HCL;

import at.ixdavan.genome.genesis.AlgorithmStatusPanel;
import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.JobProgressPanel;

/**
 * Follows a HCL job on the Genesis server. Server jobs are not part of this build: the panel
 * keeps the job's files and reports that it can not follow it.
 */
public class HCLStatusPanel extends AlgorithmStatusPanel {

    private Genesis genesis;

    private String dataPath;

    private String handlePath;

    private String handleName;

    private JobProgressPanel jobProgressPanel;

    public HCLStatusPanel(Genesis genesis, String dataPath, JobProgressPanel jobProgressPanel, String handlePath, String handleName,
            GenesisHCL hclAlgorithm) {
        this.genesis = genesis;
        this.dataPath = dataPath;
        this.jobProgressPanel = jobProgressPanel;
        this.handlePath = handlePath;
        this.handleName = handleName;
    }

    /**
     * Starts following the job.
     */
    public void startMonitoring() {
        // No polling starts here. The job is only named in the status label of genesis.
        genesis.statusLabel.setText("HCL server job " + handleName + " can not be followed in this build");
    }
}
