/*
 * Builds one bwa sampe job for each pair of input files, joining the two aln jobs of that pair. It
 * reads the BWA_ALN.v0_5_10 jobs and maps input file names to their job keys. It then walks the
 * "input" list two entries at a time. getFastqInputFile picks each mate's FASTQ source by fqIs,
 * and each aln job's "saifile" result supplies the matching .sai input. The pair name, sampe
 * options, output directory and no-cleanup flag are added last.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BwaSampeSplicing extends AbstractPreprocPEPipelineSplicing
{
	public BwaSampeSplicing(AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs)
	{
		super(false,fqIs);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline) throws PipelineExecutionException
	{
		// The superclass splice runs before anything else here, and its returned map is not used.
		super.splice(pipeline);
		
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		//get alignments
		Map<String, ClusterJobInterface> alnJobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
			pipeline.getCommandPosition("BWA_ALN.v0_5_10"));
		
		// Both lookups below rely on this map taking a file's base name to the key of its aln job.
		Map<String, String> inputfileKeys = getInputfileKeys(alnJobs);
		
		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");
		// i advances twice per pass, once in the body and once by the loop. So
		// "a_1.fq,a_2.fq,b_1.fq,b_2.fq" yields the pairs (0,1) and (2,3), and the order in the
		// option decides which files are mates.
		for (int i = 0; i < inputfiles.length; i++)
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			// Only base names are looked up, so the same file name in two directories resolves to
			// one aln job.
			String input1 = new File(inputfiles[i++]).getName();
			String input2 = new File(inputfiles[i]).getName();
			
			ClusterJobInterface job1 = alnJobs.get(inputfileKeys.get(input1));
			ClusterJobInterface job2 = alnJobs.get(inputfileKeys.get(input2));

			try
			{
				// The mate's command-specific name selects the upstream job. The boolean marks the
				// second mate, and only the filtered case reads it.
				addArgument(arguments,
						"bwaspf", getFastqInputFile(pipeline, extractCommandSpecificName(inputfileKeys.get(input1)), false));
			
				addArgument(arguments,
						"bwaspF", getFastqInputFile(pipeline, extractCommandSpecificName(inputfileKeys.get(input2)), true));
				
				// The first mate's .sai goes in as bwaspi and the second's as bwaspI, both from
				// the aln jobs' "saifile" result.
				addArgument(arguments, "bwaspi", ClusterClientHelper.createClusterResultFileURLByName("saifile", job1));
				addArgument(arguments, "bwaspI", ClusterClientHelper.createClusterResultFileURLByName("saifile", job2));
			}
			catch (ClusterJobException e)
			{
				// Only the message survives; the original cluster exception is dropped.
				throw new PipelineExecutionException(e.getMessage());
			}
			
			addArgument(arguments, "bwaspP", getPipelineOptionValue(pipeline, "genome-prefix"));
			
			// One pair prefix, built from both base names, serves as bwaspR and as the output
			// directory name.
			String peName = createInputSpecificPEPrefix(input1, input2);
			
			addArgument(arguments, "bwaspR",
					peName);
			
			handOverArgument(arguments, "bwaspa", pipeline);
			handOverArgument(arguments, "bwaspo", pipeline);
			handOverArgument(arguments, "bwaspn", pipeline);
			handOverArgument(arguments, "bwaspN", pipeline);
			handOverArgument(arguments, "bwaspc", pipeline);
			handOverArgument(arguments, "bwaspr", pipeline);
			
			if (hasPipelineOption(pipeline, "bwaspp"))
			{
				addArgument(arguments, "bwaspp");
			}
			
			if (hasPipelineOption(pipeline, "bwasps"))
			{
				addArgument(arguments, "bwasps");
			}
			
			if (hasPipelineOption(pipeline, "bwaspA"))
			{
				addArgument(arguments, "bwaspA");
			}
			
			addArgument(arguments, "outputdirectory", getOutputDirectory(
					getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));
			
			setNoCleanupArgument(arguments);
			
			// The map key combines both base names through createCommandSpecificPEName.
			returnValueMap.put(createCommandSpecificPEName(input1, input2), arguments);
		}

		return returnValueMap;
	}
	
	@SuppressWarnings("unchecked")
	private String getFastqInputFile(PipelineInterface pipeline, String cmdSpecificName, boolean sndPair) throws PipelineExecutionException, ClusterJobException
	{
		// Raw reads are taken from the aln job's own bwaaI input. Converted, trimmed and filtered
		// reads come from the output of their preprocessing step's job.
		switch(fqIs)
		{
		case FQRAW:
		{
			Map<String, ClusterJobInterface> jobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
					pipeline.getCommandPosition("BWA_ALN.v0_5_10"));

			return ClusterClientHelper.createClusterInputFileURLByName("bwaaI",
					getJob(jobs,cmdSpecificName));
		}
		case FQCONVERTED:
		{
			Map<String, ClusterJobInterface> jobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
					pipeline.getCommandPosition("FASTQ_CONVERTER"));

			return ClusterClientHelper.createClusterOutputFileURLByName("outputfile",
					getJob(jobs,cmdSpecificName));
		}
		case FQTRIMMED:
		{
			Map<String, ClusterJobInterface> jobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
					pipeline.getCommandPosition("FASTQ_TRIMMER"));

			return ClusterClientHelper.createClusterOutputFileURLByName("resultfile",
					getJob(jobs,cmdSpecificName));
		}
		case FQFILTERED:
		{
			Map<String, ClusterJobInterface> jobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
					pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));

			// A filter job holds both mates, so the second mate reads "resultfile2". The other
			// steps give one file per job.
			if (sndPair)
			{
				return ClusterClientHelper.createClusterOutputFileURLByName("resultfile2",
						getJob(jobs,cmdSpecificName));
			} else
			{
				return ClusterClientHelper.createClusterOutputFileURLByName("resultfile",
						getJob(jobs,cmdSpecificName));
			}
		}
		// A type without a case here returns null rather than throwing.
		default:return null;
		}
	}
}
