/*
 * Computes fold coverage. It adds up the read bases in one or two FASTQ files, or in one or two
 * BAM/SAM files, and divides the total by a genome size read from a text file. checkParameters
 * rejects a mix of the two formats and requires at least one non-empty input. executeCommand then
 * collects the inputs, picks the FASTQ or BAM counter, reads the genome size and writes four
 * labelled lines to the output file. Errors come back as the message string, and a null return
 * means success.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fastq.FastqParserFactory;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMRecord;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * This command calculates the fold-coverage.
 */
public class FoldCoverageCommand extends AbstractCommand
{
	public static final String CMD_NAME = "FoldCoverage";

	/**
	 * These labels go in front of each value in the output file, one value per line, in this
	 * order: genome size, sequences, total bases, coverage.
	 */
	public static final String KEY_GENOME_SIZE = "Genome-size: ";
	public static final String KEY_SEQUENCES = "Sequences: ";
	public static final String KEY_TOTAL_NUMBER_BASES = "Total-bases in input files: ";
	public static final String KEY_COVERAGE = "Coverage: ";

	@CommandOption(
			longOption = "fastqfile1",
			required = false,
			description = "The fastq input file for the first read")
	public static final String OPT_FASTQFILE1 = "fq1";

	@CommandOption(
			longOption = "bamfile1",
			required = false,
			description = "The bam input file for the first read")
	public static final String OPT_BAMFILE1 = "bam1";

	@CommandOption(
			longOption = "fastqfile2",
			required = false,
			description = "The fastq input file for the second read")
	public static final String OPT_FASTQFILE2 = "fq2";

	@CommandOption(
			longOption = "bamfile2",
			required = false,
			description = "The bam input file for the second read")
	public static final String OPT_BAMFILE2 = "bam2";

	@CommandOption(
			longOption = "genome-size-file",
			required = true,
			description = "The file containing information about the size of the genome")
	public static final String OPT_GENOME_SIZE_FILE = "s";

	@CommandOption(
			longOption = "outputfile",
			required = true,
			description = "The outputfile name")
	public static final String OPT_OUTPUTFILE = "o";

	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	public String executeCommand(CommandLine commandLine, Options parameters)
	{
		// Inputs that are absent, invalid or empty are skipped silently. fastqinput turns false as
		// soon as any BAM input is present, so a mixed set would be read as BAM, which
		// checkParameters prevents.
		List<File> inputfiles = new ArrayList<File>();
		boolean fastqinput = true;
		if (this.hasParameterFileAndNotEmpty(commandLine, OPT_FASTQFILE1))
			inputfiles.add(this.getParameterFile(commandLine, OPT_FASTQFILE1));
		if (this.hasParameterFileAndNotEmpty(commandLine, OPT_FASTQFILE2))
			inputfiles.add(this.getParameterFile(commandLine, OPT_FASTQFILE2));
		if (this.hasParameterFileAndNotEmpty(commandLine, OPT_BAMFILE1))
		{
			inputfiles.add(this.getParameterFile(commandLine, OPT_BAMFILE1));
			fastqinput = false;
		}
		if (this.hasParameterFileAndNotEmpty(commandLine, OPT_BAMFILE2))
		{
			inputfiles.add(this.getParameterFile(commandLine, OPT_BAMFILE2));
			fastqinput = false;
		}

		// Counts are held as Double, so the output shows them in Double.toString form, for example
		// 1500.0, or 1.5E7 once a value reaches ten million.
		Double genome_size = 0.0;
		Double total_bases = 0.0;
		Double total_sequences = 0.0;

		try
		{
			// Any failure while reading the inputs or the genome size file ends here, including a
			// malformed size line. Its message is returned and no output is written.
			Double[] stats = this.getTotalNumberOfBases(inputfiles, fastqinput);
			total_bases = stats[0];
			total_sequences = stats[1];
			genome_size = this.readGenomeSize(this.getParameterFile(commandLine, OPT_GENOME_SIZE_FILE));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return e.getMessage();
		}

		// Example: 150,000 bases over a genome size of 50,000 gives 3.0. This is floating-point
		// division, so a genome size of 0 gives Infinity, or NaN when no bases were counted.
		Double coverage = total_bases / genome_size;
		FileWriter writer = null;

		try
		{
			File outputfile = new File(commandLine.getOptionValue(OPT_OUTPUTFILE));
			writer = new FileWriter(outputfile);
			writer.append(KEY_GENOME_SIZE + genome_size + "\n");
			writer.append(KEY_SEQUENCES + total_sequences + "\n");
			writer.append(KEY_TOTAL_NUMBER_BASES + total_bases + "\n");
			writer.append(KEY_COVERAGE + coverage + "\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return e.getMessage();
		}
		finally
		{
			// Runs in finally so the file is released whether or not a write failed.
			FileUtils.closeResource(writer);
		}

		return null;
	}

	/**
	 * Reads only the first line and parses the text between its first and second colon, so
	 * "Genome-size: 3000000" gives 3000000.0. A line without a colon throws
	 * ArrayIndexOutOfBoundsException and a non-numeric value throws NumberFormatException;
	 * executeCommand reports both.
	 */
	private Double readGenomeSize(File genomesizefile) throws IOException, NumberFormatException
	{
		FileReader reader = new FileReader(genomesizefile);
		BufferedReader br = new BufferedReader(reader);
		String col2 = br.readLine().split(":")[1].trim();
		Double ret = Double.parseDouble(col2);
		FileUtils.closeResource(br);
		FileUtils.closeResource(reader);
		return ret;
	}

	private Double[] getTotalNumberOfBases(List<File> inputfiles, boolean fastqinput)
			throws FileNotFoundException, RawEntryReaderException
	{
		if (fastqinput)
			return this.getTotalNumberOfBasesAndEntriesFromFastq(inputfiles);
		else
			return this.getTotalNumberOfBasesFromBam(inputfiles);
	}

	/**
	 * Adds up getReadLength of every record the reader returns, mapped or not, across all files.
	 * The second array element is the record count.
	 */
	private Double[] getTotalNumberOfBasesFromBam(List<File> inputfiles)
			throws FileNotFoundException, RawEntryReaderException
	{
		Double length = 0.0;
		Double entries = 0.0;

		for (File file : inputfiles)
		{
			SAMFileReader reader = new SAMFileReader(file);
			Iterator<SAMRecord> it = reader.iterator();
			while (it.hasNext())
			{
				SAMRecord seq = it.next();
				length += seq.getReadLength();
				entries += 1d;
			}
			reader.close();
		}

		return new Double[]
			{ length, entries };
	}

	/**
	 * Detects the FASTQ variant of each file before parsing it, then sums the sequence length of
	 * each parsed entry until nextParsedEntry returns null. The second array element is the entry
	 * count.
	 */
	private Double[] getTotalNumberOfBasesAndEntriesFromFastq(List<File> inputfiles)
			throws FileNotFoundException, RawEntryReaderException
	{
		Double length = 0.0;
		Double entries = 0.0;

		for (File file : inputfiles)
		{
			FastqReader reader = new FastqReader(file, FastqParserFactory.determineFastqFormat(file));
			FastqSequence seq = null;
			while ((seq = reader.nextParsedEntry()) != null)
			{
				length += seq.getSequence().length();
				entries += 1d;
			}
			FileUtils.closeResource(reader);
		}

		return new Double[]
			{ length, entries };
	}

	/**
	 * True only when the option is given, the inherited file validity check passes, and FileUtils
	 * does not report the file as empty.
	 */
	private boolean hasParameterFileAndNotEmpty(CommandLine commandLine, String param)
	{
		if (commandLine.hasOption(param) && this.checkFileParameterValidity(commandLine, param) == null
				&& !FileUtils.isEmpty(this.getParameterFile(commandLine, param)))
			return true;

		return false;
	}

	@Override
	public String checkParameters(CommandLine commandLine)
	{
		String error = null;

		boolean hasfastqfile1 = this.hasParameterFileAndNotEmpty(commandLine, OPT_FASTQFILE1);
		boolean hasfastqfile2 = this.hasParameterFileAndNotEmpty(commandLine, OPT_FASTQFILE2);
		boolean hasbamfile1 = this.hasParameterFileAndNotEmpty(commandLine, OPT_BAMFILE1);
		boolean hasbamfile2 = this.hasParameterFileAndNotEmpty(commandLine, OPT_BAMFILE2);

		// A format counts as present only if at least one of its files is valid and non-empty, so
		// an empty FASTQ file next to a BAM file does not trigger this error.
		if ((hasfastqfile1 || hasfastqfile2) && (hasbamfile1 || hasbamfile2))
			return "Define either Fastq files or Bam files, but not both!";

		if (!hasbamfile1 && !hasbamfile2 && !hasfastqfile1 && !hasfastqfile2)
			return "Define at least 1 BAM or 1 Fastq file";

		// Beyond this point only the genome size file and the output file are validated; the input
		// files were already checked through hasParameterFileAndNotEmpty.
		error = this.checkFileParameterValidity(commandLine, OPT_GENOME_SIZE_FILE);
		if (error != null)
			return error;

		error = this.checkOutputFileValidity(new File(commandLine.getOptionValue(OPT_OUTPUTFILE)));
		if (error != null)
			return error;

		return null;
	}
}
