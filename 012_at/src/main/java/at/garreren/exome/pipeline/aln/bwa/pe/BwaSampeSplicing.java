/*
 * Builds one cluster argument list per pair of input read files, to pair up reads whose two halves
 * were each aligned by an earlier BWA_ALN.v0_5_10 job. splice walks the comma-separated "input"
 * option two files at a time and finds each file's aln job through getInputfileKeys. It then adds
 * the pair's read-group, fastq and sai-file arguments. getFastqInputFile chooses where the fastq
 * comes from: the SOLID_2_FASTQ_BRUGGER step when isCs is set, otherwise the step named by fqIs.
 * The result maps the command-specific pair name to its argument list.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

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

public class BwaSampeSplicing extends
		AbstractPreprocPEPipelineSplicing {

	/**
	 * isCs switches file-name lookups and the fastq source to the color-space path; fqIs is used
	 * only when isCs is false, to pick the step that produced the fastq files.
	 */
	public BwaSampeSplicing(boolean isCs, AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs) {
		super(isCs, fqIs);
	}


	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		// The superclass splice runs before any helper here is used.
		super.splice(pipeline);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		Map<String, ClusterJobInterface> alnJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BWA_ALN.v0_5_10"));
		// Maps an input file name (or, in color-space mode, its getPrefix value) to the key of its
		// job in alnJobs, so both reads of a pair can find their aln job.
		Map<String, String> inputfileKeys = getInputfileKeys(alnJobs);

		// The files are taken as consecutive pairs, first read then second read, in the order they
		// appear in the option.
		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");
		
		// i is advanced a second time inside the body, so each pass consumes two entries:
		// "a.fq,b.fq,c.fq,d.fq" gives the pairs (a,b) and (c,d).
		for (int i = 0 ; i < inputfiles.length; i++) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			// Only the file name is kept, without its directory, because the lookup keys are built
			// from names.
			final String input1 = new File(inputfiles[i++]).getName();
			final String input2 = new File(inputfiles[i]).getName();

			String key1 = null;
			String key2 = null;

			if (isCs) {
				key1 = inputfileKeys.get(getFastxUtils().getPrefix(input1));
				key2 = inputfileKeys.get(getFastxUtils().getPrefix(input2));
			} else {
				key1 = inputfileKeys.get(input1);
				key2 = inputfileKeys.get(input2);
			}

			// aln jobs of both reads of the pair
			final ClusterJobInterface job1 = alnJobs.get(key1);
			final ClusterJobInterface job2 = alnJobs.get(key2);

			if (hasPipelineOption(pipeline, "genome-prefix")) {
				addArgument(arguments, "bwaspP", getPipelineOptionValue(pipeline, "genome-prefix"));
			}

			// This one pair prefix names the read group, selects the output directory and, in
			// color-space mode, finds the conversion job.
			String peName = createInputSpecificPEPrefix(input1, input2);
			addArgument(arguments, "bwaspR", peName);

			handOverArgument(arguments, "bwaspa", pipeline);
			handOverArgument(arguments, "bwaspo", pipeline);
			// The doubled escapes in the Java literal leave a backslash before each "t" in the
			// value: for peName "p" it becomes @RG\\tID:p\\tSM:p.
			addArgument(arguments, "bwaspr", new StringBuilder(
					"@RG\\\\tID:").append(peName)
					.append("\\\\tSM:").append(peName).toString());

			// These three flags take no value and are passed on only when the pipeline was given
			// them.
			if (hasPipelineOption(pipeline, "bwaspp")) {
				addArgument(arguments, "bwaspp"); // no value option
			}

			if (hasPipelineOption(pipeline, "bwasps")) {
				addArgument(arguments, "bwasps"); // no value option
			}

			if (hasPipelineOption(pipeline, "bwaspA")) {
				addArgument(arguments, "bwaspA"); // no value option
			}

			// key1 and key2 come from the aln-job lookup above, so each fastq argument is taken
			// from the job of its own read.
			try {
				// get input from previous run	

				addArgument(arguments, "bwaspf", getFastqInputFile(pipeline, peName, extractCommandSpecificName(key1), false));
				addArgument(arguments, "bwaspF", getFastqInputFile(pipeline, peName, extractCommandSpecificName(key2), true));

				if (isCs) {
					// In color-space mode the pair also receives the csfasta and qual files,
					// looked up under the command-specific form of peName.
					appendColorSpaceFastaFiles(pipeline, arguments, extractCommandSpecificName(peName));
				}

				// The "saifile" results of the two aln jobs are passed in the same order as the
				// two reads.
				addArgument(arguments, "bwaspi", ClusterClientHelper.createClusterResultFileURLByName("saifile", job1));
				addArgument(arguments, "bwaspI", ClusterClientHelper.createClusterResultFileURLByName("saifile", job2));
			} catch (ClusterJobException e) {
				// Only the message of the cluster exception is carried over, not the exception
				// itself.
				throw new PipelineExecutionException(e.getMessage());
			}

			addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));

			setNoCleanupArgument(arguments);

			// put ojbects into the map
			returnValueMap.put(createCommandSpecificPEName(input1, input2), arguments);
		}

		return returnValueMap;
	}

	/**
	 * Reads one SOLID_2_FASTQ_BRUGGER job by key and passes four of its input files: the F3 and F5
	 * csfasta and qual files.
	 */
	private void appendColorSpaceFastaFiles(PipelineInterface pipeline, List<String> arguments,
			String key) throws PipelineExecutionException, ClusterJobException {

		Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SOLID_2_FASTQ_BRUGGER"));

		addArgument(arguments, "bwaspt", ClusterClientHelper.createClusterInputFileURLByName("F3csFasta", getJob(jobs, key)));
		addArgument(arguments, "bwaspq", ClusterClientHelper.createClusterInputFileURLByName("F3qual", getJob(jobs, key)));
		addArgument(arguments, "bwaspT", ClusterClientHelper.createClusterInputFileURLByName("F5csFasta", getJob(jobs, key)));
		addArgument(arguments, "bwaspQ", ClusterClientHelper.createClusterInputFileURLByName("F5qual", getJob(jobs, key)));

	}

	/**
	 * Returns the URL of one read's fastq file. In color-space mode the job is found by peName;
	 * otherwise it is found by cmdSpecificName, from the step that matches fqIs.
	 */
	@SuppressWarnings("incomplete-switch")
	private String getFastqInputFile(PipelineInterface pipeline, String peName, String cmdSpecificName, boolean sndPair) throws PipelineExecutionException, ClusterJobException {
		// The color-space branch ignores cmdSpecificName and uses sndPair to choose between the
		// fqFirstPair and fqSecondPair outputs of the same job.
		if (isCs) {
			Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SOLID_2_FASTQ_BRUGGER"));
			
			if (!sndPair) {
				return ClusterClientHelper.createClusterOutputFileURLByName("fqFirstPair", getJob(jobs, peName));
			} else {
				return ClusterClientHelper.createClusterOutputFileURLByName("fqSecondPair", getJob(jobs, peName));
			}
		} else {
			// take the fastq file from the step that produced the current input type

			switch (fqIs) {
			// For raw fastq, no earlier step wrote a file, so the input file "bwaaI" of the aln
			// job itself is reused.
			case FQRAW: {
					Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BWA_ALN.v0_5_10"));
					return ClusterClientHelper.createClusterInputFileURLByName("bwaaI", getJob(jobs, cmdSpecificName));
				}
			case FQCONVERTED: {
					Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_CONVERTER"));
					return ClusterClientHelper.createClusterOutputFileURLByName("outputfile", getJob(jobs, cmdSpecificName));
				}
				case FQTRIMMED: {
					Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_TRIMMER"));
					return ClusterClientHelper.createClusterOutputFileURLByName("resultfile", getJob(jobs, cmdSpecificName));
				}
			// Only the filter step keeps the second read in a separate output, so this is the one
			// case that looks at sndPair.
			case FQFILTERED:
				Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));

				if (sndPair) {
					return ClusterClientHelper.createClusterOutputFileURLByName("resultfile2", getJob(jobs, cmdSpecificName));
				} else {
					return ClusterClientHelper.createClusterOutputFileURLByName("resultfile", getJob(jobs, cmdSpecificName));
				}
			}

			// Reached when fqIs matches none of the four cases, which the suppressed
			// incomplete-switch warning allows.
			return null;
		}
	}

}
