/*
 * Builds one coverage statistics job per job of the SOLID_2_FASTQ_BRUGGER step, pointing fq1 and
 * fq2 at that job's fqFirstPair and fqSecondPair output files. splice runs the superclass splice
 * first, reads the earlier step's jobs, then adds the pair file URLs and hands the sample name to
 * setCommonArguments. setCommonArguments adds the output directory, the coverage file name, the
 * genP option and the no-cleanup flag, and returns the key under which the argument list is
 * stored.
 */
package at.garreren.preproc.pipeline.pe;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RawCSCoverageStatisticsSplicing extends AbstractPreprocPEPipelineSplicing
{

	public RawCSCoverageStatisticsSplicing() {
		super(true);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException 
	{
		super.splice(pipeline);
		
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SOLID_2_FASTQ_BRUGGER"));
		
		for (String jobKey : jobs.keySet())
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface job = jobs.get(jobKey);
			
			try
			{
				addArgument(arguments, "fq1", ClusterClientHelper.createClusterOutputFileURLByName("fqFirstPair", job));
				addArgument(arguments, "fq2", ClusterClientHelper.createClusterOutputFileURLByName("fqSecondPair", job));
			}
			catch (ClusterJobException e)
			{
				// A missing output file on any one job aborts the whole splice, so no partial map
				// is returned.
				throw new PipelineExecutionException(e);
			}
			
			// The sample name comes from the earlier job's key, so new jobs line up one to one
			// with converter jobs.
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));
			
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String samplename) {
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), samplename, pipeline));
		addArgument(arguments, "o", samplename+"_coverage.txt");
		handOverArgument(arguments, "genP", pipeline);
		setNoCleanupArgument(arguments);
		
		// Tabs are turned into underscores only in the returned key; the directory and file names
		// still use the raw sample name, e.g. "a\tb" gives key "a_b" but file "a\tb_coverage.txt".
		return samplename.replaceAll("\t", "_");
	}

}
