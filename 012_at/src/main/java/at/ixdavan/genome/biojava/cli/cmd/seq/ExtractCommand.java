/*
 * Copies from a Roche 454 sequence file only the entries accepted by a Roche454IDFilter built from
 * the id file, and writes them as FASTA. executeCommand reads raw entries with EntryReader, parses
 * each one with the shared Roche454SequenceParser, and passes every parsed sequence to a filtering
 * output stream. It returns a message string on failure and null on success.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.filter.Roche454IDFilter;
import at.ixdavan.genome.biojava.seq.fasta.parser.Roche454SequenceParser;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.FilteringBioSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ExtractCommand extends AbstractCommand
{
	
	
	@Override
	public String executeCommand(CommandLine command, Options parameters)
	{		
		File sequence_file = this.getParameterFile(command, "s");
		File id_file = this.getParameterFile(command, "i");
		
		// The o option is declared optional in getCommandSpecificOptions, but execution stops here
		// with a message when it is absent, so every run needs it.
		String output_filename = command.getOptionValue("o");
		if(output_filename == null)
		{
			return "Mandatory outputfile is not specified";
		}
		File output_file = new File(output_filename);
		// A path that names an existing directory is refused; any other path is created, or
		// overwritten, by the FileOutputStream below.
		if(output_file == null || output_file.isDirectory())
		{
			return "Invalid outputfile " + output_filename + " specified";
		}
		
		System.out.println("Reading sequence file: " + sequence_file.getAbsolutePath());
		boolean quiet = true;
		
		// parser for the Roche 454 sequence entries
		Roche454SequenceParser sequence_parser = new Roche454SequenceParser(); 
		RawEntry current_sequence = null;
		FilteringBioSequenceOutputStream<FastaSequence> output_stream = null;
		
		try 
		{
			output_stream = new FilteringBioSequenceOutputStream<FastaSequence>(
					new FastaSequenceOutputStream(
							new FileOutputStream(output_file)));
			
			// The filter decides which sequences reach the file; write is called for every entry
			// and its return value is not used here.
			output_stream.addFilter(new Roche454IDFilter(id_file));
			
			// sequence reader using the given sequence file
			EntryReader<FastaSequence> sequence_file_reader = 
				new EntryReader<FastaSequence>(sequence_file, sequence_parser);
			
			long seq_counter = 0;
			System.out.print("\tProgress:");
			
			while((current_sequence = sequence_file_reader.next()) != null)
			{
				// next() yields a RawEntry, so its content is parsed here with the same parser
				// before it is written.
				FastaSequence parsed_sequence = 
					sequence_parser.parseEntry(current_sequence.getContent());
				
				output_stream.write(parsed_sequence);
				
				if(seq_counter++ % 10000 == 0 && !quiet)
				{
					System.out.print(".");
				}
			}
			
		
			System.out.println("\tdone");
			
		} 
		catch (Exception e) 
		{
			// Failures are printed and reported to the caller as an error message.
			e.printStackTrace();
			return "Extraction failed: " + e.getMessage();
		}
		finally
		{
			// This runs on both the success path and the error path; output_stream is still null
			// here if opening the output file failed.
			FileUtils.closeResource(output_stream);
		}
		
		return null;
	}

	@Override
	public String toString()
	{
		return "Extracts from a fasta file the seqences which are specified by ID in the second inputfile";
	}
	
	@Override
	public String checkParameters(CommandLine command)
	{
		String result = null;
		// Checks s first and then i, returning the first message found; null means both file
		// parameters passed.
		if((result = this.checkFileParameterValidity(command, "s")) != null)
		{
			return result;
		}
		if((result = this.checkFileParameterValidity(command, "i")) != null)
		{
			return result;
		}
		return result;
	}
	
	
	@Override
	public Options getCommandSpecificOptions() throws CommandIntegrityException
	{
		Options extract_options = new Options();
		
		Option option = new Option("s", "sequencefile", true, "path to the sequence inputfile");
		option.setRequired(true);
		extract_options.addOption(option);
		
		option = new Option("i", "idfile", true, "path to the id file which contains the ids");
		option.setRequired(true);
		extract_options.addOption(option);
		
		option = new Option("o", "outputfile", true, "path to the outputfile");
		option.setRequired(false);
		extract_options.addOption(option);
		
		return extract_options;
	}

	
	/**
	 * Names the file after at most the first 10 characters of the trimmed tag sequence:
	 * ACGTACGTACGTAA gives ACGTACGTAC.fa and ACG gives ACG.fa. The file goes into output_dir only
	 * if that directory exists and is writable; otherwise a temp file is created with the name
	 * plus an underscore as its prefix. An existing file of that name is truncated, and the caller
	 * must close the returned stream.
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
			// File.createTempFile needs a prefix of at least three characters, so a tag sequence
			// shorter than two characters makes this throw IllegalArgumentException.
			file = File.createTempFile(seq_string.substring(0, length) + "_", ".fa");
		}
		
		FileOutputStream fos = new FileOutputStream(file);
		return new FastaSequenceOutputStream(fos);
	}
}
