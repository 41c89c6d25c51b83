/*
 * Builds one fastq-conversion job per input file. Each returned map entry is keyed by the file's
 * base name and holds that job's argument list, which is built from the cluster defaults, the
 * input path, the passed-on "cf" option, the output directory and the output file.
 */
package at.garreren.preproc.pipeline;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splices fastqconvert command.
 *
 */
public class S0FastqConvertSplicing extends AbstractPreprocPipelineSplicing{
	
	public S0FastqConvertSplicing(){
		super(false);
	}
	
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		
		//define return values
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		//FastqConverter needs for each inputfile an extra command
		String[] inputfiles = getPipelineOptionValue(pipeline, PreprocPipeline.OPTL_INPUTFILES).split(",");
		// Keys are base names, so two inputs with the same name in different directories share one
		// key, and the later job replaces the earlier one in the map.
		for (String inputfile : inputfiles){
			
			String inputfilename = new File(inputfile).getName();
			List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);
			
			addArgument(arguments, "inputfile", inputfile);
			handOverArgument(arguments, "cf", pipeline);
			addArgument(arguments, "outputdirectory", 
					this.getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), pipeline));
			// The output file name is the prefix from getOutputPrefix for FASTQ_CONVERTER plus
			// ".fq.gz"; String.valueOf turns a null prefix into "null".
			addArgument(arguments, "outputfile", new StringBuilder(String.valueOf(getOutputPrefix("FASTQ_CONVERTER", inputfilename, pipeline))).append(".fq.gz").toString());
			
			this.setNoCleanupArgument(arguments);
			// Tabs in the file name become underscores in the job key; the arguments keep the
			// original path.
			String jobKey = inputfilename.replaceAll("\t", "_");
			returnValueMap.put(jobKey, arguments);
		}
		
		return returnValueMap;
	}
}
