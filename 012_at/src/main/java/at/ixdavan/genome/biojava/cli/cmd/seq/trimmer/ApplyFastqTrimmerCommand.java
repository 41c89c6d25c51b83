/*
 * Trims the reads of a FASTQ file locally and writes the kept reads gzip-compressed.
 * checkParameters requires a valid input file and at least one trimming option.
 * executeCommandImplementation then detects the input's FASTQ format and wraps the output in a
 * manipulating stream. It attaches a length trimmer for a total length, another for 5'/3' cuts,
 * and one character trimmer for a sequence character or quality value, each given its own trace
 * FASTQ and log stream. Every entry read is parsed with the detected parser and written through
 * that stream.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.trimmer;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fastq.FastqParserFactory;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.GenericFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.manipulator.FastqLengthTrimmer;
import at.ixdavan.genome.biojava.seq.fastq.manipulator.FastqTrimmer;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.seq.fastq.writer.FastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils;
import at.ixdavan.genome.biojava.seq.io.manipulator.ManipulatingBioSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Command class for fastq trimming command.
 */
public class ApplyFastqTrimmerCommand extends AbstractPipelineCommand
{
	/** Suffix to use if writing out gzip'd */
	private static final String GZIP_SUFFIX = ".gz";

	public static final String CMD_NAME = "FastqTrimmer";

	@CommandOption(longOption="ft-inputfile", required=true, description="Path to fastq inputfile.")
	public static final String OPT_INPUTFILE                   = "fti";

	@CommandOption(longOption="ft-outputfile", required=true, description="Path to trimmed fastq outputfile.")
	public static final String OPT_OUTPUTFILE                  = "fto";

	/**
	 * Marked required, yet both helpers fall back to the output name when it is absent.
	 */
	@CommandOption(longOption="ft-tracefileprefix", required=true, description="File prefix for original sequence of trimmed sequences.")
	public static final String OPT_TRACEFILEPREFIX                  = "fttp";

	@CommandOption(longOption="ft-qual", required=false, description="Numeric quality value to be trimmed in quality string.")
	public static final String OPT_QUAL                   = "ftq";

	/**
	 * Execution reads only the first character of this value.
	 */
	@CommandOption(longOption="ft-seq", required=false, description="Comma separated list of characters to be trimmed in sequence string.")
	public static final String OPT_SEQ                   = "ftS";

	@CommandOption(longOption="ft-len", required=false, description="Read length to be trimmed to.")
	public static final String OPT_LEN_TOTAL                   = "ftl";

	@CommandOption(longOption="ft-len-five-prime", required=false, description="Number of bp to be trimmed at 5' position.")
	public static final String OPT_LEN_FIVE_PRIME                   = "ftlfp";

	@CommandOption(longOption="ft-len-three-prime", required=false, description="Number of bp to be trimmed at 3' position.")
	public static final String OPT_LEN_THREE_PRIME                   = "ftltp";

	/**
	 * When set, both helpers return null, so every trimmer receives null trace and log streams.
	 */
	@CommandOption(longOption = "ft-skip-trace", required = false, description="Skip writing intermediate failed sequence outputs.")
	public static final String OPT_SKIP_TRACE        = "ftskip";

	/**
	 * Creates a new instance of an ApplyFastqTrimmerCommand
	 */
	public ApplyFastqTrimmerCommand()
	{
		super(false);
	}

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		// Nothing is prepared ahead; all work happens in executeCommandImplementation.
		return null;
	}


	@Override
	protected String executeCommandImplementation(CommandLine command, Options parameters)
	{
		File inputFile = getParameterFile(command, OPT_INPUTFILE);

		String outputFilename = command.getOptionValue(OPT_OUTPUTFILE);
		// The output name always ends in .gz: out.fq becomes out.fq.gz, while out.fq.gz stays
		// unchanged.
		if (!outputFilename.endsWith(GZIP_SUFFIX))
		{
			outputFilename += GZIP_SUFFIX;
		}
		File outputFile = new File(outputFilename);
		if(outputFile == null || outputFile.isDirectory())
		{
			return "Invalid outputfile " + outputFilename + " specified";
		}

		try
		{
			// The format is detected from the input file before reading; this parser later turns
			// each raw entry into a FastqSequence.
			GenericFastqParser fastqParser = FastqParserFactory.determineFastqFormat(inputFile);

			RawEntry currentSequence = null;

			String outputdir = "";

			// When an output directory is set, it and a separator prefix the output path and every
			// trace and log path; otherwise paths are used as given.
			if(getOutputDirectory() != null)
				outputdir = getOutputDirectory() + File.separator;

			// Manipulators are attached to this stream in a fixed order: total length, then end
			// cuts, then character trim.
			ManipulatingBioSequenceOutputStream<FastqSequence> outputStream = new ManipulatingBioSequenceOutputStream<FastqSequence>(
				new FastqSequenceOutputStream(new GZIPOutputStream(new FileOutputStream(outputdir + outputFile))));

			FastqSequenceOutputStream trimmerOS = null;
			FileOutputStream logOS = null;

			// Trace and log streams are opened only for the trimmer being added here.
			if (command.hasOption(OPT_LEN_TOTAL))
			{
				trimmerOS = getTraceFile(command, outputFilename, "_len_trimmed.fq.gz",	outputdir, OPT_TRACEFILEPREFIX);
				logOS     = getTraceLogFile(command, outputFilename, "_len_trimmed.log",  outputdir, OPT_TRACEFILEPREFIX);

				outputStream.addOutputManipulator(
					new FastqLengthTrimmer(getParameterInt(command, OPT_LEN_TOTAL), trimmerOS, logOS));
			}

			// Either end option alone is enough, and a missing one defaults to 0; for example,
			// ftlfp 3 alone gives fivePrime 3 and threePrime 0.
			if (command.hasOption(OPT_LEN_FIVE_PRIME) || command.hasOption(OPT_LEN_THREE_PRIME))
			{
				trimmerOS = getTraceFile(command, outputFilename, "_len_trimmed.fq.gz",	outputdir, OPT_TRACEFILEPREFIX);
				logOS     = getTraceLogFile(command, outputFilename, "_len_trimmed.log",  outputdir, OPT_TRACEFILEPREFIX);

				int fivePrime = getParameterInt(command, OPT_LEN_FIVE_PRIME, 0);
				int threePrime = getParameterInt(command, OPT_LEN_THREE_PRIME, 0);

				outputStream.addOutputManipulator(
						new FastqLengthTrimmer(fivePrime, threePrime, trimmerOS, logOS));
			}

			// These defaults, a space and quality 0, are what gets passed for whichever of the two
			// options is absent.
			char seqTrim = ' ';
			int qualTrim = 0;
			boolean doChrTrim = false;

			if (command.hasOption(OPT_SEQ))
			{
				seqTrim = command.getOptionValue(OPT_SEQ).charAt(0);
				doChrTrim = true;
			}

			if (command.hasOption(OPT_QUAL))
			{
				qualTrim = getParameterInt(command, OPT_QUAL);
				doChrTrim = true;
			}

			// One FastqTrimmer covers both the sequence character and the quality value, using the
			// EQ comparison.
			if(doChrTrim)
			{
				trimmerOS = getTraceFile(command, outputFilename, "_nt_trimmed.fq.gz",	outputdir, OPT_TRACEFILEPREFIX);
				logOS     = getTraceLogFile(command, outputFilename, "_nt_trimmed.log",  outputdir, OPT_TRACEFILEPREFIX);

				outputStream.addOutputManipulator(
					new FastqTrimmer(seqTrim, qualTrim, FastxUtils.CompOperator.EQ, trimmerOS, logOS));
			}

			FastqReader sequenceFileReader = new FastqReader(inputFile);

            printMessage("\tProgress:");
            long seq_counter = 0;

			// next returns null at the end of input, and each raw entry's content is parsed with
			// the detected format.
			while((currentSequence = sequenceFileReader.next()) != null)
			{
				FastqSequence parsedSequence = fastqParser.parseEntry(currentSequence.getContent());
				outputStream.write(parsedSequence);

                // Because of the post-increment, a dot prints at the 1st, 10001st, 20001st read
                // and so on, unless quiet mode is on.
                if(((seq_counter++ % 10000) == 0) && !isQuiet())
                    System.out.print(".");
			}
            printMessage("\tdone\n");


			sequenceFileReader.close();
			// The output is closed after all reads are written, since gzip data is only complete
			// once its stream is closed.
			outputStream.close();

		}
		catch(Exception e)
		{
			// Any failure becomes the returned error text, falling back to the exception's
			// toString when it has no message.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}

		return null;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		// The input file is checked first; after that, a command line with none of the five
		// trimming options, such as one with only files and ftskip, is rejected.
		String check = checkFileParameterValidity(command, OPT_INPUTFILE);
		if(check != null)
			return check;

		if (!command.hasOption(OPT_SEQ) && !command.hasOption(OPT_QUAL) && !command.hasOption(OPT_LEN_TOTAL) && !command.hasOption(OPT_LEN_FIVE_PRIME) && !command.hasOption(OPT_LEN_THREE_PRIME))
			return "No trimming option has been set.";

		// Numeric options are validated only when present, and the first failing message is
		// returned.
		if(command.hasOption(OPT_QUAL))
		{
			check = checkIntParameterValidity(command, OPT_QUAL);
			if(check != null)
				return check;
		}

		if(command.hasOption(OPT_LEN_TOTAL))
		{
			check = checkIntParameterValidity(command, OPT_LEN_TOTAL);
			if(check != null)
				return check;
		}

		if(command.hasOption(OPT_LEN_FIVE_PRIME))
		{
			check = checkIntParameterValidity(command, OPT_LEN_FIVE_PRIME);
			if(check != null)
				return check;
		}

		if(command.hasOption(OPT_LEN_THREE_PRIME))
		{
			check = checkIntParameterValidity(command, OPT_LEN_THREE_PRIME);
			if(check != null)
				return check;
		}

		return null;
	}

	/**
	 * Opens a gzip FASTQ trace stream and overwrites any existing file. The path is the trace
	 * prefix if given, else the output name, with its extension replaced by the suffix and .gz
	 * ensured; with ftskip it returns null.
	 */
	private FastqSequenceOutputStream getTraceFile(CommandLine command, String outputFilename, String suffix,
		String outputdir, String traceOption) throws Exception
	{
		FastqSequenceOutputStream trimmerOS  = null;
		if(!command.hasOption(OPT_SKIP_TRACE))
		{
			String filterOSName = null;
			if(command.hasOption(traceOption))
				filterOSName = outputdir + FileUtils.replaceFileExtension(command.getOptionValue(traceOption), suffix);
			else
				filterOSName = outputdir + FileUtils.replaceFileExtension(outputFilename, suffix);
			if(!filterOSName.endsWith(GZIP_SUFFIX))
			{
				filterOSName += GZIP_SUFFIX;
			}

			trimmerOS = new FastqSequenceOutputStream(
				new GZIPOutputStream(new FileOutputStream(new File(filterOSName), false)));
		}

		return trimmerOS;
	}

	/**
	 * The log path is built like the trace path, then every .fq substring is removed from the
	 * whole path, including directory parts. The file is truncated because append is false, and
	 * null is returned under ftskip.
	 */
	private FileOutputStream getTraceLogFile(CommandLine command, String outputFilename, String suffix,
		String outputdir, String traceOption) throws FileNotFoundException
	{
		FileOutputStream  filterOS = null;

		if(!command.hasOption(OPT_SKIP_TRACE))
		{
			String filterOSName = null;
			if(command.hasOption(traceOption))
				filterOSName = outputdir + FileUtils.replaceFileExtension(command.getOptionValue(traceOption), suffix);
			else
				filterOSName = outputdir + FileUtils.replaceFileExtension(outputFilename, suffix);

			filterOS  = new FileOutputStream(new File(filterOSName.replace(".fq", "")), false);
		}

		return filterOS;
	}
}
