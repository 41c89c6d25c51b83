/*
 * Drives batches of UserdefinedClusterJob objects through a cluster service. It submits them,
 * polls their status until all report done or a ping limit runs out, fetches their output either
 * through the service (SOAP mode) or over an SSH/SFTP connection (SSH2 mode), and deletes them.
 * Job lists can be saved to a local file with Java serialization and read back. The client in the
 * cluster field is shared by the submit, status, SOAP fetch and delete calls, so initialize or
 * establisConnection must run before them, and SSH2 fetching needs connect or getSSHConnection to
 * have opened the ssh and sftp fields. Many public names here simply forward to these steps, and
 * execute runs a local command and logs its output.
 */
package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.clusterclient.ClusterClient;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.UserdefinedClusterJob;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.genesis.comparativegenomics.ProgramSingleton;
import at.ixdavan.genome.util.ExtendedFileUtils;
import at.ixdavan.genome.util.GeneralUtils;

import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClusterJobProcessor
{
    /**
     * Mode value for getResults: fetch result, standard output and standard error as data handlers
     * from the cluster service.
     */
    public static final int SOAP = 1;

    /**
     * Mode value for getResults: download each job's result archive over SFTP from
     * remoteDirectory.
     */
    public static final int SSH2 = 2;
    
    private Log log;

    /**
     * Start of the latest timed operation; execute, executeRemote, getResults and deleteJobs each
     * overwrite it and pass it to GeneralUtils.getTime for their summary line.
     */
    private long startTime;

    final int BUF_SIZE = 1024;

    /**
     * Shared cluster service client; null until establisConnection succeeds or pollJobs is given a
     * URL, and every submit, status, SOAP fetch and delete call goes through it.
     */
    private ClusterClient cluster = null;

    /**
     * Number printed with each detailed status line; it keeps counting across calls of areJobsDone
     * until resetStatusCounter sets it back to 1.
     */
    private int statusCounter = 1;

    /**
     * Time of the last resetStatusCounter; the short status summary shows the time elapsed since
     * then.
     */
    private long statusStartTime;

    /**
     * Directory on the SSH host that getResultViaSSH2 downloads from; set by getSSHConnection from
     * its argument or from a console prompt.
     */
    private String remoteDirectory;

    /**
     * SFTP session on the ssh client; replaced on each connect and reconnect.
     */
    private SftpClient sftp;

    private boolean verboseStdError = true;

    private boolean verboseStdOutput = true;

    private SshClient ssh;

    /**
     * Connection settings kept so that reconnectSSH can open the same connection again.
     */
    private String hostname;

    private String directory;

    private String username;

    private String password;

    /**
     * Zero means the last connection was made by getSSHConnection; a positive value means connect
     * with a port was used, and reconnectSSH picks the matching method by this value.
     */
    private int port = 0;

    /**
     * Creates a new ClusterJobProcessor object.
     */
    public ClusterJobProcessor()
    {
        // ProgramSingleton may supply a shared log; the check below falls back to a logger for
        // this class when it gives null.
        log = ProgramSingleton.getInstance().getLog();

        if (log == null)
        {
            log = LogFactory.getLog(getClass());
        }
    }

    /**
     * Runs a local command in the given working directory, logs every line of its standard error
     * (on a helper thread) and standard output, then waits for the process and logs the elapsed
     * time and exit code. Exceptions are printed and not rethrown, so the caller receives no
     * result either way.
     */
    public void execute(String cmd, String directory)
    {
        try
        {
            log.info("Executing command: " + cmd);
            startTime = System.currentTimeMillis();

            // A null environment array makes the child inherit this process's environment;
            // Runtime.exec splits the command string on whitespace, so quotes do not group
            // arguments.
            Process proc = Runtime.getRuntime().exec(cmd, null, new File(directory));
            BufferedReader stdout = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            final BufferedReader stderr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));

            // print the error output
            Thread errorReader = new Thread()
            {
                public void run()
                {
                    try
                    {
                        String line = stderr.readLine();

                        while (line != null)
                        {
                            log.error("[Error] " + line);
                            line = stderr.readLine();
                        }
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            };
            // Stderr is drained on its own thread while this thread reads stdout; reading both
            // pipes one after the other could block once the unread pipe fills and the child
            // stalls on writing.
            errorReader.start();

            // print the output
            String dummy = stdout.readLine();

            while (dummy != null)
            {
                // Standard output also goes to the error level, tagged [output] so it can be told
                // apart from the [Error] lines of stderr.
                log.error("[output] " + dummy);
                dummy = stdout.readLine();
            }

            // Joining the reader first makes all stderr lines appear before the summary; waitFor
            // must come before exitValue, which throws while the process is still running.
            errorReader.join();
            proc.waitFor();

            log.info("Job done in " + GeneralUtils.getTime(startTime) + " ms (Exit code = " + proc.exitValue() + ")");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps one job in a one-element Vector and submits it through the batch executeRemote.
     */
    public void executeRemote(UserdefinedClusterJob job)
    {
        Vector jobs = new Vector();
        jobs.add(job);

        executeRemote(jobs);
    }

    /**
     * Writes the whole Vector with Java object serialization, overwriting an existing file; the
     * jobs and everything they reference must be Serializable, otherwise writeObject throws an
     * IOException that is only printed here.
     */
    public void saveJobs(String fileName, Vector jobs)
    {
        log.info("Saving " + String.valueOf(jobs.size()) + " jobs to " + fileName);

        try
        {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName));
            out.writeObject(jobs);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads back a Vector written by saveJobs. A missing or unreadable file, or one holding
     * another type, makes a caught exception leave jobs null, so the caller gets null and the log
     * shows Import failed.
     */
    public Vector readJobs(String fileName)
    {
        Vector jobs = null;
        try
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName));
            jobs = (Vector) in.readObject();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (jobs != null)
        {
            log.info(String.valueOf(jobs.size()) + " jobs successfully imported from " + fileName);
        }
        else
        {
            log.error("Import failed!");
        }

        return jobs;
    }

    /**
     * File.delete returns false instead of throwing when the file is absent; that result is
     * ignored.
     */
    public void deleteJobsFile(String fileName)
    {
        File file = new File(fileName);
        file.delete();
    }

    public boolean existsJobsFile(String fileName)
    {
        File file = new File(fileName);

        return file.exists();
    }

    /**
     * Logs each job's position, name and cluster id; the DecimalFormat pads the position to two
     * digits, so position 3 prints as 03 while 42 prints unchanged.
     */
    public void printJobIds(Vector jobs)
    {
        DecimalFormat format = new DecimalFormat();
        format.setMinimumIntegerDigits(2);

        for (int i = 0; i < jobs.size(); i++)
        {
            UserdefinedClusterJob currentClusterJob = (UserdefinedClusterJob) jobs.get(i);
            log.info("Job " + format.format(i) + " is " + currentClusterJob.getUserDefinedJobName() + " ("
                + currentClusterJob.getJobId() + ")");
        }
    }

    public void printJobs(Vector jobs)
    {
        for (int i = 0; i < jobs.size(); i++)
        {
            UserdefinedClusterJob currentClusterJob = (UserdefinedClusterJob) jobs.get(i);
        }
    }

    /**
     * Asks GenesisClusterConnection for a client up to three times with no pause, stops at the
     * first non-null one and stores it in cluster. When all three attempts give null, both cluster
     * and the return value are null.
     */
    public ClusterClient establisConnection()
    {
        for (int i = 0; i < 3; i++)
        {
            cluster = GenesisClusterConnection.getInstance().getConnection();

            if (cluster != null)
            {
                break;
            }

            // i runs from 0 to 2, so i < 2 marks the attempts that still have a retry after them.
            if (i < 2)
            {
                log.error("Cluster connection is null! Trying again...");
            }
            else
            {
                log.error("Cluster connection is null! Giving up!");
            }
        }

        return cluster;
    }

    /**
     * Submits the jobs in Vector order through cluster.submit, trying each up to three times. When
     * a job fails all three tries the method logs and returns at once: earlier jobs stay
     * submitted, later ones are never sent, and the count line is not logged. A null cluster makes
     * every submit throw, which counts as a failed try.
     */
    public void executeRemote(Vector jobs)
    {
        startTime = System.currentTimeMillis();
        int numberOfJobs = 0;

        int counter = 0;

        try
        {
            numberOfJobs = jobs.size();
            log.info("Executing " + String.valueOf(numberOfJobs) + " jobs");

            boolean success;

            for (int i = 0; i < numberOfJobs; i++)
            {
                // get current job and its data
                UserdefinedClusterJob currentClusterJob = (UserdefinedClusterJob) jobs.get(i);
                success = false;

                // k counts the attempts 0 to 2; only the second and third log a message, such as
                // the job description followed by 1. try on the second.
                for (int k = 0; k < 3; k++)
                {
                    // try again if the first try does not work
                    if (k > 0)
                    {
                        log.info("Submitting Job: " + this.getClusterJobDescription(currentClusterJob) + " , "
                            + k + ". try");
                    }

                    try
                    {
                        cluster.submit(currentClusterJob);
                        // counter counts successful submissions for the summary line.
                        counter++;
                        success = true;
                        break;
                    }
                    catch (Exception ex)
                    {
                        log.error(ex, ex);
                    }
                }

                if (!success)
                {
                    log.error("Submitting Job: " + this.getClusterJobDescription(currentClusterJob)
                        + " failed! Canceling submission!");
                    return;
                }
            }
        }
        catch (Exception e)
        {
            // Reached for errors outside the per-job retries, such as a null Vector or an element
            // that is not a UserdefinedClusterJob; the summary is still logged with the count
            // reached so far.
            e.printStackTrace();
            log.error(e);
        }

        log.info(String.valueOf(counter) + " jobs submitted in in " + GeneralUtils.getTime(startTime));
    }

    /**
     * Checks one job through areJobsDone; with showDetails this still advances statusCounter.
     */
    public boolean isJobDone(UserdefinedClusterJob job, boolean showDetails)
    {
        Vector jobs = new Vector();
        jobs.add(job);

        return areJobsDone(jobs, showDetails);
    }

    /**
     * Starts a new status count: detailed lines are numbered from 1 again and the summary measures
     * time from now.
     */
    public void resetStatusCounter()
    {
        statusCounter = 1;
        statusStartTime = System.currentTimeMillis();
    }

    /**
     * Returns true only when the number of jobs counted as done equals the Vector size. Jobs
     * already marked STATUS_DONE are counted without a query; all others go to the service in one
     * getMultipleJobStatus call, and each job's user status is overwritten with the returned code,
     * so a job that reaches done is skipped on later calls. With showDetails each queried job gets
     * its own line, otherwise one summary line counts the states.
     */
    public boolean areJobsDone(Vector jobs, boolean showDetails)
    {
        int running = 0;
        int queued = 0;
        int done = 0;
        int failed = 0;
        int undefined = 0;
        int notDeterminable = 0;
        UserdefinedClusterJob currentJob;
        int i;

        try
        {
            // Collect the jobs that are not done yet
            Vector jobsToCheck = new Vector();

            // First pass: jobs already marked done are only counted, so they are not sent to the
            // service again.
            for (i = 0; i < jobs.size(); i++)
            {
                currentJob = (UserdefinedClusterJob) jobs.get(i);

                if (currentJob.getUserStatus() != ClusterJobInterface.STATUS_DONE)
                {
                    jobsToCheck.add(currentJob);
                }
                else
                {
                    done++;
                }
            }

            // query the status of these jobs
            Map statusMap = cluster.getMultipleJobStatus(jobsToCheck);

            String statusString = "not determinable";

            if (showDetails)
            {
                log.info("-----------------------------------------------------------------------------------------------");
            }

            // Second pass in the same order; the same done test picks exactly the jobs that were
            // queried, and the returned map is looked up by job id. A job id missing from the map
            // makes the unboxing throw, the exception is printed, and that job is not counted as
            // done, so the call returns false.
            for (i = 0; i < jobs.size(); i++)
            {
                currentJob = (UserdefinedClusterJob) jobs.get(i);

                if (currentJob.getUserStatus() != ClusterJobInterface.STATUS_DONE)
                {
                    int status = ((Integer) statusMap.get(currentJob.getJobId())).intValue();
                    // Storing the code on the job lets the next call skip it once it is done, and
                    // replaces the STATUS_UNDEFINED mark set by prepareJobs.
                    currentJob.setUserStatus(status);

                    switch (status)
                    {
                        case ClusterJobInterface.STATUS_RUNNING:
                            statusString = "running";
                            running++;

                            break;

                        case ClusterJobInterface.STATUS_QUEUED:
                            statusString = "queued";
                            queued++;

                            break;

                        case ClusterJobInterface.STATUS_DONE:
                            statusString = "done";
                            done++;

                            break;

                        case ClusterJobInterface.STATUS_FAILED:
                            statusString = "failed";
                            failed++;

                            break;

                        case ClusterJobInterface.STATUS_UNDEFINED:
                            statusString = "undefined";
                            undefined++;

                            break;

                        // Any code outside the five known states is counted as not determinable.
                        default:
                            notDeterminable++;

                            break;
                    }

                    String jobName;

                    // Jobs without a user-defined name are shown by their cluster job id.
                    if (currentJob.getUserDefinedJobName() == null)
                    {
                        jobName = currentJob.getJobId();
                    }
                    else
                    {
                        jobName = currentJob.getUserDefinedJobName();
                    }

                    if (showDetails)
                    {
                        // The counter numbers every detailed line across jobs and calls; three
                        // jobs still pending on each of two polls are numbered 1 to 6.
                        log.info("Status of job " + jobName + " is: " + statusString + " (cycle = "
                            + String.valueOf(statusCounter++) + ")");
                    }
                }
            }

            // One line per call, for example Status: 2 running, 5 done, 1 queued, 0 failed, 0
            // undefined, 0 not determinable, where done includes the jobs counted in the first
            // pass.
            if (!showDetails)
            {
                log.info("Status: " + String.valueOf(running) + " running, " + String.valueOf(done) + " done, "
                    + String.valueOf(queued) + " queued, " + String.valueOf(failed) + " failed, "
                    + String.valueOf(undefined) + " undefined, " + String.valueOf(notDeterminable)
                    + " not determinable (" + GeneralUtils.getTime(statusStartTime) + ")");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // An empty Vector gives 0 done of 0 jobs and so counts as done.
        if (done == jobs.size())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public ClusterClient getCluster()
    {
        return cluster;
    }

    /**
     * Builds a command-line description of a job, used in executeRemote's retry and failure
     * messages. The job type picks a program name and a fixed key order; each key that has a value
     * in the parameters map is appended as the key and the quoted value, and absent keys are left
     * out. RepeatMasker, WISEDBA, PROMOTERWISE and CLUSTALW jobs return before the key loop, and
     * an unrecognised type gives an empty string.
     */
    public String getClusterJobDescription(UserdefinedClusterJob clusterJob)
    {
        String command = "";

        Map parameters = clusterJob.getParameters();

        String[] keys = (String[]) null;

        String key;
        String value;

        if (clusterJob.getJobType().equals("NCBI-BLAST"))
        {
            command = "blastall ";

            // -p: Program Name (E.g., blastp)
            // -i: Query File (Input for blast)
            // -d: Database
            // -e: E-exp value (real)
            // -F: Filter low complexity regions (T/F)
            // -M: Matrix name to be used (default is blosum62)
            // -n: Use MegaBlast heuristic algorithm (T/F)
            // -v: Number of one-line descriptions(V)
            // -b: Number of alignments to show (B)
            // -z: The effective length of the database (Integer)
            // -a: Number of processors (Integer)
            // -m: Alignment view
            // -o: BLAST report Output File
            String[] blastkeys = {"-p", "-i", "-d", "-e", "-F", "-M", "-n", "-v", "-b", "-z", "-a", "-m", "-o"};
            // Parameters appear in this array's order, not the map's: a map holding -d=nr,
            // -p=blastp and -i=q.fa gives blastall -p "blastp" -i "q.fa" -d "nr" with a trailing
            // space.
            keys = blastkeys;
        }

        if (clusterJob.getJobType().equals("NCBI-MEGABLAST"))
        {
            command = "megablast ";

            // -i: Query File (Input for megablast)
            // -d: Database
            // -e: E-exp value (real)
            // -F: Filter low complexity regions (T/F)
            // -U: mask lower case letters in query sequence (T/F)
            // -W: Word Size [ Integer ]
            // -p: Percent Identity
            // V: Number of one-line descriptions(V)
            // B: Number of alignments to show (B)
            // m: Alignment view
            // D: search option: Output BLAST Results (Integer, 0,2,3)
            // a: Number of processors [ Integer ]
            // o: BLAST report Output File
            String[] megablastkeys = {"-i", "-d", "-e", "-F", "-U", "-W", "-p", "-v", "-b", "-m", "-D", "-a", "-o"};

            // Keys are looked up exactly as written here, so a map that uses V or B instead of -v
            // or -b adds nothing to the description.
            keys = megablastkeys;
        }

        if (clusterJob.getJobType().equals("REPEATMASKER"))
        {
            command = "RepeatMasker ";
            // Only -species is read from the parameters; the user object's toString is appended
            // last without quotes.
            value = (String) parameters.get("-species");

            if (value != null)
            {
                command += "-species " + value + " ";
            }

            command += clusterJob.getUserObject().toString();

            // keys stays null, so the method returns right after the type checks with the
            // RepeatMasker line as built.
            keys = (String[]) null;
        }

        if (clusterJob.getJobType().equals("WISEDBA"))
        {
            // For this type and the two below, the user-defined job name itself stands as the
            // description.
            command = clusterJob.getUserDefinedJobName();
        }

        if (clusterJob.getJobType().equals("PROMOTERWISE"))
        {
            command = clusterJob.getUserDefinedJobName();
        }

        if (clusterJob.getJobType().equals("CLUSTALW"))
        {
            command = clusterJob.getUserDefinedJobName();
        }

        // Covers RepeatMasker, the name-only types and any unrecognised type, for which command is
        // still empty.
        if (keys == null)
        {
            return command;
        }

        for (int i = 0; i < keys.length; i++)
        {
            key = keys[i];
            value = (String) parameters.get(key);

            // Keys without a value are skipped, so only the parameters that are set show up.
            if (value == null)
            {
                continue;
            }

            // Query File
            if (key.compareTo("-i") == 0)
            {
                // The ##-STD_INPUTFILE-## placeholder is replaced by the job's standard input file
                // name when it has one; otherwise the raw value, placeholder included, is written.
                if ((value.compareTo("##-STD_INPUTFILE-##") == 0) && (clusterJob.getStdInputFileName() != null))
                {
                    command += key + " \"" + clusterJob.getStdInputFileName() + "\" ";
                }
                else
                {
                    command += key + " \"" + (String) parameters.get("-i") + "\" ";
                }
            }

            // Output File
            else if (key.compareTo("-o") == 0)
            {
                // -o is the last key in both lists, so no trailing space follows it. The
                // ##-RESULTFILE-## placeholder becomes the job's result path, and a job without a
                // result path is shown with the literal name outputfile whatever its parameter
                // holds.
                if ((value.compareTo("##-RESULTFILE-##") == 0) && (clusterJob.getResultFilePath() != null))
                {
                    command += key + " \"" + clusterJob.getResultFilePath() + "\"";
                }
                else if (clusterJob.getResultFilePath() != null)
                {
                    command += key + " \"" + (String) parameters.get(key) + "\"";
                }
                else
                {
                    command += key + " \"outputfile\"";
                }
            }

            // All other keys
            else
            {
                command += key + " \"" + (String) parameters.get(key) + "\" ";
            }
        }

        return command;
    }

    /**
     * Polls areJobsDone, sleeping updateInterval milliseconds between polls, until all jobs are
     * done or the ping limit is reached. When ProgramSingleton reports stop before or after a
     * sleep it returns at once, without the closing log line. With numberOfPings 3 there are up to
     * four status queries and three sleeps, because cycle is compared before it is incremented.
     */
    public void waitUntilJobsDone(Vector jobs, int updateInterval, int numberOfPings, boolean showDetails)
    {
        log.info("Starting status monitoring loop");

        int cycle = 0;

        while (true)
        {
            // areJobsDone comes first in the condition, so the status is queried even on the pass
            // that ends the loop by count.
            if (areJobsDone(jobs, showDetails) || (cycle++ >= numberOfPings))
            {
                break;
            }

            if (ProgramSingleton.getInstance().stop())
            {
                return;
            }

            try
            {
                // An interrupted sleep is swallowed and the loop simply polls again.
                Thread.sleep(updateInterval);
            }
            catch (Exception ex)
            {
            }

            // Checking stop again after the sleep lets a stop request end the wait without one
            // more status query.
            if (ProgramSingleton.getInstance().stop())
            {
                return;
            }
        }

        log.info("Stopping status monitoring loop!");
    }

    /**
     * Same polling as waitUntilJobsDone for a single job, but without the stop checks, so it ends
     * only when the job is done or the pings run out.
     */
    public void waitUntilJobDone(UserdefinedClusterJob clusterJob, int updateInterval, int numberOfPings,
        boolean showDetails)
    {
        log.info("Starting status monitoring loop");

        int cycle = 0;

        while (true)
        {
            if (isJobDone(clusterJob, showDetails) || (cycle++ >= numberOfPings))
            {
                break;
            }

            try
            {
                Thread.sleep(updateInterval);
            }
            catch (Exception ex)
            {
            }
        }

        log.info("Stopping status monitoring loop!");
    }

    /**
     * Wraps one job in a one-element Vector and fetches it through getResults.
     */
    public void getResult(UserdefinedClusterJob job, int mode, int[] tasks, boolean reconnectAlways)
    {
        Vector jobs = new Vector();
        jobs.add(job);

        getResults(jobs, mode, tasks, reconnectAlways);
    }

    /**
     * Fetches the output of each job in order, with up to three attempts per job in the chosen
     * mode; an unknown mode is logged and nothing is fetched. When tasks is non-null, only jobs
     * whose task index it lists are fetched, yet the final line still reports the full Vector
     * size. A stop request from ProgramSingleton ends the loop before the next job, without the
     * summary.
     */
    public void getResults(Vector jobs, int mode, int[] tasks, boolean reconnectAlways)
    {
        try
        {
            startTime = System.currentTimeMillis();
            int numberOfJobs = jobs.size();

            switch (mode)
            {
                case ClusterJobProcessor.SOAP:
                    log.info("Fetching mode is SOAP");

                    break;
                case ClusterJobProcessor.SSH2:
                    log.info("Fetching mode is SSH2");

                    break;
                default:
                    log.error("Mode " + String.valueOf(mode) + " for getting results is not supported!");

                    return;
            }

            int[] orderedTasks = null;

            if (tasks != null)
            {
                // A sorted copy lets binarySearch work without reordering the caller's array; a
                // negative search result means the job's task is not listed.
                orderedTasks = tasks.clone();
                Arrays.sort(orderedTasks);
            }

            // Task index of the previous job, so a change between consecutive jobs can trigger a
            // new SSH connection.
            int oldTaskIndex = -1;

            for (int i = 0; i < numberOfJobs; i++)
            {
                if (ProgramSingleton.getInstance().stop())
                {
                    return;
                }

                UserdefinedClusterJob currentClusterJob = (UserdefinedClusterJob) jobs.get(i);

                if (tasks != null)
                {
                    // Runs whenever the index differs from the previous job's, before the task
                    // filter, so switching to a skipped task also reconnects. With reconnectAlways
                    // the reconnect is left to getResultViaSSH2, which reconnects before every
                    // download; in SOAP mode nothing happens here.
                    if (currentClusterJob.getUserDefinedTaskIndex() != oldTaskIndex)
                    {
                        if (!reconnectAlways)
                        {
                            if (mode == ClusterJobProcessor.SSH2)
                            {
                                // make sure to get a new ssh connection
                                reconnectSSH(true);
                            }
                        }

                        oldTaskIndex = currentClusterJob.getUserDefinedTaskIndex();
                    }

                    if (Arrays.binarySearch(orderedTasks, currentClusterJob.getUserDefinedTaskIndex()) < 0)
                    {
                        continue;
                    }
                }

                String message = null;

                // A fetch that returns false is retried, three attempts in all; an exception
                // thrown out of a fetch instead reaches the outer catch, which ends the whole loop
                // and skips the remaining jobs and the summary.
                for (int tries = 0; tries < 3; tries++)
                {
                    if (currentClusterJob.getUserDefinedJobName() == null)
                    {
                        message = "Fetching job " + currentClusterJob.getJobId() + " ...";
                    }
                    else
                    {
                        message = "Fetching job " + currentClusterJob.getUserDefinedJobName() + " ("
                            + currentClusterJob.getJobId() + ") ...";
                    }

                    if (tries > 0)
                    {
                        message += " " + tries + ". try";
                    }

                    if (mode == ClusterJobProcessor.SOAP)
                    {
                        boolean result = getResultViaSOAP(currentClusterJob);

                        if (result)
                        {
                            break;
                        }
                    }
                    else if (mode == ClusterJobProcessor.SSH2)
                    {
                        // getResultViaSSH2 logs a missing remote file and still returns true, so
                        // in SSH2 mode the loop ends after the first attempt.
                        boolean result = getResultViaSSH2(currentClusterJob, reconnectAlways);

                        if (result)
                        {
                            break;
                        }
                    }
                }
            }

            log.info(String.valueOf(numberOfJobs) + " Job(s) fetched in " + GeneralUtils.getTime(startTime));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests the result, standard output and standard error handlers from the service one by
     * one, so one failing does not stop the others, and any failure makes the return value false.
     * Each handler whose stream has bytes available is written to the job's matching file path
     * when that path is set, and ExtendedFileUtils deletes the handler after writing. Any other
     * exception is logged and gives false.
     */
    public boolean getResultViaSOAP(UserdefinedClusterJob currentClusterJob) throws ClusterServiceException
    {
        InputStream in;

        try
        {
            // The data handlers are deleted after being written to file
            DataHandler result = null;
            DataHandler stdOutput = null;
            DataHandler stdError = null;

            boolean ok = true;

            try
            {
                // Throwable rather than Exception is caught, so errors from the service call are
                // logged as a missing part instead of escaping.
                result = cluster.getJobResultDataHandler(currentClusterJob);
            }
            catch (Throwable t)
            {
                this.log.warn("Could not get job result of " + currentClusterJob.getJobId() + ": " + t);
                ok = false;
            }

            try
            {
                stdOutput = cluster.getJobStdOutputDataHandler(currentClusterJob);
            }
            catch (Throwable t)
            {
                this.log.warn("Could not get job output of " + currentClusterJob.getJobId() + ": " + t);
                ok = false;
            }

            try
            {
                stdError = cluster.getJobStdErrorDataHandler(currentClusterJob);
            }
            catch (Throwable t)
            {
                this.log.warn("Could not get job stderror of " + currentClusterJob.getJobId() + ": " + t);
                ok = false;
            }

            // available() > 0 serves as the test for content; this probe stream is closed at once,
            // and the file is written from the handler itself.
            if ((result != null) && ((in = result.getInputStream()).available() > 0))
            {
                in.close();

                // A job without a result path gets nothing written, and the call can still return
                // true.
                if (currentClusterJob.getResultFilePath() != null)
                {
                    ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(currentClusterJob.getResultFilePath(), result);
                }
            }

            if ((stdOutput != null) && ((in = stdOutput.getInputStream()).available() > 0))
            {
                in.close();

                if (currentClusterJob.getStdOutputFilePath() != null)
                {
                    ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(currentClusterJob.getStdOutputFilePath(),
                        stdOutput);
                }
            }

            if ((stdError != null) && ((in = stdError.getInputStream()).available() > 0))
            {
                in.close();

                if (currentClusterJob.getStdErrorFilePath() != null)
                {
                    ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(currentClusterJob.getStdErrorFilePath(),
                        stdError);
                }
            }

            result = null;
            stdOutput = null;
            stdError = null;

            return ok;
        }
        catch (Exception ex)
        {
            this.log.warn("Failed to fetch job " + currentClusterJob.getJobId());
            return false;
        }
    }

    /**
     * Asks the cluster service for the job object, retrying at once on exceptions; after the third
     * failure it gives up, logs an error and returns null.
     */
    public ClusterJobInterface getResult(UserdefinedClusterJob currentClusterJob)
    {
        ClusterJobInterface result = null;
        int counter = 0;

        while (true)
        {
            try
            {
                result = cluster.getJob(currentClusterJob);
                break;
            }
            catch (Exception ex)
            {
                this.log.warn("Could not fetch job " + currentClusterJob.getUserDefinedJobName() + "! Trying again...");
                counter++;

                // counter reaches 3 on the third failure, so there are three attempts in all.
                if (counter > 2)
                {
                    result = null;
                    break;
                }
            }
        }

        if (result == null)
        {
            this.log.error("Could not fetch job " + currentClusterJob.getUserDefinedJobName() + "!");
        }

        return result;
    }

    public SftpClient getSftpClient()
    {
        return sftp;
    }

    public SshClient getSshClient()
    {
        return ssh;
    }

    /**
     * Downloads the job's archive from remoteDirectory, reconnecting first when asked; sftp must
     * already be open through connect or getSSHConnection. With remoteDirectory /data/run, job
     * name blast_01 and result path /tmp/r, it copies /data/run/blast_01.jar to /tmp/r.jar. A
     * failed download is logged and the call still returns true.
     */
    public boolean getResultViaSSH2(UserdefinedClusterJob currentClusterJob, boolean reconnect) throws Exception
    {
        if (reconnect)
        {
            reconnectSSH(false);
        }

        String remoteFileName = null;

        try
        {
            remoteFileName = remoteDirectory + "/" + currentClusterJob.getUserDefinedJobName() + ".jar";

            this.sftp.get(remoteFileName, currentClusterJob.getResultFilePath() + ".jar");
        }
        catch (IOException ioex)
        {
            this.log.error("No such file (" + remoteFileName + ")");
        }

        // todo: return false on IOException?? - boolean value doesn't fit anymore
        return true;
    }

    public void setVerboseStdError(boolean verbose)
    {
        verboseStdError = verbose;
    }

    public void setVerboseStdOutput(boolean verbose)
    {
        verboseStdOutput = verbose;
    }

    /**
     * Opens an SSH connection on the default port, authenticates by password, prompting on the
     * console for each argument given as null, then opens an SFTP session. The arguments are
     * stored as passed, nulls included, so a later reconnectSSH prompts again. Returns true only
     * on complete authentication; any exception is printed.
     */
    public boolean getSSHConnection(String hostname, String directory, String username, String password)
    {
        boolean connected = false;

        try
        {
            this.hostname = hostname;
            this.directory = directory;
            this.username = username;
            this.password = password;
            // Port 0 tells reconnectSSH to come back through this method.
            this.port = 0;

            ssh = new SshClient();

            // Each missing value is read as one line from System.in.
            if (hostname == null)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
                System.out.print("Hostname: ");
                hostname = reader.readLine();
            }

            ssh.connect(hostname);

            PasswordAuthenticationClient pwd = new PasswordAuthenticationClient();

            // remoteDirectory is where getResultViaSSH2 downloads from; it is asked for after the
            // connection is made, unlike the hostname.
            if (directory == null)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
                System.out.print("Directory: ");
                remoteDirectory = reader.readLine();
            }
            else
            {
                remoteDirectory = directory;
            }

            if (username == null)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
                System.out.print("Username: ");
                username = reader.readLine();
            }

            pwd.setUsername(username);

            if (password == null)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
                System.out.print("Password: ");
                password = reader.readLine();
            }

            pwd.setPassword(password);

            int result = ssh.authenticate(pwd);

            // 2 = failed, 3 = partial, 4 = complete
            if (result == 2)
            {
                log.error("The authentication failed");
            }
            if (result == 3)
            {
                log.error("The authentication succeeded but another authentication is required");
            }
            if (result == 4)
            {
                connected = true;
            }

            // The SFTP session is opened whatever the authentication result; if it throws, the
            // exception is printed and the method still returns the authentication outcome.
            this.sftp = ssh.openSftpClient();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return connected;
    }

    /**
     * Drops the current SSH connection and opens a new one from the stored settings, through
     * connect with a port or getSSHConnection depending on the stored port, then opens another
     * SFTP session on the new client. ssh is used first, so a connection must have been made
     * before. Returns the new authentication result.
     */
    public boolean reconnectSSH(boolean verbose)
    {
        // A local startTime keeps the field that getResults times its summary with from being
        // overwritten.
        long startTime = System.currentTimeMillis();

        this.ssh.disconnect();
        boolean result = (this.port > 0) ? connect(this.hostname, this.port, this.username, this.password)
            : getSSHConnection(this.hostname, this.directory, this.username, this.password);

        try
        {
            this.sftp = this.ssh.openSftpClient();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if (verbose)
        {
            log.info("SSH reconnection done in " + (System.currentTimeMillis() - startTime) + " ms");
        }

        return result;
    }

    /**
     * Wraps one job in a one-element Vector and deletes it through deleteJobs.
     */
    public void deleteJob(UserdefinedClusterJob job, int[] tasks)
    {
        Vector jobs = new Vector();
        jobs.add(job);

        deleteJobs(jobs, tasks);
    }

    /**
     * Deletes jobs on the cluster one by one, limited to the listed task indices when tasks is
     * non-null; a failed delete is logged at info level and the loop goes on. The summary reports
     * the full Vector size, including skipped and failed jobs.
     */
    public void deleteJobs(Vector jobs, int[] tasks)
    {
        startTime = System.currentTimeMillis();
        int numberOfJobs = jobs.size();

        int[] orderedTasks = null;

        if (tasks != null)
        {
            orderedTasks = tasks.clone();
            Arrays.sort(orderedTasks);
        }

        for (int i = 0; i < numberOfJobs; i++)
        {
            // get current job and its data
            UserdefinedClusterJob currentClusterJob = (UserdefinedClusterJob) jobs.get(i);

            if (tasks != null)
            {
                if (Arrays.binarySearch(orderedTasks, currentClusterJob.getUserDefinedTaskIndex()) < 0)
                {
                    continue;
                }
            }

            String jobName = currentClusterJob.getUserDefinedJobName();

            try
            {
                cluster.deleteJob(currentClusterJob);
            }
            catch (Exception ex)
            {
                if (currentClusterJob.getUserDefinedJobName() == null)
                {
                    log.info("Could not delete job " + currentClusterJob.getJobId());
                }
                else
                {
                    log.info("Could not delete job " + currentClusterJob.getUserDefinedJobName() + " ("
                        + currentClusterJob.getJobId() + ")");
                }
            }
        }

        log.info(String.valueOf(numberOfJobs) + " Job(s) deleted in " + GeneralUtils.getTime(startTime));
    }

    /**
     * Counts the jobs whose task index is in tasks, which must not be null since it is cloned at
     * once. With tasks {3, 1} and jobs of task indices 1, 2, 3 and 3, the result is 3.
     */
    public static int getNumberOfJobsToProcess(Vector jobs, int[] tasks)
    {
        int numberOfJobsToProcess = 0;

        int[] orderedTasks = tasks.clone();
        Arrays.sort(orderedTasks);

        for (int i = 0; i < jobs.size(); i++)
        {
            UserdefinedClusterJob currentClusterJob = (UserdefinedClusterJob) jobs.get(i);

            if (Arrays.binarySearch(orderedTasks, currentClusterJob.getUserDefinedTaskIndex()) >= 0)
            {
                numberOfJobsToProcess++;
            }
        }

        return numberOfJobsToProcess;
    }

    // The processors of the comparative genomics pipelines (FindProteins, CompareChips, GO
    // annotation, protein partitioning) name the steps above as follows.

    /**
     * Connects to the cluster service (cluster.properties of the Genesis user directory) and
     * starts a new status count.
     */
    public ClusterClient initialize()
    {
        // The count is reset first, so elapsed times in later status summaries include the
        // connection attempts.
        resetStatusCounter();

        return establisConnection();
    }

    /**
     * Alias of initialize, like connectService and reset below.
     */
    public ClusterClient init()
    {
        return initialize();
    }

    public ClusterClient connectService()
    {
        return initialize();
    }

    public ClusterClient reset()
    {
        return initialize();
    }

    /**
     * Starts a new status count before the jobs are watched.
     */
    public void prepare()
    {
        resetStatusCounter();
    }

    /**
     * Alias of prepare, like createJobPoll below.
     */
    public void start()
    {
        resetStatusCounter();
    }

    public void createJobPoll()
    {
        resetStatusCounter();
    }

    /**
     * Marks the jobs as not yet known to be done, so that the status checks ask about each.
     */
    public void prepareJobs(Vector jobs)
    {
        // Any state other than STATUS_DONE makes areJobsDone query the job, so this also
        // re-queries jobs that were already done.
        for (int i = 0; i < jobs.size(); i++)
        {
            ((UserdefinedClusterJob) jobs.get(i)).setUserStatus(ClusterJobInterface.STATUS_UNDEFINED);
        }
    }

    public void setVerbose(boolean verbose)
    {
        setVerboseStdError(verbose);
        setVerboseStdOutput(verbose);
    }

    /**
     * Alias of executeRemote; the cluster client must already be set by initialize.
     */
    public void submitJobs(Vector jobs)
    {
        executeRemote(jobs);
    }

    /**
     * Waits until the jobs are done: asks for their status every updateInterval milliseconds, at
     * most numberOfPings times.
     */
    public void setupJobs(Vector jobs, int updateInterval, int numberOfPings, boolean showDetails)
    {
        waitUntilJobsDone(jobs, updateInterval, numberOfPings, showDetails);
    }

    /**
     * Alias of waitUntilJobsDone, like setupJobs and checkJobStatus.
     */
    public void waitForJobs(Vector jobs, int updateInterval, int numberOfPings, boolean showDetails)
    {
        waitUntilJobsDone(jobs, updateInterval, numberOfPings, showDetails);
    }

    public void checkJobStatus(Vector jobs, int updateInterval, int numberOfPings, boolean showDetails)
    {
        waitUntilJobsDone(jobs, updateInterval, numberOfPings, showDetails);
    }

    /**
     * Waits until the jobs are done, asking the cluster service at the given URL (the configured
     * one when null) at the status interval of the cluster settings.
     */
    public void pollJobs(Vector jobs, String serviceUrl, int numberOfPings, boolean showDetails)
    {
        // A null or empty URL keeps the current client, which must then already be set; otherwise
        // the client for that URL replaces it for all later calls.
        if (serviceUrl != null && serviceUrl.length() > 0)
        {
            cluster = GenesisClusterConnection.getInstance().getConnection(serviceUrl);
        }

        // The pause between polls comes from the configured status check interval and is passed to
        // Thread.sleep as milliseconds.
        waitUntilJobsDone(jobs, GenesisClusterConnection.getInstance().getStatusCheckInterval(), numberOfPings, showDetails);
    }

    /**
     * Fetches the results of the jobs of the given tasks (all when null), through the cluster
     * service (mode SOAP) or the SSH connection (mode SSH2).
     */
    public void processJobs(Vector jobs, int mode, int[] tasks, boolean reconnectAlways)
    {
        getResults(jobs, mode, tasks, reconnectAlways);
    }

    /**
     * Alias of getResults, like processJobs.
     */
    public void fetchJobs(Vector jobs, int mode, int[] tasks, boolean reconnectAlways)
    {
        getResults(jobs, mode, tasks, reconnectAlways);
    }

    /**
     * Alias of getResult; null after three failed attempts.
     */
    public ClusterJobInterface getJobResult(UserdefinedClusterJob job)
    {
        return getResult(job);
    }

    /**
     * Opens the SSH and SFTP connection; the remote directory is the one job results are fetched
     * from.
     */
    public boolean connect(String hostname, String directory, String username, String password)
    {
        return getSSHConnection(hostname, directory, username, password);
    }

    /**
     * Alias of getSSHConnection, like the four-string connect.
     */
    public boolean connectSsh(String hostname, String directory, String username, String password)
    {
        return getSSHConnection(hostname, directory, username, password);
    }

    /**
     * Opens the SSH and SFTP connection to the given port of the host.
     */
    public boolean connect(String hostname, int port, String username, String password)
    {
        boolean connected = false;

        try
        {
            this.hostname = hostname;
            this.username = username;
            this.password = password;
            // A positive port makes reconnectSSH come back through this method; remoteDirectory is
            // not set here, so getResultViaSSH2 keeps the directory left by an earlier
            // getSSHConnection.
            this.port = port;

            ssh = new SshClient();
            ssh.connect(hostname, port);

            PasswordAuthenticationClient pwd = new PasswordAuthenticationClient();
            pwd.setUsername(username);
            pwd.setPassword(password);

            // 4 = complete
            connected = ssh.authenticate(pwd) == 4;

            // Unlike getSSHConnection, nothing is prompted and the SFTP session is opened only
            // after complete authentication.
            if (connected)
            {
                this.sftp = ssh.openSftpClient();
            }
            else
            {
                log.error("The authentication at " + hostname + ":" + port + " failed");
            }
        }
        catch (Exception ex)
        {
            log.error("SSH connection to " + hostname + ":" + port + " failed: " + ex);
        }

        return connected;
    }

    /**
     * Deletes a directory and all it holds on the cluster, through the SFTP connection.
     */
    public void deleteRemoteDirectory(String directory)
    {
        try
        {
            log.info("Deleting remote directory " + directory);
            // Failures are logged and not thrown, so the caller cannot tell whether the directory
            // was removed.
            sftp.rm(directory, true, true);
        }
        catch (Exception ex)
        {
            log.error("Could not delete remote directory " + directory + ": " + ex);
        }
    }

    /**
     * Alias of existsJobsFile; loadJobs and deleteJobFile below forward to readJobs and
     * deleteJobsFile the same way.
     */
    public boolean jobFileExists(String fileName)
    {
        return existsJobsFile(fileName);
    }

    public Vector loadJobs(String fileName)
    {
        return readJobs(fileName);
    }

    public void deleteJobFile(String fileName)
    {
        deleteJobsFile(fileName);
    }

    /**
     * The number of jobs that belong to the given tasks (all jobs when null).
     */
    public static int countJobs(Vector jobs, int[] tasks)
    {
        // A null task list means no filter; returning here keeps null away from
        // getNumberOfJobsToProcess, which would fail on cloning it.
        if (tasks == null)
        {
            return jobs.size();
        }

        return getNumberOfJobsToProcess(jobs, tasks);
    }
}
