/*
 * Command that reads FASTA entries from one or more input files and streams each parsed sequence
 * through a filtering writer. That writer wraps the main output file and a list of filters: an
 * optional minimum-length filter writing to length_filter.fna and a polymer statistics filter
 * writing to the polymer file, all placed in the output directory. Options come from
 * getCommandSpecificOptionsImplementation, and executeCommandImplementation signals success by
 * returning null and failure by returning a message string.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.filter.ParsedEntryFilterInterface;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.parser.SimpleFastaSequenceParser;
import at.ixdavan.genome.biojava.seq.fasta.reader.GenericFastaInputStreamReader;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceLengthFilter;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequencePolymerStatisticsFilter;
import at.ixdavan.genome.biojava.seq.io.filter.FilteringBioSequenceOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class PolyFinderCommand extends AbstractPipelineCommand {

	public final static String COMMAND_NAME = "POLYFINDER";

	@Override
	protected String executeCommandImplementation(CommandLine command, Options parameters) {
		// A null list ends the command before any directory or file is created.
		List<File> inputfiles = this.getParameterFiles(command, "inputfile");
		if (inputfiles == null) {
			return "Do hot's wos ;-), invalid input file!";
		}

		File output_directory = new File(this.getOutputDirectory());
		if (output_directory != null && !output_directory.exists())
			output_directory.mkdirs();

		// Only a value above zero adds the length filter below; zero or a negative value leaves
		// just the polymer filter in the list.
		int length_filter = this.getParameterInt(command, "minlength");

		// Both names from the command line are joined onto the output directory, so they are file
		// names rather than standalone paths; the length filter output name is fixed.
		File output_file = new File(this.getOutputDirectory() + File.separator + command.getOptionValue("outputfile"));
		File polymer_file = new File(this.getOutputDirectory() + File.separator + command.getOptionValue("polymerfinderfile"));
		File length_file = new File(this.getOutputDirectory() + File.separator + "length_filter.fna");
		try {
			FastaSequenceOutputStream fasta_os = new FastaSequenceOutputStream(new FileOutputStream(output_file));
			FastaSequenceOutputStream polymer_os = new FastaSequenceOutputStream(new FileOutputStream(polymer_file));
			FastaSequenceOutputStream length_os = new FastaSequenceOutputStream(new FileOutputStream(length_file));

			// One parser serves all input files: its format definition configures each reader, and
			// it turns each raw entry's content into a FastaSequence.
			SimpleFastaSequenceParser simple_parser = new SimpleFastaSequenceParser();
			List<ParsedEntryFilterInterface<FastaSequence>> filter_list = new ArrayList<ParsedEntryFilterInterface<FastaSequence>>();
			if (length_filter > 0) {
				filter_list.add(new BioSequenceLengthFilter(length_os, true, length_filter, BioSequenceLengthFilter.LENGTH_IS.MINIMUM));
			}
			// The polymer length defaults to 3 when the option is absent.
			filter_list.add(new BioSequencePolymerStatisticsFilter(polymer_os, true, this.getParameterInt(command, "polylength", 3)));
			FilteringBioSequenceOutputStream<FastaSequence> filtering_writer = new FilteringBioSequenceOutputStream<FastaSequence>(fasta_os, filter_list);

			GenericFastaInputStreamReader sequence_file_reader;
			RawEntry seq = null;
			FastaSequence fasta_seq;
			// Every sequence from every input file goes through the same filtering writer, so the
			// outputs accumulate across files in the order the files are given.
			for (File inputfile : inputfiles) {
				sequence_file_reader = new GenericFastaInputStreamReader(new FileInputStream(inputfile), simple_parser.getFormatDefinition());

				while ((seq = sequence_file_reader.next()) != null) {
					fasta_seq = simple_parser.parseEntry(seq.getContent());
					filtering_writer.write(fasta_seq);
				}
				sequence_file_reader.close();
			}
			// Closing the filtering writer after the last file ends the main output; this is
			// reached only when no exception was thrown.
			filtering_writer.close();

			return null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return e.getMessage();
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
			return e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		}
	}

	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	public String toString() {
		return "Finds for all sequences the polymers.";
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation() {
		Options finder_options = new Options();

		Option option = new Option("O", "outputfile", true, "path to the outputfile");
		option.setRequired(true);
		finder_options.addOption(option);

		option = new Option("p", "polymerfinderfile", true, "path to the outputfile of the polymer finder");
		option.setRequired(true);
		finder_options.addOption(option);

		option = new Option("i", "inputfile", true, "path to the inputfile");
		option.setRequired(true);
		finder_options.addOption(option);

		option = new Option("mi", "minlength", true, "minlength of sequences");
		option.setRequired(false);
		finder_options.addOption(option);

		option = new Option("pl", "polylength", true, "length of polymer to register");
		option.setRequired(false);
		finder_options.addOption(option);

		return finder_options;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters) {
		return null;
	}

	public String checkParameters(CommandLine command) {
		return null;
	}

}
