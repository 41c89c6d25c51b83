/*
 * Runs a cluster BLAST pipeline that searches a set of query sequences against one protein
 * database per task and merges the hits into per-query tables. execute parses the options, loads
 * the project XML into tasksById, then runs fixed stages in order: clean, update, index creation,
 * part creation, submit, status, fetch, delete, parse, combine and Ensembl export, each guarded by
 * the selected mode. Stages hand data on through shared fields: createParts fills partFileNames
 * and partCount for submit, submit or readJobs fills jobs for the later cluster stages, and
 * taskIndices with taskCount picks the tasks each loop visits.
 */
package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.biojava.fasta.FastaParserFactory;
import at.ixdavan.genome.biojava.fasta.FastaStore;
import at.ixdavan.genome.clusterclient.UserdefinedClusterJob;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.blast.BlastFormatDBParser;
import at.ixdavan.genome.genesis.blast.BlastHitIDGroup;
import at.ixdavan.genome.genesis.blast.BlastHitIDPair;
import at.ixdavan.genome.genesis.blast.BlastParsingProcessor;
import at.ixdavan.genome.genesis.blast.BlastTask;
import at.ixdavan.genome.genesis.comparativegenomics.ComparativeGenomicsProject;
import at.ixdavan.genome.genesis.comparativegenomics.DatabaseProcessor;
import at.ixdavan.genome.genesis.comparativegenomics.ProgramSingleton;
import at.ixdavan.genome.genesis.ensembl.EnsemblProcessor;
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.GenesisLog;
import at.ixdavan.genome.util.GenesisLogListener;
import at.ixdavan.genome.util.swing.GenesisSSHFileTransferProgress;
import at.ixdavan.genome.util.swing.ProgressBar;

import com.sshtools.j2ssh.SftpClient;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class FindProteinsProcessor
{
    private static final int MAX_PER_LINE_UNUSED = 40;
    /**
     * Mode flags are matched for exact equality in processArguments, and each one simply
     * overwrites mode, so when several are given only the last one on the command line takes
     * effect.
     */
    private static final String CHECK_FLAG = "-check";
    private static final String CLEAN_FLAG = "-clean";
    private static final String CREATE_FLAG = "-create";
    private static final String CREATE_PARTS_FLAG = "-createParts";
    private static final String UPDATE_FLAG = "-update";
    private static final String SUBMIT_FLAG = "-submit";
    private static final String STATUS_FLAG = "-status";
    private static final String FETCH_FLAG = "-fetch";
    private static final String DELETE_FLAG = "-delete";
    private static final String PARSE_FLAG = "-parse";
    private static final String COMBINE_FLAG = "-combine";
    private static final String ENSEMBL_FLAG = "-ensembl";
    private static final String ALL_FLAG = "-all";
    private static final String CALCULATE_FLAG = "-calculate";
    private static final String CALCULATE_ALL_FLAG = "-calculateAll";
    private static final String TASKS_FLAG = "-tasks";
    private static final String INDEX_FLAG = "-index";
    private static final String HELP_SHORT_FLAG = "-?";
    private static final String HELP_H_FLAG = "-h";
    private static final String HELP_LONG_FLAG = "--help";
    /**
     * -c, -s, -d, -ci and -io are exact-match switches, while -n, -t, -i and -o are matched with
     * startsWith and carry a value after "=". Because of the prefix test, an argument such as
     * -index=5 or -io also passes the -i test, and -tasks=[0] also enters the -t branch, where its
     * value matches neither transfer mode and is ignored.
     */
    private static final String PREVENT_CREATE_FLAG = "-c";
    private static final String PREVENT_STATUS_FLAG = "-s";
    private static final String PREVENT_DELETE_FLAG = "-d";
    private static final String CREATE_INDEX_FLAG = "-ci";
    private static final String INDEX_ONLY_FLAG = "-io";
    private static final String NUMBER_OF_TASKS_FLAG = "-n";
    private static final String TRANSFER_MODE_FLAG = "-t";
    private static final String INPUT_FLAG = "-i";
    private static final String OUTPUT_FLAG = "-o";

    /**
     * A mode is a set of stages, because execute tests mode separately before each stage. MODE_ALL
     * runs every stage except clean and the explicit delete stage. MODE_CALCULATE runs part
     * creation, submit, status, fetch and delete. MODE_CALCULATE_ALL runs those plus parse,
     * combine and the Ensembl export. The remaining modes each select a single stage, except
     * MODE_DELETE, which also loads jobs and skips the status polling.
     */
    private static final int MODE_ALL = 0;
    private static final int MODE_CHECK = 1;
    private static final int MODE_CLEAN = 2;
    private static final int MODE_CREATE = 3;
    private static final int MODE_CREATE_PARTS = 4;
    private static final int MODE_SUBMIT = 5;
    private static final int MODE_STATUS = 6;
    private static final int MODE_FETCH = 7;
    private static final int MODE_DELETE = 8;
    private static final int MODE_PARSE = 9;
    private static final int MODE_COMBINE = 10;
    private static final int MODE_UPDATE = 11;
    private static final int MODE_CALCULATE = 12;
    private static final int MODE_CALCULATE_ALL = 13;
    private static final int MODE_ENSEMBL = 14;

    /**
     * When -c clears this, createParts writes no part files and only derives partCount from the
     * existing query index, and submit skips the upload, so the jobs read part files already
     * present on the cluster.
     */
    private boolean createEnabled = true;
    /**
     * Gates the deletion of fetched jobs and of the job file after the fetch stage. -d sets it to
     * false.
     */
    private boolean deleteEnabled = false;
    /**
     * Set by -s and by -delete. While true, execute skips the checkJobStatus call before fetching
     * and deleting.
     */
    private boolean statusCheckDisabled = false;
    /**
     * Set by submit after three failed connection attempts. execute reads it once, right after the
     * project check and before any stage runs.
     */
    private boolean aborted = false;
    /**
     * Running count of query sequences written to part files. createParts uses it as the cursor
     * into the query FastaStore and stops when it reaches the store size. It is set to 1 in
     * single-index mode, and execute and combine log it as the number of processed sequences.
     */
    private int processedSequenceCount = 0;
    /**
     * Stays -1 until createParts sets it. submit loops from 0 to partCount - 1, so createParts
     * must run before it.
     */
    private int partCount = -1;
    /**
     * Bounds the task loops in clean, create, submit, update and the directory cleanup before
     * fetch. -n can make it smaller than taskIndices.length, and then only the first taskCount
     * entries are visited. copyDTDs, parse and combine walk the whole taskIndices array instead.
     */
    private int taskCount = 1;
    private int mode = MODE_ALL;
    /**
     * Derived in createParts as the ceiling of query count divided by the project's number of
     * parts. For example, 2500 sequences in 4 parts gives 625 per part, and 10 sequences in 3
     * parts gives 4, so the parts hold 4, 4 and 2.
     */
    private int sequencesPerPart = 1000;
    private int currentTaskIndex;
    // 1 = SOAP, 2 = SSH2
    private int transferMode = 2;
    /**
     * Holds the ids of the selected tasks. Every lookup converts an entry with String.valueOf and
     * uses it as a key into tasksById, so an entry only finds a task whose project id is exactly
     * that decimal string. While null, execute fills it with 0 to n-1 for all loaded tasks.
     */
    private int taskIndices[];
    /**
     * Time of the last job submission in this run. execute resets it to 0 before the submit stage,
     * and the summary log measures elapsed time from it.
     */
    private long submitTime;
    private long startTime;
    private ClusterJobProcessor clusterJobProcessor;
    /**
     * Maps each project task's id to its BlastTask. Filled once in execute after the project
     * loads.
     */
    private HashMap tasksById = new HashMap();
    private GenesisLog log;
    private SftpClient sftpClient = null;
    private String projectFilePath = null;
    /**
     * Collects every argument except the last (the project file), each followed by a space, so the
     * arguments can be logged once after the log exists.
     */
    private String argumentsText = new String();
    private String currentTaskName = null;
    /**
     * Overwritten by submit with each task's job type while building that task's jobs. It decides
     * which parameter map a job gets.
     */
    private String jobType = "NCBI-BLAST";
    /**
     * One combined list of cluster jobs across all tasks and parts. submit appends to it, readJobs
     * replaces it with the jobs saved in the project's job file, and the status, fetch and delete
     * stages then work on it.
     */
    private Vector jobs = null;

    private GenesisSSHFileTransferProgress transferProgress;
    private boolean quiet;

    /**
     * Local paths of the part files written by createParts. Entry i belongs to part number i + 1,
     * and submit uploads entry i to the matching cluster name.
     */
    private Vector partFileNames = new Vector();

    /**
     * Zero-pads part numbers, with at least two digits by default, so part 3 becomes "03".
     * createParts switches it to seven digits without grouping in single-index mode. The same
     * instance formats the cluster input names, result paths and job names, so all of them carry
     * the same number text.
     */
    private DecimalFormat partNumberFormat;

    /**
     * Set by -ci. createParts then writes every query id it places into a part, one per line, to
     * <query>.IDIndex.txt in the output path.
     */
    private boolean writeIdIndex = false;

    /**
     * Set by -index=n, where n is 1-based. A value above zero switches to single-sequence mode.
     * One part holds only store item n - 1, its result files are numbered n, the per-task
     * directory cleanup and DTD copy around the fetch are skipped, and the delete stage removes
     * that local part file.
     */
    private int indexToProcess = -1;

    /**
     * Set by -io. createParts then returns right after building the query index, before any part
     * file is written.
     */
    private boolean indexOnly = false;

    /**
     * Prepended to every result and log file name that submit assigns to a job.
     */
    private String outputPrefix = "";

    /**
     * Loaded from projectFilePath in execute. Every stage reads its paths, cluster credentials,
     * part counts and job file from it, so no stage may run before it is loaded.
     */
    private ComparativeGenomicsProject project;

    /**
     * With quiet set, no Swing component is created: no transfer progress dialog here and no
     * progress bars in combine. Without quiet, the program's main frame is used as the owner.
     */
    public FindProteinsProcessor(boolean quiet)
    {
        this.quiet = quiet;
        if (!quiet) transferProgress = new GenesisSSHFileTransferProgress(
                ProgramProperties.getInstance().getMainFrame());

        partNumberFormat = new DecimalFormat();
        partNumberFormat.setMinimumIntegerDigits(2);
    }

    /**
     * Runs the stages one after another, in a fixed order, on a single thread. Any exception from
     * a stage is caught at the end and its stack trace printed, so the remaining stages are
     * skipped and nothing propagates to the caller.
     */
    public void execute(String args[], GenesisLogListener logListener)
    {
        try
        {
            startTime = System.currentTimeMillis();

            // The log has to exist before processArguments runs, because the -index branch logs
            // through it.
            log = new GenesisLog(getClass(), logListener);

            // Registers the same log with ProgramSingleton, which is also asked throughout for the
            // stop flag.
            ProgramSingleton.getInstance().setLog(log);

            clusterJobProcessor = new ClusterJobProcessor();
            processArguments(args);

            log.info("Starting program");

            if (argumentsText.length() > 0) log.info("Progarm arguments: " +
                    argumentsText);

            //One combined job can contain all jobs for all tasks
            jobs = new Vector();

            // processArguments either sets the path or ends the program, so the project is loaded
            // on every path that reaches here. Each task is stored under its own id, the key that
            // the later String.valueOf lookups rely on.
            if (projectFilePath != null)
            {
                project = new ComparativeGenomicsProject();
                project.setLog(log);
                project.load(new File(projectFilePath));
                for (int i = 0; i < project.getTasks().size(); i++)
                    tasksById.put(project.getTask(i).getId(), project.getTask(i));
            }

            // Task definitions are checked only for MODE_ALL and MODE_CHECK. With -check nothing
            // else runs afterwards, since no later stage lists MODE_CHECK.
            if (mode == MODE_ALL || mode == MODE_CHECK) project.checkTaskDefinitions();

            // Only submit sets aborted, so this exit applies to a processor whose earlier submit
            // gave up. Elapsed time is still logged.
            if (aborted)
            {
                log.info("Program executed in " + GeneralUtils.getTime(startTime));
                return;
            }

            // With no -tasks option, all loaded tasks are selected in index order. taskCount is
            // widened here too, since it otherwise keeps its default of 1.
            if (taskIndices == null)
            {
                //Take all tasks
                taskIndices = new int[tasksById.size()];
                for (int i = 0; i < taskIndices.length; i++)
                    taskIndices[i] = i;
                taskCount = taskIndices.length;
            }

            /////////////////////////
            //Clean
            ////////////////////////
            if (mode == MODE_CLEAN)
                for (int i = 0; i < taskCount; i++)
                {
                    currentTaskIndex = taskIndices[i];
                    BlastTask task = (BlastTask) tasksById.get(String.valueOf(
                            currentTaskIndex));
                    log.info("Deleting directory " + project.getOutputPath() + "/" +
                             task.getName());
                    GenesisFileUtils.deleteDirectory(project.getOutputPath() + "/" +
                            task.getName());
                }

            /////////////////////////
            //Update
            ////////////////////////
            if (mode == MODE_ALL || mode == MODE_UPDATE) update();

            /////////////////////////
            //Create
            ////////////////////////
            if (mode == MODE_ALL || mode == MODE_CREATE)
            {
                DatabaseProcessor databaseProcessor = new DatabaseProcessor(quiet);

                FastaParser fastaFileParser = null;

                //In case of using multiple task instances using same db
                HashMap createdDBs = new HashMap();

                for (int i = 0; i < taskCount; i++)
                {
                    // A stop request ends execute at once, skipping the indexing of the remaining
                    // tasks and every later stage.
                    if (ProgramSingleton.getInstance().isStopped()) return;

                    currentTaskIndex = taskIndices[i];
                    BlastTask task = (BlastTask) tasksById.get(String.valueOf(
                            currentTaskIndex));

                    // Each task's protein index is written to indexPath/<indexName>. combine later
                    // opens a FastaStore on the same path to look up proteins by id.
                    String outputPath = project.getIndexPath() + "/" + task.getIndexName();

                    fastaFileParser = task.getFastaParser();
                    fastaFileParser.setPreferredFileType(200);
                    fastaFileParser.setPreferredIdType(200);

                    if (createdDBs.get(task.getProteinFile()) == null)
                    {
                        databaseProcessor.createIndex(task.getProteinFile(),
                                                       outputPath,
                                                       task.getIndexParameter(),
                                                       fastaFileParser);

                        createdDBs.put(task.getProteinFile(), "");
                    } else
                        log.info(task.getProteinFile() + " arleady done!");
                }
            }

            /////////////////////////
            //Prepare
            ////////////////////////
            if (mode == MODE_ALL || mode == MODE_CREATE_PARTS ||
                mode == MODE_SUBMIT || mode == MODE_CALCULATE ||
                mode == MODE_CALCULATE_ALL)
            {
                // Runs even for -submit alone, because submit needs partCount and, unless -c was
                // given, partFileNames from the same run.
                createParts();
            }

            /////////////////////////
            //Submit
            ////////////////////////
            submitTime = 0;

            if (mode == MODE_ALL || mode == MODE_SUBMIT ||
                mode == MODE_CALCULATE || mode == MODE_CALCULATE_ALL)
                submit();

            /////////////////////////
            //Check
            ////////////////////////
            if (mode == MODE_ALL || mode == MODE_STATUS ||
                mode == MODE_FETCH || mode == MODE_DELETE ||
                mode == MODE_CALCULATE || mode == MODE_CALCULATE_ALL)
            {
                // Modes that did not submit in this run load the jobs saved by an earlier submit.
                // If the job file is missing, readJobs logs an error and jobs stays the empty
                // vector created above, so the cluster stages run on no jobs.
                if (mode == MODE_STATUS || mode == MODE_FETCH ||
                        mode == MODE_DELETE || mode == MODE_CALCULATE ||
                        mode == MODE_CALCULATE_ALL)
                {
                    readJobs();
                }

                // The count for the selected task indices. It is compared with jobs.size() below,
                // so the job file is removed after a fetch only when this count covers every
                // loaded job.
                int jobSize = ClusterJobProcessor.countJobs(jobs, taskIndices);

                log.info("Jobs to process = " + String.valueOf(jobSize));

                // Resets the processor and calls prepare before status checks, so state left from
                // submit in the same run does not carry over.
                clusterJobProcessor.reset();

                clusterJobProcessor.setVerbose(false);

                clusterJobProcessor.setVerbose(false);

                clusterJobProcessor.prepare();

                // Waits on the job status, with the interval taken from the cluster connection
                // configuration that main reads at startup.
                if (!statusCheckDisabled)
                    clusterJobProcessor.checkJobStatus(jobs,
                                                           GenesisClusterConnection
                                                           .getInstance().getStatusCheckInterval(),
                                                           Integer.MAX_VALUE,
                                                           false);

                /////////////////////////
                //Fetch
                ////////////////////////

                if (mode == MODE_ALL || mode == MODE_FETCH ||
                    mode == MODE_CALCULATE || mode == MODE_CALCULATE_ALL)
                {
                    // With SSH2 transfer, the connection is tried three times.
                    int tries = 0;
                    // A third failure returns from execute, so fetch, parse, combine and the
                    // Ensembl export do not run. The SOAP setting skips the connect entirely.
                    if (transferMode == 2)
                        while (!clusterJobProcessor.connect(project.getHost(),
                                                                              project.getPort(),
                                                                              project.getUser(),
                                                                              project.getPassword()))
                            if (++tries == 3)
                            {
                                log.error("SSH connection failed");
                                return;
                            }

                    // Before a full fetch, each selected task's output directory is deleted, so it
                    // holds only the results fetched now. In single-index mode the existing
                    // results stay and the fetched part is added to them.
                    if (indexToProcess <= 0)
                        //Delete tasks
                        for (int i = 0; i < taskCount; i++)
                        {
                            currentTaskIndex = taskIndices[i];
                            BlastTask task = (BlastTask) tasksById.get(
                                    String.valueOf(
                                            currentTaskIndex));
                            log.info("Deleting directory " + project.getOutputPath() + "/" +
                                     task.getName());
                            GenesisFileUtils.deleteDirectory(project.getOutputPath() + "/" +
                                    task.getName());
                        }

                    clusterJobProcessor.fetchJobs(jobs,
                                                              1,
                                                              taskIndices,
                                                              false);

                    if (deleteEnabled)
                        clusterJobProcessor.deleteJobs(jobs, taskIndices);

                    // The job file is deleted only when deletion is enabled and the selected tasks
                    // account for every loaded job. This keeps jobs of unselected tasks recorded
                    // for a later run.
                    if (deleteEnabled && jobSize == jobs.size())
                        clusterJobProcessor.deleteJobFile(project.getJobFile());

                    // Places the BLAST XML DTD files into each task's output directory next to the
                    // fetched XML results. Skipped in single-index mode.
                    if (indexToProcess <= 0) copyDTDs();
                }

                /////////////////////////
                //Delete
                ////////////////////////
                if (mode == MODE_DELETE || mode == MODE_CALCULATE || mode == MODE_CALCULATE_ALL)
                {
                    // In single-index mode, removes the local query part file written by
                    // createParts. Its name is built with whatever digit count partNumberFormat
                    // holds at this point.
                    if (indexToProcess > 0)
                    {
                        log.info("Deleting file " + project.getOutputPath() + "/" + project.getQueryFileName() +
                                 ".part" +
                                 partNumberFormat.format(indexToProcess));
                        GenesisFileUtils.deleteFile(project.getOutputPath() + "/" +
                                project.getQueryFileName() + ".part" +
                                partNumberFormat.format(indexToProcess));
                    }

                    // The delete stage removes the jobs and the job file without checking
                    // deleteEnabled, unlike the deletion after a fetch.
                    clusterJobProcessor.deleteJobs(jobs, taskIndices);

                    clusterJobProcessor.deleteJobFile(project.getJobFile());
                }
            }

            if (mode == MODE_ALL || mode == MODE_SUBMIT || mode == MODE_CALCULATE || mode == MODE_CALCULATE_ALL)
            {
                log.info(String.valueOf(processedSequenceCount) +
                         " sequences processed in " +
                         GeneralUtils.getTime(submitTime));
            }

            /////////////////////////
            //Parse
            ////////////////////////

            if (mode == MODE_ALL || mode == MODE_PARSE || mode == MODE_CALCULATE_ALL) parse();

            /////////////////////////
            //Combine
            ////////////////////////

            if (mode == MODE_ALL || mode == MODE_COMBINE || mode == MODE_CALCULATE_ALL) combine();

            /////////////////////////
            //Ensembl
            ////////////////////////
            if (mode == MODE_ALL || mode == MODE_ENSEMBL || mode == MODE_CALCULATE_ALL) annotateWithEnsembl();


            log.info("Program executed in " + GeneralUtils.getTime(startTime));
        } catch (Exception exp)
        {
            // The trace is printed, not logged, so a failing stage shows up only on standard error
            // and the run ends without a completion message.
            exp.printStackTrace();
        }
    }

    /**
     * Prepares the query input for submit in one of three ways. A single sequence is written when
     * -index is given. Otherwise the query index is built and every sequence is split into
     * numbered part files under outputPath/tmp. With -c, only the part count is derived from the
     * existing index. Each way sets partCount, which submit loops over.
     */
    public void createParts() throws Exception
    {
        // Starts a fresh list each call, so index i always matches part number i + 1 for submit.
        partFileNames = new Vector();

        if (createEnabled)
        {
            BufferedWriter writer;

            // Single-index mode converts the 1-based index to the store's 0-based position. For
            // example, -index=42 writes store item 41 to <outputPath>/<queryFile>.part0000042. The
            // file goes to the output path itself, not the tmp directory.
            if (indexToProcess > 0)
            {
                FastaStore fastaStore = new FastaStore(project.getIndexPath() +
                        "/" + project.getQueryIndexName());
                fastaStore.open();

                // This change to the shared formatter lasts for the rest of the run. It makes the
                // cluster names, result paths and job names built by submit use seven digits too.
                partNumberFormat.setMinimumIntegerDigits(7);
                partNumberFormat.setGroupingUsed(false);

                String inputFile = project.getOutputPath() + "/" + project.getQueryFileName() + ".part" +
                                   partNumberFormat.format(indexToProcess);

                log.info("Creating input file = " + inputFile);

                partFileNames.add(inputFile);

                writer = new BufferedWriter(new FileWriter(inputFile));

                writer.write(fastaStore.getItemAt(indexToProcess - 1));

                writer.flush();
                writer.close();

                fastaStore.close();

                // One part holding one sequence. submit then builds exactly one job per task.
                partCount = 1;
                processedSequenceCount = 1;
            } else
            {
                DatabaseProcessor databaseProcessor = new DatabaseProcessor(quiet);

                // The parser class named first in the project is created by reflection through its
                // no-argument constructor. A missing class or constructor throws, and execute ends
                // the run.
                FastaParser fastaFileParser = (FastaParser) Class.forName(project.getFastaParserClassName(0)).newInstance();
                log.info("Fasta parser class = " + fastaFileParser.getClass().getName());

                // Builds the query index from queryPath/queryFileName into
                // indexPath/queryIndexName, with null for the index parameter. Later FastaStore
                // reads in this method and in combine open that same index path.
                databaseProcessor.createIndex(project.getQueryPath() + "/" +
                                               project.getQueryFileName(),
                                               project.getIndexPath()
                                               + "/" +
                                               project.getQueryIndexName(),
                                               null,
                                               fastaFileParser
                        );

                // With -io, returns with no part files written and partCount left unchanged.
                if (indexOnly) return;

                if (ProgramSingleton.getInstance().isStopped()) return;

                FastaStore fastaStore = new FastaStore(project.getIndexPath() +
                        "/" + project.getQueryIndexName());
                fastaStore.open();

                log.info("Creating blast parts");

                boolean done = false;
                int partCounter = 0;

                int numberOfSequences = fastaStore.size();

                // Part size is rounded up, so numberOfParts parts always cover every sequence and
                // only the last part can be shorter.
                sequencesPerPart = (int) Math.ceil(numberOfSequences /
                        (double) project.getNumberOfParts());

                log.info("Number of sequences per part = " + sequencesPerPart);

                String idIndexFile;
                BufferedWriter indexWriter = null;

                // The id index stays null unless -ci was given. Every write to it below is guarded
                // by the same flag.
                if (writeIdIndex)
                {
                    idIndexFile = project.getOutputPath() + "/" + project.getQueryFileName() +
                            ".IDIndex.txt";

                    log.info("Creating ID index file = " + idIndexFile);

                    indexWriter = new BufferedWriter(
                            new FileWriter(idIndexFile));
                }

                //Create tmp directory
                GenesisFileUtils.createDirectory(project.getOutputPath() + "/tmp");

                // The loop ends when all sequences are written, when the project's maximum number
                // of parts is reached, or when a stop is requested. With a maximum below the
                // computed part count, sequences after the last allowed part are never written.
                // Checking the count against the store size keeps an exact multiple from producing
                // an empty trailing file: 8 sequences at 4 per part give two files and stop.
                while (!done && partCounter < project.getMaximumNumberOfParts() && !ProgramSingleton.getInstance().isStopped() && (processedSequenceCount != fastaStore.size()))
                {
                    partCounter++;
                    log.info("Creating part " + partNumberFormat.format(partCounter));

                    String partFileName = project.getOutputPath() + "/tmp/" + project.getQueryFileName() + ".part" +
                                          partNumberFormat.format(partCounter);

                    partFileNames.add(partFileName);

                    writer = new BufferedWriter(new FileWriter(partFileName));

                    // Copies up to sequencesPerPart records, in store order, from the shared
                    // cursor. The done flag is set only when the store runs out in the middle of a
                    // part.
                    for (int i = 0; i < sequencesPerPart && !ProgramSingleton.getInstance().isStopped(); i++)
                    {
                        if (processedSequenceCount == numberOfSequences)
                        {
                            done = true;
                            break;
                        }
                        writer.write(fastaStore.getItemAt(processedSequenceCount));
                        if (writeIdIndex)
                            indexWriter.write(fastaStore.getIdAt(processedSequenceCount) +
                                              "\n");
                        processedSequenceCount++;
                    }

                    writer.flush();
                    writer.close();
                }

                if (writeIdIndex)
                {
                    indexWriter.flush();
                    indexWriter.close();
                }

                fastaStore.close();

                // After a stop, partCount keeps its earlier value even though part files may have
                // been written.
                if (ProgramSingleton.getInstance().isStopped()) return;

                // partCounter counts the files actually written, which can be fewer than the
                // project's number of parts. For example, 10 sequences at 4 per part give 3 files
                // even if 5 parts were requested.
                partCount = partCounter;
            }
        } else
        {
            // With -c, no files are written and partFileNames stays empty. partCount becomes the
            // project's part number, not the number of part files that exist, so submit assumes
            // the cluster already holds that many parts.
            FastaStore fastaStore = new FastaStore(project.getIndexPath() +
                    "/" + project.getQueryIndexName());
            fastaStore.open();

            sequencesPerPart = (int) Math.ceil(fastaStore.size() /
                    (double) project.getNumberOfParts());

            log.info("Number of sequences per part = " + sequencesPerPart);

            partCount = project.getNumberOfParts();

            fastaStore.close();
        }
    }

    /**
     * Tries the cluster connection up to three times. On the first success it uploads the parts,
     * builds one job per selected task and part, submits them all together, saves them to the
     * project's job file, and returns. After three failures, or when stopped, it logs and sets
     * aborted, leaving jobs as built so far.
     */
    public void submit() throws Exception
    {
        int currentTry = 0;

//        talk to the cluster
        do
        {
            if (clusterJobProcessor.connect(project.getHost(),
                                                                  project.getPort(),
                                                                  project.getUser(),
                                                                  project.getPassword()))
            {
                sftpClient = clusterJobProcessor.getSftpClient();

                Vector inputPathOnCluster = new Vector();
                String currentName;

                // Part i + 1 is uploaded as clusterInputPath/<queryFile>.partNN, the number padded
                // by the shared formatter. In single-index mode the single upload is named
                // part0000001, while the job result names below use the index itself.
                for (int i = 0; i < partCount; i++)
                {
                    if (ProgramSingleton.getInstance().isStopped()) return;

                    currentName = project.getClusterInputPath() + "/" + project.getQueryFileName() + ".part" +
                                  partNumberFormat.format(i + 1);

                    inputPathOnCluster.add(currentName);
                    // With -c, only the cluster names are recorded. partFileNames is empty then,
                    // so uploading would fail.
                    if (createEnabled)
                    {
                        log.info("Copy file " + partFileNames.get(i) + " to " +
                                 currentName + " ...");

                        sftpClient.put((String) partFileNames.get(i),
                                               currentName);
                    }
                }

                //submit jobs
                BlastTask task;

                for (int i = 0; i < taskCount; i++)
                {
                    currentTaskIndex = taskIndices[i];
                    task = (BlastTask) tasksById.get(String.valueOf(
                            currentTaskIndex));
                    currentTaskName = task.getName();

                    jobType = task.getJobType();

                    // The database path on the cluster follows the pattern
                    // clusterDatabasePath/<db>/<db>.blast, for each task's database name.
                    String dbPath = project.getClusterDatabasePath() + "/" + task.getDatabaseName() + "/" +
                                    task.getDatabaseName() + ".blast";

                    for (int j = 0; j < partCount; j++)
                    {
                        if (ProgramSingleton.getInstance().isStopped()) return;

                        HashMap parameters = new HashMap();

                        // Both job types build the same map. -i and -d are put first, so a task
                        // parameter with the same name replaces them. -o is put last, so it always
                        // ends up as the literal "##-RESULTFILE-##". A job type other than these
                        // two gets an empty map.
                        if (jobType.equals("NCBI-BLAST"))
                        {
                            parameters.put("-i", inputPathOnCluster.get(j));
                            parameters.put("-d", dbPath);

                            for (int k = 0; k < task.getParameterCount(); k++)
                                parameters.put(task.getParameterName(k), task.getParameterValue(k));

                            parameters.put("-o", "##-RESULTFILE-##");
                        }

                        if (jobType.equals("NCBI-MEGABLAST"))
                        {
                            parameters.put("-i", inputPathOnCluster.get(j));
                            parameters.put("-d", dbPath);

                            for (int k = 0; k < task.getParameterCount(); k++)
                                parameters.put(task.getParameterName(k), task.getParameterValue(k));

                            parameters.put("-o", "##-RESULTFILE-##");
                        }

                        UserdefinedClusterJob job = new UserdefinedClusterJob();
                        job.setJobType(jobType);
                        job.setStringParameters(parameters);
                        job.setUserDefinedTaskIndex(currentTaskIndex);

                        // In single-index mode every job carries the sequence index as its part
                        // number, so the result name identifies the sequence, not the upload slot.
                        int partNumber = -1;
                        if (indexToProcess > 0)
                            partNumber = indexToProcess;
                        else
                            partNumber = j + 1;

                        // With an empty prefix, task blastx and part 3 give
                        // outputPath/blastx/blastx.part03.xml. The stdout and stderr logs below
                        // use the same stem.
                        job.setResultFilePath(project.getOutputPath() + "/" +
                                                      currentTaskName + "/" +
                                                      outputPrefix +
                                                      currentTaskName + ".part" +
                                                      partNumberFormat.format(partNumber) +
                                                      ".xml");

                        job.setStdOutputFilePath(project.getOutputPath() + "/" +
                                                         currentTaskName + "/" +
                                                         outputPrefix +
                                                         currentTaskName + ".part" +
                                                         partNumberFormat.format(partNumber) +
                                                         ".output.log");
                        job.setStdErrorFilePath(project.getOutputPath() + "/" +
                            currentTaskName + "/" + outputPrefix + currentTaskName +
                            ".part" +
                            partNumberFormat.format(partNumber) + ".error.log");

                        job.setUserDefinedJobName(currentTaskName + ".part" +
                                partNumberFormat.format(partNumber));

                        // Jobs from all tasks accumulate in the one shared vector, so a single
                        // submitJobs call below sends every job.
                        jobs.add(job);
                    }
                }
                submitTime = System.currentTimeMillis();

                clusterJobProcessor.reset();

                // The jobs are saved only after they are submitted, so later -status, -fetch or
                // -delete runs can reload them through readJobs.
                clusterJobProcessor.submitJobs(jobs);

                clusterJobProcessor.saveJobs(project.getJobFile(),
                                                          jobs);

                return;
            }

            // Reached only after a failed connect. A stop request ends the retries without setting
            // aborted.
            if (ProgramSingleton.getInstance().isStopped()) return;

            currentTry++;
        }
        while (currentTry != 3);
        log.error("SSH connection failed");
        aborted = true;
    }

    /**
     * Replaces jobs with the jobs saved in the project's job file. A missing file is logged as an
     * error together with the elapsed time, and jobs is left unchanged. The caller carries on
     * anyway.
     */
    public void readJobs()
    {
        if (!clusterJobProcessor.jobFileExists(project.getJobFile()))
        {
            log.error("Job file " + project.getJobFile() +
                                  " does not exist!");
            log.info("Program executed in " + GeneralUtils.getTime(startTime));
            return;
        }

        jobs = clusterJobProcessor.loadJobs(project.getJobFile());
    }

    /**
     * For every selected task, creates <taskDir>/dtd if needed, copies NCBI_BlastOutput.dtd from
     * the project's DTD path into the task directory, and copies every entry of <dtdPath>/dtd into
     * <taskDir>/dtd. mkdir creates only the last path element, so the task directory must already
     * exist.
     */
    public void copyDTDs() throws Exception
    {
        String dtdFileName = "NCBI_BlastOutput.dtd";
        File dtdDir = new File(project.getDtdPath() + "/dtd");
        File dtdFiles[] = dtdDir.listFiles();

        File dir;
        File dirDTD;

        for (int i = 0; i < taskIndices.length; i++)
        {
            currentTaskName = ((BlastTask) tasksById.get(String.valueOf(taskIndices[i]))).getName();
            dir = new File(project.getOutputPath() + "/" + currentTaskName);
            log.info("Creating directory" +
                                 dir.getPath() + "/dtd");
            dirDTD = new File(dir.getPath() + "/dtd");
            if (dirDTD.exists() || dirDTD.mkdir())
            {
                log.info("Copy " + project.getDtdPath() + "/" + dtdFileName + " to " +
                                 dir.getPath() + "/" + dtdFileName);
                GenesisFileUtils.copyFile(project.getDtdPath() + "/" +
                        dtdFileName,
                        dir.getPath() + "/" + dtdFileName);
                for (int j = 0; j < dtdFiles.length; j++)
                {
                    log.info("Copy " +
                                         dtdFiles[j].getAbsolutePath() + " to " +
                                         dir.getPath() + "/dtd/" +
                                         dtdFiles[j].getName());
                    GenesisFileUtils.copyFile(dtdFiles[j].getAbsolutePath(),
                                                          dir.getPath() +
                                                          "/dtd/" +
                                                          dtdFiles[j].getName());
                }
            } else
                log.error("Could not create directory " +
                                      dtdDir.getPath());

        }
    }

    /**
     * For every entry of taskIndices (not just taskCount), passes the task's output directory to
     * BlastParsingProcessor. It uses a protein parser built from the task's parser type and one
     * query parser created by reflection and shared by all tasks. The boolean argument is true
     * only when the job type is exactly "NCBI-BLAST".
     */
    public void parse() throws Exception
    {
        BlastParsingProcessor parsingProcessor = new BlastParsingProcessor();
        FastaParser proteinFileParser;

        BlastTask task;

        FastaParser queryFastaParser =
                (FastaParser) Class.forName(project.getFastaParserClassName(0)).newInstance();
        log.info("Fasta parser class = " +
                             queryFastaParser.getClass().getName());

        for (int j = 0; j < taskIndices.length; j++)
        {
            task = (BlastTask) tasksById.get(String.valueOf(taskIndices[j]));

            currentTaskName = task.getName();

            proteinFileParser = FastaParserFactory.create(task.getProteinParserType());
            parsingProcessor.parse(currentTaskName, project.getOutputPath() + "/" + currentTaskName, null, task.getJobType().compareTo("NCBI-BLAST") == 0, true, null, queryFastaParser, proteinFileParser);
        }
    }

    /**
     * Merges all task results into three files named after the project file: a tab-separated
     * matrix with one row per query, a FASTA file with the first protein found for each query, and
     * an HTML statistics page. Per task it uses the query-to-hits map from <taskName>.results.txt,
     * an optional nucleotide-to-protein mapping, and the database size from formatdb.log.
     */
    public void combine() throws Exception
    {
        FastaStore proteinFastaStores[];

        FastaStore fastaStore;

        log.info("Indexing query sequences database");
        // These arrays, and those below, are indexed by position in taskIndices, not by task id.
        HashMap[] ids = new HashMap[tasksById.size()];
        HashMap[] mappings = new HashMap[tasksById.size()];
        long localStart = System.currentTimeMillis();
        fastaStore = new FastaStore(project.getIndexPath() +
                                              "/" +
                                              project.getQueryIndexName());
        fastaStore.open();

        proteinFastaStores = new FastaStore[taskIndices.length];

        for (int i = 0; i < taskIndices.length; i++)
        {
            BlastTask t = (BlastTask) tasksById.get(String.valueOf(
                    taskIndices[i]));

            ids[i] = new HashMap(fastaStore.size(), 1);
            // Each task's protein index, the one built by the create stage, is kept open for id
            // lookups while the matrix is written, then closed before the statistics.
            proteinFastaStores[i] = new FastaStore(project.getIndexPath() + "/" + t.getIndexName());
            proteinFastaStores[i].open();
        }

        // processedSequenceCount is nonzero here only if createParts ran in this same execution.
        log.info(String.valueOf(processedSequenceCount) +
                         " sequences processed in " +
                         GeneralUtils.getTime(startTime) + " ms");

        BlastParsingProcessor parsingProcessor = new BlastParsingProcessor();

        for (int i = 0; i < taskIndices.length; i++)
        {
            BlastTask task = (BlastTask) tasksById.get(String.valueOf(taskIndices[i]));

            // Each result map is keyed by query id, and each value is a BlastHitIDGroup holding
            // that query's hit pairs in order.
            ids[i]  = parsingProcessor.readResults(project.getOutputPath() + "/" + task.getName() + "/" + task.getName() + ".results.txt");
        }

        //Read mapping
        for (int i = 0; i < taskIndices.length; i++)
        {
            currentTaskIndex = taskIndices[i];
            BlastTask task = (BlastTask) tasksById.get(String.valueOf(
                    currentTaskIndex));

            // The mapping lives next to the protein file as <databaseName>IDMapping. File.length
            // returns 0 for a missing file, so then mappings[i] stays null and protein ids come
            // straight from the hit pairs.
            File idMappingFile = new File(GenesisFileUtils.getDirectory(task.getProteinFile()) +
                                          "/" + task.getDatabaseName() +
                                          "IDMapping");

            if (idMappingFile.length() > 0)
            {
                mappings[i] = new HashMap();
                parseIDMappingFile(idMappingFile,
                                                      mappings[i]);
            }
        }

        long[] databaseSize = new long[taskIndices.length];
        for (int i = 0; i < taskIndices.length; i++)
        {
            currentTaskIndex = taskIndices[i];
            BlastTask task = (BlastTask) tasksById.get(String.valueOf(
                    currentTaskIndex));

            // A missing or empty formatdb.log leaves that task's database size at 0.
            File databaseFileSize = new File(GenesisFileUtils.getDirectory(task.getProteinFile()) +
                                             "/formatdb.log");

            if (databaseFileSize.length() > 0)
            {
                databaseSize[i] = BlastFormatDBParser.parseDatabaseSize(
                        databaseFileSize);
            }
        }

        // processArguments guarantees the name ends in ".xml", so dropping four characters gives
        // the base: mouse.xml yields mouseReferences.txt, mouseProteins.fasta and
        // mouseStatistics.txt in the output path.
        String fastaQueriesFileName = new File(projectFilePath).getName();

        log.info("Creating reference matrix in file " +
                         project.getOutputPath() + "/" +
                         fastaQueriesFileName.substring(0,
                                 fastaQueriesFileName.length() - 4) +
                         "References.txt and");
        log.info("Creating protein fasta file " + project.getOutputPath() + "/" +
                         fastaQueriesFileName.substring(0,
                                 fastaQueriesFileName.length() - 4) +
                         "Proteins.fasta");

        BufferedWriter writer = new BufferedWriter(new FileWriter(project.getOutputPath() +
                "/" + fastaQueriesFileName.substring(0,
                        fastaQueriesFileName.
                        length() -
                        4) +
                "References.txt"));

        BufferedWriter proteinWriter = new BufferedWriter(new FileWriter(
                project.getOutputPath() + "/" +
                fastaQueriesFileName.substring(0,
                                                       fastaQueriesFileName.
                                                       length() - 4) +
                "Proteins.fasta"));

        BlastTask task;

        //matrix header
        writer.write("Query ID");

        for (int i = 0; i < taskIndices.length; i++)
        {
            currentTaskIndex = taskIndices[i];
            task = (BlastTask) tasksById.get(String.valueOf(
                    currentTaskIndex));
            writer.write("\t" + task.getName() +
                                 "Nucleotide");

            writer.write("\t" + task.getName() +
                                 "NucleotideDescription");

            writer.write("\t" + task.getName() +
                                 "Protein");

            writer.write("\t" + task.getName() +
                                 "ProteinDescription");

            writer.write("\t" + task.getName() +
                                 "Confidence");

            writer.write("\t" + task.getName() +
                                 "HitLength");

            writer.write("\t" + task.getName() +
                                 "NumberOfHSPs");
        }

        writer.write("\tHits");
        writer.write("\n");

        BlastHitIDGroup group;
        BlastHitIDPair pair;

        String hitID;
        String queryID;
        String hitDefname;
        String evalueLog10;
        String hitLength;
        String hsps;
        String proteinHeader;
        String proteinID;

        boolean queryHasHits;
        boolean proteinWritten;

        int occurrences;
        int nucleotideHitsFound = 0;
        int proteinHitsFound = 0;
        int[] totalNucleotideHitsFound;
        int[] totalProteinHitsFound;
        int[] matchesPerTask;
        int i, j, k;

        int percent;
        double increment;

        Object value = null;

        totalNucleotideHitsFound = new int[taskIndices.length];
        totalProteinHitsFound = new int[taskIndices.length];
        matchesPerTask = new int[taskIndices.length];

        //Collect results
        increment = 250.0 / (double) fastaStore.size();
        int oldPercent = 0;
        ProgressBar bar = null;

        if (!quiet) bar = new ProgressBar(
                ProgramProperties.getInstance().getMainFrame(),
                "Processing data", new Color(0, 0, 128),
                new Color(0, 128, 255),
                Color.black,
                Color.black,
                250);

        for (i = 0; i < fastaStore.size(); i++)
        {
            queryHasHits = false;
            proteinWritten = false;

            fastaStore.getItemAt(i);
            // Each row starts with the query id, read by position from the query index.
            StringBuffer buffer = new StringBuffer(fastaStore.getIdAt(i));

            occurrences = 0;

            if (!quiet)
            {
                percent = (int) ((double) i * increment);
                if (percent > oldPercent)
                {
                    bar.set(percent);
                    oldPercent = percent;
                }
            }

            // Appends one seven-field group per task. A task without hits for this query gets
            // seven empty fields, which keeps the columns aligned.
            for (j = 0; j < taskIndices.length; j++)
            {
                queryID = fastaStore.getIdAt(i);
                group = (BlastHitIDGroup) ids[j].get(
                        queryID);

                if (group != null && group.getPairCount() > 0)
                {
                    hitID = null;

                    hitDefname = null;

                    proteinID = null;

                    evalueLog10 = "NaN";

                    hitLength = "NaN";

                    hsps = "NaN";

                    // Pairs are tried in order until one yields a protein id. The written columns
                    // come from that pair, or from the last pair when none maps to a protein. With
                    // a mapping, the "first" protein is whichever key the HashMap iterates first,
                    // not the first in the file.
                    for (k = 0; k < group.getPairCount(); k++)
                    {
                        pair = group.getPair(k);
                        hitID = pair.getHitId();
                        hitDefname = pair.getHitDefinition();
                        evalueLog10 = String.valueOf(pair.getConfidence());
                        hitLength = String.valueOf(pair.getHitLength());
                        hsps = String.valueOf(pair.getNumberOfHsps());

                        if (mappings[j] != null)
                        {
                            value = mappings[j].get(hitID);

                            if (value != null)
                            {
                                // Take the first protein mapped to this nucleotide
                                proteinID = ((HashMap) value).keySet().toArray()[0].toString();
                            }
                        } else
                        {
                            proteinID = pair.getProteinId();
                        }

                        if (proteinID != null)
                        {
                            break;
                        }
                    }

                    // The nucleotide hit is counted whether or not a protein is found. occurrences
                    // counts the tasks that hit this query and fills the trailing Hits column.
                    totalNucleotideHitsFound[j]++;
                    queryHasHits = true;
                    occurrences++;

                    //Write hit
                    buffer.append("\t" + hitID);
                    buffer.append("\t" + hitDefname);
                    buffer.append("\t");

                    if (proteinID != null && proteinID.length() > 0)
                    {
                        buffer.append(proteinID);
                    }

                    task = (BlastTask) tasksById.get(String.valueOf(taskIndices[j]));

                    buffer.append("\t");
                    // A protein id missing from the task's protein index ends the lookup with a
                    // NoSuchElementException, which is swallowed. The description column then
                    // stays empty and no protein hit is counted.
                    if (proteinID != null && proteinID.length() > 0)
                        try
                        {
                            String protein = proteinFastaStores[j].get(
                                    proteinID);

                            totalProteinHitsFound[j]++;

                            String proteinCopy = protein;

                            // The header is the record's text up to the first newline. The task's
                            // parser turns it into the description column.
                            proteinHeader = proteinCopy.substring(0,
                                    proteinCopy.indexOf("\n"));

                            buffer.append(task.getFastaParser().getDescriptionFromProteinHeader(proteinHeader));

                            // Only the first task, in taskIndices order, that yields a protein for
                            // this query writes it. The record's first character is replaced by
                            // the query id, so a record ">NP_1 kinase\nMKV..." for query Q7
                            // becomes ">Q7 NP_1 kinase\nMKV...". matchesPerTask credits that task
                            // alone.
                            if (!proteinWritten)
                            {
                                proteinWriter.write(">" +
                                                    fastaStore.getIdAt(
                                        i) +
                                                    " ");
                                proteinWriter.write(proteinCopy.substring(1));
                                proteinWritten = true;
                                matchesPerTask[j]++;
                            }

                        } catch (NoSuchElementException exp)
                        {
                        }

                    buffer.append("\t" + evalueLog10);
                    buffer.append("\t" + hitLength);
                    buffer.append("\t" + hsps);
                } else
                {
                    buffer.append("\t\t\t\t\t\t\t");
                }
            }

            if (queryHasHits)
            {
                nucleotideHitsFound++;
            }

            if (proteinWritten)
            {
                proteinHitsFound++;
            }

            // The Hits column holds the number of tasks with hits, and is left empty when none
            // hit.
            if (occurrences > 0)
            {
                buffer.append("\t" + String.valueOf(occurrences));
            } else
            {
                buffer.append("\t");
            }

            writer.write(buffer.toString() + "\n");
        }

        writer.flush();
        writer.close();

        proteinWriter.flush();
        proteinWriter.close();

        if (!quiet) bar.dispose();

        // Share of queries hit by at least one task. For example, 250 of 1000 queries give 100 /
        // 1000 * 250 = 25.
        double percentOfQueries = (double) 100 / fastaStore.size() *
                (double) nucleotideHitsFound;

        // Percentages are written with exactly two decimals. The query count below is written with
        // none.
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);

        //Close stores
        for (int l = 0; l < taskIndices.length; l++)
            proteinFastaStores[l].close();

        log.info("Creating statistics file " + project.getOutputPath() + "/" +
                         fastaQueriesFileName.substring(0,
                                 fastaQueriesFileName.length() - 4) +
                         "Statistics.txt");

        BufferedWriter statisticsWriter = new BufferedWriter(new FileWriter(
                project.getOutputPath() + "/" +
                fastaQueriesFileName.substring(0,
                                               fastaQueriesFileName.length() - 4)
                +
                "Statistics.txt"));
        formatter.setMaximumFractionDigits(0);
        String h4Start = "<font color=\"#000000\" size=\"3\" face=\"Arial, Helvetica, sans-serif\">";
        String h4End = "</font>";

        statisticsWriter.write("<html>\n");
        statisticsWriter.write("<head>\n");
        statisticsWriter.write("<title>Pipeline Statistics</title>\n");
        statisticsWriter.write("</head>\n");
        statisticsWriter.write("<body>\n");
        statisticsWriter.write("<br><H2><font color=\"#000099\" face=\"Arial, Helvetica, sans-serif\">Blast Search Results</font></H2><br>\n");
        statisticsWriter.write(h4Start + "Query sequences: \t" +
                               formatter.format(fastaStore.size()) + h4End +
                               "<br><br>\n");

        statisticsWriter.write("<table border=\"0\">\n");

        statisticsWriter.write("  <tr>\n");
        statisticsWriter.write("    <td width=\"200\"><b>" + h4Start +
                               "TaskName" + h4End + "</b></td>\n");
        statisticsWriter.write("    <td width=\"100\"><b>" + h4Start + "Found" +
                               h4End + "</b></td>\n");
        statisticsWriter.write("    <td width=\"100\"><b>" + h4Start +
                               "Percentage" + h4End + "</b></td>\n");
        statisticsWriter.write("  </tr>\n");

        formatter.setMaximumFractionDigits(2);
        for (int l = 0; l < taskIndices.length; l++)
        {
            statisticsWriter.write("  <tr>\n");

            StringBuffer tempStringBuffer = new StringBuffer();

            tempStringBuffer.append(
                    "    <td width=\"200\">" + h4Start + ((BlastTask) tasksById.
                    get(String.valueOf(
                            taskIndices[
                            l]))).getName() +
                    h4End + "</td>\n");

            // Per-task nucleotide hits, with their share of all queries. A query hit by several
            // tasks counts in each task's row, so these rows can add up to more than the Total
            // row.
            tempStringBuffer.append("    <td width=\"100\">" + h4Start + totalNucleotideHitsFound[l] + h4End +
                                    "</td>\n");

            tempStringBuffer.append(
                    "    <td width=\"100\">" + h4Start +
                    formatter.format((double) 100 / fastaStore.size() *
                                     ((double) totalNucleotideHitsFound[l])) +
                    h4End + "%" + "</td>\n");

            tempStringBuffer.append("  </tr>\n");

            statisticsWriter.write(tempStringBuffer.toString());
        }

        statisticsWriter.write("  <tr\n");
        statisticsWriter.write("    <td width=\"200\" height=\"40\">" + h4Start +
                               "Total" + h4End + "</td>\n");

        statisticsWriter.write("    <td width=\"100\" height=\"40\">" + h4Start +
                               String.valueOf(nucleotideHitsFound) + h4End +
                               "</td>\n");

        statisticsWriter.write("    <td width=\"100\" height=\"40\">" + h4Start +
                               formatter.format(percentOfQueries) + "%" +
                               h4End + "</td>\n");

        statisticsWriter.write("  </tr>\n");

        statisticsWriter.write("</table>\n");
        statisticsWriter.write("<p>\n");

        statisticsWriter.write("<br><H2><font color=\"#000099\" face=\"Arial, Helvetica, sans-serif\">Protein Finding Results</font></H2><br>\n");

        statisticsWriter.write("<table border=\"0\">\n");

        statisticsWriter.write("  <tr>\n");
        statisticsWriter.write("    <td width=\"200\"><b>" + h4Start +
                               "TaskName" + h4End + "</b></td>\n");
        statisticsWriter.write("    <td width=\"100\"><b>" + h4Start + "Found" +
                               h4End + "</b></td>\n");
        statisticsWriter.write("    <td width=\"100\"><b>" + h4Start +
                               "Percentage" + h4End + "</b></td>\n");
        statisticsWriter.write("  </tr>\n");

        // Per-task protein hits over all queries. Every task that yields a protein is counted
        // here, even when an earlier task already supplied that query's FASTA record.
        for (int l = 0; l < taskIndices.length; l++)
        {
            currentTaskIndex = taskIndices[l];

            StringBuffer tempStringBuffer = new StringBuffer();

            tempStringBuffer.append("  <tr>\n");

            tempStringBuffer.append("    <td width=\"200\">" + h4Start + ((
                    BlastTask) tasksById.get(String.valueOf(
                    taskIndices[l]))).getName() + h4End +
                             "</td>\n");

            tempStringBuffer.append(
                    "    <td width=\"100\">" + h4Start + totalProteinHitsFound[l] + h4End + "</td>\n");

            tempStringBuffer.append("    <td width=\"100\">" +
                                    h4Start +
                                    formatter.format((double) 100 / fastaStore.size() *
                                    ((double) totalProteinHitsFound[l])) +
                                    "%" +
                                    h4End + "</td>\n");

            tempStringBuffer.append("  </tr>\n");
            statisticsWriter.write(tempStringBuffer.toString());
        }

        percentOfQueries = (double) 100 / fastaStore.size() *
                (double) proteinHitsFound;

        statisticsWriter.write("  <tr\n");
        statisticsWriter.write("    <td width=\"200\" height=\"40\">" + h4Start +
                               "Total" + h4End + "</td>\n");

        statisticsWriter.write("    <td width=\"100\" height=\"40\">" + h4Start +
                               String.valueOf(proteinHitsFound) + h4End +
                               "</td>\n");

        statisticsWriter.write("    <td width=\"100\" height=\"40\">" + h4Start +
                               formatter.format(percentOfQueries) + "%" +
                               h4End + "</td>\n");

        statisticsWriter.write("  </tr>\n");

        statisticsWriter.write("</table>\n");
        statisticsWriter.write("<p>\n");

        statisticsWriter.write("<br><H2><font color=\"#000099\" face=\"Arial, Helvetica, sans-serif\">Protein Contribution Results</font></H2><br>\n");

        statisticsWriter.write("<table border=\"0\">\n");

        statisticsWriter.write("  <tr>\n");
        statisticsWriter.write("    <td width=\"200\"><b>" + h4Start +
                               "TaskName" + h4End + "</b></td>\n");
        statisticsWriter.write("    <td width=\"100\"><b>" + h4Start + "Found" +
                               h4End + "</b></td>\n");
        statisticsWriter.write("    <td width=\"100\"><b>" + h4Start +
                               "Percentage" + h4End + "</b></td>\n");
        statisticsWriter.write("  </tr>\n");

        // Contribution table: each task's count is the number of queries whose written protein
        // came from it. The counts therefore add up to proteinHitsFound, and the Total row shows
        // that sum with a fixed 100%.
        int remainingProteinHits = 0;

        matchesPerTask[0] = totalProteinHitsFound[0];

        for (int l = 0; l < taskIndices.length; l++)
        {
            currentTaskIndex = taskIndices[l];
            remainingProteinHits = remainingProteinHits +
                    matchesPerTask[l];

            StringBuffer tempStringBuffer = new StringBuffer();

            tempStringBuffer.append("  <tr>\n");

            tempStringBuffer.append("    <td width=\"200\">" + h4Start + ((
                    BlastTask) tasksById.get(String.valueOf(
                    taskIndices[l]))).getName() + h4End +
                             "</td>\n");

            tempStringBuffer.append(
                    "    <td width=\"100\">" + h4Start + matchesPerTask[l] + h4End + "</td>\n");

            // Shares are relative to proteinHitsFound. For example, 30 and 10 contributions give
            // 75.00% and 25.00%. With no protein hits at all, 100 / 0 is infinity and times 0
            // gives NaN, which DecimalFormat prints as its NaN symbol.
            tempStringBuffer.append("    <td width=\"100\">" +
                                    h4Start +
                                    formatter.format((double) 100 / proteinHitsFound *
                                    ((double) matchesPerTask[l])) +
                                    "%" +
                                    h4End + "</td>\n");

            tempStringBuffer.append("  </tr>\n");
            statisticsWriter.write(tempStringBuffer.toString());

        }

        percentOfQueries = (double) 100 / fastaStore.size() *
                (double) proteinHitsFound;

        statisticsWriter.write("  <tr\n");
        statisticsWriter.write("    <td width=\"200\" height=\"40\">" + h4Start +
                               "Total" + h4End + "</td>\n");

        statisticsWriter.write("    <td width=\"100\" height=\"40\">" + h4Start +
                               String.valueOf(remainingProteinHits) + h4End +
                               "</td>\n");

        statisticsWriter.write("    <td width=\"100\" height=\"40\">" + h4Start +
                               "100%" + h4End +
                               "</td>\n");

        statisticsWriter.write("  </tr>\n");

        statisticsWriter.write("</table>\n");
        statisticsWriter.write("<p>\n");

        // From here on, numbers are integers with '.' as the grouping separator. For example,
        // 1234567 prints as "1.234.567".
        formatter.setMinimumFractionDigits(0);
        formatter.setGroupingUsed(true);

        DecimalFormatSymbols groupingSymbols = new DecimalFormatSymbols();
        groupingSymbols.setGroupingSeparator(".".charAt(0));
        formatter.setDecimalFormatSymbols(groupingSymbols);

        long totalDatabaseSize = 0;

        long totalPercentage = 0;

        statisticsWriter.write("<br><H2><font color=\"#000099\" face=\"Arial, Helvetica, sans-serif\">Sequence Comparisons</font></H2><br>\n");

        statisticsWriter.write("<table border=\"0\">\n");

        statisticsWriter.write("  <tr>\n");
        statisticsWriter.write("    <td width=\"200\"><b>" + h4Start +
                               "TaskName" + h4End + "</b></td>\n");
        statisticsWriter.write("    <td width=\"100\"><b>" + h4Start + "Found" +
                               h4End + "</b></td>\n");
        statisticsWriter.write("    <td width=\"100\"><b>" + h4Start +
                               "Percentage" + h4End + "</b></td>\n");
        statisticsWriter.write("  </tr>\n");

        for (int l = 0; l < taskIndices.length; l++)
        {
            currentTaskIndex = taskIndices[l];
            // For each task, the database size and its product with the query count are shown. For
            // example, a database of 2,000,000 and 1,000 queries print as 2.000.000 and
            // 2.000.000.000. Both are summed as longs for the Total row.
            totalDatabaseSize += databaseSize[l];
            totalPercentage += (databaseSize[l] *
                                       fastaStore.size());

            StringBuffer tempStringBuffer = new StringBuffer();

            tempStringBuffer.append("  <tr>\n");

            tempStringBuffer.append("    <td width=\"200\">" + h4Start + ((
                    BlastTask) tasksById.get(String.valueOf(
                    taskIndices[l]))).getName() + h4End +
                             "</td>\n");

            tempStringBuffer.append(
                    "    <td width=\"100\">" + h4Start + formatter.format(databaseSize[l]) + h4End + "</td>\n");

            tempStringBuffer.append("    <td width=\"100\">" +
                                    h4Start +
                                    formatter.format(databaseSize[l] *
                                    fastaStore.size()) +
                                    "%" + h4End +
                                    "</td>\n");

            tempStringBuffer.append("  </tr>\n");

            statisticsWriter.write(tempStringBuffer.toString());
        }

        // Pads the totals to at least two digits, so a zero total prints as "00".
        formatter.setMinimumIntegerDigits(2);

        statisticsWriter.write("  <tr\n");
        statisticsWriter.write("    <td width=\"200\" height=\"40\">" + h4Start +
                               "Total" + h4End + "</td>\n");

        statisticsWriter.write("    <td width=\"100\" height=\"40\">" + h4Start +
                               formatter.format(totalDatabaseSize) + h4End +
                               "</td>\n");

        statisticsWriter.write("    <td width=\"100\" height=\"40\">" + h4Start +
                               formatter.format(totalPercentage) + h4End +
                               "</td>\n");

        statisticsWriter.write("  </tr>\n");

        statisticsWriter.write("</table>\n");
        statisticsWriter.write("<p>\n");

        statisticsWriter.write("</body>");
        statisticsWriter.write("</html>");

        statisticsWriter.flush();
        statisticsWriter.close();

        log.info("Saving done in " +
                         GeneralUtils.getTime(
                                 localStart) +
                         " ms ");

        // Uses the protein share computed last: queries that received a protein from any task, out
        // of all queries.
        log.info(String.valueOf(proteinHitsFound) + " of " +
                         String.valueOf(fastaStore.size()) +
                         " proteins found (" +
                         formatter.format(percentOfQueries) + "%)");

        fastaStore.close();
    }

    /**
     * Prints usage to standard output and always ends the JVM with status -1, so no call to it
     * ever returns.
     */
    public static void printHelp()
    {
        System.out.println("Usage: FindProteinsProcessor [-options] xmlfile\n");
        System.out.println("where options include:");
        System.out.println("    " + CHECK_FLAG +
                           "        to check the task definition xml file");
        System.out.println("    " + CLEAN_FLAG +
                           "        to clean the output directories");
        System.out.println("    " + CREATE_FLAG +
                           "       to create the database indices");
        System.out.println("    " + CREATE_PARTS_FLAG +
                           "  to create the input files");
        System.out.println("    " + UPDATE_FLAG +
                           "       to update the local protein files");
        System.out.println("    " + SUBMIT_FLAG +
                           "       to submit jobs to the cluster");
        System.out.println("    " + STATUS_FLAG +
                           "       to check the status of jobs");
        System.out.println("    " + FETCH_FLAG +
                           "        to fetch jobs from the cluster");
        System.out.println("    " + DELETE_FLAG +
                           "       to delete jobs remote and locally");
        System.out.println("    " + COMBINE_FLAG +
                           "      to combin the tasks");
        System.out.println("    " + CALCULATE_FLAG +
                           "    to calculate tasks (createParts,submit,fetch,delete)");
        System.out.println("    " + CALCULATE_ALL_FLAG +
                           " to calculate tasks (createParts,submit,fetch,delete,combine)");
        System.out.println("    " + ALL_FLAG +
                           "          to do all above");
        System.out.println("    " + PREVENT_CREATE_FLAG +
                           "            prevent job creation");
        System.out.println("    " + PREVENT_DELETE_FLAG +
                           "            prevent job deletion");
        System.out.println("    " + PREVENT_STATUS_FLAG +
                           "            prevent status check");
        System.out.println("    " + NUMBER_OF_TASKS_FLAG +
                           "            number of tasks to perform form tasks array");
        System.out.println("    " + CREATE_INDEX_FLAG +
                           "           create id index file for input sequence file");
        System.out.println("    " + INDEX_ONLY_FLAG +
                           "           create index file only (no part files are created)");
        System.out.println("    " + "-local" +
                           "        prevent status check");
        System.out.println("    " + INPUT_FLAG +
                           "=file       input file (overrides values in the xml file)");
        System.out.println("    " + OUTPUT_FLAG +
                           "=path       output path (overrides values in the xml file)");
        System.out.println("    " + TRANSFER_MODE_FLAG +
                           "=mode       transfer mode where mode is \"SOAP\" or \"SSH2\"");
        System.out.println("    " + INDEX_FLAG +
                           "=n      index number of sequence to process (n=index number)");
        System.out.println("    " + TASKS_FLAG +
                           "=[task1,task2,...,taskn]     to specify certain tasks to perform");
        System.exit( -1);
    }

    /**
     * The last argument must be the project XML path. Every other argument is run through each
     * option test in turn, and any argument that no test marks as known is reported as
     * unrecognized. No arguments, or a help flag anywhere, print the help and exit. The -n and
     * -tasks settings are reconciled after the loop.
     */
    public void processArguments(String args[])
    {
        boolean knownArg;
        int numberOfTasksSet = 0;
        int tasksSet = 0;

        if (args.length == 0)
        {
            // printHelp exits the JVM, so args[0] below is never read from an empty array.
            printHelp();
        }

        if (args[0].compareTo(HELP_SHORT_FLAG) == 0 ||
            args[0].compareTo(HELP_H_FLAG) == 0 ||
            args[0].compareTo(HELP_LONG_FLAG) == 0)
        {
            printHelp();
        }

        projectFilePath = args[args.length - 1];

        // The check ignores case, so "MOUSE.XML" passes. Any other last argument ends the program.
        if (!projectFilePath.toLowerCase().endsWith(".xml"))
        {
            System.out.println("A project xml file is required!");
            System.exit( -1);
        }

        // The last argument is left out of the loop, since it is the project path.
        for (int i = 0; i < args.length - 1; i++)
        {
            knownArg = false;
            argumentsText += args[i] + " ";

            if (args[i].compareTo(HELP_SHORT_FLAG) == 0 ||
                args[i].compareTo(HELP_H_FLAG) == 0 ||
                args[i].compareTo(HELP_LONG_FLAG) == 0)
            {
                printHelp();
            }

            if (args[i].compareTo(PREVENT_CREATE_FLAG) == 0)
            {
                createEnabled = false;
                knownArg = true;
            }

            if (args[i].compareTo(PREVENT_DELETE_FLAG) == 0)
            {
                deleteEnabled = false;
                knownArg = true;
            }

            if (args[i].compareTo(PREVENT_STATUS_FLAG) == 0)
            {
                statusCheckDisabled = true;
                knownArg = true;
            }

            if (args[i].compareTo(CREATE_INDEX_FLAG) == 0)
            {
                writeIdIndex = true;
                knownArg = true;
            }

            if (args[i].compareTo(INDEX_ONLY_FLAG) == 0)
            {
                indexOnly = true;
                knownArg = true;
            }

            if (args[i].compareTo(CHECK_FLAG) == 0)
            {
                mode = MODE_CHECK;
                knownArg = true;
            }

            if (args[i].compareTo(CLEAN_FLAG) == 0)
            {
                mode = MODE_CLEAN;
                knownArg = true;
            }

            if (args[i].compareTo(CREATE_FLAG) == 0)
            {
                mode = MODE_CREATE;
                knownArg = true;
            }

            if (args[i].compareTo(CREATE_PARTS_FLAG) == 0)
            {
                mode = MODE_CREATE_PARTS;
                knownArg = true;
            }

            if (args[i].compareTo(UPDATE_FLAG) == 0)
            {
                mode = MODE_UPDATE;
                knownArg = true;
            }

            if (args[i].compareTo(SUBMIT_FLAG) == 0)
            {
                mode = MODE_SUBMIT;
                knownArg = true;
            }

            if (args[i].compareTo(STATUS_FLAG) == 0)
            {
                mode = MODE_STATUS;
                knownArg = true;
            }

            if (args[i].compareTo(FETCH_FLAG) == 0)
            {
                mode = MODE_FETCH;
                knownArg = true;
            }

            // -delete also turns off status polling, so jobs are removed without waiting for them.
            if (args[i].compareTo(DELETE_FLAG) == 0)
            {
                mode = MODE_DELETE;
                statusCheckDisabled = true;
                knownArg = true;
            }

            if (args[i].compareTo(PARSE_FLAG) == 0)
            {
                mode = MODE_PARSE;
                knownArg = true;
            }

            if (args[i].compareTo(COMBINE_FLAG) == 0)
            {
                mode = MODE_COMBINE;
                knownArg = true;
            }
            if (args[i].compareTo(ENSEMBL_FLAG) == 0)
            {
                mode = MODE_ENSEMBL;
                knownArg = true;
            }

            if (args[i].compareTo(ALL_FLAG) == 0)
            {
                mode = MODE_ALL;
                knownArg = true;
            }

            if (args[i].compareTo(CALCULATE_FLAG) == 0)
            {
                mode = MODE_CALCULATE;
                knownArg = true;
            }

            if (args[i].compareTo(CALCULATE_ALL_FLAG) == 0)
            {
                mode = MODE_CALCULATE_ALL;
                knownArg = true;
            }

            if (args[i].startsWith(TRANSFER_MODE_FLAG))
            {
                try
                {
                    // Drops the three characters of "-t=", so "-t=ssh2" yields "ssh2". A value
                    // that is neither SOAP nor SSH2 leaves the transfer mode unchanged. A bare
                    // "-t" makes substring throw, which is swallowed.
                    String modeText = args[i].substring(3, args[i].length());

                    if (modeText.toUpperCase().compareTo("SOAP") == 0)
                    {
                        transferMode = 1;
                        knownArg = true;
                    }

                    if (modeText.toUpperCase().compareTo("SSH2") == 0)
                    {
                        transferMode = 2;
                        knownArg = true;
                    }
                } catch (Exception exp)
                {
                }
            }

            if (args[i].startsWith(INDEX_FLAG))
            {
                try
                {
                    // Drops the seven characters of "-index=", so "-index=42" gives 42. A
                    // non-numeric value is logged as an error, indexToProcess keeps its old value,
                    // and the argument is reported as unrecognized.
                    String indexText = args[i].substring(7, args[i].length());

                    indexToProcess = Integer.parseInt(indexText);

                    log.info("ID index to process = " +
                                         String.valueOf(indexToProcess));

                    knownArg = true;
                }
                catch (Exception exception)
                {
                    log.error(exception);
                }
            }

            if (args[i].startsWith(NUMBER_OF_TASKS_FLAG))
            {
                try
                {
                    // Drops "-n=", so "-n=2" sets taskCount to 2. A bad number is ignored without
                    // a message and the argument is reported as unrecognized.
                    String numberOfTasksText = args[i].substring(3, args[i].length());

                    taskCount = Integer.parseInt(numberOfTasksText);

                    numberOfTasksSet = 1;

                    knownArg = true;
                }
                catch (Exception exp)
                {
                }
            }

            if (args[i].startsWith(TASKS_FLAG))
            {
                try
                {
                    // Drops the eight-character "-tasks=[" and the closing character, so
                    // "-tasks=[0,2,5]" gives {0, 2, 5}. A non-numeric entry prints a stack trace
                    // and leaves the new array filled only up to that entry, with zeros after it.
                    String numberOfTasksText = args[i].substring(8, args[i].length() - 1);

                    String tasks[] = numberOfTasksText.split(",");

                    taskIndices = new int[tasks.length];

                    for (int j = 0; j < tasks.length; j++)
                    {
                        taskIndices[j] = Integer.parseInt(tasks[j]);
                    }

                    tasksSet = 1;

                    knownArg = true;
                }
                catch (Exception exp)
                {
                    exp.printStackTrace();
                }
            }

            if (args[i].startsWith(INPUT_FLAG))
            {
                try
                {
                    knownArg = true;
                } catch (Exception exp)
                {
                    exp.printStackTrace();
                }
            }

            if (args[i].startsWith(OUTPUT_FLAG))
            {
                try
                {
                    knownArg = true;
                } catch (Exception exp)
                {
                    exp.printStackTrace();
                }
            }

            if (!knownArg)
            {
                System.out.println("Unrecognized option: " + args[i]);
            }
        }

        // -n picks the first n entries of the -tasks list, so "-tasks=[4,7,9] -n=2" processes
        // tasks 4 and 7. Asking for more entries than listed exits. Without -n, taskCount becomes
        // the length of the list.
        if (numberOfTasksSet == 1)
        {
            if (taskIndices.length < taskCount)
            {
                log.error(
                        "Specified number of tasks is greater than available tasks!");
                System.exit( -1);
            }
        } else
        {
            if (tasksSet == 1)
            {
                taskCount = taskIndices.length;
            }
        }
    }

    /**
     * Returns the live array, not a copy, so changes made by the caller affect the running
     * selection.
     */
    public int[] getTasks()
    {
        return taskIndices;
    }

    /**
     * Replaces the selection without touching taskCount. execute recomputes taskCount only when
     * taskIndices is null, so loops bounded by taskCount visit taskCount entries of this array,
     * one by default.
     */
    public void setTasks(int[] taskIndices)
    {
        this.taskIndices = taskIndices;
    }

    private void parseIDMappingFile(File file,
                                    HashMap optimizedIDsMapping)
    {
        String line = null;
        long startTime = 0;
        long bytesRead = 0;

        startTime = System.currentTimeMillis();

        int percent = 0;
        int previousPercent = 0;

        double increment;

        int countedEntries = 0;

        int count = -1;

        Object value = null;

        // Maps bytes read onto the bar's 250 steps. Each line counts as its length plus one for
        // the newline, so for a 1,000,000-byte file the bar stands at 125 halfway through. Lines
        // before the start row are not counted.
        increment = 250 / (double) file.length();

        log.info("Parsing id mapping file " + file.getPath());

        ProgressBar bar = null;

        if (!quiet) bar = new ProgressBar(
                ProgramProperties.getInstance().getMainFrame(),
                "Reading mapping file",
                new Color(0, 0, 128), new Color(0, 128, 255),
                Color.black,
                250);

        HashMap duplicatesFound = new HashMap();

        try
        {
            BufferedReader mappingInfoFileReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file.getPath() +
                    ".info")));

            line = mappingInfoFileReader.readLine();
            // Only the text after the first '=' is parsed. A missing .info file or a non-numeric
            // value ends parsing through the catch below, before any mapping is read.
            int rowToStartMapping = Integer.parseInt(line.substring(line.indexOf(
                    "=") + 1));
            log.info("Mapping: Row to start = " +
                                 rowToStartMapping);

            line = mappingInfoFileReader.readLine();
            int column1 = Integer.parseInt(line.substring(line.indexOf("=") +
                    1));
            log.info("Mapping: Nucleotide column = " +
                                 column1);

            line = mappingInfoFileReader.readLine();
            int column2 = Integer.parseInt(line.substring(line.indexOf("=") +
                    1));
            log.info("Mapping: Protein column = " +
                                 column2);

            column1  -=  1;
            column2  -=  1;

            mappingInfoFileReader.close();

            BufferedReader mappingFileReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file.getPath())));

            int lineNumber = 0;
            while ((line = mappingFileReader.readLine()) != null)
            {
                lineNumber++;

                // Line numbers start at 1, so a start row of 2 skips a single header line.
                if (lineNumber < rowToStartMapping)
                {
                    continue;
                }

                boolean found = true;

                if (!quiet)
                {
                    bytesRead = bytesRead + line.length() + 1;
                    percent = (int) ((double) bytesRead * increment);
                    if (percent > previousPercent)
                    {
                        bar.set(percent);
                        previousPercent = percent;
                    }
                }

                // A line with fewer tab-separated fields than the larger column throws
                // ArrayIndexOutOfBoundsException. This stops parsing at that line, and the
                // mappings read so far are kept.
                String[] tokens = line.split("\t");

                String nucleotideVersion = tokens[column1];
                // Strips a version suffix only when the dot lies beyond position 2, so
                // "NM_000123.4" becomes "NM_000123" while "A.1" is kept whole.
                int pos = nucleotideVersion.indexOf(".");
                if (pos > 2)
                {
                    nucleotideVersion = nucleotideVersion.substring(0, pos);
                }

                String proteinVersion = tokens[column2];
                pos = proteinVersion.indexOf(".");
                if (pos > 2)
                {
                    proteinVersion = proteinVersion.substring(0, pos);
                }

                // Ids of three characters or fewer are skipped, as are their lines, and are not
                // counted.
                if (nucleotideVersion.length() > 3 &&
                    proteinVersion.length() > 3)
                {
                    HashMap proteinIds = (HashMap) optimizedIDsMapping.get(
                            nucleotideVersion);

                    // A second protein for the same nucleotide joins its set, and the nucleotide
                    // is logged afterwards as not unique. Storing the same protein twice is
                    // absorbed by the set.
                    if (proteinIds != null)
                    {
                        proteinIds.put(proteinVersion, "");
                        duplicatesFound.put(nucleotideVersion, "");
                    } else
                    {
                        proteinIds = new HashMap();
                        proteinIds.put(proteinVersion, "");
                    }

                    optimizedIDsMapping.put(nucleotideVersion, proteinIds);
                    countedEntries++;
                }
            }

            Iterator duplicates = duplicatesFound.keySet().iterator();

            while (duplicates.hasNext())
            {
                log.info("Mapping not unique: " + duplicates.next().toString());
            }
        } catch (Exception exp)
        {
            // Any failure prints the current line and shows an error dialog over the main frame,
            // even in quiet mode. The summary and bar disposal below still run.
            System.out.println(line);
            JOptionPane.showMessageDialog(ProgramProperties.getInstance().getMainFrame(),
                                          "Can not read file " + file.getPath() + "!",
                                          "Error", JOptionPane.ERROR_MESSAGE);

            exp.printStackTrace();
        }

        // countedEntries counts every accepted line, and the map size counts distinct nucleotides.
        // For example, 10 lines over 8 nucleotides log "10 id mappings found (8 unique)".
        log.info(String.valueOf(countedEntries) +
                         " id mappings found (" +
                         String.valueOf(optimizedIDsMapping.size()) + " unique)");

        if (!quiet) bar.dispose();
    }

    /**
     * For each selected task, opens a new connection and copies five files from
     * clusterDatabasePath/<db>/ into the directory of the task's protein file: the .faa (saved
     * under the protein file's own name), IDMapping, IDMapping.info, .data and formatdb.log. The
     * SFTP client is closed before the next task. combine and the create stage later read these
     * local copies.
     */
    public void update()
    {
        // The retry counter is shared by all tasks
        int currentTry = 0;

        String remoteFile;

        // Keyed by local path. A file already fetched, or found missing, in this run is not
        // requested again when another task shares the database.
        HashMap updated = new HashMap();

        // The shared counter means failures add up across tasks. For example, one failed attempt
        // for the first task and two for the second reach three and end the update.
        for (int j = 0; j < taskCount; j++)
        {
            log.info("Establishing SSH2 connection " + project.getUser() + "@" + project.getHost() + " ...");

            do
            {
                if (clusterJobProcessor.connect(project.getHost(),
                                                                      project.getPort(),
                                                                      project.getUser(),
                                                                      project.getPassword()))
                {
                    log.info("Connected to " + project.getHost());

                    sftpClient = clusterJobProcessor.getSftpClient();

                    currentTaskIndex = taskIndices[j];
                    BlastTask task = (BlastTask) tasksById.get(
                            String.valueOf(
                                    currentTaskIndex));

                    //1. Create directory for the database if necessary

                    if (!GenesisFileUtils.exists(task.getProteinFile())) log.info("Creating directory " + GenesisFileUtils.getDirectory(task.getProteinFile()));

                    // The directory is created whether or not the protein file exists. The log
                    // line is written only when the protein file is missing.
                    GenesisFileUtils.createDirectory(GenesisFileUtils.getDirectory(task.getProteinFile()));

                    //2. Retrieve protein fasta file
                    remoteFile = project.getClusterDatabasePath() + "/" +
                                 task.getDatabaseName() + "/" + task.getDatabaseName() +
                                 ".faa";

                    try
                    {
                        if (updated.get(task.getProteinFile()) == null)
                        {
                            log.info("Copy " + remoteFile +
                                                 " to " + task.getProteinFile());

                            if (quiet)
                                sftpClient.get(remoteFile,
                                                       task.getProteinFile());
                            else
                                sftpClient.get(remoteFile,
                                            task.getProteinFile(),
                                            transferProgress);
                            updated.put(task.getProteinFile(), "");
                        } else
                        {
                            log.info(task.getProteinFile() +
                                                 " already transfered");
                        }
                    } catch (IOException exp)
                    {
                        // A missing remote file raises IOException. The path is still recorded, so
                        // later tasks do not retry it, and the update goes on with the next file.
                        log.info("No protein file (" + remoteFile + ")");
                        updated.put(task.getProteinFile(), "");
                    }

                    //3. Retrieve IDMapping file

                    remoteFile = project.getClusterDatabasePath() + "/" +
                                 task.getDatabaseName() + "/" + task.getDatabaseName() +
                                 "IDMapping";

                    String localFile = GenesisFileUtils.getDirectory(task.getProteinFile()) +
                                  "/" + task.getDatabaseName() + "IDMapping";

                    try
                    {
                        if (updated.get(localFile) == null)
                        {
                            log.info("Copy " + remoteFile +
                                                 " to " + localFile);

                            if (quiet)
                                sftpClient.get(remoteFile,
                                    localFile);
                            else
                                sftpClient.get(remoteFile,
                                    localFile,
                                    transferProgress);

                            updated.put(localFile, "");
                        } else
                        {
                            log.info(localFile +
                                                 " already transfered");
                        }
                    } catch (IOException exp)
                    {
                        log.info("No mapping file (" + remoteFile +
                                             ") found.");
                        updated.put(localFile, "");
                    }


                    //3a. Retrieve IDMapping.info file

                    remoteFile = project.getClusterDatabasePath() + "/" +
                                 task.getDatabaseName() + "/" + task.getDatabaseName() +
                                 "IDMapping.info";

                    localFile = GenesisFileUtils.getDirectory(task.getProteinFile()) +
                                  "/" + task.getDatabaseName() + "IDMapping.info";

                    try
                    {
                        if (updated.get(localFile) == null)
                        {
                            log.info("Copy " + remoteFile + " to " + localFile);

                            if (quiet)
                                sftpClient.get(remoteFile, localFile);
                            else
                                sftpClient.get(remoteFile,
                                    localFile, transferProgress);

                            updated.put(localFile, "");
                        } else
                        {
                            log.info(
                                    localFile + " already transfered");
                        }
                    } catch (IOException exp)
                    {
                        log.info("No mapping info file (" + remoteFile +
                                             ") found.");
                        updated.put(localFile, "");
                    }

                    //4. Retrieve Data file
                    remoteFile = project.getClusterDatabasePath() + "/" +
                                 task.getDatabaseName() + "/" + task.getDatabaseName() +
                                 ".data";

                    localFile = GenesisFileUtils.getDirectory(task.
                            getProteinFile()) +
                                "/" +
                                task.getDatabaseName() + ".data";

                    try
                    {
                        if (updated.get(localFile) == null)
                        {
                            log.info("Copy " + remoteFile +
                                                 " to " + localFile);

                            sftpClient.get(remoteFile,
                                           localFile, transferProgress);

                            updated.put(localFile, "");
                        } else
                            log.info(localFile +
                                                 " already transfered");
                    } catch (IOException exp)
                    {
                        log.info("No data file (" + remoteFile +
                                             ") found.");
                        updated.put(localFile, "");
                    }

                    //5. Retrieve formatdb file

                    remoteFile = project.getClusterDatabasePath() + "/" +
                                 task.getDatabaseName() + "/formatdb.log";

                    localFile = GenesisFileUtils.getDirectory(task.
                            getProteinFile()) +
                                "/formatdb.log";
                    try
                    {
                        if (updated.get(localFile) == null)
                        {
                            log.info("Copy " + remoteFile +
                                                 " to " + localFile);

                            sftpClient.get(remoteFile,
                                           localFile, transferProgress);
                            updated.put(localFile, "");
                        } else
                            log.info(localFile +
                                                 " already transfered");
                    } catch (IOException exp)
                    {
                        log.info("No formatdb log file (" + remoteFile +
                                             ") found.");
                        updated.put(localFile, "");
                    }

                    try
                    {
                        sftpClient.quit();
                    } catch (Exception exp)
                    {
                        exp.printStackTrace();
                    }

                    // Leaves the retry loop after a successful connection, so the next task starts
                    // a fresh connect.
                    break;
                }

                currentTry++;
            }
            while (currentTry != 3);

            // A failed connection ends the update for this and all later tasks, but execute still
            // goes on to its next stage.
            if (currentTry == 3)
            {
                log.error("SSH connection failed");
                log.info("Program executed in " +
                                 GeneralUtils.getTime(startTime));
                return;
            }
        }
    }

    /**
     * Connects through EnsemblProcessor and calls exportUtrs with two files in the project output
     * path, ensemble.txt and ensemble3PrimeUTR.xml.
     */
    public void annotateWithEnsembl()
    {
        log.info("Annotating dataset with Ensembl");

        EnsemblProcessor ensemblProcessor = new EnsemblProcessor(log, false);
        ensemblProcessor.connect();
        ensemblProcessor.exportUtrs(project.getOutputPath() + "/ensemble.txt", project.getOutputPath() + "/ensemble3PrimeUTR.xml");
    }

    /**
     * Runs quietly with the program arguments (options, then the project file), with the cluster
     * settings of the Genesis user folder, as in Genesis.
     */
    public static void main(String[] args)
    {
        // Points the user home at ~/.genesis/<program version>, the folder whose cluster
        // configuration is read next.
        ProgramProperties.getInstance().setUserHome(System.getProperty("user.home") + File.separator + ".genesis" + File.separator + ProgramProperties.getInstance().getVersion());
        // The configuration must be read before execute, which takes the status check interval
        // from GenesisClusterConnection.
        GenesisClusterConnection.getInstance().readConfiguration();
        FindProteinsProcessor processor = new FindProteinsProcessor(true);
        String[] arg =
                       {
                           "-check",
                           "-i=Z:/PhD/Data/Test/Test.fasta",
                           "-o=Z:/PhD/Data/Test/Test",
                           "Z:/PhD/Data/Test/mouse.xml"};

        processor.execute(args, null);
    }
}
