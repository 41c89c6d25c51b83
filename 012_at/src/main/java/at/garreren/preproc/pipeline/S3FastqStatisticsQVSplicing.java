/*
 * Builds the single cluster job that computes per-base quality value statistics from what the raw
 * statistics parse step wrote. splice finds that step's jobs through the pipeline's command
 * position for FASTQ_STATISTICS_PARSE_RAW and points the new job at their A, C, G, T and N quality
 * files. It returns the job's argument list under the key FASTQ_STATISTICS_QV_RAW. The job writes
 * into a directory named after the current pipeline position.
 */
package at.garreren.preproc.pipeline;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: S3FastqStatisticsQVSplicing
 * </p>
 * <p>
 * Description: The pipeline splicing that handles the SW Stats QV step after a SW Stats step for SE data sets
 * </p>
 */
public class S3FastqStatisticsQVSplicing
    extends AbstractPreprocPipelineSplicing
{
    public S3FastqStatisticsQVSplicing()
    {
        super( false );
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public Map<String, List<String>> splice( PipelineInterface pipeline )
        throws PipelineExecutionException
    {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        List<String> arguments = initializeDefaultClusterArguments( pipeline, false );

        // The job writes into a per-step subdirectory that ends with a separator: with
        // outputdirectory "/data/run" and current position 3, the value on a Unix separator is
        // "/data/run/Step3/".
        addArgument( arguments,
                     "outputdirectory",
                     getPipelineOptionValue( pipeline,
                                             "outputdirectory" )
                         + File.separator
                         + "Step"
                         + pipeline.getCurrentPipelinePosition() + File.separator );

        Map<String, ClusterJobInterface> parseJobs =
            readJobsFromStep( pipeline, pipeline.getCommandPosition( "FASTQ_STATISTICS_PARSE_RAW" ) );

        // With exactly one parse job, the five quality files are passed as cluster output file
        // URLs looked up by their result names. Any other count, zero included, takes the relative
        // path branch below.
        if ( parseJobs.size() == 1 )
        {
            for ( String jobKey : parseJobs.keySet() )
            {
                ClusterJobInterface clusterjob = parseJobs.get( jobKey );

                try
                {
                    addArgument( arguments,
                                 "a-qv-files",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-A-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "c-qv-files",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-C-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "g-qv-files",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-G-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "t-qv-files",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-T-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "n-qv-files",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-N-qualities", clusterjob ) );
                }
                catch ( ClusterJobException e )
                {
                    // A failing URL lookup is rethrown as a PipelineExecutionException, so callers
                    // see only that exception type.
                    throw new PipelineExecutionException( e );
                }
            }
        }
        else
        {
            // Each list starts empty and gains one entry per parse job, so with no jobs all five
            // arguments are passed as empty strings.
            String aFiles = "";
            String cFiles = "";
            String gFiles = "";
            String tFiles = "";
            String nFiles = "";

            for ( String jobKey : parseJobs.keySet() )
            {
                ClusterJobInterface job = parseJobs.get( jobKey );

                // Each entry is a relative path into one job's directory, followed by a comma. Two
                // jobs with ids 11 and 12 give
                // "..//11//std_input_filestats_A_qualities.txt,..//12//std_input_filestats_A_qualities.txt,".
                // Entries follow the key-set order of the map readJobsFromStep returns.
                aFiles +=
                    "..//" + job.getJobId() + "//"
                        + "std_input_filestats_A_qualities.txt" + ",";
                cFiles +=
                    "..//" + job.getJobId() + "//"
                        + "std_input_filestats_C_qualities.txt" + ",";
                gFiles +=
                    "..//" + job.getJobId() + "//"
                        + "std_input_filestats_G_qualities.txt" + ",";
                tFiles +=
                    "..//" + job.getJobId() + "//"
                        + "std_input_filestats_T_qualities.txt" + ",";
                nFiles +=
                    "..//" + job.getJobId() + "//"
                        + "std_input_filestats_N_qualities.txt" + ",";
            }

            addArgument( arguments, "a-qv-files",
                         aFiles );
            addArgument( arguments, "c-qv-files",
                         cFiles );
            addArgument( arguments, "g-qv-files",
                         gFiles );
            addArgument( arguments, "t-qv-files",
                         tFiles );
            addArgument( arguments, "n-qv-files",
                         nFiles );
        }

        setNoCleanupArgument( arguments );

        // The result file name is the lower-cased command name, "fastq_statistics_qv.result".
        addArgument( arguments,
                     "resultfile",
                     "FASTQ_STATISTICS_QV".toLowerCase()
                         + ".result" );

        // The returned map holds exactly this one entry, so the splicing starts a single job
        // whatever the number of parse jobs.
        returnValueMap.put( "FASTQ_STATISTICS_QV_RAW", arguments );

        return returnValueMap;
    }
}
