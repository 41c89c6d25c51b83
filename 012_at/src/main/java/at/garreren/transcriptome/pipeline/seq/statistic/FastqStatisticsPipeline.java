/*
 * Defines a FastQ statistics pipeline: step 0 parses each input sequence file, then a report step,
 * a quality-value step, or both follow, as chosen by the statistics-command option. The options
 * declared here are read back by the splicing classes; for example, FastqStatisticsParseSplicing
 * hands over max-read-length, qv-range and qv-offset, and FastqStatisticsReportSplicing checks
 * detailed-results. Both later steps take their input from the jobs at FASTQ_STATISTICS_PARSE_POS,
 * so that step is added whichever branch is taken. checkParameters rejects the run when any listed
 * input is not a readable file.
 */
package at.garreren.transcriptome.pipeline.seq.statistic;

import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsParseCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsQVCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsReportCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipeline;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class FastqStatisticsPipeline extends AbstractPipeline {

	public final static String COMMAND_NAME  = "FastqStatisticsPipeline";

	public static final String OPTL_INPUTFILES = "sequence-files";
	public static final String OPTS_INPUTFILES = "s";

	public final static String OPTL_COMMAND = "statistics-command";
	public final static String OPTS_COMMAND = "sc";

	public final static String OPTL_DETAILEDFETCH = "detailed-results";
	public final static String OPTS_DETAILEDFETCH = "d";

	public final static String OPTS_MAX_READ_LENGTH = "ml";
	public final static String OPTS_RESOLUTION = "r";

	/**
	 * Shared constant, so the splicing classes look up parse jobs at the same position where this
	 * class places the parse step.
	 */
	public final static int FASTQ_STATISTICS_PARSE_POS = 0;
	
	@Override
	public Options getPipelineOptions() {
		Options pipelineOptions = new Options();
		// Marked required, so commons-cli parsing rejects a command line without it. The value is
		// a comma-separated list that both checkParameters and FastqStatisticsParseSplicing split
		// on commas.
		Option option = new Option(OPTS_INPUTFILES, OPTL_INPUTFILES, true, "common required option: comma separated path to the input sequence files in Sanger FastQ format.");
		option.setRequired(true);
		pipelineOptions.addOption(option);

		// The defaults named in this and the following help texts are not applied in this class;
		// when an option is absent, nothing here supplies a value.
		option = new Option(OPTS_MAX_READ_LENGTH, "max-read-length", true, "optional option for parsing sequencefiles: length of the longest sequence read (default value: 512)");
		option.setRequired(false);
		pipelineOptions.addOption(option);

		option = new Option("qr", "qv-range", true, "optional option for parsing sequencefiles: Sanger FastQ format encoding Phred quality value range (default value: 94)");
		option.setRequired(false);
		pipelineOptions.addOption(option);

		option = new Option("qo", "qv-offset", true, "optional option for parsing sequencefiles: Sanger FastQ format ASCII encoding offset (default value: 33)");
		option.setRequired(false);
		pipelineOptions.addOption(option);

		option = new Option(OPTS_RESOLUTION, "resolution", true, "optional option for reporting fastqstatistics: eps figures are converted into pngs for storage reasons. This parameter defines the png's resolution in dpi (default value: 500).");
		option.setRequired(false);
		pipelineOptions.addOption(option);

		// Not marked required, so it stays optional. FastqStatisticsReportSplicing fills its own
		// input-filename argument from the parse job key, not from this option.
		option = new Option("I", "input-filename", true, " optional option for reporting fastqstatistics: filename to be displayed in the pdf file");
		pipelineOptions.addOption(option);

		option = new Option("od", "outputdirectory", true, "common required option: pipeline output directory");
		option.setRequired(true);
		pipelineOptions.addOption(option);



		option = new Option("k", "clusterpropsfile", true, "common optional option for configuring access to cluster: path to the clusterproperties file");
		option.setRequired(false);
		pipelineOptions.addOption(option);

		option = new Option(OPTS_COMMAND, OPTL_COMMAND, true, "common optional option: defines which commands are called after parsing. If not specified, both commands fastqstatistics_qv (parameter value qv) and fastqstatistics_report (parameter value report) are called.");
		option.setRequired(false);
		pipelineOptions.addOption(option);

		// A flag without a value. When it is given, FastqStatisticsReportSplicing also requests a
		// Sweave output file next to each PDF.
		option = new Option(OPTS_DETAILEDFETCH, OPTL_DETAILEDFETCH, false, "common optional option: if given, intermediate results (like parsing results) are fetched");
		option.setRequired(false);
		pipelineOptions.addOption(option);
		return pipelineOptions;
	}

	@Override
	public String getPipelineName() {
		return COMMAND_NAME;
	}

	@Override
	public String setupPipelineImplementation(CommandLine command, Options options) {
		//read input files, calculate calculations 
		addPipelineComponentAtPosition(FASTQ_STATISTICS_PARSE_POS, new FastqStatisticsParseSplicing(), new FastqStatisticsParseCSCommand());

		// if only calculate & dump quality value distribution data is to be done:
		if (command.hasOption(OPTS_COMMAND)) {
			// The comparison ignores case, so "QV" and "qv" both select only the quality-value
			// step at position 1.
			if ("qv".equalsIgnoreCase(command.getOptionValue(OPTS_COMMAND))) {
				addPipelineComponentAtPosition(1, new FastqStatisticsQVSplicing(), new FastqStatisticsQVCSCommand());
				
			} else if ("report".equalsIgnoreCase(command.getOptionValue(OPTS_COMMAND))) {
				addPipelineComponentAtPosition(1, new FastqStatisticsReportSplicing(), new FastqStatisticsReportCSCommand());
				
			} else {
				// Any other value ends setup with this message, after the parse step has already
				// been added.
				return "Unknown option value for option " + OPTL_COMMAND + ": " + command.getOptionValue(OPTS_COMMAND);
			}
		} else {
			// Without the option both steps run, the report at position 1 and the quality-value
			// step at position 2. This is the layout FastqStatisticsPipelineTest checks through
			// its Step1 and Step2 directories.
			addPipelineComponentAtPosition(1, new FastqStatisticsReportSplicing(), new FastqStatisticsReportCSCommand());
			addPipelineComponentAtPosition(2, new FastqStatisticsQVSplicing(), new FastqStatisticsQVCSCommand());
		}
		return null;
	}

	/**
	 * Verifies if input files exist and are (at least) readable.
	 */
	@Override
	public String checkParameters(CommandLine command) {
		// The value is looked up by its long name, which commons-cli accepts like the short one.
		// Splitting on commas gives one path per input, and an empty entry, such as the middle of
		// "a.fq,,b.fq", becomes a path that does not exist and fails the check.
		String[] inputfilenames = command.getOptionValue(OPTL_INPUTFILES).split(",");
		for (String inputfilename : inputfilenames) {
			File inputfile = new File(inputfilename);
			if (!inputfile.exists() || !inputfile.isFile() || !inputfile.canRead()) {
				// The first failing path ends the check, with its absolute path in the message. A
				// null return means every listed file exists, is a regular file and is readable.
				return inputfile.getAbsolutePath() + " not valid (is it a readable file?)";
			}
		}
		return null;
	}
}
