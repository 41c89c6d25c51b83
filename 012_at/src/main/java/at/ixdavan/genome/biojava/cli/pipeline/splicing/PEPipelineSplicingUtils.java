package at.ixdavan.genome.biojava.cli.pipeline.splicing;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;

/**
 * Utility class that contains helper methods for paired end splicing.
 *
 */
public abstract class PEPipelineSplicingUtils extends AbstractPipelineSplicing
{


	/**
	 * The pair separator is split on as a regular expression further down, so it is escaped there;
	 * its being '?' keeps it apart from the '#' used by extractCommandSpecificName.
	 */
	private static final String delim = "?";


	/**
	 * Joins both inputs with the delimiter; extractCommandSpecificPENames reverses this, e.g. "a"
	 * and "b" give "a?b".
	 */
	public static String createCommandSpecificPEName(String input1, String input2)
	{
		return input1 + delim + input2;
	}

	/**
	 * @param jobKey the jobs tag (name of the job)
	 * @return the pair names extracted from the given job's name
	 */
	public static String[] extractCommandSpecificPENames(String jobKey) throws PipelineExecutionException
	{
		String cmdName = extractCommandSpecificName(jobKey);

		try
		{
			// The backslash escapes the delimiter, since a bare '?' is not a valid regular
			// expression.
			String[] cmdPEName = cmdName.split("\\" + delim);
			if (cmdPEName.length > 1)
			{
				// Only the first two parts are used; any extra delimiter parts are dropped.
				return new String[]{cmdPEName[0], cmdPEName[1]};
			}
		}
		catch (Exception e)
		{
			throw new PipelineExecutionException(e);
		}

		// Reached when the name holds no delimiter, i.e. it was not built by
		// createCommandSpecificPEName.
		throw new PipelineExecutionException("Could not extract command specific PE name from: " + jobKey);
	}


	public static String extractCommandSpecificPEName(String jobKey, boolean isCS) throws PipelineExecutionException
	{
		String[] peNames = extractCommandSpecificPENames(jobKey);
		return createInputSpecificPEPrefix(peNames[0], peNames[1], isCS);
	}

	/**
	 * Convenience method to create an input specific file prefix for paired end files using the pair 1 and pair 2 filenames.
	 *
	 * @param pair1
	 * @param pair2
	 * @param isCS  true iff data represents colorspace
	 * @return suggested file prefix
	 * @throws PipelineExecutionException in case no prefix can be suggested
	 */
	public static String createInputSpecificPEPrefix(String pair1, String pair2, boolean isCS) throws PipelineExecutionException
	{
		try
		{
			// The factory instance depends on colorspace, so the same pair names may give a
			// different prefix per mode.
			return FastxUtilsFactory.instance(isCS).getPESampleName(pair1, pair2);
		}
		catch (PENameFormatException e)
		{
			throw new PipelineExecutionException(e);
		}
	}

}
