/*
 * Writes to a FASTA file the sequences whose header matches a pattern, and can also require a
 * minimum length and apply an N-count filter. executeCommand parses the input with
 * SimpleFastaSequenceParser through EntryReader, sends every sequence to a filtering output
 * stream, and counts the ones the stream reports as written. It prints a matches-over-total
 * summary, returns errors as messages and returns null on success. createOutputStreamFromTag is a
 * static helper that opens a FASTA output named after a tag sequence.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;
import at.ixdavan.genome.biojava.seq.fasta.filter.HeaderPatternFilter;
import at.ixdavan.genome.biojava.seq.fasta.parser.SimpleFastaSequenceParser;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceLengthFilter;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceNFilter;
import at.ixdavan.genome.biojava.seq.io.filter.FilteringBioSequenceOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class FastaHeaderGrepCommand extends AbstractCommand 
{
	@Override
	public String executeCommand(CommandLine command, Options parameters)
	{		
		File sequence_file = this.getParameterFile(command, "s");
		String pattern = command.getOptionValue("p");
		// A null, empty or whitespace-only pattern is rejected before any file is opened.
		if(pattern == null || pattern.trim().length() == 0)
		{
			return "Invalid pattern " + pattern + " specified";
		}
		int length = this.getParameterInt(command, "m");
		int namount = this.getParameterInt(command, "n");
		
		String output_filename = command.getOptionValue("o");
		if(output_filename == null)
		{
			return "Mandatory outputfile is not specified";
		}
		File output_file = new File(output_filename);
		if(output_file.isDirectory())
		{
			return "Invalid outputfile " + output_filename + " specified";
		}
		
		System.out.println("Reading sequence file: " + sequence_file.getAbsolutePath());
		
		
		FastaSequence parsed_sequence = null;

		GenericFastaParser parser = new SimpleFastaSequenceParser(false);
		
		
		try 
		{
			FilteringBioSequenceOutputStream<FastaSequence> output_stream = 
				new FilteringBioSequenceOutputStream<FastaSequence>(
						new FastaSequenceOutputStream(
								new FileOutputStream(output_file)));
			
			output_stream.addFilter(
					new HeaderPatternFilter(pattern));
			// Only a positive length adds the minimum-length filter, so -m 150 adds a filter with
			// minimum 150, while 0 or less adds none.
			if(length > 0)
			{
				output_stream.addFilter(
						new BioSequenceLengthFilter<FastaSequence>(length, BioSequenceLengthFilter.LENGTH_IS.MINIMUM ));
			}
			// Unlike the length check, 0 is accepted here, so -n 0 still adds an N filter; only a
			// negative value leaves it out.
			if(namount >= 0)
			{
				output_stream.addFilter(
						new BioSequenceNFilter<FastaSequence>(namount));
			}
			
			// sequence reader using the given sequence file
			EntryReader<FastaSequence> sequence_file_reader = 
				new EntryReader<FastaSequence>(sequence_file, parser);
			
			long seq_counter = 0;
			long match_counter = 0;
			
			System.out.print("\tProgress:");
			while((parsed_sequence = sequence_file_reader.nextParsedEntry()) != null)
			{
				// Counts the entries for which the filtering stream's write returns true.
				if(output_stream.write(parsed_sequence))
				{
					match_counter++;
				}
				
				// The post-increment tests the old value, so dots appear at entries 1, 10001,
				// 20001 and so on, and after the loop seq_counter equals the number of entries
				// read.
				if(seq_counter++ % 10000 == 0)
				{
					System.out.print(".");
				}
			}
			
			System.out.println("\tdone");
			// For example, 3 accepted entries out of 10 prints 3/10 matching sequences.
			System.out.println("\t" + match_counter + "/" + seq_counter + " matching sequences");
			output_stream.close();
		
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			return "File not found: " + e.getMessage();
		} 
		catch (RawEntryReaderException e) 
		{
			e.printStackTrace();
			return "Error while reading sequences: " + e.getMessage();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return "Error while grepping sequences: " + e.getMessage();
		}
		
		// Errors are printed and returned as a message, so null is reached only on success.
		return null;
	}

	@Override
	public String toString()
	{
		return "Grep from a fasta file the sequences which match the pattern";
	}
	
	@Override
	public String checkParameters(CommandLine command)
	{
		return null;
	}
	
	
	@Override
	public Options getCommandSpecificOptions() throws CommandIntegrityException
	{
		Options headermatcher_options = new Options();
		
		Option option = new Option("s", "sequencefile", true, "path to the fasta sequence inputfile");
		option.setRequired(true);
		headermatcher_options.addOption(option);
		
		option = new Option("o", "outputfile", true, "path to the fasta sequence ouputfile");
		option.setRequired(true);
		headermatcher_options.addOption(option);
		
		option = new Option("p", "pattern", true, "pattern to match in the header");
		option.setRequired(true);
		headermatcher_options.addOption(option);
		
		option = new Option("m", "minimallength", true, "minimal length of sequence e.g. 150");
		option.setRequired(false);
		headermatcher_options.addOption(option);
		
		// The value is passed to BioSequenceNFilter unchanged; a negative value leaves that filter
		// out.
		option = new Option("n", "maximaln", true, "minimal amount of N's in the sequence");
		option.setRequired(false);
		headermatcher_options.addOption(option);
		
		return headermatcher_options;
	}

	
	/**
	 * Uses the same naming as ExtractCommand: at most the first 10 characters of the trimmed tag
	 * sequence plus .fa, so GATTACAGATTACA gives GATTACAGAT.fa. The file goes into output_dir if
	 * it exists and is writable, else a temp file whose prefix ends in an underscore is created.
	 * An existing file is truncated, and the caller must close the returned stream.
	 */
	public static BioSequenceOutputStream<FastaSequence> createOutputStreamFromTag(FastaSequence tag, File output_dir) throws Exception
	{
		if(tag == null || tag.getSequence() == null)
		{
			throw new Exception("Invalid Tag sequence specified!");
		}
		
		String seq_string = tag.getSequence().trim();
		int length = 10;
		if(seq_string.length() < 10)
		{
			length = seq_string.length();
		}
		
		File file = null;
		if(output_dir != null && output_dir.exists() && output_dir.isDirectory() && output_dir.canWrite())
		{
			file = new File(output_dir, seq_string.substring(0, length) + ".fa");
		}
		else
		{
			// A tag sequence shorter than two characters gives a prefix under three characters,
			// which File.createTempFile rejects with IllegalArgumentException.
			file = File.createTempFile(seq_string.substring(0, length) + "_", ".fa");
		}
		
		FileOutputStream fos = new FileOutputStream(file);
		return new FastaSequenceOutputStream(fos);
	}
}
