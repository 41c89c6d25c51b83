/*
 * Splits one FASTA file into a set number of output files, by default 8 files named out1.fa to
 * out8.fa. executeCommand first counts the entries, then reads them again in order with a parser
 * chosen for the file. It fills the files one after another, giving each non-final file the same
 * share and the last file everything left. It returns null on success or the message of any caught
 * exception.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.fasta.FastaFormatDefinition;
import at.ixdavan.genome.biojava.seq.fasta.FastaParserChooser;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class FastaSplitterCommand extends AbstractCommand
{

	@Override
	public String executeCommand(CommandLine command, Options parameters)
	{
		File sequence_file = this.getParameterFile(command, "s");

		// The directory is looked up under the long name outputdirectory, which
		// getCommandSpecificOptions declares for the o option.
		File outputdir = this.getParameterDirectory(command, "outputdirectory", true);

		String ret = null;

		int splits = 8;
		if (command.hasOption("n"))
		{
			splits = this.getParameterInt(command, "n");
		}
		String prefix = "out";
		if(command.hasOption("op"))
		{
			prefix = command.getOptionValue("op");
		}
		String suffix = ".fa";
		if(command.hasOption("os"))
		{
			suffix = command.getOptionValue("os");
		}
		
		
		
		try {

			// Counting takes a full pass over the file before the reading pass below, because each
			// file's share depends on the total.
			long numberofentries = FileUtils.countEntries(sequence_file, new FastaFormatDefinition());

			FileInputStream is = new FileInputStream(sequence_file);
			GenericFastaParser parser = FastaParserChooser.determineFastaFormat(sequence_file);
			EntryReader<FastaSequence> reader = new EntryReader<FastaSequence>(is, parser);
			
			// This is integer division: 100 entries over 8 splits gives 12, so files 1 to 7 get 12
			// each and file 8 gets the remaining 16. With fewer entries than splits the share is
			// 0, so only the last file receives entries; a split count of 0 throws
			// ArithmeticException, which is caught below and returned as its message.
			long increment = numberofentries/splits;
			
			
			boolean done = false;
			for(int i = 1; i <= splits; i++)
			{
				File outputfile = new File(outputdir, prefix + i + suffix);
				FileOutputStream os = new FileOutputStream(outputfile);
				FastaSequenceOutputStream fos = new FastaSequenceOutputStream(os);
				
				// the last file takes all remaining entries
				int seqs = 0;
				// The check uses <, so up to increment entries go to each file. With increment
				// 12, each non-final file gets 12 entries. Once input runs out, the remaining
				// files are created empty.
				while(!done && ( seqs < increment || i == splits))
				{
					FastaSequence seq = reader.nextParsedEntry();
					if(seq == null)
					{
						done = true;
					}
					else
					{
						fos.write(seq);
					}
					seqs++;
				}
				fos.close();
				os.close();
			}
			reader.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
			ret = e.getMessage();
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
			ret = e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			ret = e.getMessage();
		}

		return ret;
	}

	@Override
	public String toString()
	{
		return "Splits fasta file into separate files.";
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

		option = new Option("o", "outputdirectory", true, "path to the outputdirectory");
		option.setRequired(true);
		headermatcher_options.addOption(option);
		
		option = new Option("op", "outputfilenameprefix", true, "prefix of outputfilenames. default is 'out'");
		option.setRequired(false);
		headermatcher_options.addOption(option);
		
		option = new Option("os", "outputfilenamesuffix", true, "suffix of outputfilenames. default is '.fa'");
		option.setRequired(false);
		headermatcher_options.addOption(option);		
		
		option = new Option("n", "numberofsplits", true, "number of resultfiles. default is 8");
		option.setRequired(false);
		headermatcher_options.addOption(option);		
		
		return headermatcher_options;
	}

}
