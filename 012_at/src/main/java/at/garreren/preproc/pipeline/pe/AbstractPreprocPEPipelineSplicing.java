package at.garreren.preproc.pipeline.pe;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.cli.pipeline.splicing.PEPipelineSplicingUtils;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * pe pipeline file handling class
 * sets and returns paired end specific settings
 */
public abstract class AbstractPreprocPEPipelineSplicing
	extends AbstractPreprocPipelineSplicing
{
    public AbstractPreprocPEPipelineSplicing(final boolean isCs)
    {
        super(isCs);
    }

    public AbstractPreprocPEPipelineSplicing(final boolean isCs,
            final INPUT_TYPE fqIs)
    {
        super(isCs, fqIs);
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline)
			throws PipelineExecutionException {
        // The input option is a comma separated list of FASTQ files, taken as consecutive pairs,
        // so an odd count means one mate is missing.
        String[] inputfiles = this.getPipelineOptionValue(pipeline, "input").split(",");
        if (inputfiles.length % 2 == 1)
        {
        	throw new PipelineExecutionException("Number of input files not divisable by two.");
        }

        // Only the pairing check is done here; callers get null rather than a job map.
        return null;
    }

    /**
     * maps the command specific names of the job keys to the job keys
     */
	protected Map<String, String> getInputfileKeys(final Map<String, ClusterJobInterface> jobs) throws PipelineExecutionException {
    	// Jobs are expected to come in mate pairs, so an odd number of jobs is rejected before any
    	// key is mapped.
    	if (jobs.size() % 2 == 1)
    	{
    		throw new PipelineExecutionException("Number of paired end inputs uneven.");
    	}
        List<String> jobKeys = new ArrayList<String>(jobs.keySet());
        Map<String, String> inputFileKeys = new HashMap<String, String>();
        // Two job keys that yield the same command specific name overwrite each other, so the map
        // keeps only the last one.
        for (String jobKey : jobKeys)
        {
        	// Uses the single-end name extraction, not the paired end variant below.
        	String fileKey = extractCommandSpecificName(jobKey);
            inputFileKeys.put(fileKey, jobKey);
        }
        return inputFileKeys;
    }
    
    /**
     * extracts the command specific filenames from the keys which are used by the commands to state the filenames of the input files
     * @param jobKey job key
     * @return command specific filenames
     */
    protected String[] extractCommandSpecificPENames(final String jobKey) throws PipelineExecutionException
    {
        return PEPipelineSplicingUtils.extractCommandSpecificPENames(jobKey);
    }

    protected String extractCommandSpecificPEName(final String jobKey) throws PipelineExecutionException
    {
        // The extracted name depends on whether the pipeline runs in colour space.
        return PEPipelineSplicingUtils.extractCommandSpecificPEName(jobKey, this.isCs);
    }

    
    protected String createCommandSpecificPEName(final String input1, final String input2)
    {
        return PEPipelineSplicingUtils.createCommandSpecificPEName(input1, input2);
    }

    protected String createInputSpecificPEPrefix(final String pair1, final String pair2) throws PipelineExecutionException
    {
        // The prefix built from a mate pair also depends on the colour space flag.
        return PEPipelineSplicingUtils.createInputSpecificPEPrefix(pair1, pair2, this.isCs);
    }

}
