/*
 * Creates one recalibration job argument list for each job of the MLR step. Each list uses that
 * job's "resultbam" output as rqs-input. Every job gets a SILENT rqs-vs setting and the genome
 * prefix as its reference. Color-space runs also get rqs-dp set to "solid". The lists are returned
 * keyed by the per-pair job name.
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

public class RecalibrateQSPESplicing extends AbstractPreprocPEPipelineSplicing
{
	/**
	 * The flag passed to the superclass is read back as isCs when the arguments are built.
	 */
	public RecalibrateQSPESplicing(boolean _isCs)
	{
		super(_isCs);
	}

	public Map<String, List<String>> splice(PipelineInterface _pie) throws PipelineExecutionException
	{
		super.splice(_pie);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// Input comes from the realignment step, keyed by the per-pair job name.
		Map<String, ClusterJobInterface> mlrJobs = readJobsFromStep(_pie, _pie.getCommandPosition("MLR"));
		
		for (Map.Entry<String, ClusterJobInterface> entry : mlrJobs.entrySet())
		{
			List<String> arguments = initializeDefaultClusterArguments(_pie, false);

			ClusterJobInterface mlrJob = entry.getValue();
			
			try
			{
				// The realignment job's BAM output is named "resultbam".
				addArgument(arguments, "rqs-input", ClusterClientHelper.createClusterOutputFileURLByName("resultbam", mlrJob));
			}
			catch (ClusterJobException cje)
			{
				// A cluster error stops the splice for all pairs.
				throw new PipelineExecutionException(cje);
			}
			
			String newJobKey = setCommonArguments(_pie, arguments,
					extractCommandSpecificPENames(entry.getKey())[0],
					extractCommandSpecificPENames(entry.getKey())[1]);
			
			returnValueMap.put(newJobKey, arguments);
		}
		
		return returnValueMap;
	}
	
	private String setCommonArguments(PipelineInterface _pie, List<String> arguments, String name1, 
			String name2) throws PipelineExecutionException
	{
		String outputPrefix = createInputSpecificPEPrefix(name1, name2);

		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(_pie, "outputdirectory"), outputPrefix, _pie));		
		
		// Fixed for every job, whatever the pipeline options are.
		addArgument(arguments, "rqs-vs", "SILENT");
		
		// Only color-space pipelines add the solid setting; plain-sequence runs leave rqs-dp
		// unset.
		if (isCs)
		{
			addArgument(arguments, "rqs-dp", "solid");
		}
		
		handOverArgument(arguments, "genome-prefix", "rqs-reference", _pie);
		
		// The output gets the bare pair prefix with no extension added.
		addArgument(arguments, "rqs-output", outputPrefix);
		
		setNoCleanupArgument(arguments);

		// Tabs in the pair name become underscores in the returned key.
		return createCommandSpecificPEName(name1, name2).replaceAll("\t", "_");
	}
}
