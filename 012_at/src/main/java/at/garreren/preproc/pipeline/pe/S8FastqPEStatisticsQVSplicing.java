/*
 * Builds a single argument list that gathers the A, C, G, T and N quality files of every
 * FASTQ_STATISTICS_PARSE_FILTER job into one QV statistics job. With exactly one parse job, it
 * passes that job's output file URLs from the cluster client. Otherwise it builds comma-separated
 * relative paths into each job's directory. In both cases the parity of the job's input position
 * chooses between first-mate and second-mate files. The list is returned under the fixed key
 * FASTQ_STATISTICS_QV_FILTERED.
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

public class S8FastqPEStatisticsQVSplicing extends AbstractPreprocPipelineSplicing {

  public S8FastqPEStatisticsQVSplicing( ) {
     super( false );
  }

  @Override
  public Map<String, List<String>> splice( PipelineInterface pipeline ) throws PipelineExecutionException{
      Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

  	  List<String> arguments = this.initializeDefaultClusterArguments( pipeline, false );

  	  // The directory is built from the current pipeline position, e.g. option "out" at position 8
  	  // gives "out/Step8/" where the separator is "/".
  	  this.addArgument(arguments, "outputdirectory", this.getPipelineOptionValue( pipeline, "outputdirectory" ) + File.separator + "Step" + pipeline.getCurrentPipelinePosition() + File.separator);

  	  Map<String, ClusterJobInterface> parseJobs = this.readJobsFromStep( pipeline, pipeline.getCommandPosition( "FASTQ_STATISTICS_PARSE_FILTER" ));

	  String[] inputfiles  = this.getPipelineOptionValue( pipeline, "input" ).split( "," );

	  // Paths are kept whole here, so the names extracted from job keys must match the full input
	  // strings for the parity test below.
	  ArrayList<String> inputs = new ArrayList<String>(); 
	  for ( String input:inputfiles ){
		  inputs.add( input );
	  }
  	  
	  // An empty job map also takes the else branch, which adds all five options with empty
	  // strings.
	  if ( parseJobs.size() == 1 ){
		  for ( String jobKey:parseJobs.keySet() ) {
			  
			  ClusterJobInterface job = parseJobs.get( jobKey );
			  // The even/odd choice works as in the report step; an unmatched name gives -1, which
			  // selects the second-mate files.
			  try {
		    	  // compute the output files
				  if ( inputs.indexOf( this.extractCommandSpecificName( jobKey )) % 2 == 0  ) {
					  this.addArgument( arguments, "a-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-A-qualities", job ) );
					  this.addArgument( arguments, "c-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-C-qualities", job ) );
					  this.addArgument( arguments, "g-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-G-qualities", job ) );
					  this.addArgument( arguments, "t-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-T-qualities", job ) );
					  this.addArgument( arguments, "n-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-N-qualities", job ) );
					  
			      } else {
			    	  this.addArgument( arguments, "a-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-A-qualities", job ) );
					  this.addArgument( arguments, "c-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-C-qualities", job ) );
					  this.addArgument( arguments, "g-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-G-qualities", job ) );
					  this.addArgument( arguments, "t-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-T-qualities", job ) );
					  this.addArgument( arguments, "n-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2-N-qualities", job ) );
			      }
				  
		    	  
		    	  } catch (ClusterJobException e) {
				// Any output URL that cannot be resolved turns into a pipeline failure, and no map
				// is returned.
				throw new PipelineExecutionException(e);
			}
		  }  
	  } else {
		  // Each string collects one path per job, in HashMap iteration order, so the order of the
		  // listed files is not fixed.
		  String aFiles = "";
		  String cFiles = "";
		  String gFiles = "";
		  String tFiles = "";
		  String nFiles = "";

		  for ( String jobKey:parseJobs.keySet() ) {
			  
			  ClusterJobInterface job = parseJobs.get( jobKey );
		  
			  if ( inputs.indexOf( this.extractCommandSpecificName( jobKey )) % 2 == 0  ) {
				  // For job id 42 this appends "..//42//std_input_filestats_A_qualities.txt,".
				  // Paths are relative to a sibling job directory, and each entry keeps its
				  // trailing comma, including the last.
				  aFiles += "..//" + job.getJobId() + "//std_input_filestats_A_qualities.txt,";
				  cFiles += "..//" + job.getJobId() + "//std_input_filestats_C_qualities.txt,";
				  gFiles += "..//" + job.getJobId() + "//std_input_filestats_G_qualities.txt,";
				  tFiles += "..//" + job.getJobId() + "//std_input_filestats_T_qualities.txt,";
				  nFiles += "..//" + job.getJobId() + "//std_input_filestats_N_qualities.txt,";
			  } else {
				  // Second-mate files carry "_2_" in their names, matching the "resultfile2-"
				  // outputs used in the single-job branch.
				  aFiles += "..//" + job.getJobId() + "//std_input_2_filestats_A_qualities.txt,";
				  cFiles += "..//" + job.getJobId() + "//std_input_2_filestats_C_qualities.txt,";
				  gFiles += "..//" + job.getJobId() + "//std_input_2_filestats_G_qualities.txt,";
				  tFiles += "..//" + job.getJobId() + "//std_input_2_filestats_T_qualities.txt,";
				  nFiles += "..//" + job.getJobId() + "//std_input_2_filestats_N_qualities.txt,";
			  }
		  }
		  this.addArgument( arguments, "a-qv-files", aFiles );
		  this.addArgument( arguments, "c-qv-files", cFiles );
		  this.addArgument( arguments, "g-qv-files", gFiles );
		  this.addArgument( arguments, "t-qv-files", tFiles );
		  this.addArgument( arguments, "n-qv-files", nFiles );
	  }
	  this.setNoCleanupArgument( arguments );

	  // This yields the constant name "fastq_statistics_qv.result".
	  this.addArgument( arguments, "resultfile", "FASTQ_STATISTICS_QV".toLowerCase() + ".result" );
	  // All parse jobs feed this one entry, so the step always returns a map with exactly one key.
	  returnValueMap.put( "FASTQ_STATISTICS_QV_FILTERED", arguments );
	  return returnValueMap;
  }
}
