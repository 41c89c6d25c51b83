/*
 * Rewrites a FASTQ file from Illumina or Solexa quality encoding to Sanger encoding and writes it
 * gzipped. checkParameters limits the source type to the two known names.
 * executeCommandImplementation then picks a converter, detects the record parser from the input
 * file, and streams each parsed record through a ManipulatingBioSequenceOutputStream that applies
 * the converter on write. Errors are returned as message strings, and the reader and output stream
 * are closed in a finally block.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fastq.FastqParserFactory;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.GenericFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.converter.FastqConverter;
import at.ixdavan.genome.biojava.seq.fastq.converter.Illumina2SangerConverter;
import at.ixdavan.genome.biojava.seq.fastq.converter.Solexa2SangerConverter;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.seq.fastq.writer.FastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.manipulator.ManipulatingBioSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class FastqConverterCommand extends AbstractPipelineCommand
{

	private static final String GZIP_SUFFIX = ".gz";

	public FastqConverterCommand()
	{
		super(false);
	}

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation()
	{
		Options options = new Options();

		// Input and output are required; the source type is optional and defaults to Illumina.
		Option option = new Option(OPTS_INPUTFILE, OPTL_INPUTFILE, true, "Path to fastq inputfile.");
		option.setRequired(true);
		options.addOption(option);
	
		option = new Option(OPTS_OUTPUTFILE, OPTL_OUTPUTFILE, true, "Path to the converted and gzipped fastq file.");
		option.setRequired(true);
		options.addOption(option);

		option = new Option(OPTS_SOURCETYPE, OPTL_SOURCETYPE, true, "Format of the fastq inputfile (either illumina or solexa, default value: illumina).");
		option.setRequired(false);
		options.addOption(option);
	
		return options;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		return null;
	}

	@Override
	protected String executeCommandImplementation(CommandLine command, Options parameters)
	{
		File inputFile = getParameterFile(command, OPTL_INPUTFILE);
		String convertedFilename = command.getOptionValue(OPTL_OUTPUTFILE);

		// The output is always gzip-compressed, so the name gets a .gz suffix unless it already
		// has one.
		if (!convertedFilename.endsWith(GZIP_SUFFIX))
			convertedFilename += GZIP_SUFFIX;

		// Illumina-to-Sanger is the default; only a source type equal to "solexa", ignoring case,
		// switches to the Solexa converter.
		FastqConverter converter = new Illumina2SangerConverter();

		if (command.hasOption(OPTL_SOURCETYPE) && SOLEXA_FMT.equalsIgnoreCase(command.getOptionValue(OPTL_SOURCETYPE)))
			converter = new Solexa2SangerConverter();

		File outputFile = new File(convertedFilename);
		if (outputFile == null || outputFile.isDirectory())
			return "Invalid outputfile " + convertedFilename + " specified";

		// The full output path is kept. When an output directory is given, any directory part of the
		// output file is dropped.
		String outputname = outputFile.getPath();

		if (command.hasOption("outputdirectory"))
			outputname = command.getOptionValue("outputdirectory") + File.separator + outputFile.getName();

		FastqReader inputFileReader = null;

		ManipulatingBioSequenceOutputStream<FastqSequence> outputStream = null;

		try
		{
			// The record parser is chosen by inspecting the input file itself, independent of the
			// source type option.
			GenericFastqParser fastqParser = FastqParserFactory.determineFastqFormat(inputFile);

			RawEntry currentSequence = null;

			// The converter is registered as an output manipulator, so each record is converted as
			// it is written rather than when it is parsed.
			outputStream = new ManipulatingBioSequenceOutputStream<FastqSequence>(new FastqSequenceOutputStream(new GZIPOutputStream(new FileOutputStream(outputname))));
			outputStream.addOutputManipulator(converter);

			inputFileReader = new FastqReader(inputFile);
			printMessage("\tProgress:");
			long seq_counter = 0;

			// Records are read raw and parsed one at a time, so the whole file is never held in
			// memory.
			while ((currentSequence = inputFileReader.next()) != null)
			{
				FastqSequence sequence = fastqParser.parseEntry(currentSequence.getContent());
				outputStream.write(sequence);

				// The counter is tested before it is incremented, so a dot prints for records 1,
				// 10001, 20001 and so on, unless quiet.
				if ((seq_counter++) % 10000 == 0 && !this.isQuiet())
					System.out.print(".");
			}

			printMessage("\tdone\n");
		} catch (Exception e)
		{
			return e.getMessage();
		} finally
		{
			// Both resources are closed even on failure; closing the output stream finishes the
			// gzip data.
			FileUtils.closeResource(inputFileReader);
			FileUtils.closeResource(outputStream);
		}

		return null;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		String fileCheck = checkFileParameterValidity(command, OPTL_INPUTFILE);

		if (fileCheck != null)
			return fileCheck;

		// Any source type other than Illumina or Solexa, in any case, is rejected, e.g. "sanger"
		// yields an error.
		if (command.hasOption(OPTL_SOURCETYPE) && !ILLUMINA_FMT.equalsIgnoreCase(command.getOptionValue(OPTL_SOURCETYPE))
				&& !SOLEXA_FMT.equalsIgnoreCase(command.getOptionValue(OPTL_SOURCETYPE)))
			return "Invalid source format type given: " + command.getOptionValue(OPTL_SOURCETYPE);

		return null;
	}

	/**
	 * The format names are compared case-insensitively, so they only fix the spelling, not the
	 * case users must type.
	 */
	public static final String CMD_NAME = "FastqConverter";
	private static final String SOLEXA_FMT = "Solexa";
	private static final String ILLUMINA_FMT = "Illumina";

	public static final String OPTL_INPUTFILE = "inputfile";
	public static final String OPTS_INPUTFILE = "i";
	public static final String OPTL_OUTPUTFILE = "outputfile";
	public static final String OPTS_OUTPUTFILE = "o";
	public static final String OPTL_SOURCETYPE = "convert-from";
	public static final String OPTS_SOURCETYPE = "cf";
	
}
