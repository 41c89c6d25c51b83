/*
 * Runs a two-genome comparison on a remote cluster in stages, with one stage set picked per run by
 * command-line options and driven by execute() against a project read from an XML file. The stages
 * upload and format each input as a BLAST database, split both inputs into part files, and submit
 * four job groups: each input searched against the other, and each against itself. Later stages
 * wait for the jobs, fetch, compress, decompress and parse the results, then combine them into
 * reciprocal best hits with in-paralogs and hand the resulting IDs to promoter lookups. The
 * methods share state through fields: the project, the job list, the cluster connection helper,
 * the log and the selected task indices. submit() saves the job list to the project's job storage
 * file, and status, fetch, compress, decompress and delete runs read it back, so those modes need
 * an earlier submit.
 */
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
import at.ixdavan.genome.util.ExtendedFileUtils;
import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.GeneralUtils;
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

public class CompareChipsProcessor
{
  private static final int ID_LENGTH = 40;

  /**
   * Mode-selecting options. Each one sets programMode when it appears before the XML file, and if
   * several are given the last one wins.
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
  private static final String ARGUMENT_PROMOTER = "-promoter";
  private static final String ARGUMENT_PARSE_PROMOTER = "-parsepromoter";
  private static final String ARGUMENT_COMPARE_PROMOTERS = "-comparepromoters";

  /**
   * Given as -tasks=[i,j,...], this replaces the tasks array with the listed task indices.
   */
  private static final String ARGUMENT_TASKS = "-tasks";

  private static final String ARGUMENT_HELP1 = "-?";
  private static final String ARGUMENT_HELP2 = "-h";
  private static final String ARGUMENT_HELP3 = "--help";

  /**
   * Flags matched exactly against an argument. -c turns off part creation, -s skips the waits for
   * job status, and -d sets deleteJobs to false.
   */
  private static final String ARGUMENT_PREVENT_JOB_CREATION = "-c";
  private static final String ARGUMENT_PREVENT_STATUS_CHECK = "-s";
  private static final String ARGUMENT_PREVENT_JOB_DELETION = "-d";

  /**
   * Matched as a prefix; the number is read from the fourth character on, so "-n=3" yields 3.
   */
  private static final String ARGUMENT_NUMBER_OF_TASKS = "-n";

  /**
   * Matched as a prefix; the mode name is read from the fourth character on, so "-t=SOAP" yields
   * SOAP.
   */
  private static final String ARGUMENT_TRANSFER_MODE = "-t";
  /**
   * When false, copy, format and compress return at once, and submit reads the sizes of existing
   * index stores instead of writing and uploading new part files.
   */
  private boolean createParts = true;
  /**
   * Gates deletion of remote jobs after the info fetch in execute. It starts false and the -d flag
   * assigns false.
   */
  private boolean deleteJobs = false;
  /**
   * When true, execute skips waitUntilJobsDone. Both -s and -delete set it.
   */
  private boolean preventStatusCheck = false;
  /**
   * Checked in execute after the project is read; when true the run logs its time and returns.
   * submit declares a local of the same name, so its part loop never touches this field.
   */
  private boolean stop = false;

  /**
   * PROGRAM_MODE_ALL, the default when no mode option is given, runs submit, the status wait,
   * result fetching and info fetching in one run. It does not include copy or format.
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
  private static final int PROGRAM_MODE_PROMOTER = 13;
  private static final int PROGRAM_MODE_PARSE_PROMOTER = 14;
  private static final int PROGRAM_MODE_COMPARE_PROMOTERS = 15;
  /**
   * Running count of sequences written to part files by submit. It is reset to 0 for each input,
   * so the count execute logs afterwards is the size of the second input only, or 0 when no parts
   * were created.
   */
  private int index = 0;
  /**
   * Upper bound on the part files written per input, whatever numberOfJobs says.
   */
  private int maxNumberOfPartsToProcess = 1000;
  /**
   * Part file counts for input 0 and input 1, filled by submit and used to build the remote input
   * paths.
   */
  private int[] numberOfParts = new int[2];
  /**
   * Set by -n, or taken from the length of the -tasks list when only that option is given.
   */
  private int numberOfTasks = 1;
  private int programMode = PROGRAM_MODE_ALL;
  /**
   * Recomputed in submit as ceil(sequences / numberOfJobs). For example, 2501 sequences and 10
   * jobs give 251 per part, so parts 1 to 9 hold 251 records and part 10 holds 242.
   */
  private int sequencesPerPart = 1000;
  private int task;
  /**
   * 1 for SOAP and 2 for SSH2, as parsed from the -t option; the default is 2.
   */
  private int transferMode = 2;
  private int updateInterval = 1000;
  /**
   * Task indices used to pick which stored jobs are waited on, fetched, deleted or decompressed.
   * The default holds 0,1,2,3, with element 0 left at the int default of 0.
   */
  private int[] tasks;
  /**
   * Start time for the processing summary that execute logs after submit. It is reset just before
   * the jobs are sent.
   */
  private long blastStartTime;
  private long programStartTime;

  /**
   * Created anew in each execute call. It holds the SSH and SFTP connections and handles job
   * submission, status polling, result download and the job storage file.
   */
  private ClusterJobProcessor clusterJobProcessor;
  private HashMap taskMap;
  /**
   * SFTP client taken from clusterJobProcessor once a connection exists. copy and submit use it to
   * upload files.
   */
  private SftpClient sftp;

  private String xmlFile;

  private String[] inputFiles;
  private String[] taskNames;

  private String outputDirectory;
  private String inputDirectory;
  private String jobStorageFile;

  private String arguments;

  private String remoteInputDirectory;
  private String indexingDirectory;
  private String dtdRootDirectory;
  private String promoserDirectory;

  private String querySequencesIndex;
  private String querySequencesFastaParserClass;

  private String remoteBlastDatabaseDirectory;
  private String remoteBlastExecutableDirectory;
  private String hostName;
  private String remoteResultDirectory;

  private String userName;
  private String password;

  private String taskName;
  private String blastType = "NCBI-BLAST";
  private String blastParameters;

  private Vector jobs;
  private GenesisLog log;
  private GenesisSSHFileTransferProgress genesisSSHFileTransferProgress;

  private ComparativeGenomicsProject project;

  /**
   * Sets every path and credential field to null, to be filled from the project later, and builds
   * the upload progress display on the application frame from ProgramProperties.
   */
  public CompareChipsProcessor()
  {
    tasks = new int[4];
    tasks[1] = 1;
    tasks[2] = 2;
    tasks[3] = 3;
    taskMap = new HashMap();
    sftp = null;

    xmlFile = null;

    inputFiles = new String[2];
    taskNames = new String[2];

    outputDirectory = null;
    inputDirectory = null;
    jobStorageFile = null;

    arguments = new String();

    remoteInputDirectory = null;
    indexingDirectory = null;
    dtdRootDirectory = null;
    promoserDirectory = null;

    querySequencesIndex = null;
    querySequencesFastaParserClass = null;

    remoteBlastDatabaseDirectory = null;
    remoteBlastExecutableDirectory = null;
    hostName = null;
    remoteResultDirectory = null;

    userName = null;
    password = null;

    taskName = null;
    blastType = "NCBI-BLAST";
    blastParameters = null;
    jobs = null;

    // copy() passes this progress display to sftp.put for the FASTA uploads.
    genesisSSHFileTransferProgress = new GenesisSSHFileTransferProgress(ProgramProperties.getInstance().getFrame());
  }

  /**
   * Parses the options, reads the project, then runs the stages for the chosen mode in a fixed
   * order: check, copy, format, submit, compress, wait and fetch, wait and fetch info or delete,
   * decompress, parse, combine and the promoter stages. Any exception ends the run with a printed
   * stack trace and no final timing log.
   */
  public void execute(String[] args, LogPanel logPanel)
  {
    try
    {
      programStartTime = System.currentTimeMillis();
      // The log must exist before processArguments, because that method calls log.error when -n
      // exceeds the task list.
      log = new GenesisLog(getClass(), logPanel);
      // Registers the same log with the program singleton, so components that fetch it from there
      // write to this run's log panel.
      ProgramSingleton.getInstance().setLog(log);
      clusterJobProcessor = new ClusterJobProcessor();

      processArguments(args);

      log.info("Starting program");

      if (arguments.length() > 0)
        log.info("Progarm arguments: " + arguments);

      // Starts with an empty job list. If readJobs finds no storage file, later stages see zero
      // jobs instead of null.
      jobs = new Vector();

      project = new ComparativeGenomicsProject();
      project.setLog(log);
      // xmlFile holds the last command-line argument, which processArguments has already checked
      // for the .xml suffix.
      project.readProject(new File(xmlFile));

      // In check mode only the project check runs; every later stage is gated on another mode, so
      // the run then just logs its time.
      if (programMode == PROGRAM_MODE_CHECK)
        project.check();

      if (stop)
      {
        log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
        return;
      }

      // Copy and format run only when selected explicitly, so a default-mode run expects the
      // remote BLAST databases to exist already.
      if (programMode == PROGRAM_MODE_COPY)
        copy();

      if (programMode == PROGRAM_MODE_FORMAT)
        format();

      // Set here as a fallback. submit sets it again just before sending the jobs, so the time
      // logged after submit covers job execution and, in default mode, waiting and fetching.
      blastStartTime = System.currentTimeMillis();

      if ((programMode == PROGRAM_MODE_ALL) || (programMode == PROGRAM_MODE_SUBMIT))
        submit();

      if ((programMode == PROGRAM_MODE_COMPRESS))
        compress();

  // check for results and download them

      if ((programMode == PROGRAM_MODE_ALL) || (programMode == PROGRAM_MODE_FETCH))
      {
        // jobs are only read in case we are only fetching

        if (programMode == PROGRAM_MODE_FETCH)
          readJobs();

        // Counts only the jobs whose task index is in tasks; in default mode the jobs come from
        // this run's submit rather than from the file.
        int numberOfJobsToProcess = ClusterJobProcessor.getNumberOfJobsToProcess(jobs, tasks);
        log.info("Jobs to process = " + String.valueOf(numberOfJobsToProcess));
        
        if (!preventStatusCheck)
        {
          // The connection is opened and the status counter reset before waiting, so the wait
          // starts from a fresh count.
          clusterJobProcessor.establisConnection();
          clusterJobProcessor.setVerboseStdError(false);

          // set status counter to 0

          clusterJobProcessor.setVerboseStdError(false);
          clusterJobProcessor.resetStatusCounter();
          // Polls the jobs at the project's update interval, with Integer.MAX_VALUE passed as the
          // limit argument.
          clusterJobProcessor.waitUntilJobsDone(jobs, project.getUpdateInterval(), Integer.MAX_VALUE, false);
        }

        // Downloads need an SSH connection; after three failed attempts the run ends here without
        // fetching.
        if (!establishSshConnection())
          return;

        // Fetches results for the selected tasks. This branch passes 2 as the numeric argument to
        // getResults, while the info branch below passes 1.
        clusterJobProcessor.getResults(jobs, 2, tasks, true);
      }

      // Default mode also passes through this block after the fetch block above, so the status
      // wait runs again on the same jobs before the info fetch.
      if ((programMode == PROGRAM_MODE_ALL) || (programMode == PROGRAM_MODE_STATUS) || (programMode == PROGRAM_MODE_FETCH_INFO)
          || (programMode == PROGRAM_MODE_DELETE))
      {
        // jobs are only read if they were not submitted in this run

        if ((programMode == PROGRAM_MODE_STATUS) || (programMode == PROGRAM_MODE_FETCH_INFO) || (programMode == PROGRAM_MODE_DELETE))
          readJobs();

        int numberOfJobsToProcess = ClusterJobProcessor.getNumberOfJobsToProcess(jobs, tasks);
        log.info("Jobs to process = " + String.valueOf(numberOfJobsToProcess));

        clusterJobProcessor.establisConnection();
        clusterJobProcessor.setVerboseStdError(false);
        clusterJobProcessor.setVerboseStdError(false);
        clusterJobProcessor.resetStatusCounter();

        if (!preventStatusCheck)
          clusterJobProcessor.waitUntilJobsDone(jobs, project.getUpdateInterval(),  Integer.MAX_VALUE, false);

        if ((programMode == PROGRAM_MODE_ALL) || (programMode == PROGRAM_MODE_FETCH_INFO))
        {
          clusterJobProcessor.getResults(jobs, 1, tasks, true);

          if (deleteJobs)
            clusterJobProcessor.deleteJobs(jobs, tasks);
  
          // The storage file is removed only when the job count for the selected tasks equals the
          // whole stored list, so a run restricted to some tasks keeps the file for the rest.
          if ((deleteJobs) && (numberOfJobsToProcess == jobs.size()))
            clusterJobProcessor.deleteJobsFile(jobStorageFile);
        }
        else if (programMode == PROGRAM_MODE_DELETE)
        {
          // In delete mode the remote jobs of the selected tasks are deleted, and the storage file
          // is removed whatever the task selection.
          clusterJobProcessor.deleteJobs(jobs, tasks);
          clusterJobProcessor.deleteJobsFile(jobStorageFile);
        }
      }

      if ((programMode == PROGRAM_MODE_ALL) || (programMode == PROGRAM_MODE_SUBMIT))
        log.info(String.valueOf(index) + " sequences processed in " + GeneralUtils.getTime(blastStartTime));

      if (programMode == PROGRAM_MODE_DECOMPRESS)
      {
        // Decompression works on local archives named after each stored job's result path, so it
        // needs the job storage file from submit.
        readJobs();
        int numberOfJobsToProcess = ClusterJobProcessor.getNumberOfJobsToProcess(jobs, tasks);
        log.info("Files to process = " + String.valueOf(numberOfJobsToProcess));
        decompress(jobs, tasks);
      }

      if (programMode == PROGRAM_MODE_PARSE)
        parse();

      if (programMode == PROGRAM_MODE_COMBINE)
        combine();

      if (programMode == PROGRAM_MODE_PROMOTER)
        findPromoters();

      if (programMode == PROGRAM_MODE_PARSE_PROMOTER)
        parsePromoters();

      if (programMode == PROGRAM_MODE_COMPARE_PROMOTERS)
        comparePromoters();

      log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
    }

    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Writes one object to path with Java serialization, replacing any existing file. I/O errors are
   * printed and swallowed, so the caller gets no failure signal.
   */
  public void saveObject(String path, Object object)
  {
    log.info("Saving " + path);

    try
    {
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
      out.writeObject(object);
      out.close();
    }

    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns the deserialized object, or null after any read or class error. "Import failed!" is
   * logged whenever the result is null, including when the stored object was itself null.
   */
  public Object readObject(String path)
  {
    Object result = null;

    try
    {
      ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
      result = in.readObject();
    }

    catch (Exception e)
    {
      e.printStackTrace();
    }

    if (result == null)
      log.error("Import failed!");

    return result;
  }

  /**
   * Returns the file name up to its first dot, so "/data/A.part01.xml" gives "A". A name without a
   * dot makes indexOf return -1, and substring then throws.
   */
  public static String getTaskName(String filePath)
  {
    File file = new File(filePath);
    String fileName = file.getName();
    return fileName.substring(0, fileName.indexOf("."));
  }

  /**
   * Uploads each input FASTA file to its own remote folder. For input i the target is <blast db
   * dir>/Comparison/<project>/<part name i>/<part name i>.fasta, which format() later turns into a
   * BLAST database.
   */
  public void copy()
      throws Exception
  {
    if (!createParts)
      return;
    int connectionAttempts = 0;

    // Retries the connection until it succeeds. The third failure terminates the whole JVM with
    // status -1 instead of returning.
    while (!clusterJobProcessor.getSSHConnection(project.getHostName(), project.getRemoteResultDirectory(), project.getUserName(),
                                                 project.getPassword()))
    {
      connectionAttempts++;

      if (connectionAttempts == 3)
      {
        log.error("SSH connection failed");
        System.exit( -1);
      }
    }

    sftp = clusterJobProcessor.getSftpClient();

    // create folders on remote host

    String remoteDatabaseDirectory = project.getRemoteBlastDatabaseDirectory() + "/Comparison";
    log.info("Creating remote directory " + remoteDatabaseDirectory);
    // Folders are created one level per call, parent first, so each mkdir has its parent in place.
    sftp.mkdir(remoteDatabaseDirectory);

    remoteDatabaseDirectory = project.getRemoteBlastDatabaseDirectory() + "/Comparison/" + project.getProjectName();
    log.info("Creating remote directory " + remoteDatabaseDirectory);
    sftp.mkdir(remoteDatabaseDirectory);

    for (int i = 0; i < 2; i++)
    {
      remoteDatabaseDirectory = project.getRemoteBlastDatabaseDirectory() + "/Comparison/" + project.getProjectName() + "/" +  project.getPartName(i);

      log.info("Creating remote directory " + remoteDatabaseDirectory);
      sftp.mkdir(remoteDatabaseDirectory);

      // first file for organism A goes to database A, etc...

      String remoteFilePath = remoteDatabaseDirectory + "/" + project.getPartName(i) + ".fasta";
      log.info("Copy file " + project.getInputFile(i) + " to " + remoteFilePath + " ...");
      sftp.put(project.getInputFile(i), remoteFilePath, genesisSSHFileTransferProgress);
    }
  }

  /**
   * Makes up to three connection attempts and returns true on the first success. It logs an error
   * and returns false after three failures.
   */
  public boolean establishSshConnection()
  {
    int connectionAttempts = 0;
    log.info("Establishing SSH connection to host " + project.getHostName() + " ...");

    do
    {
      if (clusterJobProcessor.getSSHConnection(project.getHostName(), project.getRemoteResultDirectory(), project.getUserName(),
                                               project.getPassword()))
        return true;
      connectionAttempts++;
    }
    while (connectionAttempts != 3);

    log.error("SSH connection failed");

    return false;
  }

  /**
   * For each input, runs the remote createdb.sh in a new session channel, with BLASTDIR set to the
   * remote BLAST executable folder. The arguments are the uploaded FASTA path, the literal "T",
   * the database base path ending in .blast, and a formatdb.log path, all in the folder copy()
   * filled.
   */
  public void format()
      throws Exception
  {
    if (!createParts)
      return;

    if (!establishSshConnection())
      return;

    SshClient ssh = clusterJobProcessor.getSshClient();

    for (int i = 0; i < 2; i++)
    {
	    SessionChannelClient session = ssh.openSessionChannel();
	    session.setEnvironmentVariable("BLASTDIR", project.getRemoteBlastExecutableDirectory());
	    session.requestPseudoTerminal("bash", 80, 25, 0, 0, "");

      String remoteFileDirectoryPath = project.getRemoteBlastDatabaseDirectory() + "/Comparison/" + project.getProjectName() + "/" + project.getPartName(i) + "/";
      // Every argument is wrapped in double quotes, so spaces in the project or part names do not
      // split the remote command line.
      String command = project.getRemoteBlastDatabaseDirectory() + "/createdb.sh ";
      command += "\"" + remoteFileDirectoryPath + project.getPartName(i) + ".fasta\" ";
      command += "\"T\" ";
      command += "\"" + remoteFileDirectoryPath + project.getPartName(i) + ".blast\" ";
      command += "\"" + remoteFileDirectoryPath + "formatdb.log\" ";

      log.info("Executing: " + command);
	    session.executeCommand(command);

	    // Standard output is read to its end before stderr. Both are drained before the loop moves
	    // on, so each input's format output is logged before the next command starts.
	    printStream(session.getInputStream(), "BLAST formatdb output: ", false);
	    printStream(session.getStderrInputStream(), "BLAST formatdb stderr: ", true);
    }
  }


  /**
   * For each stored job, runs the JDK jar tool on the remote host to pack the job's remote result
   * folder into <result dir>/<job name>.jar. It reads the job list from the storage file, so it
   * needs an earlier submit.
   */
  public void compress()
      throws Exception
  {
    if (!createParts)
      return;

    if (!establishSshConnection())
      return;

    SshClient ssh = clusterJobProcessor.getSshClient();
    readJobs();

    for (int i = 0; i < jobs.size(); i++)
    {
      UserdefinedClusterJob currentClusterJob = (UserdefinedClusterJob) jobs.get(i);

      log.info("Compressing results of job " + currentClusterJob.getUserDefinedJobName() + " ...");
      long startTime = System.currentTimeMillis();

      // The jar options c, v, f and M create an archive, list the entries, name the archive file
      // and omit the manifest, so the archive holds only the job's own files.
      String command = project.getRemoteJavaDirectory() + "/jar cvfM ";
      command += project.getRemoteResultDirectory() + "/" + currentClusterJob.getUserDefinedJobName() + ".jar ";
      command += project.getRemoteResultDirectory() + "/" + currentClusterJob.getUserDefinedJobName();

      log.info("Executing: " + command);
      SessionChannelClient session = ssh.openSessionChannel();

      session.requestPseudoTerminal("bash", 80, 25, 0, 0, "");
      session.executeCommand(command);

      printStream(session.getInputStream(), "Jar output: ", false);
      printStream(session.getStderrInputStream(), "Jar formatdb stderr: ", true);

      log.info("Compression done in " + GeneralUtils.getTime(startTime));
    }
  }

  /**
   * Reads the stream line by line until it ends, then closes it. Each line is logged with the
   * prefix, at debug level when error is true and at info level otherwise.
   */
  public void printStream(InputStream inputStream, String prefix, boolean error)
      throws Exception
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
    String line;

    while ((line = in.readLine()) != null)
      if (error)
        log.debug(prefix + line);
      else
        log.info(prefix + line);

    in.close();
  }

  /**
   * Builds the per-input FASTA index, splits each input into numbered part files and uploads them,
   * then creates four groups of BLAST jobs. Task 0 searches input 0 against database 1, task 1
   * searches input 1 against database 0, and tasks 2 and 3 search each input against its own
   * database. The jobs are sent and then saved to the job storage file.
   */
  public void submit()
      throws Exception
  {
    // Part numbers get at least two digits, so part 7 is written as "07". These strings appear in
    // local, remote and result file names, which all have to agree.
    DecimalFormat format = new DecimalFormat();
    format.setMinimumIntegerDigits(2);
    Vector[] inputFilePaths = new Vector[2];
    inputFilePaths[0] = new Vector();
    inputFilePaths[1] = new Vector();
    String indexingName = null;
    int[] numberOfSeqences = new int[2];

    FileUtils.createDirectory(project.getOutputDirectory());

    if (createParts)
    {
      DatabaseProcessor databaseProcessor = new DatabaseProcessor(false);

      for (int i = 0; i < 2; i++)
      {
        indexingName = project.getIndexingDirectory() + "/" + project.getPartName(i) + ".index";

        // The parser class is named in the project and made by reflection, so it must be a
        // FastaParser with a public no-argument constructor.
        FastaParser fastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(i)).newInstance();
        log.info("Fasta parser class for task " + i + " = " + fastaParser.getClass().getName());

        // Builds the index store for input i at <indexing dir>/<part name i>.index. It is reopened
        // just below to read records by position.
        databaseProcessor.execute(project.getInputFile(i), indexingName, null, fastaParser);
        log.info("Opening index " + indexingName);

        FastaStore fastaStore = new FastaStore(indexingName);
        fastaStore.open();

        log.info("Creating blast parts for " + project.getInputFile(i));
        boolean stop = false;
        int part = 0;
        int n = fastaStore.size();
        numberOfSeqences[i] = n;
        index = 0;
        // Dividing as double and rounding up spreads all n records over at most numberOfJobs
        // parts. An integer division would leave a remainder of records beyond the last job.
        sequencesPerPart = (int) Math.ceil( ( (double) n) / project.getNumberOfJobs());
        log.info("Number of sequences per part = " + sequencesPerPart);

        // The end of input is noticed only at the start of an inner iteration. When n is an exact
        // multiple of sequencesPerPart, one extra, empty part file is written and counted; 2500
        // records and 10 jobs give 11 parts.
        while (!stop && (part < maxNumberOfPartsToProcess))
        {
          part++;
          String currentInputFilePath = project.getOutputDirectory() + "/" + project.getPartName(i) + ".part" + format.format(part);

          log.info("Creating part " + format.format(part) + " (" + currentInputFilePath + ")");
          // Local part paths are kept per input so that the upload loop can send them in part
          // order.
          inputFilePaths[i].add(currentInputFilePath);
          BufferedWriter out = new BufferedWriter(new FileWriter(currentInputFilePath));

          for (int j = 0; j < sequencesPerPart; j++)
          {
            if (index == n)
            {
              stop = true;
              break;
            }
            String record = fastaStore.getItemAt(index);
            out.write(record);
            index++;
          }
          out.flush();
          out.close();
        }

        fastaStore.close();
        numberOfParts[i] = part;
      }
    }

    // if part creation is skipped a previous created index store is used to determine the parts
    // needed for the copy

    if (!createParts)
    {
      // Without new parts, the index store gives only the sequence counts for the -b and -v
      // limits. The part count is taken to be the project's numberOfJobs.
      for (int i = 0; i < 2; i++)
      {
        indexingName = project.getIndexingDirectory() + "/" + project.getPartName(i) + ".index";
        log.info("Opening index " + indexingName);
        FastaStore fastaStore = new FastaStore(indexingName);
        fastaStore.open();
        numberOfSeqences[i] = fastaStore.size();
        fastaStore.close();
        sequencesPerPart = (int) Math.ceil( ( (double) numberOfSeqences[i]) / project.getNumberOfJobs());
        log.info("Number of sequences per part = " + sequencesPerPart);
        numberOfParts[i] = project.getNumberOfJobs();
      }
    }

    // copy part files to cluster

    else
    {
    	// establish connection and get client

      if (!establishSshConnection())
        return;

      // sftp is needed below only when parts were created.
      sftp = clusterJobProcessor.getSftpClient();
    }

    // One remote input list per task. Tasks 2 and 3 reuse the lists of inputs 0 and 1, because a
    // self search queries the same parts.
    Vector[] remoteInputFilePaths = new Vector[4];
    remoteInputFilePaths[0] = new Vector();
    remoteInputFilePaths[1] = new Vector();
    remoteInputFilePaths[2] = new Vector();
    remoteInputFilePaths[3] = new Vector();

    String remoteInputFilePath;

    for (int i = 0; i < 2; i++)
      for (int j = 0; j < numberOfParts[i]; j++)
      {
        // The remote part path uses the same name and two-digit number as the local part file that
        // is uploaded into remoteInputDirectory.
        remoteInputFilePath = project.getRemoteInputDirectory() + "/" + project.getPartName(i) + ".part" + format.format(j + 1);
        remoteInputFilePaths[i].add(remoteInputFilePath);

        if (createParts)
        {
          log.info("Copy file " + (String) inputFilePaths[i].get(j) + " to " + project.getRemoteInputDirectory() + " ...");
          sftp.put( (String) inputFilePaths[i].get(j), project.getRemoteInputDirectory());
        }
      }

    remoteInputFilePaths[2] = remoteInputFilePaths[0];
    remoteInputFilePaths[3] = remoteInputFilePaths[1];

    // use dummy task to get cluster key/value lists

    BlastTask dummyTask = new BlastTask();
    // Splits the project's BLAST parameter string into key and value pairs, which are copied into
    // every job below.
    dummyTask.setParameters(project.getBlastParameters());
    dummyTask.parseParameters();

    // The database index follows the task layout: task 0 queries input 0 against database 1, task
    // 1 the reverse, task 2 uses database 0 and task 3 uses database 1 for self searches.
    String[] blastDatabases = new String[4];
    blastDatabases[0] = project.getRemoteBlastDatabaseDirectory() + "/Comparison/" + project.getProjectName() + "/" + project.getPartName(1)+ "/" + project.getPartName(1) + ".blast";
    blastDatabases[1] = project.getRemoteBlastDatabaseDirectory() + "/Comparison/" + project.getProjectName() + "/" + project.getPartName(0) + "/" + project.getPartName(0) + ".blast";
    blastDatabases[2] = blastDatabases[1];
    blastDatabases[3] = blastDatabases[0];

    // The alignment (-b) and description (-v) limits come from sequence counts. Task 0 gets -b n1
    // and -v n0, task 1 gets -b n0 and -v n1, and each self task uses its own input's count for
    // both.
    int[] alignmentLimits = new int[4];
    int[] descriptionLimits = new int[4];
    descriptionLimits[0] = numberOfSeqences[0];
    descriptionLimits[1] = numberOfSeqences[1];
    descriptionLimits[2] = numberOfSeqences[0];
    descriptionLimits[3] = numberOfSeqences[1];
    alignmentLimits[0] = numberOfSeqences[1];
    alignmentLimits[1] = numberOfSeqences[0];
    alignmentLimits[2] = numberOfSeqences[0];
    alignmentLimits[3] = numberOfSeqences[1];

    // write job description

    for (int i = 0; i < 4; i++)
      for (int j = 0; j < Math.min(project.getNumberOfJobs(), remoteInputFilePaths[i].size()); j++)
      {
        // get parameters including keys and default values from dummy task

        HashMap parameters = new HashMap();
        parameters.put("-i", remoteInputFilePaths[i].get(j));
        parameters.put("-d", blastDatabases[i]);

        // The project's parameters are added after -i and -d, so entries with the same keys there
        // replace those two values.
        for (int k = 0; k < dummyTask.getNumberOfParameters(); k++)
          parameters.put(dummyTask.getParameterKey(k), dummyTask.getParameterValue(k));

        // -b, -v and -o are set last, so these values replace any of the same keys in the
        // project's parameters.
        parameters.put("-b", String.valueOf(alignmentLimits[i]));
        parameters.put("-v", String.valueOf(descriptionLimits[i]));
        // Remote output goes to <result dir>/<task name>.partNN, while the local result path below
        // puts the file in a folder per task with an .xml suffix.
        parameters.put("-o",
                       project.getRemoteResultDirectory() + "/" + project.getTaskName(i) + ".part" + format.format(j + 1));

        UserdefinedClusterJob currentClusterJob = new UserdefinedClusterJob();
        currentClusterJob.setJobType(blastType);
        currentClusterJob.setParameters(parameters);
        currentClusterJob.setUserDefinedTaskIndex(i);
        currentClusterJob.setResultFilePath(project.getOutputDirectory() + "/" + project.getTaskName(i) + "/" + project.getTaskName(i) + ".part" + format.format(j + 1) +
                                            ".xml");
        currentClusterJob.setStdOutputFilePath(project.getOutputDirectory() + "/" + project.getTaskName(i) + "/" + project.getTaskName(i) + ".part" +
                                               format.format(j + 1) +
                                               ".output.log");
        currentClusterJob.setStdErrorFilePath(project.getOutputDirectory() + "/" + project.getTaskName(i) + "/" + project.getTaskName(i) + ".part" +
                                              format.format(j + 1) + ".error.log");
        // The job name <task name>.partNN is what compress uses to find the remote result and to
        // name its archive.
        currentClusterJob.setUserDefinedJobName(project.getTaskName(i) + ".part" + format.format(j + 1));
        // Jobs are added task by task; the task index stored on each job is what decompress()
        // filters on.
        jobs.add(currentClusterJob);
      }

    blastStartTime = System.currentTimeMillis();

    clusterJobProcessor.establisConnection();
    // Jobs are sent before they are saved. If sending throws, the storage file is not written, and
    // later status or fetch runs have nothing to read.
    clusterJobProcessor.executeRemote(jobs);
    clusterJobProcessor.saveJobs(project.getJobStorageFile(), jobs);
  }

  /**
   * Replaces jobs with the list from the storage file. If the file is missing it logs an error and
   * leaves jobs as it was, which in execute is an empty Vector.
   */
  public void readJobs()
  {
    // check for stored job storage file

    if (!clusterJobProcessor.existsJobsFile(project.getJobStorageFile()))
    {
      log.error("Job file " + project.getJobStorageFile() + " does not exist!");
      log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
      return;
    }

    jobs = clusterJobProcessor.readJobs(project.getJobStorageFile());
  }

  /**
   * Prepares each of the four task output folders for XML parsing by copying NCBI_BlastOutput.dtd
   * into the folder and every file of <dtd root>/dtd into its dtd subfolder. It then runs the
   * BLAST XML parser on each task folder.
   */
  public void parse()
      throws Exception
  {
    long startTime = System.currentTimeMillis();

    log.info("Indexing query sequences database");
    HashMap[] hitsHashMap = new HashMap[4];
    hitsHashMap[0] = new HashMap();
    hitsHashMap[1] = new HashMap();
    hitsHashMap[2] = new HashMap();
    hitsHashMap[3] = new HashMap();

    String dtdFileName = "NCBI_BlastOutput.dtd";
    File dtdDirectory = new File(project.getDtdRootDirectory() + "/dtd");
    File[] dtdFiles = dtdDirectory.listFiles();

    for (int i = 0; i < 4; i++)
    {
    	// first create the necessary directoy, also the dtd directory is important!

      File destinationDirectory = new File(project.getOutputDirectory() + "/" + project.getTaskName(i));
      log.info("Creating directory" + destinationDirectory.getPath() + "/dtd");
    	File destinationDtdDirectory = new File(destinationDirectory.getPath() + "/dtd");

    	// mkdir creates only the last level, so the task folder under the output directory must
    	// already exist for the dtd folder to be created.
    	if (destinationDtdDirectory.exists() || destinationDtdDirectory.mkdir())
      {
	      // copy the dtd file

        log.info("Copy " + project.getDtdRootDirectory() + "/" + dtdFileName + " to " + destinationDirectory.getPath() + "/" + dtdFileName);
	      ExtendedFileUtils.copyFile(project.getDtdRootDirectory() + "/" + dtdFileName,
	                         destinationDirectory.getPath() + "/" + dtdFileName);

	      for (int j = 0; j < dtdFiles.length; j++)
        {
          log.info("Copy " + dtdFiles[j].getAbsolutePath() + " to " + destinationDirectory.getPath() + "/dtd/" + dtdFiles[j].getName());
          ExtendedFileUtils.copyFile(dtdFiles[j].getAbsolutePath(), destinationDirectory.getPath() + "/dtd/" + dtdFiles[j].getName());
        }
      }
      else
        log.error("Could not create directory " + destinationDtdDirectory.getPath());
    }

    FastaParser queryFastaParser = null;
    FastaParser hitFastaParser = null;

    BlastParsingProcessor blastParsingProcessor = new BlastParsingProcessor();

    // process all available tasks

    for (int i = 0; i < 4; i++)
    {
      // The parsers follow the submit layout: the query parser belongs to the searched input, and
      // the hit parser to the database input. Self tasks 2 and 3 use the same input's parser for
      // both.
      switch (i)
      {
        case 0:
          queryFastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
          hitFastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(1)).newInstance();
          break;
        case 1:
          queryFastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(1)).newInstance();
          hitFastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
          break;
        case 2:
          queryFastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
          hitFastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
          break;
        case 3:
          queryFastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(1)).newInstance();
          hitFastaParser = (FastaParser) Class.forName(project.getQuerySequencesFastaParserClass(1)).newInstance();
          break;
      }

      log.info("Query Fasta parser class for task " + i + " = " + queryFastaParser.getClass().getName());
      log.info("Hit Fasta parser class for task " + i + " = " + hitFastaParser.getClass().getName());

      blastParsingProcessor.execute(project.getTaskName(i), project.getOutputDirectory() + "/" + project.getTaskName(i), null, true, true, null,
                                    queryFastaParser, hitFastaParser);
    }

    log.info("Parsing done in " + GeneralUtils.getTime(startTime));
  }

  /**
   * Reads the four parsed hit lists into maps from query ID to hit group. It pairs genes of input
   * 0 and input 1 whose best hits point at each other, then attaches in-paralogs from the self
   * searches and writes the tab-separated file ReciprocalBestBlastHits.txt.
   */
  public void combine()
      throws Exception
  {
    long startTime = System.currentTimeMillis();
    HashMap[] hitsHashMap = new HashMap[4];
    String resultPath = null;

    for (int i = 0; i < 4; i++)
    {
      resultPath = project.getOutputDirectory() + "/" + project.getTaskName(i) + "/" + project.getTaskName(i) + ".results.txt";
      hitsHashMap[i] = readHashMap(i, resultPath);
    }

    // The header names columns for the ID and score of organism 0, then the ID and score of
    // organism 1, then the relation type, ortholog or in-paralog.
    FileOutputStream out = new FileOutputStream(new File(project.getOutputDirectory() + "/ReciprocalBestBlastHits.txt"));
    out.write( (project.getTaskName(0) + "\t" + project.getTaskName(0) + "\t" + project.getTaskName(1) + "\t" + project.getTaskName(1) +
                "\tType\n").getBytes());

    // combine the two hit lists

    int counter = 0;
    Iterator genesIterator = hitsHashMap[0].keySet().iterator();
    BlastHitIDGroup currentBlastHitIDGroup = null;
    BlastHitIDGroup currentRemoteBlastHitIDGroup = null;
    BlastHitIDPair currentBlastHitIDPair = null;
    BlastHitIDPair currentRemoteBlastHitIDPair = null;
    OrthologPair mainOrthologPair = null;
    Vector mainOrthologPairs = new Vector();
    HashMap[] mainOrthologPairsHashMap = new HashMap[2];
    mainOrthologPairsHashMap[0] = new HashMap();
    mainOrthologPairsHashMap[1] = new HashMap();

    // determine best hits

    while (genesIterator.hasNext())
    {
      // get proteins with hits (genes arranged by index in hash map); current gene is gene in A

      String currentGene = (String) genesIterator.next();
      currentBlastHitIDGroup = (BlastHitIDGroup) hitsHashMap[0].get(currentGene);

      // Only the first hit of each input 0 gene is checked; a gene with no hits gives 0 and is
      // skipped.
      int numberOfHitsToCheck = Math.min(1, currentBlastHitIDGroup.getNumberOfHitPairs());

      for (int i = 0; i < numberOfHitsToCheck; i++)
      {
        currentBlastHitIDPair = currentBlastHitIDGroup.getIDPair(i);
        String currentHitId = currentBlastHitIDPair.getProteinID();

        // get current hit in B

        currentRemoteBlastHitIDGroup = ((BlastHitIDGroup) hitsHashMap[1].get(currentHitId));

        // The hit must have its own hit list in the task 1 results, searched against input 0, for
        // the back check.
        if ((currentRemoteBlastHitIDGroup != null) && (currentRemoteBlastHitIDGroup.getNumberOfHitPairs() > 0))
        {
          // check if 1st blast hit of 1st hit is the same
          // compare protein id of currentRemoteBlastHitIDPair with pair of current gene = mainGene

          int numberOfRemoteHitsToCheck = 1;

          for (int j = 0; j < numberOfRemoteHitsToCheck; j++)
          {
            // The outer index i is always 0 here, so this reads the first hit of the input 1 gene.
            currentRemoteBlastHitIDPair = currentRemoteBlastHitIDGroup.getIDPair(i);
            String currentRemoteHitId = currentRemoteBlastHitIDPair.getProteinID();

            // A reciprocal best hit is found when that first hit leads back. For example, if gene
            // g1 hits h7 first and h7 hits g1 first, the pair (g1, h7) is recorded with both
            // e-values.
            if (currentRemoteHitId.compareTo(currentGene) == 0)
            {
              counter++;
              mainOrthologPair = new OrthologPair(currentGene, currentHitId, currentBlastHitIDPair.getMaximumEValue(),
                                                  currentRemoteBlastHitIDPair.getMaximumEValue());

              // add to vector for sorting

              mainOrthologPairs.add(mainOrthologPair);

              // check uniqueness

              if (mainOrthologPairsHashMap[0].get(currentGene) != null)
                log.warn("Main ortholog " + currentGene + " not unique!");
              if (mainOrthologPairsHashMap[1].get(currentHitId) != null)
                log.warn("Main ortholog " + currentHitId + " not unique!");

              mainOrthologPairsHashMap[0].put(currentGene, mainOrthologPair);
              mainOrthologPairsHashMap[1].put(currentHitId, mainOrthologPair);
            }
          }
        }
      } // for towards mainGene
    } // for towards genes in hits dictionary

    log.info(mainOrthologPairs.size() + " main ortholog groups");
    // The order is set by OrthologPair, used here as its own comparator.
    Collections.sort(mainOrthologPairs, new OrthologPair());

    // we have a relation, now look for in-paralogs

    int[] inParalogCounter = new int[2];

    log.info("Adding in-paralogs ...");

    for (int i = 0; i < mainOrthologPairs.size(); i++)
    {
      mainOrthologPair = (OrthologPair) mainOrthologPairs.get(i);

      for (int l = 0; l < 2; l++)
      {
        // The self-search map of organism l, task 2 for organism 0 and task 3 for organism 1, is
        // keyed by that organism's ID in the main pair.
        currentBlastHitIDGroup = (BlastHitIDGroup) hitsHashMap[2 + l].get(mainOrthologPair.getID(l));

        if (currentBlastHitIDGroup != null)
        {
          String queryID = currentBlastHitIDGroup.getQueryID();

          // iterate over self hits

          for (int j = 0; j < currentBlastHitIDGroup.getNumberOfHitPairs(); j++)
          {
            currentBlastHitIDPair = currentBlastHitIDGroup.getIDPair(j);

            String currentHitId = currentBlastHitIDPair.getNucleotideID();

        		// consider only hits which have an e-Value <= score of the main ortholog pair
        		// consider only proteins that are not the main orthologs:
        		// queryID is always mainOrthologPair.getID(l = 0/1)

            if (currentBlastHitIDPair.getMaximumEValue() <= mainOrthologPair.getScore())
            {
      		    // consider only proteins that are not the main orthologs

      		    if (queryID.compareTo(currentHitId) != 0)
              {
      		      // In-paralogs are counted per organism across all pairs; the totals are logged
      		      // below.
      		      inParalogCounter[l]++;
                mainOrthologPair.addInParalog(l, currentBlastHitIDPair);
              }
            }
          }
        }
        else
          log.warn(mainOrthologPair.getID(l) + " has no self-self hit!");
      } // l
    } // towards ortholog pairs
    log.info(inParalogCounter[0] + " in-paralogs found for organism 0");
    log.info(inParalogCounter[1] + " in-paralogs found for organism 1");

    // write results

    HashMap[] test = new HashMap[2];
    test[0] = new HashMap();
    test[1] = new HashMap();

    for (int i = 0; i < mainOrthologPairs.size(); i++)
    {
      mainOrthologPair = (OrthologPair) mainOrthologPairs.get(i);

      // Pairs that OrthologPair reports as obsolete are left out of both the file and the relation
      // counts.
      if (!mainOrthologPair.isObsolete())
      {
        test[0].put(mainOrthologPair.getID(0), "");
        test[1].put(mainOrthologPair.getID(1), "");

        // store ortholog pair

        out.write( (mainOrthologPair.getID(0) + "\t" + String.valueOf(mainOrthologPair.getScore(0)) + "\t" + mainOrthologPair.getID(1) + "\t" +
                    String.valueOf(mainOrthologPair.getScore(1)) + "\tortholog\n").getBytes());

        // store in-paralog pairs

        for (int l = 0; l < 2; l++)
          for (int j = 0; j < mainOrthologPair.getNumberOfInParalogs(l); j++)
          {
            currentBlastHitIDPair = mainOrthologPair.getInParalog(l, j);
            test[l].put(currentBlastHitIDPair.getNucleotideID(), "");
            test[1 - l].put(mainOrthologPair.getID(1 - l), "");

            // An in-paralog line pairs the paralog with the other organism's main ortholog and
            // that ortholog's score; organism 0's id and score come first.
            String paralogColumns = currentBlastHitIDPair.getNucleotideID() + "\t" + String.valueOf(currentBlastHitIDPair.getMaximumEValue());
            String partnerColumns = mainOrthologPair.getID(1 - l) + "\t" + String.valueOf(mainOrthologPair.getScore(1 - l));
            // For an organism 1 paralog p with e-value e, the line reads: organism 0 ID, organism
            // 0 score, p, e, then "in-paralog".
            out.write( ((l == 0 ? paralogColumns + "\t" + partnerColumns : partnerColumns + "\t" + paralogColumns) +
                        "\tin-paralog\n").getBytes());
          }
      } // if (! obsolete)
    } // for towards best hits

    out.flush();
    out.close();

    log.info(test[0].size() + " relations (0)");
    log.info(test[1].size() + " relations (1)");

    // counter counts every reciprocal match found, including ones flagged as not unique, so it can
    // exceed the number of pairs written.
    log.info("Analysis done in " + GeneralUtils.getTime(startTime) + " (" + counter + " reciprocal best BLAST hits)");
  }

  /**
   * Prints the usage text and then always ends the JVM with status -1, so a caller never continues
   * after calling it.
   */
  public static void printHelp()
  {
    System.out.println("Usage: FindProteinsProcessor [-options] xmlfile\n");
    System.out.println("where options include:");
    System.out.println("    " + ARGUMENT_CHECK + "        to check the task definition xml file");
    System.out.println("    " + ARGUMENT_COPY + "         to copy the input files to the cluster");
    System.out.println("    " + ARGUMENT_FORMAT + "       to format the input blast databases");
    System.out.println("    " + ARGUMENT_SUBMIT + "       to submit jobs to the cluster");
    System.out.println("    " + ARGUMENT_STATUS + "       to check the status of jobs");
    System.out.println("    " + ARGUMENT_FETCH + "        to fetch jobs from the cluster");
    System.out.println("    " + ARGUMENT_DELETE + "       to delete jobs remote and locally");
    System.out.println("    " + ARGUMENT_COMBINE + "      to combin the tasks");
    System.out.println("    -pc           prevent job creation");
    System.out.println("    -pd           prevent job deletion");
    System.out.println("    -ps           prevent status check");
    System.out.println("    " + ARGUMENT_NUMBER_OF_TASKS + "            number of tasks to perform form tasks array");
    System.out.println("    " + ARGUMENT_TRANSFER_MODE + "=mode       transfer mode where mode is \"SOAP\" or \"SSH2\"");
    System.out.println("    " + ARGUMENT_TASKS + "=[task1,task2,...,taskn]     to specify certain tasks to perform");

    System.exit( -1);
  }

  /**
   * The last argument must be the project .xml file. Every other argument must match an option, or
   * the process prints it and exits. Option checks are not exclusive, so one argument can set
   * several fields.
   */
  public void processArguments(String[] args)
  {
    boolean numberOfTasksPresent = false;
    boolean tasksPresent = false;

    // With no arguments printHelp exits before args[0] is read.
    if (args.length == 0)
      printHelp();

    if ( (args[0].compareTo(ARGUMENT_HELP1) == 0) || (args[0].compareTo(ARGUMENT_HELP2) == 0) || (args[0].compareTo(ARGUMENT_HELP3) == 0))
      printHelp();

    // xml file must be at the last position

    xmlFile = args[args.length - 1];

    if (!xmlFile.toLowerCase().endsWith(".xml"))
    {
      System.out.println("A project xml file is required!");
      System.exit( -1);
    }

    for (int i = 0; i < args.length - 1; i++)
    {
      boolean recognized = false;
      // Every option is kept in this string so that execute can log the command line.
      arguments += (args[i] + " ");

      if ( (args[i].compareTo(ARGUMENT_HELP1) == 0) || (args[i].compareTo(ARGUMENT_HELP2) == 0) || (args[i].compareTo(ARGUMENT_HELP3) == 0))
      {
        printHelp();
      }
      if (args[i].compareTo(ARGUMENT_PREVENT_JOB_CREATION) == 0)
      {
        createParts = false;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_PREVENT_JOB_DELETION) == 0)
      {
        deleteJobs = false;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_PREVENT_STATUS_CHECK) == 0)
      {
        preventStatusCheck = true;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_CHECK) == 0)
      {
        programMode = PROGRAM_MODE_CHECK;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_COPY) == 0)
      {
        programMode = PROGRAM_MODE_COPY;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_FORMAT) == 0)
      {
        programMode = PROGRAM_MODE_FORMAT;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_SUBMIT) == 0)
      {
        programMode = PROGRAM_MODE_SUBMIT;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_STATUS) == 0)
      {
        programMode = PROGRAM_MODE_STATUS;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_COMPRESS) == 0)
      {
        programMode = PROGRAM_MODE_COMPRESS;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_FETCH_INFO) == 0)
      {
        programMode = PROGRAM_MODE_FETCH_INFO;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_FETCH) == 0)
      {
        programMode = PROGRAM_MODE_FETCH;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_DECOMPRESS) == 0)
      {
        programMode = PROGRAM_MODE_DECOMPRESS;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_DELETE) == 0)
      {
        programMode = PROGRAM_MODE_DELETE;
        preventStatusCheck = true;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_PARSE) == 0)
      {
        programMode = PROGRAM_MODE_PARSE;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_COMBINE) == 0)
      {
        programMode = PROGRAM_MODE_COMBINE;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_PROMOTER) == 0)
      {
        programMode = PROGRAM_MODE_PROMOTER;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_PARSE_PROMOTER) == 0)
      {
        programMode = PROGRAM_MODE_PARSE_PROMOTER;
        recognized = true;
      }
      if (args[i].compareTo(ARGUMENT_COMPARE_PROMOTERS) == 0)
      {
        programMode = PROGRAM_MODE_COMPARE_PROMOTERS;
        recognized = true;
      }
      // "-tasks=..." also starts with "-t". Its text from the fourth character, "sks=[...",
      // matches no mode, so only the tasks branch below recognizes it.
      if (args[i].startsWith("-t"))
      {
        try
        {
          String transferModeString = args[i].substring(3, args[i].length());
          if (transferModeString.toUpperCase().compareTo("SOAP") == 0)
          {
            transferMode = 1;
            recognized = true;
          }
          if (transferModeString.toUpperCase().compareTo("SSH2") == 0)
          {
            transferMode = 2;
            recognized = true;
          }
        }
        catch (Exception e)
        {
        }
      }
      // "-n3" gives an empty string from the fourth character. The parse fails and leaves the
      // option unrecognized, which ends the program.
      if (args[i].startsWith("-n"))
      {
        try
        {
          String numberOfTasksString = args[i].substring(3, args[i].length());
          numberOfTasks = Integer.parseInt(numberOfTasksString);
          numberOfTasksPresent = true;
          recognized = true;
        }
        catch (Exception e)
        {
        }
      }
      if (args[i].startsWith(ARGUMENT_TASKS))
      {
        try
        {
          // For "-tasks=[0,2]" the text between "-tasks=[" and the closing bracket is "0,2",
          // giving tasks {0, 2}. A space after a comma makes parseInt fail, and the argument then
          // counts as unrecognized.
          String tasksString = args[i].substring( (ARGUMENT_TASKS + "=[").length(), args[i].length() - 1);
          String[] tasksStrings = tasksString.split(",");
          tasks = new int[tasksStrings.length];

          for (int j = 0; j < tasksStrings.length; j++)
            tasks[j] = Integer.parseInt(tasksStrings[j]);
          tasksPresent = true;
          recognized = true;
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
      if (!recognized)
      {
        System.out.println("Unrecognized option: " + args[i]);
        System.exit( -1);
      }
    }
    // -n may not exceed the task list length. Without -n, a -tasks list sets numberOfTasks to its
    // own length.
    if (numberOfTasksPresent)
    {
      if (tasks.length < numberOfTasks)
      {
        log.error("Specified number of tasks is greater than available tasks!");
        System.exit( -1);
      }
    }
    else if (tasksPresent)
      numberOfTasks = tasks.length;
  }

  /**
   * Parses a result file where a line starting with ">" opens a group for the query ID after it.
   * Each other line holds five tab-separated fields, read as two strings, a double, an int and a
   * string. A group is stored when the next header or the end of the file is reached.
   */
  public HashMap readHashMap(int index, String filePath)
  {
    HashMap hitsHashMap = new HashMap();

    try
    {
      log.info("Reading parsing result file " + filePath);
      long startTime = System.currentTimeMillis();
      BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
      String line;
      String queryID = null;
      String[] parts = null;
      BlastHitIDGroup blastHitIDGroup = null;
      BlastHitIDPair blastHitIDPair = null;

      while ( (line = in.readLine()) != null)
      {
        if (line.startsWith(">"))
        {
          // A repeated query ID replaces the earlier group in the map.
          if (blastHitIDGroup != null)
            hitsHashMap.put(queryID, blastHitIDGroup);

          queryID = line.substring(1);
          blastHitIDGroup = new BlastHitIDGroup(queryID);
        }
        else
        {
          parts = line.split("\t");
          blastHitIDPair = new BlastHitIDPair(parts[0], parts[1], Double.parseDouble(parts[2]), Integer.parseInt(parts[3]), parts[4], -1, null);
          // A data line before any header has no group to join and throws. The catch below then
          // returns only the groups stored so far.
          blastHitIDGroup.addIDPair(blastHitIDPair);
        }
      }

      // store the last group of the file
      if (blastHitIDGroup != null)
        hitsHashMap.put(queryID, blastHitIDGroup);

      log.info("Reading done in " + (System.currentTimeMillis() - startTime) + " ms");

      in.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      log.error(ex);
    }
    return hitsHashMap;
  }

  /**
   * For each job in the selected tasks, or every job when tasks is null, writes the contents of
   * every entry in <result path>.jar, in entry order, into the result path, then deletes the
   * archive. A missing archive is logged and skipped, and the program singleton's stop flag ends
   * the loop between jobs.
   */
  public void decompress(Vector jobs, int[] tasks)
  {
    try
    {
      long startTime = System.currentTimeMillis();
      int numberOfJobs = jobs.size();

      int[] orderedTasks = (int[]) null;

      if (tasks != null)
      {
        // binarySearch needs a sorted array, and sorting a clone keeps the caller's task order
        // unchanged.
        orderedTasks = (int[]) tasks.clone();
        Arrays.sort(orderedTasks);
      }

      int oldTaskIndex = -1;

      for (int i = 0; i < numberOfJobs; i++)
      {
        if (ProgramSingleton.getInstance().stop())
          return;

        UserdefinedClusterJob currentClusterJob = null;
        currentClusterJob = (UserdefinedClusterJob) jobs.get(i);

        // is the current task being defined?

        if (tasks != null)
        {
          if (currentClusterJob.getUserDefinedTaskIndex() != oldTaskIndex)
            oldTaskIndex = currentClusterJob.getUserDefinedTaskIndex();

          // is the task not to be used?

          if (Arrays.binarySearch(orderedTasks, currentClusterJob.getUserDefinedTaskIndex()) < 0)
            continue;
        }
        String filePath = currentClusterJob.getResultFilePath() + ".jar";
        log.info("Decompressing file " + filePath);
        File file = new File(filePath);
        if (!file.exists())
        {
          log.error("File " + filePath + " does not exist!");
          continue;
        }
        JarFile jarFile = new JarFile(file);
        JarEntry jarEntry;
        // Opening this stream replaces any existing result file at that path before the entries
        // are read.
        FileOutputStream out = new FileOutputStream(currentClusterJob.getResultFilePath());
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));

        for (Enumeration enumeration = jarFile.entries(); enumeration.hasMoreElements(); )
        {
          jarEntry = (JarEntry) enumeration.nextElement();

          InputStream in = jarFile.getInputStream(jarEntry);

          BufferedReader reader = new BufferedReader(new InputStreamReader(in));
          int buf = -1,index = 0;
          // Copies character by character through a reader and writer using the platform default
          // charset.
          while ( ( buf = reader.read()) != (-1))
            writer.write(buf);
          writer.flush();
          in.close();
          reader.close();
        }
        writer.close();
        jarFile.close();
        // Once the archive is deleted, a second decompress run logs it as missing and keeps the
        // extracted file.
        if (!file.delete())
          log.warn("Could not delete file " + file.getPath());
      }

      log.info(String.valueOf(numberOfJobs) + " files decompressed in " + GeneralUtils.getTime(startTime));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Reads the file that combine writes and collects the distinct IDs in its first and third
   * columns, one set per organism. Each set is sent as one comma-separated list to the promoter
   * request processor, with output under <output dir>/Promoser.
   */
  public void findPromoters()
  {
    try
    {
      ProgramProperties.getInstance().getGenesis();
      String filePath = project.getOutputDirectory() + "/ReciprocalBestBlastHits.txt";
      log.info("Reading file " + filePath);
      long startTime = System.currentTimeMillis();

      File inputFile = new File(filePath);
      // The progress bar has 250 steps. Bytes are estimated as line length plus one for the
      // newline, so for a 1,000,000-byte file the bar moves one step per 4000 bytes.
      double progressFactor = 250.0 / (double) inputFile.length();
      String dummy;
      String[] parts;
      int currentBytes = 0;
      int currentProgress = 0;
      int oldProgress = 0;
      ProgressBar progressBar = new ProgressBar(ProgramProperties.getInstance().getFrame(), "Reading file", new Color(0, 0, 128),
                                                new Color(0, 128, 255), Color.black, Color.black, 250);
      BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile)));
      dummy = in.readLine();

      HashMap[] ids = new HashMap[2];
      ids[0] = new HashMap();
      ids[1] = new HashMap();

      while (dummy != null)
      {
        currentBytes += ( (dummy.length() + 1));
        currentProgress = (int) (currentBytes * progressFactor);

        if (currentProgress > oldProgress)
        {
          progressBar.set(currentProgress);
          oldProgress = currentProgress;
        }
        parts = dummy.split("\t");
        ids[0].put(parts[0], "");
        ids[1].put(parts[2], "");
        dummy = in.readLine();
      }
      in.close();
      progressBar.dispose();
      log.info("Reading done in " + (System.currentTimeMillis() - startTime) + " ms");

      log.info(ids[0].size() + " unique ids found for organims " + project.getOrganismName(0));
      log.info(ids[1].size() + " unique ids found for organims " + project.getOrganismName(1));

      PromoserRequestProcessor promoserRequestProcessor = new PromoserRequestProcessor(log);

      for (int i = 0; i < 2; i++)
      {
        log.info("Getting Promoters for " + project.getOrganismName(i) + " from Promoser ...");
        log.info(
            "================================================================================================================================");
        Iterator iterator = ids[i].keySet().iterator();
        int counter = 0;
        StringBuffer stringBuffer = new StringBuffer();

        while (iterator.hasNext())
        {
          String id = (String) iterator.next();
          stringBuffer.append(id);
          stringBuffer.append(",");
        }
        // Drops the comma left after the last ID.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        promoserRequestProcessor.execute(stringBuffer.toString(), project.getOutputDirectory() + "/Promoser", project.getOrganismName(i));
      }

      log.info(
          "================================================================================================================================");
    }

    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Runs the promoter result parser once for organism index 0 and once for organism index 1 of the
   * project.
   */
  public void parsePromoters()
  {
    PromoserParsingProcessor promoserParsingProcessor = new PromoserParsingProcessor(log);

    for (int i = 0; i < 2; i++)
      promoserParsingProcessor.execute(project, i);
  }

  /**
   * Runs ComparePromotersProcessor once on the project, passing the value 1.
   */
  public void comparePromoters()
  {
    ComparePromotersProcessor comparePromotersProcessor = new ComparePromotersProcessor(log);
    comparePromotersProcessor.execute(project, 1);
  }

  /**
   * Starts a run from the command line. With no log panel, null is handed to GenesisLog.
   */
  public static void main(String args[])
  {
    CompareChipsProcessor compareChipsProcessor = new CompareChipsProcessor();
    compareChipsProcessor.execute(args, null);
  }
}
