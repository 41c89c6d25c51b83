/*
 * Drives an all-against-all protein clustering pipeline for one FASTA input. It formats the input
 * as a BLAST database on a remote cluster, splits the same input into query parts and submits one
 * BLAST job per part, then waits for the results and fetches them. It then parses the results,
 * turns the hit scores into a normalized matrix file with a header, runs the MCL steps and writes
 * one FASTA and info file per cluster; it can also align clusters remotely or map sequence IDs
 * back to cluster numbers. execute is the entry point: processArguments picks one program mode,
 * and execute runs in a fixed order every stage that mode enables, so a single-stage run relies on
 * files left in the project's output directory by earlier runs. The jobs Vector is shared by
 * submission, waiting, fetching and deletion, and is either built in the same run or reloaded from
 * the job storage file in tmp.
 */
package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.biojava.fasta.FastaEntry;
import at.ixdavan.genome.biojava.fasta.FastaFileReader;
import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.biojava.fasta.FastaParserFactory;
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
 * Class to process blast jobs
 */
public class ProteinPartitioningProcessor
{
   private static final int ID_LENGTH=40;

   //arguments
   private static final String ARGUMENT_CHECK="-check";
   private static final String ARGUMENT_COPY="-copy";
   private static final String ARGUMENT_FORMAT="-format";
   private static final String ARGUMENT_SUBMIT="-submit";
   private static final String ARGUMENT_STATUS="-status";
   private static final String ARGUMENT_FETCH="-fetch";
   private static final String ARGUMENT_COMPRESS="-compress";
   private static final String ARGUMENT_DELETE="-delete";
   private static final String ARGUMENT_DECOMPRESS="-decompress";
   private static final String ARGUMENT_PARSE="-parse";
   private static final String ARGUMENT_COMBINE="-combine";
   private static final String ARGUMENT_CLUSTER="-cluster";
   private static final String ARGUMENT_CREATE_CLUSTERS="-createclusters";
   private static final String ARGUMENT_ALIGN_CLUSTERS="-alignclusters";
   private static final String ARGUMENT_ASSIGN_CLUSTERS="-assignclusters";
   private static final String ARGUMENT_ALL="-all";
   private static final String ARGUMENT_ALL_NO_ALIGNMENT="-allButNoAlignment";
   
   /**
    * Given as "-tasks=[0,2]"; processArguments strips the first eight characters and the closing
    * bracket and splits the rest on commas.
    */
   private static final String ARGUMENT_TASKS="-tasks";
   private static final String ARGUMENT_HELP1="-?";
   private static final String ARGUMENT_HELP2="-h";
   private static final String ARGUMENT_HELP3="--help";
   /**
    * The four single-letter flags -c, -s, -d and -n are separate options, not prefixes of the word
    * options; -c, -s and -d must match exactly, while -n and -t are prefix-matched and carry their
    * value after a three-character prefix such as "-n=".
    */
   private static final String ARGUMENT_PREVENT_JOB_CREATION="-c";
   private static final String ARGUMENT_PREVENT_STATUS_CHECK="-s";
   private static final String ARGUMENT_PREVENT_JOB_DELETION="-d";
   private static final String ARGUMENT_NUMBER_OF_TASKS="-n";
   private static final String ARGUMENT_TRANSFER_MODE="-t";
   
   /**
    * processArguments maps each mode option to one of these values. Each match overwrites
    * programMode, so the last mode option on the command line wins, and with no mode option the
    * mode stays ALL. execute tests the mode before every stage.
    */
   private static final int PROGRAM_MODE_ALL=0;
   private static final int PROGRAM_MODE_CHECK=1;
   private static final int PROGRAM_MODE_COPY=2;
   private static final int PROGRAM_MODE_FORMAT=3;
   private static final int PROGRAM_MODE_SUBMIT=4;
   private static final int PROGRAM_MODE_STATUS=5;
   private static final int PROGRAM_MODE_COMPRESS=6;
   private static final int PROGRAM_MODE_FETCH_INFO=7;
   private static final int PROGRAM_MODE_FETCH=8;
   private static final int PROGRAM_MODE_DELETE=9;
   private static final int PROGRAM_MODE_DECOMPRESS=10;
   private static final int PROGRAM_MODE_COMBINE=11;
   private static final int PROGRAM_MODE_PARSE=12;
   private static final int PROGRAM_MODE_CLUSTER=13;
   private static final int PROGRAM_MODE_CREATE_CLUSTERS=14;
   private static final int PROGRAM_MODE_ALIGN_CLUSTERS=15;
   private static final int PROGRAM_MODE_ASSIGN_CLUSTERS=16;
   private static final int PROGRAM_MODE_ALL_NO_ALIGNMENT=17;
   
   /**
    * Minimum width of cluster numbers in cluster file names, so cluster 7 becomes "Cluster-0007";
    * numbers above 9999 simply get longer.
    */
   private static final int DIGITS=4;
 
   /**
    * Set by submit, either to the count of part files actually written or, when -c is given, to
    * the project's job count.
    */
   private int numberOfParts; //number of blast parts
   /**
    * Cleared by -c. submit then reuses existing part files instead of writing new ones, and
    * compress returns at once.
    */
   private boolean createParts=true; //should parts be created 
   private boolean deleteJobs=false; //should formatted input files be deleted
   /**
    * Set by -s and also by -delete, so a delete run removes jobs without waiting for them to
    * finish.
    */
   private boolean preventStatusCheck=false; //if true do not wait for all cluster tasks to be done 
   private boolean stop=false; //if the process was stopped
   private int task; //index of current task
   /**
    * Task indices passed to job counting, fetching and deletion; -tasks replaces this array. The
    * BLAST jobs made by submit all carry task index 0.
    */
   private int[] tasks=new int[]{0,1,2,3,};      //default tasks to perform
   private int programMode=PROGRAM_MODE_ALL; //set default program mode
   private int numberOfTasks=1; //number of tasks to perform - can be used alternatively to -tasks parameter
   /**
    * 1 after "-t=SOAP", 2 after "-t=SSH2" (case-insensitive).
    */
   private int transferMode=2;
   /**
    * Cursor into the FastaStore while submit writes part files; submit resets it to 0 and it ends
    * equal to the number of sequences.
    */
   private int index=0;
   /**
    * Recomputed by submit as the job count divided into the sequence count, rounded up.
    */
   private int sequencesPerPart=1000;
   /**
    * Upper bound on the number of part files one submit run writes.
    */
   private int maxNumberOfPartsToProcess=1000;
   private int updateInterval=1000;
   
   private ClusterJobProcessor clusterJobProcessor;
   
   private HashMap taskMap=new HashMap(); //hash map to map jobs onto their tasks	
   private SftpClient sftp=null; //sftp client
   private String xmlFile=null; //name of the task definition file
   private String[] inputFiles=new String[2]; //file name of blast input file
   private String[] taskNames=new String[2]; //task names
   private String outputDirectory=null; //the output directory for the blast result files
   private String inputDirectory=null; //the root directory of the blast input files
   private String arguments=new String(); //string to store program arguments
   private String remoteInputDirectory=null; //the database directory of the blast program on the remote host
   private String indexingDirectory=null;
   private String dtdRootDirectory=null; //the root directory of the dtd files
   private String promoserDirectory=null;
   private String querySequencesIndex=null; //the directory containing the index files
   private String querySequencesFastaParserClass=null; //fasta parser for query sequences
   private String remoteBlastDatabaseDirectory=null; //the database directory of the blast program on the remote host
   private String remoteBlastExecutableDirectory=null; //the program directory of the blast program on the remote host
   private String hostName=null; //the host to submit to
   private String remoteResultDirectory=null; //the remote directory for the blast result files
   private String userName=null; //user name for the cluster
   private String password=null; //password for the cluster
   private String taskName=null; //task name parsed from file name	
   private String blastType="NCBI-BLAST"; //the blast program type
   private String blastParameters=null; //the parameters for the blast programm
   
   /**
    * Cluster jobs of the current stage, built by submit or alignClusters or reloaded from the job
    * storage file by readJobs.
    */
   private Vector jobs=null; //vector to store the jobs
   private Log log=null; //logger
   private GenesisSSHFileTransferProgress genesisSSHFileTransferProgress; 
   private ComparativeGenomicsProject project;
   private long blastStartTime;
   private long programStartTime;
   
    /*
    Matrix stuff
    */
   private BufferedWriter matrixout=null;
   /**
    * Pair list of the query block combine is currently reading; null until the first ">" line,
    * which lets combine tell that no block is open yet.
    */
   private Vector hits=null;
   /**
    * keys and values run in parallel: keys holds a query ID and values, at the same position,
    * holds that query's hit list. Their size is the matrix dimension written to the header.
    */
   private Vector keys=null;
   private Vector values=null;
   /**
    * Count of non-self hits in the current block; -1 before any block. A block that ends with 0
    * counts as a singleton.
    */
   private int hitcounter=-1;
   private int singletons=0;
   private String queryid=null;
   /**
    * Maps each subject ID to the total weight of all hits to that subject, summed over every
    * query; writeMatrix divides each entry by it.
    */
   private HashMap sums=null;
   
   
   
   /**
    * Constuctor
    */
   public ProteinPartitioningProcessor()
   {
       // The SSH transfer progress dialog is built at construction against the frame held by
       // ProgramProperties.
       genesisSSHFileTransferProgress=new GenesisSSHFileTransferProgress(ProgramProperties.getInstance().getFrame()); //initialize the dialog to show SSH Progress
   }

   /**
    * Execute the program
    * @param args
    */
   public void execute(String[] args,LogPanel logPanel)
   {
       // Any exception from a stage stops all later stages; it is printed here and not rethrown,
       // so callers see a normal return.
       try
       {
           programStartTime=System.currentTimeMillis();
          //initialize the log file
          if(logPanel!=null) this.log=new GenesisLog(getClass(),logPanel);
          else this.log=LogFactory.getLog(getClass().getName());  
          // The logger has to exist before processArguments runs, because that method logs an
          // error when the -n count exceeds the task list.
          ProgramSingleton.getInstance().setLog(log);
          
          clusterJobProcessor=new ClusterJobProcessor();
          
          //process argumen
          processArguments(args);
          log.info("Starting program");
          if(arguments.length()>0)
          {
              log.info("Progarm arguments: "+arguments);
          }
          
          jobs=new Vector();

          // The project file is only known when at least two arguments were given; otherwise
          // execute works with whatever project setProject supplied.
          if(xmlFile!=null)
          {
              project=new ComparativeGenomicsProject();
              project.setLog(log);
              
              project.readProject(new File(xmlFile));
              project.setMonospace(false);
          }
          
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_CHECK||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT)
          {
              project.check();
          }      
              
          if(stop==true)
          {
            log.info("Program executed in "+GeneralUtils.getTime(programStartTime));
            return;
          }         
          
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_FORMAT||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT)
          {
              format();
          }
          
          blastStartTime=System.currentTimeMillis();

          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_SUBMIT||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT)
          {
            submit();                        
          }   
          
          // In the status, fetch-info and delete modes no jobs were submitted in this run, so they
          // are first reloaded from the job storage file an earlier submit saved.
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_STATUS||programMode==PROGRAM_MODE_FETCH_INFO||programMode==PROGRAM_MODE_DELETE||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT)
          {    
              if(programMode==PROGRAM_MODE_STATUS||programMode==PROGRAM_MODE_FETCH_INFO||programMode==PROGRAM_MODE_DELETE)
              {
                  readJobs();
              }
              
              // The count covers only jobs whose task index is in the tasks list.
              int nojobs=ClusterJobProcessor.getNumberOfJobsToProcess(jobs,tasks);
              log.info("Jobs to process = "+nojobs);

              
              clusterJobProcessor.establisConnection();
              clusterJobProcessor.setVerboseStdError(false); //display log information on standard error (if return code was not 0)
              clusterJobProcessor.setVerboseStdError(false); //display log information on standard error (if return code was not 0)
              clusterJobProcessor.resetStatusCounter(); //reset the status counters
            
              if(!this.preventStatusCheck) 
              {
                  // Blocks this thread, polling at the project's update interval, until the
                  // cluster reports the jobs done.
                  clusterJobProcessor.waitUntilJobsDone(jobs,project.getUpdateInterval(),Integer.MAX_VALUE,false); //wait for jobs to be done
              }          
          }      
          
          // In the two ALL modes the wait runs a second time here unless -s was given; a -fetch
          // run reloads the jobs first, just as the status modes do.
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_FETCH||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT)
          {
              if(programMode==PROGRAM_MODE_FETCH) readJobs();
              
              int nojobs=ClusterJobProcessor.getNumberOfJobsToProcess(jobs,tasks);
              log.info("Jobs to process = "+nojobs);

              if(!preventStatusCheck)
              {
                  clusterJobProcessor.establisConnection();
                  clusterJobProcessor.setVerboseStdError(false); //display log information on standard error (if return code was not 0)
                  clusterJobProcessor.setVerboseStdError(false); //display log information on standard error (if return code was not 0)
                  clusterJobProcessor.resetStatusCounter(); //reset the status counters
                  clusterJobProcessor.waitUntilJobsDone(jobs,project.getUpdateInterval(),Integer.MAX_VALUE,false); //wait for jobs to be done                  
              }

              clusterJobProcessor.getResults(jobs,1,tasks,true); //get the result output files
          }
          
          // Removing the job storage file means a later -status or -fetch run finds no job file
          // and logs an error instead of reading stale jobs.
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_DELETE||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT)
          {
              clusterJobProcessor.deleteJobs(jobs,tasks); //delete all jobs from the cluster and locally
              //also delete the job storage file
              clusterJobProcessor.deleteJobsFile(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile());
          }
                             
          
          // From here on each stage reads files the previous stage left in the output directory,
          // which is why the stages can also be run one mode at a time across separate runs.
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_PARSE||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT)
          {
              parse();
          }

          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_COMBINE||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT) 
          {
              combine();
          }
          
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_CLUSTER||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT) 
          {
              cluster();
          } 
          
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_CREATE_CLUSTERS||programMode==PROGRAM_MODE_ALL_NO_ALIGNMENT) 
          {
              createClusters();
          }
          
          // Only ALL and -alignclusters reach this stage; -allButNoAlignment stops after creating
          // the cluster files.
          if(programMode==PROGRAM_MODE_ALL||programMode==PROGRAM_MODE_ALIGN_CLUSTERS) 
          {
              alignClusters();
          }  
          
          // Cluster assignment runs only in its own mode and never as part of ALL.
          if(programMode==PROGRAM_MODE_ASSIGN_CLUSTERS) 
          {
              assignClusters();
          }  
          
          log.info("Program executed in "+GeneralUtils.getTime(programStartTime));
       }
       catch(Exception ex)
       {
          ex.printStackTrace();
       }
   }   
   
   
   /**
    * Writes the object with standard Java serialization; an IOException is printed, not thrown, so
    * the caller cannot tell whether the save worked.
    */
   public void saveObject(String path,Object object)
   {
       log.info("Saving "+path);
       
       try
       {
         ObjectOutputStream out=new ObjectOutputStream(new FileOutputStream(path));
         out.writeObject(object);
         out.close();
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
   }   
   
   
   /**
    * Deserializes one object from the file; any failure, including a missing file or an unknown
    * class, leaves the result null and logs "Import failed!".
    */
   public Object readObject(String path)
   {
       Object result=null;
      try
      {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
        result=in.readObject();
      }
      catch(Exception e)
      {
          e.printStackTrace();
      }
      if(result==null) log.error("Import failed!");
      return result;
   }
   
   
   /**
    * Extract the task name from the file name
    * @param filePath the file path
    * @return the task name
    */   
   public static String getTaskName(String filePath)
   {
        File file=new File(filePath);
        String fileName=file.getName(); //get the name of the blast input file
        // Returns the file name up to its first dot, so "/data/sample.part01.xml" gives "sample".
        // The name must contain a dot; without one indexOf returns -1 and substring throws.
        return fileName.substring(0,fileName.indexOf(".")); //extract the task name                 
   }   
    
   /**
    * Checks if the SSH connection can be established
    * @return true if the SSH connection can be established, false elsewife
    */
   public boolean establishSshConnection()
   {
        // Makes up to three connection attempts in quick succession with no pause between them; it
        // returns false after the third failure and true as soon as one attempt succeeds.
        int connectionAttempts=0;
        log.info("Establishing SSH connection to host "+project.getHostName()+" ...");  
        while(true)
        {
            if(clusterJobProcessor.getSSHConnection(project.getHostName(),project.getRemoteResultDirectory(),project.getUserName(),project.getPassword()))
            {
                return true;
            }
            else   
            {
                   connectionAttempts++; 
                   if(connectionAttempts==3)
                   {
                       log.error("SSH connection failed");
                       return false;
                   }
            }
        }
   }   
   

   
   /**
    * Format the input files for blast
    */
   public void format() throws Exception
   {
        // Remote folder for the database; together with the input file name and ".blast" it builds
        // the same path that submit later passes to BLAST with -d.
        String remoteFileDirectoryPath=project.getRemoteBlastDatabaseDirectory()+"/Partitioning/"+project.getProjectName()+"/";
        
        log.info("Creating BLAST database...");  
        
        HashMap parameters=new HashMap();
        // A literal placeholder token, not a path; the real input is the local file handed to
        // setInputFromFile below.
        parameters.put("input","##-STD_INPUTFILE-##");
        // For NCBI formatdb, -p T marks the input as protein sequences and -n gives the database
        // base name.
        parameters.put("-p","T");
        parameters.put("-n",remoteFileDirectoryPath+project.getInputFile()+".blast");
        
        UserdefinedClusterJob currentClusterJob=new UserdefinedClusterJob();
        currentClusterJob.setJobType("NCBI-FORMATDB");
        currentClusterJob.setParameters(parameters);
        currentClusterJob.setInputFromFile(project.getInputDirectory()+"/"+project.getInputFile());

        currentClusterJob.setResultFilePath(project.getOutputDirectory()+"/formatdb.log");
        currentClusterJob.setStdOutputFilePath(project.getOutputDirectory()+"/formatdb.out");
        currentClusterJob.setStdErrorFilePath(project.getOutputDirectory()+"/formatdb.err");        
        
        currentClusterJob.setUserDefinedJobName("FormatDB");

        Vector formatdbJobs=new Vector();
        formatdbJobs.add(currentClusterJob);

        // Steps run strictly in order: connect, start the job, wait until it is done, fetch its
        // files, then delete the job. Fetching before the wait would find no result yet.
        clusterJobProcessor.establisConnection();
        clusterJobProcessor.executeRemote(formatdbJobs);
        
        clusterJobProcessor.setVerboseStdError(false); //display log information on standard error (if return code was not 0)
        clusterJobProcessor.resetStatusCounter(); //reset the status counters
        
        clusterJobProcessor.waitUntilJobsDone(formatdbJobs,project.getUpdateInterval(),Integer.MAX_VALUE,false); //wait for jobs to be done

        
        String path=null;
        UserdefinedClusterJob currentJob;
        InputStream stdOutputStream;
        InputStream stdErrorStream;
        DataHandler dataHandler;
        currentJob=(UserdefinedClusterJob)formatdbJobs.get(0);
        log.info("Getting formatdb result...");
        // The result file is always written. Standard output and standard error are written only
        // when their streams report bytes available, so empty streams produce no file.
        ClusterJobInterface result=clusterJobProcessor.getResult(currentJob);
        path=currentJob.getResultFilePath();
        log.info("Writing result to file "+path);
        ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(path,result.getResultDataHandler());

        dataHandler=result.getStdOutputDataHandler();
        if(dataHandler!=null)
        {
            stdOutputStream=dataHandler.getInputStream();
            if(stdOutputStream.available()>0)
            {
                // The probe stream is closed before the handler is written out, because the writer
                // reads the handler again from the start.
                stdOutputStream.close();
                path=currentJob.getStdOutputFilePath();
                log.info("Writing stdout to file "+path);
                ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(path,dataHandler);
            } 
        }

        dataHandler=result.getStdErrorDataHandler();
        if(dataHandler!=null)
        {
            stdErrorStream=dataHandler.getInputStream();
            if(stdErrorStream.available()>0)
            {
                stdErrorStream.close();
                path=currentJob.getStdErrorFilePath();
                log.info("Writing stderr to file "+path);
                ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(path,dataHandler);
            } 
        }

        // Clears the local cache files of the result, then removes the single formatdb job on the
        // cluster and locally (null means no task filter) and finally deletes the job storage
        // file.
        result.cleanupCacheFiles();
        clusterJobProcessor.deleteJobs(formatdbJobs,null); //delete the formatdb job
        clusterJobProcessor.deleteJobsFile(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile());        
   }

   /**
    * Compress the results of all jobs
    */  
   public void compress() throws Exception
   {
        // Needs the remote result folders of the jobs saved in the job storage file; nothing
        // happens without -c's default part creation or when the SSH connection fails.
        if(!createParts) return;
        if(!this.establishSshConnection()) return;

        SshClient ssh=clusterJobProcessor.getSshClient();

        this.readJobs();
        SessionChannelClient session;
        ChannelClientInputStream is;
        String command="";        
        int timeout=1000;//set timeout

        for(int i=0;i<jobs.size();i++)
        {
            UserdefinedClusterJob currentClusterJob=(UserdefinedClusterJob)jobs.get(i); //get the current cluster job
            log.info("Compressing results of job "+currentClusterJob.getUserDefinedJobName()+" ...");
            long startTime=System.currentTimeMillis();            
            // Runs the jar tool on the cluster to pack each job's remote result folder into
            // "<jobname>.jar" beside it. The M flag omits the manifest, so the archive holds only
            // result entries, which decompress later concatenates into one file.
            command="/home/jcluster/java/bin/jar cvfM "+project.getRemoteResultDirectory()+"/"+currentClusterJob.getUserDefinedJobName()+".jar "+project.getRemoteResultDirectory()+"/"+currentClusterJob.getUserDefinedJobName();
            log.info("Executing: "+command);
            // Each job gets its own session channel with a pseudo terminal; the reader stream is
            // attached before the command starts so its output is captured.
            session=ssh.openSessionChannel(); //open a new session
            is=new ChannelClientInputStream(session,timeout); //Initialize the input stream
            session.requestPseudoTerminal("bash", 80, 25,0,0,  ""); //Request a terminal

            if(session.executeCommand(command))
            {
                //wait for the command to finish
                session.getState().waitForState(3,timeout);
            }    

           // Whatever the session produced within the timeout is logged line by line with a "Jar
           // output: " prefix.
           String theOutput=new String(is.getAllDataFromBuffers());
           printStream(theOutput,"Jar output: ",false);
           log.info("Compression done in "+GeneralUtils.getTime(startTime));
        }
        
   }

   /**
    * Prints a text line by line to the log file
    * @param input the text to print to the log file
    * @param prefix a prefix to be prepended to every line
    * @param error true if the lines are logged with level debug, else they are logged with level info
    */
   public void printStream(String input,String prefix,boolean error) throws Exception
   {
       // Splits only on "\n", so a "\r" from Windows line ends stays at the end of each logged
       // line.
       String[] lines=input.split("\n");
       
       for(int i=0;i<lines.length;i++)
       {
            if(error)  log.debug(prefix+lines[i]);
            else log.info(prefix+lines[i]);
       }
       
   }
   
   /**
    * Submit the job to the cluster root
    * @throws Exception if the job could not be submitted properly
    */
   public void submit() throws Exception
   {
      // Part numbers get at least two digits, so part 1 is "01" and part 123 is "123". The same
      // format names the part files, result paths and job names, which keeps them lined up by
      // number.
      DecimalFormat format=new DecimalFormat();
      format.setMinimumIntegerDigits(2);
      format.setGroupingUsed(false);
      
      Vector inputFilePaths=new Vector();
      BufferedWriter out;
      String currentInputFilePath;
      
      String indexingName=null;
      int numberOfSeqences=0;

      if(createParts)
      {
          // The input file is first indexed with the query parser class, and the index is then
          // opened as a FastaStore so sequences can be fetched by position.
          DatabaseProcessor databaseProcessor=new DatabaseProcessor(false);
          indexingName=project.getIndexingDirectory()+"/"+project.getInputFile()+".index";

          FastaParser fastaParser=(FastaParser)Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
          log.info("Fasta parser class = "+fastaParser.getClass().getName());             
          databaseProcessor.execute(project.getInputDirectory()+"/"+project.getInputFile(),indexingName,null,fastaParser);

          boolean stop=false;          
          int n;
          int part=0;
          log.info("Opening index "+indexingName);
          FastaStore biostore=new FastaStore(indexingName);  
          biostore.open();

          log.info("Creating blast parts for "+project.getInputFile());
          n=biostore.size();
          numberOfSeqences=n;
          index=0;
          // With 2500 sequences and 3 jobs this gives ceil(833.33) = 834, so the parts hold 834,
          // 834 and 832 sequences. Rounding down would leave sequences in no part. With more jobs
          // than sequences each part gets one sequence, and fewer parts than jobs are written.
          sequencesPerPart=(int)Math.ceil((double)biostore.size()/(double)project.getNumberOfJobs());//round up to make sure that all sequences are in a part
          log.info("Number of sequences per part = "+sequencesPerPart);

          log.info("Creating directory "+project.getOutputDirectory()+"/tmp/");
          FileUtils.createDirectory(project.getOutputDirectory()+"/tmp/");
          
          // Each pass writes one part; the loop ends when the sequences run out or the part cap is
          // reached.
          while(stop==false&&part<maxNumberOfPartsToProcess)
          {                            
              if(index<n)
              {
                  part++;
                  currentInputFilePath=project.getOutputDirectory()+"/tmp/"+project.getInputFile()+".part"+format.format(part); 
                  inputFilePaths.add(currentInputFilePath);
                  out=new BufferedWriter(new FileWriter(currentInputFilePath));
                  for(int j=0;j<sequencesPerPart;j++)
                  {
                      // The last part ends early when the index reaches the sequence count; in the
                      // 2500 example the third part stops after 832 sequences and the run ends.
                      if(index==n)
                      {
                          stop=true;
                          break;
                      }
                      else
                      {                   
                          out.write(biostore.getItemAt(index));
                          index++;
                      }
                 }
                 out.flush();
                 out.close();
              }
              else 
              {
                  // Reached when the previous part ended exactly on the last sequence, for example
                  // 2502 sequences split 834, 834, 834; no empty part file is created.
                  stop=true;
                  break;
              }
          }
          biostore.close();
          numberOfParts=part;
          log.info("Number of parts = "+numberOfParts);        
       }
      
       // With -c the part files and the index must already exist from an earlier run, and the
       // number of part files in tmp must equal the project's job count, since their paths are
       // only built here and never checked.
       if(!createParts) 
       {
           indexingName=project.getIndexingDirectory()+"/"+project.getInputFile()+".index";
           
           log.info("Opening index "+indexingName);
           FastaStore biostore=new FastaStore(indexingName);          
           
           biostore.open();
           numberOfSeqences=biostore.size();
           biostore.close();
           sequencesPerPart=(int)Math.ceil((double)numberOfSeqences/(double)project.getNumberOfJobs());
           log.info("Number of sequences per part = "+sequencesPerPart);
           
           numberOfParts=project.getNumberOfJobs();
           for(int i=0;i<numberOfParts;i++) inputFilePaths.add(project.getOutputDirectory()+"/tmp/"+project.getInputFile()+".part"+format.format(i+1));
       }
      
      // The task object is used only to split the project's BLAST parameter string into key/value
      // pairs that are copied into every job.
      BlastTask dummyTask=new BlastTask();
      dummyTask.setParameters(project.getBlastParameters());
      dummyTask.parseParameters();  
      
      String blastDatabase=project.getRemoteBlastDatabaseDirectory()+"/Partitioning/"+project.getProjectName()+"/"+project.getInputFile()+".blast";
      HashMap parameters;
      // Both limits are set to the total sequence count so that no query is cut off before every
      // database sequence could be reported.
      int parameterb=numberOfSeqences;
      int parameterv=numberOfSeqences;
      
      for(int i=0;i<numberOfParts;i++)
      {
     
        parameters=new HashMap();
        parameters.put("-i","##-STD_INPUTFILE-##");
        parameters.put("-d",blastDatabase);

        
        for(int j=0;j<dummyTask.getNumberOfParameters();j++)
        {
          parameters.put(dummyTask.getParameterKey(j),dummyTask.getParameterValue(j));
        }
        
        // These puts come after the project parameters, so they override any -b or -v given in the
        // project; -o is again a placeholder token for the result file.
        parameters.put("-b",String.valueOf(parameterb));
        parameters.put("-v",String.valueOf(parameterv));
        parameters.put("-o","##-RESULTFILE-##");    
              
        
        UserdefinedClusterJob currentClusterJob=new UserdefinedClusterJob();
        currentClusterJob.setJobType("NCBI-BLAST");

        // Each job takes the part file at the same position in inputFilePaths, so job i runs part
        // i+1.
        currentClusterJob.setInputFromFile((String)inputFilePaths.get(i));
        currentClusterJob.setParameters(parameters);    
        currentClusterJob.setUserDefinedTaskIndex(0); //from the blast program
        // Part 3 of "proteins.fa" writes "proteins.fa.part03.xml" plus matching ".output.log" and
        // ".error.log" files in the output directory.
        currentClusterJob.setResultFilePath(project.getOutputDirectory()+"/"+project.getInputFile()+".part"+format.format(i+1)+".xml");
        currentClusterJob.setStdOutputFilePath(project.getOutputDirectory()+"/"+project.getInputFile()+".part"+format.format(i+1)+".output.log");
        currentClusterJob.setStdErrorFilePath(project.getOutputDirectory()+"/"+project.getInputFile()+".part"+format.format(i+1)+".error.log");        
        currentClusterJob.setUserDefinedJobName(project.getInputFile()+".part"+format.format(i+1));

        jobs.add(currentClusterJob);        
      }      

      // The job list is saved after submission so that later -status, -fetch or -delete runs can
      // reload it with readJobs.
      this.blastStartTime=System.currentTimeMillis();
      clusterJobProcessor.establisConnection();
      clusterJobProcessor.executeRemote(jobs);                  
      clusterJobProcessor.saveJobs(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile(),jobs);
      
   }
   

   
   /**
    * Read the job information from the jobs file
    */
   public void readJobs()
   {
        // If the file is missing, only an error is logged and jobs keeps its current contents,
        // which in execute is the empty Vector.
        if(!clusterJobProcessor.existsJobsFile(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile()))
        {
            log.error("Job file "+project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile()+" does not exist!"); 
            log.info("Program executed in "+GeneralUtils.getTime(programStartTime));
            return;
        }
        jobs=clusterJobProcessor.readJobs(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile()); //read the job information from the file
   }    
   
    /**
     * Copies the BLAST output DTD and every file of the dtd folder into the output directory and
     * its dtd subfolder, then parses the BLAST results of the input file there.
     */
    public void parse() throws Exception
    {
        long startTime=System.currentTimeMillis();
        String fileName;
        log.info("Indexing query sequences database");
        
        HashMap[] hitsHashMap=new HashMap[4];
        hitsHashMap[0]=new HashMap();
        hitsHashMap[1]=new HashMap();
        hitsHashMap[2]=new HashMap();
        hitsHashMap[3]=new HashMap();

        
        fileName="NCBI_BlastOutput.dtd";
        File dtdDirectory=new File(project.getDtdRootDirectory()+"/dtd");
        File dtdFiles[]=dtdDirectory.listFiles();
        
        File destinationDirectory=new File(project.getOutputDirectory());
        log.info("Creating directory"+destinationDirectory.getPath()+"/dtd");
        File destinationDtdDirectory=new File(destinationDirectory.getPath()+"/dtd");
        if(destinationDtdDirectory.exists()||destinationDtdDirectory.mkdir())
        {
            ExtendedFileUtils.copyFile(project.getDtdRootDirectory()+"/"+fileName,destinationDirectory.getPath()+"/"+fileName);
            for(int j=0;j<dtdFiles.length;j++)
            {
                ExtendedFileUtils.copyFile(dtdFiles[j].getAbsolutePath(),destinationDirectory.getPath()+"/dtd/"+dtdFiles[j].getName());
            }                
        }
        else
        {
            log.error("Could not create directory "+destinationDtdDirectory.getPath());
        }

 

        BlastParsingProcessor blastParsingProcessor=new BlastParsingProcessor();
        
        FastaParser queryFastaParser=null; //parser for query fasta file
        FastaParser hitFastaParser=null; //parser for hit fasta file
        // Query and hit parsers use the same class, because the BLAST database was built from the
        // same input file that was split into queries.
        queryFastaParser=(FastaParser)Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
        hitFastaParser=(FastaParser)Class.forName(project.getQuerySequencesFastaParserClass(0)).newInstance();
        log.info("Query Fasta parser class = "+queryFastaParser.getClass().getName());  
        log.info("Hit Fasta parser class = "+hitFastaParser.getClass().getName());  
        
        blastParsingProcessor.execute(project.getInputFile(),project.getOutputDirectory(),null,true,true,null,queryFastaParser,hitFastaParser);
        
        log.info("Parsing done in "+GeneralUtils.getTime(startTime));
    }     
    
    
    
    /**
     * Reads "<input>.results.txt" and writes the matrix body to "<input>.raw" and a header to
     * "<input>.hdr" in the output directory. It resets all shared matrix fields first, so a second
     * call starts from scratch.
     */
    public void combine() throws Exception
    {
        long startTime=System.currentTimeMillis();
        BufferedReader in=null;
        try
        {
            // Expected format: a ">" line starts a query block, and each following tab-separated
            // line is one hit with the subject ID in column 0 and the score in column 2.
            String resultPath=project.getOutputDirectory()+"/"+project.getInputFile()+".results.txt";
            log.info("Reading parsing result file "+resultPath);

            
            in=new BufferedReader(new InputStreamReader(new FileInputStream(resultPath)));
            
            String line;
            int clusters=0;
                    
            queryid=null;
            String subj=null;
            String dummy=null;
            String[] parts=null;
            String score=null;
            
            hitcounter=-1;
            singletons=0;
            
            // Lines starting with "#" open the matrix file before any data rows.
            matrixout=new BufferedWriter(new FileWriter(project.getOutputDirectory()+"/"+project.getInputFile()+".raw"));
            matrixout.write("#\n");
            matrixout.write(new StringBuilder("#Protein Partitioning pipeline for ").append(project.getInputFile()).append("\n").toString());
            matrixout.write("#\n");

            
            hits=null;
            keys=new Vector();
            values=new Vector();
            
            

            score=null;
            
            //get all the sums
            sums=new HashMap();
            while((line=in.readLine())!=null)
            {

                parts=line.split("\t");
                
                // A ">" line closes the previous block through onLineEnd and opens a new one; the
                // query ID is the first tab field without the ">".
                if(line.startsWith(">"))
                {
                    if(hits!=null)
                    {
                        onLineEnd();
                    }
                    
                    queryid=parts[0].substring(1);
                    hits=new Vector();
                    hitcounter=0;
                }
                else
                {
                    subj=parts[0];
                    score=parts[2];                  
                    // A self hit is still stored and weighted but does not raise hitcounter, so a
                    // query that only hits itself counts as a singleton.
                    if(queryid.compareTo(subj)==0)
                    {
                        dummy=" (self)";
                    }
                    else
                    {
                        dummy=" ";
                        hitcounter++;                        
                    }
                    // The score column becomes -log10(score), so 1e-50 gives 50 and 1 gives 0. A
                    // score of 0 is raised to the smallest positive double first, so the weight
                    // stays finite, and a score above 1 gives a negative weight.
                    double weight=-Math.log10(Math.max(Double.parseDouble(score),Double.MIN_VALUE));
                    hits.add(new Pair(subj,String.valueOf(weight)));
                    
                    // Every weight is also added to the running total of its subject across all
                    // queries; writeMatrix needs the full totals, so the matrix can only be
                    // written after the whole file is read.
                    Double sum=(Double)sums.get(subj);
                    if(sum==null) sum=new Double(0.0);
                    sum=new Double(sum.doubleValue()+weight);
                    sums.put(subj,sum);
                }
            }
            
            // The loop stores a block only when the next ">" line appears, so the last block is
            // stored here.
            onLineEnd();                                    
            log.info("Reading done in "+(System.currentTimeMillis()-startTime)+" ms");
            in.close();
            
            log.info("Writing markov matrix...");
            startTime=System.currentTimeMillis();           
            
            writeMatrix();

            log.info("Markov matrix created in "+(System.currentTimeMillis()-startTime)+" ms");
            matrixout.flush();
            matrixout.close();

            // The header declares a square matrix of size N, where N is the number of query blocks
            // read.
            int size=keys.size();
            
            BufferedWriter out=new BufferedWriter(new FileWriter(project.getOutputDirectory()+"/"+project.getInputFile()+".hdr"));
            out.write("(mclheader\n");
            out.write("mcltype matrix\n");
            out.write(new StringBuilder("dimensions ").append(size).append("x").append(size).append("\n").toString());
            out.write(")\n");
            out.flush();
            out.close();
            
            log.info(new StringBuilder(String.valueOf(singletons)).append(" singletons").toString());

            
        }
        catch(Exception ex)
        {
            // On failure both open files are closed before the exception is passed on to execute.
            ex.printStackTrace();
            log.error(ex);
            if(in!=null) in.close();
            if(matrixout!=null) matrixout.close();
            throw ex;
        }
            
        log.info("Saving done in "+GeneralUtils.getTime(startTime)+" ms ");
        
    }    
    
    
    /**
     * Stores the current query ID and its hit list at the same position in keys and values, and
     * counts the block as a singleton when it holds no non-self hit.
     */
    public void onLineEnd()
    {
        if(this.hitcounter==0)
        {
            this.singletons++;
        }
        
        keys.add(queryid);
        values.add(hits);
    }
    
  
        
    

    public void normalizeMatrix()
    {
    }
    
    
    /**
     * Writes one row per query as "<query-1> <hit-1>:<weight/total> ... $". Example: subject 7 is
     * hit by query 3 with weight 50 and by query 4 with weight 150, so its total is 200. The row
     * for query 3 gets "6:0.25" and the row for query 4 gets "6:0.75"; the entries for one subject
     * across all rows add up to 1.
     */
    public void writeMatrix() throws Exception
    {
        for(int i=0;i<keys.size();i++)
        {
            String key=(String)keys.get(i);
            Vector hits=(Vector)values.get(i);
            StringBuffer line=new StringBuffer();
            // Query and hit IDs must parse as integers and are taken as 1-based; subtracting 1
            // gives the 0-based matrix indices that createClusters turns back by adding 1.
            line.append(Integer.parseInt(key)-1);
            line.append(" ");
            for(int j=0;j<hits.size();j++)
            {
                Pair pair=(Pair)hits.get(j);
                line.append(Integer.parseInt(pair.getId())-1);
                line.append(":");
                
                
                double d=Double.parseDouble(pair.getScore());
                d/=((Double)sums.get(pair.getId())).doubleValue();
                line.append(String.valueOf(d));
                line.append(" ");
                // The stored weight is replaced by its normalized value, so after this call the
                // Pairs hold normalized scores.
                pair.score=String.valueOf(d);
                
            }
            // "$" ends each row.
            line.append("$\n");
            matrixout.write(line.toString());
        }
    }
    
    
    /**
     * Adds every stored pair score back into sums under its hit ID, on top of whatever totals sums
     * already holds.
     */
    public void checkMatrix() throws Exception
    {
        for(int i=0;i<values.size();i++)
        {
            Vector hits=(Vector)values.get(i);
            for(int j=0;j<hits.size();j++)
            {
                Pair pair=(Pair)hits.get(j);
                Double sum=(Double)sums.get(pair.getId());
                if(sum==null) sum=new Double(0.0);
                sum=new Double(sum.doubleValue()+Double.parseDouble(pair.getScore()));
                sums.put(pair.getId(),sum);
            }
        }
    }
    
    /**
     * One hit of a query: subject ID and weight, both kept as strings; writeMatrix overwrites
     * score directly.
     */
    private class Pair
    {
        private String id;
        private String score;
        public Pair(String id,String score)
        {
            this.id=id;
            this.score=score;
        }

        public String getId()
        {
            return id;
        }

        public String getScore()
        {
            return score;
        }
    }    
    
    
    
    
    /**
     * Prints help information about the program
     */
    public static void printHelp()
    {
       // Prints the usage text and always ends the JVM with exit code -1, even when help was asked
       // for explicitly.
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
     * Fills the option fields from the command line; the last argument is the project file, every
     * other argument must be a known option, and any unknown one ends the JVM.
     */
    public void processArguments(String[] args)
    {
        int i;
        boolean numberOfTasksPresent=false;
        boolean tasksPresent=false;
        
        //check if no arguments are given
        if(args.length==0) printHelp();
        
        // Help as the first argument exits before the project file is checked.
        if(args[0].compareTo(ARGUMENT_HELP1)==0||args[0].compareTo(ARGUMENT_HELP2)==0||args[0].compareTo(ARGUMENT_HELP3)==0) printHelp();
        
        //check and get the task definition xml file
        if(args.length>1)
        {
            // The project file is taken only when at least two arguments are given, and it must
            // end in ".xml" (case-insensitive) or the JVM exits.
            xmlFile=args[args.length-1];
        }   
        else xmlFile=null;
        
        if(xmlFile!=null&&xmlFile.toLowerCase().endsWith(".xml")==false)
        {
            System.out.println("A project xml file is required!");
            System.exit(-1);
        }
        
        // The loop covers every argument except the last; with a single argument it still looks at
        // that argument, which is then read as an option, not as a project file.
        for(i=0;i<Math.max(args.length-1,1);i++)
        {
            boolean recognized=false;
            
            // Collected only so execute can log the options it was given.
            arguments+=args[i]+" ";

            
            if(args[i].compareTo(ARGUMENT_HELP1)==0||args[i].compareTo(ARGUMENT_HELP2)==0||args[i].compareTo(ARGUMENT_HELP3)==0) printHelp();
            if(args[i].compareTo(ARGUMENT_PREVENT_JOB_CREATION)==0)          
            {
                this.createParts=false;
                recognized=true;
            }
            
            if(args[i].compareTo(ARGUMENT_PREVENT_JOB_DELETION)==0)
            {
                deleteJobs=false;
                recognized=true;
            }
            
            if(args[i].compareTo(ARGUMENT_PREVENT_STATUS_CHECK)==0)
            {
                preventStatusCheck=true;
                recognized=true;
            }
            
            if(args[i].compareTo(ARGUMENT_CHECK)==0)
            {
                programMode=PROGRAM_MODE_CHECK;
                recognized=true;
            }
            
            if(args[i].compareTo(ARGUMENT_COPY)==0)
            {
                programMode=PROGRAM_MODE_COPY;
                recognized=true;
            }
            
            if(args[i].compareTo(ARGUMENT_FORMAT)==0)
            {
                programMode=PROGRAM_MODE_FORMAT;
                recognized=true;
            }
            
            if(args[i].compareTo(ARGUMENT_SUBMIT)==0)
            {
                programMode=PROGRAM_MODE_SUBMIT;
                recognized=true;
            }
            
            if(args[i].compareTo(ARGUMENT_STATUS)==0)
            {
                programMode=PROGRAM_MODE_STATUS;
                recognized=true;
            }
            if(args[i].compareTo(ARGUMENT_COMPRESS)==0)
            {
                programMode=PROGRAM_MODE_COMPRESS;
                recognized=true;
            }

            if(args[i].compareTo(ARGUMENT_FETCH)==0)
            {
                programMode=PROGRAM_MODE_FETCH;
                recognized=true;
            } 
            
            if(args[i].compareTo(ARGUMENT_DECOMPRESS)==0)
            {
                programMode=PROGRAM_MODE_DECOMPRESS;
                recognized=true;
            }
            
            // Delete mode also turns off the status wait so that jobs are removed without waiting
            // for them.
            if(args[i].compareTo(ARGUMENT_DELETE)==0)
            {
                programMode=PROGRAM_MODE_DELETE;
                preventStatusCheck=true;
                recognized=true;
            }   
            
            if(args[i].compareTo(ARGUMENT_PARSE)==0)
            {
                programMode=PROGRAM_MODE_PARSE;
                recognized=true;
            } 
            
            if(args[i].compareTo(ARGUMENT_COMBINE)==0)
            {
                programMode=PROGRAM_MODE_COMBINE;
                recognized=true;
            }          
            
            if(args[i].compareTo(ARGUMENT_CLUSTER)==0)
            {
                programMode=PROGRAM_MODE_CLUSTER;
                recognized=true;
            }            
            
            if(args[i].compareTo(ARGUMENT_CREATE_CLUSTERS)==0)
            {
                programMode=PROGRAM_MODE_CREATE_CLUSTERS;
                recognized=true;
            }
            
            if(args[i].compareTo(ARGUMENT_ALIGN_CLUSTERS)==0)
            {
                programMode=PROGRAM_MODE_ALIGN_CLUSTERS;
                recognized=true;
            }    
            
            if(args[i].compareTo(ARGUMENT_ASSIGN_CLUSTERS)==0)
            {
                programMode=PROGRAM_MODE_ASSIGN_CLUSTERS;
                recognized=true;
            }            
            
            if(args[i].compareTo(ARGUMENT_ALL)==0)
            {
                programMode=PROGRAM_MODE_ALL;
                recognized=true;
            }  
            
            if(args[i].compareTo(ARGUMENT_ALL_NO_ALIGNMENT)==0)
            {
                programMode=PROGRAM_MODE_ALL_NO_ALIGNMENT;
                recognized=true;
            } 
            
            // "-tasks" also starts with "-t", but its text after three characters is neither SOAP
            // nor SSH2, so it is left unrecognized here and recognized by the -tasks branch below.
            // A bare "-t" throws in substring, which is swallowed, and then ends in "Unrecognized
            // option".
            if(args[i].startsWith(ARGUMENT_TRANSFER_MODE))
            {
                try
                {    
                    String transferModeString=args[i].substring(3,args[i].length());

                    if(transferModeString.toUpperCase().compareTo("SOAP")==0)
                    {
                        transferMode=1;
                        recognized=true;
                    }
                    
                    if(transferModeString.toUpperCase().compareTo("SSH2")==0)
                    {
                        transferMode=2;
                        recognized=true;
                    }                    
                }
                catch(Exception ex2)
                {
                }
            }
                
            if(args[i].startsWith(ARGUMENT_NUMBER_OF_TASKS))
            {
                try
                {    
                    // "-n=5" gives 5; a value that does not parse leaves the option unrecognized,
                    // so the program exits.
                    String numberOfTasksString=args[i].substring(3,args[i].length());
                    numberOfTasks=Integer.parseInt(numberOfTasksString);
                    numberOfTasksPresent=true;
                    recognized=true;
                }
                catch(Exception ex2)
                {
                }
            }           
            
            
                
            if(args[i].startsWith(ARGUMENT_TASKS))
            {
                try
                {    
                    // "-tasks=[0,2]" drops "-tasks=[" and "]", giving "0,2" and the tasks array
                    // {0,2}.
                    String tasksString=args[i].substring(8,args[i].length()-1);
                    String[] tasksStrings=tasksString.split(",");
                    tasks=new int[tasksStrings.length];
                    for(int j=0;j<tasksStrings.length;j++)
                    {
                        tasks[j]=Integer.parseInt(tasksStrings[j]);
                    }
                    tasksPresent=true;
                    recognized=true;
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            
            if(recognized==false)
            {
               System.out.println("Unrecognized option: "+args[i]); 
               System.exit(-1); 
            }
                
        }  
        
        // An explicit -n must not exceed the number of tasks; without -n, numberOfTasks follows
        // the length of a -tasks list.
        if(numberOfTasksPresent)
        {
            if(this.tasks.length<this.numberOfTasks)
            {
               log.error("Specified number of tasks is greater than available tasks!");
               System.exit(-1); 
            }
        }
        else if(tasksPresent)
        {
            this.numberOfTasks=this.tasks.length;
        }
    }
    
    /**
     * Reads a results file into a map from query ID to BlastHitIDGroup. If reading fails, it
     * returns the groups stored before the failure, while the group still being filled is lost.
     */
    public HashMap readHashMap(int index,String filePath)
    {
        HashMap hitsHashMap=new HashMap(); //contains the hits sorted by the query spot ID
        
        try
        {
            log.info("Reading parsing result file "+filePath);
            long startTime=System.currentTimeMillis();
            BufferedReader in=new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
            String line; //stores line in file
            String queryID=null;
            String[] parts=null;

            BlastHitIDGroup blastHitIDGroup=null;
            BlastHitIDPair blastHitIDPair=null;
            
            while((line=in.readLine())!=null)
            {
                if(line.startsWith(">"))
                {
                    if(blastHitIDGroup!=null)
                    {
                        hitsHashMap.put(queryID,blastHitIDGroup);
                    }
                    // Here the query ID is the whole rest of the ">" line, whereas combine keeps
                    // only its first tab field.
                    queryID=line.substring(1);
                    blastHitIDGroup=new BlastHitIDGroup(queryID);
                }
                else
                {
                    parts=line.split("\t");
                    // Each hit line needs at least five tab-separated columns: two IDs, a decimal
                    // score, an integer and a text field.
                    blastHitIDPair=new BlastHitIDPair(parts[0],parts[1],Double.parseDouble(parts[2]),Integer.parseInt(parts[3]),parts[4],-1,null);
                    blastHitIDGroup.addIDPair(blastHitIDPair);
                }
            }
            //store the hits of the last query
            if(blastHitIDGroup!=null)
            {
                hitsHashMap.put(queryID,blastHitIDGroup);
            }
            log.info("Reading done in "+(System.currentTimeMillis()-startTime)+" ms");
            in.close();
            return hitsHashMap;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            log.error(ex);
        }
        return hitsHashMap;
    }     
    
    
    /**
    * Decompress the result files
    * 
    */
   public void decompress(Vector jobs,int[] tasks)
   {
      try
      {
          long startTime=System.currentTimeMillis();
          
          int numberOfJobs=jobs.size();
          int[] orderedTasks=null;
          int oldTaskIndex=-1;

          if(tasks!=null) 
          {
              // binarySearch needs a sorted array, so a sorted copy is used and the caller's array
              // keeps its order.
              orderedTasks=tasks.clone(); //copy the given tasks array
              Arrays.sort(orderedTasks); //order the tasks array
          }
        
        for(int i=0;i<numberOfJobs;i++)
        {
            if(ProgramSingleton.getInstance().stop()) return;           
                    
              
            UserdefinedClusterJob currentClusterJob=(UserdefinedClusterJob)jobs.get(i); //get the current job
            if(tasks!=null) 
            {
               if(currentClusterJob.getUserDefinedTaskIndex()!=oldTaskIndex)
               {
                 oldTaskIndex=currentClusterJob.getUserDefinedTaskIndex();
          
               }
               // Jobs whose task index is not in the list are skipped without touching their
               // files.
               if(Arrays.binarySearch(orderedTasks,currentClusterJob.getUserDefinedTaskIndex())<0) continue; //skip if the current task is not in the list of tasks to be processed 
            }

            String filePath=currentClusterJob.getResultFilePath()+".jar";
            log.info("Decompressing file "+filePath);
            File file=new File(filePath);
            if(!file.exists())
            {
                log.error("File "+filePath+" does not exist!");
                continue;
            }
            JarFile jarFile=new JarFile(file);
            
            // All entries of one jar are appended in order to a single result file, matching the
            // manifest-free archives that compress builds.
            FileOutputStream out=new FileOutputStream(currentClusterJob.getResultFilePath());

            Enumeration enumeration=jarFile.entries();
            JarEntry jarEntry;
            InputStream in;
            BufferedReader reader;
            int buf;
            int index;
            BufferedWriter writer;
            while(enumeration.hasMoreElements())
            {            
                jarEntry=(JarEntry)enumeration.nextElement();
                in=jarFile.getInputStream(jarEntry);
                reader=new BufferedReader(new InputStreamReader(in));
                
                writer=new BufferedWriter(new OutputStreamWriter(out));
                
                buf=-1;
                index=0;
                // Copies one character at a time through a reader and writer using the platform
                // default charset, so the entries are handled as text.
                while((buf=reader.read())!=-1) 
                {
                    writer.write(buf);
                }
                writer.flush();
                in.close();
                reader.close();
            }
            out.close();
            jarFile.close();
            // A jar that cannot be deleted only causes a warning; its extracted file is kept.
            if(file.delete()==false)
            {
                log.warn("Could not delete file "+file.getPath());
            }
        }            
        log.info(numberOfJobs+" files decompressed in "+GeneralUtils.getTime(startTime));
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   
   
    /**
     * Runs the three MCL steps in this order on the output directory and the input file's base
     * name, with the project's inflation value passed to the clustering step.
     */
    public void cluster()
    {
        MCLProcessor mclProcessor=new MCLProcessor(project.getMclProgramDirectory());
        mclProcessor.executeMcxAssemble(project.getOutputDirectory(),project.getInputFile());
        mclProcessor.executeMCL(project.getOutputDirectory(),project.getInputFile(),project.getMclInflationParameter());
        mclProcessor.executeClmFormat(project.getOutputDirectory(),project.getInputFile());
    }
    
    
   /**
    * Reads the MCL result "<input>.clusters" and writes, for each line, a FASTA file and an info
    * file into the clusters folder, then a summary with the cluster count. Any exception is
    * printed and ends the method early.
    */
   public void createClusters()
   {
        String filePath=project.getOutputDirectory()+"/"+project.getInputFile()+".clusters";
        log.info("Reading MCL clustering result from file "+filePath+" ...");          
        long startTime=System.currentTimeMillis();

        try
        {
            BufferedReader in=new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));

            String line;
            int counter=0;
            String[] parts=null;  

            String indexingName=project.getIndexingDirectory()+"/"+project.getInputFile()+".index";   
            log.info("Opening index "+indexingName);
            FastaStore biostore=new FastaStore(indexingName);     
            biostore.open();

            DecimalFormat format=new DecimalFormat();
            format.setMinimumIntegerDigits(DIGITS);
            format.setGroupingUsed(false);
            
            DecimalFormatSymbols decimalFormatSymbols=new DecimalFormatSymbols();
            decimalFormatSymbols.setGroupingSeparator(".".charAt(0));
            decimalFormatSymbols.setDecimalSeparator(".".charAt(0));
            
            DecimalFormat scoreFormat=new DecimalFormat();
            scoreFormat.setMaximumFractionDigits(2);
            scoreFormat.setGroupingUsed(false);
            scoreFormat.setDecimalFormatSymbols(decimalFormatSymbols);

            log.info("Creating directory "+project.getOutputDirectory()+"/clusters");          
            FileUtils.createDirectory(project.getOutputDirectory()+"/clusters");
            
            log.info("Creating clusters ...");
            
            int index;
            String record;
            int position;
            int i=0;
            String singleton;
            BufferedWriter fastaOut;
            ObjectOutputStream infoOut;
            double maxScore;
            double score;
            double scoreSum;
            String maxScoreProtein;
            String header;               
            String clusterPath;
            
            String summaryPath;
            
            while((line=in.readLine())!=null)
            {
                counter++;               
                // Each line is one cluster given as tab-separated 0-based matrix indices.
                parts=line.split("\t");
                singleton="";
                // A one-member cluster gets a "-singleton" suffix, for example
                // "Cluster-0042-singleton.fasta"; numbering continues through singletons and
                // non-singletons alike.
                if(parts.length==1) singleton="-singleton";
                clusterPath=project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+singleton;
                fastaOut=new BufferedWriter(new FileWriter(clusterPath+".fasta"));
                log.debug("Writing file "+fastaOut);
                
                maxScore=Double.NEGATIVE_INFINITY;
                scoreSum=0;
                maxScoreProtein=null;
                for(i=0;i<parts.length;i++)
                {
                    // Adding 1 reverses the shift writeMatrix applied, giving the key under which
                    // the FastaStore holds the sequence.
                    index=Integer.parseInt(parts[i].trim())+1; //get the index of the current protein in the cluster line of the matrix file
                    record=biostore.get(String.valueOf(index));  //get the protein by the index
                    
                    //now get the score and create the score sum
                    header=record.substring(0,record.indexOf("\n")); //get the header
                    // The score is the text between "score|" and the next "|", so a header
                    // containing "score|87.3|" gives 87.3; each header must contain that marker.
                    position=header.indexOf("score|")+6;  //find the score
                    score=Double.parseDouble(header.substring(position,header.indexOf("|",position))); //get the score
                    if(score>maxScore) 
                    {
                        maxScore=score;
                        // The protein with the highest score is named by its header text after the
                        // first space.
                        maxScoreProtein=header.substring(header.indexOf(" ")+1);
                    }
                    scoreSum+=score;
                    
                    fastaOut.write(record);
                }
                fastaOut.flush();
                fastaOut.close();
                // The cluster's properties are written through Properties.store into an object
                // stream at "<clusterPath>.info".
                infoOut=new ObjectOutputStream(new FileOutputStream(clusterPath+".info"));
                Properties properties=new Properties();
                scoreFormat.setMaximumFractionDigits(2);
                properties.put("MaximumScoreProtein",maxScoreProtein);
                properties.put("NumberOfSequences",String.valueOf(parts.length));
                // Two fraction digits with "." as the separator whatever the locale, so 12.3456
                // becomes "12.35"; scores 10, 20 and 33 give the average "21".
                properties.put("MaximumScore",scoreFormat.format(maxScore));
                properties.put("AverageScore",scoreFormat.format(scoreSum/parts.length));
                
                properties.store(infoOut,null);
                infoOut.flush();
                infoOut.close();
                
                if(counter%100==0) log.info(counter+" done !");
            }
            
            in.close();
            biostore.close();
            
            summaryPath=project.getOutputDirectory()+"/clusters/Clusters.info";
            log.info("Writing clusters info file to "+summaryPath);
            BufferedWriter summaryOut=new BufferedWriter(new FileWriter(summaryPath));
            infoOut=new ObjectOutputStream(new FileOutputStream(summaryPath));
            Properties properties=new Properties();
            // The cluster count is the number of lines read from the clusters file.
            properties.put("NumberOfClusters",String.valueOf(counter));
            properties.store(infoOut,null);
            infoOut.flush();
            infoOut.close();
            
            log.info(counter+" clusters created in "+GeneralUtils.getTime(startTime));         
          
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
   }   
     
     
    /**
     * Submits one remote alignment job per cluster FASTA file, waits for all of them, then fetches
     * each alignment and tree and finally deletes the jobs and the job storage file.
     */
    public void alignClusters()
    {
        log.info("Calculating ClustalW alignments...");
        
        DecimalFormat format=new DecimalFormat();
        format.setMinimumIntegerDigits(DIGITS);
        format.setGroupingUsed(false);
        
        jobs=new Vector();
        
        int counter=1;
        String clusterPath;
        UserdefinedClusterJob currentClusterJob;
        String fastaSequences;
        
        while(true)
        {          
            HashMap parameters=new HashMap();
            parameters.put("input","##-STD_INPUTFILE-##");             
            
            clusterPath=project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+".fasta";
            // Files are scanned as Cluster-0001.fasta, Cluster-0002.fasta and so on, and the scan
            // stops at the first missing number. Singleton files carry a suffix, so the first
            // singleton number also ends the scan.
            if(FileUtils.exists(clusterPath)==false) break;
            
            fastaSequences=ExtendedFileUtils.getFileContentAsString(clusterPath);

            currentClusterJob=new UserdefinedClusterJob();
            try
            {
                currentClusterJob.setJobType("CLUSTALW");
                currentClusterJob.setParameters(parameters);     
                // The cluster's sequences are sent as standard input bytes in the platform default
                // charset; the file name is kept as the job's user object.
                currentClusterJob.setStdInput(fastaSequences.getBytes());
                currentClusterJob.setUserObject(FileUtils.getFileName(clusterPath));

                currentClusterJob.setResultFilePath(project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+".aln");    
                currentClusterJob.setStdOutputFilePath(project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+".out");  
                currentClusterJob.setStdErrorFilePath(project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+".err");  
                currentClusterJob.setUserDefinedJobName("Cluster-"+format.format(counter));
                jobs.add(currentClusterJob);
                counter++;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        } 
        log.info(new StringBuilder().append(counter-1).append(" alignments to do...").toString());
        
        clusterJobProcessor.printJobs(jobs);
        
        blastStartTime=System.currentTimeMillis();
        clusterJobProcessor.establisConnection();
        clusterJobProcessor.executeRemote(jobs);
        // The job list is saved so that a run interrupted during the wait can be resumed from the
        // storage file.
        clusterJobProcessor.saveJobs(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile(),jobs);
        
        clusterJobProcessor.setVerboseStdError(false); //display log information on standard error (if return code was not 0)
        clusterJobProcessor.resetStatusCounter(); //reset the status counters
        
        clusterJobProcessor.waitUntilJobsDone(jobs,project.getUpdateInterval(),Integer.MAX_VALUE,false); //wait for jobs to be done
        
        String path=null;
        UserdefinedClusterJob currentJob;
        
        InputStream stdOutputStream;
        InputStream stdErrorStream;
        DataHandler dataHandler;
        ClusterJobInterface result;
        log.info("Fetching "+jobs.size()+" CLUSTALW jobs from cluster");
        for(int i=0;i<jobs.size();i++)
        {
            currentJob=(UserdefinedClusterJob)jobs.get(i);
            result=clusterJobProcessor.getResult(currentJob);
            path=currentJob.getResultFilePath();
            // The handler named "alignment" goes to the .aln path and the one named "tree" to the
            // same path with its four-character ".aln" ending replaced by ".dnd".
            ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(path,result.getResultDataHandlerByName("alignment"));
            
            path=currentJob.getResultFilePath();
            path=path.substring(0,path.length()-4)+".dnd";
            ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(path,result.getResultDataHandlerByName("tree"));             
            
            try
            {
                dataHandler=result.getStdOutputDataHandler();
                if(dataHandler!=null)
                {
                    stdOutputStream=dataHandler.getInputStream();
                    if(stdOutputStream.available()>0)
                    {
                        stdOutputStream.close();
                        path=currentJob.getStdOutputFilePath();
                        ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(path,dataHandler);
                    } 
                }

                dataHandler=result.getStdErrorDataHandler();
                if(dataHandler!=null)
                {
                    stdErrorStream=dataHandler.getInputStream();
                    if(stdErrorStream.available()>0)
                    {
                        stdErrorStream.close();
                        path=currentJob.getStdErrorFilePath();
                        ExtendedFileUtils.writeDataHandlerToFileAndDeleteDh(path,dataHandler);
                    } 
                }
                //delete cache files
                result.cleanupCacheFiles();                
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        log.info("Fetching "+jobs.size()+" CLUSTALW jobs from cluster ... done");
         
        // Removes all alignment jobs without a task filter, then the job storage file saved above.
        clusterJobProcessor.deleteJobs(jobs,null); //delete all CLUSTALW jobs
        clusterJobProcessor.deleteJobsFile(project.getOutputDirectory()+"/tmp/"+project.getJobStorageFile());  
    }   
    
    
    /**
     * Maps each sequence ID found in the cluster FASTA files to its cluster number. On any
     * exception it logs the error and returns the assignments made so far.
     */
    public HashMap assignClusters()
    { 
        HashMap assignments=new HashMap();

        
        try
        {
        
            log.info("Assigning clusters to protein hits...");
            
            FastaParser fastaParser=FastaParserFactory.create("MASPECTRAS");
            log.info("Fasta parser class = "+fastaParser.getClass().getName());              
            
            DecimalFormat format=new DecimalFormat();
            format.setMinimumIntegerDigits(DIGITS);
            format.setGroupingUsed(false);
            
            jobs=new Vector();
            
            int counter=1;
            String clusterPath;
            String singletonClusterPath;
            int hitcounter=0;
            int notUniqueCounter=0;
            String id;
            FastaEntry entry=null;
            FastaFileReader reader=null;
            
            while(true)
            {          
                

                clusterPath=project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+".fasta";
                singletonClusterPath=project.getOutputDirectory()+"/clusters/Cluster-"+format.format(counter)+"-singleton.fasta";
                
                // For each number the regular file is tried before the singleton file; the walk
                // ends at the first number that has neither.
                if(FileUtils.exists(clusterPath)) reader=new FastaFileReader(clusterPath);
                else if(FileUtils.exists(singletonClusterPath)) reader=new FastaFileReader(singletonClusterPath);
                else break;
                
                while((entry=reader.next(false))!=null)
                {
                    id=fastaParser.getNucleotideIDfromNucleotideHeader(entry.getHeader());
                    // An ID that shows up in more than one cluster is counted and warned about,
                    // and the later cluster number replaces the earlier one.
                    if(assignments.get(id)!=null)
                    {
                        log.warn("Protein hit "+id+"is not unique!");
                        notUniqueCounter++;
                    }
                    assignments.put(id,new Integer(counter));
                    hitcounter++;
                }
                
                reader.close();
                counter++;
            }
            
            // After the loop counter is one past the last cluster number found.
            log.info(hitcounter+" protein hits assigned to "+counter+" clusters.");
            log.info(notUniqueCounter+" protein hits assignments not unique.");
            
        }
        catch(Exception ex)
        {
            log.error(ex);
        }
       
        
        return assignments;
    }     
    
    
    /**
     * Returns the project.
     * @return ComparativeGenomicsProject
     */
    public ComparativeGenomicsProject getProject()
    {
        return project;
    }

    /**
     * Sets the project.
     * @param project The project to set
     */
    public void setProject(ComparativeGenomicsProject project)
    {
        // execute keeps this project only when no project file is given on the command line;
        // otherwise it replaces it with the one read from that file.
        this.project = project;
    }


}
