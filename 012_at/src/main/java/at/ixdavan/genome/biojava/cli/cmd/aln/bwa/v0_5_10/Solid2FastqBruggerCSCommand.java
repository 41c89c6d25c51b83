/*
 * Builds a cluster job that converts colour-space sequence and quality files into gzipped fastq
 * files. checkParameters validates the two required F3 files and then sets analysisType from the
 * optional file pairs that were given. initializeCommandImplementation reads that field, so
 * checkParameters must run first. The analysis type chooses the job definition from the job
 * factory, decides which extra input pair is attached, and sets whether one or two result files
 * are registered under the output prefix. Errors come back as message strings, and null means
 * success.
 */
package at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * A converter command for SOLiD csfasta and QV to Fastq.gz files
 */

public class Solid2FastqBruggerCSCommand
    extends AbstractClusterPipelineCommand
{

    public static final String CMD_NAME = "SOLID_2_FASTQ_BRUGGER";

    /**
     * Values of analysisType, compared case-insensitively in initializeCommandImplementation.
     */
    private static final String SE = "SE";

    private static final String PE = "PE";

    private static final String MATEPAIR = "MATEPAIR";

    /**
     * Stays null until initAnalysisType runs from checkParameters. Calling
     * initializeCommandImplementation before that throws a NullPointerException at the first
     * equalsIgnoreCase.
     */
    private String analysisType = null;

    /**
     * Each option constant is the name handed to setInputFileByName and getOptionValue. Only the
     * F3 pair and the output prefix are required; the F5 or R3 pair selects paired-end or
     * mate-pair mode.
     */
    @CommandOption(longOption = "solid2fastq-F3csFasta", required = true, description = "", isSwitch = false)
    public static final String OPT_F3_CSFASTA = "F3csFasta";

    @CommandOption(longOption = "solid2fastq-F5csFasta", required = false, description = "", isSwitch = false)
    public static final String OPT_F5_CSFASTA = "F5csFasta";

    @CommandOption(longOption = "solid2fastq-R3csFasta", required = false, description = "", isSwitch = false)
    public static final String OPT_R3_CSFASTA = "R3csFasta";

    @CommandOption(longOption = "solid2fastq-F3qual", required = true, description = "", isSwitch = false)
    public static final String OPT_F3_QUAL = "F3qual";

    @CommandOption(longOption = "solid2fastq-F5qual", required = false, description = "", isSwitch = false)
    public static final String OPT_F5_QUAL = "F5qual";

    @CommandOption(longOption = "solid2fastq-R3qual", required = false, description = "", isSwitch = false)
    public static final String OPT_R3_QUAL = "R3qual";

    @CommandOption(longOption = "solid2fastq-outPrefix", required = true, description = "File prefix for outputfiles. "
        + "For single-end the outputfiles files look like PREFIX.1.fq.gz, for paired end PREFIX.1.fq.gz and PREFIX.2.fq.gz.", isSwitch = false)
    public static final String OPT_OUT_PREFIX = "outPrefix";

    @Override
    public String getCommandName()
    {
        return Solid2FastqBruggerCSCommand.CMD_NAME;
    }

    @Override
    protected String initializeCommandImplementation( CommandLine command,
        Options parameters )
    {
        ClusterJobInterface solid2fastqJob;
        // Each analysis type maps to its own job id passed to getInstance. The final else only
        // returns an error string and registers no job.
        if ( analysisType.equalsIgnoreCase( Solid2FastqBruggerCSCommand.SE ) )
        {
            solid2fastqJob = getJobFactory().getInstance( 363 );
        }
        else if ( analysisType
            .equalsIgnoreCase( Solid2FastqBruggerCSCommand.PE ) )
        {
            solid2fastqJob = getJobFactory().getInstance( 364 );
        }
        else if ( analysisType
            .equalsIgnoreCase( Solid2FastqBruggerCSCommand.MATEPAIR ) )
        {
            solid2fastqJob = getJobFactory().getInstance( 365 );
        }
        else
        {
            return "Can not create a solid2fastq job!";
        }

        // Inputs are collected into parameterMap and handed to the job in one setParameters call.
        // An IOException or ClusterJobException stops the method before registration and returns
        // its message.
        Map<String, ParameterValueInterface> parameterMap = initParameterMap( solid2fastqJob );
        try
        {
            setInputFileByName( command, parameterMap, solid2fastqJob,
                Solid2FastqBruggerCSCommand.OPT_F3_CSFASTA );
            setInputFileByName( command, parameterMap, solid2fastqJob,
                Solid2FastqBruggerCSCommand.OPT_F3_QUAL );
            // Paired-end adds the F5 pair and mate-pair adds the R3 pair; single-end sends only
            // the F3 files.
            if ( analysisType
                .equalsIgnoreCase( Solid2FastqBruggerCSCommand.PE ) )
            {
                setInputFileByName( command, parameterMap, solid2fastqJob,
                    Solid2FastqBruggerCSCommand.OPT_F5_CSFASTA );
                setInputFileByName( command, parameterMap, solid2fastqJob,
                    Solid2FastqBruggerCSCommand.OPT_F5_QUAL );
            }
            else if ( analysisType
                .equalsIgnoreCase( Solid2FastqBruggerCSCommand.MATEPAIR ) )
            {
                setInputFileByName( command, parameterMap, solid2fastqJob,
                    Solid2FastqBruggerCSCommand.OPT_R3_CSFASTA );
                setInputFileByName( command, parameterMap, solid2fastqJob,
                    Solid2FastqBruggerCSCommand.OPT_R3_QUAL );
            }
            solid2fastqJob.setParameters( parameterMap );
        }
        catch ( IOException e )
        {
            return e.getMessage();
        }
        catch ( ClusterJobException e )
        {
            return e.getMessage();
        }

        // The job is registered under the command name, and the result files below are registered
        // under the same name.
        registerClusterJob( getCommandName(), solid2fastqJob );

        // register result files
        String resultPrefix = command
            .getOptionValue( Solid2FastqBruggerCSCommand.OPT_OUT_PREFIX );

        // For example, prefix testPE registers testPE.1.fq.gz here and testPE.2.fq.gz below for
        // paired-end or mate-pair runs; single-end registers only the first.
        registerClusterJobFile( getCommandName(), "fqFirstPair",
            resultPrefix + ".1.fq.gz",
            JobFileMapping.JobFileType.RESULT_FILE );

        if ( !analysisType.equalsIgnoreCase( Solid2FastqBruggerCSCommand.SE ) )
        {
            registerClusterJobFile( getCommandName(), "fqSecondPair",
                resultPrefix + ".2.fq.gz", JobFileMapping.JobFileType.RESULT_FILE );
        }
        return null;
    }

    @Override
    public String checkParameters( CommandLine command )
    {
        // Only the required F3 files are validated; the optional pairs are not checked here.
        String error = checkFileParameterValidity( command,
            Solid2FastqBruggerCSCommand.OPT_F3_CSFASTA );
        if ( error != null )
        {
            return error;
        }
        error = checkFileParameterValidity( command,
            Solid2FastqBruggerCSCommand.OPT_F3_QUAL );
        if ( error != null )
        {
            return error;
        }

        initAnalysisType( command );

        return null;

    }

    /**
     * Both files of a pair must be given to select its mode, and F5 takes precedence over R3. For
     * example, F5csFasta without F5qual and with no R3 options gives SE, so the lone F5 file is
     * never sent to the job.
     */
    private void initAnalysisType( CommandLine command )
    {
        if ( command.getOptionValue( Solid2FastqBruggerCSCommand.OPT_F5_CSFASTA ) != null
            && command.getOptionValue( Solid2FastqBruggerCSCommand.OPT_F5_QUAL ) != null )
        {
            analysisType = Solid2FastqBruggerCSCommand.PE;
        }
        else if ( command.getOptionValue( Solid2FastqBruggerCSCommand.OPT_R3_CSFASTA ) != null
            && command.getOptionValue( Solid2FastqBruggerCSCommand.OPT_R3_QUAL ) != null )
        {
            analysisType = Solid2FastqBruggerCSCommand.MATEPAIR;
        }
        else
        {
            analysisType = Solid2FastqBruggerCSCommand.SE;
        }
    }
}
