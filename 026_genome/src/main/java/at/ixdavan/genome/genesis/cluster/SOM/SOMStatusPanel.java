package at.ixdavan.genome.genesis.cluster.SOM;

import at.ixdavan.genome.genesis.AlgorithmStatusPanel;
import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.JobProgressPanel;

/**
 * Follows a SOM job on the Genesis server. Server jobs are not part of this build: the panel
 * keeps the job's files and reports that it can not follow it.
 */
public class SOMStatusPanel extends AlgorithmStatusPanel {

    private Genesis genesis;

    private String dataPath;

    private String handlePath;

    private String handleName;

    private JobProgressPanel jobProgressPanel;

    /**
     * The five values are only stored here; nothing in this class reads them or follows the job.
     */
    public SOMStatusPanel(Genesis genesis, JobProgressPanel jobProgressPanel, String dataPath, String handlePath, String handleName) {
        this.genesis = genesis;
        this.jobProgressPanel = jobProgressPanel;
        this.dataPath = dataPath;
        this.handlePath = handlePath;
        this.handleName = handleName;
    }
}
