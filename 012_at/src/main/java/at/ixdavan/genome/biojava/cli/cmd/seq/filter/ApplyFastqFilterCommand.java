/*
 * Filters FASTQ reads, from one file or from two paired-end files, into a gzipped output file
 * through a chain of filters. executeCommandImplementation chooses filterSE or filterPE by the
 * paired-end switch. Each path wraps its gzipped output in a filtering stream and adds one filter
 * for each option set: minimum length, maximum length, N count and quality-value frequency. Unless
 * tracing is skipped, each filter gets its own gzipped trace stream and log file. The input is
 * then streamed through record by record. checkParameters validates the option combinations, and
 * every step returns null on success or an error message.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.filter;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fastq.FastqParserFactory;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.GenericFastqParser;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtils;
import at.ixdavan.genome.biojava.seq.fastq.filter.FastqQualityFilter;
import at.ixdavan.genome.biojava.seq.fastq.filter.FilteringPEFastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fastq.filter.PEFastqQualityFilter;
import at.ixdavan.genome.biojava.seq.fastq.filter.PEFastqSequenceLengthFilter;
import at.ixdavan.genome.biojava.seq.fastq.filter.PEFastqSequenceNFilter;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.seq.fastq.reader.PEFastqReader;
import at.ixdavan.genome.biojava.seq.fastq.writer.FastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fastq.writer.PEFastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceLengthFilter;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceNFilter;
import at.ixdavan.genome.biojava.seq.io.filter.FilteringBioSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * A pipeline command whose option keys are the annotated constants at the end of the class; their
 * short names are what the CommandLine lookups below use.
 */
public class ApplyFastqFilterCommand extends AbstractPipelineCommand {

	/**
	 * Added to output and trace names that lack it, and removed from the output name before trace
	 * names are derived from it.
	 */
	private static final String GZIP_SUFFIX = ".gz";

	public ApplyFastqFilterCommand() {
		super(false);
	}

	@Override
	public String getCommandName() {
		return CMD_NAME;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters) {
		return null;
	}

	@Override
	protected String executeCommandImplementation(CommandLine command, Options parameters) {
		// The paired-end switch decides the whole path; checkParameters has already required the
		// second input and output for it.
		if (command.hasOption(OPT_FILTER_PE))
			return filterPE(command, parameters);
		return filterSE(command, parameters);
	}

	private String filterSE(CommandLine command, Options parameters) {
		File sequenceFile = this.getParameterFile(command, OPT_INPUTFILE);
		String outputFilename = command.getOptionValue(OPT_OUTPUTFILE);
		// getOutputFile appends ".gz" if missing, so "-o reads.fq" writes "reads.fq.gz"; the raw
		// option string is kept separately for deriving trace names.
		File outputFile = this.getOutputFile(outputFilename);
		if (outputFile == null || outputFile.isDirectory())
			return "Invalid outputfile " + outputFilename + " specified";

		// The flag is handed to every filter, while getTraceFile and getTraceLogFile check the
		// same option themselves and return null streams when it is set.
		boolean trace = true;
		if (command.hasOption(OPT_SKIP_TRACE))
			trace = false;

		try {
			// The FASTQ format is detected from the input file once, before reading, and that
			// parser is applied to every raw entry in the loop below.
			GenericFastqParser fastqParser = FastqParserFactory.determineFastqFormat(sequenceFile);
			RawEntry currentSequence = null;

			// With no output directory, the prefix stays empty and all files are resolved against
			// the working directory; otherwise, for example, "/data" plus "reads.fq.gz" gives
			// "/data/reads.fq.gz".
			String outputdir = "";
			if (this.getOutputDirectory() != null)
				outputdir = this.getOutputDirectory() + File.separator;

			// Concatenating the File uses its path string, which already carries the ".gz" suffix
			// that getOutputFile added.
			FilteringBioSequenceOutputStream<FastqSequence> outputStream = new FilteringBioSequenceOutputStream<FastqSequence>(new FastqSequenceOutputStream(new GZIPOutputStream(new FileOutputStream(outputdir + outputFile))));

			// Filters are added in a fixed order: minimum length, maximum length, N, quality. Each
			// block opens its trace and log files only when its own option is present.
			if (command.hasOption(OPT_FILTER_L_MIN)) {
				// Unless -minlf names the trace file, its name is derived from the raw output
				// filename with the given suffix, inside the same output directory.
				GZIPOutputStream minFilterOS = this.getTraceFile(command, outputFilename, OPT_FILTER_L_MIN_FILE, "_min_length_filter.fq.gz", outputdir);
				FileOutputStream logOS = this.getTraceLogFile(command, outputFilename, "_minl.log", outputdir);
				BioSequenceLengthFilter<FastqSequence> minFilter = new BioSequenceLengthFilter<FastqSequence>(new FastqSequenceOutputStream( minFilterOS), logOS, trace, this.getParameterInt(command, OPT_FILTER_L_MIN), BioSequenceLengthFilter.LENGTH_IS.MINIMUM);
				outputStream.addFilter(minFilter);
			}

			if (command.hasOption(OPT_FILTER_L_MAX)) {
				GZIPOutputStream maxFilterOS = this.getTraceFile(command, outputFilename, OPT_FILTER_L_MAX_FILE, "_max_length_filter.fq.gz", outputdir);
				FileOutputStream logOS = this.getTraceLogFile(command, outputFilename, "_maxl.log", outputdir);
				BioSequenceLengthFilter<FastqSequence> maxFilter = new BioSequenceLengthFilter<FastqSequence>(new FastqSequenceOutputStream(maxFilterOS), logOS, trace, this.getParameterInt(command, OPT_FILTER_L_MAX), BioSequenceLengthFilter.LENGTH_IS.MAXIMUM);
				outputStream.addFilter(maxFilter);
			}

			if (command.hasOption(OPT_FILTER_N)) {
				GZIPOutputStream nFilterOS = this.getTraceFile(command, outputFilename, OPT_FILTER_N_FILE, "_n_max_filter.fq.gz", outputdir);
				FileOutputStream logOS = this.getTraceLogFile(command, outputFilename, "_nmax.log", outputdir);
				// "5" reaches the integer constructor, "0.1" fails integer parsing and reaches the
				// double constructor, and "abc" fails both and passes -1.
				BioSequenceNFilter<FastqSequence> nFilter = null;
				String value = command.getOptionValue(OPT_FILTER_N);
				// the value is tried as an absolute count first, then as a fraction, otherwise -1
				try {
					nFilter = new BioSequenceNFilter<FastqSequence>(new FastqSequenceOutputStream(nFilterOS), logOS, trace, Integer.parseInt(value));
				}
				catch (NumberFormatException intFailure) {
					try {
						nFilter = new BioSequenceNFilter<FastqSequence>(new FastqSequenceOutputStream(nFilterOS), logOS, trace, Double.parseDouble(value));						
					}
					catch (NumberFormatException doubleFailure) {
						nFilter = new BioSequenceNFilter<FastqSequence>(new FastqSequenceOutputStream(nFilterOS), logOS, trace, -1);							
					}
				}
				outputStream.addFilter(nFilter);
			}

			if (command.hasOption(OPT_FILTER_QUAL)) {
				GZIPOutputStream qualFilterOS = this.getTraceFile(command, outputFilename, OPT_FILTER_QUAL_FILE, "_qual_filter.fq.gz", outputdir);
				FileOutputStream logOS = this.getTraceLogFile(command, outputFilename, "_qual.log", outputdir);
				FastqQualityFilter qualFilter = null;
				// The frequency is parsed in the same int, then double, then -1 order, while the
				// quality value comes from getParameterInt; for example, "-ffqv 2 -ffqf 0.5"
				// passes quality 2 and frequency 0.5, always with the EQ operator.
				String value = command.getOptionValue(OPT_FILTER_QUAL_FREQ);
				try {
					qualFilter = new FastqQualityFilter(new FastqSequenceOutputStream(qualFilterOS), logOS, trace, this.getParameterInt(command, OPT_FILTER_QUAL), Integer.parseInt(value), FastxUtils.CompOperator.EQ);
				}
				catch (NumberFormatException intFailure) {
					try {
						qualFilter = new FastqQualityFilter(new FastqSequenceOutputStream(qualFilterOS), logOS, trace, this.getParameterInt(command, OPT_FILTER_QUAL), Double.parseDouble(value), FastxUtils.CompOperator.EQ);						
					}
					catch (NumberFormatException doubleFailure) {
						qualFilter = new FastqQualityFilter(new FastqSequenceOutputStream(qualFilterOS), logOS, trace, this.getParameterInt(command, OPT_FILTER_QUAL), -1, FastxUtils.CompOperator.EQ);							
					}
				}
				outputStream.addFilter(qualFilter);
			}

			// The reader yields raw entries whose content is turned into FastqSequence objects by
			// the parser detected above.
			FastqReader sequenceFileReader = new FastqReader(sequenceFile);
			FastqSequence parsedSequence = null;
			printMessage("\tProgress:");
			long seq_counter = 0;
			while ((currentSequence = sequenceFileReader.next()) != null) {
				parsedSequence = fastqParser.parseEntry(currentSequence.getContent());
				outputStream.write(parsedSequence);
				// Because of the post-increment, the first dot appears at read 1 and then at every
				// 10,000th read after it, so 25,000 reads print 3 dots; quiet mode prints none.
				if ((seq_counter++) % 10000 == 0)
					if (!isQuiet())
						System.out.print(".");
			}
			printMessage("\tdone\n");

			// The output stream must be closed for GZIPOutputStream to write its trailer; an
			// unfinished gzip file cannot be fully decompressed.
			FileUtils.closeResource(sequenceFileReader);
			FileUtils.closeResource(outputStream);
		}
		catch (Exception e) {
			// Exceptions such as NullPointerException can have no message, so toString gives at
			// least the exception class as the error text.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}

		return null;
	}

	private String filterPE(CommandLine command, Options parameters) {
		// Both inputs are read in step, and the mate from the first file always goes to the first
		// output.
		File seqFile1 = this.getParameterFile(command, OPT_INPUTFILE);
		File seqFile2 = this.getParameterFile(command, OPT_INPUTFILE2);
		String o1Filename = command.getOptionValue(OPT_OUTPUTFILE);
		String o2Filename = command.getOptionValue(OPT_OUTPUTFILE2);

		boolean trace = true;
		if (command.hasOption(OPT_SKIP_TRACE))
			trace = false;

		File o1File = this.getOutputFile(o1Filename);
		if (o1File == null || o1File.isDirectory())
			return "Invalid outputfile " + o1Filename + " specified";
		// Each output name is checked and given ".gz" independently, so "-o a.fq -o2 b.fq.gz"
		// gives "a.fq.gz" and "b.fq.gz".
		File o2File = this.getOutputFile(o2Filename);
		if (o2File == null || o2File.isDirectory())
			return "Invalid outputfile " + o2Filename + " specified";

		try {
			// The format is detected from the first file only, and the same parser is passed to
			// PEFastqReader for both files.
			GenericFastqParser fastqParser = FastqParserFactory.determineFastqFormat(seqFile1);
			FastqSequence[] currentSequence = null;

			String outputdir = "";
			if (this.getOutputDirectory() != null)
				outputdir = this.getOutputDirectory() + File.separator;

			// A single filtering stream owns both gzipped outputs, so each write call hands it one
			// pair of reads.
			FilteringPEFastqSequenceOutputStream outputStream = new FilteringPEFastqSequenceOutputStream(
					new FastqSequenceOutputStream(new GZIPOutputStream(new FileOutputStream(outputdir + o1File))),
					new FastqSequenceOutputStream(new GZIPOutputStream(new FileOutputStream(outputdir + o2File)))
			);

			if (command.hasOption(OPT_FILTER_L_MIN)) {
				// Each mate gets its own trace file, named by the first- or second-mate option or
				// derived from that mate's output filename.
				GZIPOutputStream minFilterOS1 = this.getTraceFile(command, o1Filename, OPT_FILTER_L_MIN_FILE, "_min_length_filter.fq.gz", outputdir);
				GZIPOutputStream minFilterOS2 = this.getTraceFile(command, o2Filename, OPT_FILTER_L_MIN_FILE2, "_min_length_filter.fq.gz", outputdir);
				PEFastqSequenceOutputStream filterOS = new PEFastqSequenceOutputStream(
						new FastqSequenceOutputStream(minFilterOS1), new FastqSequenceOutputStream(minFilterOS2)
				);
				// One log is opened per filter and is named after the first output file only.
				FileOutputStream logOS = this.getTraceLogFile(command, o1Filename, "_minl.log", outputdir);
				PEFastqSequenceLengthFilter minFilter = new PEFastqSequenceLengthFilter(filterOS, logOS, trace, this.getParameterInt(command, OPT_FILTER_L_MIN), BioSequenceLengthFilter.LENGTH_IS.MINIMUM);
				outputStream.addFilter(minFilter);
			}

			if (command.hasOption(OPT_FILTER_L_MAX)) {
				GZIPOutputStream maxFilterOS1 = this.getTraceFile(command, o1Filename, OPT_FILTER_L_MAX_FILE, "_max_length_filter.fq.gz", outputdir);
				GZIPOutputStream maxFilterOS2 = this.getTraceFile(command, o2Filename, OPT_FILTER_L_MAX_FILE2, "_max_length_filter.fq.gz", outputdir);
				PEFastqSequenceOutputStream filterOS = new PEFastqSequenceOutputStream(
						new FastqSequenceOutputStream(maxFilterOS1), new FastqSequenceOutputStream(maxFilterOS2)
				);
				FileOutputStream logOS = this.getTraceLogFile(command, o1Filename, "_maxl.log", outputdir);
				PEFastqSequenceLengthFilter maxFilter = new PEFastqSequenceLengthFilter(filterOS, logOS, trace, this.getParameterInt(command, OPT_FILTER_L_MAX), BioSequenceLengthFilter.LENGTH_IS.MAXIMUM);
				outputStream.addFilter(maxFilter);
			}

			if (command.hasOption(OPT_FILTER_N)) {
				GZIPOutputStream nFilterOS1 = this.getTraceFile(command, o1Filename, OPT_FILTER_N_FILE, "_n_max_filter.fq.gz", outputdir);
				GZIPOutputStream nFilterOS2 = this.getTraceFile(command, o2Filename, OPT_FILTER_N_FILE2, "_n_max_filter.fq.gz", outputdir);
				PEFastqSequenceOutputStream filterOS = new PEFastqSequenceOutputStream(
						new FastqSequenceOutputStream(nFilterOS1), new FastqSequenceOutputStream(nFilterOS2)
				);
				FileOutputStream logOS = this.getTraceLogFile(command, o1Filename, "_nmax.log", outputdir);
				PEFastqSequenceNFilter nFilter = null;
				// Parsed exactly as in the single-end path: integer first, then double, and -1 if
				// both fail.
				String value = command.getOptionValue(OPT_FILTER_N);
				try {
					nFilter = new PEFastqSequenceNFilter(filterOS, logOS, trace, Integer.parseInt(value));
				}
				catch (NumberFormatException intFailure) {
					try {
						nFilter = new PEFastqSequenceNFilter(filterOS, logOS, trace, Double.parseDouble(value));						
					}
					catch (NumberFormatException doubleFailure) {
						nFilter = new PEFastqSequenceNFilter(filterOS, logOS, trace, -1);							
					}
				}
				outputStream.addFilter(nFilter);
			}

			if (command.hasOption(OPT_FILTER_QUAL)) {
				GZIPOutputStream qualFilterOS1 = this.getTraceFile(command, o1Filename, OPT_FILTER_QUAL_FILE, "_qual_filter.fq.gz", outputdir);
				GZIPOutputStream qualFilterOS2 = this.getTraceFile(command, o2Filename, OPT_FILTER_QUAL_FILE2, "_qual_filter.fq.gz", outputdir);
				PEFastqSequenceOutputStream filterOS = new PEFastqSequenceOutputStream(
						new FastqSequenceOutputStream(qualFilterOS1), new FastqSequenceOutputStream(qualFilterOS2)
				);
				FileOutputStream logOS = this.getTraceLogFile(command, o1Filename, "_qual.log", outputdir);
				PEFastqQualityFilter qualFilter = null;
				String value = command.getOptionValue(OPT_FILTER_QUAL_FREQ);
				try {
					qualFilter = new PEFastqQualityFilter(filterOS, logOS, trace, this.getParameterInt(command, OPT_FILTER_QUAL), Integer.parseInt(value), FastxUtils.CompOperator.EQ);
				}
				catch (NumberFormatException intFailure) {
					try {
						qualFilter = new PEFastqQualityFilter(filterOS, logOS, trace, this.getParameterInt(command, OPT_FILTER_QUAL), Double.parseDouble(value), FastxUtils.CompOperator.EQ);						
					}
					catch (NumberFormatException doubleFailure) {
						qualFilter = new PEFastqQualityFilter(filterOS, logOS, trace, this.getParameterInt(command, OPT_FILTER_QUAL), -1, FastxUtils.CompOperator.EQ);							
					}
				}
				outputStream.addFilter(qualFilter);
			}

			// nextParsedEntries returns an array of two parsed sequences, first file at index 0,
			// until it returns null and the loop ends.
			PEFastqReader peReader = new PEFastqReader(seqFile1, seqFile2, fastqParser);
			printMessage("\tProgress:");
			long seq_counter = 0;
			while ( (currentSequence = peReader.nextParsedEntries()) != null) {
				outputStream.write(currentSequence[0], currentSequence[1]);
				if ((seq_counter++) % 10000 == 0)
					if (!isQuiet())
						System.out.print(".");
			}
			printMessage("\tdone\n");

			// Closing the output stream finishes both gzip outputs.
			peReader.close();
			outputStream.close();
		}
		catch (Exception e) {
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}

		return null;
	}

	/**
	 * "a.fq" becomes "a.fq.gz" while "a.fq.gz" is left unchanged; no directory is added here, and
	 * callers prefix the output directory themselves.
	 */
	private File getOutputFile(String filename) {
		if (!filename.endsWith(GZIP_SUFFIX))
			filename = filename + GZIP_SUFFIX;

		File outputFile = new File(filename);
		return outputFile;
	}

	// Opens the gzipped file for rejected reads, or returns null when tracing is skipped
	private GZIPOutputStream getTraceFile(CommandLine command, String outputFilename, String filterFileOption, String filterFilename, String outputdir) throws IOException {
		GZIPOutputStream filterOS = null;
		if (!command.hasOption(OPT_SKIP_TRACE)) {
			String filterOSName = null;
			if (command.hasOption(filterFileOption))
				filterOSName = outputdir + command.getOptionValue(filterFileOption);
			else {
				// String.replace removes every ".gz" in the name, so "reads.fq.gz" becomes
				// "reads.fq" before its extension is replaced with the filter suffix.
				outputFilename = outputFilename.replace(GZIP_SUFFIX, "");
				filterOSName = outputdir + FileUtils.replaceFileExtension(outputFilename, filterFilename);
			}
			// Names given explicitly by the user also get ".gz", so "-minlf short.fq" writes
			// "short.fq.gz".
			if (!filterOSName.endsWith(GZIP_SUFFIX))
				filterOSName += GZIP_SUFFIX;
			// false opens the file in overwrite mode, so a rerun replaces the trace output of an
			// earlier run instead of appending to it.
			filterOS = new GZIPOutputStream(new FileOutputStream(new File(filterOSName), false));
		}
		return filterOS;
	}

	private FileOutputStream getTraceLogFile(CommandLine command, String outputFilename, String filterFilename, String outputdir) throws FileNotFoundException {
		FileOutputStream filterOS = null;
		if (!command.hasOption(OPT_SKIP_TRACE)) {
			// Unlike getTraceFile, this does not strip ".gz" first. String.replace then removes
			// every ".fq" in the whole path, including any in the directory prefix.
			String filterOSName = outputdir + FileUtils.replaceFileExtension(outputFilename, filterFilename);
			filterOS = new FileOutputStream(new File(filterOSName.replace(".fq", "")), false);
		}
		return filterOS;
	}

	@Override
	public String checkParameters(CommandLine command) {
		String fileCheck = this.checkFileParameterValidity(command, OPT_INPUTFILE);
		if (fileCheck != null)
			return fileCheck;
		if (command.hasOption(OPT_FILTER_PE)) {
			fileCheck = this.checkFileParameterValidity(command, OPT_INPUTFILE2);
			if (fileCheck != null)
				return fileCheck;
			if (!command.hasOption(OPT_OUTPUTFILE2))
				return "Missing 2nd output file for paired end data.";
		}
		// XOR is true when exactly one of the two quality options is set. For example, only -ffqv
		// fails, while both or neither pass.
		if (command.hasOption(OPT_FILTER_QUAL) ^ command.hasOption(OPT_FILTER_QUAL_FREQ))
			return "Both options " + OPT_FILTER_QUAL + " and " + OPT_FILTER_QUAL_FREQ + " must be set for quality filtering";
		// The quality filter counts through -ffqv alone, since the XOR check above already
		// guarantees that -ffqf comes with it.
		if (!command.hasOption(OPT_FILTER_N) && !command.hasOption(OPT_FILTER_L_MIN) && !command.hasOption(OPT_FILTER_L_MAX) && !command.hasOption(OPT_FILTER_QUAL))
			return "No filtering option has been set.";
		return null;
	}

	/**
	 * Returned by getCommandName as the name this command is registered under.
	 */
	public static final String CMD_NAME = "ApplyFastqFilter";

	@CommandOption(longOption = "inputfile", required = true, description = "Path to the fastq inputfile.")
	public static final String OPT_INPUTFILE = "i";
	@CommandOption(longOption = "inputfile2", description = "Path to the 2nd fastq inputfile, only needed if filter should be applied on paired end data.")
	public static final String OPT_INPUTFILE2 = "i2";

	@CommandOption(longOption = "outputfile", required = true, description = "Path to the filtered fastq outputfile.")
	public static final String OPT_OUTPUTFILE = "o";
	@CommandOption(longOption = "outputfile2", description = "Path to the 2nd fastq outputfile, only needed if filter should be applied on paired end data.")
	public static final String OPT_OUTPUTFILE2 = "o2";

	/**
	 * The value goes to the integer constructor first, so "1" means one N; only values that fail
	 * integer parsing, such as "1.0" or "0.25", take the double path.
	 */
	@CommandOption(longOption = "nmax", description = "Maximum amount of allowed Ns in a sequence. Doubles between 0 and 1 are treated as percent, otherwise integers (=total amount of Ns) are expected.")
	public static final String OPT_FILTER_N = "N";
	@CommandOption(longOption = "nmaxfile", description = "File for outsorted N sequences.")
	public static final String OPT_FILTER_N_FILE = "nmaxf";
	@CommandOption(longOption = "nmaxfile2", description = "File for 2nd PE outsorted N sequences.")
	public static final String OPT_FILTER_N_FILE2 = "nmaxf2";

	@CommandOption(longOption = "minl", description = "Minimal length of a sequence.")
	public static final String OPT_FILTER_L_MIN = "m";
	@CommandOption(longOption = "minlfile", description = "File for outsorted sequences with less than m bases.")
	public static final String OPT_FILTER_L_MIN_FILE = "minlf";
	@CommandOption(longOption = "minlfile2", description = "File for 2nd PE outsorted sequences with less than m bases.")
	public static final String OPT_FILTER_L_MIN_FILE2 = "minlf2";

	@CommandOption(longOption = "maxl", description = "Maximal length of a sequence.")
	public static final String OPT_FILTER_L_MAX = "M";
	@CommandOption(longOption = "maxlfile", description = "File for outsorted sequences with more than M bases.")
	public static final String OPT_FILTER_L_MAX_FILE = "maxlf";
	@CommandOption(longOption = "maxlfile2", description = "File for 2nd PE outsorted sequences with more than M bases.")
	public static final String OPT_FILTER_L_MAX_FILE2 = "maxlf2";

	/**
	 * Read with getParameterInt, so this must be an integer, unlike the frequency that goes with
	 * it.
	 */
	@CommandOption(longOption = "ff-qv", description = "Numerical quality value to be filtered.")
	public static final String OPT_FILTER_QUAL = "ffqv";
	@CommandOption(longOption = "ff-qf", description = "Maximum amount of allowed values of the specified quality value in the read. Doubles between 0 and 1 are treated as percent, otherwise integers (=total amount of Ns) are expected.")
	public static final String OPT_FILTER_QUAL_FREQ = "ffqf";
	@CommandOption(longOption = "ffqvfile", description = "File for outsorted quality value reads.")
	public static final String OPT_FILTER_QUAL_FILE = "ffqvf";
	@CommandOption(longOption = "ffqvfile2", description = "File for 2nd PE outsorted quality value reads.")
	public static final String OPT_FILTER_QUAL_FILE2 = "ffqvf2";

	/**
	 * When set, both trace helpers return null streams and every filter receives trace as false.
	 */
	@CommandOption(longOption = "skip-trace", isSwitch = true, description = "Skip writing intermediate failed sequence outputs.")
	public static final String OPT_SKIP_TRACE = "skip";

	/**
	 * Selects filterPE and makes checkParameters demand a valid second input file and a second
	 * output name.
	 */
	@CommandOption(longOption = "ff-pe", isSwitch = true, description = "Apply filter on paired end data.")
	public static final String OPT_FILTER_PE = "ffpe";
}
