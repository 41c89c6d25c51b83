/*
 * Builds one argument list per job of the SORT_SAM step. Each list passes that job's "result"
 * output as mlr-input and names the output after the pair prefix plus ".realign". It then copies
 * the reference and the mlr tuning options from the pipeline, and adds the knowns-only switch only
 * when the pipeline has that option. The lists are returned keyed by the per-pair job name.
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

public class MultipleLocalRealignmentPESplicing extends AbstractPreprocPEPipelineSplicing
{
	public MultipleLocalRealignmentPESplicing(boolean _isCs)
	{
		super(_isCs);
	}

	public Map<String, List<String>> splice(PipelineInterface _pie) throws PipelineExecutionException
	{
		super.splice(_pie);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// Input comes from the sort step, so each pair's sorted file feeds exactly one new job.
		Map<String, ClusterJobInterface> sortJobs = readJobsFromStep(_pie, _pie.getCommandPosition("SORT_SAM"));
		
		for (Map.Entry<String, ClusterJobInterface> entry : sortJobs.entrySet())
		{
			List<String> arguments = initializeDefaultClusterArguments(_pie, false);

			ClusterJobInterface sortJob = entry.getValue();
			
			try
			{
				// The sort job's output is named "result" here, unlike the "resultfile" and
				// "resultbam" names that other steps read.
				addArgument(arguments, "mlr-input", ClusterClientHelper.createClusterOutputFileURLByName("result", sortJob));
			}
			catch (ClusterJobException cje)
			{
				// A cluster error for any job aborts the whole splice.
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
		// Example: prefix P gives the output P.realign.
		addArgument(arguments, "mlr-output", outputPrefix + ".realign");
		
        // The genome prefix is passed on as mlr-reference.
        handOverArgument(arguments, "genome-prefix", "mlr-reference", _pie);
        handOverArgument(arguments, "mlr-min-loc-reads", _pie);
        handOverArgument(arguments, "mlr-window-size", _pie);
        handOverArgument(arguments, "mlr-mismatch-fract", _pie);
        handOverArgument(arguments, "mlr-max-interval-size", _pie);
        handOverArgument(arguments, "mlr-lod", _pie);
        handOverArgument(arguments, "mlr-entropy-thr", _pie);
        handOverArgument(arguments, "mlr-max-cons", _pie);
        handOverArgument(arguments, "mlr-max-reads-cons", _pie);
        // The Picard memory option is reused as the record limit for realignment.
        handOverArgument(arguments, "picard-max-ram", "mlr-max-recs", _pie);
        handOverArgument(arguments, "mlr-indels", _pie);
        
        // A flag without a value, added only when the pipeline option is present, so leaving the
        // option out disables it.
        if (hasPipelineOption(_pie, "mlr-knowns-only"))
        {
        	addArgument(arguments, "mlr-knowns-only");
        }
        
		setNoCleanupArgument(arguments);

		// Tabs in the pair name become underscores in the returned key.
		return createCommandSpecificPEName(name1, name2).replaceAll("\t", "_");
	}
}
