/*
 * Filters a FASTA file into a new FASTA file. Each record is parsed and handed to a filtering
 * writer, which keeps it only if it passes a header-pattern filter plus an optional minimal-length
 * filter and an optional N-count filter. Records are read one at a time through
 * GenericEntryFileReader, using the pattern that the parser supplies. Progress dots and a final
 * matched/total count go to stdout. A static helper opens a FASTA writer whose file name comes
 * from the start of a tag sequence.
 */
package at.ixdavan.genome.biojava.cli.mbiom.cmd;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.db.io.utils.GenericEntry;
import at.ixdavan.genome.biojava.db.io.utils.GenericEntryFileReader;
import at.ixdavan.genome.biojava.exception.GenericEntryFileReaderException;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStreamWriter;
import at.ixdavan.genome.biojava.seq.fasta.writer.FilteringFastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fasta.writer.filter.HeaderPatternFilter;
import at.ixdavan.genome.biojava.seq.fasta.writer.filter.LengthFilter;
import at.ixdavan.genome.biojava.seq.fasta.writer.filter.NFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class FastaHeaderGrepCommand
extends AbstractCommand
{
	
	@Override
	public String execute(CommandLine commandLine, Options commandLineOptions)
	{
		File sequenceFastaInputFile = getFileOption(commandLine, "s");
		String pattern = commandLine.getOptionValue("p");
		if(pattern == null || pattern.trim().length() == 0)
			return "Invalid pattern " + pattern + " specified";
		// Both values come from getIntOption and decide below which of the optional filters are
		// added.
		int minimallength = getIntOption(commandLine, "m");
		int maxNAmount = getIntOption(commandLine, "n");

		String ouputFilePath = commandLine.getOptionValue("o");
		if(ouputFilePath == null)//mandatory
			return "Mandatory outputfile is not specified";
		File outputFile = new File(ouputFilePath);
		
		if(outputFile == null || outputFile.isDirectory())
			return "Invalid outputfile " + ouputFilePath + " specified";

		System.out.println("Reading sequence file: " + sequenceFastaInputFile.getAbsolutePath());
		GenericEntryFileReader reader = null;
		// The reader uses the parser's getEntryPattern to split the file into records, so the same
		// parser must be used for reading and parsing.
		GenericFastaParser fastaParser = new GenericFastaParser(">(.*)", ">(.*)");
		try
		{
			FilteringFastaSequenceOutputStream output = new FilteringFastaSequenceOutputStream(
					new FastaSequenceOutputStreamWriter(new FileOutputStream(
							outputFile)));
			// The header pattern filter is always added; the other two depend on the numeric
			// options.
			output.addFilter(new HeaderPatternFilter(pattern));
			// Only a positive minimal length adds a length filter; 0 or a negative value turns
			// length filtering off.
			if (minimallength > 0)
				output.addFilter(new LengthFilter(minimallength));
			// Any value of 0 or more adds the N filter, so 0 is a real limit and only a negative
			// value turns it off.
			if(maxNAmount >= 0)
				output.addFilter(new NFilter(maxNAmount));
			
			reader = new GenericEntryFileReader(sequenceFastaInputFile, fastaParser
					.getEntryPattern());
			System.out.print("\tProgress:");
			GenericEntry entry = null;
			long sequencecount = 0l;
			long grepcount = 0l;
			while ((entry = reader.nextEntry()) != null)
			{
				FastaSequence sequence = (FastaSequence) fastaParser.parse(entry
						.getContent());
				// A true return from writeSequence is counted as a match.
				if (output.writeSequence(sequence))
				{
					grepcount++;
				}
				// The post-increment tests the count before this record, so dots appear at records
				// 1, 10001, 20001 and so on, and after the loop sequencecount equals the number of
				// records.
				if (sequencecount++ % 10000 == 0)
					System.out.print(".");
			}
			System.out.println("\tdone");
			System.out.println("\t" + grepcount + "/" + sequencecount
					+ " matching sequences");
			output.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return "File not found: " + e.getMessage();
		} catch (GenericEntryFileReaderException e)
		{
			e.printStackTrace();
			return "Error while reading sequences: " + e.getMessage();
		} catch (Exception e)
		{
			e.printStackTrace();
			return "Error while grepping sequences: " + e.getMessage();
		}
		return null;
	}

	@Override
	public String toString()
	{
		return "Split a fasta file with tagged sequences in several sequence files according their tags";
	}

	/**
	 * No checks are made here; execute validates the pattern and the output path itself.
	 */
	@Override
	public String checkArguments(CommandLine commandLine)
	{
		return null;
	}

	@Override
	public Options createOptions()
	{
		Options options = new Options();
			
		Option sourceOption = new Option("s","sequencefile",true,"path to the fasta sequence inputfile");
		sourceOption.setRequired(true);
		options.addOption(sourceOption);

		Option outputOption = new Option("o","outputfile",true,"path to the fasta sequence ouputfile");
		outputOption.setRequired(true);
		options.addOption(outputOption);
		
		Option patternOption = new Option("p","pattern",true,"pattern to match in the header");
		patternOption.setRequired(true);
		options.addOption(patternOption);
		
		Option minimallengthOption = new Option("m","minimallength",true,"minimal length of sequene e.g. 150");
		minimallengthOption.setRequired(false);
		options.addOption(minimallengthOption);
		
		Option maxNAmountOption = new Option("n","maximaln",true,"minimal amount of N's in the sequence");
		maxNAmountOption.setRequired(false);
		options.addOption(maxNAmountOption);

		return options;
	}
	
	
	/**
	 * The file name prefix is the first min(10, length) characters of the trimmed tag, e.g. tag
	 * "ACGTACGTACGTA" gives "ACGTACGTAC.fa" in outputDir. If outputDir is null, missing, not a
	 * directory or not writable, a temp file "ACGTACGTAC_...fa" is created instead. createTempFile
	 * needs a prefix of at least three characters, so a tag shorter than two characters makes it
	 * throw.
	 */
	public static FastaSequenceOutputStream createSequenceWriter(
			FastaSequence tagSequence, File outputDir)
			throws Exception
	{
		if (tagSequence == null || tagSequence.getSequence() == null)
			throw new Exception("Invalid Tag sequence specified!");
		String tagSequenceString = tagSequence.getSequence().trim();
		int abContigLength = 10;
		if (tagSequenceString.length() < abContigLength)
			abContigLength = tagSequenceString.length();
		File outputFile = null;
		if (outputDir == null || !outputDir.exists() ||  !outputDir.isDirectory() ||
				!outputDir.canWrite())
		{
			outputFile = File.createTempFile(tagSequenceString
					.substring(0, abContigLength)
					+ "_", ".fa");
		} else
		{
			outputFile = new File(outputDir,tagSequenceString
					.substring(0, abContigLength)
					+ ".fa");
		}
		return new FastaSequenceOutputStreamWriter(new FileOutputStream(
				outputFile));
	}
	
	
	
	

}
