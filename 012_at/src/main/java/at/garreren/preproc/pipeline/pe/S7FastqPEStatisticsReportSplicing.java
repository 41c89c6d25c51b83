/*
 * Builds one set of cluster arguments per job of the FASTQ_STATISTICS_PARSE_FILTER step, for a
 * report step that renders a PDF from that job's statistics. It uses the job's key to find its
 * input among the comma-separated "input" option. The parity of that input's position decides
 * whether the first-mate ("resultfile-") or second-mate ("resultfile2-") output files are passed.
 * The remaining options are shared by every job: resolution, output directory, the PDF name and an
 * optional Sweave name. Each list is stored under the name extracted from the job key.
 */
package at.garreren.preproc.pipeline.pe;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S7FastqPEStatisticsReportSplicing extends AbstractPreprocPipelineSplicing {

  public S7FastqPEStatisticsReportSplicing( ) {
     super( false );
  }

  @Override
  public Map<String, List<String>> splice( PipelineInterface pipeline ) throws PipelineExecutionException{
	  Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
	  
	  // The earlier step is found by its command name rather than by a fixed position, and its
	  // jobs come back keyed by job key.
	  Map<String, ClusterJobInterface> parseJobs = this.readJobsFromStep( pipeline, pipeline.getCommandPosition( "FASTQ_STATISTICS_PARSE_FILTER" ));

	  String[] inputfiles  = this.getPipelineOptionValue( pipeline, "input" ).split( "," );

	  // Only use the file name for file identification
	  ArrayList<String> inputs = new ArrayList<String>(); 
	  // Keep only the file name of each path, so it can be matched against the name taken from a
	  // job key; for example "/data/s_1.fq" becomes "s_1.fq".
	  for ( String input:inputfiles ){
		  inputs.add( (new File( input )).getName() );
	  }

	  // Each parse job gets its own fresh argument list; HashMap iteration order is unspecified,
	  // but the results are keyed by name, so order has no effect.
	  for ( String jobKey:parseJobs.keySet() ) {
		  List<String> arguments = this.initializeDefaultClusterArguments( pipeline, false );
		  
		  ClusterJobInterface job = parseJobs.get( jobKey );
		  // Even positions in the input list take the first-mate outputs and odd positions take
		  // the second-mate outputs; with inputs "r1.fq,r2.fq", a job for "r2.fq" has index 1 and
		  // gets the "resultfile2-" files. A name not found gives indexOf -1, and -1 % 2 is -1 in
		  // Java, so it falls into the second-mate branch.
		  try {
	    	  // compute the output files
			  if ( inputs.indexOf( this.extractCommandSpecificName( jobKey )) % 2 == 0  ) {
				  this.addArgument( arguments, "a-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-A-qualities", job ) );
				  this.addArgument( arguments, "c-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-C-qualities", job ) );
				  this.addArgument( arguments, "g-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-G-qualities", job ) );
				  this.addArgument( arguments, "t-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-T-qualities", job ) );
				  this.addArgument( arguments, "n-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-N-qualities", job ) );
				  this.addArgument( arguments, "logfile", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-log", job ) );
				  this.addArgument( arguments, "noccfile", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-N-occurrences", job ) );
				  this.addArgument( arguments, "readlengths", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-readlengths", job ) );
				  
		      } else {
		    	  this.addArgument( arguments, "a-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-A-qualities", job ) );
		    	  this.addArgument( arguments, "c-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-C-qualities", job ) );
				  this.addArgument( arguments, "g-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-G-qualities", job ) );
				  this.addArgument( arguments, "t-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-T-qualities", job ) );
				  this.addArgument( arguments, "n-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-N-qualities", job ) );
				  this.addArgument( arguments, "logfile", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-log", job ) );
				  this.addArgument( arguments, "noccfile", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-N-occurrences", job ) );
				  this.addArgument( arguments, "readlengths", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-readlengths", job ) );
		      }
	    	  
	    	  } catch (ClusterJobException e) {
			// A failure to resolve any output URL aborts the whole splice and returns no partial
			// map.
			throw new PipelineExecutionException(e);
		}
		  
		  // This name becomes the map key, so two job keys that extract to the same name leave
		  // only the later list.
		  String newJobKey = this.extractCommandSpecificName( jobKey );
		  this.handOverArgument( arguments, "resolution", pipeline );
		  this.addArgument( arguments, "input-filename", newJobKey );
		  
		  // The output directory option is passed through getOutputDirectory together with the
		  // pipeline, rather than used as given.
		  this.addArgument( arguments, "outputdirectory", this.getOutputDirectory( this.getPipelineOptionValue( pipeline, "outputdirectory" ), pipeline) );
    
		  // The PDF name and the optional Sweave name share one prefix, so the two outputs of a
		  // job differ only in their extension.
		  String outputPrefix = this.getOutputPrefix( "FASTQ_STATISTICS_PARSE_FILTERED", newJobKey, pipeline);
		  this.addArgument( arguments, "pdf-outputname", outputPrefix + ".pdf" );

		  // A Sweave file name is added only when the "d" option is present.
		  if ( this.hasPipelineOption( pipeline, "d" )) {
			  this.addArgument( arguments, "sweave-outputname", outputPrefix + ".Snw" );
		  }
		  
		  this.setNoCleanupArgument( arguments );
		  returnValueMap.put( newJobKey, arguments );
	  }
	  return returnValueMap;
  }

}
