/*
 * Runs a protein-family pipeline: it splits one FASTA database into parts, runs the parts as BLAST
 * jobs against the whole database on a remote cluster reached over SSH and SFTP, brings the
 * results back and unpacks them, turns the hit scores into a column-normalised matrix for MCL,
 * clusters it, and writes one FASTA file and one property file per cluster before submitting
 * ClustalW alignment jobs for them. execute is the entry point: parseArguments picks a mode, and
 * each stage runs when the mode is MODE_ALL or that stage's own mode, in the order written in
 * execute. Stages pass work on through files under the project's output directory (part files and
 * the saved job file in tmp/, the results, .raw, .hdr and .clusters files, and the clusters/
 * folder) and through shared fields such as jobs, jobProcessor, project and the hit-parsing state.
 * project has to be loaded from the last argument or set with setProject before any stage runs.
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
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisFileUtils;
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

public class ProteinPartitioningProcessorSSH
{
  // argument options
  private final static int DEFAULT_WIDTH = 40;

  /**
   * Stage options are compared exactly against each argument; every match overwrites mode, so when
   * several stage options are given only the last one takes effect.
   */
  private final static String CHECK_OPT = "-check";
  private final static String COPY_OPT = "-copy";
  private final static String FORMAT_OPT = "-format";
  private final static String SUBMIT_OPT = "-submit";
  private final static String STATUS_OPT = "-status";
  private final static String FETCH_INFO_OPT = "-fetchinfo";
  private final static String FETCH_OPT = "-fetch";
  private final static String COMPRESS_OPT = "-compress";
  private final static String DELETE_OPT = "-delete";
  private final static String DECOMPRESS_OPT = "-decompress";
  private final static String PARSE_OPT = "-parse";
  private final static String COMBINE_OPT = "-combine"; //combine the task results
  private final static String CLUSTER_OPT = "-cluster";
  private final static String CREATE_CLUSTERS_OPT = "-createclusters";
  private final static String ALIGN_CLUSTERS_OPT = "-alignclusters";
  private final static String ALL_OPT = "-all";
  private final static String TASKS_OPT = "-tasks";

  /**
   * Any of the three help spellings prints the usage text and ends the process, whether it comes
   * first or at any later option position.
   */
  private final static String HELP_OPT_SHORT = "-?";
  private final static String HELP_OPT = "-h";
  private final static String HELP_OPT_LONG = "--help";
  /**
   * Switches and value options: -c turns off all remote work, -s sets skipSubmit, -d is handled
   * separately from the stage options, and -n and -t are matched by prefix, with the value read
   * from the fourth character on, as in "-n=3" or "-t=SSH2".
   */
  private final static String NO_REMOTE_OPT = "-c";
  private final static String PREVENT_STATUS_OPT = "-s";
  private final static String NO_CLEANUP_OPT = "-d";
  private final static String TASK_COUNT_OPT = "-n";
  private final static String TRANSFER_MODE_OPT = "-t";

  /**
   * Stage selectors stored in mode; MODE_ALL makes execute run every stage from check through
   * alignment.
   */
  private final static int MODE_ALL = 0;
  private final static int MODE_CHECK = 1;
  private final static int MODE_COPY = 2;
  private final static int MODE_FORMAT = 3;
  private final static int MODE_SUBMIT = 4;
  private final static int MODE_STATUS = 5;
  private final static int MODE_COMPRESS = 6;
  private final static int MODE_FETCH_INFO = 7;
  private final static int MODE_FETCH = 8;
  private final static int MODE_DELETE = 9;
  private final static int MODE_DECOMPRESS = 10;
  private final static int MODE_COMBINE = 11; //combine the task results
  private final static int MODE_PARSE = 12; //parse the task results
  private final static int MODE_CLUSTER = 13;
  private final static int MODE_CREATE_CLUSTERS = 14;
  private final static int MODE_ALIGN_CLUSTERS = 15;

  private final static int MAX_TASK_STEPS = 4;

  /**
   * When false, the copy, format and compress stages return at once, and prepareBlastJobs neither
   * writes nor uploads part files but still builds and submits the job list.
   */
  private boolean useCluster = true;
  /**
   * Gates deleting the remote jobs, and possibly the job file, after the fetch-info stage.
   */
  private boolean cleanupAfterFetch = false;
  /**
   * When true, the status and fetch stages skip jobProcessor.waitForJobs; it is set by -s and also
   * by -delete.
   */
  private boolean skipSubmit = false;
  private boolean dryRun = false;
  /**
   * Index of the next sequence in the FASTA index to be written to a part file; it advances across
   * all parts, so part n starts where part n-1 stopped.
   */
  private int sequenceIndex = 0;
  /**
   * Upper bound on the number of part files prepareBlastJobs writes, whatever the project's part
   * count asks for.
   */
  private int maxParts = 1000;
  /**
   * Number of BLAST parts, and so of BLAST jobs; set by prepareBlastJobs from the parts written,
   * or from the project when useCluster is false.
   */
  private int partCount;
  /**
   * Set by -n and checked against the length of taskIndices at the end of parseArguments; -tasks
   * without -n sets it to that length.
   */
  private int taskCount = 1; // number of tasks to perform

  private int mode = MODE_ALL;
  private int sequencesPerPart = 1000;
  private int pendingJobs;
  /**
   * 1 after -t=SOAP, 2 after -t=SSH2 (the default); the comparison ignores case.
   */
  private int transferMode = 2;
  private int defaultBatchSize = 1000;
  /**
   * Task indices handed to countJobs, fetchJobs, deleteJobs and decompressJobResults to choose
   * which jobs they handle; BLAST jobs are created with task index 0, so the default includes
   * them.
   */
  private int[] taskIndices = new int[]{0, 1, 2, 3};
  private long submitStartTime;
  private long programStartTime;
  private ClusterJobProcessor jobProcessor;
  private HashMap pendingMap = new HashMap();
  private SftpClient sftpClient = null;
  private String projectFile = null;
  private String[] tempPaths = new String[2];

  private String[] argArray = new String[2];
  private String remoteDir = null;
  private String remoteBaseDir = null;
  private String commandLine = new String();
  private String indexDir = null;
  private String outputPrefix = null;
  private String fastaPath = null;
  private String matrixPath = null;
  private String dbPath = null;
  private String hitPath = null;

  private String workPath = null;
  private String tempPath = null;
  private String logPath = null;
  private String resultPath = null;
  private String scriptPath = null;
  private String queryPath = null;
  private String alignmentPath = null;
  private String jobType = "NCBI-BLAST";
  private String clusterPath = null;
  /**
   * Current job list shared by the stages: built by prepareBlastJobs or runClustalwAlignments, or
   * replaced by loadJobs from the job file saved in tmp/.
   */
  private Vector jobs = null;

  private Log log;

  private GenesisSSHFileTransferProgress transferProgress;

  private ComparativeGenomicsProject project;

  /**
   * Writer for the MCL raw matrix file; opened in parseBlastResults, filled by writeMarkovMatrix
   * and closed again in parseBlastResults.
   */
  private BufferedWriter rawWriter = null;
  /**
   * Hits of the query being read; null until the first '>' line, which is how parseBlastResults
   * knows there is no earlier query to finish.
   */
  private Vector currentHits = null;
  /**
   * queryIds and hitLists are parallel: finishQuery appends to both together, so entry i of each
   * belongs to the same query, in file order.
   */
  private Vector queryIds = null;
  private Vector hitLists = null;

  /**
   * Count of non-self hits of the current query; -1 before any query, reset to 0 on each '>' line,
   * and a value of 0 at finishQuery counts the query as a singleton.
   */
  private int currentHitCount = -1;

  private int singletonCount = 0;
  private String currentQueryId = null;

  /**
   * Maps a hit id to the sum of its log scores over all queries; writeMarkovMatrix divides each
   * score by this sum.
   */
  private HashMap scoreSums = null;

  /**
   * The transfer-progress dialog is attached to the main frame from ProgramProperties, so that
   * frame's instance must be available when this object is built.
   */
  public ProteinPartitioningProcessorSSH()
  {
    super();
    transferProgress = new GenesisSSHFileTransferProgress(ProgramProperties.getInstance().getMainFrame());
  }

  /**
   * Any exception from a stage is printed and ends execute, so later stages are skipped and
   * nothing is thrown to the caller.
   */
  public void execute(String[] args, LogPanel logPanel)
  {
    try
    {
      programStartTime = System.currentTimeMillis();

      // log must be assigned before parseArguments, which writes to it when -n is too large; it is
      // also handed to ProgramSingleton so other components log to the same place.
      if (logPanel!=null)
      {
        log = new GenesisLog(getClass(), logPanel);
      }
      else
      {
        log = LogFactory.getLog(getClass().getName());
      }

      ProgramSingleton.getInstance().setLog(log);

      jobProcessor = new ClusterJobProcessor();

      parseArguments(args);

      log.info("Starting program");

      if (commandLine.length() > 0)
      {
        log.info("Progarm arguments: " + commandLine);
      }

      jobs = new Vector();

      // Without a project file argument, project keeps whatever setProject supplied; nearly every
      // stage below dereferences it.
      if (projectFile != null)
      {
        project = new ComparativeGenomicsProject();
        project.setLog(log);
        project.load(new File(projectFile));
      }

      // The project check runs before the dryRun test, so a dry run still validates the project.
      if (mode == MODE_ALL || mode == MODE_CHECK)
      {
        project.check();
      }

      if (dryRun)
      {
        log.info("Program executed in " + GeneralUtils.getTime(programStartTime));

        return;
      }

      if (mode == MODE_ALL || mode == MODE_COPY)
      {
        copyFilesToRemote();
      }

      if (mode == MODE_ALL || mode == MODE_FORMAT)
      {
        formatDatabase();
      }

      submitStartTime = System.currentTimeMillis();

      if (mode == MODE_ALL || mode == MODE_SUBMIT)
      {
        prepareBlastJobs();
      }

      // The status, fetch-info and delete stages run on their own and reload the job list from the
      // saved file; under MODE_ALL the list just built by prepareBlastJobs is used instead.
      if (mode == MODE_ALL || mode == MODE_STATUS || mode == MODE_FETCH_INFO || mode == MODE_DELETE)
      {
        if (mode == MODE_STATUS || mode == MODE_FETCH_INFO || mode == MODE_DELETE)
        {
          loadJobs();
        }

        int jobsToProcess = ClusterJobProcessor.countJobs(jobs, taskIndices);
        log.info("Jobs to process = " + String.valueOf(jobsToProcess));

        jobProcessor.init();
        jobProcessor.setVerbose(false);
        jobProcessor.setVerbose(false);
        jobProcessor.start();

        // With skipSubmit set, the processor is started but the method does not wait for the jobs.
        if (!skipSubmit)
        {
          jobProcessor.waitForJobs(jobs, project.getStatusInterval(), Integer.MAX_VALUE, false);
        }
      }

      if (mode == MODE_ALL || mode == MODE_COMPRESS)
      {
        compressResults();
      }

      if (mode == MODE_ALL || mode == MODE_FETCH_INFO)
      {
        jobProcessor.fetchJobs(jobs, 1, taskIndices, true);

        if (cleanupAfterFetch)
        {
          jobProcessor.deleteJobs(jobs, taskIndices);
        }

        // Jobs are counted again after fetching and deleting; the job file is removed only when
        // cleanup is on and that count equals the full number of jobs.
        int completedJobs = ClusterJobProcessor.countJobs(jobs, taskIndices);

        if (cleanupAfterFetch && (completedJobs == jobs.size()))
        {
          jobProcessor.deleteJobFile(project.getOutputDirectory() + "/tmp/" + project.getJobFileName());
        }
      }

      if (mode == MODE_ALL || mode == MODE_FETCH)
      {
        // Under MODE_ALL the in-memory list is kept; the fetch stage on its own needs the saved
        // job file.
        if (mode == MODE_FETCH)
        {
          loadJobs();
        }

        int jobsToFetch = ClusterJobProcessor.countJobs(jobs, taskIndices);
        log.info("Jobs to process = " + String.valueOf(jobsToFetch));

        if (!skipSubmit)
        {
          jobProcessor.init();
          jobProcessor.setVerbose(false);
          jobProcessor.setVerbose(false);
          jobProcessor.start();

          jobProcessor.waitForJobs(jobs, project.getStatusInterval(), Integer.MAX_VALUE, false);
        }

        // Fetching needs an SSH connection; if three attempts fail, execute returns and every
        // later stage is skipped.
        if (!connectSsh())
        {
          return;
        }

        jobProcessor.fetchJobs(jobs, 2, taskIndices, true);
      }

      if (mode == MODE_DELETE)
      {
        jobProcessor.deleteJobs(jobs, taskIndices);
        jobProcessor.deleteJobFile(project.getOutputDirectory() + "/tmp/" + project.getJobFileName());
      }

      // This stage reloads the job file even under MODE_ALL, so it depends on the file
      // prepareBlastJobs saved; if the file is missing, loadJobs logs and jobs keeps its previous
      // contents.
      if (mode == MODE_ALL || mode == MODE_DECOMPRESS)
      {
        loadJobs();

        int jobsToFetch = ClusterJobProcessor.countJobs(jobs, taskIndices);
        log.info("Files to process = " + String.valueOf(jobsToFetch));

        decompressJobResults(jobs, taskIndices);
      }

      // The following stages each read files written by the one before: parse, then combine into
      // the matrix, then cluster, split into cluster files and align.
      if (mode == MODE_ALL || mode == MODE_PARSE)
      {
        parseQuerySequences();
      }

      if (mode == MODE_ALL || mode == MODE_COMBINE)
      {
        parseBlastResults();
      }

      if (mode == MODE_ALL || mode == MODE_CLUSTER)
      {
        runMcl();
      }

      if (mode == MODE_ALL || mode == MODE_CREATE_CLUSTERS)
      {
        createClusters();
      }

      if (mode == MODE_ALL || mode == MODE_ALIGN_CLUSTERS)
      {
        runClustalwAlignments();
      }

      log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Writes data with Java serialization, so it and everything it references must be serializable;
   * I/O errors are printed and not passed to the caller.
   */
  public void saveObject(String path, Object data)
  {
    log.info("Saving " + path);

    ObjectOutputStream os;
    try
    {
      os = new ObjectOutputStream(new FileOutputStream(path));
      os.writeObject(data);
      os.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns the deserialized object, or null after any failure (missing file, bad stream, unknown
   * class), logging "Import failed!" in that case.
   */
  public Object loadObject(String path)
  {
    Object o = null;
    ObjectInputStream is;

    try
    {
      is = new ObjectInputStream(new FileInputStream(path));
      o = is.readObject();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    if (o == null)
    {
      log.error("Import failed!");
    }

    return o;
  }

  /**
   * Returns the file name up to its first dot, so "dir/prot.fasta.part01" gives "prot"; a name
   * without a dot makes substring get an end index of -1 and throw.
   */
  public static String getBaseName(String path)
  {
    File f = new File(path);
    String s = f.getName();

    return s.substring(0, s.indexOf("."));
  }

  /**
   * Connects up to three times; after the third failure the whole JVM exits, unlike connectSsh,
   * which only returns false.
   */
  public void copyFilesToRemote()
    throws Exception
  {
    if (!useCluster)
    {
      return;
    }

    String fileName;
    int connectTry = 0;

    log.info("Connecting to " + project.getSshHost() + "...");

    while (!jobProcessor.connect(project.getSshHost(), project.getRemoteResultDirectory(),
        project.getSshUser(), project.getSshPassword()))
    {
      connectTry++;

      if (connectTry == 3)
      {
        log.error("SSH connection failed");
        System.exit( -1);
      }
    }

    sftpClient = jobProcessor.getSftpClient();

    // create the remote directories
    fileName = project.getRemoteBaseDirectory() + "/Partitioning";
    // The Partitioning folder is made first because the project folder is created inside it.
    log.info("Creating remote directory " + fileName);
    sftpClient.mkdir(fileName);

    fileName = project.getRemoteBaseDirectory() + "/Partitioning/" + project.getProjectName();
    log.info("Creating remote directory " + fileName);
    sftpClient.mkdir(fileName);

    // copy database file
    fileName = fileName + "/" + project.getFastaFileName();

    // The upload target base/Partitioning/<project>/<fasta name> is the same path formatDatabase
    // hands to createdb.sh as input.
    log.info("Copy file " + project.getFastaFileName() + " to " + fileName + " ...");

    sftpClient.put(project.getFastaDirectory() + "/" + project.getFastaFileName(), fileName, transferProgress);
  }

  /**
   * Returns true as soon as jobProcessor.connect succeeds and false after the third failed
   * attempt; callers skip their remote work on false.
   */
  public boolean connectSsh()
  {
    int connectTry = 0;

    log.info("Establishing SSH connection to host " + project.getSshHost() + " ...");

    while (!jobProcessor.connect(project.getSshHost(), project.getRemoteResultDirectory(),
        project.getSshUser(), project.getSshPassword()))
    {
      connectTry++;

      if (connectTry == 3)
      {
        log.error("SSH connection failed");

        return false;
      }
    }

    return true;
  }

  /**
   * Runs the remote createdb.sh script on the uploaded FASTA file, with BLASTDIR set from the
   * project; the third argument, path/<fasta>.blast, is the database prefix that prepareBlastJobs
   * later passes to BLAST with -d.
   */
  public void formatDatabase()
    throws Exception
  {
    if (!useCluster)
    {
      return;
    }

    if (!connectSsh())
    {
      return;
    }

    SshClient sshClient = jobProcessor.getSshClient();
    int timeout = 1000;

    byte[] buffer;
    SessionChannelClient session = sshClient.openSessionChannel();
    ChannelClientInputStream ccis = new ChannelClientInputStream(session, timeout);

    session.setEnvironmentVariable("BLASTDIR", project.getBlastDirectory());
    // A pseudo terminal is requested on the channel before the command is executed on it.
    session.requestPseudoTerminal("bash", 80, 25, 0, 0, "");

    String path = project.getRemoteBaseDirectory() + "/Partitioning/" + project.getProjectName() + "/";

    String cmd = project.getRemoteBaseDirectory() + "/createdb.sh ";
    cmd += "\"" + path + project.getFastaFileName() + "\" ";
    cmd += "\"T\" ";
    cmd += "\"" + path + project.getFastaFileName() + ".blast\" ";
    cmd += "\"" + path + "formatdb.log\" ";

    log.info("Executing: " + cmd);

    // The same 1000 ms timeout is used for the output stream and for this wait, so only output
    // that has arrived by then is collected and logged.
    if (session.executeCommand(cmd))
    {
      // wait for the channel to close
      session.getState().waitForState(3, timeout);
    }

    buffer = ccis.getAllDataFromBuffers();
    logOutput(new String(buffer), "BLAST formatdb output: ", false);
  }

  /**
   * Reloads the job file and, for each job, runs the JDK jar tool remotely (c create, v verbose, f
   * file name, M no manifest) to pack the job's remote result path into <job name>.jar beside it.
   */
  public void compressResults()
    throws Exception
  {
    if (!useCluster)
    {
      return;
    }

    if (!connectSsh())
    {
      return;
    }

    SshClient sshClient = jobProcessor.getSshClient();

    UserdefinedClusterJob job;
    SessionChannelClient session;
    loadJobs();
    String cmd;
    byte[] buffer;
    int timeout = 1000;
    long startTime;

    for (int i = 0; i < jobs.size(); i++)
    {
      job = (UserdefinedClusterJob) jobs.get(i);
      log.info("Compressing results of job " + job.getUserDefinedJobName() + " ...");

      startTime = System.currentTimeMillis();

      // The job name equals the part file name that prepareBlastJobs used in the -o option, so
      // this packs the BLAST output of that part.
      cmd = "/home/jcluster/java/bin/jar cvfM " + project.getRemoteResultDirectory() + "/" + job.getUserDefinedJobName() + ".jar " + project.getRemoteResultDirectory() + "/" + job.getUserDefinedJobName();

      log.info("Executing: " + cmd);

      session = sshClient.openSessionChannel();
      ChannelClientInputStream ccis = new ChannelClientInputStream(session, timeout);

      session.requestPseudoTerminal("bash", 80, 25, 0, 0, "");

      if (session.executeCommand(cmd))
      {
        // wait for the channel to close
        session.getState().waitForState(3, timeout);
      }

      buffer = ccis.getAllDataFromBuffers();
      logOutput(new String(buffer), "Jar output: ", false);

      log.info("Compression done in " + GeneralUtils.getTime(startTime));
    }
  }

  /**
   * Logs each "\n"-separated line with the prefix, at debug or info level; an empty string still
   * logs one line holding only the prefix, and a '\r' at a line end is kept.
   */
  public void logOutput(String s, String prefix, boolean debug)
    throws Exception
  {
    String[] tmp = s.split("\n");

    for (int i = 0; i < tmp.length; i++)
    {
      if (debug)
      {
        log.debug(prefix + tmp[i]);
      }
      else
      {
        log.info(prefix + tmp[i]);
      }
    }
  }

  /**
   * Splits the FASTA file into parts, uploads them, creates one BLAST job per part against the
   * whole database, submits the jobs and saves them to the job file in tmp/ for the later stages.
   */
  public void prepareBlastJobs()
    throws Exception
  {
    int number;
    String fileName;
    // Part numbers get at least two digits and no grouping, so part 1 is "01" and part 123 is
    // "123"; the local names, remote names, result paths and job names all use this formatter, so
    // they line up.
    DecimalFormat formatter = new DecimalFormat();
    formatter.setMinimumIntegerDigits(2);
    formatter.setGroupingUsed(false);

    Vector localFiles = new Vector();
    Vector remoteFiles;
    FastaStore indexStore;
    BlastTask blastTask = null;
    int querySequences = 0;
    int databaseSequences = 0;
    boolean lastFile = false;

    BufferedWriter bw;
    HashMap parameters;

    if (useCluster)
    {
      // The index is rebuilt from the FASTA file on every cluster run, using the project's first
      // FASTA parser class.
      String indexFilePath = project.getIndexDirectory() + "/" + project.getFastaFileName() + ".index";
      DatabaseProcessor databaseProcessor = new DatabaseProcessor(false);
      FastaParser fastaParser = (FastaParser) Class.forName(project.getFastaParserClassName(0)).newInstance();
      log.info("Fasta parser class = " + fastaParser.getClass().getName());
      databaseProcessor.createIndex(project.getFastaDirectory() + "/" + project.getFastaFileName(), indexFilePath, null, fastaParser);

      log.info("Opening index " + indexFilePath);
      indexStore = new FastaStore(indexFilePath);
      indexStore.open();

      log.info("Creating blast parts for " + project.getFastaFileName());
      number = 0;
      lastFile = false;
      querySequences = indexStore.size();
      databaseSequences = querySequences;
      sequenceIndex = 0;

      // Sequences per part is the ceiling of size / parts: 2500 sequences in 10 parts gives 250;
      // 2501 gives 251, so nine parts hold 251 and the tenth holds 242.
      sequencesPerPart = (int) Math.ceil((double) indexStore.size() / (double) project.getNumberOfParts());
      log.info("Number of sequences per part = " + sequencesPerPart);

      log.info("Creating directory " + project.getOutputDirectory() + "/tmp/");
      GenesisFileUtils.createDirectory(project.getOutputDirectory() + "/tmp/");

      // Stops once every sequence is written or maxParts files exist; in the second case the
      // remaining sequences go into no part.
      while (!lastFile && number < maxParts)
      {
        if (sequenceIndex >= querySequences)
        {
          lastFile = true;

          break;
        }

        number++;
        fileName = project.getOutputDirectory() + "/tmp/" + project.getFastaFileName() + ".part" + formatter.format(number);
        log.info("Creating part " + formatter.format(number) + " (" +
            fileName + ")");

        localFiles.add(fileName);
        bw = new BufferedWriter(new FileWriter(fileName));

        // If the sequences run out inside a part, lastFile ends the outer loop after this file is
        // closed; if a part ends exactly on the last sequence, the check at the top of the next
        // pass stops the loop, so no empty file is made. With 500 sequences at 250 per part,
        // exactly two files are written.
        for (int i = 0; i < sequencesPerPart; i++)
        {
          if (sequenceIndex == querySequences)
          {
            lastFile = true;

            break;
          }

          bw.write(indexStore.getItemAt(sequenceIndex));
          sequenceIndex++;
        }

        bw.flush();
        bw.close();
      }

      indexStore.close();
      // partCount is the number of files written, which can be less than the project's part count
      // when the division rounds up.
      partCount = number;

      log.info("Number of parts = " + String.valueOf(partCount));
    }

    // The upload and job submission need SSH; if the connection fails, the method returns before
    // any job is created or saved.
    if (useCluster)
    {
      if (!connectSsh())
      {
        return;
      }

      sftpClient = jobProcessor.getSftpClient();
    }
    else
    {
      String indexFilePath = project.getIndexDirectory() + "/" + project.getFastaFileName() + ".index";
      log.info("Opening index " + indexFilePath);

      databaseSequences = new FastaStore(indexFilePath).size();

      sequencesPerPart = (int) Math.ceil((double) databaseSequences / (double) project.getNumberOfParts());
      log.info("Number of sequences per part = " + sequencesPerPart);

      partCount = project.getNumberOfParts();
    }

    remoteFiles = new Vector();

    // Remote part names are built for every part in both modes; only in cluster mode is each local
    // part uploaded into the remote input directory, under its own file name.
    for (int i = 0; i < partCount; i++)
    {
      fileName = project.getRemoteInputDirectory() + "/" + project.getFastaFileName() + ".part" + formatter.format(i + 1);
      remoteFiles.add(fileName);

      if (useCluster)
      {
        log.info("Copy file " + (String) localFiles.get(i) + " to " + project.getRemoteInputDirectory() + " ...");

        sftpClient.put((String) localFiles.get(i), project.getRemoteInputDirectory());
      }
    }

    blastTask = new BlastTask();
    blastTask.setParameters(project.getBlastParameters());
    blastTask.parseParameters();

    // Database prefix written by formatDatabase; every part is searched against the same
    // whole-file database, so each sequence is compared against all the others.
    String sp = project.getRemoteBaseDirectory() + "/Partitioning/" + project.getProjectName() + "/" + project.getFastaFileName() + ".blast";

    // -b and -v are both set to the database size so that BLAST may report descriptions and
    // alignments for every database sequence; they are put after the project's parameters and so
    // override them, while -i and -d come first and can be overridden by them.
    int minSeqs = databaseSequences;
    int maxSeqs = databaseSequences;

    for (int p = 0; p < partCount; p++)
    {
      parameters = new HashMap();
      parameters.put("-i", remoteFiles.get(p));
      parameters.put("-d", sp);

      for (int i = 0; i < blastTask.getParameterCount(); i++)
      {
        parameters.put(blastTask.getParameterName(i), blastTask.getParameterValue(i));
      }

      parameters.put("-b", String.valueOf(minSeqs));
      parameters.put("-v", String.valueOf(maxSeqs));
      // -o names the remote output after the job name, which compressResults later packs; the
      // local result path adds ".xml", and the logs go beside it in the output directory.
      parameters.put("-o", project.getRemoteResultDirectory() + "/" + project.getFastaFileName() + ".part" + formatter.format(p + 1));

      UserdefinedClusterJob job = new UserdefinedClusterJob();
      job.setJobType("NCBI-BLAST");
      job.setParameters(parameters);
      // Task index 0 puts every BLAST job inside the default taskIndices, so the later stages
      // include them unless -tasks leaves 0 out.
      job.setUserDefinedTaskIndex(0);
      job.setResultFilePath(project.getOutputDirectory() + "/" + project.getFastaFileName() + ".part" + formatter.format(p + 1) + ".xml");
      job.setStdOutputFilePath(project.getOutputDirectory() + "/" + project.getFastaFileName() + ".part" + formatter.format(p + 1) + ".output.log");
      job.setStdErrorFilePath(project.getOutputDirectory() + "/" + project.getFastaFileName() + ".part" + formatter.format(p + 1) + ".error.log");
      job.setUserDefinedJobName(project.getFastaFileName() + ".part" + formatter.format(p + 1));

      jobs.add(job);
    }

    submitStartTime = System.currentTimeMillis();

    jobProcessor.init();
    jobProcessor.submitJobs(jobs);

    // The saved job file lets the status, fetch, compress, delete and decompress stages run in
    // later, separate program calls.
    jobProcessor.saveJobs(project.getOutputDirectory() + "/tmp/" + project.getJobFileName(), jobs);
  }

  /**
   * When the job file is missing, this logs an error and returns, leaving jobs unchanged; the
   * caller goes on with the old or empty list.
   */
  public void loadJobs()
  {
    if (!jobProcessor.jobFileExists(project.getOutputDirectory() + "/tmp/" + project.getJobFileName()))
    {
      log.error("Job file " + project.getOutputDirectory() + "/tmp/" + project.getJobFileName() + " does not exist!");

      log.info("Program executed in " + GeneralUtils.getTime(programStartTime));

      return;
    }

    jobs = jobProcessor.loadJobs(project.getOutputDirectory() + "/tmp/" + project.getJobFileName());
  }

  /**
   * Puts the BLAST XML DTD and every file of the resource dtd folder into the output directory,
   * presumably so the XML results can be parsed there, then has BlastParsingProcessor parse the
   * results for the FASTA file.
   */
  public void parseQuerySequences()
    throws Exception
  {
    long startTime = System.currentTimeMillis();

    log.info("Indexing query sequences database");

    HashMap[] valueFilters = new HashMap[4];
    valueFilters[0] = new HashMap();
    valueFilters[1] = new HashMap();
    valueFilters[2] = new HashMap();
    valueFilters[3] = new HashMap();

    String dtd = "NCBI_BlastOutput.dtd";
    File dtdDirectory = new File(project.getResourceDirectory() + "/dtd");
    File[] dtdFiles = dtdDirectory.listFiles();
    File pathDirectory = new File(project.getOutputDirectory());
    log.info("Creating directory" + pathDirectory.getPath() + "/dtd");

    File newDtdDirectory = new File(pathDirectory.getPath() + "/dtd");

    if (newDtdDirectory.exists() || newDtdDirectory.mkdir())
    {
      //copy the blast output dtd to result path
      log.info("Copy " + project.getResourceDirectory() + "/" + dtd + " to " + pathDirectory.getPath() + "/" + dtd);
      GenesisFileUtils.copyFile(project.getResourceDirectory() + "/" + dtd, pathDirectory.getPath() + "/" + dtd);

      //copy included files
      for (int i = 0; i < dtdFiles.length; i++)
      {
        log.info("Copy " + dtdFiles[i].getAbsolutePath() + " to " + pathDirectory.getPath() + "/dtd/" + dtdFiles[i].getName());
        GenesisFileUtils.copyFile(dtdFiles[i].getAbsolutePath(), pathDirectory.getPath() + "/dtd/" + dtdFiles[i].getName());
      }
    }
    else
    {
      log.error("Could not create directory " + dtdDirectory.getPath());
    }

    BlastParsingProcessor blastParsingProcessor = new BlastParsingProcessor();
    // Both parsers come from the project's first parser class because query and hit sequences come
    // from the same FASTA file.
    FastaParser queryFastaParser = (FastaParser) Class.forName(project.getFastaParserClassName(0)).newInstance();
    FastaParser hitFastaParser = (FastaParser) Class.forName(project.getFastaParserClassName(0)).newInstance();
    log.info("Query Fasta parser class = " + queryFastaParser.getClass().getName());
    log.info("Hit Fasta parser class = " + hitFastaParser.getClass().getName());
    blastParsingProcessor.parseResults(project.getFastaFileName(), project.getOutputDirectory(), null, true, true, null, queryFastaParser, hitFastaParser);

    log.info("Parsing done in " + GeneralUtils.getTime(startTime));
  }

  /**
   * Reads the parsed results file, where a '>' line starts a query and each following
   * tab-separated line is a hit with the id in column 0 and the score in column 2, and then writes
   * the MCL matrix to <fasta>.raw and its header to <fasta>.hdr.
   */
  public void parseBlastResults()
    throws Exception
  {
    long start = System.currentTimeMillis();
    BufferedReader br = null;

    try
    {
      String fileName = project.getOutputDirectory() + "/" + project.getFastaFileName() + ".results.txt";
      log.info("Reading parsing result file " + fileName);

      br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
      String line;
      String queryId = null;
      String hitId;
      String score;
      String[] tmp;
      String sHit;
      double logScore;
      Double suml;

      // All parsing state is reset here, so a second call does not add to the results of the
      // first.
      currentQueryId = null;

      Vector hits = null;
      Object hit = null;

      currentHitCount = -1;
      singletonCount = 0;

      int queriesToParse = 0;

      rawWriter = new BufferedWriter(new FileWriter(project.getOutputDirectory() + "/" + project.getFastaFileName() + ".raw"));
      // Lines starting with '#' open the raw matrix file before any matrix rows are written.
      rawWriter.write("#\n");
      rawWriter.write("#Protein Partitioning pipeline for " + project.getFastaFileName() + "\n");
      rawWriter.write("#\n");

      currentHits = null;
      queryIds = new Vector();
      hitLists = new Vector();
      Vector unscaledHits = null;
      scoreSums = new HashMap();

      while ((line = br.readLine()) != null)
      {
        tmp = line.split("\t");

        // A new query finishes the previous one first, but only if one was started; the last query
        // is finished after the loop.
        if (line.startsWith(">"))
        {
          if (currentHits != null)
          {
            finishQuery();
          }

          // The query id is the first tab field without its leading '>'.
          currentQueryId = tmp[0].substring(1);
          currentHits = new Vector();
          currentHitCount = 0;
        }
        else
        {
          hitId = tmp[0];
          // The third column is treated as an e-value; zero is raised to Double.MIN_VALUE before
          // the log, so the largest possible log score is about 323.3.
          score = tmp[2];

          // A self hit stays in the hit list, but only hits to other ids raise currentHitCount, so
          // a query that hits only itself becomes a singleton.
          if (currentQueryId.compareTo(hitId) == 0)
          {
            sHit = " (self)";
          }
          else
          {
            sHit = " ";
            currentHitCount++;
          }

          // logarithmize score
          logScore = -Math.log10(Math.max(Double.parseDouble(score), Double.MIN_VALUE));

          // Example: an e-value of 1e-50 becomes 50. An e-value of 0 is raised to the smallest
          // positive double first, so the score stays finite; one above 1 gives a negative score.
          currentHits.add(new Pair(hitId, String.valueOf(logScore)));

          // Sums accumulate across all queries: if hit 7 scores 50 for one query and 30 for
          // another, its sum is 80.
          suml = (Double) scoreSums.get(hitId);

          if (suml == null)
          {
            suml = new Double(0);
          }

          suml = new Double(suml.doubleValue() + logScore);
          scoreSums.put(hitId, suml);
        }
      }

      // This finishes the last query; the file must contain at least one '>' line, because
      // otherwise a null query id is stored and writeMarkovMatrix fails when it parses that id.
      finishQuery();

      log.info("Reading done in " + (System.currentTimeMillis() - start) + " ms");

      br.close();

      log.info("Writing markov matrix...");
      start = System.currentTimeMillis();

      writeMarkovMatrix();

      log.info("Markov matrix created in " + (System.currentTimeMillis() -
          start) + " ms");

      rawWriter.flush();
      rawWriter.close();

      // The header declares an N x N matrix where N is the number of queries, e.g. 3 queries give
      // "dimensions 3x3"; this fits only when ids run from 1 to N, since rows and columns use id -
      // 1.
      int querySequences = queryIds.size();

      BufferedWriter hdrWriter = new BufferedWriter(new FileWriter(project.getOutputDirectory() + "/" + project.getFastaFileName() + ".hdr"));
      hdrWriter.write("(mclheader\n");
      hdrWriter.write("mcltype matrix\n");
      hdrWriter.write("dimensions " + querySequences + "x" + querySequences + "\n");
      hdrWriter.write(")\n");
      hdrWriter.flush();
      hdrWriter.close();

      log.info(singletonCount + " singletons");

    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(e);
      if (br != null)
      {
        br.close();
      }
      if (rawWriter != null)
      {
        rawWriter.close();
      }
      throw e;
    }

    // The time logged here counts only from the start of matrix writing, since start was reset
    // before writeMarkovMatrix.
    log.info("Saving done in " + GeneralUtils.getTime(start) + " ms ");
  }

  /**
   * Stores the current query and its hits as the next entry of the parallel lists, counting a
   * singleton when it had no non-self hits.
   */
  public void finishQuery()
  {
    if (currentHitCount == 0)
    {
      singletonCount++;
    }

    queryIds.add(currentQueryId);
    hitLists.add(currentHits);
  }

  public void clearState()
  {
  }

  /**
   * Writes one row per query in MCL raw format, "q hit:value hit:value $", with ids turned into
   * zero-based indices and each score divided by its hit's sum. Example: query "3" with hits "3"
   * (score 50, sum 80) and "5" (score 30, sum 30) gives "2 2:0.625 4:1.0 $".
   */
  public void writeMarkovMatrix()
    throws Exception
  {
    Vector hits;
    String queryId;
    Pair hit;
    for (int i = 0; i < queryIds.size(); i++)
    {
      queryId = (String) queryIds.get(i);
      hits = (Vector) hitLists.get(i);

      StringBuffer lineBuffer = new StringBuffer();

      // Ids must parse as integers; subtracting 1 matches createClusters, which adds 1 again to
      // look sequences up in the index.
      lineBuffer.append(Integer.parseInt(queryId) - 1);
      lineBuffer.append(" ");

      for (int j = 0; j < hits.size(); j++)
      {
        hit = (Pair) hits.get(j);

        lineBuffer.append(Integer.parseInt(hit.getHitId()) - 1);
        lineBuffer.append(":");

        // scale score by the summed scores of the hit
        double d = Double.parseDouble(hit.getScore()) / ((Double) scoreSums.get(hit.getHitId())).doubleValue();
        // A hit whose summed score is 0, which happens when all its e-values are exactly 1, gives
        // 0/0 and writes NaN.
        lineBuffer.append(String.valueOf(d));
        lineBuffer.append(" ");

        // The Pair keeps the scaled value afterwards, so anything reading hitLists after this call
        // sees normalised scores.
        hit.score = String.valueOf(d);
      }

      lineBuffer.append("$\n");

      rawWriter.write(lineBuffer.toString());
    }
  }

  /**
   * Adds the current score of every Pair in hitLists to scoreSums per hit id; existing sums are
   * added to, not reset.
   */
  public void computeScoreSums()
    throws Exception
  {
    Vector hits;
    Pair hit;
    Double suml;

    for (int i = 0; i < hitLists.size(); i++)
    {
      hits = (Vector) hitLists.get(i);

      for (int j = 0; j < hits.size(); j++)
      {
        hit = (Pair) hits.get(j);
        suml = (Double) scoreSums.get(hit.getHitId());

        if (suml == null)
        {
          suml = new Double(0);
        }

        suml = new Double(suml.doubleValue() + Double.parseDouble(hit.getScore()));
        scoreSums.put(hit.getHitId(), suml);
      }
    }
  }

  /**
   * Hit id and score are held as strings; writeMarkovMatrix overwrites score directly with the
   * scaled value.
   */
  private class Pair
  {
    private String hitId;
    private String score;

    public Pair(String hitId, String score)
    {
      this.hitId = hitId;
      this.score = score;
    }

    public String getHitId()
    {
      return hitId;
    }

    public String getScore()
    {
      return score;
    }
  }

  /**
   * Prints the option summary and ends the process with status -1.
   */
  public static void printUsage()
  {
    System.out.println("Usage: FindProteinsProcessor [-options] xmlfile\n");

    System.out.println("where options include:");
    System.out.println("    " + CHECK_OPT + "        to check the task definition xml file");
    System.out.println("    " + COPY_OPT + "         to copy the input files to the cluster");
    System.out.println("    " + FORMAT_OPT + "       to format the input blast databases");
    System.out.println("    " + SUBMIT_OPT + "       to submit jobs to the cluster");
    System.out.println("    " + STATUS_OPT + "       to check the status of jobs");
    System.out.println("    " + FETCH_OPT + "        to fetch jobs from the cluster");
    System.out.println("    " + DELETE_OPT + "       to delete jobs remote and locally");
    System.out.println("    " + COMBINE_OPT + "      to combin the tasks");
    System.out.println("    -pc           prevent job creation");
    System.out.println("    -pd           prevent job deletion");
    System.out.println("    -ps           prevent status check");
    System.out.println("    " + TASK_COUNT_OPT + "            number of tasks to perform form tasks array");
    System.out.println("    " + TRANSFER_MODE_OPT + "=mode       transfer mode where mode is \"SOAP\" or " + "\"SSH2\"");
    System.out.println("    " + TASKS_OPT + "=[task1,task2,...,taskn]     to specify certain tasks to perform");

    System.exit( -1);
  }

  /**
   * Takes the last argument as the project file when there are two or more, and reads the rest as
   * options; with a single argument that argument is read as an option and no project file is set.
   * For example, "-fetch proj.xml" selects MODE_FETCH with project proj.xml.
   */
  public void parseArguments(String[] args)
  {
    boolean argumentFound = false;
    boolean tcActive = false;
    boolean tasksActive = false;

    // printUsage exits the process, so args[0] below is reached only with at least one argument.
    if (args.length == 0)
    {
      printUsage();
    }

    if (args[0].compareTo(HELP_OPT_SHORT) == 0 ||
        args[0].compareTo(HELP_OPT) == 0 ||
        args[0].compareTo(HELP_OPT_LONG) == 0)
    {
      printUsage();
    }

    if (args.length > 1)
    {
      projectFile = args[args.length - 1];
    }
    else
    {
      projectFile = null;
    }

    if (projectFile != null && !projectFile.toLowerCase().endsWith(".xml"))
    {
      System.out.println("A project xml file is required!");

      System.exit( -1);
    }

    // Math.max keeps one pass when only one argument is given, so that argument is still checked
    // as an option.
    for (int i = 0; i < Math.max(args.length - 1, 1); i++)
    {
      argumentFound = false;

      // Every argument is added to commandLine for logging before it is checked; one that matches
      // no branch ends the process.
      commandLine = commandLine + args[i] + " ";

      if (args[i].compareTo(HELP_OPT_SHORT) == 0 ||
          args[i].compareTo(HELP_OPT) == 0 ||
          args[i].compareTo(HELP_OPT_LONG) == 0)
      {
        printUsage();
      }

      if (args[i].compareTo(NO_REMOTE_OPT) == 0)
      {
        useCluster = false;

        argumentFound = true;
      }

      if (args[i].compareTo(NO_CLEANUP_OPT) == 0)
      {
        cleanupAfterFetch = false;

        argumentFound = true;
      }

      if (args[i].compareTo(PREVENT_STATUS_OPT) == 0)
      {
        skipSubmit = true;

        argumentFound = true;
      }

      if (args[i].compareTo(CHECK_OPT) == 0)
      {
        mode = MODE_CHECK;

        argumentFound = true;
      }

      if (args[i].compareTo(COPY_OPT) == 0)
      {
        mode = MODE_COPY;

        argumentFound = true;
      }

      if (args[i].compareTo(FORMAT_OPT) == 0)
      {
        mode = MODE_FORMAT;

        argumentFound = true;
      }

      if (args[i].compareTo(SUBMIT_OPT) == 0)
      {
        mode = MODE_SUBMIT;

        argumentFound = true;
      }

      if (args[i].compareTo(STATUS_OPT) == 0)
      {
        mode = MODE_STATUS;

        argumentFound = true;
      }

      if (args[i].compareTo(COMPRESS_OPT) == 0)
      {
        mode = MODE_COMPRESS;

        argumentFound = true;
      }

      if (args[i].compareTo(FETCH_INFO_OPT) == 0)
      {
        mode = MODE_FETCH_INFO;

        argumentFound = true;
      }

      if (args[i].compareTo(FETCH_OPT) == 0)
      {
        mode = MODE_FETCH;

        argumentFound = true;
      }

      if (args[i].compareTo(DECOMPRESS_OPT) == 0)
      {
        mode = MODE_DECOMPRESS;

        argumentFound = true;
      }

      // Deleting also sets skipSubmit so execute does not wait for the jobs before removing them.
      if (args[i].compareTo(DELETE_OPT) == 0)
      {
        mode = MODE_DELETE;
        skipSubmit = true;

        argumentFound = true;
      }

      if (args[i].compareTo(PARSE_OPT) == 0)
      {
        mode = MODE_PARSE;

        argumentFound = true;
      }

      if (args[i].compareTo(COMBINE_OPT) == 0)
      {
        mode = MODE_COMBINE;

        argumentFound = true;
      }

      if (args[i].compareTo(CLUSTER_OPT) == 0)
      {
        mode = MODE_CLUSTER;

        argumentFound = true;
      }

      if (args[i].compareTo(CREATE_CLUSTERS_OPT) == 0)
      {
        mode = MODE_CREATE_CLUSTERS;

        argumentFound = true;
      }

      if (args[i].compareTo(ALIGN_CLUSTERS_OPT) == 0)
      {
        mode = MODE_ALIGN_CLUSTERS;

        argumentFound = true;
      }

      if (args[i].compareTo(ALL_OPT) == 0)
      {
        mode = MODE_ALL;

        argumentFound = true;
      }

      // The prefix "-t" also matches "-tasks=..."; the text from the fourth character on is then
      // neither SOAP nor SSH2, so that argument is accepted only by the -tasks branch. A bare "-t"
      // throws in substring, and the exception is swallowed, so it is reported as unrecognized.
      if (args[i].startsWith(TRANSFER_MODE_OPT))
      {
        try
        {
          String t = args[i].substring(3, args[i].length());

          if (t.toUpperCase().compareTo("SOAP") == 0)
          {
            transferMode = 1;

            argumentFound = true;
          }

          if (t.toUpperCase().compareTo("SSH2") == 0)
          {
            transferMode = 2;

            argumentFound = true;
          }
        }
        catch (Exception e)
        { }
      }

      // "-n=3" sets taskCount to 3; a value that is not a number throws, is swallowed, and leads
      // to the unrecognized-option exit.
      if (args[i].startsWith(TASK_COUNT_OPT))
      {
        try
        {
          taskCount = Integer.parseInt(args[i].substring(3, args[i].length()));
          tcActive = true;

          argumentFound = true;
        }
        catch (Exception e)
        { }
      }

      if (args[i].startsWith(TASKS_OPT))
      {
        try
        {
          // Drops the eight characters "-tasks=[" and the final "]", so "-tasks=[0,2]" gives
          // taskIndices {0, 2}; a parse error prints its stack trace and then counts as
          // unrecognized.
          String s = args[i].substring(8, args[i].length() - 1);
          String[] tmp = s.split(",");
          taskIndices = new int[tmp.length];
          for (int j=0; j<tmp.length; j++)
          {
            taskIndices[j] = Integer.parseInt(tmp[j]);
          }
          tasksActive = true;

          argumentFound = true;
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      if (!argumentFound)
      {
        System.out.println("Unrecognized option: " + args[i]);

        System.exit( -1);
      }
    }

    // An explicit -n must not exceed the number of task indices; without -n, a -tasks list sets
    // the count itself.
    if (tcActive)
    {
      if (taskIndices.length < taskCount)
      {
        log.error("Specified number of tasks is greater than available tasks!");
        System.exit( -1);
      }
    }
    else if (tasksActive)
    {
      taskCount = taskIndices.length;  
    }
  }

  /**
   * Builds a map from query id (the whole text after '>') to a BlastHitIDGroup holding that
   * query's hits; each hit line needs at least five tab fields, with a double in the third and an
   * integer in the fourth. A repeated query id replaces the earlier group, and on any error the
   * map filled so far is returned.
   */
  public HashMap readBlastHitGroups(int streamID, String fileName)
  {
    HashMap blastHitInformationMap = new HashMap();

    try
    {
      String line;
      String queryId = null;
      String[] tmp;
      BlastHitIDGroup group = null;
      BlastHitIDPair hit;

      log.info("Reading parsing result file " + fileName);

      long start = System.currentTimeMillis();

      BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));

      while ((line = br.readLine()) != null)
      {
        if (line.startsWith(">"))
        {
          if (group != null)
          {
            blastHitInformationMap.put(queryId, group);
          }

          queryId = line.substring(1);
          group = new BlastHitIDGroup(queryId);
        }
        else
        {
          tmp = line.split("\t");

          {
            // Columns 0, 1 and 4 are kept as strings, column 2 as a double and column 3 as an
            // integer; the last two constructor arguments are fixed at -1 and null.
            hit = new BlastHitIDPair(tmp[0], tmp[1], Double.parseDouble(tmp[2]),
                Integer.parseInt(tmp[3]), tmp[4], -1, null);
          }

          group.addHit(hit);
        }
      }

      // store the last group as well
      if (group != null)
      {
        // Without this, the group of the final query would be lost, since groups are otherwise
        // stored only when the next '>' line appears.
        blastHitInformationMap.put(queryId, group);
      }

      log.info("Reading done in " + (System.currentTimeMillis() - start) +
          " ms");

      br.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(e);
    }

    return blastHitInformationMap;
  }

  /**
   * For each selected job, unpacks <result path>.jar into the result path itself and then deletes
   * the jar; a null useTasks selects every job, and a missing jar is logged and skipped.
   */
  public void decompressJobResults(Vector jobs, int[] useTasks)
  {
    try
    {
      long startTime = System.currentTimeMillis();
      UserdefinedClusterJob job = null;
      int jobCount = jobs.size();
      JarFile jarFile;
      File filePointer;
      BufferedReader br;
      FileOutputStream os;
      BufferedWriter osw;
      InputStream is;

      int[] sortedTasks = null;
      int lastTask = -1;

      if (useTasks != null)
      {
        // A sorted copy is needed because Arrays.binarySearch only works on sorted arrays; cloning
        // leaves the caller's array, which is usually taskIndices, in its given order.
        sortedTasks = useTasks.clone();
        Arrays.sort(sortedTasks);
      }

      for (int i = 0; i < jobCount; i++)
      {
        // Cancellation is checked before each job, so a cancel stops the stage between files,
        // leaving finished files in place.
        if (ProgramSingleton.getInstance().isCancelled())
        {
          return;
        }

        job = (UserdefinedClusterJob) jobs.get(i);

        if (useTasks != null)
        {
          if (job.getUserDefinedTaskIndex() != lastTask)
          {
            lastTask = job.getUserDefinedTaskIndex();
          }

          if (Arrays.binarySearch(sortedTasks, job.getUserDefinedTaskIndex()) < 0)
          {
            continue;
          }
        }

        String fileName = job.getResultFilePath() + ".jar";

        log.info("Decompressing file " + fileName);
        filePointer = new File(fileName);

        if (!filePointer.exists())
        {
          log.error("File " + fileName + " does not exist!");
          continue;
        }

        jarFile = new JarFile(filePointer);
        // All entries of one jar go through a single output stream, so with several entries their
        // contents are joined in the jar's entry order.
        os = new FileOutputStream(job.getResultFilePath());

        Enumeration e = jarFile.entries();
        while (e.hasMoreElements())
        {
          is = jarFile.getInputStream((JarEntry) e.nextElement());
          br = new BufferedReader(new InputStreamReader(is));
          osw = new BufferedWriter(new OutputStreamWriter(os));
          int c = -1;
          int d = 0;

          while ((c = br.read()) != -1)
          {
            osw.write(c);
          }

          // The per-entry writer is only flushed, not closed, because closing it would close os,
          // which the next entries still need.
          osw.flush();
          is.close();
          br.close();
        }

        os.close();
        jarFile.close();

        // The jar is removed only after its contents are written; if deletion fails, a warning is
        // logged and the stage goes on.
        if (!filePointer.delete())
        {
          log.warn("Could not delete file " + filePointer.getPath());
        }
      }

      // The count logged is every job in the list, including jobs skipped by task index or for a
      // missing jar.
      log.info(jobCount + " files decompressed in " +
          GeneralUtils.getTime(startTime));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Runs the three MCL steps on the same output directory and FASTA name, in this order: build the
   * matrix, cluster it, write the clusters.
   */
  public void runMcl()
  {
    MCLProcessor mclProcessor = new MCLProcessor(project.getMclDirectory());

    mclProcessor.createMatrix(project.getOutputDirectory(), project.getFastaFileName());
    mclProcessor.runClustering(project.getOutputDirectory(), project.getFastaFileName());
    mclProcessor.writeClusters(project.getOutputDirectory(), project.getFastaFileName());
  }

  /**
   * Reads the MCL clusters file, one cluster per line as tab-separated zero-based indices, and
   * writes clusters/Cluster-NNNN.fasta plus a Cluster-NNNN.info property file for each, followed
   * by a Clusters.info file with the total count.
   */
  public void createClusters()
  {
    BufferedWriter bw;
    String clsFile = project.getOutputDirectory() + "/" + project.getFastaFileName() + ".clusters";
    log.info("Reading MCL clustering result from file " + clsFile + " ...");
    long start = System.currentTimeMillis();

    try
    {
      BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(clsFile)));
      String line;
      String clsName = null;
      String[] partition;
      int clsCount = 0;
      double clsScore;
      double maxScore;
      double sumScore;
      int seqCount;
      FastaStore store;

      String indexFile = project.getIndexDirectory() + "/" + project.getFastaFileName() + ".index";

      log.info("Opening index " + indexFile);

      store = new FastaStore(indexFile);
      store.open();

      String data;
      Properties props = null;
      ObjectOutputStream os;
      DecimalFormat formatCls = new DecimalFormat();
      formatCls.setMinimumIntegerDigits(4);
      formatCls.setGroupingUsed(false);
      DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
      // Both separators are set to '.' so scores are written with a dot whatever the locale; with
      // at most two fraction digits, 3.14159 is written as "3.14".
      formatSymbols.setGroupingSeparator(".".charAt(0));
      formatSymbols.setDecimalSeparator(".".charAt(0));
      DecimalFormat formatScoreFilter = new DecimalFormat();
      formatScoreFilter.setMaximumFractionDigits(2);
      formatScoreFilter.setGroupingUsed(false);
      formatScoreFilter.setDecimalFormatSymbols(formatSymbols);

      log.info("Creating directory " + project.getOutputDirectory() + "/clusters");
      GenesisFileUtils.createDirectory(project.getOutputDirectory() + "/clusters");
      log.info("Creating clusters ...");

      while ((line = br.readLine()) != null)
      {
        clsCount++;
        partition = line.split("\t");
        String addId = "";

        // Clusters with one member get "-singleton" in their names; runClustalwAlignments looks
        // only for names without it and stops at the first missing number, so it sets up jobs only
        // for clusters numbered before the first singleton.
        if (partition.length == 1)
        {
          addId = "-singleton";
        }

        clsName = project.getOutputDirectory() + "/clusters/Cluster-" + formatCls.format(clsCount) + addId;
        bw = new BufferedWriter(new FileWriter(clsName + ".fasta"));
        maxScore = Double.NEGATIVE_INFINITY;
        seqCount = partition.length;
        sumScore = 0;
        String maxScoreProtein = null;

        for (int i = 0; i < partition.length; i++)
        {
          // Adding 1 undoes the zero-based indexing that writeMarkovMatrix applied, giving the key
          // used in the FASTA index.
          String fasta = store.get(String.valueOf(Integer.parseInt(partition[i].trim()) + 1));
          data = fasta.substring(0, fasta.indexOf("\n"));

          // The score is read from the header line between "score|" and the next '|': a header
          // containing "score|12.5|" gives 12.5; a header without it fails to parse and ends the
          // stage.
          int idx = data.indexOf("score|") + 6;
          clsScore = Double.parseDouble(data.substring(idx, data.indexOf("|", idx)));

          if (clsScore > maxScore)
          {
            maxScore = clsScore;
            // The protein name stored is the header text after the first space, taken from the
            // member with the highest score; on ties the first member read wins.
            maxScoreProtein = data.substring(data.indexOf(" ") + 1);
          }

          sumScore = sumScore + clsScore;
          bw.write(fasta);
        }

        bw.flush();
        bw.close();

        // Properties.store writes through an ObjectOutputStream here, so the text sits inside
        // object-stream framing and has to be read back through an ObjectInputStream.
        os = new ObjectOutputStream(new FileOutputStream(clsName + ".info"));
        props = new Properties();
        formatScoreFilter.setMaximumFractionDigits(2);
        props.put("MaximumScoreProtein", maxScoreProtein);
        props.put("NumberOfSequences", String.valueOf(seqCount));
        props.put("MaximumScore", formatScoreFilter.format(maxScore));
        props.put("AverageScore", formatScoreFilter.format(sumScore / seqCount));
        props.store(os, null);
        os.flush();
        os.close();

        // Progress is logged once every 100 clusters.
        if (clsCount % 100 == 0)
        {
          log.info(String.valueOf(clsCount) + " done !");
        }
      }

      br.close();

      clsName = project.getOutputDirectory() + "/clusters/Clusters.info";
      log.info("Writing clusters info file to " + clsName);

      bw = new BufferedWriter(new FileWriter(clsName));

      // Clusters.info uses the same object-stream framing as the per-cluster files.
      ObjectOutputStream os2 = new ObjectOutputStream(new FileOutputStream(clsName));

      props = new Properties();
      props.put("NumberOfClusters", String.valueOf(clsCount));
      props.store(os2, null);
      os2.flush();
      os2.close();

      log.info(String.valueOf(clsCount) + " clusters created in " +
          GeneralUtils.getTime(start));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Creates one ClustalW job per cluster FASTA file, counting up from Cluster-0001 until a number
   * has no file, then submits, saves, waits for, and downloads the alignment, tree and non-empty
   * stdout and stderr of each job. It replaces the jobs list and writes its job file under the
   * same name the BLAST jobs used.
   */
  public void runClustalwAlignments()
  {
    log.info("Calculating ClustalW alignments...");

    DecimalFormat formatCls = new DecimalFormat();
    formatCls.setMinimumIntegerDigits(4);
    formatCls.setGroupingUsed(false);

    jobs = new Vector();

    int counter = 1;

    while (true)
    {
      HashMap parameters = new HashMap();
      parameters.put("input", "##-STD_INPUTFILE-##");

      String fastaFile = project.getOutputDirectory() + "/clusters/Cluster-" + formatCls.format(counter) + ".fasta";

      if (!GenesisFileUtils.exists(fastaFile))
      {
        break;
      }

      String content = GenesisFileUtils.getFileContentAsString(fastaFile);

      UserdefinedClusterJob job = new UserdefinedClusterJob();

      try
      {
        job.setJobType("CLUSTALW");
        job.setParameters(parameters);
        // The cluster's FASTA text is sent as the job's standard input.
        job.setStdInput(content.getBytes());
        job.setUserObject(GenesisFileUtils.getFileName(fastaFile));
        job.setResultFilePath(project.getOutputDirectory() + "/clusters/Cluster-" + formatCls.format(counter) + ".aln");
        job.setStdOutputFilePath(project.getOutputDirectory() + "/clusters/Cluster-" + formatCls.format(counter) + ".out");
        job.setStdErrorFilePath(project.getOutputDirectory() + "/clusters/Cluster-" + formatCls.format(counter) + ".err");
        job.setUserDefinedJobName("Cluster-" + formatCls.format(counter));

        jobs.add(job);

        counter++;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    // counter starts at 1 and moves past each job added, so counter - 1 is the number of jobs.
    log.info((counter - 1) + " alignments to do...");

    jobProcessor.prepareJobs(jobs);
    submitStartTime = System.currentTimeMillis();

    jobProcessor.init();
    jobProcessor.submitJobs(jobs);

    jobProcessor.saveJobs(project.getOutputDirectory() + "/tmp/" + project.getJobFileName(), jobs);

    jobProcessor.setVerbose(false);

    jobProcessor.start();

    jobProcessor.waitForJobs(jobs, project.getStatusInterval(), Integer.MAX_VALUE, false);

    String pathPrefix;
    DataHandler dataHandler;
    String resultFile;
    ClusterJobInterface resultJob;
    UserdefinedClusterJob udcj;

    for (int i = 0; i < jobs.size(); i++)
    {
      udcj = (UserdefinedClusterJob) jobs.get(i);

      log.info("Getting result for cluster " + (i + 1) + " (" +
          udcj.getJobId() + ") ...");

      resultJob = jobProcessor.getJobResult(udcj);

      resultFile = udcj.getResultFilePath();
      log.info("Writing alignment of cluster " + (i + 1) + " to file " +
          resultFile);
      GenesisFileUtils.writeDataHandlerToFile(resultFile,
          resultJob.getResultDataHandlerByName("alignment"));

      pathPrefix = udcj.getResultFilePath();
      // Removing the four characters of ".aln" turns Cluster-0007.aln into Cluster-0007, so the
      // tree file becomes Cluster-0007.dnd.
      pathPrefix = pathPrefix.substring(0, pathPrefix.length() - 4);

      resultFile = pathPrefix + ".dnd";
      log.info("Writing alignment tree of cluster " + (i + 1) +
          " to file " + resultFile);
      GenesisFileUtils.writeDataHandlerToFile(resultFile,
          resultJob.getResultDataHandlerByName("tree"));

      try
      {
        // write stdout to file
        dataHandler = resultJob.getStdOutputDataHandler();

        if (dataHandler != null)
        {
          // available() > 0 is used to leave out empty streams, so no empty .out or .err files are
          // written.
          if (dataHandler.getInputStream().available() > 0)
          {
            resultFile = udcj.getStdOutputFilePath();

            log.info("Writing stdout of cluster " + (i + 1) +
                " to file " + resultFile);
            GenesisFileUtils.writeDataHandlerToFile(resultFile, dataHandler);
          }
        }

        // write stderr to file
        dataHandler = resultJob.getStdErrorDataHandler();

        if (dataHandler != null)
        {
          if (dataHandler.getInputStream().available() > 0)
          {
            resultFile = udcj.getStdErrorFilePath();

            log.info("Writing stderr of cluster " + (i + 1) +
                " to file " + resultFile);
            GenesisFileUtils.writeDataHandlerToFile(resultFile, dataHandler);
          }
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }

    // The job file is removed only after every job's results have been written.
    jobProcessor.deleteJobFile(project.getOutputDirectory() + "/tmp/" + project.getJobFileName());

    log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
  }

  public ComparativeGenomicsProject getProject()
  {
    return project;
  }

  /**
   * Lets a caller supply the project directly; execute replaces it only when a project file
   * argument is given.
   */
  public void setProject(ComparativeGenomicsProject project)
  {
    this.project = project;
  }
}
