/*
 * Builds the argument lists for one follow-on cluster job per job of the SAM_FILTER_REGION step,
 * so each read pair gets its own job. Each job takes its dipc-input from the "resultfile" output
 * of the matching filter job. It also receives a per-pair output directory and prefix, and a fixed
 * set of dipc options copied from the pipeline. splice returns these lists keyed by a per-pair job
 * name, and it runs the inherited splice before any of this work.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndelGenotyperPESplicing extends AbstractPreprocPEPipelineSplicing
{
	public IndelGenotyperPESplicing(boolean _isCs)
	{
		super(_isCs);
	}

	public Map<String, List<String>> splice(PipelineInterface _pie) throws PipelineExecutionException
	{
		super.splice(_pie);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// Filter jobs come back keyed by their pair-specific job name, and this key is later split
		// back into the two input names.
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(_pie, _pie.getCommandPosition("SAM_FILTER_REGION"));
		
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet())
		{
			// Each job gets a new default argument list, so arguments never leak from one pair to
			// the next.
			List<String> arguments = initializeDefaultClusterArguments(_pie, false);

			ClusterJobInterface filterJob = entry.getValue();
			
			try
			{
				addArgument(arguments, "dipc-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
			}
			catch (ClusterJobException cje)
			{
				// A cluster error for any one job aborts the whole splice, and the lists already
				// built are discarded with the map.
				throw new PipelineExecutionException(cje);
			}

			// Index 0 and 1 of the extracted names are the two names of the pair; both the output
			// prefix and the new job key are built from them.
			String newJobKey = setCommonArguments(_pie, arguments,
					extractCommandSpecificPENames(entry.getKey())[0],
					extractCommandSpecificPENames(entry.getKey())[1]);
			
			returnValueMap.put(newJobKey, arguments);
		}
		
		return returnValueMap;
	}
	
	/**
	 * Adds the per-pair output location and the copied dipc options to the list, then returns the
	 * key under which splice stores it.
	 */
	private String setCommonArguments(PipelineInterface _pie, List<String> arguments, String name1, 
			String name2) throws PipelineExecutionException
	{
		String outputPrefix = createInputSpecificPEPrefix(name1, name2);

		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(_pie, "outputdirectory"), outputPrefix, _pie));		
		addArgument(arguments, "dipc-output", outputPrefix);
		
		// The three-argument form maps one pipeline option to a job argument of another name (sfeb
		// to dipci, genome-prefix to dipc-reference). The two-argument calls below keep the same
		// name.
		handOverArgument(arguments, "sfeb", "dipci", _pie);
		handOverArgument(arguments, "genome-prefix", "dipc-reference", _pie);
		handOverArgument(arguments, "dipc-max-reads", _pie);
		handOverArgument(arguments, "dipcmcavmm", _pie);
		handOverArgument(arguments, "dipcmcnqsmm", _pie);
		handOverArgument(arguments, "dipcmravmm", _pie);
		handOverArgument(arguments, "dipcmcavq", _pie);
		handOverArgument(arguments, "dipcmcf", _pie);
		handOverArgument(arguments, "dipcmc", _pie);
		handOverArgument(arguments, "dipcmf", _pie);
		handOverArgument(arguments, "dipcmic", _pie);
		handOverArgument(arguments, "dipcmrnq", _pie);
		handOverArgument(arguments, "dipcws", _pie);
		
		// Added last so that every job list carries it no matter which options were copied.
		setNoCleanupArgument(arguments);

		// Any tab in the pair name becomes an underscore; for example "a\tb" becomes "a_b".
		return createCommandSpecificPEName(name1, name2).replaceAll("\t", "_");
	}
}
