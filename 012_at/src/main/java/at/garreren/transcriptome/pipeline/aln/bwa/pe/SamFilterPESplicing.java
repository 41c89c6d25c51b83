/*
 * For every job of the BAM converter step, builds the argument list of one filter job and returns
 * these lists keyed by a new job key. Each list reads the converter job's "bamfile" output and
 * writes "<peName>.bam" into a per-sample output directory. It also carries the "sf-unmapped"
 * flag, the optional "sfpp" flag and the no-cleanup setting. The step position is looked up by
 * name through the pipeline, so the pipeline must resolve "BAM_CONVERTER".
 */
package at.garreren.transcriptome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This splicing class 'connects' the output of the BAM converter step with a
 * SamFilterCommand that removes unmapped reads.
 */
public class SamFilterPESplicing extends AbstractPreprocPEPipelineSplicing {

	public SamFilterPESplicing() {
		super(false);
	}

	public Map<String,List<String>> splice( PipelineInterface pipeline ) throws PipelineExecutionException {
		Map<String,List<String>> returnValueMap = new HashMap<String,List<String>>();

		Map<String,ClusterJobInterface> converterJobs = readJobsFromStep( pipeline, pipeline.getCommandPosition( "BAM_CONVERTER" ) );

		for( String jobKey : converterJobs.keySet() ) {
			// Each job starts from a fresh default list, so arguments built for one job never
			// appear in another.
			List<String> arguments = initializeDefaultClusterArguments( pipeline, false );
			ClusterJobInterface converterJob = converterJobs.get( jobKey );

            try {
                addArgument( arguments,
                                "sfi",
                                ClusterClientHelper.createClusterOutputFileURLByName( "bamfile", converterJob ) );
            } catch (ClusterJobException e) {
                 // If the URL cannot be built, splicing stops instead of adding a job without its
                 // sfi input.
                 throw new PipelineExecutionException( e );
            }

			String peName = extractCommandSpecificPEName(jobKey);
			addArgument( arguments,
					"outputdirectory",
					getOutputDirectory( getPipelineOptionValue( pipeline, "outputdirectory" ), peName ,pipeline ) );
			addArgument(arguments, "sf-unmapped");
			addArgument( arguments,
							"sf-outputfile",
							peName + ".bam" );
			// Tabs in the extracted name become underscores, so a name "s1\tL1" gives the key
			// "s1_L1".
			String newJobKey = extractCommandSpecificName( jobKey ).replaceAll("\t", "_");
			// "sfpp" is passed on only when the user set it at pipeline level, where
			// TranscriptomeBwaPEPipeline exposes it.
			if( hasPipelineOption( pipeline, "sfpp" ) ){
				addArgument(arguments, "sfpp");
			}
			setNoCleanupArgument( arguments );
			// If two converter keys reduce to the same new key, the later job's arguments replace
			// the earlier ones in the HashMap.
			returnValueMap.put( newJobKey, arguments );
		}

		return returnValueMap;
	}
}
