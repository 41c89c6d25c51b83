package at.ixdavan.genome.cluster.utils.filenamefilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lists the directories below a job directory; FileUtils.findAllDirectoriesWithFilter collects
 * those named like the job id.
 */
public class JobIDDirectoryFilter implements FilenameFilter {

    private String jobId;

    public JobIDDirectoryFilter(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

    public boolean accept(File dir, String name) {
        // Accepts every subdirectory regardless of its name. The job id is not compared here and
        // is only handed on through getJobId.
        return new File(dir, name).isDirectory();
    }
}
