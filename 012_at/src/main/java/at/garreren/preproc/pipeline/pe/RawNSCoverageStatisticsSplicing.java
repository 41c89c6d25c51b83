/*
 * Builds one coverage statistics job per pair of comma-separated input files. For FQRAW input the
 * raw paths go straight into fq1 and fq2; for FQCONVERTED input each file is matched to its
 * FASTQ_CONVERTER job and that job's outputfile URL is used instead. Both routes end in
 * setCommonArguments, which derives the file prefixes, the per-pair output directory and the
 * paired-end sample name, and returns the map key.
 */
package at.garreren.preproc.pipeline.pe;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RawNSCoverageStatisticsSplicing extends AbstractPreprocPEPipelineSplicing
{

	public RawNSCoverageStatisticsSplicing(AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs) {
		super(false);
		// Stores the input type that picks the branch in splice.
		this.fqIs = fqIs;
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException 
	{
		super.splice(pipeline);
		
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// An input of "a.fq,b.fq,c.fq,d.fq" yields two jobs, one for (a, b) and one for (c, d).
		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");
		
		// Any input type other than the two cases below adds no jobs and returns an empty map.
		switch (this.fqIs)
		{
			case FQRAW:
			{
				// input files are consumed pairwise
				for (int i = 0; i < inputfiles.length; i++)
				{
					// The extra i++ here plus the loop's own step moves two files per pass, so the
					// list must hold an even number of files.
					String i1 = inputfiles[i++];
					String i2 = inputfiles[i];
					
					List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

					addArgument(arguments, "fq1", i1);
					addArgument(arguments, "fq2", i2);
		
					// Only the file names, not their directories, feed the key and the output
					// names.
					String newJobKey = setCommonArguments(pipeline, arguments, new File(i1).getName(), new File(i2).getName());
					
					returnValueMap.put(newJobKey, arguments);
				}		
				break;
			}
			case FQCONVERTED:
			{
				setArguments("FASTQ_CONVERTER", pipeline, inputfiles, "outputfile", returnValueMap);
				break;
			}
		}
		
		return returnValueMap;
	}

	private void setArguments(String prevCmdName, PipelineInterface pipeline, String[] inputfiles, String clusterOutputFileName, Map<String, List<String>> returnValueMap) 
	throws PipelineExecutionException
	{
		Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition(prevCmdName));
		// inputfileKeys turns an input file name into the key of the converter job that processed
		// it.
		Map<String, String> inputfileKeys = getInputfileKeys(jobs);
		
		for (int i = 0; i < inputfiles.length; i++)
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			String input1 = new File(inputfiles[i++]).getName();
			String input2 = new File(inputfiles[i]).getName();
						
			ClusterJobInterface job1 = jobs.get(inputfileKeys.get(input1));
			ClusterJobInterface job2 = jobs.get(inputfileKeys.get(input2));
			
			try
			{
				addArgument(arguments, "fq1", ClusterClientHelper.createClusterOutputFileURLByName(clusterOutputFileName, job1));
				addArgument(arguments, "fq2", ClusterClientHelper.createClusterOutputFileURLByName(clusterOutputFileName, job2));
			}
			catch (ClusterJobException e) {
				// Only the message of the cluster error is carried over, not the exception itself.
				throw new PipelineExecutionException(e.getMessage());
			}
			
			String newJobKey = setCommonArguments(pipeline, arguments, input1, input2);
			
			returnValueMap.put(newJobKey, arguments);
		}
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String i1, String i2) 
	throws PipelineExecutionException
	{
		// Both prefixes are needed twice: once for the pair's directory and once for the sample
		// name.
		String i1Prefix = FastxUtilsFactory.instance().getPrefix(i1);
		String i2Prefix = FastxUtilsFactory.instance().getPrefix(i2);
		
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), createInputSpecificPEPrefix(i1Prefix, i2Prefix), pipeline));
		try 
		{
			// getPESampleName throws when the two prefixes do not form a paired-end name, which
			// ends the splice.
			addArgument(arguments, "o", FastxUtilsFactory.instance().getPESampleName(i1Prefix, i2Prefix)+"_coverage.txt");
		} 
		catch (PENameFormatException e) {
			throw new PipelineExecutionException(e);
		}
		handOverArgument(arguments, "genP", pipeline);
		setNoCleanupArgument(arguments);
		
		// The key is built from the full file names, not the prefixes.
		return createCommandSpecificPEName(i1, i2).replaceAll("\t", "_");
	}

}
