/*
 * Builds one statistics report job per job of the FASTQ_STATISTICS_PARSE_RAW step. Each report job
 * gets the URLs of eight named result files of its parse job, the resolution option, the input
 * name, an output directory and a PDF output name, plus a Sweave output name when option d is set.
 * The map is keyed by the command-specific name extracted from the parse job's key.
 */
package at.garreren.preproc.pipeline;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: S2FastqStatisticsReportSplicing
 * </p>
 * <p>
 * Description: The pipeline splicing that handles the SW Stats Report step after a SW Stats step on the raw (or converted) data sets
 * </p>
 */
public class S2FastqStatisticsReportSplicing
    extends AbstractPreprocPipelineSplicing
{
    public S2FastqStatisticsReportSplicing()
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

        // The parse jobs are located by the command position of FASTQ_STATISTICS_PARSE_RAW; their
        // keys drive the loop below.
        Map<String, ClusterJobInterface> parseJobs =
            readJobsFromStep( pipeline, pipeline.getCommandPosition( "FASTQ_STATISTICS_PARSE_RAW" ) );

        for ( String jobKey : parseJobs.keySet() )
        {
            List<String> arguments = initializeDefaultClusterArguments( pipeline, false );

            {
                // The inner block only scopes clusterjob to the URL lookups.
                ClusterJobInterface clusterjob = parseJobs.get( jobKey );

                try
                {
                    // Per-base quality files for A, C, G, T and N come first, then the log,
                    // N-occurrence and read-length files, each looked up by its output name on the
                    // parse job.
                    addArgument( arguments,
                                 "a-qv-file",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-A-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "c-qv-file",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-C-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "g-qv-file",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-G-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "t-qv-file",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-T-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "n-qv-file",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-N-qualities", clusterjob ) );
                    addArgument( arguments,
                                 "logfile",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-log", clusterjob ) );
                    addArgument( arguments,
                                 "noccfile",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-N-occurrences", clusterjob ) );
                    addArgument( arguments,
                                 "readlengths",
                                 ClusterClientHelper.createClusterOutputFileURLByName( "resultfile-readlengths", clusterjob ) );
                }
                catch ( ClusterJobException e )
                {
                    // Any missing output aborts the whole splice; the map built so far is
                    // discarded.
                    throw new PipelineExecutionException( e );
                }
            }

            // This name serves as map key, input-filename value and the source of the output
            // prefix.
            String newJobKey = extractCommandSpecificName( jobKey );

            handOverArgument( arguments,
                              "resolution",
                              pipeline );

            addArgument( arguments,
                         "input-filename",
                         newJobKey );

            // The two-argument getOutputDirectory is used, so the directory call gets no per-job
            // name, unlike the prefix below.
            addArgument( arguments,
                         "outputdirectory",
                         getOutputDirectory( getPipelineOptionValue( pipeline,
                                                                     "outputdirectory" ),
                                             pipeline ) );

            // The prefix reuses the parse step's command name, so a prefix P yields P.pdf and,
            // with option d, P.Snw.
            String outputPrefix = getOutputPrefix( "FASTQ_STATISTICS_PARSE_RAW",
                                                   newJobKey, pipeline );

            addArgument( arguments,
                         "pdf-outputname",
                         outputPrefix + ".pdf" );

            if ( hasPipelineOption( pipeline,
                                    "d" ) )
            {
                addArgument( arguments,
                             "sweave-outputname",
                             outputPrefix + ".Snw" );
            }

            setNoCleanupArgument( arguments );

            // Two parse jobs that extract to the same name share a key; the later put replaces the
            // earlier list.
            returnValueMap.put( newJobKey, arguments );
        }

        return returnValueMap;
    }
}
