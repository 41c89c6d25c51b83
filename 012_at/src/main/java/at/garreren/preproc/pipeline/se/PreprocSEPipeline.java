/*
 * Builds the single-end preprocessing pipeline on top of PreprocPipeline. After the parent's
 * setup, each step is added at the shared counter pos with a splicing object and a command, logged
 * as a "Step<n>" line, and its position stored in a field. For colour-space input only raw
 * coverage is added and setup returns early. Otherwise the order is an optional fastq filter, raw
 * coverage, optional filtered-data statistics, then summary generation when the class is used
 * directly. getCommandPosition later maps command names back to those stored positions.
 */
package at.garreren.preproc.pipeline.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.garreren.preproc.pipeline.PreprocPipeline;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.ApplyFastqFilterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsParseCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsQVCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsReportCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FoldCoverageCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorSplicing;
import at.ixdavan.genome.util.FileUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class PreprocSEPipeline extends PreprocPipeline
{
	public static final String CMD_NAME ="PreprocSEPipeline";
	
	/**
	 * -1 means the step was not added; getCommandPosition returns the value as stored.
	 */
	protected int fqFilterPos 			= -1;
	protected int fqsfParsePos		 	= -1;
	protected int fqsfReportPos 		= -1;
	protected int fqsfQVPos 		= -1;
	protected int rawCoveragePos		= -1;
    
	//Pipeline Constructor
    public PreprocSEPipeline()
    {
    	super(false);
    	
    	// When true, logFile is closed at the end of setupPipelineImplementation; the other
    	// constructor lets callers keep it open.
    	this.closeLog = true;
    }
    
	//Pipeline Constructor
    public PreprocSEPipeline(boolean closeLog)
    {
    	super(false);
    	
    	this.closeLog = closeLog;
    }
    
    @Override
	public String getPipelineName()
    {
    	return CMD_NAME;
    }
    
    @Override
    protected String getLogFileName()
	{
		return "preprocSE.pipeline.log";
	}
    
    @Override
	public String setupPipelineImplementation(CommandLine command, Options options)
    {
    	// A parent error is returned before any step is added here.
    	String error = super.setupPipelineImplementation(command, options);
    	if(error != null)
    		return error;
    	
    	try
    	{	
    		String msg = "";
			
			if(isCs)
			{			
				addPipelineComponentAtPosition(pos, new RawCSCoverageStatisticsSplicing(), new FoldCoverageCSCommand());
				msg = "Step" + pos + ":\t" +  "raw coverage statistics \n";
		    	logFile.write(msg.getBytes());
				// Post-increment stores the current step and advances pos, e.g. pos 3 gives
				// rawCoveragePos 3 and pos 4.
				rawCoveragePos = pos++;
				
				// Colour-space setup ends here, so no filter, statistics or summary step is added
				// and the closeLog block is not reached.
				return null;
			}
			
			if(filter(command))
	    	{
				addPipelineComponentAtPosition(pos, new S5FastqSEFilterSplicing(dataType), new ApplyFastqFilterCSCommand());
				msg = "Step" + pos + ":\t" +  "fastqfilter on " + dataType + " data\n";
		    	logFile.write(msg.getBytes());
				fqFilterPos = pos++;
				
				// Later statistics splicings receive this type, so they work on the filter's
				// output.
				dataType = AbstractPreprocPipelineSplicing.INPUT_TYPE.FQFILTERED;
	    	}
			
			// The coverage input type depends only on "fq-convert", not on whether the filter step
			// was added.
			AbstractPreprocPipelineSplicing.INPUT_TYPE coveragestats_input_type = AbstractPreprocPipelineSplicing.INPUT_TYPE.FQRAW;
			if(command.hasOption("fq-convert"))
				coveragestats_input_type = AbstractPreprocPipelineSplicing.INPUT_TYPE.FQCONVERTED;
			addPipelineComponentAtPosition(pos, new RawNSCoverageStatisticsSplicing(coveragestats_input_type), new FoldCoverageCSCommand());
			msg = "Step" + pos + ":\t" +  "raw coverage statistics \n";
	    	logFile.write(msg.getBytes());
			rawCoveragePos = pos++;
			
			
			if(command.hasOption("sc"))
	    	{
	    		// The branches are tried in the order "filter", "filter_report", "filter_qv", and
	    		// only the first that matches runs. "filter" adds parse, report and QV steps; the
	    		// other two add parse plus one of them.
	    		String[] fqOptions  = command.getOptionValue("sc").split(",");
	    		
	    		if(fastqstatistics(fqOptions, "filter"))
	        	{
	        		addPipelineComponentAtPosition(pos, new S6FastqSEStatisticsParseSplicing(dataType), new FastqStatisticsParseCSCommand());
	        		msg = "Step" + pos + ":\t" + "fastqstatistics_parse on filtered data\n" ;
					logFile.write(msg.getBytes());
					fqsfParsePos = pos++;
					
					addPipelineComponentAtPosition(pos, new S7FastqSEStatisticsReportSplicing(), new FastqStatisticsReportCSCommand());
					msg = "Step" + pos + ":\t" + "fastqstatistics_report on filtered data\n" ;
					logFile.write(msg.getBytes());
					fqsfReportPos = pos++;
					
					addPipelineComponentAtPosition(pos, new S8FastqSEStatisticsQVSplicing(), new FastqStatisticsQVCSCommand());
					msg = "Step" + pos + ":\t" + "fastqstatistics_qv on filtered data\n" ;
					logFile.write(msg.getBytes());
					fqsfQVPos = pos++;
				}
	        	else if(fastqstatistics(fqOptions, "filter_report"))
	        	{
	        		
	        		addPipelineComponentAtPosition(pos, new S6FastqSEStatisticsParseSplicing(dataType), new FastqStatisticsParseCSCommand());
	        		msg = "Step" + pos + ":\t" + "fastqstatistics_parse on filtered data\n" ;
					logFile.write(msg.getBytes());
					fqsfParsePos = pos++;
					
					addPipelineComponentAtPosition(pos, new S7FastqSEStatisticsReportSplicing(), new FastqStatisticsReportCSCommand());
					msg = "Step" + pos + ":\t" + "fastqstatistics_report on filtered data\n" ;
					logFile.write(msg.getBytes());
					fqsfReportPos = pos++;
				}
	        	else if(fastqstatistics(fqOptions, "filter_qv"))
	        	{
	        		
	        		addPipelineComponentAtPosition(pos, new S6FastqSEStatisticsParseSplicing(dataType), new FastqStatisticsParseCSCommand());
	        		msg = "Step" + pos + ":\t" + "fastqstatistics_parse on filtered data\n" ;
					logFile.write(msg.getBytes());
					fqsfParsePos = pos++;
					
					addPipelineComponentAtPosition(pos, new S8FastqSEStatisticsQVSplicing(), new FastqStatisticsQVCSCommand());
					msg = "Step" + pos + ":\t" + "fastqstatistics_qv on filtered data\n" ;
					logFile.write(msg.getBytes());
					fqsfQVPos = pos++;
				}
	    	}
			
			// End generation of summary if this class not inherited
	    	if(this.getClass().equals(PreprocSEPipeline.class) && pos > 0)
			{	
				addPipelineComponentAtPosition(pos, new PipelineSummaryCollectorSplicing(), new PipelineSummaryCollectorCommand());
				msg = "Step" + pos + ":\t" + "summary generation\n" ;
		    	logFile.write(msg.getBytes());
		    	summaryGenerationPos = pos++;
			}
	    	
	    	if(closeLog)
	    		FileUtils.closeResource(logFile);
    	}
    	catch(Exception e)
    	{
    		// Any failure during setup becomes the returned error text, using toString when there
    		// is no message.
    		return e.getMessage() != null ? e.getMessage() : e.toString();
    	}
    	
    	return null;
    }
    
    @Override
    public int getCommandPosition(String cmdName) throws PipelineExecutionException
    {
    	// Positions known to the parent take precedence over this class's steps.
    	int position = super.getCommandPosition(cmdName);
    	
    	if(position != -1)
    		return position;

    	String filterString  		= "FILTER";
    	String rawcoverageString 	= "RAW";
    	
    	// Matching uses substrings checked in this order, e.g. "FASTQ_STATISTICS_QV_FILTER" gives
    	// fqsfQVPos. Only the filter command needs an exact, case-insensitive name, and unmatched
    	// names return -1.
    	if(cmdName.contains("FASTQ_STATISTICS_PARSE") && cmdName.contains(filterString))
    		position = fqsfParsePos;
    	else if(cmdName.contains("FASTQ_STATISTICS_REPORT") && cmdName.contains(filterString))
    		position = fqsfReportPos;
    	else if(cmdName.contains("FASTQ_STATISTICS_QV") && cmdName.contains(filterString))
    		position = fqsfQVPos;
    	else if("APPLY_FASTQ_FILTER".equalsIgnoreCase(cmdName))
    		position = fqFilterPos;
		else if (cmdName.contains("FOLD_COVERAGE") && cmdName.contains(rawcoverageString))
			position = rawCoveragePos;
		
    	return position;
    }
}
