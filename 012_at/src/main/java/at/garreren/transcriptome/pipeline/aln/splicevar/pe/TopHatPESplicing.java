/*
 * Turns the pipeline's comma-separated input list into one TopHat alignment job per read pair.
 * Consecutive entries form a pair, and the read files are chosen in one of three ways. For
 * colour-space runs the raw files and optional quality files are used; for FQRAW input the raw
 * files are used; otherwise the files come from the output of the FASTQ converter or FASTQ filter
 * step. Shared options are handed over from the pipeline command line, and each argument list is
 * keyed by a name built from both file names of the pair.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar.pe;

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

public class TopHatPESplicing extends AbstractPreprocPEPipelineSplicing {

	public TopHatPESplicing(boolean isCs, AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs) {
		super(isCs, fqIs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

		// The superclass splice runs first and its return value is discarded. Only the map built
		// below is returned.
		super.splice(pipeline);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");
		String[] qualfiles = null;
		if (pipeline.getPipelineCommandLine().hasOption("qualfiles")) {
			qualfiles = getPipelineOptionValue(pipeline, "qualfiles").split(",");
		}

		// The loop steps by two and reads i and i+1, so the input list needs an even number of
		// entries. For example, "a_1.fq,a_2.fq,b_1.fq,b_2.fq" gives two jobs, at i=0 and i=2.
		// Quality files, when present, are indexed the same way.
		for (int i = 0; i < inputfiles.length; i += 2) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			File inputfile1 = new File(inputfiles[i]);
			File inputfile2 = new File(inputfiles[i + 1]);

			String inputfilename1 = inputfile1.getName();
			String inputfilename2 = inputfile2.getName();

			//input and quality(optional) are from input files
			try {
				// Quality files are only used in colour-space mode. For base-space input any
				// "qualfiles" value is ignored.
				if (isCs) {
					if (qualfiles != null) {
						addArgument(arguments, "thq1", qualfiles[i]);
						addArgument(arguments, "thq2", qualfiles[i+1]);
					}

					addArgument(arguments, "thr1", inputfile1.getAbsolutePath());
					addArgument(arguments, "thr2", inputfile2.getAbsolutePath());

				} else {
					// FQRAW is handled here directly, so getFastqInputFile is only reached for
					// converted or filtered input.
					switch (fqIs) {
						case FQRAW:
							addArgument(arguments, "thr1", inputfile1.getAbsolutePath());
							addArgument(arguments, "thr2", inputfile2.getAbsolutePath());
						break;
						default:
							addArgument(arguments, "thr1", getFastqInputFile(pipeline, inputfilename1, false));
							addArgument(arguments, "thr2", getFastqInputFile(pipeline, inputfilename2, true));
						break;
					}
				}
			} catch (ClusterJobException e) {
				// Only the exception message is kept, so the original ClusterJobException is not
				// attached as a cause.
				throw new PipelineExecutionException(e.getMessage());
			}

			if (hasPipelineOption(pipeline, "genome-prefix")) {
				addArgument(arguments, "genP", getPipelineOptionValue(pipeline,"genome-prefix"));
			}

			// The pair prefix is used both as the TopHat run name and as the subdirectory name.
			// This lets the later steps find per-pair output under the same name.
			String peName = createInputSpecificPEPrefix(inputfilename1, inputfilename2);
			addArgument(arguments, "thR", peName);

			// These four options are copied from the pipeline command line into the job's
			// arguments.
			handOverArgument(arguments, "tha", pipeline);
			handOverArgument(arguments, "thi", pipeline);
			handOverArgument(arguments, "thr", pipeline);
			handOverArgument(arguments, "thsegl", pipeline);

			if (isCs) {
				addArgument(arguments, "thC");
			}

			if (hasPipelineOption(pipeline, "thbu")) {
				addArgument(arguments, "thbu");
			}

			addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));
			setNoCleanupArgument(arguments);

			returnValueMap.put(createCommandSpecificPEName(inputfilename1, inputfilename2), arguments);
		}

		return returnValueMap;
	}

	/**
	 * gets input file names according to data-input type from the converter or filter job; null for other types
	 *
	 * @param pipeline   pipeline object for output directory etc.
	 * @param cmdSpecificName file name
	 * @param sndPair whether the file is the second file of the pair
	 * @return output file URL of the job
	 * @throws PipelineExecutionException exception
	 * @throws ClusterJobException exception
	 */
	private String getFastqInputFile(PipelineInterface pipeline, String cmdSpecificName, boolean sndPair) throws PipelineExecutionException, ClusterJobException {
		// Looks up the upstream step by name and picks the job whose key matches the file name.
		// The filter step names its outputs "resultfile" and "resultfile2" per mate, so sndPair
		// selects the second one. The converter has a single "outputfile" per file.
		switch (fqIs) {
			case FQRAW:
				return null;
			case FQCONVERTED:
				Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_CONVERTER"));

				return ClusterClientHelper.createClusterOutputFileURLByName("outputfile", getJob(jobs, cmdSpecificName));

			case FQFILTERED:
				jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));

				if (sndPair) return ClusterClientHelper.createClusterOutputFileURLByName("resultfile2", getJob(jobs, cmdSpecificName));
				else return ClusterClientHelper.createClusterOutputFileURLByName("resultfile", getJob(jobs, cmdSpecificName));
		}
		return null;
	}
}
