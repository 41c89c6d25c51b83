package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.biojava.fasta.FastaParserFactory;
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
import at.ixdavan.genome.genesis.promoser.PromoserRequestProcessor;
import at.ixdavan.genome.go.GODatabaseConnection;
import at.ixdavan.genome.go.datamodel.Term;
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
import java.io.FileReader;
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
 * Executes cluster tasks necessary for the comparative genomics project creation
 */
public class GOAnnotationProcessor
{
  /**
   * The width of the progress bar
   */
  private static final int PROGRESS_BAR_WIDTH = 40;


  /**
   * Flag to indicate that the input xml file should be checked
   */
  private final static String CHECK_FLAG = "-check";
  /**
   * Flag to indicate that the fasta files should be copied to the server
   */
  private final static String COPY_FLAG = "-copy";
  /**
   * Flag to indicate that the databases should be formatted
   */
  private final static String FORMAT_FLAG = "-format";
  /**
   * Flag to indicate that the jobs should be submitted
   */
  private final static String SUBMIT_FLAG = "-submit";
  /**
   * Flag to indicate that the status of the jobs should be checked
   */
  private final static String STATUS_FLAG = "-status";
  /**
   * Flag to indicate that job information should be fetched
   */
  private final static String FETCHINFO_FLAG = "-fetchinfo";
  /**
   * Flag to indicate that the jobs should be fetched
   */
  private final static String FETCH_FLAG = "-fetch";
  /**
   * Flag to indicate that the results of the result files should be jared
   */
  private final static String COMPRESS_FLAG = "-compress";
  /**
   * Flag to indicate that the results from the job poll should be deleted
   */
  private final static String DELETE_FLAG = "-delete";
  /**
   * Flag to indicate that the results of the result files should be unjared
   */
  private final static String DECOMPRESS_FLAG = "-decompress";
  /**
   * Flag to indicate that the blast results should be parsed
   */
  private final static String PARSE_FLAG = "-parse";
  /**
   * Flag to indicate that the blast results should be combined
   */
  private final static String COMBINE_FLAG = "-combine";
  /**
   * Flag to indicate that a go database should be created
   */
  private final static String CREATEGO_FLAG = "-creatego";
  /**
   * Flag to indicate that the id mapping should be created
   */
  private final static String IDMAPPING_FLAG = "-idmapping";
  /**
   * Flag to indicate that all tasks should be performed
   */
  private final static String ALL_FLAG = "-all";
  /**
   * Flag to specify certain tasks to perform
   */
  private final static String TASKS_FLAG = "-tasks";
  /**
   * Flag to display usage information
   */
  private final static String HELP_QUESTION_FLAG = "-?";
  /**
   * Flag to display usage information
   */
  private final static String HELP_SHORT_FLAG = "-h";
  /**
   * Flag to display usage information
   */
  private final static String HELP_LONG_FLAG = "--help";
  /**
   * Flag to prevent job creation
   */
  private final static String NO_CLUSTER_FLAG = "-c";
  /**
   * Flag to prevent status check
   */
  private final static String SKIP_STATUS_FLAG = "-s";
  /**
   * Flag to prevent local job deletion
   */
  private final static String NO_DELETE_FLAG = "-d";
  /**
   * Flag to set the number of tasks to be performed from the array
   */
  private final static String TASK_COUNT_FLAG = "-n";
  /**
   * Flag to indicate the transfer mode
   */
  private final static String TRANSFER_MODE_FLAG = "-t";
  /**
   * Indicator for all tasks
   */
  private final static int TASK_ALL = 0;
  /**
   * Indicator for checking the program
   */
  private final static int TASK_CHECK = 1;
  /**
   * Indicator for copying the fasta files
   */
  private final static int TASK_COPY = 2;
  /**
   * Indicator for formatting the databases
   */
  private final static int TASK_FORMAT = 3;
  /**
   * Indicator for submit the jobs to the cluster
   */
  private final static int TASK_SUBMIT = 4;
  /**
   * Indicator for checking the status of the jobs
   */
  private final static int TASK_STATUS = 5;
  /**
   * Indicator for compressing the result files
   */
  private final static int TASK_COMPRESS = 6;
  /**
   * Indicator for fetching job information from the cluster
   */
  private final static int TASK_FETCHINFO = 7;
  /**
   * Indicator for fetching jobs from the cluster
   */
  private final static int TASK_FETCH = 8;
  /**
   * Indicator for deleting jobs from the cluster
   */
  private final static int TASK_DELETE = 9;
  /**
   * Indicator for unjaring the result files
   */
  private final static int TASK_DECOMPRESS = 10;
  /**
   * Indicator for combining the blast results
   */
  private final static int TASK_COMBINE = 11;
  /**
   * Indicator for parsing
   */
  private final static int TASK_PARSE = 12;
  /**
  * Indicator for creating a go database
  */
  private final static int TASK_CREATEGO = 13;
  /**
  * Indicator for creating the go id mapping
  */
  private final static int TASK_IDMAPPING = 14;
  /**
   * Indicator for enable or disable cluster
   */
  private boolean clusterEnabled = true;
  /**
   * Indicator for the preventing button
   */
  private boolean deleteLocalJobs = false;
  /**
   * Indicator for the preventing button
   */
  private boolean skipStatusCheck = false;

  private boolean timingOnly = false;

  /**
   * Counter variables
   */
  private int processedSequenceCount = 0;
  /**
   * Upper limit on the number of part files createBlastParts writes.
   */
  private int maxPartCount = 1000;
  private int partCount = 0;
  private int taskCount = 1;
  private int taskMode = TASK_ALL;
  private int sequencesPerPart = 1000;
  private int unusedCounter;
  /**
   * 1 selects SOAP and 2 selects SSH2, as set by the -t option.
   */
  private int transferMode = 2;
  private int unusedLimit = 1000;


  /**
   * Array for tasks and taskID
   */
  private int[] taskIndices = new int[] {
      0, 1, 2, 3
  };
  /**
   * Timer variables
   */
  private long stageStartTime;
  /**
   * Read by loadJobs and runProgram to report total running time.
   */
  private long programStartTime;

  /**
   * Processor for job control
   */
  private ClusterJobProcessor clusterJobProcessor;
  /**
   * Hashmap to store unused data
   */
  private HashMap unusedMap = new HashMap();
  /**
   * sftp client to talk to the cluster
   */
  private SftpClient sftpClient = null;
  /**
   * The project file containing all necessary information of the comparative genomics analysis project
   */
  private String projectXmlFile = null;
  /**
   * The names of the blast fasta part files on the local host
   */
  private String[] blastPartFiles = new String[2];
  /**
   * The names of blast fasta part files on the remote host
   */
  private String[] organismNames = new String[2];
  /**
   * The mapping file between nucleotide sequences and the blast ids of the
   * corresponding amino acid sequence
   */
  private String nucleotideMappingFile = null;
  /**
   * Unused Path
   */
  private String unusedPath = null;
  /**
   * File name of the xml job file
   */
  private String jobFile = null;
  /**
   * The command line arguments passed to the program
   */
  private String programArguments = new String();
  /**
  * Unused Text
  */
  private String unusedText = null;
  /**
  * Unused object
  */
  private String unusedObject = null;
  /**
  * Unused String
  */
  private String unusedString = null;
  /**
   * The path to the java program
   */
  private String javaBinDirectory = null;
  /**
  * Unused Obnject
  */
  private String unusedDirectory = null;
  /**
   * The path to the blast program
   */
  private String blastDirectory = null;
  /**
  * Unused value
  */
  private String unusedValue = null;
  /**
  * The Organism names
  */
  private String organismTaxon = null;
  /**
  * Unused value
  */
  private String unusedName = null;
  /**
  * Unused Label
  */
  private String unusedLabel = null;
  /**
  * Unused Prefix
  */
  private String projectPrefix = null;
  /**
  * Unused Record
  */
  private String unusedRecord = null;
  /**
   * The path where to read the input data
   */
  private String inputDirectory = null;
  /**
  * The ID For blastJobs
  */
  private String JOB_TYPE_BLAST = "NCBI-BLAST";
  /**
  * Unused Entry
  */
  private String unusedEntry = null;
  /**
   * All grid jobs
   */
  private Vector clusterJobs = null;
  /**
   * The log
   */
  private GenesisLog log;
  /**
   * A progress bar for file transfer
   */
  private GenesisSSHFileTransferProgress transferProgress =
      new GenesisSSHFileTransferProgress(ProgramProperties.getInstance().
                                         getMainFrame());
  /**
   * the project
   */
  private ComparativeGenomicsProject project;

  /**
   * Program entry point
   * @param args the command line arguments
   * @param outputPanel A panel for putting output text
   */
  public void runProgram(String[] args, LogPanel outputPanel)
  {
    // Any exception ends the run with a printed stack trace and is not rethrown to the caller.
    try
    {
      // Set before anything else, because loadJobs reports the elapsed time from this value.
      programStartTime = System.currentTimeMillis();
      // The log must exist before parseArguments, which writes to it when the task count check
      // fails.
      log = new GenesisLog(this.getClass(), outputPanel);
      ProgramSingleton.getInstance().setLog(log);
      clusterJobProcessor = new ClusterJobProcessor();
      //Parse the command line arguments and set their associated internal variables accordingly
      parseArguments(args);
      //Log program start information
      log.info("Starting program");
      if (programArguments.length() > 0)
      {
        log.info("Progarm arguments: " + programArguments);
      }
      //New cluster tasks
      clusterJobs = new Vector();
      //Read the project xml file
      project = new ComparativeGenomicsProject();
      project.setLog(log);
      // Needs projectXmlFile, which parseArguments sets from the last argument.
      project.readProjectFile(new File(projectXmlFile));
      project.setInteractive(false);

      //Check the correctness of the project xml file
      if (taskMode == TASK_ALL || taskMode == TASK_CHECK)
      {
        project.checkProject();
      }

      // When timingOnly is set, the run stops after the project check and logs only the elapsed
      // time.
      if(timingOnly)
      {
        log.info("Program executed in " + GeneralUtils.getTime(programStartTime));
        return;
      }

      //Upload sequences to the destination host
      if (taskMode == TASK_ALL || taskMode == TASK_COPY)
      {
        uploadSequences();
      }

      //Format remote databases
      if (taskMode == TASK_ALL || taskMode == TASK_FORMAT)
      {
        formatRemoteDatabase();
      }

      //Create the blast parts on the cluster
      stageStartTime = System.currentTimeMillis();
      if (taskMode == TASK_ALL || taskMode == TASK_SUBMIT)
      {
        createBlastParts();
      }

      //Compress the results of the jobs
      if ( (taskMode == TASK_ALL || taskMode == TASK_COMPRESS))
      {
        // In ALL mode the jobs just submitted are polled here before compressing.
        // compressJobResults then reloads clusterJobs from the job file.
        if ( (taskMode == TASK_ALL))
        {
          //Fetch the job information in ALL case
          clusterJobProcessor.createJobPoll();
          //Set the new job information in pollJob
          clusterJobProcessor.pollJobs(clusterJobs, project.getClusterServiceUrl(),
                                Integer.MAX_VALUE, false);
        }
        compressJobResults();
      }

      //Fetch the jobs
      if (taskMode == TASK_ALL || taskMode == TASK_FETCH)
      {
        // In ALL mode clusterJobs already holds the jobs reloaded by compressJobResults.
        if (taskMode == TASK_FETCH)
        {
          //Load the jobs from file
          loadJobs();
        }
        // Counts only jobs whose task index is in taskIndices.
        int jobCount = ClusterJobProcessor.countJobs(clusterJobs,
                                             taskIndices);
        log.info("Jobs to process = " + jobCount);
        //Make sure that all jobs are done
        if (!skipStatusCheck)
        {
          clusterJobProcessor.connectService();
          clusterJobProcessor.setVerbose(false);
          clusterJobProcessor.setVerbose(false);
          clusterJobProcessor.createJobPoll();
          clusterJobProcessor.pollJobs(clusterJobs, project.getClusterServiceUrl(),
                                Integer.MAX_VALUE, false);
        }
        if (!connectSsh())
        {
          return;
        }
        // Mode 2 is used on the fetch path; the status path below uses mode 1 to fetch job
        // information.
        clusterJobProcessor.processJobs(clusterJobs, 2,
                              taskIndices, true);
      }

      //Check the status of the jobs
      if (taskMode == TASK_ALL || taskMode == TASK_STATUS
          || taskMode == TASK_FETCHINFO || taskMode == TASK_DELETE)
      {
        // In ALL mode the jobs already in memory are used, and are not reloaded here.
        if (taskMode == TASK_STATUS
            || taskMode == TASK_FETCHINFO || taskMode == TASK_DELETE)
        {
          //Load the jobs
          loadJobs();
        }
        int jobCount = ClusterJobProcessor.countJobs(clusterJobs,
                                             taskIndices);
        log.info("Jobs to process = " + jobCount);
        //Connect to the cluster
        clusterJobProcessor.connectService();
        clusterJobProcessor.setVerbose(false);
        clusterJobProcessor.setVerbose(false);
        clusterJobProcessor.createJobPoll();
        if (!skipStatusCheck)
        {
          clusterJobProcessor.pollJobs(clusterJobs, project.getClusterServiceUrl(),
                                Integer.MAX_VALUE, false);
        }
        //Fetch job info from cluster job tasks
        if (taskMode == TASK_ALL || taskMode == TASK_FETCHINFO)
        {
          clusterJobProcessor.processJobs(clusterJobs,
                                1, taskIndices,
                                true);
          if (deleteLocalJobs)
          {
            clusterJobProcessor.deleteJobs(clusterJobs, taskIndices);
          }
          if (deleteLocalJobs)
          {
            // The job file is removed only when every loaded job matched taskIndices. Otherwise
            // unselected jobs would lose their record.
            if (jobCount == clusterJobs.size())
            {
              clusterJobProcessor.deleteJobFile(jobFile);
            }
          }
        }
        else if (taskMode == TASK_DELETE)
        {
          clusterJobProcessor.deleteJobs(clusterJobs, taskIndices);
          clusterJobProcessor.deleteJobFile(jobFile);
        }
      }

      if (taskMode == TASK_ALL || taskMode == TASK_SUBMIT)
      {
        log.info(processedSequenceCount + " sequences processed in " +
                 GeneralUtils.getTime(stageStartTime));
      }

      //Unjar the jobs result files
      if (taskMode == TASK_ALL || taskMode == TASK_DECOMPRESS)
      {
        //Load the jobs from file
        loadJobs();
        int jobCount = ClusterJobProcessor.countJobs(clusterJobs,
                                             taskIndices);
        log.info("Files to process = " + jobCount);
        decompressJobFiles(clusterJobs, taskIndices);
      }

      if (taskMode == TASK_ALL || taskMode == TASK_PARSE)
      {
        parseBlastResults();
      }

      if (taskMode == TASK_ALL || taskMode == TASK_CREATEGO)
      {
        queryGoTerms();
      }

      // Runs only when -idmapping is given, never in ALL mode. It needs the GOMapping.txt file
      // written by queryGoTerms.
      if(taskMode == TASK_IDMAPPING)
      {
        createNucleotideGoMapping();
      }

      //Program execution done
      log.info("Program executed in " +
               GeneralUtils.getTime(programStartTime));
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }



  /**
   * Saves the given object using java serialization to the given file
   * @param filename File to save object into
   * @param object object to save
   */
  public void saveObject(String filename, Object object)
  {
    log.info("Saving " + filename);
    try
    {
      //Serialize object
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filename));
      out.writeObject(object);
      out.close();
    }
    catch (IOException exc)
    {
      exc.printStackTrace();
    }
  }



  /**
   * Imports the serialized object from the given file
   * @param filename the name of the file to load
   * @return fileObject the imported object
   */
  public Object loadObject(String filename)
  {
    //Init file object
    Object fileObject = null;
    try
    {
      //Deserialize object
      fileObject = new ObjectInputStream(new FileInputStream(filename)).
          readObject();
    }
    //if anything goes wrong
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
    //Verify object
    if (fileObject == null)
    {
      log.error("Import failed!");
    }
    //Return object
    return fileObject;
  }

  /**
   * Strips the directory, cuts at the first dot and appends "GO", so "/data/yeast.proteins.fasta"
   * gives "yeastGO". A name with no dot makes substring throw StringIndexOutOfBoundsException.
   */
  public static String getBaseName(String file)
  {
    int pos = 0;
    file = new File(file).getName();
    pos = file.indexOf(".");
    return file.substring(0, pos) + "GO";
  }

  /** The task name of a file: its name up to the first dot. */
  public static String getTaskName(String filePath)
  {
    File file = new File(filePath);
    String fileName = file.getName();
    return fileName.substring(0, fileName.indexOf("."));
  }

  /**
   * Uploads the blast fasta sequences to the destination host if a network connection is ok
   * @exception Exception Thrown in case of problems
   */
  public void uploadSequences() throws Exception
  {
    //Disable cluster control
    if (!clusterEnabled)
    {
      return;
    }
    //Connect to the cluster
    int tries = 0;
    while (!clusterJobProcessor.connectSsh(project.getClusterHost(),
                                  project.getRemoteResultDirectory(),
                                  project.getUserName(),
                                  project.getPassword()))
    {
      // After the third failed attempt the whole JVM exits with status -1. This is unlike
      // connectSsh(), which returns false.
      if (++tries == 3)
      {
        log.error("SSH connection failed");
        System.exit( -1);
      }
    }
    //Get the sftp client
    sftpClient = clusterJobProcessor.getSftpClient();

    //The remote directory on the cluster
    String goDirectory = project.getRemoteBaseDirectory() + "/GO";

    //Create the remote directory  if necessary
    log.info("Creating remote directory " + goDirectory);
    sftpClient.mkdir(goDirectory);
    // formatRemoteDatabase and createBlastParts expect this fixed file name inside the remote GO
    // directory.
    String goFastaFile = goDirectory + "/" + "GO-Sequences.fasta";

    log.info("Copy file " + project.getDatabaseDirectory() + "/" + project.getGoSequenceFile() + " to " + goFastaFile + " ...");
    sftpClient.put(project.getDatabaseDirectory() + "/" + project.getGoSequenceFile(), goFastaFile, transferProgress);
  }

  /**
   * Connects the ssh service if the connection is ok
   * @return result The status of ssh connection
   */

  public boolean connectSsh()
  {
    //Connect to the cluster
    int tries = 0;
    boolean result = true;
    log.info("Establishing SSH connection to host " + project.getClusterHost() + " ...");
    while (!clusterJobProcessor.connectSsh(project.getClusterHost(),
                                  project.getRemoteResultDirectory(),
                                  project.getUserName(),
                                  project.getPassword()))
    {
      tries++;
      if (tries == 3)
      {
        log.error("SSH connection failed");
        return false;
      }
    }
    return result;
  }

  /**
   * Formats the fasta files on the remote host if a network connection is ok
   * @exception Exception Thrown in case of problems
   */
  public void formatRemoteDatabase() throws Exception
  {
    //Disable cluster control
    if (!clusterEnabled)
    {
      return;
    }
    //Connect to cluster
    boolean status = true;

    status = connectSsh();

    // Status quo: connection failed
    if (!status)
    {
      return;
    }
    //Get the ssh client
    SshClient sshClient = clusterJobProcessor.getSshClient();
    SessionChannelClient channel = sshClient.openSessionChannel();
    //Set the blast directory prior to opening a channel
    channel.setEnvironmentVariable("BLASTDIR", project.getBlastDirectory());
    // Requests a pseudo-terminal of type "bash" sized 80 by 25 characters, with no pixel size.
    channel.requestPseudoTerminal("bash", 80, 25, 0, 0, "");
    String goDirectory = project.getRemoteBaseDirectory() + "/GO/";
    //Execute the blast formatting command on the remote host
    String command = project.getRemoteBaseDirectory() + "/" +
        "createdb.sh ";
    // The command takes the form: base/createdb.sh "base/GO/GO-Sequences.fasta" "T"
    // "base/GO/GO-Sequences.blast" "base/GO/formatdb.log". The ".blast" output name must match
    // blastDb in createBlastParts.
    command += "\"" + goDirectory;
    command += "GO-Sequences.fasta";
    command += "\" ";
    command += "\"" + "T\" ";
    command += "\"" + goDirectory;
    command += "GO-Sequences.blast" + "\" ";
    command += "\"" + goDirectory;
    command += "formatdb.log\" ";
    //Perform the blast formatting
    log.info("Executing: " + command);
    channel.executeCommand(command);
    //Log the output and the error stream
    logStream(channel.getInputStream(), "BLAST formatdb output: ", false);
    logStream(channel.getStderrInputStream(), "BLAST formatdb stderr: ", true);
  }

  /**
   * Compresses the results of the jobs to jar files
   * @exception Exception Thrown in case of problems
   */
  public void compressJobResults() throws Exception
  {
    //Disable cluster control
    if (!clusterEnabled)
    {
      return;
    }
    //Connect to cluster
    boolean status = true;

    status = connectSsh();

    //Status quo: status false
    if (!status)
    {
      return;
    }
    //Get the ssh client
    SshClient sshClient = clusterJobProcessor.getSshClient();
    //The current job
    UserdefinedClusterJob job;
    //Load the jobs
    loadJobs();
    //Iterate over jobs
    for (int i = 0; i < clusterJobs.size(); i++)
    {
      job = (UserdefinedClusterJob) clusterJobs.get(i);
      //Perform the archiving
      log.info("Compressing results of job " + job.getUserDefinedJobName() +
               " ...");
      // Builds, for example, javaBin/jar cvfM resultDir/proj.part01.jar resultDir/proj.part01. The
      // M flag leaves out the manifest, so the archive holds only the result data.
      String command = project.getJavaBinDirectory() + "/" +
          "jar cvfM ";
      command += project.getRemoteResultDirectory() + "/" +
          job.getUserDefinedJobName() +
          ".jar ";
      command += project.getRemoteResultDirectory() + "/" +
          job.getUserDefinedJobName();
      //Log command
      long jobStartTime = System.currentTimeMillis();
      log.info("Executing: " + command);
      SessionChannelClient channel = sshClient.openSessionChannel();
      channel.requestPseudoTerminal("bash", 80, 25, 0, 0, "");
      channel.executeCommand(command);
      //Log output and error stream
      logStream(channel.getInputStream(), "Jar output: ", false);
      logStream(channel.getStderrInputStream(), "Jar formatdb stderr: ", true);
      log.info("Compression done in " + GeneralUtils.getTime(jobStartTime));
    }
  }

  /**
   * Logs an input stream
   * @param stream The stream to log
   * @param prefix A prefix for the log entries
   * @param error Indicates whether the stream contains error information
   * @exception Exception Thrown in case of problems
   */
  public void logStream(InputStream stream, String prefix, boolean error) throws
      Exception
  {
    //Read the stream

    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    //Iterate over lines

    String line;
    // Blocks until the stream ends. Lines from an error stream are logged at debug level rather
    // than info.
    while ( (line = reader.readLine()) != null)
    {
      //Log the current line
      if (error)
      {
        log.debug(prefix + line);
      }
      else
      {
        log.info(prefix + line);
      }
    }
    //Close the stream
    reader.close();
  }

  /**
   * Splits the given fasta file into the given amount of parts
   * @exception Exception Thrown in case of problems
   */
  public void createBlastParts() throws Exception
  {
    String blastDb;
    DecimalFormat format = new DecimalFormat();
    //Set the minimum digits

    format.setMinimumIntegerDigits(2);
    Vector vecBlastPartFiles = new Vector();
    BufferedWriter writer = null;
    boolean done = false;
    FastaStore db = null;
    int fastaSequenceCount = 0;
    //If necessary, split the fasta file into the given amount of parts
    if (clusterEnabled)
    {
      DatabaseProcessor importProcessor = new DatabaseProcessor(false);

      String databaseStorePath = project.getIndexDirectory() + "/" + project.getIndexFileName();

      // The parser class is loaded by name from the project, and needs a public no-argument
      // constructor. Only the parser at index 0 is used.
      FastaParser parser = (FastaParser)(Class.forName(project.getParserClassName(0)).
                    newInstance());
      log.info("Fasta parser class = " + parser.getClass().getName());

      //Create the blast directory
      GenesisFileUtils.createDirectory(project.getOutputDirectory());
      // The index must be built before FastaStore opens databaseStorePath.
      importProcessor.importDatabase(project.getDatabaseDirectory() + "/" +
                                   project.getQueryDatabaseFile(),
                                   databaseStorePath, null, parser);
      log.info("Opening index " + databaseStorePath);
      db = new FastaStore(
          databaseStorePath);
      db.open();
      log.info("Creating blast parts for " + project.getQueryDatabaseFile());
      done = false;
      int fileIndex = 0;
      fastaSequenceCount = db.size();
      processedSequenceCount = 0;
      // The sequences are split evenly with rounding up. For example, 2,501 sequences in 10 parts
      // gives 251 per part: parts 1 to 9 hold 2,259 and part 10 holds 242. When the count divides
      // exactly, for example 2,500 in 10 parts, the tenth part fills to 250 without reaching the
      // done check. An eleventh, empty part file is then opened before the loop ends, and
      // partCount becomes 11.
      sequencesPerPart = (int) Math.
          ceil( (double)db.size() / (double)project.getPartCount());
      log.info("Number of sequences per part = " +
               sequencesPerPart);
      // maxPartCount bounds this loop. With an empty database sequencesPerPart is 0, so done is
      // never set and the loop stops only after 1000 empty part files.
      while (!done && fileIndex < maxPartCount)
      {
        ++fileIndex;
        //Create the current part file

        String currentFile = project.getOutputDirectory() + "/" +
            project.getName() +
            ".part" +
            format.format(fileIndex);
        log.info("Creating part " + format.format(fileIndex) + " (" +
                 currentFile + ")");
        vecBlastPartFiles.add(currentFile);
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
            currentFile)));
        //Write sequence data into file
        for (int i = 0; i < sequencesPerPart; i++)
        {
          //Check if the database is done
          if (processedSequenceCount == fastaSequenceCount)
          {
            done = true;
            break;
          }
          writer.write(db.getItemAt(processedSequenceCount));
          processedSequenceCount++;
        }
        writer.flush();
        writer.close();
      }
      //Close the database reader
      db.close();
      // partCount is the number of local part files written, which can be larger or smaller than
      // project.getPartCount(). The upload loop below uses partCount, while the job loop uses the
      // smaller of the two.
      partCount = fileIndex;
    }

    //Connect to the cluster
    Vector vecClusterPartFiles = new Vector();
    if (clusterEnabled)
    {
      if (!connectSsh())
      {
        return;
      }
      //Get the sftp client
      sftpClient = clusterJobProcessor.getSftpClient();
    }
    else
    {
      String databaseStorePath = project.getIndexDirectory() + "/" + project.getIndexFileName();
      log.info("Opening index " + databaseStorePath);
      db = new FastaStore(databaseStorePath);
      db.open();
      fastaSequenceCount = db.size();
      sequencesPerPart = (int) Math.
          ceil( (double)db.size() / (double)project.getPartCount());
      log.info("Number of sequences per part = " +
               sequencesPerPart);
      partCount = project.getPartCount();
      db.close();
    }
    //Collect the remote part file names and upload the local parts
    for (int i = 0; i < partCount; i++)
    {
      // A remote name must match its local part file name. sftpClient.put copies each local file
      // into the remote input directory under its own name, which gives
      // remoteInputDirectory/name.partNN.
      String currentFile = project.getRemoteInputDirectory() + "/" +
          project.getName() +
          ".part" +
          format.format(i + 1);
      vecClusterPartFiles.add(currentFile);
      if (clusterEnabled)
      {
        //Copy the current part file
        log.info("Copy file " + ( (String) vecBlastPartFiles.get(i)) + " to " +
                 project.getRemoteInputDirectory() + " ...");
        sftpClient.put( (String) vecBlastPartFiles.get(i), project.getRemoteInputDirectory());
      }
    }
    //Set up the blast task
    BlastTask task = new BlastTask();
    task.setTaskDefinition(project.getBlastTaskDefinition());
    task.parseParameters();

    //The remote blast database path
    blastDb = project.getRemoteBaseDirectory() + "/GO/" + "GO-Sequences.blast";

    //Init a hashmap for the blast task parameters
    HashMap taskParameters;

    //Iterate over parts

    int fromIndex = fastaSequenceCount;
    int toIndex = fastaSequenceCount;
    for (int i = 0; i < Math.min(project.getPartCount(), vecClusterPartFiles.size()); i++)
    {
      //Create a new hashmap for the task parameters

      taskParameters = new HashMap();
      taskParameters.put("-i",
                         vecClusterPartFiles.get(i));
      taskParameters.put("-d", blastDb);
      //Create the blast search parameters
      for (int j = 0; j < task.getParameterCount(); j++)
      {
        // The task definition parameters are added after "-i" and "-d", so a definition using
        // those keys replaces them. "-o" is put afterwards, so it always wins over the definition.
        taskParameters.put(task.getParameterName(j), task.getParameterValue(j));
      }
      //Add other parameters
      taskParameters.put("-o",
                         project.getRemoteResultDirectory() + "/" +
                         project.getName() +
                         ".part" +
                         format.format(i + 1));
      //Create the cluster job
      UserdefinedClusterJob clusterJob = new UserdefinedClusterJob();
      //Set the job type to blast for correct polling
      clusterJob.setJobType(JOB_TYPE_BLAST);
      clusterJob.setParameters(taskParameters);
      //Set the task index relative to the program
      clusterJob.setUserDefinedTaskIndex(0);
      //Set the result file path
      clusterJob.setResultFilePath(project.getOutputDirectory() + "/" +
                     project.getName() +
                     "/" +
                     project.getName() +
                     ".part" +
                     format.format(i + 1) + ".xml");
      //Set the standard output file path
      clusterJob.setStdOutputFilePath(project.getOutputDirectory() + "/" +
                          project.getName() +
                          "/" +
                          project.getName() +
                          ".part" +
                          format.format(i + 1) +
                          ".output.log");
      //Set the error output file path
      clusterJob.setStdErrorFilePath(project.getOutputDirectory() + "/" +
                          project.getName() +
                          "/" +
                          project.getName() +
                          ".part" +
                          format.format(i + 1) +
                          ".error.log");

      //Set the job name
      clusterJob.setUserDefinedJobName(project.getName() +
                                       ".part" +
                                       format.format(i + 1));
      //Add the new cluster job
      clusterJobs.add(clusterJob);
    }

    // This resets the stage timer to the moment of submission, so the "sequences processed" log in
    // runProgram measures time from submission onwards.
    stageStartTime = System.currentTimeMillis();
    //Submit all blast jobs and store them in the job file
    clusterJobProcessor.connectService();
    clusterJobProcessor.submitJobs(clusterJobs);
    // The jobs are saved after submission so that later runs with -status, -fetch, -fetchinfo,
    // -delete or -decompress can reload them.
    clusterJobProcessor.saveJobs(project.getJobFile(), clusterJobs);
  }

  /**
   * Loads the blast jobs from the job file
   */
  public void loadJobs()
  {
    //If the job storage file does not exist, exit
    if (!clusterJobProcessor.jobFileExists(project.getJobFile()))
    {
      // This return leaves clusterJobs unchanged; in standalone modes it is the empty Vector
      // created by runProgram.
      log.error("Job file " + project.getJobFile() +
                " does not exist!");
      log.info("Program executed in " +
               GeneralUtils.getTime(programStartTime));
      return;
    }
    //Load the jobs
    clusterJobs = clusterJobProcessor.loadJobs(project.getJobFile());
  }

  /**
   * Parses the blast result files into a common result file containing
   * best blast hits
   * @exception Exception Thrown in case of problems
   */
  public void parseBlastResults() throws Exception
  {
    //Get the start time
    long startTime = System.currentTimeMillis();
    //First Index the query database
    log.info("Indexing query sequences database");
    HashMap uniqueIDMapping = new HashMap();
    String filenameDtd = "NCBI_BlastOutput.dtd";

    // If this directory does not exist, listFiles returns null and the copy loop below throws.
    File dtdDirectory = new File(project.getDtdDirectory() + "/" + "dtd");
    File[] dtdFiles = dtdDirectory.listFiles();
    File paresedProjectBaseDir = new File(project.getOutputDirectory() + "/" +
                                          project.getName());
    log.info("Creating directory" + paresedProjectBaseDir.getPath() + "/" +
             "dtd");
    File paresedProjectDTDDir = new File(paresedProjectBaseDir.getPath() +
                                         "/" + "dtd");
    // The DTD file and the contents of the dtd directory are copied next to the BLAST XML results
    // that are parsed from that directory.
    if (paresedProjectDTDDir.exists() || paresedProjectDTDDir.mkdir())
    {
      log.info("Copy " + project.getDtdDirectory() + "/" + filenameDtd +
               " to " +
               paresedProjectBaseDir.getPath() + "/" + filenameDtd);
      GenesisFileUtils.copyFile(project.getDtdDirectory() + "/" + filenameDtd, paresedProjectBaseDir.getPath()
                     + "/" + filenameDtd);
      for (int i = 0; i < dtdFiles.length; i++)
      {
        log.info("Copy " + dtdFiles[i].getAbsolutePath() + " to " + paresedProjectBaseDir.getPath() + "/dtd/" +
                 dtdFiles[i].getName());
        GenesisFileUtils.copyFile(dtdFiles[i].getAbsolutePath(), paresedProjectBaseDir.getPath() +
                       "/dtd/" +
                       dtdFiles[i].getName());
      }
    }
    else
    {
      log.error("Could not create directory " + dtdDirectory.getPath());
    }
    BlastParsingProcessor blastParser = new BlastParsingProcessor();
    FastaStore queryStore = null;
    FastaStore uniqueStore = null;

    FastaParser queryParser = (FastaParser) (Class.forName(project.getParserClassName(0)).
                  newInstance());
    // Hits are parsed with a factory parser, while the query parser is the one set in the project.
    FastaParser uniqueParser = FastaParserFactory.create(10);
    log.info("Query Fasta parser class = " + queryParser.getClass().getName());
    log.info("Hit Fasta parser class = " + uniqueParser.getClass().getName());
    blastParser.parseBlastResults(project.getName(),
                              project.getOutputDirectory() + "/" +
                              project.getName(),
                              null,
                              true, true, null, queryParser,
                              uniqueParser);
    //Log program running time
    log.info("Parsing done in " +
             GeneralUtils.getTime(startTime));
  }

  public void findOrthologs() throws Exception
  {
    // Reads four result files by task index. Index 0 holds hits of organism 0 against 1, index 1
    // the reverse, and indices 2 and 3 the self hits used for in-paralogs.
    HashMap[] hmResults = new HashMap[4];

    BlastParsingProcessor parser = new BlastParsingProcessor();

    for (int index = 0; index < 4; index++)
    {
      hmResults[index] = parser.readResults(project.getOutputDirectory() + "/" +
                                              project.getTaskName(index) + "/" +
                                              project.getTaskName(index) +
                                              ".results.txt");
    }
    BlastHitIDGroup blastHitIDGroup = null;
    BlastHitIDPair pair = null;
    BlastHitIDPair pair2 = null;
    String blastHitID = null;
    String querySequenceID = null;
    String currentBlastHitID = null;
    int r21;
    Iterator iterator;
    OrthologPair orthologPair = null;
    Vector vecOrthologs = new Vector();
    int bestHits = 1;

    iterator = hmResults[0].keySet().iterator();
    HashMap[] hmOrthologSearch = new HashMap[2];
    hmOrthologSearch[0] = new HashMap();
    hmOrthologSearch[1] = new HashMap();

    while (iterator.hasNext())
    {
      r21 = 0;
      querySequenceID = (String) iterator.next();
      blastHitIDGroup = (BlastHitIDGroup) hmResults[0].get(querySequenceID);
      // At most the single best hit is used; with no hits the loop is skipped.
      bestHits = Math.min(1, blastHitIDGroup.getHitCount());
      for (int i = 0; i <
           bestHits; i++)
      {
        pair = blastHitIDGroup.getHit(i);
        blastHitID = pair.getHitId();
        // This reassigns blastHitIDGroup to the reverse hits. Since bestHits is at most 1, i is 0
        // here, so getHit(i) reads the top reverse hit.
        blastHitIDGroup = (BlastHitIDGroup) hmResults[1].get(blastHitID);
        if (blastHitIDGroup != null && blastHitIDGroup.getHitCount() > 0)
        {
          bestHits = 1;
          for (int j = 0; j < bestHits; j++)
          {
            pair2 = blastHitIDGroup.getHit(i);
            // A pair is reciprocal only when the best reverse hit is the original query.
            if (pair2.getHitId().compareTo(querySequenceID) == 0)
            {
              //Create an ortholog pair
              r21++;
              orthologPair = new OrthologPair(querySequenceID, blastHitID, pair.getEValue(),
                                              pair2.getEValue());
              //Add the new ortholog pair
              vecOrthologs.add(orthologPair);
              //Update the hashmaps
              if (hmOrthologSearch[0].get(querySequenceID) != null)
              {
                // A duplicate is only warned about. The later pair replaces the earlier one in the
                // lookup map, while both stay in vecOrthologs.
                log.warn("Main ortholog " + querySequenceID + " not unique!");
              }
              if (hmOrthologSearch[1].get(blastHitID) != null)
              {
                log.warn("Main ortholog " + blastHitID + " not unique!");
              }
              hmOrthologSearch[0].
                  put(querySequenceID, orthologPair);
              hmOrthologSearch[1].put(blastHitID, orthologPair);
            }
          }
        }
      }
    }
    log.info(vecOrthologs.size() + " main ortholog groups");
    //Create a comparator and sort the ortholog vector
    Collections.sort(vecOrthologs, new OrthologPair());
    //Integer trackers for the number of orthologs found
    int[] inParalogCount = new int[2];
    //Add paralogs
    log.info("Adding in-paralogs ...");
    for (int i = 0; i < vecOrthologs.size(); i++)
    {
      //Get the current ortholog pair
      orthologPair = (OrthologPair) vecOrthologs.get(i);
      //Process both organisms
      for (int j = 0; j < 2; j++)
      {
        //Get the best blast hit group (2-3)
        blastHitIDGroup = (BlastHitIDGroup) hmResults[2 + j].get(orthologPair.
            getId(j));
        //If the group exists
        if (blastHitIDGroup != null)
        {
          //Get the ids
          querySequenceID = blastHitIDGroup.getQueryId();
          //Iterate over the blast hits
          for (int k = 0; k < blastHitIDGroup.getHitCount(); k++)
          {
            //Get the pair
            pair = blastHitIDGroup.getHit(k);
            //Get the current id
            currentBlastHitID = pair.getHitName();
            //Determine if the hit is a paralog
            if (pair.getEValue() <= orthologPair.getEValue() &&
                querySequenceID.compareTo(currentBlastHitID) != 0)
            {
              //Count the current paralog
              inParalogCount[j]++;
              //Add the hit to the corresponding ortholog pair
              orthologPair.addInParalog(j, pair);
            }
          }
        }
        else
        {
          log.warn(orthologPair.getId(j) +
                   " has no self-self hit!");
        }
      }
    }
    //Log the number of paralogs
    for (int j = 0; j < 2; j++)
    {
      log.info(inParalogCount[j] +
               " in-paralogs found for organism " + j);
    }
  }

  public void createNucleotideGoMapping()
  {
    //Get the start time
    long startTime = System.currentTimeMillis();

    //The mapping file for databases
    File goMappingFile = new File(project.getOutputDirectory() + "/" +
                                  project.getName() +
                                  "GOMapping.txt");
    File nucleotideIDMappingFile = new File(project.getNucleotideMappingFile());
    try
    {
      log.info("Reading GO mapping file " +
               goMappingFile.getPath());
      //Read the current mapping file
      BufferedReader reader = new BufferedReader(new FileReader(
          goMappingFile));
      //Init a hashmap to store the mapping
      HashMap hmGoMap = new HashMap();
      //Skip the header line
      String line = reader.readLine();
      int index;
      String uniqueID;
      String goID;
      //Iterate over the file
      int count = 0;
      while ( (line = reader.readLine()) != null)
      {
        //Get the position of the tab character
        index = line.indexOf("\t");
        //If no separator could be found, skip the line
        if (index < 0)
        {
          continue;
        }
        //Get the unique id
        uniqueID = line.substring(0, index);
        goID = line.substring(index + 1);
        //If the go id is empty skip
        if (goID.length() > 0)
        {
          hmGoMap.put(uniqueID, goID);
        }
      }
      log.info(hmGoMap.size() + " unique GO mappings found");
      //Close the file
      reader.close();
      log.info("Creating new mappinf from nucleotide id mapping file " +
               nucleotideIDMappingFile.getPath());
      //Init the output
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new
          FileOutputStream(project.getOutputDirectory() + "/" + project.getName() +
                           "NucleotideGOMapping.txt")));
      reader = new BufferedReader(new FileReader(nucleotideIDMappingFile));
      line = null;
      count = 0;
      String[] lineEntries;
      String goMatch;
      while ( (line = reader.readLine()) != null)
      {
        //Split the line
        lineEntries = line.split("\t");
        //Get the mapping target
        goMatch = ( (String) hmGoMap.get(lineEntries[1]));
        if (goMatch != null)
        {
          //Count the current mapping
          count++;
          //Write the current ID
          writer.write(lineEntries[0] + "\t" + goMatch + "\n");
        }
      }
      writer.flush();
      writer.close();
      reader.close();
      log.info("Mapping one in " +
               GeneralUtils.getTime(startTime) + " (" +
               count + " mappings found)");
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }



  /**
   * Prints the program usage help to system.out and exits
   */
  public static void printUsage()
  {
    // Always exits with status -1, so callers never continue after calling it.
    System.out.println("Usage: FindProteinsProcessor [-options] xmlfile\n");
    System.out.println("where options include:");
    System.out.println(
        "    -check        to check the task definition xml file");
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
    System.out.println(
        "    -n            number of tasks to perform form tasks array");
    System.out.println(
        "    -t=mode       transfer mode where mode is \"SOAP\" or \"SSH2\"");
    System.out.println(
        "    -tasks=[task1,task2,...,taskn]     to specify certain tasks to perform");
    System.exit( -1);
  }



  /**
   * Parses program arguments of the form "-option=value".
   * Stores the settings in class variables
   * @param args The command line arguments
   */
  public void parseArguments(String[] args)
  {
    //Storage for arguments and an index
    boolean validArgument;
    boolean taskCountSpecified = false;
    boolean tasksSpecified = false;
    //If not enough arguments were passed, exit with usage message
    if (args.length == 0)
    {
      // Exits, so the args[0] access below never sees an empty array.
      printUsage();
    }
    //Check if the help flag was passed
    if (args[ 0].compareTo(HELP_QUESTION_FLAG) == 0 ||
        args[ 0].compareTo(HELP_SHORT_FLAG) == 0 ||
        args[ 0].compareTo(HELP_LONG_FLAG) == 0)
    {
      printUsage();
    }
    //Get the xml file and check its extension
    projectXmlFile = args[ args.length - 1];
    if (!projectXmlFile.toLowerCase().endsWith(".xml"))
    {
      //Print the usage if user did not specify an xml file to run the program with
      System.out.println("A project xml file is required!");
      System.exit( -1);
    }
    //Remaining arguments: All possible options
    for (int i = 0; i < args.length - 1; i++)
    {
      validArgument = false;
      //Append the current argument
      programArguments += args[ i] + " ";
      //Check if the help flag was passed
      if (args[ i].compareTo(HELP_QUESTION_FLAG) == 0 ||
          args[ i].compareTo(HELP_SHORT_FLAG) == 0 ||
          args[ i].compareTo(HELP_LONG_FLAG) == 0)
      {
        printUsage();
      }

      //Check if the prevent cluster option was passed
      if (args[ i].compareTo(NO_CLUSTER_FLAG) == 0)
      {
        clusterEnabled = false;
        validArgument = true;
      }
      //Check if the prevent deletion option was passed
      if (args[ i].compareTo(NO_DELETE_FLAG) == 0)
      {
        deleteLocalJobs = false;
        validArgument = true;
      }
      //Check if the prevent status option was passed
      if (args[ i].compareTo(SKIP_STATUS_FLAG) == 0)
      {
        skipStatusCheck = true;
        validArgument = true;
      }

      //Check if the check flag was passed
      if (args[ i].compareTo(CHECK_FLAG) == 0)
      {
        // A later task flag overrides an earlier one; only the last one given takes effect.
        validArgument = true;
        taskMode = TASK_CHECK;
      }
      //Check if the copy file flag was passed
      if (args[ i].compareTo(COPY_FLAG) == 0)
      {
        taskMode = TASK_COPY;
        validArgument = true;
      }
      //Check if the formatdb flag was passed
      if (args[ i].compareTo(FORMAT_FLAG) == 0)
      {
        taskMode = TASK_FORMAT;
        validArgument = true;
      }
      //Check if the submit jobs flag was passed
      if (args[ i].compareTo(SUBMIT_FLAG) == 0)
      {
        taskMode = TASK_SUBMIT;
        validArgument = true;
      }

      //Check if the fetch status flag was passed
      if (args[ i].compareTo(STATUS_FLAG) == 0)
      {
        taskMode = TASK_STATUS;
        validArgument = true;
      }
      //Check if the compress flag was passed
      if (args[ i].compareTo(COMPRESS_FLAG) == 0)
      {
        taskMode = TASK_COMPRESS;
        validArgument = true;
      }
      //Check if the fetch info flag was passed
      if (args[ i].compareTo(FETCHINFO_FLAG) == 0)
      {
        taskMode = TASK_FETCHINFO;
        validArgument = true;
      }

      //Check if the fetch jobs flag was passed
      if (args[ i].compareTo(FETCH_FLAG) == 0)
      {
        taskMode = TASK_FETCH;
        validArgument = true;
      }
      //Check if the decompress flag was passed
      if (args[ i].compareTo(DECOMPRESS_FLAG) == 0)
      {
        taskMode = TASK_DECOMPRESS;
        validArgument = true;
      }
      //Check if the delete jobs flag was passed
      if (args[ i].compareTo(DELETE_FLAG) == 0)
      {
        taskMode = TASK_DELETE;
        // Deletion never polls job status first.
        skipStatusCheck = true;
        validArgument = true;
      }
      //Check if the parsing jobs flag was passed
      if (args[ i].compareTo(PARSE_FLAG) == 0)
      {
        taskMode = TASK_PARSE;
        validArgument = true;
      }

      //Check if the combine flag was passed
      if (args[ i].compareTo(COMBINE_FLAG) == 0)
      {
        taskMode = TASK_COMBINE;
        validArgument = true;
      }

      //Check if the create go flag was passed
      if (args[ i].compareTo(CREATEGO_FLAG) == 0)
      {
        taskMode = TASK_CREATEGO;
        validArgument = true;
      }

      //Check if the parsing flag for id mapping was passed
      if(args[i].compareTo(IDMAPPING_FLAG) == 0)
      {
        taskMode = TASK_IDMAPPING;
        validArgument = true;
      }

      //Check if the all flag was passed
      if (args[ i].compareTo(ALL_FLAG) == 0)
      {
        taskMode = TASK_ALL;
        validArgument = true;
      }

      // Any argument starting with "-t" also reaches this branch, including "-tasks=[...]". Its
      // substring after the first three characters is neither SOAP nor SSH2, so only the
      // TASKS_FLAG branch marks it valid. For "-t=ssh2" the substring is "ssh2", which sets mode
      // 2. A mode other than SOAP or SSH2 leaves the argument invalid.
      if (args[ i].startsWith(TRANSFER_MODE_FLAG))
      {
        try
        {
          String modeString = args[ i].substring(3,
                                                 args[ i].
                                                 length());
          if (modeString.toUpperCase().compareTo("SOAP") == 0)
          {
            transferMode = 1;
            validArgument = true;
          }
          if (modeString.toUpperCase().compareTo("SSH2") == 0)
          {
            transferMode = 2;
            validArgument = true;
          }
        }
        catch (Exception exc)
        {

        }
      }
      if (args[ i].startsWith(TASK_COUNT_FLAG))
      {
        try
        {
          // Skips "-n=", so "-n=3" sets taskCount to 3.
          taskCount = Integer.parseInt(args[ i].substring(3,
              args[ i].length()));
          taskCountSpecified = true;
          validArgument = true;
        }
        catch (Exception exc)
        {

        }
      }

      if (args[ i].startsWith(TASKS_FLAG))
      {
        try
        {
          // Skips the 8 characters of "-tasks=[" and drops the last character, so "-tasks=[0,2]"
          // yields "0,2" and taskIndices becomes {0, 2}. A number that does not parse leaves
          // validArgument false, so the program exits below.
          String tempString = args[ i].substring(8,
              args[ i].length() - 1);
          String[] tasks = tempString.split(",");
          taskIndices = new int[tasks.length];
          for (int j = 0; j < tasks.length; j++)
          {
            taskIndices[ j] = Integer.parseInt(tasks[ j]);
          }
          tasksSpecified = true;
          validArgument = true;
        }
        catch (Exception exc)
        {
          // A parse failure leaves validArgument false, so the argument is rejected below.
          exc.printStackTrace();
        }
      }
      //Check if the argument was valid
      if (!validArgument)
      {
        System.out.println("Unrecognized option: " + args[ i]);
        System.exit( -1);
      }
    }
    //Consistency checks
    //Number of tasks to perform
    if (taskCountSpecified)
    {
      // Uses log, so runProgram must create the log before calling parseArguments.
      if (taskIndices.length < taskCount)
      {
        log.error(
            "Specified number of tasks is greater than available tasks!");
        System.exit( -1);
      }
    }
    else if (tasksSpecified)
    {
      // Without -n, giving -tasks alone makes the task count equal to the length of the list.
      taskCount = taskIndices.length;
    }
  }

  /**
   * Extracts and renames result files of the finished jobs
   * @param clusterJobs The jobs for which to decompress the result files
   * @param taskDefinitionIndices the task indices
   */
  public void decompressJobFiles(Vector clusterJobs, int[] taskDefinitionIndices)
  {
    try
    {
      long procStartTime = System.currentTimeMillis();
      int jobCount = clusterJobs.size();
      //If job indices are specified
      int[] copyTaskDefinitionIndices = null;
      if (taskDefinitionIndices != null)
      {
        //Sort the indices
        copyTaskDefinitionIndices = taskDefinitionIndices.clone();
        Arrays.sort(copyTaskDefinitionIndices);
      }
      int previousIndex = -1;
      //Iterate over jobs
      for (int i = 0; i < jobCount; i++)
      {
        // Checked once per job, so a cancel takes effect between files, never in the middle of
        // one.
        if (ProgramSingleton.getInstance().isCancelled())
        {
          return;
        }
        //Get the job
        UserdefinedClusterJob clusterJob = (UserdefinedClusterJob) clusterJobs.get(i);
        //If task definitions were passed
        if (taskDefinitionIndices != null)
        {
          //If the jobs are ordered after their task definition indices
          if (clusterJob.getUserDefinedTaskIndex() != previousIndex)
          {
            //Get the fetched job index
            previousIndex = clusterJob.getUserDefinedTaskIndex();
          }
          //Skip jobs whose task index was not requested
          if (Arrays.binarySearch(copyTaskDefinitionIndices,
                                  clusterJob.getUserDefinedTaskIndex()) < 0)
          {
            continue;
          }
        }
        //Decompress all result files and log the executed action
        String oldFile = clusterJob.getResultFilePath() + ".jar";
        // Reads resultFilePath plus ".jar" and writes the extracted content to resultFilePath,
        // decoding and encoding characters through the platform default charset.
        log.info("Decompressing file " + oldFile);
        File in = new File(oldFile);
        if (!in.exists())
        {
          log.error("File " + oldFile + " does not exist!");
          continue;
        }
        JarFile jarFile = new JarFile(in);
        FileOutputStream out = new FileOutputStream(
            clusterJob.getResultFilePath());
        Enumeration entries = jarFile.entries();
        while (entries.hasMoreElements())
        {
          JarEntry entry = (JarEntry) entries.nextElement();
          InputStream readIn = jarFile.getInputStream(entry);
          BufferedReader reader = new BufferedReader(new InputStreamReader(
              readIn));
          BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
          int count;
          while ( (count = reader.read()) != -1)
          {
            writer.write(count);
          }
          writer.flush();
          readIn.close();
          reader.close();
        }
        out.close();
        jarFile.close();
        // The jar is removed only after extraction. If the delete fails, the run only logs a
        // warning and continues.
        if (!in.delete())
        {
          log.warn("Could not delete file " + in.getPath());
        }
      }
      log.info(jobCount + " files decompressed in " +
               GeneralUtils.getTime(procStartTime));
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }

  }

public void fetchPromoters()
{
  try
  {
    ProgramProperties p = ProgramProperties.getInstance();

    p.initialize();


    String pathOfReciprocalBestBlastHitsFile = project.getOutputDirectory() + "/" +  "ReciprocalBestBlastHits.txt";


    log.info("Reading file " + pathOfReciprocalBestBlastHitsFile);
    long startTime = System.currentTimeMillis();
    File file = new File(pathOfReciprocalBestBlastHitsFile);
    // The bar has 250 steps spread over the file length in bytes. For example, a 10,000-byte file
    // gives a step of 0.025, so 4,000 bytes read gives progress 100.
    double progressStep = (double)250 / (double)file.length();
    int currentPosition = 0;
    int currentProgress = 0;
    int barProgress = 0;
    ProgressBar progressBar = null;
    progressBar = new ProgressBar(p.getMainFrame(),
          "Reading file", new Color(0, 0, 128),
          new Color(0, 128, 255), Color.black, Color.black, 250);
    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
    String line = reader.readLine();
    HashMap[] hashMaps = new HashMap[2];
    hashMaps[ 0] = new HashMap();
    hashMaps[ 1] = new HashMap();
    String[] lineElements;
    while (line != null)
    {
      // Adds one for the line break that readLine removes.
      currentPosition += line.length() + 1;
      currentProgress = (int) (currentPosition * progressStep);
      if (currentProgress > barProgress)
      {
        progressBar.set(currentProgress);
        barProgress = currentProgress;
      }
      // Column 0 holds ids of organism 0 and column 2 ids of organism 1. The first line is treated
      // as data like every other line.
      lineElements = line.split("\t");
      // Maps are used as sets, so an id repeated over several lines is requested only once.
      hashMaps[ 0].put(lineElements[ 0], "");
      hashMaps[ 1].put(lineElements[ 2], "");
      line = reader.readLine();
    }
    reader.close();
    progressBar.dispose();
    log.info("Reading done in " + (System.currentTimeMillis() - startTime) +
             " ms");
    log.info(hashMaps[ 0].size() + " unique ids found for organims " +
             project.getOrganismName(0));
    log.info(hashMaps[ 1].size() + " unique ids found for organims " +
             project.getOrganismName(1));
    PromoserRequestProcessor promoserProcessor = new PromoserRequestProcessor(
        log);
    for (int i = 0; i < 2; i++)
    {
      log.info("Getting Promoters for " + project.getOrganismName(i) + " from Promoser ...");
      log.info("================================================================================================================================");
      Iterator iter = hashMaps[ i].keySet().iterator();
      int counter = 0;
      StringBuffer sb = new StringBuffer();



      String ids = null;
      while (iter.hasNext())
      {
        sb.append( (String) iter.next());
        sb.append(",");
      }
      // Removes the trailing comma. With no ids, sb is empty and this throws, which is caught
      // below.
      sb.deleteCharAt(sb.length() - 1);
      ids = sb.toString();
      promoserProcessor.requestPromoters(ids,
                                      project.getOutputDirectory() +
                                      "/" + "Promoser",
                                      project.getOrganismName(i));
    }
    log.info("================================================================================================================================");
  }
  catch (Exception exc)
  {
    exc.printStackTrace();

  }
}

  public void queryGoTerms()
  {
    //Get the start time
    long startTime = System.currentTimeMillis();
    //The blast hit file
    String blastHitFile = project.getOutputDirectory() + "/" +
        project.getName() + "/" +
        project.getName() + ".results.txt";
    log.info("Reading blast results file " + blastHitFile);
    //Process the file and save the results
    HashMap hashMap = new BlastParsingProcessor().readResults(blastHitFile);
    int cluster2GoRelations = 0;
    int termsFound = 0;
    // The progress bar has 250 steps spread over the number of query ids.
    double progressStep = (double)250 / (double)hashMap.size();
    int currentPosition = 0;
    int currentProgress = 0;
    int barProgress = 0;
    ProgressBar progressBar = null;
    BlastHitIDGroup hitIDGroup = null;
    BlastHitIDPair hitIDPair = null;
    //bar
    progressBar = new ProgressBar(ProgramProperties.getInstance().getMainFrame(),
          "Query database", new Color(0, 0, 128),
          new Color(0, 128, 255), Color.black, Color.black, 250);
    log.info("Blast hits to investigate " + hashMap.size() + " genes.");
    Iterator queryIDKeys = hashMap.keySet().iterator();
    GODatabaseConnection connection = GODatabaseConnection.getInstance();
    //Make sure we have a working connection
    boolean connected = true;
    if (!connection.connect())
    {
      connected = false;
        return;
    }

    log.info("Query go database for terms corresponding to " + project.getSpecies() + " proteins.");
    //Open the file to store the relations
    FileOutputStream fileWriter;
    String blastHitID;
    // Caps how many hits per query are looked up in the GO database.
    int maxBestHitsCount = 1000;
    //Create the file
    File file;
    HashMap termsMap = null;
    String querySequenceID = null;
    try
    {
      file = new File(project.getOutputDirectory() + "/" +
                      project.getName() +
                      "GOMapping.txt");
      fileWriter = new FileOutputStream(file);
      fileWriter.write("UniqueID\tGO\n".getBytes());
      //Iterate over protein IDs
      for (int i = 0; i < hashMap.size(); i++)
      {
        //Progress bar
        currentPosition = (int) (i * progressStep);
        if (currentPosition > barProgress)
        {
          progressBar.set(currentPosition);
          barProgress = currentPosition;
        }

        // The iterator is advanced once per pass, in step with i, so every key is visited exactly
        // once.
        querySequenceID = ( (String) queryIDKeys.next());

        hitIDGroup = (BlastHitIDGroup) hashMap.get(querySequenceID);
        int blastHitCount = Math.min(maxBestHitsCount, hitIDGroup.getHitCount());
        //Skip if no blast hits
        if (blastHitCount < 1)
        {
          continue;
        }
        //Write the current organism 2 id
        cluster2GoRelations++;
        // Each query with hits starts an output line of the form
        // "queryID\tType|Name|Genesis|Accession|", with further terms joined by "//".
        // createNucleotideGoMapping later splits these lines at the first tab.
        fileWriter.write( (querySequenceID + "\t").getBytes());

        termsMap = new HashMap();
        //Iterate over hits
        for (int j = 0; j < blastHitCount; j++)
        {
          hitIDPair = hitIDGroup.getHit(j);
          blastHitID = hitIDPair.getHitId();
          //Get GO IDs
          HashMap tmpMap = connection.getTerms(blastHitID,
                                                 project.getSpecies());
          //Log a warning
          if (tmpMap != null)
          {
            // Terms from all hits are merged into one map, so the same key returned by several
            // hits is written only once.
            termsMap.putAll(tmpMap);
          }
          else
          {
            log.warn("Could not retrive terms for " +
                     blastHitID);
          }
        }

        //Write the ids if necessary
        if (termsMap.size() > 0)
        {
          Iterator iter = termsMap.values().iterator();
          Term term = null;
          boolean first = true;
          while (iter.hasNext())
          {
            //Next entry
            term = (Term) iter.next();
            if (first)
            {
              first = false;
            }
            else
            {
              fileWriter.write("//".getBytes());
            }
            //Write the GO ID
            fileWriter.write( (term.getType() + "|" + term.getName() +
                               "|Genesis|" +
                               term.getAccession() + "|").getBytes());
            termsFound++;
          }
        }
        fileWriter.write("\n".getBytes());
      }
    }
    catch (Exception exc)
    {
      // A failure stops writing the mapping, but the progress bar is still disposed and the counts
      // so far are logged.
      log.warn("Could not create GO mapping! ", exc);
    }
    progressBar.dispose();
    log.info("GO Protein relations found for " + cluster2GoRelations + " genes (" +
             termsFound + " terms).");
    log.info("Creation done in " +
             GeneralUtils.getTime(startTime));
  }

  /**
   * Runs the chip comparison with no output panel.
   */
  public static void runCompareChips(String[] args)
  {
    CompareChipsProcessor processor = new CompareChipsProcessor();
    processor.execute(args, null);
  }
}
