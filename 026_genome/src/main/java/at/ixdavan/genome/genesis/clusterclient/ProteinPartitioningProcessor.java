/*
 * Runs a protein clustering pipeline from the command line. It splits a protein FASTA database
 * into parts, formats the database for BLAST and submits each part as a BLAST job against it
 * through ClusterJobProcessor, then fetches the results and parses them. The parsed hits become a
 * normalized sparse matrix with a header for MCL. The MCL clusters are written out as per-cluster
 * FASTA and score files, can be aligned remotely with CLUSTALW, and can be mapped from protein id
 * to cluster number. run picks the steps to execute from the stage set by parseArguments: a full
 * run chains them in order, while a single-stage run relies on the files and the saved job list
 * left by earlier runs. Steps share state through fields: the loaded project, the job vector saved
 * to and reloaded from the job file in the result directory's tmp folder, and the hit sums and raw
 * writer used by both passes of the matrix writer.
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

public class ProteinPartitioningProcessor
{
	private final static int DEFAULT_BATCH_SIZE = 40;

	private final static String CHECK_OPTION = "-check";
	private final static String COPY_OPTION = "-copy";
	private final static String FORMAT_OPTION = "-format";
	private final static String SUBMIT_OPTION = "-submit";
	private final static String STATUS_OPTION = "-status";
	private final static String FETCH_OPTION = "-fetch";
	private final static String COMPRESS_OPTION = "-compress";
	private final static String DELETE_OPTION = "-delete";
	private final static String DECOMPRESS_OPTION = "-decompress";
	private final static String PARSE_OPTION = "-parse";
	private final static String COMBINE_OPTION = "-combine";
	private final static String CLUSTER_OPTION = "-cluster";
	private final static String CREATE_CLUSTERS_OPTION = "-createclusters";
	private final static String ALIGN_CLUSTERS_OPTION = "-alignclusters";
	private final static String ASSIGN_CLUSTERS_OPTION = "-assignclusters";
	private final static String ALL_OPTION = "-all";
	private final static String ALL_NO_ALIGNMENT_OPTION = "-allButNoAlignment";
	private final static String TASKS_OPTION = "-tasks";

	private final static String HELP_OPTION_SHORT = "-?";
	private final static String HELP_OPTION_H = "-h";
	private final static String HELP_OPTION_LONG = "--help";
	private final static String C_OPTION = "-c";
	private final static String S_OPTION = "-s";
	private final static String D_OPTION = "-d";
	private final static String N_OPTION = "-n";
	private final static String T_OPTION = "-t";

	/**
	 * Stage codes chosen by parseArguments and tested by run before each step. STAGE_ALL and
	 * STAGE_ALL_NO_ALIGNMENT switch on the whole chain. The other codes select one step or a small
	 * group, such as STAGE_DELETE, which also enters the status block to open the cluster session
	 * before deleting.
	 */
	private final static int STAGE_ALL = 0;
	private final static int STAGE_CHECK = 1;
	private final static int STAGE_COPY = 2;
	private final static int STAGE_FORMAT = 3;
	private final static int STAGE_SUBMIT = 4;
	private final static int STAGE_STATUS = 5;
	private final static int STAGE_COMPRESS = 6;
	private final static int STAGE_SPLIT = 7;
	private final static int STAGE_FETCH = 8;
	private final static int STAGE_DELETE = 9;
	private final static int STAGE_DECOMPRESS = 10;
	private final static int STAGE_COMBINE = 11;
	private final static int STAGE_PARSE = 12;
	private final static int STAGE_CLUSTER = 13;
	private final static int STAGE_CREATE_CLUSTERS = 14;
	private final static int STAGE_ALIGN_CLUSTERS = 15;
	private final static int STAGE_ASSIGN_CLUSTERS = 16;
	private final static int STAGE_ALL_NO_ALIGNMENT = 17;

	private final static int DEFAULT_TASK_COUNT = 4;
	/**
	 * Cleared by -c. createBlastParts then reuses the part files of an earlier run instead of
	 * indexing and splitting the database, and compressResults returns at once.
	 */
	private boolean allowJobCreation = true;
	private boolean allowJobDeletion = false;
	/**
	 * Set by -s and by -delete. When true, run does not wait for the submitted jobs to finish in
	 * the status and fetch steps.
	 */
	private boolean preventStatusCheck = false;
	private boolean skipRun = false;

	private int sequencesWritten = 0;
	/**
	 * Upper bound on the number of part files createBlastParts writes; sequences left over after
	 * this many parts are not written.
	 */
	private int maxParts = 1000;
	private int partCount;
	/**
	 * Set by -n=N, or to the number of listed indices when only -tasks=[...] is given.
	 */
	private int taskCount = 1; // number of tasks to perform
	private int stage = STAGE_ALL;
	private int sequencesPerPart = 1000;
	private int pendingCount;
	/**
	 * 1 after -t=SOAP, 2 after -t=SSH2, which is also the default.
	 */
	private int transferMode = 2;
	private int maxResults = 1000;
	/**
	 * Task-index filter passed to the job counting, fetching and deleting calls; replaced by
	 * -tasks=[...]. Every BLAST job built here carries task index 0, which the default includes.
	 */
	private int[] taskIndices = new int[] { 0, 1, 2, 3 };

	private long stepStartTime;
	private long programStartTime;

	private ClusterJobProcessor clusterJobProcessor;
	private HashMap cache = new HashMap();
	private SftpClient sftpClient = null;
	private String projectFile = null;
	private String[] fastaPaths = new String[2];
	private String[] fileNames = new String[2];
	private String partitionDir = null;
	private String remoteDir = null;
	private String programArguments = new String();
	private String sourceName = null;
	private String resultName = null;
	private String fastaFile = null;
	private String outputDirName = null;
	private String jobFileName = null;
	private String fastaName = null;
	private String parsingOutputName = null;
	private String databaseName = null;
	private String pathSuffix = null;
	private String nucleotideDbName = null;
	private String indexFileName = null;
	private String queryName = null;
	private String scratchDir = null;
	private String jobTypeName = "NCBI-BLAST";
	private String outputName = null;

	/**
	 * Job list shared by the steps. It is filled by createBlastParts or alignClusters, or read
	 * back from the job file by loadJobs; run then waits on, fetches and deletes these jobs.
	 */
	private Vector jobs = null;
	private Log logger;
	private GenesisSSHFileTransferProgress transferProgress = new GenesisSSHFileTransferProgress(ProgramProperties
			.getInstance().getMainFrame());
	private ComparativeGenomicsProject project;

	// Markov
	private BufferedWriter rawWriter = null;
	/**
	 * Query ids in the order they appear in the parsing result; its size becomes the matrix
	 * dimension written to the .hdr file.
	 */
	private Vector clusterIds = null;
	private Vector pairGroups = null;
	/**
	 * -1 until the first query header is read, then the number of non-self hits of the current
	 * query; finishEntry treats 0 as a singleton.
	 */
	private int hitCount = -1;
	private int singletonCount = 0;
	private String currentQueryId = null;
	/**
	 * Maps each hit id to the sum of its -log10 scores over all queries; writeMarkovRows divides
	 * by it, so that the values of one hit id add up to 1.
	 */
	private HashMap rowSums;

	/**
	 * Executes the selected stages in a fixed order: check, format, submit, status, fetch, delete,
	 * parse, combine, cluster, create clusters, align and assign. Any exception ends the whole run
	 * with a printed stack trace, so later stages are not attempted.
	 */
	public void run(String[] args, LogPanel cMonitorGui)
	{
		try {
			programStartTime = System.currentTimeMillis();
			// When a GUI log panel is given it receives the log output, otherwise commons-logging
			// is used. The logger is also registered with the program singleton.
			if (cMonitorGui != null)
				logger = new GenesisLog(getClass(), cMonitorGui);
			else
				logger = LogFactory.getLog(getClass().getName());
			ProgramSingleton.getInstance().setLog(logger);
			clusterJobProcessor = new ClusterJobProcessor();

			// Must come after the logger is set, because parseArguments logs an error when -n
			// exceeds the task list.
			parseArguments(args);
			logger.info("Starting program");
			if (programArguments.length() > 0)
				logger.info("Progarm arguments: " + programArguments);

			jobs = new Vector();

			// Without a project file, project keeps whatever setProject gave it.
			if (projectFile != null) {
				project = new ComparativeGenomicsProject();
				project.setLog(logger);
				project.load(new File(projectFile));
				project.setInteractive(false);
			}
			if (stage == STAGE_ALL || stage == STAGE_CHECK || stage == STAGE_ALL_NO_ALIGNMENT)
				project.check();
			if (skipRun) {
				logger.info("Program executed in " + GeneralUtils.getTime(programStartTime));
				return;
			}
			if (stage == STAGE_ALL || stage == STAGE_FORMAT || stage == STAGE_ALL_NO_ALIGNMENT)
				runFormatDb();

			stepStartTime = System.currentTimeMillis();
			if (stage == STAGE_ALL || stage == STAGE_SUBMIT || stage == STAGE_ALL_NO_ALIGNMENT)
				createBlastParts();

			if (stage == STAGE_ALL || stage == STAGE_STATUS || stage == STAGE_SPLIT || stage == STAGE_DELETE
					|| stage == STAGE_ALL_NO_ALIGNMENT) {
				// In a single-stage run the job list is not in memory, so it is read back from the
				// job file saved by createBlastParts.
				if (stage == STAGE_STATUS || stage == STAGE_SPLIT || stage == STAGE_DELETE)
					loadJobs();
				int jobCount = ClusterJobProcessor.countJobs(jobs, taskIndices);
				logger.info("Jobs to process = " + String.valueOf(jobCount));
				clusterJobProcessor.initialize();
				clusterJobProcessor.setVerbose(false);
				clusterJobProcessor.setVerbose(false);
				clusterJobProcessor.openSession();

				if (!preventStatusCheck)// check status of uploaded jobs
					clusterJobProcessor.waitForJobs(jobs, project.getStatusCheckInterval(), Integer.MAX_VALUE, false);
			}
			if (stage == STAGE_ALL || stage == STAGE_FETCH || stage == STAGE_ALL_NO_ALIGNMENT) {
				// get uploaded jobs back
				if (stage == STAGE_FETCH)
					loadJobs();
				int jobCount = ClusterJobProcessor.countJobs(jobs, taskIndices);
				logger.info("Jobs to process = " + String.valueOf(jobCount));
				// This block initializes and opens its own session because a -fetch run does not
				// pass through the status block above.
				if (!preventStatusCheck) {// check status of uploaded jobs
					clusterJobProcessor.initialize();
					clusterJobProcessor.setVerbose(false);
					clusterJobProcessor.setVerbose(false);
					clusterJobProcessor.openSession();
					clusterJobProcessor.waitForJobs(jobs, project.getStatusCheckInterval(), Integer.MAX_VALUE, false);
				}
				clusterJobProcessor.fetchJobs(jobs, 1, taskIndices, true);
			}
			// Removes the jobs on the cluster and the local job file, so a later -status or -fetch
			// run finds no job list.
			if (stage == STAGE_ALL || stage == STAGE_DELETE || stage == STAGE_ALL_NO_ALIGNMENT) {
				clusterJobProcessor.deleteJobs(jobs, taskIndices);
				clusterJobProcessor.deleteJobFile(project.getResultDirectory() + "/tmp/" + project.getJobFileName());
			}
			if (stage == STAGE_ALL || stage == STAGE_PARSE || stage == STAGE_ALL_NO_ALIGNMENT) {
				parseBlastResults();
			}

			// The parse, combine, cluster and create-cluster steps each read files that the
			// previous step wrote to the result directory, so they must run in this order.
			if (stage == STAGE_ALL || stage == STAGE_COMBINE || stage == STAGE_ALL_NO_ALIGNMENT) {
				writeMarkovMatrix();
			}

			if (stage == STAGE_ALL || stage == STAGE_CLUSTER || stage == STAGE_ALL_NO_ALIGNMENT) {
				runMcl();
			}
			if (stage == STAGE_ALL || stage == STAGE_CREATE_CLUSTERS || stage == STAGE_ALL_NO_ALIGNMENT) {
				createClusterFiles();
			}

			// Alignment runs only for -all or -alignclusters, not for -allButNoAlignment. Cluster
			// assignment runs only when it is requested on its own.
			if (stage == STAGE_ALL || stage == STAGE_ALIGN_CLUSTERS) {
				alignClusters();
			}

			if (stage == STAGE_ASSIGN_CLUSTERS) {
				assignClustersToHits();
			}

			logger.info("Program executed in " + GeneralUtils.getTime(programStartTime));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the object with Java serialization. An IOException is printed and otherwise ignored,
	 * so the caller gets no sign of failure.
	 */
	public void saveObject(String path, Object object)
	{
		logger.info("Saving " + path);
		try {
			ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(path));
			os.writeObject(object);
			os.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one serialized object back. Any failure, including an unknown class, prints the stack
	 * trace, logs an error and returns null.
	 */
	public Object loadObject(String path)
	{
		Object object = null;
		try {
			ObjectInputStream is = new ObjectInputStream(new FileInputStream(path));
			object = is.readObject();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (object == null)
			logger.error("Import failed!");
		return object;
	}

	/**
	 * Returns the file name up to its first dot, so "/data/prot.fa.txt" gives "prot". The name
	 * must contain a dot: otherwise indexOf returns -1 and substring throws.
	 */
	public static String getBaseName(String path)
	{
		File file = new File(path);
		String name = file.getName();
		return name.substring(0, name.indexOf("."));
	}

	/**
	 * Tries to connect at most three times with the project's host, remote directory and
	 * credentials, and returns true on the first success; counter values 0, 1 and 2 each allow one
	 * attempt.
	 */
	public boolean connectSsh()
	{
		int counter = 0;
		logger.info("Establishing SSH connection to host " + project.getHost() + " ...");
		do {
			if (clusterJobProcessor.connect(project.getHost(), project.getRemoteDirectory(), project.getUser(),
					project.getPassword())) {
				return true;
			}
		} while (++counter != 3);

		logger.error("SSH connection failed");
		return false;
	}

	/**
	 * Runs formatdb on the cluster as a single job and blocks until it finishes. It then fetches
	 * the job and writes its result and any output to the result directory, and removes the job
	 * and the job file.
	 */
	public void runFormatDb() throws Exception
	{
		// Cluster-side folder for the formatted database; createBlastParts points -d at the same
		// path with the .blast suffix.
		String databaseDir = project.getClusterDirectory() + "/Partitioning/" + project.getProjectName() + "/";

		logger.info("Creating BLAST database...");
		HashMap hm = new HashMap();
		// The placeholder stands for the uploaded input, here the local database file set below;
		// -p T marks the input as protein.
		hm.put("input", "##-STD_INPUTFILE-##");
		hm.put("-p", "T");
		hm.put("-n", databaseDir + project.getDatabaseFileName() + ".blast");

		UserdefinedClusterJob job = new UserdefinedClusterJob();
		job.setJobType("NCBI-FORMATDB");
		job.setParameters(hm);
		job.setInputFromFile(project.getDatabaseDirectory() + "/" + project.getDatabaseFileName());
		job.setResultFilePath(project.getResultDirectory() + "/formatdb.log");
		job.setStdOutputFilePath(project.getResultDirectory() + "/formatdb.out");
		job.setStdErrorFilePath(project.getResultDirectory() + "/formatdb.err");
		job.setUserDefinedJobName("FormatDB");

		Vector formatdbJobList = new Vector();
		formatdbJobList.add(job);

		long stepStartTime = System.currentTimeMillis();
		// upload and start the format db job
		clusterJobProcessor.initialize();
		// Submission must precede openSession and waitForJobs, which poll at the project's check
		// interval with Integer.MAX_VALUE as the limit argument.
		clusterJobProcessor.submitJobs(formatdbJobList);
		clusterJobProcessor.setVerbose(false);
		clusterJobProcessor.openSession();
		clusterJobProcessor.waitForJobs(formatdbJobList, project.getStatusCheckInterval(), Integer.MAX_VALUE, false);

		ClusterJobInterface clusterJob = null;
		UserdefinedClusterJob userDefinedInfoBean = (UserdefinedClusterJob) formatdbJobList.get(0);
		// get formatdb result
		logger.info("Getting formatdb result...");
		// Fetches the finished job; its result data is written to formatdb.log below.
		clusterJob = clusterJobProcessor.fetchJobResult(userDefinedInfoBean);

		// write result, stdout and stderr to file
		String fileName = userDefinedInfoBean.getResultFilePath();
		logger.info("Writing result to file " + fileName);
		GenesisFileUtils.writeDataHandlerToFileAndDeleteDh(fileName,
				clusterJob.getResultDataHandler());

		DataHandler dh = clusterJob.getStdOutputDataHandler();
		// Stdout and stderr are written only when their stream reports available bytes; that probe
		// stream is closed before the data handler is copied to file.
		if (dh != null) {
			InputStream is = dh.getInputStream();
			if (is.available() > 0) {
				is.close();
				fileName = userDefinedInfoBean.getStdOutputFilePath();
				logger.info("Writing stdout to file " + fileName);
				GenesisFileUtils.writeDataHandlerToFileAndDeleteDh(fileName, dh);
			}
		}

		dh = clusterJob.getStdErrorDataHandler();
		if (dh != null) {
			InputStream is = dh.getInputStream();
			if (is.available() > 0) {
				is.close();
				fileName = userDefinedInfoBean.getStdErrorFilePath();
				logger.info("Writing stderr to file " + fileName);
				GenesisFileUtils.writeDataHandlerToFileAndDeleteDh(fileName, dh);
			}
		}

		// clean up cache files
		clusterJob.cleanupCacheFiles();

		// Deletes the finished job with null as the task filter, then removes the local job file.
		clusterJobProcessor.deleteJobs(formatdbJobList, null);
		clusterJobProcessor.deleteJobFile(project.getResultDirectory() + "/tmp/" + project.getJobFileName());
	}

	/**
	 * Packs each job's remote result directory into a jar of the same name on the cluster, running
	 * one SSH command per job from the saved job list. Returns without doing anything when -c was
	 * given or when the connection fails after three tries.
	 */
	public void compressResults() throws Exception
	{
		if (!allowJobCreation)
			return;
		if (!connectSsh())
			return;

		SshClient ssh = clusterJobProcessor.getSshClient();
		loadJobs();
		int incrementalSize = 1000;
		for (int jobNum = 0; jobNum < jobs.size(); jobNum++) {
			UserdefinedClusterJob job = (UserdefinedClusterJob) jobs.get(jobNum);
			logger.info("Compressing results of job " + job.getUserDefinedJobName() + " ...");
			long startTime = System.currentTimeMillis();
			// In the jar options, M omits the manifest and v produces the listing that is logged
			// below.
			String command = "/home/jcluster/java/bin/jar cvfM " + project.getRemoteDirectory() + "/"
					+ job.getUserDefinedJobName() + ".jar " + project.getRemoteDirectory() + "/"
					+ job.getUserDefinedJobName();
			logger.info("Executing: " + command);
			SessionChannelClient channel = ssh.openSessionChannel();
			// The stream collects the channel output in increments of 1000, so it can be logged
			// once the command returns.
			ChannelClientInputStream cis = new ChannelClientInputStream(channel, incrementalSize);
			channel.requestPseudoTerminal("bash", 80, 25, 0, 0, "");
			if (channel.executeCommand(command))
				channel.getState().waitForState(3, incrementalSize);
			logLines(new String(cis.getAllDataFromBuffers()), "Jar output: ", false);
			logger.info("Compression done in " + GeneralUtils.getTime(startTime));
		}
	}

	/**
	 * Splits the text on newlines and logs each line with the prefix at debug or info level. A
	 * trailing newline yields no empty line, because split drops trailing empty strings.
	 */
	public void logLines(String text, String prefix, boolean useDebug) throws Exception
	{
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (useDebug)
				logger.debug(prefix + lines[i]);
			else
				logger.info(prefix + lines[i]);
		}
	}

	/**
	 * Splits the database into numbered FASTA part files, or reuses existing ones under -c. It
	 * then builds one BLAST job per part against the formatted database, submits all of them and
	 * saves the job list for later stages.
	 */
	public void createBlastParts() throws Exception
	{
		// Part numbers get at least two digits: 1 gives 01, 12 gives 12 and 123 gives 123.
		DecimalFormat df = new DecimalFormat();
		df.setMinimumIntegerDigits(2);
		df.setGroupingUsed(false);

		Vector fastaParts = new Vector();
		BufferedWriter writer = null;
		int seqCount = 0;

		if (allowJobCreation) { // create parts
			// Creates the FASTA index of the database so that sequences can be read by position
			// from the store opened below.
			DatabaseProcessor dbProcessor = new DatabaseProcessor(false);
			String fastaIndexPath = project.getIndexDirectory() + "/" + project.getDatabaseFileName() + ".index";
			FastaParser fastaParser = (FastaParser) Class.forName(project.getFastaParserClassName(0)).newInstance();
			logger.info("Fasta parser class = " + fastaParser.getClass().getName());
			dbProcessor.createIndex(project.getDatabaseDirectory() + "/" + project.getDatabaseFileName(),
					fastaIndexPath, null, fastaParser);
			logger.info("Opening index " + fastaIndexPath);
			FastaStore fastaStore = new FastaStore(fastaIndexPath);
			fastaStore.open();

			logger.info("Creating blast parts for " + project.getDatabaseFileName());
			boolean stop = false;
			int i = 0;
			int max = fastaStore.size();
			seqCount = max;
			sequencesWritten = 0;
			// Ceiling division keeps every sequence in some part: 2501 sequences in 10 parts gives
			// 251 per part, nine full parts and a tenth with 242. The part count can fall below
			// the request: 21 sequences in 10 parts gives 3 per part and only 7 files.
			sequencesPerPart = (int) Math.ceil((double) fastaStore.size() / (double) project.getNumberOfParts());
			logger.info("Number of sequences per part = " + sequencesPerPart);
			logger.info("Creating directory " + project.getResultDirectory() + "/tmp/");
			GenesisFileUtils.createDirectory(project.getResultDirectory() + "/tmp/");

			while (!stop && i < maxParts) {
				// Checked before a file is opened, so that when the last part filled exactly no
				// empty extra part is created.
				if (sequencesWritten >= max) {
					stop = true;
					break;
				}
				i++;
				String partPath = project.getResultDirectory() + "/tmp/" + project.getDatabaseFileName() + ".part"
						+ df.format(i);
				fastaParts.add(partPath);
				writer = new BufferedWriter(new FileWriter(partPath));
				for (int j = 0; j < sequencesPerPart; j++) {
					// Stops in the middle of a part once every sequence is written, which also
					// ends the outer loop.
					if (sequencesWritten == max) {
						stop = true;
						break;
					}
					writer.write(fastaStore.getItemAt(sequencesWritten));
					sequencesWritten++;
				}
				writer.flush();
				writer.close();
			}
			fastaStore.close();
			partCount = i;
			logger.info("Number of parts = " + partCount);
		}

		// With job creation off, the part files from an earlier run are expected under the same
		// names, numbered from 1 to the project's part count; only the sequence count is read from
		// the index.
		if (!allowJobCreation) {
			String fastaIndexPath = project.getIndexDirectory() + "/" + project.getDatabaseFileName() + ".index";
			logger.info("Opening index " + fastaIndexPath);
			FastaStore fastaStore = new FastaStore(fastaIndexPath);
			fastaStore.open();
			seqCount = fastaStore.size();
			fastaStore.close();
			sequencesPerPart = (int) Math.ceil((double) seqCount / (double) project.getNumberOfParts());
			logger.info("Number of sequences per part = " + sequencesPerPart);
			partCount = project.getNumberOfParts();
			for (int i = 0; i < partCount; i++)
				fastaParts.add(project.getResultDirectory() + "/tmp/" + project.getDatabaseFileName() + ".part" + df.format(i + 1));
		}

		// upload job parts with blast parameters
		BlastTask blastTask = new BlastTask();
		blastTask.setParameterString(project.getBlastParameters());
		blastTask.parseParameters();

		String databasePath = project.getClusterDirectory() + "/Partitioning/" + project.getProjectName() + "/"
				+ project.getDatabaseFileName() + ".blast";
		int beginIndex = seqCount;
		int endIndex = seqCount;

		for (int i = 0; i < partCount; i++) {
			HashMap map = new HashMap();
			// The placeholders are replaced per job by its uploaded input and its result file. The
			// project's BLAST parameters come after them and can override any key, but -b, -v and
			// -o are put last and so always keep the values set here.
			map.put("-i", "##-STD_INPUTFILE-##");
			map.put("-d", databasePath);
			for (int k = 0; k < blastTask.getParameterCount(); k++) {
				map.put(blastTask.getParameterName(k), blastTask.getParameterValue(k));
			}
			// report as many alignments and descriptions as there are sequences
			map.put("-b", String.valueOf(beginIndex));
			map.put("-v", String.valueOf(endIndex));
			map.put("-o", "##-RESULTFILE-##");

			UserdefinedClusterJob job = new UserdefinedClusterJob();
			job.setJobType("NCBI-BLAST");
			job.setInputFromFile((String) fastaParts.get(i));
			job.setParameters(map);
			// Every part gets task index 0, which the default taskIndices filter includes.
			job.setUserDefinedTaskIndex(0);
			job.setResultFilePath(project.getResultDirectory() + "/" + project.getDatabaseFileName() + ".part"
					+ df.format(i + 1) + ".xml");
			job.setStdOutputFilePath(project.getResultDirectory() + "/" + project.getDatabaseFileName() + ".part"
					+ df.format(i + 1) + ".output.log");
			job.setStdErrorFilePath(project.getResultDirectory() + "/" + project.getDatabaseFileName() + ".part"
					+ df.format(i + 1) + ".error.log");
			job.setUserDefinedJobName(project.getDatabaseFileName() + ".part" + df.format(i + 1));
			jobs.add(job);
		}
		stepStartTime = System.currentTimeMillis();
		// upload jobs
		clusterJobProcessor.initialize();
		clusterJobProcessor.submitJobs(jobs);
		// The saved job file lets later single-stage runs such as -status, -fetch and -delete
		// reload this list through loadJobs.
		clusterJobProcessor.saveJobFile(project.getResultDirectory() + "/tmp/" + project.getJobFileName(), jobs);
	}

	/**
	 * Replaces jobs with the list saved in the result directory's tmp folder. When that file is
	 * missing, it logs an error and leaves the current list unchanged; in run that list is the
	 * empty vector, so the later steps find zero jobs.
	 */
	public void loadJobs()
	{
		if (!clusterJobProcessor.jobFileExists(project.getResultDirectory() + "/tmp/" + project.getJobFileName())) {
			logger
					.error("Job file " + project.getResultDirectory() + "/tmp/" + project.getJobFileName()
							+ " does not exist!");
			logger.info("Program executed in " + GeneralUtils.getTime(programStartTime));
			return;
		}

		jobs = clusterJobProcessor.loadJobFile(project.getResultDirectory() + "/tmp/" + project.getJobFileName());
	}

	/**
	 * Copies the BLAST XML DTD files next to the results, then parses the part results with
	 * BlastParsingProcessor, using the database file name as the base name.
	 */
	public void parseBlastResults() throws Exception
	{
		long time = System.currentTimeMillis();
		logger.info("Indexing query sequences database");
		HashMap[] objectPool = new HashMap[4];// one per parsing field
		for (int i = 0; i < 4; i++)
			objectPool[i] = new HashMap();

		// copy the dtd files to the results folder
		String dtdFile = "NCBI_BlastOutput.dtd";
		File sourceDtdDir = new File(project.getResourceDirectory() + "/dtd");
		File[] dtdFiles = sourceDtdDir.listFiles();
		File destDir = new File(project.getResultDirectory());
		logger.info("Creating directory" + destDir.getPath() + "/dtd");
		File dir = new File(destDir.getPath() + "/dtd");
		// Copies only when the dtd folder already exists or was just created: the main DTD goes
		// into the result directory itself, and every file of the resource dtd folder goes into
		// its dtd subfolder.
		if (dir.exists() || dir.mkdir()) {
			GenesisFileUtils.copyFile(project.getResourceDirectory() + "/" + dtdFile, destDir.getPath() + "/"
					+ dtdFile);
			for (int i = 0; i < dtdFiles.length; i++) {
				GenesisFileUtils.copyFile(dtdFiles[i].getAbsolutePath(), destDir.getPath()
						+ "/dtd/" + dtdFiles[i].getName());
			}
		}
		else
			logger.error("Could not create directory " + dir.getPath());

		// parse result
		BlastParsingProcessor blastParsingProcessor = new BlastParsingProcessor();
		FastaParser fastaParser = null;
		FastaParser fastaParser1 = null;
		// The query and hit parsers are separate instances of the same class, the one the project
		// names at index 0.
		fastaParser = (FastaParser) Class.forName(project.getFastaParserClassName(0)).newInstance();
		fastaParser1 = (FastaParser) Class.forName(project.getFastaParserClassName(0)).newInstance();
		logger.info("Query Fasta parser class = " + fastaParser.getClass().getName());
		logger.info("Hit Fasta parser class = " + fastaParser1.getClass().getName());

		blastParsingProcessor.parse(project.getDatabaseFileName(), project.getResultDirectory(), null, true,
				true, null, fastaParser, fastaParser1);
		logger.info("Parsing done in " + GeneralUtils.getTime(time));
	}

	/**
	 * First pass over <db>.results.txt. A line starting with '>' opens a query whose id is its
	 * first tab field without the '>'; any other line is a hit, with its id in field 0 and its
	 * score in field 2. The pass records query ids and singletons and sums the -log10 scores per
	 * hit id. writeMarkovRows then rereads the file to write normalized rows to <db>.raw, and the
	 * .hdr file receives the square dimension.
	 */
	public void writeMarkovMatrix() throws Exception
	{
		long startTime = System.currentTimeMillis();
		BufferedReader br = null;
		try {
			String path = project.getResultDirectory() + "/" + project.getDatabaseFileName() + ".results.txt";
			logger.info("Reading parsing result file " + path);
			br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			String str = null;

			currentQueryId = null;
			hitCount = -1;
			singletonCount = 0;
			int counter = 0;

			// The raw writer is shared with writeMarkovRows through the field and is closed only
			// after both passes.
			rawWriter = new BufferedWriter(new FileWriter(project.getResultDirectory() + "/"
					+ project.getDatabaseFileName() + ".raw"));
			rawWriter.write("#\n");
			rawWriter.write("#Protein Partitioning pipeline for " + project.getDatabaseFileName() + "\n");
			rawWriter.write("#\n");
			clusterIds = new Vector();
			pairGroups = new Vector();
			String spaces = null;
			rowSums = new HashMap();

			while ((str = br.readLine()) != null) {
				String[] fields = str.split("\t");
				if (str.startsWith(">")) {
					// hitCount stays -1 until the first header, so a query is closed only when the
					// next header arrives; the last one is closed after the loop.
					if (hitCount >= 0) {
						finishEntry();
					}

					// new query
					spaces = " ";
					currentQueryId = fields[0].substring(1);
					hitCount = 0;

				}
				else {
					// hit
					String hitId = fields[0];
					String score = fields[2];
					// A self hit does not count towards hitCount, so a query that only hits itself
					// is a singleton, but its score still goes into the sums.
					if (currentQueryId.compareTo(hitId) == 0) {
						spaces += " (self)";
					}
					else {
						hitCount++;
						spaces += " ";
					}
					// A score of 1e-10 gives 10 and a score of 1 gives 0. A score of 0 is raised to
					// the smallest positive double first, so the value stays finite.
					double val = -Math.log10(Math.max(Double.parseDouble(score), Double.MIN_VALUE));
					// Sums are keyed by hit id, so one hit id gathers values from every query that
					// hit it.
					Double sum = (Double) rowSums.get(hitId);
					if (sum == null) {
						sum = new Double(0);
					}
					sum = new Double(sum.doubleValue() + val);
					rowSums.put(hitId, sum);

				}
			}
			finishEntry();// last query
			logger.info("Reading done in " + String.valueOf(System.currentTimeMillis() - startTime) + " ms");
			br.close();

			logger.info("Writing markov matrix...");
			startTime = System.currentTimeMillis();
			// Needs rowSums to be complete, which is why it runs as a second pass after the whole
			// file has been read.
			writeMarkovRows(path);
			logger.info("Markov matrix created in " + String.valueOf(System.currentTimeMillis() - startTime) + " ms");

			rawWriter.flush();
			rawWriter.close();
			// N is the number of query headers; the header written below declares an N x N matrix,
			// so 3 queries give "dimensions 3x3".
			int querycount = clusterIds.size();

			BufferedWriter out = new BufferedWriter(new FileWriter(project.getResultDirectory() + "/"
					+ project.getDatabaseFileName() + ".hdr"));
			out.write("(mclheader\n");
			out.write("mcltype matrix\n");
			out.write("dimensions " + querycount + "x" + querycount + "\n");
			out.write(")\n");
			out.flush();
			out.close();

			logger.info(singletonCount + " singletons");

		}
		catch (Exception e) {
			// Closes both streams and rethrows, so run stops before clustering on a missing or
			// malformed file.
			e.printStackTrace();
			logger.error(e);
			if (br != null)
				br.close();
			if (rawWriter != null)
				rawWriter.close();
			throw e;
		}
		logger.info("Saving done in " + GeneralUtils.getTime(startTime) + " ms ");
	}

	/**
	 * Closes the current query: it records the id in clusterIds and counts the query as a
	 * singleton when it had no hit other than itself.
	 */
	public void finishEntry()
	{
		if (hitCount == 0) {
			// singleton
			singletonCount++;
		}
		clusterIds.add(currentQueryId);
	}

	public void noOp()
	{
		return;
	}

	/**
	 * Mutable id/value pair of strings. writeMarkovRows overwrites the value directly with the
	 * normalized result, and updateRowSums reads values back with Double.parseDouble.
	 */
	private class Pair
	{
		private String key;
		private String value;

		public Pair(String key, String value)
		{
			this.key = key;
			this.value = value;
		}

		public String getKey()
		{
			return key;
		}

		public String getValue()
		{
			return value;
		}
	}

	/**
	 * Second pass over the same results file, writing one raw row per query: the query index, then
	 * index:value for each hit, ended by '$'. Ids must be positive integers, because both are
	 * parsed and shifted down by one. Example: query >3 with hit 5 at score 1e-20 gives val 20;
	 * with rowSums of 5 at 40, the row starts "2 4:0.5 ".
	 */
	private void writeMarkovRows(String filename) throws Exception
	{
		String str = null;
		BufferedReader br;
		Pair pair;
		currentQueryId = null;
		hitCount = -1;
		br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		String spaces = null;
		StringBuffer sb = null;

		while ((str = br.readLine()) != null) {
			String[] fields = str.split("\t");
			if (str.startsWith(">")) {
				// new query
				if (hitCount >= 0) {// not first query
					sb.append("$\n");
					rawWriter.write(sb.toString());
				}
				sb = new StringBuffer();
				spaces = " ";
				currentQueryId = fields[0].substring(1);
				// Ids in the results file start at 1, while the matrix uses 0-based indices.
				sb.append(Integer.parseInt(currentQueryId) - 1);
				sb.append(" ");

				hitCount = 0;

			}
			else {
				// hit
				String hitId = fields[0];
				String score = fields[2];
				if (currentQueryId.compareTo(hitId) == 0) {
					spaces += " (self)";
				}
				else {
					hitCount++;
					spaces += " ";
				}
				// Uses the same score transform as the first pass, so each value matches what went
				// into the sums.
				double val = -Math.log10(Math.max(Double.parseDouble(score), Double.MIN_VALUE));
				pair = new Pair(hitId, String.valueOf(val));
				sb.append(Integer.parseInt(pair.getKey()) - 1);
				sb.append(":");
				// Dividing by the hit's total over all queries makes the values for each hit id
				// add up to 1 across the whole matrix.
				double divResult = Double.parseDouble(pair.getValue()) / ((Double) rowSums.get(pair.getKey()));
				sb.append(String.valueOf(divResult));
				sb.append(" ");
				pair.value = String.valueOf(divResult);
			}
		}
		// Writes the last query's row, which no following header closes.
		sb.append("$\n");
		rawWriter.write(sb.toString());
		br.close();
	}

	/**
	 * Adds each Pair's numeric value to the running sum for its key, across every vector in
	 * pairGroups; keys not seen before start at 0. pairGroups and rowSums must both be set, as
	 * writeMarkovMatrix does.
	 */
	public void updateRowSums() throws Exception
	{
		for (int i = 0; i < pairGroups.size(); i++) {
			Vector vector = (Vector) pairGroups.get(i);
			for (int j = 0; j < vector.size(); j++) {
				Pair pair = (Pair) vector.get(j);
				Double sum = (Double) rowSums.get(pair.getKey());
				if (sum == null) {
					sum = new Double(0);
				}
				sum = new Double(sum.doubleValue() + Double.parseDouble(pair.getValue()));
				rowSums.put(pair.getKey(), sum);
			}
		}
	}

	/**
	 * Prints the usage text to stdout and ends the JVM with status -1, so a call to it never
	 * returns.
	 */
	public static void printUsage()
	{
		System.out.println("Usage: FindProteinsProcessor [-options] xmlfile\n");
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
		System.out
				.println("    -tasks=[task1,task2,...,taskn]     to specify certain tasks to perform");
		System.exit(-1);
	}

	/**
	 * Treats all arguments but the last as options, and the last, when there are at least two, as
	 * the project XML file. A single argument is parsed as an option and leaves no project file.
	 * An unrecognized option, a bad value in -n=, -t= or -tasks=, or a help flag ends the program.
	 */
	public void parseArguments(String[] args)
	{
		boolean recognized;
		boolean definedNumber = false;
		boolean definedSpecificTasks = false;
		if (args.length == 0)
			printUsage();
		// Help is honoured as the first argument even when that argument would otherwise be taken
		// as the project file.
		if (args[0].compareTo(HELP_OPTION_SHORT) == 0 || args[0].compareTo(HELP_OPTION_H) == 0
				|| args[0].compareTo(HELP_OPTION_LONG) == 0)
			printUsage();

		// last argument should be filename
		if (args.length > 1)
			projectFile = args[args.length - 1];
		else
			projectFile = null;
		// The extension check ignores case, so PROJECT.XML passes.
		if (projectFile != null && !projectFile.toLowerCase().endsWith(".xml")) {
			System.out.println("A project xml file is required!");
			System.exit(-1);
		}

		// At least one argument is inspected: with {"-all"} the loop runs once on it, and with
		// {"-submit", "-s", "p.xml"} it runs on the first two.
		for (int i = 0; i < Math.max(args.length - 1, 1); i++) {
			recognized = false;
			// Appended before the option is checked, building the string that run logs.
			programArguments += args[i] + " ";
			if (args[i].compareTo(HELP_OPTION_SHORT) == 0 || args[i].compareTo(HELP_OPTION_H) == 0
					|| args[i].compareTo(HELP_OPTION_LONG) == 0)
				printUsage();
			if (args[i].compareTo(C_OPTION) == 0) {
				allowJobCreation = false;
				recognized = true;
			}
			if (args[i].compareTo(D_OPTION) == 0) {
				allowJobDeletion = false;
				recognized = true;
			}
			if (args[i].compareTo(S_OPTION) == 0) {
				preventStatusCheck = true;
				recognized = true;
			}
			// The stage options are compared in turn and each one overwrites stage, so when
			// several are given the last one on the line wins.
			if (args[i].compareTo(CHECK_OPTION) == 0) {
				stage = STAGE_CHECK;
				recognized = true;
			}
			if (args[i].compareTo(COPY_OPTION) == 0) {
				stage = STAGE_COPY;
				recognized = true;
			}
			if (args[i].compareTo(FORMAT_OPTION) == 0) {
				stage = STAGE_FORMAT;
				recognized = true;
			}
			if (args[i].compareTo(SUBMIT_OPTION) == 0) {
				stage = STAGE_SUBMIT;
				recognized = true;
			}
			if (args[i].compareTo(STATUS_OPTION) == 0) {
				stage = STAGE_STATUS;
				recognized = true;
			}
			if (args[i].compareTo(COMPRESS_OPTION) == 0) {
				stage = STAGE_COMPRESS;
				recognized = true;
			}
			if (args[i].compareTo(FETCH_OPTION) == 0) {
				stage = STAGE_FETCH;
				recognized = true;
			}
			if (args[i].compareTo(DECOMPRESS_OPTION) == 0) {
				stage = STAGE_DECOMPRESS;
				recognized = true;
			}
			// -delete also turns off the status check, so run deletes without waiting for the
			// jobs.
			if (args[i].compareTo(DELETE_OPTION) == 0) {
				stage = STAGE_DELETE;
				preventStatusCheck = true;
				recognized = true;
			}
			if (args[i].compareTo(PARSE_OPTION) == 0) {
				stage = STAGE_PARSE;
				recognized = true;
			}
			if (args[i].compareTo(COMBINE_OPTION) == 0) {
				stage = STAGE_COMBINE;
				recognized = true;
			}
			if (args[i].compareTo(CLUSTER_OPTION) == 0) {
				stage = STAGE_CLUSTER;
				recognized = true;
			}
			if (args[i].compareTo(CREATE_CLUSTERS_OPTION) == 0) {
				stage = STAGE_CREATE_CLUSTERS;
				recognized = true;
			}
			if (args[i].compareTo(ALIGN_CLUSTERS_OPTION) == 0) {
				stage = STAGE_ALIGN_CLUSTERS;
				recognized = true;
			}
			if (args[i].compareTo(ASSIGN_CLUSTERS_OPTION) == 0) {
				stage = STAGE_ASSIGN_CLUSTERS;
				recognized = true;
			}
			if (args[i].compareTo(ALL_OPTION) == 0) {
				stage = STAGE_ALL;
				recognized = true;
			}
			if (args[i].compareTo(ALL_NO_ALIGNMENT_OPTION) == 0) {
				stage = STAGE_ALL_NO_ALIGNMENT;
				recognized = true;
			}

			// Values follow a three-character prefix, as in -t=SSH2, and the mode is matched
			// ignoring case. -tasks=[...] also starts with -t and passes through here without
			// effect.
			if (args[i].startsWith(T_OPTION)) {
				try {
					String mode = args[i].substring(3, args[i].length());
					if (mode.toUpperCase().compareTo("SOAP") == 0) {
						transferMode = 1;
						recognized = true;
					}
					if (mode.toUpperCase().compareTo("SSH2") == 0) {
						transferMode = 2;
						recognized = true;
					}
				}
				catch (Exception e) {
				}
			}
			// -n=2 gives taskCount 2. A non-number is swallowed and leaves the option
			// unrecognized, which ends the program below.
			if (args[i].startsWith(N_OPTION)) {
				try {
					String numString = args[i].substring(3, args[i].length());
					taskCount = Integer.parseInt(numString);
					definedNumber = true;
					recognized = true;
				}
				catch (Exception e) {
				}
			}

			// The eight-character prefix -tasks=[ and the last character are cut off, so
			// -tasks=[0,2] gives the indices {0, 2}.
			if (args[i].startsWith(TASKS_OPTION)) {
				try {
					String numString = args[i].substring(8, args[i].length() - 1);
					String[] numStrings = numString.split(",");
					taskIndices = new int[numStrings.length];
					for (int j = 0; j < numStrings.length; j++) {
						taskIndices[j] = Integer.parseInt(numStrings[j]);
					}
					definedSpecificTasks = true;
					recognized = true;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (!recognized) {
				System.out.println("Unrecognized option: " + args[i]);
				System.exit(-1);
			}
		}
		// An explicit -n must not exceed the length of taskIndices, which is four by default or
		// the count given with -tasks. Without -n, -tasks sets taskCount to its own length.
		if (definedNumber) {
			if (taskIndices.length < taskCount) {
				logger.error("Specified number of tasks is greater than available tasks!");
				System.exit(-1);
			}
		}
		else {
			if (definedSpecificTasks)
				taskCount = taskIndices.length;
		}

	}

	/**
	 * Builds a map from query id to BlastHitIDGroup from a tab-separated results file. Unlike
	 * writeMarkovMatrix, the query id is the whole header line after '>'. On any exception the
	 * error is logged and the groups collected so far are returned.
	 */
	public HashMap readBlastHitGroups(int type, String resultsFile)
	{
		HashMap hitMap = new HashMap();
		try {
			logger.info("Reading parsing result file " + resultsFile);
			long startTime = System.currentTimeMillis();
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(resultsFile)));
			String str = null, queryId = null;
			BlastHitIDGroup group = null;
			while ((str = br.readLine()) != null) {
				// A group is stored only when the next header or the end of the file is reached,
				// so a query id that appears twice keeps only its later group.
				if (str.startsWith(">")) {
					// new query
					if (group != null)
						hitMap.put(queryId, group);
					queryId = str.substring(1);
					group = new BlastHitIDGroup(queryId);
				}
				else {
					String[] fields = str.split("\t");
					// Fields 0 to 4 must be present, with field 2 a double and field 3 an int; the
					// last two constructor arguments are fixed at -1 and null.
					BlastHitIDPair idPair = new BlastHitIDPair(fields[0], fields[1],
							Double.parseDouble(fields[2]), Integer.parseInt(fields[3]), fields[4], -1, null);
					group.addHitPair(idPair);
				}
			}
			// last query
			if (group != null)
				hitMap.put(queryId, group);
			logger.info("Reading done in " + String.valueOf(System.currentTimeMillis() - startTime) + " ms");
			br.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error(e);
		}
		return hitMap;
	}

	/**
	 * Unpacks <result path>.jar into the result path itself for each job whose task index is in
	 * taskIndices, or for every job when it is null, then deletes the jar. Stops early when the
	 * program singleton reports cancellation; a missing jar is logged and skipped.
	 */
	public void decompressJobs(Vector jobList, int[] taskIndices)
	{
		try {
			long startTime = System.currentTimeMillis();
			int count = jobList.size();
			int[] taskIndices1 = null;
			if (taskIndices != null) {
				// Sorts a copy because binarySearch needs ascending order, which leaves the
				// caller's array in its given order.
				taskIndices1 = (int[]) taskIndices.clone();
				Arrays.sort(taskIndices1);
			}
			int lastTaskIndex = -1;
			for (int counter = 0; counter < count; counter++) {

				if (ProgramSingleton.getInstance().isCancelled()) {
					return;
				}

				UserdefinedClusterJob info = (UserdefinedClusterJob) jobList.get(counter);
				if (taskIndices != null) {
					if (info.getUserDefinedTaskIndex() != lastTaskIndex) {
						lastTaskIndex = info.getUserDefinedTaskIndex();
					}
					if (Arrays.binarySearch(taskIndices1, info.getUserDefinedTaskIndex()) < 0)
						continue;
				}

				String fileName = info.getResultFilePath() + ".jar";
				logger.info("Decompressing file " + fileName);

				File jarFile = new File(fileName);
				if (!jarFile.exists()) {
					logger.error("File " + fileName + " does not exist!");
					continue;
				}
				JarFile jar = new JarFile(jarFile);
				// Every entry of the jar is appended to the same output file, so a jar with
				// several entries yields their contents joined in entry order.
				FileOutputStream fos = new FileOutputStream(info.getResultFilePath());
				Enumeration enumeration = jar.entries();
				while (enumeration.hasMoreElements()) {
					InputStream is = jar.getInputStream((JarEntry) enumeration.nextElement());
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));

					int bufferSize = -1;
					int buffer = 0;
					// Copies character by character through a reader and a writer, so the bytes
					// pass through the platform's default charset.
					while ((buffer = br.read()) != -1) {
						bw.write(buffer);
					}
					bw.flush();
					is.close();
					br.close();
				}
				fos.close();
				jar.close();
				if (!jarFile.delete()) {
					logger.warn("Could not delete file " + jarFile.getPath());
				}
			}
			logger.info(count + " files decompressed in " + GeneralUtils.getTime(startTime));

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the MCL steps in the required order: matrix creation from the files in the result
	 * directory named after the database, clustering with the project's MCL parameters, then
	 * writing the clusters.
	 */
	public void runMcl()
	{
		MCLProcessor mclProcessor = new MCLProcessor(project.getMclPath());
		mclProcessor.createMatrix(project.getResultDirectory(), project.getDatabaseFileName());
		mclProcessor.runClustering(project.getResultDirectory(), project.getDatabaseFileName(),
				project.getMclParameters());
		mclProcessor.writeClusters(project.getResultDirectory(), project.getDatabaseFileName());
	}

	/**
	 * Turns each line of <db>.clusters into a cluster. The tab-separated member indices are looked
	 * up in the FASTA index and written to clusters/Cluster-NNNN.fasta, and a Properties .info
	 * file records the member count, the best and average scores and the best-scoring protein.
	 * Clusters.info then stores the number of clusters. Any exception, such as a header without a
	 * score field, stops the method with a printed stack trace and keeps the clusters written so
	 * far.
	 */
	public void createClusterFiles()
	{
		String path = project.getResultDirectory() + "/" + project.getDatabaseFileName() + ".clusters";
		logger.info("Reading MCL clustering result from file " + path + " ...");
		long startTime = System.currentTimeMillis();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			String str = null;
			int clusterCounter = 0;
			BufferedWriter writer = null;
			String indexPath = project.getIndexDirectory() + "/" + project.getDatabaseFileName() + ".index";
			logger.info("Opening index " + indexPath);
			FastaStore fastaStore = new FastaStore(indexPath);
			fastaStore.open();
			String record = null;
			String recordInfo = null;
			String clusterName = null;
			Properties info = null;
			DecimalFormat df = new DecimalFormat();
			// Cluster numbers are padded to four digits, so cluster 7 becomes Cluster-0007.
			df.setMinimumIntegerDigits(4);
			df.setGroupingUsed(false);
			// df1 formats scores with a dot as decimal separator whatever the locale and with at
			// most two fraction digits, so 12.3456 becomes 12.35 and 3.0 becomes 3.
			DecimalFormatSymbols decSym = new DecimalFormatSymbols();
			decSym.setGroupingSeparator(".".charAt(0));
			decSym.setDecimalSeparator(".".charAt(0));
			DecimalFormat df1 = new DecimalFormat();
			df1.setMaximumFractionDigits(2);
			df1.setGroupingUsed(false);
			df1.setDecimalFormatSymbols(decSym);

			logger.info("Creating directory " + project.getResultDirectory() + "/clusters");
			GenesisFileUtils.createDirectory(project.getResultDirectory() + "/clusters");
			logger.info("Creating clusters ...");
			while ((str = br.readLine()) != null) {
				clusterCounter++;
				String[] clusterRecords = str.split("\t");
				String singletonText = "";
				// A one-member cluster gets the -singleton suffix, which alignClusters does not
				// match and assignClustersToHits looks for separately.
				if (clusterRecords.length == 1)
					singletonText = "-singleton";
				clusterName = project.getResultDirectory() + "/clusters/Cluster-" + df.format(clusterCounter)
						+ singletonText;

				writer = new BufferedWriter(new FileWriter(clusterName + ".fasta"));
				logger.debug("Writing file " + writer);
				// maxScore starts at negative infinity, so the first member always sets it and the
				// best protein.
				double maxScore = Double.NEGATIVE_INFINITY, scoreSum = 0, score = 0;
				String maxScoreProtein = null;
				for (int i = 0; i < clusterRecords.length; i++) {
					// Members are 0-based matrix indices; adding 1 gives back the id the FASTA
					// index is keyed by, so member 0 is record "1".
					int recordIndex = Integer.parseInt(clusterRecords[i].trim()) + 1;
					record = fastaStore.get(String.valueOf(recordIndex));
					recordInfo = record.substring(0, record.indexOf("\n"));
					// The header line must contain score|<number>|. The text between score| and
					// the next bar is the score, and the part of the header after the first space
					// names the protein.
					int scoreIndex = recordInfo.indexOf("score|") + 6;
					score = Double.parseDouble(recordInfo.substring(scoreIndex, recordInfo.indexOf("|", scoreIndex)));
					if (score > maxScore) {
						maxScore = score;
						maxScoreProtein = recordInfo.substring(recordInfo.indexOf(" ") + 1);
					}
					scoreSum += score;
					writer.write(record);
				}
				writer.flush();
				writer.close();

				ObjectOutputStream os = new ObjectOutputStream(
						new FileOutputStream(clusterName + ".info"));
				info = new Properties();
				df1.setMaximumFractionDigits(2);
				info.put("MaximumScoreProtein", maxScoreProtein);
				info.put("NumberOfSequences", String.valueOf(clusterRecords.length));
				info.put("MaximumScore", df1.format(maxScore));
				// Average over all members; scores 10, 20 and 30 give 20.
				info.put("AverageScore", df1.format(scoreSum / clusterRecords.length));
				info.store(os, null);
				os.flush();
				os.close();

				if (clusterCounter % 100 == 0)
					logger.info(clusterCounter + " done !");
			}
			br.close();
			fastaStore.close();

			// write clusters info
			String clustersInfoName = project.getResultDirectory() + "/clusters/Clusters.info";
			logger.info("Writing clusters info file to " + clustersInfoName);
			writer = new BufferedWriter(new FileWriter(clustersInfoName));
			ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(clustersInfoName));
			info = new Properties();
			info.put("NumberOfClusters", String.valueOf(clusterCounter));
			info.store(os, null);
			os.flush();
			os.close();

			logger.info(clusterCounter + " clusters created in " + GeneralUtils.getTime(startTime));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Submits one CLUSTALW job per numbered cluster FASTA file, waits for all of them, and writes
	 * each alignment, guide tree and non-empty stdout or stderr next to its cluster. Numbering
	 * starts at Cluster-0001.fasta and stops at the first number without such a file, so
	 * -singleton files are never picked up.
	 */
	public void alignClusters()
	{
		logger.info("Calculating ClustalW alignments...");
		DecimalFormat df = new DecimalFormat();
		df.setMinimumIntegerDigits(4);
		df.setGroupingUsed(false);
		int clusterCounter = 0;

		jobs = new Vector();
		String clusterName = null;
		HashMap parameters = null;
		UserdefinedClusterJob job = null;
		String content;
		while (true) {
			clusterCounter++;
			parameters = new HashMap();
			parameters.put("input", "##-STD_INPUTFILE-##");
			clusterName = project.getResultDirectory() + "/clusters/Cluster-" + df.format(clusterCounter) + ".fasta";
			if (!GenesisFileUtils.exists(clusterName)) {
				break;
			}
			content = GenesisFileUtils.getFileContentAsString(clusterName);
			job = new UserdefinedClusterJob();
			try {
				job.setJobType("CLUSTALW");
				job.setParameters(parameters);
				// The cluster FASTA is sent as the job's standard input, matching the input
				// placeholder above.
				job.setStdInput(content.getBytes());
				job.setUserObject(GenesisFileUtils.getFileName(clusterName));
				job.setResultFilePath(project.getResultDirectory() + "/clusters/Cluster-" + df.format(clusterCounter)
						+ ".aln");
				job.setStdOutputFilePath(project.getResultDirectory() + "/clusters/Cluster-"
						+ df.format(clusterCounter) + ".out");
				job.setStdErrorFilePath(project.getResultDirectory() + "/clusters/Cluster-"
						+ df.format(clusterCounter) + ".err");
				job.setUserDefinedJobName("Cluster-" + df.format(clusterCounter));
				jobs.add(job);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		// copy files and start job processing
		logger.info(clusterCounter - 1 + " alignments to do...");
		// The loop ended one past the last file found, which is why the count logged above is
		// clusterCounter - 1. prepareJobs runs before the processor is initialized and the jobs
		// are submitted.
		clusterJobProcessor.prepareJobs(jobs);
		stepStartTime = System.currentTimeMillis();
		clusterJobProcessor.initialize();
		clusterJobProcessor.submitJobs(jobs);
		// Saved under the same tmp path as the BLAST job file, so it replaces that list until the
		// deletion at the end.
		clusterJobProcessor.saveJobFile(project.getResultDirectory() + "/tmp/" + project.getJobFileName(), jobs);
		clusterJobProcessor.setVerbose(false);

		// check job statuses
		clusterJobProcessor.openSession();
		clusterJobProcessor.waitForJobs(jobs, project.getStatusCheckInterval(), Integer.MAX_VALUE, false);
		ClusterJobInterface clusterJob = null;

		logger.info("Fetching " + jobs.size() + " CLUSTALW jobs from cluster");
		for (int i = 0; i < jobs.size(); i++) {
			job = (UserdefinedClusterJob) jobs.get(i);
			clusterJob = clusterJobProcessor.fetchJobResult(job);

			// write alignment to file
			GenesisFileUtils.writeDataHandlerToFileAndDeleteDh(job.getResultFilePath(),
					clusterJob.getResultDataHandlerByName("alignment"));
			// write guide tree to file
			String alignFilePath = job.getResultFilePath();
			DataHandler dh = clusterJob.getResultDataHandlerByName("tree");
			// The tree file takes the alignment path with its four-character .aln suffix replaced
			// by .dnd.
			GenesisFileUtils.writeDataHandlerToFileAndDeleteDh(
					alignFilePath.substring(0, alignFilePath.length() - 4) + ".dnd", dh);

			// write std output and error to file, if available
			try {
				dh = clusterJob.getStdOutputDataHandler();
				if (dh != null) {
					InputStream is = dh.getInputStream();
					if (is.available() > 0) {
						is.close();
						GenesisFileUtils.writeDataHandlerToFileAndDeleteDh(job.getStdOutputFilePath(),
								dh);
					}
				}
				dh = clusterJob.getStdErrorDataHandler();
				if (dh != null) {
					InputStream is = dh.getInputStream();
					if (is.available() > 0) {
						is.close();
						GenesisFileUtils.writeDataHandlerToFileAndDeleteDh(job.getStdErrorFilePath(),
								dh);
					}
				}
				// clean up cache files
				clusterJob.cleanupCacheFiles();
			}
			catch (IOException e) {
				e.printStackTrace();
			}

		}
		logger.info("Fetching " + jobs.size() + " CLUSTALW jobs from cluster ... done");
		// Deletion runs only after every result is fetched, with null as the task filter.
		clusterJobProcessor.deleteJobs(jobs, null);
		clusterJobProcessor.deleteJobFile(project.getResultDirectory() + "/tmp/" + project.getJobFileName());
	}

	// Create a HashMap from Proteins to clusters
	public HashMap assignClustersToHits()
	{
		// Walks the cluster files by number, taking the plain or the -singleton file for each
		// number and stopping at the first number with neither. Each protein id, taken from the
		// entry header by the parser, maps to its cluster number as an Integer. A repeated id is
		// logged and counted in doubles, and the later cluster replaces the earlier one. An
		// exception is logged and the map built so far is returned.
		HashMap hitAssignments = new HashMap();
		try {
			logger.info("Assigning clusters to protein hits...");
			// Parser chosen by a fixed factory name; it extracts the id from each entry header
			// below.
			FastaParser fastaParser = FastaParserFactory.create("MASPECTRAS");
			logger.info("Fasta parser class = " + fastaParser.getClass().getName());
			DecimalFormat df = new DecimalFormat();
			df.setMinimumIntegerDigits(4);
			df.setGroupingUsed(false);
			int clusterCounter = 0;
			String clusterName = null, singletonClusterName = null, proteinId = null;
			FastaEntry proteinEntry = null;
			jobs = new Vector();
			FastaFileReader ffr = null;
			int assignmentCounter = 0, doubles = 0;

			while (true) {
				clusterCounter++;
				clusterName = project.getResultDirectory() + "/clusters/Cluster-" + df.format(clusterCounter)
						+ ".fasta";
				singletonClusterName = project.getResultDirectory() + "/clusters/Cluster-"
						+ df.format(clusterCounter) + "-singleton.fasta";
				ffr = null;
				if (GenesisFileUtils.exists(clusterName))
					ffr = new FastaFileReader(clusterName);
				else if (GenesisFileUtils.exists(singletonClusterName))
					ffr = new FastaFileReader(singletonClusterName);
				else
					break;
				while ((proteinEntry = ffr.next(false)) != null) {
					proteinId = fastaParser.getNucleotideIDfromNucleotideHeader(proteinEntry.getHeader());
					if (hitAssignments.get(proteinId) != null) {
						logger.warn("Protein hit " + proteinId + "is not unique!");
						doubles++;
					}
					hitAssignments.put(proteinId, new Integer(clusterCounter));
					assignmentCounter++;
				}
				ffr.close();
			}
			logger.info(assignmentCounter + " protein hits assigned to " + clusterCounter
					+ " clusters.");
			logger.info(doubles + " protein hits assignments not unique.");
		}
		catch (Exception e) {
			logger.error(e);
		}
		return hitAssignments;
	}

	public ComparativeGenomicsProject getProject()
	{
		return project;
	}

	/**
	 * Lets a caller supply the project before run when no project file is passed, since run
	 * replaces it only when a file is given.
	 */
	public void setProject(ComparativeGenomicsProject project)
	{
		this.project = project;
	}

}
