/*
 * Selects FASTQ records from a sequence file by the accessions or regular-expression patterns
 * listed in an index file, and writes the matches as gzipped FASTQ. Option checks in
 * checkParameters run before executeCommandImplementation, which builds a FastqReader, hands it to
 * BioSequenceGrep and streams hits into a FastqSequenceOutputStream. The regexp switch also turns
 * off the indexed store, both when the grep runs and when a gzipped sequence input is judged
 * acceptable. Errors are reported as returned message strings rather than thrown.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.fastq;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.SimpleFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.seq.fastq.writer.FastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.BioSequenceGrep;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class FastqGrepCommand extends AbstractPipelineCommand {

	private static final String GZIP_SUFFIX = ".gz";
	
	public static final String CMD_NAME = "FASTQ_GREP";
	
	/**
	 * The option constants hold the short option names; the annotations supply the long names,
	 * whether a value is required, and whether the option is a value-less switch.
	 */
	@CommandOption(longOption = "bsg-index", required = true, description = "Path to index file.")
	public static final String OPT_INDEX = "bsgi";
	
	@CommandOption(longOption = "bsg-sequence", required = true, description = "Path to bioSequence file.")
	public static final String OPT_SEQUENCE = "bsgs";
	
	@CommandOption(longOption = "bsg-output", required = true, description = "Path to output file.")
	public static final String OPT_OUTPUT = "bsgo";
	
	@CommandOption(longOption = "bsg-no-indexed-store", isSwitch = true, description = "If given, no indexed store will be used.")
	public static final String OPT_NO_INDEXED_STORE = "bsgnis";
	
	@CommandOption(longOption = "bsg-has-regexp", isSwitch = true, description = "If given, accessions given in the index file will be treated as regular expressions. Forces bsgnis.")
	public static final String OPT_HAS_REGEXP = "bsgr";
	
	public FastqGrepCommand() {
		super(false);
	}

	@Override
	public String getCommandName() {
		return CMD_NAME;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command,
			Options parameters) {
		return null;
	}

	@Override
	protected String executeCommandImplementation(CommandLine command,
			Options parameters) {
		File seqFile = getParameterFile(command, FastqGrepCommand.OPT_SEQUENCE);
		File idxFile = getParameterFile(command, FastqGrepCommand.OPT_INDEX);
		String outputFilename = command.getOptionValue(FastqGrepCommand.OPT_OUTPUT);
		
		// The output is always written through a GZIPOutputStream, so the name gets a .gz suffix
		// unless it already has one.
		if (!outputFilename.endsWith(GZIP_SUFFIX)) {//needs to be gzipped
			outputFilename += GZIP_SUFFIX;
		}
		
		File outputFile = new File(outputFilename);
		if(outputFile == null || outputFile.isDirectory())
			return "Invalid outputfile " + outputFilename + " specified";
		
		// An empty prefix leaves the output path as given; with an output directory, e.g. "out"
		// and "sel.fq", the file becomes "out/sel.fq.gz".
		String outputdir = "";
		if(getOutputDirectory() != null) 
			outputdir = getOutputDirectory() + File.separator;
				
		try {			
			FastqReader reader = new FastqReader(seqFile, new SimpleFastqParser());
			// The quiet switch and the regexp switch are passed straight to the grep, which reads
			// entries from seqFile through the reader.
			BioSequenceGrep<FastqSequence> fqGrep = new BioSequenceGrep<FastqSequence>(reader, seqFile, command.hasOption("quiet"), command.hasOption(OPT_HAS_REGEXP));
			FastqSequenceOutputStream os = new FastqSequenceOutputStream(new GZIPOutputStream(new FileOutputStream(outputdir + outputFile)));
			// Regular expressions cannot be looked up by exact key, so the regexp switch forces a
			// sequential scan even without the no-index switch.
			boolean use_indexed_store = !command.hasOption(OPT_NO_INDEXED_STORE) && !command.hasOption(OPT_HAS_REGEXP);
			fqGrep.grep(idxFile, os, use_indexed_store);
		} catch (FileNotFoundException e) {
			return e.getMessage();
		} catch (RawEntryReaderException e) {
			return e.getMessage();
		} catch (IOException e) {
			return e.getMessage();
		} catch (Exception e){
			return e.getMessage();
		}
		
		return null;
	}

	@Override
	public String checkParameters(CommandLine command) {
		
		// Both input files are validated first; the first error message found is returned
		// unchanged.
		String error = checkFileParameterValidity(command, FastqGrepCommand.OPT_INDEX);
		if(error != null)
			return error;
		
		error = checkFileParameterValidity(command, FastqGrepCommand.OPT_SEQUENCE);
		if(error != null)
			return error;
		
		FileInputStream fis = null;
		GZIPInputStream gis = null;
		
		// Opening a GZIPInputStream reads the gzip header and throws an IOException when the file
		// is not gzipped, so the constructor acts as a format probe.
		try {		
			fis = new FileInputStream(new File(command.getOptionValue(FastqGrepCommand.OPT_SEQUENCE)));
			gis = new GZIPInputStream(fis);
		} catch (IOException ioe) {
			 // that's not a gzipped file, that's exactly what we want
			FileUtils.closeResource(fis);
			// A plain file passes the check; the finally block still runs and closes the streams.
			return null;	
		} finally {
			FileUtils.closeResource(gis);
			FileUtils.closeResource(fis);
		}		
		
		// A gzipped sequence file is only rejected when the indexed store would be used; scanning
		// without an index accepts it.
		if(!command.hasOption(OPT_NO_INDEXED_STORE) && !command.hasOption(OPT_HAS_REGEXP))
			return "FastqGrepCommand does not support gzipped file as sequence input";
		
		return null;
	}
}
