/*
 * Builds one cluster job per pair of colorspace inputs by reading the comma-separated input and
 * qualfiles option values and keying each argument list by a paired-end name. Each entry at an
 * even index i becomes the F3 file and the entry at i+1 the F5 file, so both lists need an even
 * count and must line up by position.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splice {@link Job} to split input files for {@link UsoSolid2FastqJob}.
 *
 */
public class Solid2FastqPESplicing extends AbstractPreprocPEPipelineSplicing {
	
	/**
	 * Default.
	 */
	public Solid2FastqPESplicing() {
		// Passes true to the superclass flag that the sibling splicings fill from their isCs
		// parameter.
		super(true);
	}
	
	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");
		String[] qualfiles = getPipelineOptionValue(pipeline, "qualfiles").split(",");
		// Continues only when both lists have an even length; an odd count in either list reaches
		// the exception below.
		if (inputfiles.length % 2 != 1 && qualfiles.length % 2 != 1) {
			Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
			for (int i = 0; i < inputfiles.length; i++) {
				List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
				String peName = createInputSpecificPEPrefix(inputfiles[i], inputfiles[i + 1]);
				addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));
				addArgument(arguments, "ac");
				addArgument(arguments, "outPrefix", getFastxUtils().getPrefix(peName));
				addArgument(arguments, "F3csFasta", inputfiles[i]);
				addArgument(arguments, "F3qual", qualfiles[i]);
				// This is the second step of i in each pass, so input a,b,c,d gives the pairs
				// (a,b) and (c,d), with qualfiles read at the same indices.
				i++;
				addArgument(arguments, "F5csFasta", inputfiles[i]);
				addArgument(arguments, "F5qual", qualfiles[i]);
				// Tabs in the name become underscores, and if two pairs give the same key, only
				// the later job stays in the map.
				String jobKey = peName.replaceAll("\t", "_");
				returnValueMap.put(jobKey, arguments);
			}
			return returnValueMap;
		} else {
			throw new PipelineExecutionException("Number of input files not divisable by two.");
		}
	}
}
