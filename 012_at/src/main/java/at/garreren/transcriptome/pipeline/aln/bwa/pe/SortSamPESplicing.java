/*
 * For every job of the SAM filter mapping step, builds the arguments of one coordinate-sort job
 * and returns them keyed by a new job key. The input is the filter job's "resultfile" output URL.
 * setCommonArguments then appends the output directory, the sort order, the output name
 * "<peName>.sorted.bam", the RAM limit and the no-cleanup setting. It also produces the tab-free
 * key.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.SamSortOrder;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortSamPESplicing extends AbstractPreprocPEPipelineSplicing {

	public SortSamPESplicing() {
		super(false);
	}

	public Map<String,List<String>> splice( PipelineInterface pipeline ) throws PipelineExecutionException {
		Map<String,List<String>> returnValueMap = new HashMap<String,List<String>>();
		// TranscriptomeBwaPEPipeline resolves "SAM_FILTER_MAPPING" by a case-sensitive check that
		// the name contains "SAM_FILTER" and "_MAPPING".
		Map<String,ClusterJobInterface> filterJobs = readJobsFromStep( pipeline, pipeline.getCommandPosition( "SAM_FILTER_MAPPING" ) );
		for( String jobKey : filterJobs.keySet() ) {
			List<String> arguments = initializeDefaultClusterArguments( pipeline, false );
			ClusterJobInterface filterJob = filterJobs.get( jobKey );
			try {
				addArgument( arguments,
				                "ss-input",
				                ClusterClientHelper.createClusterOutputFileURLByName( "resultfile", filterJob ) );
			} catch ( ClusterJobException e ) {
				// Wrapping the exception stops the whole splice, so no sort job is returned
				// without its input.
				throw new PipelineExecutionException(e);
			}
			
			// The call appends to the list in place and returns the key, so the list is complete
			// before it is stored.
			String newJobKey = setCommonArguments( pipeline, arguments, extractCommandSpecificName( jobKey ));
			returnValueMap.put( newJobKey, arguments );
			}
		return returnValueMap;
	}

	/**
	 * Receives a name already passed through extractCommandSpecificName and both fills the
	 * argument list and derives the map key from it, e.g. "s1\tL1" becomes "s1_L1".
	 */
	private String setCommonArguments( PipelineInterface pipeline, List<String> arguments, String jobKey ) throws PipelineExecutionException 
	{
		String peName = extractCommandSpecificPEName( jobKey );
		addArgument( arguments,
						"outputdirectory",
						getOutputDirectory( getPipelineOptionValue( pipeline, "outputdirectory" ), peName ,pipeline ) );
		addArgument( arguments,
				        "ss-order",
				        SamSortOrder. COORDINATE.toString() );
		addArgument( arguments,
						"ss-output",
						peName + ".sorted.bam");
		// Forwards the pipeline option picard-max-ram to the sort command under its option name
		// ss-mr.
		handOverArgument( arguments, "picard-max-ram", "ss-mr", pipeline );
		setNoCleanupArgument( arguments );
		return jobKey.replaceAll("\t", "_");
	}

}
