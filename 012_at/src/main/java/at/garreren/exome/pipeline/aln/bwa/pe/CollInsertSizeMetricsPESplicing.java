/*
 * Builds one insert-size-metrics argument list for each job of the SAM_FILTER_REGION step, with
 * that job's "resultfile" as the input. setCommonArguments derives the metrics and histogram file
 * names and the output directory from the pair prefix, and passes on the tuning and memory
 * options. It also sets the histogram title from getHistogramName. That title comes from the first
 * line of the BED file given by the "sfeb" option, and falls back to "untitled".
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.util.BufferedRAFReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;

public class CollInsertSizeMetricsPESplicing 
extends AbstractPreprocPEPipelineSplicing {
	public CollInsertSizeMetricsPESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		super.splice(pipeline);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_REGION"));
		
		// Each filter job yields one entry, keyed by its read pair with tabs turned into
		// underscores.
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			final ClusterJobInterface filterJob = entry.getValue();
			
			try {
				addArgument(arguments, "cism-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			String newJobKey = setCommonArguments(pipeline, arguments, 
					extractCommandSpecificPENames(entry.getKey())[0],
					extractCommandSpecificPENames(entry.getKey())[1]);

			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input1, String input2) throws PipelineExecutionException {
		// The pair prefix names the output subdirectory as well as both output files, e.g.
		// "p.aln_metrics" and "p_aln_hist.pdf".
		String outputPrefix = createInputSpecificPEPrefix(input1, input2);
		
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		addArgument(arguments, "cism-output-metrics", new StringBuilder(String.valueOf(outputPrefix)).append(".aln_metrics").toString());
		addArgument(arguments, "cism-output-histogram", new StringBuilder(String.valueOf(outputPrefix)).append("_aln_hist.pdf").toString());
		// The title is read again from the BED file for every pair, because this call is inside
		// the per-job loop.
		addArgument(arguments, "cism-histname", getHistogramName(pipeline.getPipelineCommandLine()));
		handOverArgument(arguments, "cism-tail-limit", pipeline);
		handOverArgument(arguments, "cism-histogram-width", pipeline);
		handOverArgument(arguments, "cism-minimum-pct", pipeline);
		handOverArgument(arguments, "cism-stop-after", pipeline);
		handOverArgument(arguments, "cism-histogram-width", pipeline);
		handOverArgument(arguments, "picard-max-ram", "cism-mr", pipeline);
		addArgument(arguments, "cism-vs", "SILENT");
		addArgument(arguments, "cism-v", "INFO");
		setNoCleanupArgument(arguments);
		
		return createCommandSpecificPEName(input1, input2).replaceAll("\t", "_");
	}

	/**
	 * Takes the histogram title from the description="..." attribute on the first line of the BED
	 * file. A missing option, an empty file, a missing or empty attribute, and a read error all
	 * yield "untitled".
	 */
	private String getHistogramName(CommandLine commands) {
		final String bedFilepath = commands.getOptionValue("sfeb");

		if (bedFilepath == null) {
			return "untitled";
		}

		try {
			BufferedRAFReader in = new BufferedRAFReader(new InputStreamReader(new FileInputStream(new File(bedFilepath))));
			
			String line = in.readLine();
			
			if (line == null) {
				return "untitled";
			}
			
			// Only the first line is searched, and only the first occurrence of the attribute on
			// it.
			int begin = line.indexOf("description=\"");
			
			if (begin == -1) {
				return "untitled";
			}
			
			// Moves begin past the opening quote so that it points at the first character of the
			// value.
			begin += 13; // length of the string "description=\""
			
			int end = line.indexOf("\"", begin);
			
			// A closing quote right after the opening one means an empty description, so end
			// equals begin and the fallback is used.
			if (end <= begin) {
				return "untitled";
			}
			
			String histName = line.substring(begin, end);
			
			// Spaces become underscores: description="Exome Targets" gives "Exome_Targets".
			return histName.replaceAll(" ", "_");
		} catch (FileNotFoundException e) {
			return "untitled";
		} catch (IOException e) {
			return "untitled";
		}
	}

}
