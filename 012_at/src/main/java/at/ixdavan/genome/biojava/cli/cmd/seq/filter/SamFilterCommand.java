/*
 * Streams the reads of a SAM/BAM input through a chain of read filters chosen by command-line
 * switches, and writes each read that passes every filter to a BAM output. checkParameters
 * verifies the input and BED files and requires at least one filter switch.
 * executeCommandImplementation then builds the filter list in a fixed order and tests every record
 * against it. It stops at the first filter that rejects the record, and afterwards closes the
 * reader, the writer and the filters. Unless the skip-trace switch is given, each filter gets its
 * own log stream and trace BAM, named after the output file with a filter-specific suffix.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.filter;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.exception.BedEntryException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.sam.filter.ExonRegionFilter;
import at.ixdavan.genome.biojava.seq.sam.filter.SamAbstractFilter;
import at.ixdavan.genome.biojava.seq.sam.filter.SamDuplicatesFilter;
import at.ixdavan.genome.biojava.seq.sam.filter.SamMQFilter;
import at.ixdavan.genome.biojava.seq.sam.filter.SamMappingFilter;
import at.ixdavan.genome.biojava.seq.sam.filter.SamProperPairedFilter;
import at.ixdavan.genome.biojava.seq.sam.filter.SamRegionFilter;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMFileWriterFactory;
import net.sf.samtools.SAMRecord;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Pipeline command registered under CMD_NAME. Its option lookups use long names for the options
 * built in getCommandSpecificOptionsImplementation and short names for the annotated exon options.
 */
public class SamFilterCommand extends AbstractPipelineCommand
{
   //a command to work with sam files

   public static final String CMD_NAME = "SamFilter";

   /**
    * Required path of the SAM/BAM file to filter; it is resolved with getParameterFile and checked
    * by checkParameters.
    */
   public static final String OPTL_INPUTFILE = "sf-inputfile";
   public static final String OPTS_INPUTFILE = "sfi";

   /**
    * Required output name; it is also the base from which every trace and log file name is
    * derived.
    */
   public static final String OPTL_OUTPUTFILE = "sf-outputfile";
   public static final String OPTS_OUTPUTFILE = "sfo";

   /**
    * Despite the long name, this switch adds the SamMappingFilter, whose trace files carry the
    * "_unmapped" suffix.
    */
   public static final String OPTL_FILTER_MAPPED = "sf-unmapped";
   public static final String OPTS_FILTER_MAPPED = "sfu";

   public static final String OPTL_FILTER_DUPLICATES = "sf-duplicates";
   public static final String OPTS_FILTER_DUPLICATES = "sfd";

   /**
    * Integer value parsed with getParameterInt; when present it adds a SamMQFilter in MINIMUM
    * mode.
    */
   public static final String OPTL_FILTER_MQ_MIN = "sf-minmq";
   public static final String OPTS_FILTER_MQ_MIN = "sfm";

   /**
    * Integer value parsed with getParameterInt; when present it adds a SamMQFilter in MAXIMUM
    * mode, placed before the minimum filter in the chain.
    */
   public static final String OPTL_FILTER_MQ_MAX = "sf-maxmq";
   public static final String OPTS_FILTER_MQ_MAX = "sfM";

   /**
    * Region switch; checkParameters rejects it unless the BED option is also given and names a
    * valid file.
    */
   public static final String OPTL_FILTER_REGION = "sf-region";
   public static final String OPTS_FILTER_REGION = "sfr";

   public static final String OPTL_FILTER_REGION_BED = "sf-region-bed";
   public static final String OPTS_FILTER_REGION_BED = "sfrb";

   /**
    * With this switch the region filter is built through the constructor that also receives the
    * input file.
    */
   public static final String OPTL_FILTER_REGION_CP = "sf-region-cp";
   public static final String OPTS_FILTER_REGION_CP = "sfrcp";

   /**
    * Passed as the boolean strand argument of the region filter constructor.
    */
   public static final String OPTL_FILTER_REGION_CS = "sf-region-cs";
   public static final String OPTS_FILTER_REGION_CS = "sfrcs";

   public static final String OPTL_FILTER_PROPER_PAIRED = "sf-proper-paired";
   public static final String OPTS_FILTER_PROPER_PAIRED = "sfpp";

   /**
    * Unlike the options above, the exon options are not added in
    * getCommandSpecificOptionsImplementation; they carry their long names in CommandOption and are
    * looked up by these short names.
    */
   @CommandOption(
                  description = "Exon filter switch. If set - exon filter is applied. " +
                                "Caution!!! - This filter is designed for exon/exome sequencing only. " +
                                "It should not be applied to RNA-Seq data.",
                  longOption  = "sf-exon-filter",
                  isSwitch    = true
                  )
   public static final String OPT_FILTER_EXON = "sfe";

   /**
    * Required whenever the exon switch is set; checkParameters enforces this.
    */
   @CommandOption(
                  description = "Bed file determining exons for exon filter.",
                  longOption  = "sf-exon-filter-bed",
                  isSwitch    = false
                  )
   public static final String OPT_FILTER_EXON_BED = "sfeb";

   @CommandOption(
                  description = "SAM exon filter: if set - one pair/mate is enough to allow both pairs to pass the filter.",
                  longOption  = "sf-exon-cp",
                  isSwitch    = true
                  )
   public static final String OPT_FILTER_EXON_CP = "sfecp";

   @CommandOption(
                  description = "SAM exon filter: if set - strand has to match (+/-) strand to pass the filter.",
                  longOption  = "sf-exon-cs",
                  isSwitch    = true
                  )
   public static final String OPT_FILTER_EXON_CS = "sfecs";

   /**
    * Read with a default of 0 when absent and passed to ExonRegionFilter as its low threshold.
    */
   @CommandOption(
                  description = "SAM exon filter: threshold to define low covered exons",
                  longOption  = "sf-exon-lct",
                  isSwitch    = false
                  )
   public static final String OPT_FILTER_EXON_LOW_COV_TH = "sfelct";

   /**
    * Read with a default of 20 when absent and passed to ExonRegionFilter as its high threshold.
    */
   @CommandOption(
                  description = "SAM exon filter: threshold to define well covered exons",
                  longOption  = "sf-exon-wct",
                  isSwitch    = false
                  )
   public static final String OPT_FILTER_EXON_WELL_COV_TH = "sfewct";

   /**
    * Suppresses both the per-filter log streams and the per-filter trace BAMs, so filters are then
    * constructed with null for both.
    */
   public static final String OPTL_SKIP_TRACE = "sf-skip-trace";
   public static final String OPTS_SKIP_TRACE = "sfskip";

   public SamFilterCommand()
   {
      super( false );
   }

   @Override
   public String getCommandName()
   {
      return( CMD_NAME );
   }

   @Override
   protected Options getCommandSpecificOptionsImplementation()
   {
      //filter properties
      Options filterOptions = new Options();

      // Input and output are the only required options; every filter option is optional here, and
      // checkParameters enforces the cross-option rules.
      Option option = new Option( OPTS_INPUTFILE, OPTL_INPUTFILE, true, "Path to the sam inputfile." );
      option.setRequired( true );
      filterOptions.addOption( option );

      option = new Option( OPTS_OUTPUTFILE, OPTL_OUTPUTFILE, true, "Path to the filtered sam outputfile." );
      option.setRequired( true );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_MAPPED, OPTL_FILTER_MAPPED, false, "Filter unmapped reads." );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_DUPLICATES, OPTL_FILTER_DUPLICATES, false, "Filter duplicate reads." );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_MQ_MIN, OPTL_FILTER_MQ_MIN, true, "Minimum mapping quality of a read." );
      option.setRequired( false );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_MQ_MAX, OPTL_FILTER_MQ_MAX, true, "Maximum mapping quality of a read." );
      option.setRequired( false );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_REGION, OPTL_FILTER_REGION, false,
                           "Region filter switch. If set - bed region filtering is applied." );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_REGION_BED, OPTL_FILTER_REGION_BED, true,
                           "Bed file determining region for region filter." );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_REGION_CP, OPTL_FILTER_REGION_CP, false,
                           "SAM Region filter: if set - one pair/mate is enough to allow both pairs to pass the filter." );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_REGION_CS, OPTL_FILTER_REGION_CS, false,
                           "SAM Region filter: if set - strand has to match (+/-) strand to pass the filter." );
      filterOptions.addOption( option );

      option = new Option( OPTS_FILTER_PROPER_PAIRED, OPTL_FILTER_PROPER_PAIRED, false,
                           "If set - paired reads which are not properly paired will be filtered." );
      filterOptions.addOption( option );

      option = new Option( OPTS_SKIP_TRACE, OPTL_SKIP_TRACE, false, "Skip writing intermediate failed sequence outputs." );
      filterOptions.addOption( option );

      return( filterOptions );
   }

   /**
    * Null is the success value, as in the other command methods of this class, which return an
    * error message string on failure.
    */
   @Override
   protected String initializeCommandImplementation( CommandLine command, Options parameters )
   {
      //we do not need any initialization
      return( null );
   }

   @Override
   protected String executeCommandImplementation( CommandLine command, Options parameters )
   {
      File sequenceFile = getParameterFile( command, OPTL_INPUTFILE );
      String outputDir = "";
      // The optional output directory is prefixed to the output name and, through it, to every
      // trace and log path.
      if( command.hasOption( "outputdirectory" ) )
      {
         outputDir = command.getOptionValue( "outputdirectory" ) + File.separator;
      }

      File outputFile = new File( outputDir + command.getOptionValue( OPTL_OUTPUTFILE ) );
      // The File constructor never yields null, so in practice only a path naming an existing
      // directory is rejected here.
      if( ( outputFile == null ) || ( outputFile.isDirectory() ) )
      {
         return( "Invalid outputfile " + outputDir + command.getOptionValue( OPTL_OUTPUTFILE ) + " specified" );
      }

      //whether the reads and logs of each filter are written out
      boolean trace = true;
      // Computed once for the log streams, while getTraceFile re-reads the same option itself.
      if( command.hasOption( OPTL_SKIP_TRACE ) )
      {
         trace = false;
      }

      //input file and the help classes for loop traversation
      SAMFileReader inputSam = new SAMFileReader( sequenceFile );
      // SILENT validation lets reading continue over records that fail SAM validation instead of
      // stopping on them.
      inputSam.setValidationStringency( SAMFileReader.ValidationStringency.SILENT );
      // The output is always written as BAM with the input's header, whatever extension the output
      // name has; false marks it as not presorted.
      SAMFileWriter outputSamWriter = new SAMFileWriterFactory().makeBAMWriter( inputSam.getFileHeader(), false,
                                                                                outputFile );
      // List order is evaluation order, and the chain short-circuits, so a later filter is never
      // asked about a record an earlier filter rejected.
      List< SamAbstractFilter > filters = new ArrayList< SamAbstractFilter >();

      //run through all filter and add them to the filter list

      try
      {
         //filter unmapped reads, ...
         if( command.hasOption( OPTL_FILTER_MAPPED ) )
         {
            // The log name is built by replacing the extension of the full directory-prefixed
            // output path with the suffix.
            FileOutputStream logStream = getTraceLogStream( outputDir + command.getOptionValue( OPTL_OUTPUTFILE ),
                                                            "_unmapped.log", trace );
            SAMFileWriter traceFile = getTraceFile( inputSam, command, "_unmapped.bam", outputDir );

            filters.add( new SamMappingFilter( traceFile, logStream ) );
         }

         //filter duplicates, ...
         if( command.hasOption( OPTL_FILTER_DUPLICATES ) )
         {
            FileOutputStream logStream = getTraceLogStream( outputDir + command.getOptionValue( OPTL_OUTPUTFILE ),
                                                            "_duplicates.log", trace );
            SAMFileWriter traceFile = getTraceFile( inputSam, command, "_duplicates.bam", outputDir );

            filters.add( new SamDuplicatesFilter( traceFile, logStream ) );
         }

         //filter maximum mapping quality, ...
         if( command.hasOption( OPTL_FILTER_MQ_MAX ) )
         {
            FileOutputStream logStream = getTraceLogStream( outputDir + command.getOptionValue( OPTL_OUTPUTFILE ),
                                                            "_filtered_max_mq.log", trace );
            SAMFileWriter traceFile = getTraceFile( inputSam, command, "_filtered_max_mq.bam", outputDir );

            // Max-MQ is added before min-MQ, so a read failing both checks is judged only by the
            // maximum filter.
            filters
                   .add( new SamMQFilter( getParameterInt( command, OPTL_FILTER_MQ_MAX ), SamMQFilter.MQ_IS.MAXIMUM, traceFile, logStream ) );
         }

         //filter minimum mapping quality, ...
         if( command.hasOption( OPTL_FILTER_MQ_MIN ) )
         {
            FileOutputStream logStream = getTraceLogStream( outputDir + command.getOptionValue( OPTL_OUTPUTFILE ),
                                                            "_filtered_min_mq.log", trace );
            SAMFileWriter traceFile = getTraceFile( inputSam, command, "_filtered_min_mq.bam", outputDir );

            filters
                   .add( new SamMQFilter( getParameterInt( command, OPTL_FILTER_MQ_MIN ), SamMQFilter.MQ_IS.MINIMUM, traceFile, logStream ) );
         }

         //filter proper paired, ...
         if( command.hasOption( OPTL_FILTER_PROPER_PAIRED ) )
         {
            FileOutputStream logStream = getTraceLogStream( outputDir + command.getOptionValue( OPTL_OUTPUTFILE ),
                                                            "_proper_paired.log", trace );
            // The log suffix says proper_paired, while the trace BAM is named for the rejected,
            // not properly paired reads.
            SAMFileWriter traceFile = getTraceFile( inputSam, command, "_not_proper_paired.bam", outputDir );

            filters.add( new SamProperPairedFilter( traceFile, logStream ) );
         }

         //filter by region.
         if( command.hasOption( OPTL_FILTER_REGION ) )
         {
            FileOutputStream logStream = getTraceLogStream( outputDir + command.getOptionValue( OPTL_OUTPUTFILE ),
                                                            "_region.log", trace );
            SAMFileWriter traceFile = getTraceFile( inputSam, command, "_not_in_region.bam", outputDir );
            // The region filter takes two BAM writers: one for reads outside the region and a
            // second with the "_region_altered" suffix.
            SAMFileWriter alteredSAMWriter = getTraceFile( inputSam, command, "_region_altered.bam", outputDir );

            // checkParameters has already ensured this option is present and valid whenever the
            // region switch is set.
            File bedFile = getParameterFile( command, OPTL_FILTER_REGION_BED );

            // Only the cross-pair variant receives the input file; both variants receive the same
            // strand flag and writers.
            if( command.hasOption( OPTL_FILTER_REGION_CP ) )
            {
               filters.add( new SamRegionFilter( bedFile, command.hasOption( OPTL_FILTER_REGION_CS ), traceFile,
                                                 alteredSAMWriter, logStream, sequenceFile ) );
            }
            else
            {
               filters.add( new SamRegionFilter( bedFile, command.hasOption( OPTL_FILTER_REGION_CS ), traceFile,
                                                 alteredSAMWriter, logStream ) );
            }
         }

         //filter by exon region
         if( command.hasOption( OPT_FILTER_EXON ) )
         {
            FileOutputStream logStream = getTraceLogStream( outputDir + command.getOptionValue( OPTL_OUTPUTFILE ),
                                                            "_exon.log", trace );
            SAMFileWriter traceFile = getTraceFile( inputSam, command, "_not_in_exon.bam", outputDir );
            SAMFileWriter alteredSAMWriter = getTraceFile( inputSam, command, "_exon_altered.bam", outputDir );

            File bedFile = getParameterFile( command, OPT_FILTER_EXON_BED );

            // Besides its trace and log outputs, the exon filter writes a counts file named from
            // the output path with the "_exon.counts" extension.
            File countOutputFile = new File( FileUtils.replaceFileExtension( outputDir
                                                                                     + command.getOptionValue( OPTL_OUTPUTFILE ),
                                                                             "_exon.counts" ) );

            int lc = getParameterInt( command, OPT_FILTER_EXON_LOW_COV_TH, 0 );
            int wc = getParameterInt( command, OPT_FILTER_EXON_WELL_COV_TH, 20 );

            // Same constructor split as the region filter: the cross-pair variant additionally
            // receives the input file.
            if( command.hasOption( OPT_FILTER_EXON_CP ) )
            {
               filters.add( new ExonRegionFilter( bedFile, command.hasOption( OPT_FILTER_EXON_CS ), traceFile,
                                                  alteredSAMWriter, logStream, sequenceFile, countOutputFile, lc, wc ) );
            }
            else
            {
               filters.add( new ExonRegionFilter( bedFile, command.hasOption( OPT_FILTER_EXON_CS ), traceFile,
                                                  alteredSAMWriter, logStream, countOutputFile, lc, wc ) );
            }
         }
      }
      catch( FileNotFoundException e )
      {
         return( e.getMessage() );
      }
      catch( RawEntryReaderException e )
      {
         return( e.getMessage() );
      }
      catch( BedEntryException e )
      {
         return( e.getMessage() );
      }

      // Each record is tested against the chain; passed stays true only if no filter rejects it,
      // so an empty list would pass everything.
      for( SAMRecord samRecord : inputSam )
      {
         boolean passed = true;
         for( SamAbstractFilter samFilter : filters )
         {
            // A true result from filterOut means the record is rejected, and no later filter is
            // consulted for it.
            if( samFilter.filterOut( samRecord ) )
            {
               passed = false;
               break;
            }
         }

         if( passed )
         {
            outputSamWriter.addAlignment( samRecord );
         }
      }

      // The reader and main writer are closed before the filters, so the filters close their own
      // outputs last.
      inputSam.close();
      outputSamWriter.close();

      // Filters are closed in list order. The first IOException returns its message at once, so
      // filters after it are not closed.
      for( SamAbstractFilter samFilter : filters )
      {
         try
         {
            samFilter.close();
         }
         catch( IOException e )
         {
            return( e.getMessage() );
         }
      }
      return( null );
   }

   /**
    * Returns null when tracing is off, so the filter receives no log stream. Otherwise it opens a
    * new stream, which truncates any existing file of that name.
    */
   private FileOutputStream getTraceLogStream( String outputFilename, String suffix, boolean trace ) throws FileNotFoundException
   {
      FileOutputStream logStream = null;
      if( trace )
      {
         logStream = new FileOutputStream( FileUtils.replaceFileExtension( outputFilename, suffix ) );
      }
      return( logStream );
   }

   /**
    * Unlike the log path, this path replaces the extension on the bare output name and prefixes
    * the directory afterwards. Each call opens a separate BAM writer with the input's header.
    */
   private SAMFileWriter getTraceFile( SAMFileReader inputSam, CommandLine command, String filterFilename,
                                       String outputDir )
   {
      SAMFileWriter traceFile = null;
      // The trace decision is re-derived from the command line rather than from the trace flag in
      // the caller, and both give the same answer.
      if( command.hasOption( OPTL_SKIP_TRACE ) )
      {
         return( null );
      }

      File tf = new File( outputDir + FileUtils.replaceFileExtension( command.getOptionValue( OPTL_OUTPUTFILE ),
                                                                      filterFilename ) );
      traceFile = new SAMFileWriterFactory().makeBAMWriter( inputSam.getFileHeader(), false, tf );
      return( traceFile );
   }

   /**
    * Checks run in order: input file, region BED, exon BED, then at least one filter. The first
    * failing check's message is returned, and null means every check passed.
    */
   @Override
   public String checkParameters( CommandLine command )
   {
      String fileCheck = checkFileParameterValidity( command, OPTL_INPUTFILE );
      if( fileCheck != null )
      {
         return( fileCheck );
      }

      //region filter check
      if( command.hasOption( OPTL_FILTER_REGION ) )
      {
         // A missing BED option is reported separately, before file validity is checked.
         if( !command.hasOption( OPTL_FILTER_REGION_BED ) )
         {
            return( "Required bed file not given." );
         }

         fileCheck = checkFileParameterValidity( command, OPTL_FILTER_REGION_BED );
         if( fileCheck != null )
         {
            return( fileCheck );
         }
      }
      
      //exon filter check
      if( command.hasOption( OPT_FILTER_EXON ) )
      {
         if( !command.hasOption( OPT_FILTER_EXON_BED ) )
         {
            return( "Required bed file with exons is not given." );
         }

         fileCheck = checkFileParameterValidity( command, OPT_FILTER_EXON_BED );
         if( fileCheck != null )
         {
            return( fileCheck );
         }
      }

      // Only the seven filter switches count here. Modifier switches such as the CP or CS options,
      // or skip-trace alone, still produce this error.
      if( ( !command.hasOption( OPTL_FILTER_MAPPED ) ) && ( !command.hasOption( OPTL_FILTER_DUPLICATES ) )
          && ( !command.hasOption( OPTL_FILTER_MQ_MIN ) ) && ( !command.hasOption( OPTL_FILTER_MQ_MAX ) )
          && ( !command.hasOption( OPTL_FILTER_PROPER_PAIRED ) ) && ( !command.hasOption( OPTL_FILTER_REGION ) )
          && ( !command.hasOption( OPT_FILTER_EXON )  ))
      {
         return( "No filtering option has been set." );
      }

      return( null );
   }
}
