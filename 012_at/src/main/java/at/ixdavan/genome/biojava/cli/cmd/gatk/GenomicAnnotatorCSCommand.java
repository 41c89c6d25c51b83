/*
 * Builds cluster job 347, which annotates a VCF input and writes an output file. checkParameters
 * first delegates the reference prefix check to GenomeReferenceHelper. Then, only if a region is
 * given, it checks that the region has the form chrom:start-end. initializeCommandImplementation
 * puts the input and any given region and prefix into the job's parameter map and registers the
 * job. It then registers the output plus error and log files whose names derive from the output
 * path. Errors come back as message strings; null means success.
 */
package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.FileUtils;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class GenomicAnnotatorCSCommand extends AbstractClusterPipelineCommand {
    
    public static final String CMD_NAME         = "GENOMIC_ANNOTATOR";
    
    @CommandOption(longOption="ga-input", required=true, description="defines the vcf input file")    
    public static final String OPT_INPUT        = "gaI";
    @CommandOption(longOption="ga-output", required=true, description="defines the vcf output file")
    public static final String OPT_OUTPUT       = "gaO";
    
    @CommandOption(longOption="ga-prefix", required=false, description="Prefix of the reference database. Currently values: " + 
            "hg18, hg18.color, hg19, and hg19.color"+
            "are allowed [default value: hg19]")
    public static final String OPT_PREFIX      = "gaP";

    
    @CommandOption(longOption="ga-region", required=false, description="defines the region of interest <chrom>:<start>-<end>")
    public static final String OPT_REGION        = "gaR";
    
    @Override
    public String getCommandName() {
        return CMD_NAME;
    }

    @Override
    protected String initializeCommandImplementation(CommandLine command, Options parameters) {
        ClusterJobInterface igtJob = this.getJobFactory().getInstance(347);
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(igtJob);
        
        try {
            setInputFileByName(command, parameterMap, igtJob, OPT_INPUT);
            // Region and prefix enter the parameter map only when supplied on the command line.
            if(command.hasOption(OPT_REGION)){
                addToParameterMap(command,parameterMap,OPT_REGION);
            }
            if(command.hasOption(OPT_PREFIX)){
                addToParameterMap(command,parameterMap,OPT_PREFIX);
            }
            

            igtJob.setParameters(parameterMap);
            registerClusterJob(getCommandName(), igtJob);


            // The err and log names are whatever FileUtils.removeFileExtension returns for the
            // output path, with ".err" and ".log" appended.
            String output = command.getOptionValue(OPT_OUTPUT);
            final String prefix = FileUtils.removeFileExtension(output);

            registerClusterJobFile(CMD_NAME, "error",  prefix+".err", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "log",  prefix+".log", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, OPT_OUTPUT,  output, JobFileMapping.JobFileType.RESULT_FILE);

        } catch (IOException e) {
            return e.getMessage();
        } catch (ClusterJobException e) {
            return e.getMessage();
        }
        return null;
    }

    
    @Override
    public String checkParameters(CommandLine command) {
        // A reference-prefix error short-circuits before the region is examined.
        String error = GenomeReferenceHelper.checkParameters(command,OPT_PREFIX);
        if(error!=null)
            return error;
        
        // The region check's result is returned directly, so a valid region also yields null here.
        if(command.hasOption(OPT_REGION))
            return testRegionParameter(command.getOptionValue(OPT_REGION));
    
        return null;
    }
    
    private String testRegionParameter(String region){
        // The whole string must match word characters, a colon, digits, a dash and digits. For
        // example, "chr1:100-200" and "chrUn_x:1-2" match, while "chr1:100", "chr1:1,000-2,000"
        // and "chr1.5:1-2" fail. Start and end are not compared, so "chr1:500-100" passes.
        Pattern p = Pattern.compile("^\\w+:\\d+-\\d+$");
 
        Matcher m = p.matcher(region);
        if(!m.matches())
            return "Invalid region definition.";        

        return null;
    }
   
}
