/*
 * Builds a cluster job that splits indel calls in one input file into homozygous and heterozygous
 * result files by a percentage threshold. checkParameters rejects a percentage that does not parse
 * as a double, and a format that cannot be resolved to "vcf" or "txt" from the explicit option or
 * the input file's extension. initializeCommandImplementation takes job 348 from the job factory
 * and fills its parameter map with the input file, format and percentage. It then registers the
 * job under CMD_NAME and registers the error, log, hom and het result files against that same
 * name. Both methods return null on success and a message string otherwise.
 */
package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.FileUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Class representing the functionality of the splitting indels in homo and het
 */
public class DIPHomHetSplitterCSCommand extends AbstractClusterPipelineCommand {

    /**
     * Serves as the command name and as the key under which every result file of this job is
     * registered.
     */
    public static final String CMD_NAME         = "DIP_HOM_HET_SPLITTER";

    @CommandOption(longOption="ds-input", required=true, description="defines the vcf input file")
    public static final String OPT_INPUT        = "dsI";

    /**
     * Service-side name of the input parameter; it holds the same string as OPT_INPUT, but the two
     * are passed separately to setInputFileByName.
     */
    private static final String SERVICE_INPUT_FILE          = "dsI";
    /**
     * Service-side names of the error and log outputs; the local file names for them come from
     * OPT_OUTPUT_ERR and OPT_OUTPUT_LOG or their defaults.
     */
    private static final String SERVICE_ERROR_FILE          = "error";
    private static final String SERVICE_LOG_FILE            = "log";

    /**
     * The option key doubles as the service-side file name when the hom and het outputs are
     * registered.
     */
    @CommandOption(longOption="ds-hom", required=true, description="Vcf output file for homozygous DIPs.")
    public static final String OPT_OUTPUT_HOM = "dsHom";
    @CommandOption(longOption="ds-het", required=true, description="Vcf output file for heterozygous DIPs.")
    public static final String OPT_OUTPUT_HET = "dsHet";

    @CommandOption(longOption="ds-log", required=false, description="Logfile name.")
    public static final String OPT_OUTPUT_LOG = "dsLog";
    @CommandOption(longOption="ds-err", required=false, description="Errorfile name.")
    public static final String OPT_OUTPUT_ERR = "dsErr";

    @CommandOption(longOption="ds-percentage", required=true, description="Percentage to distinguish between homo- and heterozygous DIPs.")
    public static final String OPT_PERCENTAGE = "dsP";
    
    /**
     * When absent, getInputFileFormat falls back to the input file's extension during validation.
     */
    @CommandOption(longOption="ds-inputformat", required=true, description="Defines whether the input is vcf format or txt. If none is defined it tries to determine it by the extension.")
    public static final String OPT_INPUTFORMAT = "dsT";

    @Override
    public String getCommandName() {
        return CMD_NAME;
    }

    @Override
    protected String initializeCommandImplementation(CommandLine command,Options parameters) {
        // initialize the job and the job-information (service management)
        ClusterJobInterface igtJob = this.getJobFactory().getInstance(348);
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(igtJob);
        
        // Both err and log names are optional, so fixed default names are used when the options
        // are missing.
        String errfile = command.getOptionValue(OPT_OUTPUT_ERR);
        String outfile = command.getOptionValue(OPT_OUTPUT_LOG);
        if(errfile==null)
            errfile = "dipSplitter.err";
        
        if(outfile==null)
            outfile = "dipSplitter.log";

        try {
            // The input is read from OPT_INPUT and bound to the job under SERVICE_INPUT_FILE.
            setInputFileByName(command, parameterMap, igtJob,SERVICE_INPUT_FILE,OPT_INPUT);
            // add parameters
            addToParameterMap(command,parameterMap,OPT_INPUTFORMAT);
            addToParameterMap(command,parameterMap,OPT_PERCENTAGE);

            // Parameters are attached before the job is registered under the command name, and the
            // result files are registered only after that, against the same name.
            igtJob.setParameters(parameterMap);
            registerClusterJob(getCommandName(), igtJob);

            // Four result files are mapped: error, log, homozygous and heterozygous output.
            registerClusterJobFile(CMD_NAME, SERVICE_ERROR_FILE, errfile, JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, SERVICE_LOG_FILE, outfile, JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, OPT_OUTPUT_HOM, command.getOptionValue(OPT_OUTPUT_HOM), JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, OPT_OUTPUT_HET, command.getOptionValue(OPT_OUTPUT_HET), JobFileMapping.JobFileType.RESULT_FILE);

        } catch (IOException e) {
            // IOException and ClusterJobException both become the returned message; reaching the
            // final return with null signals success.
            return e.getMessage();
        } catch (ClusterJobException e) {
            return e.getMessage();
        }
        return null;
    }

    @Override
    public String checkParameters(CommandLine command) {
        // If the option is missing, getOptionValue yields null and Double.parseDouble(null) throws
        // NullPointerException, which the broad catch reports as "not a number". Only parsability
        // is checked here; "80" passes and "80%" fails, and no range is applied.
        String percentageValue = command.getOptionValue(OPT_PERCENTAGE);
        try{
            Double.parseDouble(percentageValue);
        }
        catch(Exception e){
            return "Percentage is not a number";
        }
        

        // A null result means neither the explicit format nor the extension yields vcf or txt.
        String inputformat = getInputFileFormat(command);
        if(inputformat==null)
            return "Unable to determine input format. Either provide -"+OPT_INPUTFORMAT+" vcf|txt or make sure the input file ends with the proper extension.";

        
        return null;
    }

    
    /**
     * An explicit format wins outright, and there is no extension fallback when it is invalid. For
     * example, -dsT absent with input "calls.vcf" gives "vcf", while -dsT "bed" with the same
     * input gives null. Comparisons are case-sensitive, so "VCF" or "calls.VCF" also give null.
     */
    private String getInputFileFormat(CommandLine command){
        String format = command.getOptionValue(OPT_INPUTFORMAT);
        if(format==null){
            String ifile = command.getOptionValue(OPT_INPUT);
            if(ifile!=null){
                String extension = FileUtils.getExtension(command.getOptionValue(OPT_INPUT));
                if(extension.equals("vcf")||extension.equals("txt"))
                    return extension;
            }
        }
        else{
            if(format.equals("vcf")||format.equals("txt"))
                return format;
        }

        return null;
        
    }
}
