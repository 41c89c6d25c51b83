/*
 * Command that collapses identical sequences from a FASTA or FASTQ file into one FASTA entry each.
 * getParser detects the file format and picks a parser, getReader builds the matching reader, and
 * executeCommandImplementation reads every entry into a map keyed by the sequence string, where
 * the first occurrence supplies the header and later ones add their accessions. After the whole
 * file is read, the map's values are written to the result file in the output directory. The main
 * method turns a null parser or reader into an error text and returns null on success.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.BioSequenceParserInterface;
import at.ixdavan.genome.biojava.seq.FormatDefinitionException;
import at.ixdavan.genome.biojava.seq.FormatDefinitionFactory;
import at.ixdavan.genome.biojava.seq.fasta.FastaFormatDefinition;
import at.ixdavan.genome.biojava.seq.fasta.FastaParserChooser;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.UniqSequence;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fastq.FastqFormatDefinition;
import at.ixdavan.genome.biojava.seq.fastq.FastqParserFactory;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.GenericFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Extracts from a given fasta or fastq file all seqences which are uniq.
 *
 */
public class UniqSequenceCommand extends AbstractPipelineCommand {

	public final static String COMMAND_NAME = "IGB_UNIQ";

	// option for the sequence file
	public final static String OPTS_INPUT = "s";
	public final static String OPTL_INPUT = "sequencefile";

	// outputfile
	public final static String OPTS_OUTPUT = "r";
	public final static String OPTL_OUTPUT = "resultfile";

	// option for the accession pattern
	public final static String OPTS_AC_PATTERN = "a";
	/**
	 * When given, the value replaces the auto-detected parser with a generic parser built from
	 * this pattern.
	 */
	public final static String OPTL_AC_PATTERN = "accession";

	// option to skip ACs
	public final static String OPTS_SKIP_AC = "sa";
	/**
	 * A flag without a value; its presence is passed to every addDuplicateAccession call.
	 */
	public final static String OPTL_SKIP_AC = "skipac";

	public String toString() {
		return "Extracts from a fasta or fastq file the seqences which are duplicates.";
	}

	/**
	 * Only the input file is validated before execution; the output file is checked inside
	 * executeCommandImplementation.
	 */
	public String checkParameters(CommandLine command) {
		return this.checkFileParameterValidity(command, OPTS_INPUT);
	}

	@SuppressWarnings("unchecked")
	protected String executeCommandImplementation(CommandLine command, Options parameters) {
		// initialize the report action
		this.report_.setProcessingUnitsDescription("Sequences");
		// get the values from the command line
		File inputFile = this.getParameterFile(command, OPTS_INPUT);
		// The result option is a name inside the output directory, not a full path.
		String outputFilename = this.getOutputDirectory() + File.separator + command.getOptionValue(OPTS_OUTPUT);
		File outputFile = new File(outputFilename);
		// An existing directory with that name is rejected; a missing file is accepted because the
		// output stream creates it.
		if (outputFile == null || outputFile.isDirectory()) {
			return "Invalid outputfile " + outputFilename + " specified";
		}
		boolean quiet = command.hasOption("quiet");
		String accPattern = command.getOptionValue(OPTS_AC_PATTERN);
		System.out.println("Reading sequence file: " + inputFile.getAbsolutePath());

		// initialize the reader for the given file
		BioSequenceParserInterface<? extends BioSequence> parser = this.getParser(inputFile, accPattern, quiet);
		if (parser == null) {
			return "Error occurred wihle executing command IGB_UNIQ: could not determine file format";
		}
		EntryReader<? extends BioSequence> reader = this.getReader(parser, inputFile, quiet);
		if (reader == null) {
			return "Error occurred wihle executing command IGB_UNIQ: could not determine file reader";
		}
		BioSequence currentSeq = null;
		try {
			// initialize the output stream
			FastaSequenceOutputStream outputStream = new FastaSequenceOutputStream(new FileOutputStream(outputFile));
			// use a hashmap to store the uniq sequences
			HashMap<String, UniqSequence> uniqSeqMap = new HashMap<String, UniqSequence>();
			// needed for displaying the status
			if (!quiet) {
				System.out.print("\tProgress:");
			}
			// Counts entries read; a progress dot is printed for each entry whose zero-based index
			// is a multiple of 10000, e.g. the 1st, 10001st and 20001st entries.
			long counter = 0;
			// check if the accessions should be saved
			boolean skipAC = command.hasOption(OPTS_SKIP_AC);
			// Holds the map entry for the current sequence; the key is the sequence string itself,
			// so two entries match only when their sequences are exactly equal, whatever their
			// headers.
			UniqSequence uSeq = null;
			// read each sequence in the file
			while ((currentSeq = reader.nextParsedEntry()) != null) {
				// check if the sequence already exists in the set
				if ((uSeq = uniqSeqMap.get(currentSeq.getSequence())) == null) {
					// no - create a new entry
					uSeq = new UniqSequence(this.getSequenceHeader(currentSeq), currentSeq.getSequence(), currentSeq.getAccession());
				} else {
					// yes - add the accession to the list
					uSeq.addDuplicateAccession(currentSeq.getAccession(), skipAC);
				}
				// save the sequence
				uniqSeqMap.put(currentSeq.getSequence(), uSeq);

				if (counter++ % 10000 == 0) {
					if (!quiet) {
						System.out.print(".");
					}
				}
				uSeq = null;
			}
			// write the found uniqs out in the given output directory
			for (String key : uniqSeqMap.keySet()) {
				// Entries come out in HashMap iteration order, not input order, each being the
				// UniqSequence built from the first occurrence of its sequence.
				outputStream.write(uniqSeqMap.get(key));
			}
			outputStream.close();
			if (!quiet) {
				System.out.println("\tdone");
			}
		} catch (Exception e) {
			// Returning a message instead of throwing lets the pipeline report the failure;
			// success is signalled by the null below.
			return "Error occurred wihle executing command IGB_UNIQ: " + e.getMessage();
		}
		return null;
	}

	/**
	 * Builds the FASTA header for a new unique entry: FASTA headers are used unchanged, FASTQ
	 * headers get the FASTQ format definition's entry delimiter swapped for the FASTA one, and any
	 * other sequence type falls back to its accession.
	 */
	private String getSequenceHeader(BioSequence currentSeq) {
		if (currentSeq instanceof FastaSequence) {
			return ((FastaSequence) currentSeq).getHeader();
		} else if (currentSeq instanceof FastqSequence) {
			String header = ((FastqSequence) currentSeq).getHeader();
			header = header.replace(new FastqFormatDefinition().getEntryDelimiter(), new FastaFormatDefinition().getEntryDelimiter());
			return header;
		}
		return currentSeq.getAccession();
	}

	/**
	 * Chooses the reader by parser type: a FASTA parser gives an EntryReader and a
	 * GenericFastqParser gives a FastqReader. The result is null when the parser is neither type
	 * or when opening the file fails; errors are printed only when not quiet.
	 */
	private EntryReader<? extends BioSequence> getReader(BioSequenceParserInterface<? extends BioSequence> parser, File sequenceFile, boolean quiet) {
		// create the reader
		EntryReader<? extends BioSequence> reader = null;

		if (parser instanceof GenericFastaParserInterface) {
			try {
				reader = new EntryReader<FastaSequence>(sequenceFile, (GenericFastaParserInterface) parser);
			} catch (FileNotFoundException e) {
				if (!quiet) {
					System.out.println("Error occurred wihle executing command IGB_UNIQ: " + e.getMessage());
				}
			} catch (RawEntryReaderException e) {
				if (!quiet) {
					System.out.println("Error occurred wihle executing command IGB_UNIQ: " + e.getMessage());
				}
			}
		} else if (parser instanceof GenericFastqParser) {
			try {
				reader = new FastqReader(sequenceFile, (GenericFastqParser) parser);
			} catch (FileNotFoundException e) {
				if (!quiet) {
					System.out.println("Error occurred wihle executing command IGB_UNIQ: " + e.getMessage());
				}
			} catch (RawEntryReaderException e) {
				if (!quiet) {
					System.out.println("Error occurred wihle executing command IGB_UNIQ: " + e.getMessage());
				}
			}
		}
		return reader;
	}

	/**
	 * Detects the format by checking the file against the factory's bio-sequence formats, then
	 * lets FastaParserChooser or FastqParserFactory inspect the file for a matching parser. A
	 * non-null accession pattern overrides that choice with a generic parser built from the
	 * pattern. Any of the three caught exceptions leaves the result null.
	 */
	private BioSequenceParserInterface<? extends BioSequence> getParser(File sequenceFile, String accPattern, boolean quiet) {
		// get the correct parser
		BioSequenceParserInterface<? extends BioSequence> parser = null;
		if (!quiet) {
			System.out.println("Determine file format");
		}
		try {
			FormatDefinitionFactory formatFactory = new FormatDefinitionFactory();
			formatFactory.setFormatsToCheck(FormatDefinitionFactory.bioSequenceFormats);
			FormatDefinitionInterface formatDefinition = formatFactory.createFormatDefinition(sequenceFile);
			if (formatDefinition instanceof FastaFormatDefinition) {
				parser = FastaParserChooser.determineFastaFormat(sequenceFile);
				if (accPattern != null) {
					parser = new GenericFastaParser(accPattern, accPattern, true);
				}
			} else if (formatDefinition instanceof FastqFormatDefinition) {
				parser = FastqParserFactory.determineFastqFormat(sequenceFile);
				if (accPattern != null) {
					parser = new GenericFastqParser(accPattern, accPattern, "\\+(.*)", true);
				}
			}
		} catch (IOException e) {
			if (!quiet) {
				System.out.println("Error occurred wihle executing command IGB_UNIQ: " + e.getMessage());
			}
		} catch (FormatDefinitionException e) {
			if (!quiet) {
				System.out.println("File format could not be determined");
			}
		} catch (RawEntryReaderException e) {
			if (!quiet) {
				System.out.println("File could not be parsed by any fasta parser");
			}
		}
		// A detected format that is neither FASTA nor FASTQ leaves the parser null without any
		// exception, so this check covers that case too.
		if (parser == null && !quiet) {
			System.out.println("Error occurred wihle executing command IGB_UNIQ: could not determine file format");
		}
		return parser;
	}

	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation() {
		Options extract_options = new Options();

		// the sequence input file containing the entries
		Option option = new Option(OPTS_INPUT, OPTL_INPUT, true, "path to the sequence inputfile");
		option.setRequired(true);
		extract_options.addOption(option);

		// outputfile
		option = new Option(OPTS_OUTPUT, OPTL_OUTPUT, true, "name of the resultfile in the outputdirectory");
		option.setRequired(true);
		extract_options.addOption(option);

		// accession pattern
		option = new Option(OPTS_AC_PATTERN, OPTL_AC_PATTERN, true, "accession pattern");
		option.setRequired(false);
		extract_options.addOption(option);

		// Created with no argument, so the option is a plain switch read through hasOption.
		option = new Option(OPTS_SKIP_AC, OPTL_SKIP_AC, false, "skips recording all accessions in the unique header");
		option.setRequired(false);
		extract_options.addOption(option);

		return extract_options;
	}

	protected String initializeCommandImplementation(CommandLine command, Options parameters) {
		return null;
	}

}
