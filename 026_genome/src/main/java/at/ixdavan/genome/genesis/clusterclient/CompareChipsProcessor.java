package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.biojava.fasta.FastaStore;
import at.ixdavan.genome.clusterclient.UserdefinedClusterJob;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.blast.BlastHitIDGroup;
import at.ixdavan.genome.genesis.blast.BlastHitIDPair;
import at.ixdavan.genome.genesis.blast.BlastParsingProcessor;
import at.ixdavan.genome.genesis.blast.BlastTask;
import at.ixdavan.genome.genesis.comparativegenomics.ComparativeGenomicsProject;
import at.ixdavan.genome.genesis.comparativegenomics.DatabaseProcessor;
import at.ixdavan.genome.genesis.comparativegenomics.OrthologPair;
import at.ixdavan.genome.genesis.comparativegenomics.ProgramSingleton;
import at.ixdavan.genome.genesis.promoser.PromoserParsingProcessor;
import at.ixdavan.genome.genesis.promoser.PromoserRequestProcessor;
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.GenesisLog;
import at.ixdavan.genome.util.swing.GenesisSSHFileTransferProgress;
import at.ixdavan.genome.util.swing.LogPanel;
import at.ixdavan.genome.util.swing.ProgressBar;

import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.session.SessionChannelClient;

import java.awt.Color;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 *  Class that processes Blast project files. Accepts several options and can be
 *  run only on selected tasks. Processing includes uploading of fasta files,
 *  formatting of blast databases, creating parts, submiting them to the cluster,
 *  fetching them and combining results.
 *
 */
public class CompareChipsProcessor
{
    static private final int DEFAULT_PAGE_SIZE = 40;

    /** Option for only checking the project file. */
    static private final String CHECK_OPTION = "-check";

    /** Option for only copying the input files to the cluster. */
    static private final String COPY_OPTION = "-copy";

    /** Option for only formatting the input blast databases. */
    static private final String FORMAT_OPTION = "-format";

    /** Option for only submitting jobs to the cluster. */
    static private final String SUBMIT_OPTION = "-submit";

    /** Option for only checking the status of jobs. */
    static private final String STATUS_OPTION = "-status";

    /** Option for only fetching job information. */
    static private final String FETCH_INFO_OPTION = "-fetchinfo";

    /** Option for only fetching jobs from the cluster. */
    static private final String FETCH_OPTION = "-fetch";

    /** Option for only compressing result files on the cluster. */
    static private final String COMPRESS_OPTION = "-compress";

    /** Option for only deleting jobs remote and locally. */
    static private final String DELETE_OPTION = "-delete";

    /** Option for only decompressing jar files from the cluster. */
    static private final String DECOMPRESS_OPTION = "-decompress";

    /** Option for only parsing results. */
    static private final String PARSE_OPTION = "-parse";

    /** Option for only combining results. */
    static private final String COMBINE_OPTION = "-combine";

    /** Option for only fetching promoter sequences for reciprocal best blast hits. */
    static private final String PROMOTER_OPTION = "-promoter";

    /** Option for only parsing promoters. */
    static private final String PARSE_PROMOTER_OPTION = "-parsepromoter";

    /** Option for only comparing promoters. */
    static private final String COMPARE_PROMOTERS_OPTION = "-comparepromoters";

    /** Option for specifing which jobs to check, copy, etc. */
    static private final String TASKS_OPTION = "-tasks";
    
    /** Option for simply printing help (short version). */
    static private final String HELP_OPTION_SHORT = "-?";

    /** Option for simply printing help. */
    static private final String HELP_OPTION = "-h";

    /** Option for simply printing help (long version). */
    static private final String HELP_OPTION_LONG = "--help";

    /** Option for performing jobs on the local machine only. */
    static private final String LOCAL_OPTION = "-c";

    /** Option for skipping the job creation on the cluster. */
    static private final String SKIP_SUBMIT_OPTION = "-s";

    /** Option for keeping results on the cluster after loading them locally. */
    static private final String KEEP_RESULTS_OPTION = "-d";

    /** Option for specifying number of jobs to process. */
    static private final String TASK_COUNT_OPTION = "-n";

    /** Option for specifying file transfer mode. */
    static private final String TRANSFER_MODE_OPTION = "-t";

    /** Processing mode for processing all steps. */
    static private final int MODE_ALL = 0;

    /** Processing mode for only checking the project file. */
    static private final int MODE_CHECK = 1;

    /** Processing mode for only copying the input files to the cluster. */
    static private final int MODE_COPY = 2;

    /** Processing mode for only formatting the input blast databases. */
    static private final int MODE_FORMAT = 3;

    /** Processing mode for only submitting jobs to the cluster. */
    static private final int MODE_SUBMIT = 4;

    /** Processing mode for only checking the status of jobs. */
    static private final int MODE_STATUS = 5;

    /** Processing mode for only compressing result files on the cluster. */
    static private final int MODE_COMPRESS = 6;

    /** Processing mode for only fetching job information. */
    static private final int MODE_FETCH_INFO = 7;

    /** Processing mode for only fetching job results. */
    static private final int MODE_FETCH = 8;

    /** Processing mode for only deleting jobs remote and locally. */
    static private final int MODE_DELETE = 9;

    /** Processing mode for only decompressing result files from the cluster. */
    static private final int MODE_DECOMPRESS = 10;

    /** Processing mode for only combining job results. */
    static private final int MODE_COMBINE = 11;

    /** Processing mode for only parsing results. */
    static private final int MODE_PARSE = 12;

    /** Processing mode for only fetching promoter sequences for reciprocal best blast hits. */
    static private final int MODE_PROMOTER = 13;

    /** Processing mode for only parsing promoters. */
    static private final int MODE_PARSE_PROMOTER = 14;

    /** Processing mode for only comparing promoters. */
    static private final int MODE_COMPARE_PROMOTERS = 15;

    /** Should the tasks be performed remotely? */
    private boolean remoteEnabled = true;

    /** Flag checked before deleting fetched results on the cluster. */
    private boolean keepResults = false;

    /** Do not create tasks on the cluster? */
    private boolean preventJobCreation = false;

    /** Should the program exit after setting up the project? */
    private boolean exitAfterSetup = false;

    /** Number of sequences already processed. */
    private int processedSequences = 0;

    /** Maximal number of parts taken into account. */
    private int maxParts = 1000;

    /** Number of parts created from each input sequence fasta file. */
    private int partCounts[] = new int[2];

    /** Number of tasks to process. */
    private int taskCount = 1;

    /** The processing mode. */
    private int mode = MODE_ALL;

    /** Number of sequences per part. */
    private int sequencesPerPart = 1000;

    /** The index of the current task. */
    private int currentJobIndex;

    /** File transfer (default = SSH2). */
    private int transferMode = 2;

    /** Total number of jobs. */
    private int maxJobCount = 1000;

    /** The task indices to process. */
    private int taskIndices[] = {0, 1, 2, 3};

    /** Start time in milliseconds. */
    private long startTime;

    /** Timer for checking program execution time. */
    private long programStartTime;

    /** Cluster client. */
    private ClusterJobProcessor clusterProcessor;

    /** Parameters for current job. */
    private HashMap parameterMap = new HashMap();

    /** The sftpClient. */
    private SftpClient sftpClient = null;

    /** The project definition file. */
    private String projectFile = null;

    /** The file names of the fasta files. */
    private String fileNames[] = new String[2];

    /** The file names of the blast databases. */
    private String blastDbNames[] = new String[2];

    /** The blast comparison name used for directories. */
    private String referenceName = null;

    /** The name of the remote directory. */
    private String remoteDir = null;

    /** The name of the job directory. */
    private String jobDirectory = null;

    /** The current program arguments. */
    private String programArguments = new String();

    /** The ssh host. */
    private String sshHost = null;

    /** The ssh user. */
    private String sshUser = null;

    /** The ssh user password. */
    private String sshPassword = null;

    /** The directory to be indexed. */
    private String indexDirectory;

    /** Remote root directory for data. */
    private String remoteRoot;

    /** The ssh port. */
    private String sshPort;

    /** SSH key file name. */
    private String sshKeyFile;

    /** The fasta file for temporary usage. */
    private String fastaFile = null;

    /** The prefix for output file names. */
    private String outputPrefix = null;

    /** The result file prefix. */
    private String resultPrefix = null;

    /** The location of the query fasta file. */
    private String queryPath = null;

    /** The location of the hit fasta file. */
    private String hitPath = null;

    /** The database path. */
    private String databasePath = null;

    /** Job type. */
    private String jobType = "NCBI-BLAST";

    /** Output format. */
    private String outputFormat = null;

    /** The job definitions. */
    private Vector jobs = null;

    /** The log object for this processor. */
    private GenesisLog log;

    /** The progress indicator for file transfers. */
    private GenesisSSHFileTransferProgress transferProgress = new GenesisSSHFileTransferProgress(ProgramProperties.getInstance().getMainFrame());


    /** The project object. */
    private ComparativeGenomicsProject project;


    /**
     *  Creates new instance of CompareChipsProcessor.
     */
    public CompareChipsProcessor()
    {
    }


    /**
     * Execute the job with the available settings.
     * 
     * @param args the program arguments
     * @param logPanel the logging panel
     */
    public void execute(String args[],LogPanel logPanel)
    {
        // Each mode runs only its own blocks. MODE_ALL runs preparation and submission, the fetch
        // block and the status block in that order, and it uses the jobs vector built in memory
        // rather than the job file.
        try
        {
            // Start processing.
            programStartTime = System.currentTimeMillis();

            // Open the program log.
            log = new GenesisLog(getClass(),logPanel);

            // Set singleton log for static methods.
            ProgramSingleton.getInstance().setLog(log);

            // Open the cluster client.
            clusterProcessor = new ClusterJobProcessor();

            // Parse the arguments.
            parseArguments(args);

            // Write program option information to the log.
            log.info("Starting program");

            // Show program arguments if available.
            if(programArguments.length() > 0)
            {
                log.info("Progarm arguments: "+programArguments);
            }

            // Create the job vector.
            jobs = new Vector();

            // Open the project file.
            project = new ComparativeGenomicsProject();

            // Set the project log.
            project.setLog(log);

            // Load the project.
            project.load(new File(projectFile));

            // Check the project if requested.
            if(mode == MODE_CHECK)
            {
                project.check();
            }

            // Exit if requested.
            if(exitAfterSetup)
            {
                log.info("Program executed in "+GeneralUtils.getTime(programStartTime));

                return;
            }

            // Create the remote directories.
            if(mode == MODE_COPY)
            {
                createRemoteDirectories();
            }

            // Format the remote databases.
            if(mode == MODE_FORMAT)
            {
                formatRemoteDatabases();
            }

            // Get the system time.
            startTime = System.currentTimeMillis();

            // Prepare the blast job files.
            if(mode == MODE_ALL || mode == MODE_SUBMIT)
            {
                prepareBlastJobs();
            }

            // Compress the results of all jobs.
            if(mode == MODE_COMPRESS)
            {
                compressResults();
            }

            // Get the results from the cluster.
            if(mode == MODE_ALL || mode == MODE_FETCH)
            {
                // Load the job list.
                if(mode == MODE_FETCH)
                {
                    // Only the standalone fetch mode reloads jobs from the job file. In MODE_ALL
                    // the vector comes from prepareBlastJobs.
                    loadJobs();
                }

                // Get the number of jobs to process.
                int jobsToProcess = ClusterJobProcessor.countJobs(jobs,taskIndices);

                // Write info to the log.
                log.info("Jobs to process = "+String.valueOf(jobsToProcess));

                // Call the cluster client.
                if(!preventJobCreation)
                {
                    // Set up the cluster client.
                    clusterProcessor.initialize();
                    clusterProcessor.setVerbose(false);
                    clusterProcessor.setVerbose(false);
                    clusterProcessor.prepare();
                    clusterProcessor.setupJobs(jobs,project.getClusterSettings(),Integer.MAX_VALUE,false);
                }

                if(!connectSsh())
                {
                    return;
                }
                
                clusterProcessor.processJobs(jobs,2,taskIndices,true);
            }

            // Check the results.
            if(mode == MODE_ALL ||
               mode == MODE_STATUS ||
               mode == MODE_FETCH_INFO ||
               mode == MODE_DELETE)
            {
                // Load the job list.
                if(mode == MODE_STATUS || mode == MODE_FETCH_INFO || mode == MODE_DELETE)
                {
                    // These modes depend on the job file that prepareBlastJobs saved after
                    // submitting.
                    loadJobs();
                }

                // Get the number of jobs to process.
                int jobsToProcess = ClusterJobProcessor.countJobs(jobs,taskIndices);

                // Write to the log.
                log.info("Jobs to process = "+String.valueOf(jobsToProcess));

                // Call the cluster client.
                clusterProcessor.initialize();
                clusterProcessor.setVerbose(false);
                clusterProcessor.setVerbose(false);
                clusterProcessor.prepare();

                // Setup the cluster processor.
                if(!preventJobCreation)
                {
                    clusterProcessor.setupJobs(jobs,project.getClusterSettings(),Integer.MAX_VALUE,false);
                }

                // Get the results.
                if(mode == MODE_ALL || mode == MODE_FETCH_INFO)
                {
                    // Process the jobs.
                    clusterProcessor.processJobs(jobs,1,taskIndices,true);

                    // Delete fetched results if requested.
                    if(keepResults)
                    {
                        clusterProcessor.deleteJobs(jobs,taskIndices);
                    }

                    // Delete directory if requested.
                    if(keepResults && jobsToProcess == jobs.size())
                    {
                        clusterProcessor.deleteRemoteDirectory(jobDirectory);
                    }
                }
                else if(mode == MODE_DELETE)
                {
                    clusterProcessor.deleteJobs(jobs,taskIndices);
                    clusterProcessor.deleteRemoteDirectory(jobDirectory);
                }
            }

            // Write timing information to the log.
            if(mode == MODE_ALL || mode == MODE_SUBMIT)
            {
                // The count logged here is the one kept by prepareBlastJobs for the last organism
                // only.
                log.info(String.valueOf(processedSequences)+
                         " sequences processed in "+
                         GeneralUtils.getTime(startTime));
            }

            // Decompress the results from the cluster.
            if(mode == MODE_DECOMPRESS)
            {
                // Load the job list.
                loadJobs();

                // Get the number of jobs to decompress.
                int filesToDecompress = ClusterJobProcessor.countJobs(jobs,taskIndices);

                // Write to log.
                log.info("Files to process = "+String.valueOf(filesToDecompress));

                // Decompress the jobs.
                decompressJobs(jobs,taskIndices);
            }

            // Parse the results.
            if(mode == MODE_PARSE)
            {
                parseBlastResults();
            }

            // Find the reciprocal best hits in the blast results.
            if(mode == MODE_COMBINE)
            {
                findReciprocalBestHits();
            }

            // Fetch promoters of reciprocal best blast hits.
            if(mode == MODE_PROMOTER)
            {
                fetchPromoters();
            }

            // Parse the promoters.
            if(mode == MODE_PARSE_PROMOTER)
            {
                parsePromoters();
            }

            // compare promoters for specific tasks
            if(mode == MODE_COMPARE_PROMOTERS)
            {
                comparePromoters();
            }

            // Write time to log.
            log.info("Program executed in "+GeneralUtils.getTime(programStartTime));
        }
        catch(Exception exc)
        {
            // Every exception ends the run here and is only printed. The final timing line is then
            // skipped, and the JVM exit status does not show the failure.
            exc.printStackTrace();
        }
    }


    /**
     * Save a serializable object to the specified path.
     * 
     * @param filePath the path to the file
     * @param object the object to serialize
     */
    public void saveObject(String filePath,Object object)
    {
        log.info("Saving "+filePath);

        // An IOException is only printed, so the caller cannot tell whether the file was written.
        try
        {
            // Open a serial output stream for the file.
            ObjectOutputStream out =
                new ObjectOutputStream(new FileOutputStream(filePath));

            // Write the object.
            out.writeObject(object);
            out.close();
        }
        catch(IOException exc)
        {
            exc.printStackTrace();
        }
    }


    /**
     * Load a serializable object from the specified path.
     * 
     * @param filePath the path to the file
     * @return Object the loaded object
     */
    public Object loadObject(String filePath)
    {
        // Create a file input stream.
        ObjectInputStream in;
        Object object = null;

        try
        {
            // Open a serial input stream for the file.
            in = new ObjectInputStream(new FileInputStream(filePath));

            // Read the object.
            object = in.readObject();
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
        }

        // Check if the loading was successful.
        if(object == null)
        {
            // A null result is reported both when reading fails and when the stored object itself
            // was null.
            log.error("Import failed!");
        }

        // Return the result.
        return object;
    }


    /** Remove the directory and the file addition. */
    public static String baseName(String filePath)
    {
        // Create the file object.
        File file = new File(filePath);

        // Get the file name.
        String fileName = file.getName();

        // Return the base name.
        return fileName.substring(0,fileName.indexOf("."));
    }


    /** The task name of a file: its name up to the first dot. */
    public static String getTaskName(String filePath)
    {
        File file = new File(filePath);
        String fileName = file.getName();
        return fileName.substring(0, fileName.indexOf("."));
    }


    /**
     * Create the directories on the remote machine:
     * "/Comparison", "/Comparison/comparisonname" and
     * "/Comparison/comparisonname/speciesname".
     */
    public void createRemoteDirectories() throws Exception
    {
        // Exit if no remote mode was selected.
        if(!remoteEnabled)
        {
            return;
        }

        // Open the ssh client.
        boolean ready = false;
        int count = 0;

        // Up to three attempts are made, and the third failure exits the JVM with status -1.
        while(ready == false)
        {
            // Try to connect the specified number of times.
            ready =  clusterProcessor.connect(project.getHost(),project.getRemoteJobDirectory(),project.getUser(),project.getPassword());

            // Count the number of attempts.
            count++;

            // Check the number of failed attempts.
            if(!ready && count == 3)
            {
                log.error("SSH connection failed");

                System.exit(-1);
            }
        }

        // Get the client.
        sftpClient = clusterProcessor.getSftpClient();

        // Create the comparison directory.
        String remoteDir = project.getRemoteRootDirectory()+"/Comparison";

        log.info("Creating remote directory "+remoteDir);

        // Create the remote directory.
        sftpClient.mkdir(remoteDir);

        // Create the comparison name directory.
        remoteDir = project.getRemoteRootDirectory()+"/Comparison/"+project.getComparisonName();

        log.info("Creating remote directory "+remoteDir);

        // Create the remote directory.
        sftpClient.mkdir(remoteDir);

        // Directories are created parent first, one level per call. The comparison and species
        // names must match those used by formatRemoteDatabases and prepareBlastJobs.
        for(int i = 0; i < 2; i++)
        {
            // Create the remote directory.
            remoteDir = project.getRemoteRootDirectory()+"/Comparison/"+project.getComparisonName()+"/"+project.getSpeciesName(i);

            log.info("Creating remote directory "+remoteDir);

            // Create the remote directory.
            sftpClient.mkdir(remoteDir);

            // Upload the fasta file.
            String destinationFile = remoteDir+"/"+project.getSpeciesName(i)+".fasta";

            // The upload keeps the fixed name species.fasta, and createdb.sh reads that name.
            log.info("Copy file "+project.getFastaFile(i)+" to "+destinationFile+" ...");

            // Put a file.
            sftpClient.put(project.getFastaFile(i),destinationFile,transferProgress);
        }
    }


    /**
     * Set up a connection to the ssh server.
     * 
     * @return boolean was the attempt successful?
     */
    public boolean connectSsh()
    {
        // Open the ssh client.
        boolean ready = false;
        int count = 0;

        // Write to the log.
        log.info("Establishing SSH connection to host "+project.getHost()+" ...");

        // Perform till the connection was established or
        // the max. number of attempts was reached.
        while(ready == false)
        {
            // At most three attempts are made. On failure, false is returned and the calling steps
            // return without doing anything.
            ready =  clusterProcessor.connect(project.getHost(),project.getRemoteJobDirectory(),project.getUser(),project.getPassword());

            // Count the number of attempts.
            count++;

            // Check the number of failed attempts.
            if(!ready && count == 3)
            {
                log.error("SSH connection failed");

                return false;
            }
        }

        return true;
    }


    /** Format the remote blast database files. */
    public void formatRemoteDatabases() throws Exception
    {
        // Exit if no remote mode was selected.
        if(!remoteEnabled)
        {
            return;
        }

        // Open the connection.
        boolean ready = connectSsh();

        // Without a connection, formatting is skipped and no error is raised to execute.
        if(!ready) return;

        // Get the ssh client.
        SshClient sshClient = clusterProcessor.getSshClient();

        // Each species gets its own session channel, with BLASTDIR set for the script.
        for(int i = 0; i < 2; i++)
        {
            // Create the ssh session channel.
            SessionChannelClient session = sshClient.openSessionChannel();

            // Set the blast directory environment variable.
            session.setEnvironmentVariable("BLASTDIR",project.getBlastDirectory());

            // Open a terminal.
            session.requestPseudoTerminal("bash", 80, 25, 0, 0, "");

            // Set the directory.
            String directory =
                project.getRemoteRootDirectory()+"/Comparison/"+project.getComparisonName()+"/"+project.getSpeciesName(i)+"/";

            // Write the command string.
            String commandString;

            commandString = project.getRemoteRootDirectory()+"/createdb.sh ";
            // The fasta path is the one createRemoteDirectories uploads to. The paths are quoted
            // so the shell treats each one as a single argument.
            commandString += "\""+directory+project.getSpeciesName(i)+".fasta"+"\" ";
            commandString += "\"T\" ";
            // This output name is the database path prepareBlastJobs passes with "-d".
            commandString += "\""+directory+project.getSpeciesName(i)+".blast"+"\" ";

            // Add the log file.
            commandString += "\""+directory+"formatdb.log"+"\" ";

            // Log the command.
            log.info("Executing: "+commandString);;

            // Execute the command.
            session.executeCommand(commandString);;

            // Get the output stream.
            InputStream outputStream = session.getInputStream();

            // Standard output is read to its end before standard error is read at all. The loop
            // therefore finishes one species before it starts the next.
            logStream(outputStream,"BLAST formatdb output: ",false);

            // Get the error stream.
            InputStream errorStream = session.getStderrInputStream();

            logStream(errorStream,"BLAST formatdb stderr: ",true);
        }
    }


    /** Compress jobs on the cluster. */
    public void compressResults() throws Exception
    {
        // Exit if no remote mode was selected.
        if(!remoteEnabled)
        {
            return;
        }

        // Open the connection.
        boolean ready = connectSsh();

        if(!ready) return;

        // Get the ssh client.
        SshClient sshClient = clusterProcessor.getSshClient();

        // Load the jobs.
        loadJobs();

        // All loaded jobs are compressed; taskIndices is not applied here.
        for(int i = 0; i < jobs.size(); i++)
        {
            // Get the job.
            UserdefinedClusterJob job = (UserdefinedClusterJob)jobs.get(i);

            // Notify about the compression of the results.
            log.info("Compressing results of job "+job.getUserDefinedJobName()+" ...");

            // Set the time.
            long startTime = System.currentTimeMillis();

            // Create result file name.
            String destinationFile = project.getRemoteJobDirectory()+"/"+job.getUserDefinedJobName()+".jar";

            // Create the parameters.
            String commandString = project.getJavaBinDirectory()+"/jar cvfM ";
            commandString += destinationFile+" ";
            // The jar options c, v, f and M create a verbose archive with no manifest, named
            // jobName.jar beside the job directory in the remote job directory.
            commandString += project.getRemoteJobDirectory()+"/"+job.getUserDefinedJobName();

            // Log the command.
            log.info("Executing: "+commandString);

            // Create the ssh session channel.
            SessionChannelClient session = sshClient.openSessionChannel();

            // Open a terminal.
            session.requestPseudoTerminal("bash", 80, 25, 0, 0, "");

            // Execute the command.
            session.executeCommand(commandString);

            // Get the output stream.
            InputStream outputStream = session.getInputStream();

            logStream(outputStream,"Jar output: ",false);

            // Get the error stream.
            InputStream errorStream = session.getStderrInputStream();

            logStream(errorStream,"Jar formatdb stderr: ",true);

            // Show partial time.
            log.info("Compression done in "+GeneralUtils.getTime(startTime));
        }
    }


    /** Log info from an input stream. */
    public void logStream(InputStream inputStream,String prefix,boolean error)
        throws Exception
    {
        // Create a reader for the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        // Temp. data.
        String data;

        // Reading continues until the stream ends, so the call blocks until the remote command
        // closes its output.
        do
        {
            // Read incoming data.
            data = reader.readLine();

            if(data != null)
            {
                // Output the data.
                if(error)
                {
                    // Standard error lines are logged at debug level, not as errors.
                    log.debug(prefix+data);
                }
                else
                {
                    log.info(prefix+data);
                }
            }
        }
        while(data != null);

        // Close the stream.
        reader.close();
    }


    /**
     * Divide the fasta file, create directories, copy files and
     * create the job definitions.
     * 
     * @throws Exception if error happens
     */
    public void prepareBlastJobs() throws Exception
    {
        // Get an instance of the decimal format class.
        DecimalFormat decimalFormat = new DecimalFormat();

        // Set the mininmal number of digits.
        decimalFormat.setMinimumIntegerDigits(2);

        // Create vectors for the file names.
        Vector fileVectors[] = new Vector[2];
        // Index 0 and 1 hold the local part paths of organism 0 and 1, in part order.
        fileVectors[0] = new Vector();
        fileVectors[1] = new Vector();

        // The remote directory.
        String remoteDir = null;

        // The eligible sequence counts.
        int eligibleSequenceCounts[] = new int[2];

        // Create the output directory if needed.
        GenesisFileUtils.createDirectory(project.getOutputDirectory());

        // Create fasta sequence parts in remote mode.
        if(remoteEnabled)
        {
            // Create a database processor for indexing the source files.
            DatabaseProcessor processor = new DatabaseProcessor(false);

            // A new index is built from each organism's fasta file on every run before it is
            // split.
            for(int i = 0; i < 2; i++)
            {
                // Open the index file in the index folder.
                String fileName = project.getIndexDirectory()+"/"+project.getSpeciesName(i)+".index";

                // Get the fasta parser.
                FastaParser parser = (FastaParser)Class.forName(project.getFastaParserClass(i)).newInstance();

                log.info("Fasta parser class for task "+i+" = "+parser.getClass().getName());

                // Index the input fasta file for blast.
                processor.createIndex(project.getFastaFile(i),fileName,null,parser);

                log.info("Opening index "+fileName);

                // Open a fasta store from the index files.
                FastaStore fastaStore = new FastaStore(fileName);

                // Open the store.
                fastaStore.open();

                log.info("Creating blast parts for "+project.getFastaFile(i));

                // Part counters.
                boolean done = false;
                int index = 0;
                int totalSequences = fastaStore.size();
                eligibleSequenceCounts[i] = totalSequences;

                // This is reset for each organism, so after the loop it holds only organism 1's
                // count. That is the number execute logs as processed sequences. In local mode
                // (-c) this branch is skipped and the count stays 0.
                processedSequences = 0;

                // Count info
                sequencesPerPart = (int)Math.ceil((double)totalSequences/(double)project.getPartCount());

                log.info("Number of sequences per part = "+sequencesPerPart);

                // The loop stops when the store is exhausted or after maxParts parts, whichever
                // comes first.
                while(!done && index < maxParts)
                {
                    index++;

                    // Create a database file name for this part.
                    String destinationFile = project.getOutputDirectory()+"/"+project.getSpeciesName(i)+".part"+decimalFormat.format(index);

                    log.info("Creating part "+decimalFormat.format(index)+" ("+destinationFile+")");

                    // Add the part to the list.
                    fileVectors[i].add(destinationFile);

                    // Open a file writer for this part.
                    BufferedWriter writer = new BufferedWriter(new FileWriter(destinationFile));

                    // Create the file with the sequences from the store.
                    for(int j = 0; j < sequencesPerPart; j++)
                    {
                        // A part stops early when the store runs out, and that sets done. With
                        // 2500 sequences and a part count of 3, sequencesPerPart is 834, so the
                        // parts hold 834, 834 and 832 sequences, and the short third part ends the
                        // loop.
                        if(processedSequences == totalSequences)
                        {
                            done = true;

                            break;
                        }

                        // Write the next entry.
                        writer.write(fastaStore.getItemAt(processedSequences));

                        // Count the progress.
                        processedSequences++;
                    }

                    // Close the writer.
                    writer.flush();
                    // Each part file is flushed and closed before the next one opens, so every
                    // file is complete before upload.
                    writer.close();
                }

                // Close the store.
                fastaStore.close();

                // Save the part count.
                partCounts[i] = index;
            }
        }

        // Load info if not in remote mode.
        if(!remoteEnabled)
        {
            for(int i = 0; i < 2; i++)
            {
                // Open the index file in the index folder.
                String fileName = project.getIndexDirectory()+"/"+project.getSpeciesName(i)+".index";

                log.info("Opening index "+fileName);

                // Open a fasta store from the index files.
                FastaStore fastaStore = new FastaStore(fileName);

                // Open the store.
                fastaStore.open();

                // Get the number of sequences.
                eligibleSequenceCounts[i] = fastaStore.size();

                // Close the store.
                fastaStore.close();

                // Count info
                sequencesPerPart = (int)Math.ceil((double)eligibleSequenceCounts[i]/(double)project.getPartCount());

                log.info("Number of sequences per part = "+sequencesPerPart);

                // Save the part count.
                partCounts[i] = project.getPartCount();
            }
        }
        else
        {
        	// Remote mode needs the SFTP client from this connection to upload the parts below.
            if(!connectSsh())
            {
                return;
            }

            // Get the sftpClient.
            sftpClient = clusterProcessor.getSftpClient();
        }

        // Copy files to the cluster if in remote mode.
        // Create vectors for the file names.
        Vector fileVectors1[] = new Vector[4];
        // Slots 0 and 1 hold the remote part names of each organism. Slots 2 and 3 are set below
        // to the same lists.
        fileVectors1[0] = new Vector();
        fileVectors1[1] = new Vector();
        fileVectors1[2] = new Vector();
        fileVectors1[3] = new Vector();

        for(int i = 0; i < 2; i++)
        {
            // Remote names are numbered j+1, so they match the local numbering, which starts at
            // part01 because index is incremented before use. The job's "-i" path assumes each
            // uploaded part keeps its local name species.partNN inside the remote part directory.
            for(int j = 0; j < partCounts[i]; j++)
            {
                // Generate a destination file name.
                String destinationFile =
                    project.getRemotePartDirectory()+"/"+
                    project.getSpeciesName(i)+".part"+
                    decimalFormat.format(j+1);

                // Add the part to the vector.
                fileVectors1[i].add(destinationFile);

                // Copy to the cluster if requested.
                if(remoteEnabled)
                {
                    log.info("Copy file "+
                             (String)fileVectors[i].get(j)+" to "+project.getRemotePartDirectory()+" ...");

                    // Put a file.
                    sftpClient.put((String)fileVectors[i].get(j),
                                   project.getRemotePartDirectory());
                }
            }
        }

        // Organism 0 blasted against itself.
        fileVectors1[2] = fileVectors1[0];
        // Organism 1 blasted against itself.
        fileVectors1[3] = fileVectors1[1];

        // Create the task.
        BlastTask blastTask = new BlastTask();
        blastTask.setParameters(project.getBlastTaskDefinition());
        blastTask.parse();

        // Write the database names.
        String blastResultNames[] = new String[4];

        // The .blast database paths must match the output names createdb.sh was given in
        // formatRemoteDatabases (root/Comparison/name/species/species.blast). Otherwise the jobs
        // reference a database that does not exist.
        blastResultNames[0] =
            project.getRemoteRootDirectory()+"/Comparison/"+project.getComparisonName()+"/"+
            project.getSpeciesName(1)+"/"+project.getSpeciesName(1)+".blast";

        blastResultNames[1] =
            project.getRemoteRootDirectory()+"/Comparison/"+project.getComparisonName()+"/"+
            project.getSpeciesName(0)+"/"+project.getSpeciesName(0)+".blast";

        // The self-comparison tasks search a database of the same organism: task 2 uses organism
        // 0's database and task 3 uses organism 1's. Task 0 searches organism 1's database and
        // task 1 searches organism 0's.
        blastResultNames[2] = blastResultNames[1];
        blastResultNames[3] = blastResultNames[0];

        // Prepare the alignment and description counts.
        int alignmentCounts[] = new int[4];
        int descriptionCounts[] = new int[4];

        // Task i reads its -v and -b values from these arrays. Both are whole-organism sequence
        // counts. Tasks 2 and 3 use their own organism's count for both.
        descriptionCounts[0] = eligibleSequenceCounts[0];
        descriptionCounts[1] = eligibleSequenceCounts[1];
        descriptionCounts[2] = eligibleSequenceCounts[0];
        descriptionCounts[3] = eligibleSequenceCounts[1];
        alignmentCounts[0] = eligibleSequenceCounts[1];
        alignmentCounts[1] = eligibleSequenceCounts[0];
        alignmentCounts[2] = eligibleSequenceCounts[0];
        alignmentCounts[3] = eligibleSequenceCounts[1];

        for(int i = 0; i < 4; i++)
        {
            // One job a part, at most project.getPartCount(): the sequences can fill fewer parts,
            // and an exact division leaves a last, empty part.
            for(int j = 0; j < Math.min(project.getPartCount(), fileVectors1[i].size()); j++)
            {
                // Create the parameters.
                HashMap parameterMap = new HashMap();
                parameterMap.put("-i",fileVectors1[i].get(j));
                parameterMap.put("-d", blastResultNames[i]);

                // Add task specific parameters.
                for(int k = 0; k < blastTask.getParameterCount(); k++)
                {
                    // Task definition parameters are put after "-i" and "-d", so a task definition
                    // that names either flag replaces the part or database set above.
                    parameterMap.put(blastTask.getParameterName(k),
                                     blastTask.getParameterValue(k));
                }

                // Override matches and descriptions.
                parameterMap.put("-b",String.valueOf(alignmentCounts[i]));
                // "-b" and "-v" are put after the task parameters, so any values for them in the
                // task definition are always replaced.
                parameterMap.put("-v",String.valueOf(descriptionCounts[i]));

                // Add the output file name.
                parameterMap.put("-o",
                                 project.getRemoteJobDirectory()+"/"+
                                 project.getTaskName(i)+".part"+
                                 decimalFormat.format(j+1));

                // Create the job definition.
                UserdefinedClusterJob job = new UserdefinedClusterJob();

                // Set the parameters.
                job.setJobType("NCBI-BLAST");
                job.setStringParameters(parameterMap);
                job.setUserDefinedTaskIndex(i);
                // Result and log paths live under outputDir/taskName, for example
                // outputDir/T0/T0.part03.xml. parseBlastResults reads that same task directory.
                job.setResultFilePath(project.getOutputDirectory()+"/"+project.getTaskName(i)+"/"+
                                      project.getTaskName(i)+".part"+
                                      decimalFormat.format(j+1)+".xml");
                job.setStdOutputFilePath(project.getOutputDirectory()+"/"+project.getTaskName(i)+"/"+
                                         project.getTaskName(i)+".part"+
                                         decimalFormat.format(j+1)+".output.log");
                job.setStdErrorFilePath(project.getOutputDirectory()+"/"+project.getTaskName(i)+"/"+
                                        project.getTaskName(i)+".part"+
                                        decimalFormat.format(j+1)+".error.log");

                // Create a task name.
                job.setUserDefinedJobName(project.getTaskName(i)+".part"+decimalFormat.format(j+1));

                // Add to the vector of jobs.
                jobs.add(job);
            }
        }

        // Set the start time.
        startTime = System.currentTimeMillis();

        // Call the cluster client.
        clusterProcessor.initialize();
        // The job file is written only after submission succeeds. The status, fetch, delete and
        // decompress modes all load the job list from this file through loadJobs.
        clusterProcessor.submitJobs(jobs);

        // Save the jobs.
        clusterProcessor.saveJobs(project.getJobFile(),jobs);
    }


    /**
     * Load jobs from the job object file.
     */
    public void loadJobs()
    {
        // Check if the job file exists.
        if(!clusterProcessor.jobFileExists(project.getJobFile()))
        {
            // Write error.
            log.error("Job file "+project.getJobFile()+" does not exist!");

            // Write timing information to the log.
            log.info("Program executed in "+GeneralUtils.getTime(programStartTime));

            // The job list is left as it was. When called from execute, that is the empty vector,
            // so the later steps see zero jobs.
            return;
        }

        // Load the job definitions.
        jobs = clusterProcessor.loadJobs(project.getJobFile());
    }


    /**
     * Create files, parse the blast xml results and save them to files.
     * 
     * @throws Exception if error happens
     */
    public void parseBlastResults() throws Exception
    {
        // Get start time.
        long startTime = System.currentTimeMillis();

        log.info("Indexing query sequences database");

        // Create an array of maps for the comparison results.
        HashMap comparisonMaps[] = new HashMap[4];
        comparisonMaps[0] = new HashMap();
        comparisonMaps[1] = new HashMap();
        comparisonMaps[2] = new HashMap();
        comparisonMaps[3] = new HashMap();

        // Copy dtd files to output location.
        String dtdFileName = "NCBI_BlastOutput.dtd";
        // listFiles returns null when this dtd folder does not exist, and the copy loop would then
        // throw. The folder must be present before parsing.
        File dtdSourceDir = new File(project.getDtdDirectory()+"/dtd");

        // Get the list of source files.
        File sourceFiles[] = dtdSourceDir.listFiles();

        for(int i = 0; i < 4; i++)
        {
            // Create the output directory prefix.
            File directory = new File(project.getOutputDirectory()+"/"+project.getTaskName(i));

            // mkdir creates only one level, so outputDir/taskName must already exist. Otherwise
            // nothing is copied for that task and only an error is logged.
            log.info("Creating directory"+directory.getPath()+"/dtd");

            // Check if the directory already exists.
            File parsingDir = new File(directory.getPath()+"/dtd");

            // Create the database directory.
            if(parsingDir.exists() || parsingDir.mkdir())
            {
                // Copy the main dtd file.
                log.info("Copy "+project.getDtdDirectory()+"/"+dtdFileName+" to "+directory.getPath()+"/"+dtdFileName);
                // The main DTD is placed next to the task's part XML files, and the files from the
                // dtd folder go into a dtd subfolder of the same task directory.
                GenesisFileUtils.copyFile(
                    project.getDtdDirectory()+"/"+dtdFileName,
                    directory.getPath()+"/"+dtdFileName);

                // Copy all source files.
                for(int j = 0; j < sourceFiles.length; j++)
                {
                    log.info("Copy "+sourceFiles[j].getAbsolutePath()+" to "+directory.getPath()+"/dtd/"+sourceFiles[j].getName());

                    GenesisFileUtils.copyFile(
                    sourceFiles[j].getAbsolutePath(),
                    directory.getPath()+"/dtd/"+sourceFiles[j].getName());
                }
            }
            else
            {
                log.error("Could not create directory "+dtdSourceDir.getPath());
            }
        }

        // Parse the BLAST results.
        BlastParsingProcessor parsingProcessor = new BlastParsingProcessor();

        // Iterate over all four comparisons.
        for(int i = 0; i < 4; i++)
        {
            // Create the fasta parser for the organism.
            FastaParser queryParser = null;
            FastaParser hitParser = null;

            // Parsers follow the search direction of each task: 0 is organism 0 against 1, 1 is
            // the reverse, and 2 and 3 are each organism against itself.
            switch(i)
            {
                case 0:
                    queryParser =
                        (FastaParser)Class.forName(project.getFastaParserClass(0)).newInstance();
                    hitParser = (FastaParser)Class.forName(project.getFastaParserClass(1)).newInstance();
                    break;
                case 1:
                    queryParser =
                        (FastaParser)Class.forName(project.getFastaParserClass(1)).newInstance();
                    hitParser = (FastaParser)Class.forName(project.getFastaParserClass(0)).newInstance();
                    break;
                case 2:
                    queryParser =
                        (FastaParser)Class.forName(project.getFastaParserClass(0)).newInstance();
                    hitParser = (FastaParser)Class.forName(project.getFastaParserClass(0)).newInstance();
                    break;
                case 3:
                    queryParser =
                        (FastaParser)Class.forName(project.getFastaParserClass(1)).newInstance();
                    hitParser = (FastaParser)Class.forName(project.getFastaParserClass(1)).newInstance();
                    break;
            }

            log.info("Query Fasta parser class for task "+i+" = "+queryParser.getClass().getName());
            log.info("Hit Fasta parser class for task "+i+" = "+hitParser.getClass().getName());

            // Process the current blast result.
            parsingProcessor.parse(
                project.getTaskName(i),
                project.getOutputDirectory()+"/"+project.getTaskName(i),
                null,
                true,
                true,
                null,
                queryParser,
                hitParser);
        }

        // Write the total time.
        log.info("Parsing done in "+GeneralUtils.getTime(startTime));
    }


    /**
     * Find orthologs and inparalogs and save them to a file.
     * 
     * @throws Exception if error happens
     */
    public void findReciprocalBestHits() throws Exception
    {
        // Start the timer.
        long startTime = System.currentTimeMillis();

        // Array of maps for the parsing results of all comparisons.
        HashMap dataMaps[] = new HashMap[4];

        // The main maps for finding ortholog pairs.
        HashMap mainMaps[] = null;

        // Map index follows task index. Map 0 is organism 0 against organism 1, map 1 is the
        // reverse, and maps 2 and 3 are each organism against itself. The later lookups depend on
        // this order.
        for(int i = 0; i < 4; i++)
        {
            // Assign the current map.
            dataMaps[i] =
                readParsingResults(i,
                                   project.getOutputDirectory()+"/"+project.getTaskName(i)+
                                   "/"+project.getTaskName(i)+".results.txt");
        }

        // Open a stream for the results.
        FileOutputStream outputStream = new FileOutputStream(new File(
            project.getOutputDirectory()+"/"+"ReciprocalBestBlastHits.txt"));

        // Write the header.
        String header;
        // The header names each organism's task twice, once over its id column and once over its
        // score column, followed by the Type column.
        header =
            project.getTaskName(0)+"\t"+
            project.getTaskName(0)+"\t"+
            project.getTaskName(1)+"\t"+
            project.getTaskName(1)+"\tType\n";

        outputStream.write(header.getBytes());

        // Number of ortholog pairs.
        int orthologs = 0;

        // Get iterator for the first organism.
        Iterator iterator = dataMaps[0].keySet().iterator();

        // Objects for easier reuse.
        String key = null;
        String key1 = null;
        String subKey = null;
        BlastHitIDGroup hitIDGroup = null;
        BlastHitIDGroup hitIDGroup1 = null;
        BlastHitIDPair hitIDPair = null;

        // Vector of complete orthologs.
        Vector orthologPairs = new Vector();

        // Find the main (hit to different organism) ortholog pairs..
        mainMaps = new HashMap[2];
        // mainMaps[0] is keyed by organism 0 ids and mainMaps[1] by organism 1 ids. A pair counts
        // as reciprocal only when the top hit of key in dataMaps[0] is subKey and the top hit of
        // subKey in dataMaps[1] is key again. For example, A1 must hit B7 first and B7 must hit A1
        // first.
        mainMaps[0] = new HashMap();
        mainMaps[1] = new HashMap();

        // Iterate over all keys.
        while(iterator.hasNext())
        {
            // Get the key for the current result set.
            key = (String)iterator.next();

            // Get the result set.
            hitIDGroup = (BlastHitIDGroup)dataMaps[0].get(key);

            // Use this loop for the best blast hit only.
            for(int i = 0, sz = Math.min(1,hitIDGroup.size()); i < sz; i++)
            {
                // Get the blast hit pair.
                hitIDPair = hitIDGroup.get(i);

                // Get the corresponding second organism id.
                subKey = hitIDPair.getHitId();

                // Get the second result set.
                hitIDGroup1 = (BlastHitIDGroup)dataMaps[1].get(subKey);

                // Check if the result set has valid data.
                if(hitIDGroup1 != null && hitIDGroup1.size() > 0)
                {
                    // Use this loop for best blast hit only.
                    for(int j = 0, sz1 = 1; j < sz1; j++)
                    {
                        // Get the second blast hit.
                        BlastHitIDPair hitIDPair1 = hitIDGroup1.get(i);

                        // Check if the second ortholog id is obtained by blasting
                        // against the first id.
                        if(hitIDPair1.getHitId().compareTo(key) == 0)
                        {
                            // Add to the ortholog counter.
                            orthologs++;

                            // Create an ortholog pair and add to vector.
                            OrthologPair orthologPair = new OrthologPair(
                                key,subKey,hitIDPair.getScore(),hitIDPair1.getScore());

                            // The pair is kept in orthologPairs even when one of its ids already
                            // belongs to another pair. The maps below then point to the newer
                            // pair, after a warning.
                            orthologPairs.add(orthologPair);

                            // Add to the map.
                            if(mainMaps[0].get(key) != null)
                            {
                                log.warn("Main ortholog "+key+" not unique!");
                            }
                            if(mainMaps[1].get(subKey) != null)
                            {
                                log.warn("Main ortholog "+subKey+" not unique!");
                            }
                            mainMaps[0].put(key,orthologPair);
                            mainMaps[1].put(subKey,orthologPair);
                        }
                    }
                }
            }
        }

        // Show total result count.
        log.info(String.valueOf(orthologPairs.size())+" main ortholog groups");

        // Sort the main orthologs.
        Collections.sort(orthologPairs,new OrthologPair());

        // Counters for the in-paralogs.
        int paralogCount[] = new int[2];

        // Add in-paralogs to the orthologs.
        log.info("Adding in-paralogs ...");

        for(int i = 0; i < orthologPairs.size(); i++)
        {
            // Get the ortholog pair.
            OrthologPair orthologPair = (OrthologPair)orthologPairs.get(i);

            // Add in-paralogs to the main orthologs.
            for(int k = 0; k < 2; k++)
            {
                // Get the self-self hits.
                hitIDGroup = (BlastHitIDGroup)dataMaps[2+k].get(
                    orthologPair.getId(k));

                // If an ortholog id has no self-comparison group, the pair gets no in-paralogs on
                // that side, and only a warning is written.
                if(hitIDGroup != null)
                {
                    // Get all paralog hits.
                    String seedID = hitIDGroup.getId();
                    // The group id is the query id itself. The comparison below drops the self
                    // hit, so a gene is never listed as its own in-paralog.
                    String mainID = null;

                    for(int j = 0; j < hitIDGroup.size(); j++)
                    {
                        // Get the ids.
                        hitIDPair = hitIDGroup.get(j);
                        mainID = hitIDPair.getMainId();

                        // Add each hit within the cutoff to the respective
                        // paralog vector except for the self hit.
                        if(hitIDPair.getScore() <= orthologPair.getCutoff() &&
                           seedID.compareTo(mainID) != 0)
                        {
                            // Add to the vector.
                            paralogCount[k]++;
                            // A self-comparison hit is attached only when its score is at or below
                            // the pair's cutoff. It can be attached to every pair whose id
                            // matches, since the loop does not remove it from the group.
                            orthologPair.addParalog(k,hitIDPair);
                        }
                    }
                }
                else
                {
                    log.warn(orthologPair.getId(k)+" has no self-self hit!");
                }
            }
        }

        // Get the total number of paralogs.
        log.info(paralogCount[0]+" in-paralogs found for organism 0");
        log.info(paralogCount[1]+" in-paralogs found for organism 1");

        // Save the count for all relations.
        HashMap discoveredGenes[] = new HashMap[2];
        // The maps serve as sets of ids, and their sizes are logged as relation counts.
        discoveredGenes[0] = new HashMap();
        discoveredGenes[1] = new HashMap();

        // Save the data.
        for(int i = 0; i < orthologPairs.size(); i++)
        {
            // Get the ortholog pair.
            OrthologPair orthologPair = (OrthologPair)orthologPairs.get(i);

            // Save the relations only if the pair is not excluded.
            if(!orthologPair.isExcluded())
            {
                // Save the relations.
                discoveredGenes[0].put(orthologPair.getId(0),"");
                discoveredGenes[1].put(orthologPair.getId(1),"");

                String outputString;
                // Each row has four tab-separated columns: id and score for organism 0, then id
                // and score for organism 1, then the type. fetchPromoters reads columns 0 and 2 of
                // this file as the organism 0 and organism 1 ids.
                outputString =
                    orthologPair.getId(0)+"\t"+
                    String.valueOf(orthologPair.getScore(0))+"\t"+
                    orthologPair.getId(1)+"\t"+
                    String.valueOf(orthologPair.getScore(1))+
                    "\tortholog\n";

                // Write to the file.
                outputStream.write(outputString.getBytes());

                // Add in-paralog relations.
                for(int j = 0; j < 2; j++)
                {
                    // Each in-paralog row pairs the paralog's id and score with the ortholog
                    // partner from the other organism (1-j).
                    for(int i1 = 0; i1 < orthologPair.getParalogCount(j); i1++)
                    {
                        // Get the blast hit id pair.
                        BlastHitIDPair hitPair = orthologPair.getParalog(j,i1);

                        // Save the relations.
                        discoveredGenes[j].put(hitPair.getMainId(),"");
                        discoveredGenes[1-j].put(orthologPair.getId(1-j),"");

                        // Create the output line; organism 0's id and score come first.
                        String paralogColumns =
                            hitPair.getMainId()+"\t"+String.valueOf(hitPair.getScore());
                        String partnerColumns =
                            orthologPair.getId(1-j)+"\t"+
                            String.valueOf(orthologPair.getScore(1-j));
                        outputString =
                            (j == 0 ? paralogColumns+"\t"+partnerColumns : partnerColumns+"\t"+paralogColumns)+
                            "\tin-paralog\n";

                        // Write to the file.
                        outputStream.write(outputString.getBytes());
                    }
                }
            }
        }

        // Close the stream.
        outputStream.flush();
        outputStream.close();

        log.info(discoveredGenes[0].size()+" relations (0)");
        log.info(discoveredGenes[1].size()+" relations (1)");

        // Write time info.
        log.info("Analysis done in "+
                 GeneralUtils.getTime(startTime)+
                 " ("+orthologs+" reciprocal best BLAST hits)");
    }


    /** Prints the usage info to the console. */
    public static void printUsage()
    {
        System.out.println("Usage: CompareChipsProcessor [-options] xmlfile\n");
        System.out.println("where options include:");
        System.out.println("    -check        to check the task definition xml file");
        System.out.println("    -copy         to copy the input files to the cluster");
        System.out.println("    -format       to format the input blast databases");
        System.out.println("    -submit       to submit jobs to the cluster");
        System.out.println("    -status       to check the status of jobs");
        System.out.println("    -fetch        to fetch jobs from the cluster");        
        System.out.println("    -delete       to delete jobs remote and locally");
        System.out.println("    -combine      to combin the tasks");
        System.out.println("    -pc           prevent job creation");
        System.out.println("    -pd           prevent job deletion");
        System.out.println("    -ps           prevent status check");
        System.out.println("    -n            number of tasks to perform form tasks array");
        System.out.println("    -t=mode       transfer mode where mode is \"SOAP\" or \"SSH2\"");
        System.out.println("    -tasks=[task1,task2,...,taskn]     to specify certain tasks to perform");

        // This exits the JVM, so no caller ever continues after printUsage.
        System.exit(-1);
    }


    /**
     * Parse the command line arguments and set the appropriate modes.
     * 
     * @param args String[]
     */
    public void parseArguments(String args[])
    {
        // auxiliary variables
        boolean taskNumbersSet = false, taskNumberSet = false;

        // Show usage if no parameters are available.
        if(args.length == 0)
        {
            // printUsage always exits, so args[0] below is read only when at least one argument
            // exists.
            printUsage();
        }

        // Print help and exit if requested.
        if(args[0].compareTo(HELP_OPTION_SHORT) == 0 ||
           args[0].compareTo(HELP_OPTION) == 0 ||
           args[0].compareTo(HELP_OPTION_LONG) == 0)
        {
            printUsage();
        }

        // The file name must be always the last argument.
        projectFile = args[args.length-1];

        // Test the file name.
        if(!projectFile.toLowerCase().endsWith(".xml"))
        {
            // The last argument is always the project file and must end in ".xml", in any letter
            // case. The option loop stops before it.
            System.out.println("A project xml file is required!");

            System.exit(-1);
        }

        // Iterate over all arguments till the project.
        for(int i = 0; i < args.length-1; i++)
        {
            // Create a recognition flag.
            boolean recognized = false;

            // Create a program arguments string.
            programArguments += args[i]+" ";

            // Print help and exit if requested.
            if(args[i].compareTo(HELP_OPTION_SHORT) == 0 ||
               args[i].compareTo(HELP_OPTION) == 0 ||
               args[i].compareTo(HELP_OPTION_LONG) == 0)
            {
                printUsage();
            }

            // Check for remote enable.
            if(args[i].compareTo(LOCAL_OPTION) == 0)
            {
                // With remote mode off, copy, format and compress return at once. prepareBlastJobs
                // then reads the existing local index files instead of splitting and uploading
                // parts.
                remoteEnabled = false;
                recognized = true;
            }

            // Check for keeping the results on the cluster after fetching.
            if(args[i].compareTo(KEEP_RESULTS_OPTION) == 0)
            {
                keepResults = false;
                recognized = true;
            }

            // Check for preventing job creation.
            if(args[i].compareTo(SKIP_SUBMIT_OPTION) == 0)
            {
                preventJobCreation = true;
                recognized = true;
            }

            // Check for checking the project file.
            if(args[i].compareTo(CHECK_OPTION) == 0)
            {
                // Every mode option overwrites mode, so the last mode option on the command line
                // wins. Options are compared exactly, which keeps "-fetch" apart from "-fetchinfo"
                // and "-c" apart from "-check".
                mode = MODE_CHECK;
                recognized = true;
            }

            // Check for copying to operation.
            if(args[i].compareTo(COPY_OPTION) == 0)
            {
                mode = MODE_COPY;
                recognized = true;
            }

            // Check for formatting operation.
            if(args[i].compareTo(FORMAT_OPTION) == 0)
            {
                mode = MODE_FORMAT;
                recognized = true;
            }

            // Check for submit operation.
            if(args[i].compareTo(SUBMIT_OPTION) == 0)
            {
                mode = MODE_SUBMIT;
                recognized = true;
            }

            // Check for status check operation.
            if(args[i].compareTo(STATUS_OPTION) == 0)
            {
                mode = MODE_STATUS;
                recognized = true;
            }

            // Check for compress operation.
            if(args[i].compareTo(COMPRESS_OPTION) == 0)
            {
                mode = MODE_COMPRESS;
                recognized = true;
            }

            // Check for fetching info operation.
            if(args[i].compareTo(FETCH_INFO_OPTION) == 0)
            {
                mode = MODE_FETCH_INFO;
                recognized = true;
            }

            // Check for fetching operation.
            if(args[i].compareTo(FETCH_OPTION) == 0)
            {
                mode = MODE_FETCH;
                recognized = true;
            }

            // Check for decompress operation.
            if(args[i].compareTo(DECOMPRESS_OPTION) == 0)
            {
                mode = MODE_DECOMPRESS;
                recognized = true;
            }

            // Check for deleting operation.
            if(args[i].compareTo(DELETE_OPTION) == 0)
            {
                mode = MODE_DELETE;
                // Delete mode also turns on preventJobCreation, so the status block in execute
                // skips setupJobs before deleting.
                preventJobCreation = true;
                recognized = true;
            }

            // Check for parsing operation.
            if(args[i].compareTo(PARSE_OPTION) == 0)
            {
                mode = MODE_PARSE;
                recognized = true;
            }

            // Check for combining operation.
            if(args[i].compareTo(COMBINE_OPTION) == 0)
            {
                mode = MODE_COMBINE;
                recognized = true;
            }

            // Check for fetching promoter information.
            if(args[i].compareTo(PROMOTER_OPTION) == 0)
            {
                mode = MODE_PROMOTER;
                recognized = true;
            }

            // Check for parsing promoters.
            if(args[i].compareTo(PARSE_PROMOTER_OPTION) == 0)
            {
                mode = MODE_PARSE_PROMOTER;
                recognized = true;
            }

            // Check for comparing promoters.
            if(args[i].compareTo(COMPARE_PROMOTERS_OPTION) == 0)
            {
                mode = MODE_COMPARE_PROMOTERS;
                recognized = true;
            }

            // Check if a transfer mode is set.
            if(args[i].startsWith(TRANSFER_MODE_OPTION))
            {
                try
                {
                    // Get the transfer mode.
                    String transferModeString =
                        args[i].substring(3,args[i].length());

                    if(transferModeString.toUpperCase().compareTo("SOAP") == 0)
                    {
                        transferMode = 1;

                        // Mark as recognized.
                        recognized = true;
                    }

                    if(transferModeString.toUpperCase().compareTo("SSH2") == 0)
                    {
                        transferMode = 2;

                        // Mark as recognized.
                        recognized = true;
                    }
                }
                catch(Exception exc)
                {
                }
            }

            // Check if a number is set.
            if(args[i].startsWith(TASK_COUNT_OPTION))
            {
                try
                {
                    // Get count value
                    taskCount = Integer.parseInt(
                        args[i].substring(3,args[i].length()));
                    taskNumberSet = true;
                    
                    // Mark as recognized.
                    recognized = true;
                }
                catch(Exception exc)
                {
                }
            }

            // Check if a list of numbers is set.
            if(args[i].startsWith(TASKS_OPTION))
            {
                try
                {
                    // Get the task names.
                    String tasks = args[i].substring(8,args[i].length()-1);

                    // Separate the numbers into an array.
                    String taskIndexStrings[] = tasks.split(",");

                    // Create the task index array.
                    taskIndices = new int[taskIndexStrings.length];

                    // Fill the array.
                    for(int j = 0; j < taskIndexStrings.length; j++)
                    {
                        taskIndices[j] = Integer.parseInt(taskIndexStrings[j]);
                    }
                    
                    taskNumbersSet = true;
                    
                    // Mark as recognized.
                    recognized = true;
                }
                catch(Exception exc)
                {
                    exc.printStackTrace();
                }
            }

            // Any argument that no check recognized ends the program with status -1.
            if(!recognized)
            {
                // Print help message.
                System.out.println("Unrecognized option: "+args[i]);

                System.exit(-1);
            }
        }

        // Check if the number of tasks can be processed.
        if(taskNumberSet)
        {
        	// An explicit -n takes priority over -tasks and must not exceed the number of task
        	// indices. With the default indices {0,1,2,3}, "-n=5" exits.
        	if(taskIndices.length < taskCount)
        	{
        		log.error("Specified number of tasks is greater than available tasks!");
        		
        		System.exit(-1);	
        	}
        }
        else if(taskNumbersSet)
        {
        	// Without -n, the task count follows the length of the -tasks list.
        	taskCount = taskIndices.length;
        }
    }


    /**
     * Read blast hits from saved result prefix. Returns a map of corresponding
     * BlastHitIDGroups for the unique IDs.
     */
    public HashMap readParsingResults(int organismID,String fileName)
    {
        // Create a map for results.
        HashMap mapForResults = new HashMap();

        try
        {
            // Objects for easier reuse.
            String symbol = null;
            String refID = null;
            BlastHitIDGroup hitIDGroup = null;

            log.info("Reading parsing result file "+fileName);

            // Start timer to measure file read time.
            long fileReadTime = System.currentTimeMillis();

            // Open the parsing result file.
            BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(fileName)));

            // Data from the store.
            String data = null;

            while((data = reader.readLine()) != null)
            {
                // Check if the id is for a hit.
                if(data.startsWith(">"))
                {
                    // A group is stored when the next ">" header starts, and the last group is
                    // stored after the loop. If an id appears in two headers, the later group
                    // replaces the earlier one.
                    if(hitIDGroup != null)
                    {
                        // Save the reference map.
                        mapForResults.put(refID,hitIDGroup);
                    }

                    // Set the symbol.
                    symbol = data.substring(1);

                    // Create the reference id.
                    refID = symbol;

                    // Create the ortholog group.
                    hitIDGroup = new BlastHitIDGroup(refID);

                    // A group may end with no hit lines and still be stored with size 0.
                    // findReciprocalBestHits checks the size before it reads entries.
                    continue;
                }
                else
                {
                    // Split into values.
                    String values[] = data.split("\t");

                    // Add the hit id info.
                    BlastHitIDPair hitIDPair = new BlastHitIDPair(
                        values[0],
                        values[1],
                        Double.parseDouble(values[2]),
                        Integer.parseInt(values[3]),
                        values[4],
                        -1,
                        null);

                    // A hit line needs at least five tab-separated fields, with a double in the
                    // third and an int in the fourth. A hit line before any ">" header, a blank
                    // line or a short line throws, which ends reading and keeps only the groups
                    // stored so far.
                    hitIDGroup.add(hitIDPair);
                }
            }

            // Save the last group.
            if(hitIDGroup != null)
            {
                mapForResults.put(refID,hitIDGroup);
            }

            log.info("Reading done in "+
                               (System.currentTimeMillis()-fileReadTime)+" ms");

            // Close the reader.
            reader.close();
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
            log.error(exc);
        }

        // On any read or parse error the partial map is returned and no exception reaches the
        // caller. The caller cannot tell a truncated file from a complete one.
        return mapForResults;
    }


    /**
     * Decompress selected jobs.
     * 
     * @param jobs jobs (containing result path)
     * @param selectedIndices selected task indices
     */
    public void decompressJobs(Vector jobs,int selectedIndices[])
    {
        try
        {
            // Set the time.
            long startTime = System.currentTimeMillis();

            // Get the number of jobs.
            int jobCount = jobs.size();

            // Create the sorted indices.
            int sortedIndices[] = null;

            // Use only selected tasks if requested.
            if(selectedIndices != null)
            {
                // The indices are cloned before sorting so the caller's array keeps its order.
                // Arrays.binarySearch needs the sorted copy.
                sortedIndices = selectedIndices.clone();
                Arrays.sort(sortedIndices);
            }

            // Perform using the specified activity for all tasks.
            int taskIndex = -1;

            for(int i = 0; i < jobCount; i++)
            {
                // Exit if requested.
                if(ProgramSingleton.getInstance().isStopRequested())
                {
                    // A stop request returns at once without the timing log. Jars of later jobs
                    // are left in place.
                    return;
                }

                // Get the job.
                UserdefinedClusterJob job = (UserdefinedClusterJob)jobs.get(i);

                // Execute for a selected subset only.
                if(selectedIndices != null)
                {
                    // Remember the current task index.
                    if(job.getUserDefinedTaskIndex() != taskIndex)
                    {
                        taskIndex = job.getUserDefinedTaskIndex();
                    }

                    // Check if this task should not be executed.
                    if(Arrays.binarySearch(
                           sortedIndices,
                           job.getUserDefinedTaskIndex()) < 0)
                    {
                        // Jobs whose task index is not selected are skipped. A null selection
                        // processes every job.
                        continue;
                    }
                }

                // Get the compressed result file name.
                String fileName = job.getResultFilePath()+".jar";

                log.info("Decompressing file "+fileName);

                // Open the input file.
                File inputFile = new File(fileName);
                if(!inputFile.exists())
                {
                    log.error("File "+fileName+" does not exist!");
                    continue;
                }
                // The compressed file is expected locally at resultFilePath plus ".jar", and it is
                // unpacked into resultFilePath itself.
                JarFile jarFile = new JarFile(inputFile);

                // Open the output file.
                FileOutputStream outputStream =
                    new FileOutputStream(job.getResultFilePath());

                // Iterate over all entries.
                Enumeration enumeration = jarFile.entries();

                while (enumeration.hasMoreElements())
                {
                    // Get the entry.
                    JarEntry entry = (JarEntry)enumeration.nextElement();

                    // Create a stream for the entry.
                    InputStream inputStream = jarFile.getInputStream(entry);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));

                    int data = -1;
                    int index = 0;

                    // Read from the stream.
                    while((data = reader.read()) != -1)
                    {
                        // Write to file.
                        writer.write(data);
                    }

                    // Close the streams.
                    writer.flush();
                    inputStream.close();
                    reader.close();
                }

                // Close the file.
                outputStream.close();
                jarFile.close();

                // Delete the file.
                if(!inputFile.delete())
                {
                    // The jar is deleted only after extraction. If deletion fails, the job is
                    // still counted as done and only a warning is written.
                    log.warn("Could not delete file "+inputFile.getPath());
                }
            }

            // Write time to log.
            log.info(String.valueOf(jobCount)+
                               " files decompressed in "+
                               GeneralUtils.getTime(startTime));
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
        }
    }


    /** 
     * Fetch promoter sequences of unique reciprocal best BLAST hits
     * and save them to FASTA files.
     */
    public void fetchPromoters()
    {
        try
        {
            ProgramProperties.getInstance().applySettings();

            // Build the file name.
            String fileName = project.getOutputDirectory()+"/"+"ReciprocalBestBlastHits.txt";
            
            log.info("Reading file "+fileName);
            
            long fileReadTime = System.currentTimeMillis();
            
            File file = new File(fileName);
            
            // The bar spans 250 steps. For a 10000-byte file, scale is 0.025, so after 4000 bytes
            // read the bar stands at 100.
            double scale = 250d / file.length();
            
            int lengthRead = 0;
            int count = 0;
            int currentProgress = 0;
    
            ProgressBar progressBar = new ProgressBar(
                ProgramProperties.getInstance().getMainFrame(),
                "Reading file",
                new Color(0,0,128),
                new Color(0,128,255),
                Color.black,Color.black,250);
            
            // Create a stream for the result file.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(file)));
    
            // Data from the store.
            String data = null;
            data = reader.readLine();
            
            // use HashMaps to get only unique ids:
            HashMap ids[] = new HashMap[2];
            ids[0] = new HashMap();
            ids[1] = new HashMap();
    
            while(data != null)
            {
                // Count the number of bytes.
                lengthRead += (data.length()+1);
    
                // Scale the number of bytes to the progress bar range.
                int progress = (int)(lengthRead*scale);
    
                // Dont write too much to the prograssbar.
                if(progress > currentProgress)
                {
                    // The bar is updated only when the scaled value grows, which limits the calls
                    // to at most 250.
                    progressBar.set(progress);
                    currentProgress = progress;
                }
    
                // Split into values.
                String values[] = data.split("\t");
    
                // Get the ids of both organisms.
                String refID = values[0];
                // Column 2 is organism 1's id in the reciprocal hit file written by
                // findReciprocalBestHits.
                String queryID = values[2];
                
                // The maps are used as sets: an id that appears in several rows is requested only
                // once.
                ids[0].put(refID,"");
                ids[1].put(queryID,"");
    
                // Get the next line.
                data = reader.readLine();
            }
    
            // Close the reader.
            reader.close();
            
            // close the progressBar
            progressBar.dispose();
    
            log.info("Reading done in "+
                               (System.currentTimeMillis()-fileReadTime)+" ms");
            
            log.info(ids[0].size()+" unique ids found for organims "+this.project.getOrganismName(0));
            log.info(ids[1].size()+" unique ids found for organims "+this.project.getOrganismName(1));
    
            // for each organism, fetch promoter sequences from Promoser:
            PromoserRequestProcessor promoserRequestProcessor = new PromoserRequestProcessor(this.log);
            
            for (int o = 0; o < 2; o++)
            {
                this.log.info("Getting Promoters for "+this.project.getOrganismName(o)+" from Promoser ...");
                this.log.info("================================================================================================================================");
    
                // iterate over all ids:
                Iterator iter = ids[o].keySet().iterator();
                
                int cnt = 0;
                
                // create a comma separated list of ids to query Promoser with:
                StringBuffer idList = new StringBuffer();
                
                // If an organism has no ids, the buffer stays empty and removing the trailing
                // comma throws. The catch below then ends the whole method, including the
                // remaining organism.
                while (iter.hasNext())
                {
                    // get the key for the current gene:
                    String geneID = (String)iter.next();
                    
                    idList.append(geneID).append(",");   
                }
                
                // remove one ',' at the end
                idList.deleteCharAt(idList.length()-1);
                
                // request the promoters for all genes in idList
                promoserRequestProcessor.requestPromoters(idList.toString(),(new StringBuilder(String.valueOf(project.getOutputDirectory()))).append("/Promoser").toString(),this.project.getOrganismName(o));
            }
    
            this.log.info("================================================================================================================================");
        
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /** Parse the promoter sequences of both organisms. */
    public void parsePromoters()
    {
        PromoserParsingProcessor promoserProcessor = new PromoserParsingProcessor(log);
        
        for (int o = 0; o < 2; o++)
        {
            // parse promoters for organism o:
            promoserProcessor.parse(project,o);
        }
    }


    /** Compare the promoters. */
    public void comparePromoters()
    {
        ComparePromotersProcessor comparePromotersProcessor = new ComparePromotersProcessor(log);
        
        int compare_against = 1;
        
        comparePromotersProcessor.compare(project,compare_against);
    }


    /**
     * Runs the processor with the given program arguments.
     */
    public static void main(String args[])
    {
        // The processor starts with no log panel. Only the System.exit calls in argument parsing
        // and connection setup end the process with a nonzero status. The cluster settings are
        // those of the Genesis user folder, as in Genesis.
        ProgramProperties.getInstance().setUserHome(System.getProperty("user.home")+File.separator+".genesis"+File.separator+ProgramProperties.getInstance().getVersion());
        GenesisClusterConnection.getInstance().readConfiguration();
        new CompareChipsProcessor().execute(args,null);
    }
}
