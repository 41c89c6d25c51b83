/*
 * Runs the SAM statistic as a cluster job instead of computing it locally. Initialization gets the
 * job from the job factory and fills its parameter map with the file given by the bamfile option.
 * It then registers the job and maps the job's result file to the path in the outputfile option.
 * checkParameters accepts everything, so only the required options are enforced.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class SamStatisticCSCommand extends AbstractClusterPipelineCommand {
	public static final String CMD_NAME="SAM_STATISTIC";


	@Override
	public String getCommandName() {
		return CMD_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation() {
		Options options = new Options();

		Option o = new Option("b", "bamfile", true, "Path to sorted bam inputfile.");
		o.setRequired(true);
		options.addOption(o);

		o = new Option("o", "outputfile", true, "Path to sam statistic file.");
		o.setRequired(true);
		options.addOption(o);

		return options;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine commandLine, Options parameters) {
		// 314 is the cluster service id of the SAM statistic job
		ClusterJobInterface samStatisticJob = this.getJobFactory().getInstance(314);

		// The map comes from the job itself. Only the input file entry is filled in before the map
		// is handed back through setParameters.
		Map<String, ParameterValueInterface> parameter_map = this.initParameterMap(samStatisticJob);
		try {
			this.setInputFileByName(commandLine, parameter_map, samStatisticJob, "bamfile");
			samStatisticJob.setParameters(parameter_map);
		} catch (IOException e) {
			e.printStackTrace();
			return e.getMessage();
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return e.getMessage();
		}

		// Registration happens only after the parameters were set; a failure above returns its
		// message and the job is never registered.
		this.registerClusterJob(getCommandName(), samStatisticJob);
		// The result file is keyed by the command name and the "resultfile" entry, so the job's
		// output is stored at the path given in outputfile.
		this.registerClusterJobFile(getCommandName(), "resultfile", commandLine.getOptionValue("outputfile"), JobFileMapping.JobFileType.RESULT_FILE);
		return null;
	}

	@Override
	public String checkParameters(CommandLine commandLine) {
		return null;
	}
}
