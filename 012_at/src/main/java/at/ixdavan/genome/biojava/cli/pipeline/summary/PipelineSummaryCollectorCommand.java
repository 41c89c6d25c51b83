/*
 * Command that builds and writes a pipeline summary report. checkParameters rejects a pipeline
 * path option that does not resolve to an existing file, then hands the genome prefix check to
 * GenomeReferenceHelper. executeCommandImplementation creates a SummaryCollector for the genome
 * prefix, builds the report from the absolute pipeline path, and prints it to the command's output
 * directory.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;

import java.io.File;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Data analysis task for operating the Pipeline Summary Creator.
 *
 */
public class PipelineSummaryCollectorCommand extends AbstractPipelineCommand
{

	public static final String CMD_NAME = "PIPELINE_SUMMARY";

	@CommandOption(description = "The main output path of the pipeline.", longOption = "psum_path", required = true)
	public static final String OPT_PIPELINE_PATH = "psum_p";

	@CommandOption(description = "Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.colorare allowed [default value: hg19]", longOption = "genome_prefix", required = true)
	public static final String OPT_GEN_PREFIX = "genP";


	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		// Nothing to prepare, and null reports no error, matching the null that
		// executeCommandImplementation returns on success.
		return null;
	}

	@Override
	protected String executeCommandImplementation(CommandLine command, Options parameters)
	{
		// Dereferenced without a null check below; checkParameters returns an error for a null or
		// non-existent path.
		File pipelinepath = getParameterDirectory(command, OPT_PIPELINE_PATH, false);

		SummaryCollector collector = new SummaryCollector(command.getOptionValue(OPT_GEN_PREFIX));

		try
		{
			// The report has to be built before printReport can write it.
			collector.buildReport(pipelinepath.getAbsolutePath());

			collector.printReport(getOutputDirectory());

		}
		catch (IOException e)
		{
			// A read or write failure becomes the returned error message instead of propagating.
			e.printStackTrace();
			return e.getMessage();
		}

		return null;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		File pipelinepath = getParameterDirectory(command, OPT_PIPELINE_PATH, false);

		if (pipelinepath == null || !pipelinepath.exists())
		{
			return "Invalid pipeline path!";
		}

		return GenomeReferenceHelper.checkParameters(command, OPT_GEN_PREFIX);
	}
}
