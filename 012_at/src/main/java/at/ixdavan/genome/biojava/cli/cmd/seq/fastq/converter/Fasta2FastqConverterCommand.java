/*
 * Merges a FASTA sequence file and a FASTA-formatted quality file into one gzipped FASTQ file.
 * checkParameters validates the two inputs, then executeCommandImplementation opens both files as
 * FASTA entry readers and passes them with a FastqSequenceOutputStream to FastqFromFastaConverter.
 * Failures come back as message strings, and every stream is closed in the finally block whether
 * or not the conversion succeeded.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.fasta.FastaFormatDefinition;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.parser.SimpleFastaSequenceParser;
import at.ixdavan.genome.biojava.seq.fastq.converter.FastqFromFastaConverter;
import at.ixdavan.genome.biojava.seq.fastq.converter.FastqFromFastaConverterInterface;
import at.ixdavan.genome.biojava.seq.fastq.writer.FastqSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class Fasta2FastqConverterCommand extends AbstractPipelineCommand {

	public static final String CMD_NAME = "FASTA2FASTQ";
	
	/**
	 * Each option has a long and a short name; the code looks values up by the long name.
	 */
	public static final String OPTL_FAFILE = "fa2fq-fai";
	public static final String OPTS_FAFILE = "fa2fqfai";
	public static final String OPTL_QUALFILE = "fa2fq-qui";
	public static final String OPTS_QUALFILE = "fa2fqqui";
	public static final String OPTL_OUTPUTFILE = "fa2fq-o";
	public static final String OPTS_OUTPUTFILE = "fa2fqo";
	
	public Fasta2FastqConverterCommand() {
		super(false);
	}
	
	@Override
	public String getCommandName() {
		return CMD_NAME;
	}
	
	/**
	 * All three options are marked required, so the command-line parser rejects a call missing any
	 * of them.
	 */
	@Override
	protected Options getCommandSpecificOptionsImplementation() {
		Options opts = new Options();
		Option opt = new Option(OPTS_FAFILE, OPTL_FAFILE, true, "Fasta input file.");
		opt.setRequired(true);
		opts.addOption(opt);
		
		opt = new Option(OPTS_QUALFILE, OPTL_QUALFILE, true, "Quality input file.");
		opt.setRequired(true);
		opts.addOption(opt);
		
		opt = new Option(OPTS_OUTPUTFILE, OPTL_OUTPUTFILE, true, "Gzipped result file.");
		opt.setRequired(true);
		opts.addOption(opt);
		
		return opts;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command,
			Options parameters) {
		return null;
	}

	@Override
	protected String executeCommandImplementation(CommandLine command,
			Options parameters) {
		
		String outputFilename = command.getOptionValue(OPTL_OUTPUTFILE);
		
		// The result is always gzip-compressed, so a missing .gz suffix is appended, e.g.
		// "reads.fq" becomes "reads.fq.gz".
		if (!outputFilename.endsWith(".gz")) {//needs to be gzipped
			outputFilename += ".gz";
		}
		
		// The output file is used exactly as named; unlike the grep command, no output directory
		// is prepended here.
		File outputFile = new File(outputFilename);
		if(outputFile == null || outputFile.isDirectory())
			return "Invalid outputfile " + outputFilename + " specified";
		
		
		// The streams are declared outside the try so the finally block can close whichever ones
		// were opened before a failure.
		InputStream seqIs = null;
		InputStream qualIs = null;
		GZIPOutputStream os = null;
		
		EntryReader<FastaSequence> seqReader = null;
		EntryReader<FastaSequence> qualReader = null;
		FastqSequenceOutputStream writer = null;
		
		try {
			seqIs = new FileInputStream(getParameterFile(command, OPTL_FAFILE));
			qualIs = new FileInputStream(getParameterFile(command, OPTL_QUALFILE));
			os = new GZIPOutputStream(new FileOutputStream(outputFile));
			// The quiet switch is passed to the converter, which parses entries with
			// SimpleFastaSequenceParser.
			FastqFromFastaConverterInterface converter = new FastqFromFastaConverter(
					new SimpleFastaSequenceParser(), command.hasOption("quiet"));
			// Sequences and qualities are read with the same FASTA format definition, so the
			// quality file must also be laid out as FASTA entries.
			seqReader = new EntryReader<FastaSequence>(seqIs, new FastaFormatDefinition());
			qualReader = new EntryReader<FastaSequence>(qualIs, new FastaFormatDefinition());
			writer = new FastqSequenceOutputStream(os);
			
			// The converter reads from both readers and writes the combined records to the writer.
			converter.convert(seqReader, qualReader, writer);
		} catch (FileNotFoundException e) {
			return e.getMessage();
		} catch (RawEntryReaderException e) {
			return e.getMessage();
		} catch (Exception e) {
			return e.getMessage();
		} finally {
			// The readers and writer are closed before the raw streams they wrap, so buffered
			// output reaches the gzip stream before it is finished.
			FileUtils.closeResource(seqReader);
			FileUtils.closeResource(qualReader);
			FileUtils.closeResource(writer);
			FileUtils.closeResource(seqIs);
			FileUtils.closeResource(qualIs);
			FileUtils.closeResource(os);
		}

		return null;
	}

	/**
	 * Only the two input files are checked here; the output name is checked in
	 * executeCommandImplementation.
	 */
	@Override
	public String checkParameters(CommandLine command) {
		String error = checkFileParameterValidity(command, OPTL_FAFILE);
		if(error != null) {
			return error;
		}
		error = checkFileParameterValidity(command, OPTL_QUALFILE);
		if(error != null) {
			return error;
		}

		return null;
	}

}
