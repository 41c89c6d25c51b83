/*
 * Runs a protein-partitioning pipeline against a remote cluster over SSH. It splits a protein
 * FASTA file into parts, runs each part as a BLAST job against the whole set, and brings the
 * results back. It then turns the hits into a normalized MCL matrix, clusters them, writes one
 * FASTA file per cluster and submits one ClustalW job per cluster. execute reads the project XML
 * into a ComparativeGenomicsProject and runs each stage whose mode matches programMode, or all of
 * them in order for the default mode. The stages share state through instance fields: the jobs
 * vector, which submit saves to the job storage file under outputDirectory/tmp and readJobs loads
 * back, and the combine fields keys, values and sums, which writeMatrix then uses. Later stages
 * depend on files written by earlier ones: the .results.txt file for combine, the .raw and .hdr
 * files for cluster, and the .clusters file plus submit's FASTA index for createClusters.
 */
package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.biojava.fasta.FastaStore;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.UserdefinedClusterJob;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.blast.BlastHitIDGroup;
import at.ixdavan.genome.genesis.blast.BlastHitIDPair;
import at.ixdavan.genome.genesis.blast.BlastParsingProcessor;
import at.ixdavan.genome.genesis.blast.BlastTask;
import at.ixdavan.genome.genesis.cluster.MCL.MCLProcessor;
import at.ixdavan.genome.genesis.comparativegenomics.ComparativeGenomicsProject;
import at.ixdavan.genome.genesis.comparativegenomics.DatabaseProcessor;
import at.ixdavan.genome.genesis.comparativegenomics.ProgramSingleton;
import at.ixdavan.genome.util.ChannelClientInputStream;
import at.ixdavan.genome.util.ExtendedFileUtils;
import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisLog;
import at.ixdavan.genome.util.swing.GenesisSSHFileTransferProgress;
import at.ixdavan.genome.util.swing.LogPanel;

import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.session.SessionChannelClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.activation.DataHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each stage reads and writes the instance fields directly, so the stage methods are meant to be
 * driven by execute in its fixed order, not called from several threads.
 */
public class ProteinPartitioningProcessorSSH {

    private static final int ID_LENGTH = 40;

    /**
     * Mode switches are compared whole against each argument in processArguments, one if after
     * another, so when several are given the last one on the command line sets programMode.
     */
    private static final String ARGUMENT_CHECK = "-check";
    private static final String ARGUMENT_COPY = "-copy";
    private static final String ARGUMENT_FORMAT = "-format";
    private static final String ARGUMENT_SUBMIT = "-submit";
    private static final String ARGUMENT_STATUS = "-status";
    private static final String ARGUMENT_FETCH_INFO = "-fetchinfo";
    private static final String ARGUMENT_FETCH = "-fetch";
    private static final String ARGUMENT_COMPRESS = "-compress";
    private static final String ARGUMENT_DELETE = "-delete";
    private static final String ARGUMENT_DECOMPRESS = "-decompress";
    private static final String ARGUMENT_PARSE = "-parse";
    private static final String ARGUMENT_COMBINE = "-combine";
    private static final String ARGUMENT_CLUSTER = "-cluster";
    private static final String ARGUMENT_CREATE_CLUSTERS = "-createclusters";
    private static final String ARGUMENT_ALIGN_CLUSTERS = "-alignclusters";
    private static final String ARGUMENT_ALL = "-all";
    private static final String ARGUMENT_TASKS = "-tasks";
    private static final String ARGUMENT_HELP1 = "-?";
    private static final String ARGUMENT_HELP2 = "-h";
    private static final String ARGUMENT_HELP3 = "--help";
    /**
     * These three modifiers are also matched as whole arguments: -c clears createParts, -d clears
     * deleteJobs and -s sets preventStatusCheck.
     */
    private static final String ARGUMENT_PREVENT_JOB_CREATION = "-c";
    private static final String ARGUMENT_PREVENT_STATUS_CHECK = "-s";
    private static final String ARGUMENT_PREVENT_JOB_DELETION = "-d";
    /**
     * -n and -t are matched by prefix, and their value is read from the fourth character on, so
     * they are written as "-n=3" or "-t=SSH2". "-tasks=[...]" also starts with "-t", but its text
     * from the fourth character matches neither transfer mode, so only the tasks branch recognizes
     * it.
     */
    private static final String ARGUMENT_NUMBER_OF_TASKS = "-n";
    private static final String ARGUMENT_TRANSFER_MODE = "-t";

    /**
     * PROGRAM_MODE_ALL is the default and makes execute run every stage in sequence; each other
     * value runs only its own stage or stages.
     */
    private static final int PROGRAM_MODE_ALL = 0;
    private static final int PROGRAM_MODE_CHECK = 1;
    private static final int PROGRAM_MODE_COPY = 2;
    private static final int PROGRAM_MODE_FORMAT = 3;
    private static final int PROGRAM_MODE_SUBMIT = 4;
    private static final int PROGRAM_MODE_STATUS = 5;
    private static final int PROGRAM_MODE_COMPRESS = 6;
    private static final int PROGRAM_MODE_FETCH_INFO = 7;
    private static final int PROGRAM_MODE_FETCH = 8;
    private static final int PROGRAM_MODE_DELETE = 9;
    private static final int PROGRAM_MODE_DECOMPRESS = 10;
    private static final int PROGRAM_MODE_COMBINE = 11;
    private static final int PROGRAM_MODE_PARSE = 12;
    private static final int PROGRAM_MODE_CLUSTER = 13;
    private static final int PROGRAM_MODE_CREATE_CLUSTERS = 14;
    private static final int PROGRAM_MODE_ALIGN_CLUSTERS = 15;
    /**
     * Minimum width for cluster numbers in file names, so cluster 7 becomes "Cluster-0007" and
     * cluster 12345 stays "Cluster-12345".
     */
    private static final int DIGITS=4;

    private boolean stop;
    private boolean deleteJobs = false;
    private boolean preventStatusCheck = false;
    /**
     * When false (set by -c), copy, format and compress return at once, and submit skips splitting
     * and uploading to reuse the parts and index from an earlier run.
     */
    private boolean createParts = true;

    /**
     * Task indices used to filter jobs by their user-defined task index when counting, fetching,
     * deleting and decompressing; submit gives every BLAST job index 0, which the default
     * {0,1,2,3} includes.
     */
    private int[] tasks;
    /**
     * Read position in the FastaStore while submit writes parts; reset to 0 before splitting
     * starts.
     */
    private int index = 0;
    private int programMode = PROGRAM_MODE_ALL;
    private int updateInterval;
    /**
     * Number of BLAST parts and jobs; set by submit from the split, or from the project job count
     * when parts are reused.
     */
    private int numberOfParts;
    private int numberOfTasks = 1;
    /**
     * Upper bound on the number of parts submit writes, regardless of how many sequences are left.
     */
    private int maxNumberOfPartsToProcess;
    private int sequencesPerPart;
    /**
     * Set to 1 by "-t=SOAP" and to 2 by "-t=SSH2".
     */
    private int transferMode = 2;
    private int task;

    private long blastStartTime;
    private long programStartTime;

    /**
     * Created fresh in execute; holds the SSH connection and performs submit, status, fetch and
     * delete against the cluster.
     */
    private ClusterJobProcessor clusterJobProcessor;

    private HashMap taskMap = new HashMap();

    /**
     * SFTP channel taken from clusterJobProcessor after a successful connection; used by copy and
     * submit to upload files.
     */
    private SftpClient sftp = null;

    private String inputDirectory;
    private String outputDirectory;
    private String xmlFile = null;
    private String[] taskNames = new String[2];
    private String[] inputFiles = new String[2];
    private String arguments = new String();
    private String remoteBlastDatabaseDirectory;
    private String remoteBlastExecutableDirectory;
    private String remoteInputDirectory;
    private String remoteResultDirectory;
    private String indexingDirectory;
    private String querySequencesFastaParserClass;
    private String querySequencesIndex;
    private String dtdRootDirectory;
    private String promoserDirectory;
    private String taskName;
    private String blastType = "NCBI-BLAST";
    private String hostName;
    private String userName;
    private String password;
    private String blastParameters;

    /**
     * Job list shared by the stages: submit fills it, execute's status and fetch blocks use it,
     * and readJobs replaces it with the saved copy.
     */
    private Vector jobs;
    private Log log;

    /**
     * Progress display passed to the SFTP upload of the whole input file in copy.
     */
    private GenesisSSHFileTransferProgress genesisSSHFileTransferProgress;

    /**
     * Project settings read from the XML file; nearly every stage dereferences it, so it must be
     * set either from the XML argument or through setProject before a stage runs.
     */
    private ComparativeGenomicsProject project;



    /**
     * Sets the default limits of 1000 parts and a 1000-sequence part size, resets the combine
     * state, and creates the transfer progress display for the frame held by ProgramProperties.
     */
    public ProteinPartitioningProcessorSSH() {
        maxNumberOfPartsToProcess = 1000;
        updateInterval = 1000;
        indexingDirectory = null;
        inputDirectory = null;
        outputDirectory = null;
        remoteBlastDatabaseDirectory = null;
        remoteBlastExecutableDirectory = null;
        remoteInputDirectory = null;
        remoteResultDirectory = null;
        indexingDirectory = null;
        promoserDirectory = null;
        querySequencesFastaParserClass = null;
        sequencesPerPart = 1000;
        querySequencesIndex = null;
        blastParameters = null;
        hostName = null;
        userName = null;
        password = null;
        taskName = null;
        taskMap = new HashMap();
        tasks = new int[]{0,1,2,3};
        task = 0;
        programMode = PROGRAM_MODE_ALL;
        project = null;
        clusterJobProcessor = null;
        stop = false;
        jobs = null;
        // Combine state starts empty; hitcounter -1 means no query group has been opened yet.
        matrixout = null;
        hits = null;
        keys = null;
        values = null;
        hitcounter=-1;
        singletons=0;
        queryid = null;

        genesisSSHFileTransferProgress = new GenesisSSHFileTransferProgress(ProgramProperties.getInstance().getFrame());
    }



    /**
     * Runs the selected stages in pipeline order: check, copy, format, submit, wait for status,
     * compress, fetch info, fetch, delete, decompress, parse, combine, cluster, create clusters
     * and align clusters. Any exception ends the whole run and is only printed.
     */
    public void execute(String[] args, LogPanel logPanel) {
        try {
            programStartTime = System.currentTimeMillis();
            // With a LogPanel, messages go to the Swing panel; otherwise to commons-logging under
            // this class name.
            if(logPanel!=null)
                log = new GenesisLog(this.getClass(), logPanel);
            else
                log = LogFactory.getLog(this.getClass().getName());
            // The same log is published through ProgramSingleton so other classes that take it
            // from there write to the same place.
            ProgramSingleton.getInstance().setLog(log);
            clusterJobProcessor = new ClusterJobProcessor();
            // The log must exist before this call, because processArguments logs when -n exceeds
            // the task count; it may also end the JVM on help or bad input.
            processArguments(args);
            log.info("Starting program");
            if(arguments.length() > 0)
                log.info("Progarm arguments: " + arguments);
            jobs = new Vector();

            // Without an XML argument, project stays as it was (null unless setProject was
            // called), and the check below dereferences it in the default and check modes.
            if (xmlFile != null) {
                project = new ComparativeGenomicsProject();
                project.setLog(log);
                project.readProject(new File(xmlFile));
            }

            // The check stage runs before any remote work, so a broken project definition stops
            // the run here.
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_CHECK)
                project.check();
            // stop is false after construction, so this early return is taken only if something
            // sets it before this point.
            if (stop) {
                log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
                return;
            }
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_COPY)
                copy();
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_FORMAT)
                format();
            // Marks the start of the BLAST phase, just before submission.
            blastStartTime = System.currentTimeMillis();
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_SUBMIT)
                submit();
            // Wait stage: in the default mode the jobs come straight from submit, while the
            // status, fetch-info and delete modes load them from the saved job file.
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_STATUS || programMode == PROGRAM_MODE_FETCH_INFO || programMode == PROGRAM_MODE_DELETE) {
                if (programMode == PROGRAM_MODE_STATUS || programMode == PROGRAM_MODE_FETCH_INFO || programMode == PROGRAM_MODE_DELETE)
                    readJobs();
                // Counts only the jobs whose task index is in tasks.
                int numberOfJobsToProcess = ClusterJobProcessor.getNumberOfJobsToProcess(jobs, tasks);
                log.info("Jobs to process = " + String.valueOf(numberOfJobsToProcess));
                // A fresh connection is set up here because the status modes run without submit
                // having connected.
                clusterJobProcessor.establisConnection();
                clusterJobProcessor.setVerboseStdError(false);
                clusterJobProcessor.setVerboseStdError(false);
                clusterJobProcessor.resetStatusCounter();
                // Polls at the project's update interval with Integer.MAX_VALUE as the limit, so
                // it waits until all jobs report done; -s and -delete skip the wait.
                if (!preventStatusCheck)
                    clusterJobProcessor.waitUntilJobsDone(jobs, project.getUpdateInterval(), Integer.MAX_VALUE, false);
            }
            if (programMode == PROGRAM_MODE_ALL || programMode==PROGRAM_MODE_COMPRESS)
                compress();
            // Fetch-info stage: getResults is called with mode 1 for the filtered jobs; jobs are
            // then deleted on the cluster if deleteJobs is set.
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_FETCH_INFO) {
                clusterJobProcessor.getResults(jobs, 1, tasks, true);
                if (deleteJobs)
                    clusterJobProcessor.deleteJobs(jobs, tasks);
                int numberOfJobsToProcess = ClusterJobProcessor.getNumberOfJobsToProcess(jobs, tasks);
                // The saved job file is removed only when every job was in the processed task set,
                // so jobs outside tasks remain recorded.
                if (deleteJobs && numberOfJobsToProcess == jobs.size())
                    clusterJobProcessor.deleteJobsFile(project.getOutputDirectory() + "/tmp/" + project.getJobStorageFile());
            }
            // Fetch stage: in fetch mode the jobs are loaded from file, the wait repeats unless -s
            // was given, and getResults runs with mode 2 over a new SSH connection.
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_FETCH) {
                if (programMode == PROGRAM_MODE_FETCH)
                    readJobs();
                int numberOfJobsToProcess = ClusterJobProcessor.getNumberOfJobsToProcess(jobs, tasks);
                log.info("Jobs to process = " + String.valueOf(numberOfJobsToProcess));
                if (!preventStatusCheck) {
                    clusterJobProcessor.establisConnection();
                    clusterJobProcessor.setVerboseStdError(false);
                    clusterJobProcessor.setVerboseStdError(false);
                    clusterJobProcessor.resetStatusCounter();
                    clusterJobProcessor.waitUntilJobsDone(jobs, project.getUpdateInterval(), Integer.MAX_VALUE, false);
                }
                // If the SSH connection fails after three attempts, execute returns here and none
                // of the later stages run.
                if(!establishSshConnection())
                    return;
                clusterJobProcessor.getResults(jobs, 2, tasks, true);
            }
            // Delete mode removes the jobs on the cluster and the local job file; processArguments
            // also sets preventStatusCheck for it, so the wait above is skipped.
            if (programMode == PROGRAM_MODE_DELETE) {
                clusterJobProcessor.deleteJobs(jobs, tasks);
                clusterJobProcessor.deleteJobsFile(project.getOutputDirectory() + "/tmp/" + project.getJobStorageFile());
            }
            // Decompress reloads jobs from the saved file even in the default mode, replacing the
            // in-memory list built by submit.
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_DECOMPRESS) {
                readJobs();
                int numberOfJobsToProcess = ClusterJobProcessor.getNumberOfJobsToProcess(jobs, tasks);
                log.info("Files to process = " + String.valueOf(numberOfJobsToProcess));
                decompress(jobs, tasks);
            }
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_PARSE)
                parse();
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_COMBINE)
                combine();
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_CLUSTER)
                cluster();
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_CREATE_CLUSTERS)
                createClusters();
            if (programMode == PROGRAM_MODE_ALL || programMode == PROGRAM_MODE_ALIGN_CLUSTERS)
                alignClusters();

            log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
        }
        catch (Exception ex) {
            // A failure in any stage lands here, so the remaining stages are skipped and only a
            // stack trace is printed.
            ex.printStackTrace();
        }
    }



    /**
     * Serializes one object to path with Java serialization; an IOException is printed and not
     * passed on to the caller.
     */
    public void saveObject(String path, Object object) {
        log.info("Saving " + path);
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(object);
            out.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Reads back one serialized object from path; any failure, including a missing class or file,
     * yields null and an "Import failed!" error in the log.
     */
    public Object readObject(String path) {
        Object result = null;
        try{
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
            result = in.readObject();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // null is returned both on failure and when the stored object itself was null; both are
        // logged as an error.
        if(result==null)
            log.error("Import failed!");
        return result;
    }



    /**
     * Returns the file name up to its first dot, e.g. "/data/set.faa.part01" gives "set"; a name
     * without a dot makes substring throw StringIndexOutOfBoundsException.
     */
    public static String getTaskName(String filePath) {
        File file = new File(filePath);

        String fileName = file.getName();

        return fileName.substring(0, fileName.indexOf("."));
    }



    /**
     * Uploads the project input file to the remote database directory
     * "<remoteBlastDatabaseDirectory>/Partitioning/<projectName>", which format and submit later
     * use as the BLAST database location.
     */
    public void copy() throws Exception {
        if(!createParts)
            return;

        int connectionAttempts = 0;

        log.info("Connecting to " + project.getHostName() + "...");
        // Retries until connected; after the third failed attempt it ends the JVM with -1 instead
        // of returning, unlike establishSshConnection.
        while(!clusterJobProcessor.getSSHConnection(project.getHostName(), project.getRemoteResultDirectory(), project.getUserName(), project.getPassword())) {
            connectionAttempts++;
            if(connectionAttempts == 3) {
                log.error("SSH connection failed");
                System.exit(-1);
            }
        }

        sftp = clusterJobProcessor.getSftpClient();

        // Both directory levels are created in turn so that the parent exists before the project
        // subdirectory.
        String remoteDatabaseDirectory = project.getRemoteBlastDatabaseDirectory() + "/Partitioning";
        log.info("Creating remote directory " + remoteDatabaseDirectory);
        sftp.mkdir(remoteDatabaseDirectory);
        remoteDatabaseDirectory = project.getRemoteBlastDatabaseDirectory() + "/Partitioning/" + project.getProjectName();
        log.info("Creating remote directory " + remoteDatabaseDirectory);
        sftp.mkdir(remoteDatabaseDirectory);
        String remoteFilePath = remoteDatabaseDirectory + "/" + project.getInputFile();
        log.info("Copy file " + project.getInputFile() + " to " + remoteFilePath + " ...");
        // The remote copy keeps the input file name, which format passes to createdb.sh.
        sftp.put(project.getInputDirectory() + "/" + project.getInputFile(), remoteFilePath, genesisSSHFileTransferProgress);
    }



    /**
     * Tries at most three connections and returns true on the first success. After three failures
     * it logs an error and returns false, leaving the caller to decide whether to stop.
     */
    public boolean establishSshConnection() {
        int connectionAttempts = 0;

        log.info("Establishing SSH connection to host " + project.getHostName() + " ...");
        // A do-while, so at least one attempt is made; attempts 1, 2 and 3 fail, the counter
        // reaches 3 and the loop ends.
        do {
            if(clusterJobProcessor.getSSHConnection(project.getHostName(), project.getRemoteResultDirectory(), project.getUserName(), project.getPassword()))
                return true;
            connectionAttempts++;
        }while(connectionAttempts!=3);

        log.error("SSH connection failed");
        return false;
    }



    /**
     * Runs the remote createdb.sh on the copied input file. It needs copy to have placed that file
     * under Partitioning/<projectName>, and submit points its -d parameter at the database path
     * passed here.
     */
    public void format() throws Exception {
        if(!createParts)
            return;

        if(!establishSshConnection())
            return;

        SshClient ssh = clusterJobProcessor.getSshClient();

        int timeout = 1000;
        // A new session channel per command; its output is collected through a
        // ChannelClientInputStream with a 1000 ms timeout.
        SessionChannelClient session = ssh.openSessionChannel();
        ChannelClientInputStream inputStream = new ChannelClientInputStream(session, timeout);

        // The script gets the BLAST executable location through the BLASTDIR environment variable
        // of this session.
        session.setEnvironmentVariable("BLASTDIR", project.getRemoteBlastExecutableDirectory());

        // A pseudo terminal (80x25) is requested before the command is executed on the channel.
        session.requestPseudoTerminal("bash", 80, 25, 0, 0, "");

        String remoteFileDirectoryPath = project.getRemoteBlastDatabaseDirectory() + "/Partitioning/" + project.getProjectName() + "/";

        // Arguments are the input file, "T", the database output path ending in ".blast" and a log
        // path, each in double quotes so paths with spaces stay single arguments.
        String command = project.getRemoteBlastDatabaseDirectory() + "/createdb.sh ";
        command+="\""+remoteFileDirectoryPath + project.getInputFile()+"\" ";
        command+="\"T\" ";
        command+="\""+remoteFileDirectoryPath + project.getInputFile()+".blast\" ";
        command+="\"" + remoteFileDirectoryPath + "formatdb.log\" ";

        log.info("Executing: " + command);

        // The wait on the channel state is bounded by the same 1000 ms timeout, after which
        // whatever output has arrived is read.
        if(session.executeCommand(command)) {
            session.getState().waitForState(3,timeout);
        }

        // Output is logged line by line at info level with the formatdb prefix.
        String theOutput = new String(inputStream.getAllDataFromBuffers());

        printStream(theOutput, "BLAST formatdb output: ", false);
    }



    /**
     * Packs each job's remote result directory into "<jobName>.jar" beside it, so each job's
     * results can be fetched as one archive; decompress later unpacks the local
     * "<resultFilePath>.jar".
     */
    public void compress() throws Exception {
        if(!createParts)
            return;

        if(!establishSshConnection())
            return;

        SshClient ssh = clusterJobProcessor.getSshClient();

        // Jobs come from the saved job file, not the in-memory list.
        readJobs();
        int timeout = 1000;
        long startTime;

        for(int i=0; i<jobs.size(); i++) {
            UserdefinedClusterJob currentClusterJob = (UserdefinedClusterJob)jobs.get(i);
            log.info("Compressing results of job " + currentClusterJob.getUserDefinedJobName() + " ...");

            startTime = System.currentTimeMillis();
            // jar flags c, v, f and M create a verbose archive at the given file with no manifest.
            // The job name equals the "-o" result name that submit gave the job, so the paths line
            // up.
            String command = "/home/jcluster/java/bin/jar cvfM ";
            command += project.getRemoteResultDirectory() + "/" + currentClusterJob.getUserDefinedJobName() + ".jar ";
            command += project.getRemoteResultDirectory() + "/" + currentClusterJob.getUserDefinedJobName();

            log.info("Executing: " + command);

            // Each job gets its own session channel and pseudo terminal, since one command is
            // executed per channel.
            SessionChannelClient session = ssh.openSessionChannel();
            ChannelClientInputStream inputStream = new ChannelClientInputStream(session, timeout);

            session.requestPseudoTerminal("bash", 80, 25, 0, 0, "");
            if(session.executeCommand(command)) {
                session.getState().waitForState(3,timeout);
            }

            String theOutput = new String(inputStream.getAllDataFromBuffers());

            printStream(theOutput, "Jar output: ", false);
            log.info("Compression done in " + GeneralUtils.getTime(startTime));
        }
    }



    /**
     * Splits the text on "\n" and logs each line with the prefix, at debug level when error is
     * true and at info level otherwise.
     */
    public void printStream(String input, String prefix, boolean error) throws Exception {
        String[] lines = input.split("\n");
        for(int i=0; i<lines.length; i++) {
            if(error)
                log.debug(prefix + lines[i]);
            else
                log.info(prefix + lines[i]);
        }
    }



    /**
     * Splits the input FASTA into parts, uploads them, builds one NCBI-BLAST job per part against
     * the formatted database, submits them all and saves the job list. The saved list is what the
     * status, fetch, compress and decompress stages read.
     */
    public void submit() throws Exception {
        // Part numbers have at least two digits: part 1 becomes "01" and part 123 stays "123", so
        // local part names, remote part names and job names match.
        DecimalFormat format = new DecimalFormat();
        format.setMinimumIntegerDigits(2);
        format.setGroupingUsed(false);
        Vector inputFilePaths = new Vector();
        String currentInputFilePath;
        BufferedWriter out;
        FastaStore biostore;
        FastaParser fastaParser;
        String indexingName = null;
        int numberOfSeqences = 0;

        // Splitting first indexes the input file with the project's FASTA parser class into
        // "<indexingDirectory>/<inputFile>.index". createClusters later reads sequences from that
        // same index.
        if(createParts) {
            DatabaseProcessor databaseProcessor = new DatabaseProcessor(false);
            indexingName = project.getIndexingDirectory() + "/" + project.getInputFile() + ".index";
            fastaParser = (FastaParser)Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
            log.info("Fasta parser class = " + fastaParser.getClass().getName());
            databaseProcessor.execute(project.getInputDirectory() + "/" + project.getInputFile(),
                    indexingName, null, fastaParser);

            log.info("Opening index " + indexingName);
            biostore = new FastaStore(indexingName);
            biostore.open();

            log.info("Creating blast parts for " + project.getInputFile());
            boolean stop = false;
            int part = 0;
            numberOfSeqences = biostore.size();
            index = 0;
            // Part size is the ceiling of sequences over jobs: 9 sequences and 4 jobs give 3 per
            // part, hence parts of 3, 3 and 3, so only 3 parts exist; 10 sequences give 3, 3, 3
            // and 1. With 0 jobs the quotient is Infinity and the cast gives Integer.MAX_VALUE, so
            // one part holds everything.
            this.sequencesPerPart = (int)Math.ceil((double)biostore.size()/(double)project.getNumberOfJobs());

            log.info("Number of sequences per part = " + sequencesPerPart);

            log.info("Creating directory " + project.getOutputDirectory() + "/tmp/");
            FileUtils.createDirectory(project.getOutputDirectory() + "/tmp/");
            // Ends when the store is used up or when 1000 parts have been written; an empty store
            // produces no parts.
            while (!stop && part < maxNumberOfPartsToProcess) {
                // Catches the case where the previous part ended exactly at the last sequence, so
                // no empty part file is created.
                if (index >= biostore.size()) {
                    stop = true;
                    break;
                }

                part++;
                currentInputFilePath = project.getOutputDirectory() + "/tmp/" + project.getInputFile() + ".part" + format.format(part);
                log.info("Creating part " + format.format(part) + " (" + currentInputFilePath + ")");
                inputFilePaths.add(currentInputFilePath);
                out = new BufferedWriter(new FileWriter(currentInputFilePath));
                // Copies up to sequencesPerPart records in store order and advances the shared
                // index; the inner break also sets stop, which ends the outer loop.
                for (int j = 0; j < sequencesPerPart; j++) {
                    if (index == biostore.size()) {
                        stop = true;
                        break;
                    }
                    out.write(biostore.getItemAt(index));
                    index++;
                }
                out.flush();
                out.close();
            }
            biostore.close();
            // The part count drives both the upload loop and the job creation loop below.
            numberOfParts = part;

            log.info("Number of parts = " + numberOfParts);
        }

        // A failed connection makes submit return before any upload or job submission; the part
        // files stay on disk.
        if(createParts) {
            if(!establishSshConnection())
                return;
            sftp = clusterJobProcessor.getSftpClient();
        }
        else {
            // Reused parts: the sequence count is taken from the existing index, and the part
            // count is set to the project job count rather than recounted.
            indexingName = project.getIndexingDirectory() + "/" + project.getInputFile() + ".index";
            log.info("Opening index " + indexingName);
            biostore = new FastaStore(indexingName);
            numberOfSeqences = biostore.size();
            this.sequencesPerPart = (int)Math.ceil((double)numberOfSeqences/(double)project.getNumberOfJobs());
            log.info("Number of sequences per part = " + sequencesPerPart);
            numberOfParts = project.getNumberOfJobs();
        }

        String parameterv;
        String parameterb;
        UserdefinedClusterJob currentClusterJob;
        String remoteInputFilePath;
        Vector remoteInputFilePaths = new Vector();
        // Remote part paths are built with the same ".partNN" suffix as the local files, so each
        // job's "-i" names the uploaded file.
        for(int j=0;j<numberOfParts;j++) {
            remoteInputFilePath = project.getRemoteInputDirectory() + "/" + project.getInputFile() + ".part" + format.format(j+1);
            remoteInputFilePaths.add(remoteInputFilePath);
            if(createParts) {
                log.info("Copy file " + (String)inputFilePaths.get(j) + " to " + project.getRemoteInputDirectory() + " ...");
                // Each local part is put into the remote input directory under its own file name.
                sftp.put((String)inputFilePaths.get(j), project.getRemoteInputDirectory());
            }
        }
        // A BlastTask is used only to split the project's BLAST parameter string into key and
        // value pairs.
        BlastTask dummyTask = new BlastTask();
        dummyTask.setParameters(project.getBlastParameters());
        dummyTask.parseParameters();
        HashMap parameters;
        String resultFilePath;
        String blastDatabase = project.getRemoteBlastDatabaseDirectory() + "/Partitioning/" + project.getProjectName() + "/" + project.getInputFile() + ".blast";
        // In NCBI blastall, -b and -v cap how many alignments and one-line descriptions are
        // reported; setting both to the sequence count lets a query list every sequence of the
        // set.
        parameterb = String.valueOf(numberOfSeqences);
        parameterv = String.valueOf(numberOfSeqences);
        for(int j=0;j<numberOfParts;j++) {
            parameters = new HashMap();
            parameters.put("-i", remoteInputFilePaths.get(j));
            parameters.put("-d", blastDatabase);
            for(int k=0;k<dummyTask.getNumberOfParameters();k++)
                parameters.put(dummyTask.getParameterKey(k), dummyTask.getParameterValue(k));
            // Put after the project parameters, so these -b and -v values replace any user values;
            // -i and -d are put before and can be replaced by user parameters.
            parameters.put("-b", parameterb);
            parameters.put("-v", parameterv);
            // "-o" names the remote result with the same ".partNN" name as the job, which compress
            // uses as the directory to pack.
            resultFilePath = project.getRemoteResultDirectory() + "/" + project.getInputFile() + ".part" + format.format(j+1);
            parameters.put("-o", resultFilePath);
            currentClusterJob = new UserdefinedClusterJob();
            currentClusterJob.setJobType("NCBI-BLAST");
            currentClusterJob.setParameters(parameters);
            // Task index 0 makes these jobs pass the task filter of the default tasks array.
            currentClusterJob.setUserDefinedTaskIndex(0);
            // Local result, stdout and stderr paths follow the part name; decompress expects the
            // fetched archive at this result path plus ".jar".
            currentClusterJob.setResultFilePath(project.getOutputDirectory()+"/"+project.getInputFile()+".part" + format.format(j+1) + ".xml");
            currentClusterJob.setStdOutputFilePath(project.getOutputDirectory()+"/"+project.getInputFile()+".part" + format.format(j+1) + ".output.log");
            currentClusterJob.setStdErrorFilePath(project.getOutputDirectory()+"/"+project.getInputFile()+".part" + format.format(j+1) + ".error.log");
            currentClusterJob.setUserDefinedJobName(project.getInputFile() + ".part" + format.format(j+1));
            jobs.add(currentClusterJob);
        }


        blastStartTime = System.currentTimeMillis();
        // A fresh cluster connection is set up for submission; the job list is saved only after
        // executeRemote returns, so the stored jobs carry what that call recorded.
        clusterJobProcessor.establisConnection();
        clusterJobProcessor.executeRemote(jobs);
        clusterJobProcessor.saveJobs(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile(), jobs);
    }



    /**
     * Loads the saved job list from "<outputDirectory>/tmp/<jobStorageFile>". When the file is
     * missing it logs an error and leaves jobs unchanged: submit's list in the default mode, or
     * the empty vector from execute otherwise.
     */
    public void readJobs() {
        if(!clusterJobProcessor.existsJobsFile(project.getOutputDirectory() + "/tmp/" + project.getJobStorageFile())) {
            log.error("Job file " + project.getOutputDirectory() + "/tmp/" + project.getJobStorageFile() + " does not exist!");
            log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
            return;
        }
        jobs = clusterJobProcessor.readJobs(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile());
    }



    /**
     * Copies the BLAST output DTDs next to the results and then runs BlastParsingProcessor over
     * the fetched XML results. combine reads the "<inputFile>.results.txt" file from the output
     * directory.
     */
    public void parse() throws Exception {
        long startTime = System.currentTimeMillis();
        log.info("Indexing query sequences database");
        HashMap[] hitsHashMap = new HashMap[4];
        hitsHashMap[0] = new HashMap();
        hitsHashMap[1] = new HashMap();
        hitsHashMap[2] = new HashMap();
        hitsHashMap[3] = new HashMap();

        // The main DTD goes into the output directory and every file under
        // "<dtdRootDirectory>/dtd" into "<outputDirectory>/dtd", which the parser may need to
        // resolve the BLAST XML.
        String dtdFileName = "NCBI_BlastOutput.dtd";
        File dtdDirectory = new File(project.getDtdRootDirectory()+"/dtd");
        File[] dtdFiles = dtdDirectory.listFiles();
        File destinationDirectory = new File(project.getOutputDirectory());
        log.info("Creating directory"+destinationDirectory.getPath()+"/dtd");
        File destinationDtdDirectory  = new File(destinationDirectory.getPath()+"/dtd");

        // Copying happens only when the target dtd directory exists or could be created.
        if (destinationDtdDirectory.exists() || destinationDtdDirectory.mkdir()) {
            log.info("Copy " + project.getDtdRootDirectory() + "/" + dtdFileName + " to " + destinationDirectory.getPath() + "/" + dtdFileName);
            ExtendedFileUtils.copyFile(project.getDtdRootDirectory() + "/" + dtdFileName, destinationDirectory.getPath() + "/" + dtdFileName);

            for (int j = 0; j < dtdFiles.length; j++) {
                log.info("Copy " + dtdFiles[j].getAbsolutePath() + " to " + destinationDirectory.getPath() + "/dtd/" + dtdFiles[j].getName());
                ExtendedFileUtils.copyFile(dtdFiles[j].getAbsolutePath(),
                        destinationDirectory.getPath() + "/dtd/" + dtdFiles[j].getName());
            }
        }
        else
            log.error("Could not create directory "+dtdDirectory.getPath());

        BlastParsingProcessor blastParsingProcessor = new BlastParsingProcessor();

        FastaParser queryFastaParser = null;
        FastaParser hitFastaParser = null;

        // Query and hit parsers are both built from the project's first query parser class, since
        // query and hit sequences come from the same input set.
        queryFastaParser = (FastaParser)Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
        hitFastaParser = (FastaParser)Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
        log.info("Query Fasta parser class = " + queryFastaParser.getClass().getName());
        log.info("Hit Fasta parser class = " + hitFastaParser.getClass().getName());

        blastParsingProcessor.execute(project.getInputFile(), project.getOutputDirectory(), null, true, true, null,
                                      queryFastaParser, hitFastaParser);
        log.info("Parsing done in " + GeneralUtils.getTime(startTime));
    }


    /**
     * Reads the parsed hit list and, for each query, stores weighted hits in keys and values while
     * summing each hit id's weights over all queries into sums. It then writes the normalized
     * matrix to ".raw" and an MCL header to ".hdr". Lines starting with ">" open a query, and
     * other lines are tab-separated with the hit id first and the e-value third.
     */
    public void combine() throws Exception {
        long startTime = System.currentTimeMillis();
        BufferedReader in = null;
        try {
            String resultPath = project.getOutputDirectory()+"/"+project.getInputFile()+".results.txt";
            log.info("Reading parsing result file " + resultPath);
            in = new BufferedReader(new InputStreamReader(new FileInputStream(resultPath)));
            // Combine state is reset here so the method can run again on the same instance.
            queryid = null;
            String hitid = null;
            String dummy = null;
            String line;
            String[] parts = (String[])null;
            hitcounter = -1;
            singletons=0;
            int clusters = 0;

            // The ".raw" matrix starts with three "#" comment lines naming the pipeline and input
            // file.
            matrixout = new BufferedWriter(new FileWriter(project.getOutputDirectory()+"/"+project.getInputFile()+".raw"));
            matrixout.write("#\n");
            matrixout.write("#Protein Partitioning pipeline for " + project.getInputFile() + "\n");
            matrixout.write("#\n");

            hits = null;
            keys = new Vector();
            values = new Vector();
            String score = null;
            // sums holds, per hit id, the total weight of that hit over every query; writeMatrix
            // divides by it.
            sums = new HashMap();
            while(( line = in.readLine()) != null) {
                parts = line.split("\t");
                // A new header first stores the previous query's group; hits is still null before
                // the first header, so nothing is stored then.
                if(line.startsWith(">")) {
                    if(hits!=null)
                        onLineEnd();
                    // The query id is the first tab field without its leading ">".
                    queryid = parts[0].substring(1);
                    hits = new Vector();
                    hitcounter=0;
                    continue;
                }
                hitid = parts[0];
                score = parts[2];
                // A self hit is stored in the matrix like any hit but not counted, so a query
                // whose only hit is itself counts as a singleton.
                if(queryid.compareTo(hitid) == 0)
                    dummy = " (self)";
                else {
                    dummy = " ";
                    hitcounter++;
                }

                // An e-value is turned into a weight as its negative log10, so 1e-50 gives 50 and
                // 0.01 gives 2. An e-value of exactly 0 is raised to the smallest positive double
                // first, so the weight stays finite. The value comes from the third tab-separated
                // column.
                double weight = -Math.log10(Math.max(Double.parseDouble(score), Double.MIN_VALUE));
                hits.add(new Pair(hitid,String.valueOf(weight)));
                Double sum = (Double)sums.get(hitid);
                if(sum==null)
                    sum=new Double(0);
                sum=new Double(sum.doubleValue()+weight);
                sums.put(hitid,sum);
             }

             // Stores the last query group, which no following header would store.
             onLineEnd();

             log.info("Reading done in " + (System.currentTimeMillis()-startTime)+" ms");
             in.close();

             log.info("Writing markov matrix...");
             startTime = System.currentTimeMillis();
             writeMatrix();
             log.info("Markov matrix created in " + (System.currentTimeMillis()-startTime)+" ms");
             matrixout.flush();
             matrixout.close();
             // The matrix dimension is the number of query groups read, e.g. 500 headers give
             // "dimensions 500x500".
             int numberOfElements = keys.size();

             // The header file wraps the type and dimensions in "(mclheader" ... ")" so the MCL
             // assemble step can pair it with the ".raw" rows.
             BufferedWriter out = new BufferedWriter(new FileWriter(project.getOutputDirectory()+"/"+project.getInputFile()+".hdr"));
             out.write("(mclheader\n");
             out.write("mcltype matrix\n");
             out.write("dimensions "+numberOfElements+"x"+ numberOfElements+"\n");
             out.write(")\n");
             out.flush();
             out.close();
             log.info(singletons +" singletons");
        }
        catch (Exception ex) {
           // Open readers and writers are closed before the exception is rethrown, so execute
           // stops the remaining stages.
           ex.printStackTrace();
           log.error(ex);
           if(in!=null)
               in.close();
           if(matrixout!=null)
               matrixout.close();
           throw ex;
        }
        log.info("Saving done in "+GeneralUtils.getTime(startTime)+" ms ");
    }


    /**
     * Appends the current query and its hit list to the parallel keys and values vectors, and
     * counts a singleton when no non-self hit was seen.
     */
    public void onLineEnd() {
        if(hitcounter==0)
            singletons++;
        keys.add(queryid);
        values.add(hits);
    }

    public void normalizeMatrix() {
    }

    /**
     * Writer for the ".raw" matrix; combine opens and closes it, and writeMatrix writes through it
     * in between.
     */
    private BufferedWriter matrixout;

    /**
     * One hit of a query: the hit id and its weight kept as a string, which writeMatrix replaces
     * with the normalized weight.
     */
    private class Pair {
        private String id;
        private String score;
        public Pair(String id, String score){
            this.id = id;
            this.score = score;
        }
        public String getId() {
            return id;
        }
        public String getScore() {
            return score;
        }
    }
    /**
     * Combine state: hits is the open query's list, keys and values run in parallel (query id at
     * i, its hits at i), and hitcounter counts non-self hits of the open query.
     */
    private Vector hits;
    private Vector keys;
    private Vector values;
    private int hitcounter;
    private int singletons;
    private String queryid;
    private HashMap sums;

    /**
     * Writes one row per query in read order: the query id minus one, then "hitId-1:weight" pairs,
     * ending with "$". Each weight is divided by the hit's total in sums, so one hit id's weights
     * across all rows add up to 1.
     */
    public void writeMatrix() throws Exception {

        for(int i=0;i<keys.size();i++) {
            String key = (String)keys.get(i);
            Vector hits = (Vector)values.get(i);
            StringBuffer line = new StringBuffer();
            // Ids must parse as integers; ids from 1 become MCL indices from 0, which
            // createClusters reverses with +1.
            line.append(Integer.parseInt(key)-1);

            line.append(" ");
            for(int j=0;j<hits.size();j++) {
                Pair pair =  (Pair)hits.get(j);
                // Worked row: query "1" with hits "1" weight 50 and "2" weight 10, where sums hold
                // 80 for "1" and 10 for "2", gives "0 0:0.625 1:1.0 $".
                line.append(Integer.parseInt(pair.getId())-1);
                line.append(":");
                // normalizisiere
                double weight = Double.parseDouble(pair.getScore());
                // A hit whose weights total 0 (every e-value exactly 1) gives 0/0, which is
                // written as NaN.
                weight = weight /(Double)sums.get(pair.getId());
                line.append(String.valueOf(weight));
                line.append(" ");
                // also to changed the values in the vector
                pair.score = String.valueOf(weight);
            }
            line.append("$\n");
            matrixout.write(line.toString());
        }
    }

    /**
     * Adds every stored pair's weight onto the existing totals in sums without clearing them
     * first; after writeMatrix these are the normalized weights.
     */
    public void checkMatrix() throws Exception {
        for(int i=0;i<values.size();i++) {
            Vector hits = (Vector)values.get(i);
            for(int j=0;j<hits.size();j++) {
                Pair pair =  (Pair)hits.get(j);
                Double sum = (Double)sums.get(pair.getId());
                if(sum==null)
                    sum=new Double(0);
                sum=new Double(sum.doubleValue()+Double.parseDouble(pair.getScore()));
                sums.put(pair.getId(),sum);
            }
        }
    }





    /**
     * Prints usage to standard output and then ends the JVM with -1, so callers never continue
     * past it.
     */
    public static void printHelp() {
        System.out.println("Usage: FindProteinsProcessor [-options] xmlfile\n");
        System.out.println("where options include:");
        System.out.println("    "+ARGUMENT_CHECK+"        to check the task definition xml file");
        System.out.println("    "+ARGUMENT_COPY+"         to copy the input files to the cluster");
        System.out.println("    "+ARGUMENT_FORMAT+"       to format the input blast databases");
        System.out.println("    "+ARGUMENT_SUBMIT+"       to submit jobs to the cluster");
        System.out.println("    "+ARGUMENT_STATUS+"       to check the status of jobs");
        System.out.println("    "+ARGUMENT_FETCH+"        to fetch jobs from the cluster");
        System.out.println("    "+ARGUMENT_DELETE+"       to delete jobs remote and locally");
        System.out.println("    "+ARGUMENT_COMBINE+"      to combin the tasks");
        System.out.println("    -pc           prevent job creation");
        System.out.println("    -pd           prevent job deletion");
        System.out.println("    -ps           prevent status check");
        System.out.println("    "+ARGUMENT_NUMBER_OF_TASKS+"            number of tasks to perform form tasks array");
        System.out.println("    "+ARGUMENT_TRANSFER_MODE+"=mode       transfer mode where mode is \"SOAP\" or \"SSH2\"");
        System.out.println("    "+ARGUMENT_TASKS+"=[task1,task2,...,taskn]     to specify certain tasks to perform");
        System.exit(-1);
    }



    /**
     * Parses options from every argument but the last, which is taken as the project XML when
     * there are at least two arguments. Unknown or unparsable options end the JVM. Whole-word
     * options set flags or the mode, and -n, -t and -tasks carry values.
     */
    public void processArguments(String[] args) {
        boolean numberOfTasksPresent = false;
        boolean tasksPresent = false;
        boolean recognized;
        String transferModeString,numberOfTasksString, tasksString;
        String[] tasksStrings;

        // An empty argument list shows help and exits before args[0] is read.
        if(args.length == 0)
            printHelp();
        if(args[0].compareTo(ARGUMENT_HELP1) == 0 || args[0].compareTo(ARGUMENT_HELP2) == 0 || args[0].compareTo(ARGUMENT_HELP3) == 0)
            printHelp();
        // With one argument, xmlFile stays null and that argument is parsed as an option; with
        // ["-check", "p.xml"], "p.xml" is the project and only "-check" is parsed.
        if(args.length > 1)
            xmlFile = args[args.length-1];
        else
            xmlFile = null;
        if(xmlFile!=null&&!xmlFile.toLowerCase().endsWith(".xml")) {
            System.out.println("A project xml file is required!");
            System.exit(-1);
        }

        // The bound max(length-1, 1) keeps the last argument out of option parsing, except when it
        // is the only one.
        for(int i=0; i<Math.max(args.length-1, 1); i++) {
            recognized = false;
            // Parsed arguments are collected with trailing spaces only for execute's log line.
            arguments += args[i] + " ";
            if(args[i].compareTo(ARGUMENT_HELP1) == 0 || args[i].compareTo(ARGUMENT_HELP2) == 0 || args[i].compareTo(ARGUMENT_HELP3) == 0)
                printHelp();
            if(args[i].compareTo(ARGUMENT_PREVENT_JOB_CREATION) == 0) {
                createParts = false;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_PREVENT_JOB_DELETION) == 0) {
                deleteJobs = false;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_PREVENT_STATUS_CHECK) == 0) {
                preventStatusCheck = true;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_CHECK) == 0) {
                programMode = PROGRAM_MODE_CHECK;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_COPY) == 0) {
                programMode = PROGRAM_MODE_COPY;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_FORMAT) == 0) {
                programMode = PROGRAM_MODE_FORMAT;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_SUBMIT) == 0) {
                programMode = PROGRAM_MODE_SUBMIT;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_STATUS) == 0) {
                programMode = PROGRAM_MODE_STATUS;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_COMPRESS) == 0) {
                programMode = PROGRAM_MODE_COMPRESS;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_FETCH_INFO) == 0) {
                programMode = PROGRAM_MODE_FETCH_INFO;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_FETCH) == 0) {
                programMode = PROGRAM_MODE_FETCH;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_DECOMPRESS) == 0) {
                programMode = PROGRAM_MODE_DECOMPRESS;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_DELETE) == 0) {
                programMode = PROGRAM_MODE_DELETE;
                preventStatusCheck = true;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_PARSE) == 0) {
                programMode = PROGRAM_MODE_PARSE;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_COMBINE) == 0) {
                programMode = PROGRAM_MODE_COMBINE;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_CLUSTER) == 0) {
                programMode = PROGRAM_MODE_CLUSTER;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_CREATE_CLUSTERS) == 0) {
                programMode = PROGRAM_MODE_CREATE_CLUSTERS;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_ALIGN_CLUSTERS) == 0) {
                programMode = PROGRAM_MODE_ALIGN_CLUSTERS;
                recognized = true;
            }
            if(args[i].compareTo(ARGUMENT_ALL) == 0) {
                programMode = PROGRAM_MODE_ALL;
                recognized = true;
            }
            if(args[i].startsWith(ARGUMENT_TRANSFER_MODE)) {
                try {
                    // The value starts at the fourth character and is compared case-insensitively,
                    // so "-t=soap" gives mode 1; any other value leaves the option unrecognized
                    // and exits.
                    transferModeString = args[i].substring(3, args[i].length());
                    if(transferModeString.toUpperCase().compareTo("SOAP") == 0) {
                        transferMode = 1;
                        recognized = true;
                    }
                    if(transferModeString.toUpperCase().compareTo("SSH2") == 0) {
                        transferMode = 2;
                        recognized = true;
                    }
                }
                catch(Exception e){}
            }
            if(args[i].startsWith(ARGUMENT_NUMBER_OF_TASKS)) {
                try {
                    // "-n=3" gives 3; a non-number is swallowed here, leaving the option
                    // unrecognized, which exits below.
                    numberOfTasksString = args[i].substring(3, args[i].length());
                    numberOfTasks = Integer.parseInt(numberOfTasksString);
                    numberOfTasksPresent = true;
                    recognized = true;
                }
                catch(Exception e){}
            }
            if(args[i].startsWith(ARGUMENT_TASKS)) {
                try {
                    // Cuts the 8-character "-tasks=[" and the closing character: "-tasks=[0,2]"
                    // gives "0,2" and tasks {0,2}. A parse error prints a trace and leaves the
                    // option unrecognized.
                    tasksString = args[i].substring(8, args[i].length()-1);
                    tasksStrings = tasksString.split(",");
                    tasks = new int[tasksStrings.length];
                    for(int j=0; j<tasksStrings.length; j++)
                        tasks[j] = Integer.parseInt(tasksStrings[j]);
                    tasksPresent = true;
                    recognized = true;
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Any argument matched by no branch prints its text and ends the JVM with -1.
            if(!recognized) {
                System.out.println("Unrecognized option: " + args[i]);
                System.exit(-1);
            }
        }
        // With -n the count must not exceed the tasks array; without -n but with -tasks, the count
        // becomes the number of listed tasks.
        if(numberOfTasksPresent) {
            if(tasks.length<numberOfTasks) {
                log.error("Specified number of tasks is greater than available tasks!");
                System.exit(-1);
            }
        }
        else {
            if(tasksPresent)
                numberOfTasks = tasks.length;
        }
    }



    /**
     * Reads a parsed hit file into a map from query id (the header line without ">") to its
     * BlastHitIDGroup. Each hit line needs five tab fields: two ids, a double, an int and a
     * string. An error is logged and the entries read so far are returned.
     */
    public HashMap readHashMap(int index, String filePath) {
        HashMap hitsHashMap = new HashMap();
        try {
            log.info("Reading parsing result file " + filePath);
            long startTime = System.currentTimeMillis();
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
            String queryID = null;
            String line;
            String[] parts = (String[])null;
            BlastHitIDGroup blastHitIDGroup = null;
            BlastHitIDPair blastHitIDPair = null;

            // A group is put into the map when the next header starts, so a hit line before any
            // header has no group to join.
            while(( line = in.readLine()) != null) {
                if(line.startsWith(">")) {
                    if(blastHitIDGroup!=null)
                        hitsHashMap.put(queryID, blastHitIDGroup);
                    queryID = line.substring(1);
                    blastHitIDGroup = new BlastHitIDGroup(queryID);
                    continue;
                }
                parts = line.split("\t");
                blastHitIDPair = new BlastHitIDPair(parts[0], parts[1], Double.parseDouble(parts[2]), Integer.parseInt(parts[3]), parts[4], -1, null);
                blastHitIDGroup.addIDPair(blastHitIDPair);
            }
            log.info("Reading done in " + (System.currentTimeMillis()-startTime)+" ms");
            in.close();
        }
        catch (Exception ex) {
           ex.printStackTrace();
           log.error(ex);
        }
        return hitsHashMap;
    }



    /**
     * Unpacks each job's "<resultFilePath>.jar" into resultFilePath, concatenating every entry in
     * archive order into that one file. Jobs whose task index is not in tasks are skipped; a null
     * tasks array processes all jobs.
     */
    public void decompress(Vector jobs, int[] tasks) {
        try {
            long startTime = System.currentTimeMillis();
            int numberOfJobs = jobs.size();
            UserdefinedClusterJob currentClusterJob;

            // A sorted copy is needed because Arrays.binarySearch requires sorted input; the
            // caller's array is left in its order.
            int[] orderedTasks = (int[])null;
            if(tasks!=null) {
                orderedTasks = (int[])tasks.clone();
                Arrays.sort(orderedTasks);
            }
            int oldTaskIndex = -1;
            String filePath;

            for(int i=0; i<numberOfJobs; i++) {
                // The shared stop flag is checked before each job, so a stop request ends the loop
                // between files.
                if(ProgramSingleton.getInstance().stop())
                    return;

                currentClusterJob = (UserdefinedClusterJob)jobs.get(i);
                if(tasks!=null) {
                    if(currentClusterJob.getUserDefinedTaskIndex()!=oldTaskIndex)
                        oldTaskIndex = currentClusterJob.getUserDefinedTaskIndex();
                    if(Arrays.binarySearch(orderedTasks, currentClusterJob.getUserDefinedTaskIndex())<0)
                        continue;
                }

                // A missing archive is logged and skipped, which lets a partly fetched job set be
                // unpacked.
                filePath = currentClusterJob.getResultFilePath()+".jar";

                log.info("Decompressing file " + filePath);

                File file = new File(filePath);
                if(!file.exists()) {
                    log.error("File " + filePath + " does not exist!");
                    continue;
                }
                // The result file is created or truncated before the entries are copied into it
                // character by character.
                JarFile jarFile = new JarFile(file);
                FileOutputStream out = new FileOutputStream(currentClusterJob.getResultFilePath());
                int index;
                int buf;
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));

                Enumeration enumeration = jarFile.entries();
                while(enumeration.hasMoreElements()) {
                    JarEntry jarEntry = (JarEntry)enumeration.nextElement();
                    InputStream in = jarFile.getInputStream(jarEntry);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    index=0;buf=-1;
                    while((buf = reader.read())!=-1) {
                        writer.write(buf);
                        index++;
                    }
                    writer.flush();
                    in.close();
                    reader.close();
                }
                writer.close();
                jarFile.close();
                // The jar is removed once it has been unpacked, so decompressing a second time
                // finds no archive and skips the job with an error.
                if(!file.delete())
                    log.warn("Could not delete file " + file.getPath());
            }
            log.info(numberOfJobs + " files decompressed in " + GeneralUtils.getTime(startTime));
        }
        catch(Exception e) {
            // An exception ends the method for the remaining jobs too, and is only printed.
            e.printStackTrace();
        }
    }



    /**
     * Calls the three MCL steps in fixed order (assemble, mcl, clmformat) on files named after the
     * input file in the output directory. It follows combine, which writes the ".raw" and ".hdr"
     * files.
     */
    public void cluster() {
        MCLProcessor mclProcessor = new MCLProcessor(project.getMclProgramDirectory());
        mclProcessor.executeMcxAssemble(project.getOutputDirectory(), project.getInputFile());
        mclProcessor.executeMCL(project.getOutputDirectory(), project.getInputFile());
        mclProcessor.executeClmFormat(project.getOutputDirectory(), project.getInputFile());
    }



    /**
     * Reads the ".clusters" file, one cluster per line as tab-separated 0-based indices. It writes
     * each cluster's sequences from the FASTA index to "clusters/Cluster-NNNN[-singleton].fasta"
     * with an ".info" properties file, then writes Clusters.info with the cluster count. Clusters
     * are numbered from 1 in line order.
     */
    public void createClusters() {
        String filePath = project.getOutputDirectory()+"/"+project.getInputFile()+".clusters";
        log.info("Reading MCL clustering result from file " + filePath + " ...");
        long startTime = System.currentTimeMillis();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
            String line;
            int counter = 0;
            String[] parts = (String[])null;

            String indexingName = project.getIndexingDirectory() + "/" + project.getInputFile() + ".index";
            log.info("Opening index " + indexingName);
            FastaStore biostore = new FastaStore(indexingName);
            biostore.open();
            String record;
            int index;
            DecimalFormat format = new DecimalFormat();
            format.setMinimumIntegerDigits(DIGITS);
            format.setGroupingUsed(false);
            BufferedWriter out;
            ObjectOutputStream infoOut;
            String clusterPath;
            // Double.MIN_VALUE is the smallest positive double. The first member of each cluster
            // always sets the maximum, so maxScoreProtein is never null even when all header
            // scores are zero or negative.
            double maxScore = Double.MIN_VALUE;
            double score, scoreSum;
            int position;
            String header, maxScoreProtein;
            // Both separators are ".", and grouping is turned off, so scores always use "." as
            // decimal point: 3.14159 is written "3.14" whatever the default locale.
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setGroupingSeparator(".".charAt(0));
            decimalFormatSymbols.setDecimalSeparator(".".charAt(0));
            DecimalFormat scoreFormat = new DecimalFormat();
            scoreFormat.setMaximumFractionDigits(2);
            scoreFormat.setGroupingUsed(false);
            scoreFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            String singleton;
            Properties properties;

            log.info("Creating directory " + project.getOutputDirectory() + "/clusters");
            FileUtils.createDirectory(project.getOutputDirectory() + "/clusters");
            log.info("Creating clusters ...");
            while(( line = in.readLine()) != null) {
                counter++;
                parts = line.split("\t");
                // A line with one index is a single-member cluster and gets the "-singleton"
                // suffix in its file names.
                singleton="";
                if(parts.length==1)
                    singleton="-singleton";
                clusterPath = "";
                clusterPath = project.getOutputDirectory()+"/clusters/Cluster-"+ format.format(counter)+singleton;
                out = new BufferedWriter(new FileWriter(clusterPath+".fasta"));
                maxScore = Double.MIN_VALUE;
                scoreSum = 0;
                maxScoreProtein = null;
                for(int i=0; i<parts.length; i++) {
                    // Adding 1 undoes the minus one of writeMatrix, turning an MCL index back into
                    // the index key of the sequence.
                    index = Integer.parseInt(parts[i].trim())+1;
                    record = biostore.get(String.valueOf(index));
                    // The header is the record's first line; a record without "\n" makes substring
                    // throw.
                    header = record.substring(0, record.indexOf("\n"));
                    // The header must hold "score|<number>|": for "... score|3.5|..." the position
                    // lands after "score|" and the score parsed is 3.5.
                    position = header.indexOf("score|")+6;
                    score = Double.parseDouble(header.substring(position, header.indexOf("|", position)));
                    // The first member always sets the maximum; later members replace it only with
                    // a strictly higher score, so ties keep the earlier protein. The protein text
                    // is the header after its first space.
                    if(maxScoreProtein==null || score>maxScore) {
                        maxScore = score;
                        maxScoreProtein = header.substring(header.indexOf(" ")+1);
                    }
                    scoreSum+=score;
                    out.write(record);
                }
                out.flush();
                out.close();
                // Properties are stored through an ObjectOutputStream, so the file carries
                // object-stream framing and must be read back through an ObjectInputStream, not as
                // a plain properties file.
                infoOut = new ObjectOutputStream(new FileOutputStream(clusterPath+".info"));
                properties = new Properties();
                scoreFormat.setMaximumFractionDigits(2);
                properties.put("MaximumScoreProtein", maxScoreProtein);
                properties.put("NumberOfSequences", String.valueOf(parts.length));
                properties.put("MaximumScore", scoreFormat.format(maxScore));
                // Average over members: scores 2, 4 and 6 give "4" as average and "6" as maximum.
                properties.put("AverageScore", scoreFormat.format(scoreSum/parts.length));
                properties.store(infoOut, null);
                infoOut.flush();
                infoOut.close();
                if(counter%100==0)
                    log.info(counter + " done !");
            }
            in.close();
            // The count is the number of lines read, which is also the highest cluster number.
            String clustersInfoFilePath = project.getOutputDirectory() + "/clusters/Clusters.info";
            log.info("Writing clusters info file to " + clustersInfoFilePath);
            out = new BufferedWriter(new FileWriter(clustersInfoFilePath));
            infoOut = new ObjectOutputStream(new FileOutputStream(clustersInfoFilePath));
            properties = new Properties();
            properties.put("NumberOfClusters", String.valueOf(counter));
            properties.store(infoOut, null);
            infoOut.flush();
            infoOut.close();
            log.info(counter + " clusters created in " + GeneralUtils.getTime(startTime));
        }
        catch (Exception e) {
           e.printStackTrace();
        }
    }


    /**
     * Builds one ClustalW job per plain cluster file, with the FASTA text as standard input, and
     * runs them on the cluster. It then waits for all of them and writes each alignment, tree,
     * stdout and stderr next to the cluster files. Finally it deletes the job file.
     */
    public void alignClusters() {
        log.info("Calculating ClustalW alignments...");
        DecimalFormat format = new DecimalFormat();
        format.setMinimumIntegerDigits(DIGITS);
        format.setGroupingUsed(false);
        // jobs is replaced, so the BLAST job list is no longer held after this stage.
        jobs = new Vector();
        int counter = 1;
        HashMap parameters;
        String fastaSequences;
        String clusterPath;
        UserdefinedClusterJob currentClusterJob;
        // Counts up from 1 until the first number with no "Cluster-NNNN.fasta" file; a number
        // whose cluster was written with the "-singleton" suffix ends the scan at that point.
        while(true) {
            parameters = new HashMap();
            parameters.put("input", "##-STD_INPUTFILE-##");
            clusterPath = "";
            clusterPath = project.getOutputDirectory()+"/clusters/Cluster-"+ format.format(counter)+".fasta";
            // On the first missing file, all collected jobs are submitted, saved, waited for and
            // fetched in one batch, and the loop ends.
            if(!FileUtils.exists(clusterPath)) {
                log.info((counter-1) + " alignments to do...");
                clusterJobProcessor.printJobs(jobs);
                blastStartTime = System.currentTimeMillis();
                clusterJobProcessor.establisConnection();
                // Jobs are saved to the same job storage file as the BLAST jobs, replacing its
                // contents.
                clusterJobProcessor.executeRemote(jobs);
                clusterJobProcessor.saveJobs(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile(), jobs);
                clusterJobProcessor.setVerboseStdError(false);
                clusterJobProcessor.resetStatusCounter();
                clusterJobProcessor.waitUntilJobsDone(jobs, project.getUpdateInterval(), Integer.MAX_VALUE, false);
                String path = null;
                // Results are fetched one job at a time; the "alignment" and "tree" result
                // handlers are written for each.
                for(int i=0;i<jobs.size();i++) {
                    currentClusterJob = (UserdefinedClusterJob)jobs.get(i);
                    log.info("Getting result for cluster " + (i+1) + " ("+currentClusterJob.getJobId()+") ...");
                    ClusterJobInterface result = clusterJobProcessor.getResult(currentClusterJob);

                    path = currentClusterJob.getResultFilePath();
                    log.info("Writing alignment of cluster " + (i+1) + " to file " + path);
                    ExtendedFileUtils.writeDataHandlerToFile(path, result.getResultDataHandlerByName("alignment"));

                    path = currentClusterJob.getResultFilePath();
                    // The tree path swaps the four-character ".aln" ending for ".dnd":
                    // "Cluster-0001.aln" becomes "Cluster-0001.dnd".
                    path = path.substring(0, path.length()-4)+".dnd";
                    log.info("Writing alignment tree of cluster " + (i+1) + " to file " + path);
                    ExtendedFileUtils.writeDataHandlerToFile(path, result.getResultDataHandlerByName("tree"));

                    try {
                        DataHandler dataHandler = result.getStdOutputDataHandler();
                        // Stdout and stderr are written only when their handler exists and has
                        // bytes available, so empty streams leave no file.
                        if(dataHandler!=null&&dataHandler.getInputStream().available()>0) {
                            path = currentClusterJob.getStdOutputFilePath();
                            log.info("Writing stdout of cluster " + (i+1) + " to file " + path);
                            ExtendedFileUtils.writeDataHandlerToFile(path, dataHandler);
                        }
                        dataHandler = result.getStdErrorDataHandler();
                        if(dataHandler!=null&&dataHandler.getInputStream().available()>0) {
                            path = currentClusterJob.getStdErrorFilePath();
                            log.info("Writing stderr of cluster " + (i+1) + " to file " + path);
                            ExtendedFileUtils.writeDataHandlerToFile(path, dataHandler);
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The job file is removed once every result has been written.
                clusterJobProcessor.deleteJobsFile(project.getOutputDirectory() + "/tmp/" + project.getJobStorageFile());
                log.info("Program executed in " + GeneralUtils.getTime(programStartTime));

                break;
            }
            else {
                // Reads the whole cluster file into memory; its bytes become the job's standard
                // input.
                fastaSequences = ExtendedFileUtils.getFileContentAsString(clusterPath);
                currentClusterJob = new UserdefinedClusterJob();
                try {
                    currentClusterJob.setJobType("CLUSTALW");
                    currentClusterJob.setParameters(parameters);
                    // The stream bytes use the platform default charset of getBytes.
                    currentClusterJob.setStdInput(fastaSequences.getBytes());
                    currentClusterJob.setUserObject(FileUtils.getFileName(clusterPath));
                    currentClusterJob.setResultFilePath(project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+".aln");
                    currentClusterJob.setStdOutputFilePath(project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+".out");
                    currentClusterJob.setStdErrorFilePath(project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+".err");
                    currentClusterJob.setUserDefinedJobName("Cluster-"+format.format(counter));
                    jobs.add(currentClusterJob);
                    counter++;
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the project read by execute or supplied through setProject.
     */
    public ComparativeGenomicsProject getProject() {
        return project;
    }

    /**
     * Lets a caller supply the project directly; execute replaces it when an XML file argument is
     * given.
     */
    public void setProject(ComparativeGenomicsProject project) {
        this.project = project;
    }


}
