package at.ixdavan.genome.cluster.jobmanagement;

import java.util.regex.Matcher;

/**
 * Constants and variable substitution for file based jobs
 * 
 */
public class FileBasedJobManagementUtils {


	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String QUEUENAME_REPLACEMENT = "##-QUEUENAME-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String USERNAME_REPLACEMENT = "##-USERNAME-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String DESCRIPTION_REPLACEMENT = "##-DESCRIPTION-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String NODES_REPLACEMENT = "##-NODES-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String STDINPUT_REPLACEMENT = "##-STD_INPUTFILE-##";
	
	/** same as STD_INPUTFILE
	 * Stored in the cluster service definition of the backend
	 */
	public static String INPUT_REPLACEMENT = "##-INPUTFILE-##";

	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String STDDOUTPUT_REPLACEMENT = "##-STD_OUTPUTFILE-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String STDERROR_REPLACEMENT = "##-STD_ERRORFILE-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String RESULT_REPLACEMENT = "##-RESULTFILE-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String DONE_REPLACEMENT = "##-DONEFILE-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String QUEUED_REPLACEMENT = "##-QUEUEDFILE-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String WORKDIR_REPLACEMENT = "##-WORKDIRECTORY-##";
	
	/**
	 * Stored in the cluster service definition of the backend
	 */
	public static String COMMAND_REPLACEMENT = "##-COMMAND-##";
	
	/**
	 * Suffix for file based job definitions
	 */
	public static String JOB_DEFINITION_SUFFIX = "_job_definition";

	
	/**
	 * Substitute all variables in the input line
	 * 
	 * @param line		the line to substitute variables in
	 * @param job		the job providing the values
	 * @return	the line with substituted variables
	 */
	public static String substituteVariables(String line, FileBasedJob job) {

		//standard substitutions
		line = substitute(line, "##-COMMAND-##",job.getJobCommand());
		// Each step scans the whole current line, including values inserted by earlier steps. A
		// command text holding a later placeholder would have it replaced too.
		line = substitute(line, "##-QUEUENAME-##",job.getJobQueue());
		line = substitute(line, "##-USERNAME-##",job.getJobOwner());
		// The description placeholder takes the job id, not a separate description.
		line = substitute(line, "##-DESCRIPTION-##",job.getJobId());
		line = substitute(line, "##-NODES-##",String.valueOf(job.getJobNodeAmount()));
		// STD_INPUTFILE and INPUTFILE resolve to the same default input path. Neither token
		// contains the other, so their order does not matter.
		line = substitute(line, "##-STD_INPUTFILE-##",job.getJobInputFileName());
		line = substitute(line, "##-STD_OUTPUTFILE-##",job.getJobOutputFileName());
		line = substitute(line, "##-STD_ERRORFILE-##",job.getJobErrorFileName());
		line = substitute(line, "##-DONEFILE-##",job.getJobDoneFileName());
		line = substitute(line, "##-QUEUEDFILE-##",job.getJobQueuedFileName());
		line = substitute(line, "##-WORKDIRECTORY-##",job.getWorkDirectory());
		// While initFileNames runs, these getters return the values already set in that run. The
		// default result and input entries are put before any definition is resolved.
		line = substitute(line, "##-RESULTFILE-##",job.getJobResultFileName());
		line = substitute(line, "##-INPUTFILE-##",job.getJobInputFileName());

		// A placeholder whose value is null stays in the line unchanged.
		return line;
	}	

	
	/**
	 * Private method for variable substitution
	 * 
	 * @param	input		line to substitute variables for
	 * @param	regex		regular expression to use
	 * @param	replacement	the replacement string, inserted literally
	 * @return the modified String
	 */	
	private static String substitute(String input, String regex, String replacement) {
		// A null value leaves the token in place instead of inserting the text "null".
		if (replacement != null) {
			// The token is used as a regex, but "#" and "-" are literal outside a character class,
			// so it matches itself. Quoting the replacement keeps "$" and "\" in paths from being
			// read as group references.
			return input.replaceAll(regex, Matcher.quoteReplacement(replacement));
		} else {
			return input;
		}
	}

	
}
