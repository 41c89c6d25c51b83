/*
 * Static helpers that scan a FASTA file record by record with GenericEntryFileReader. One counts
 * records; the other tallies which headers carry a " duplicates=" annotation and how many reads
 * those records stand for. On a missing file or a reader error, both print the stack trace and
 * return a sentinel.
 */
package at.ixdavan.genome.biojava.cli.mbiom.cmd;

import at.ixdavan.genome.biojava.db.io.utils.GenericEntry;
import at.ixdavan.genome.biojava.db.io.utils.GenericEntryFileReader;
import at.ixdavan.genome.biojava.exception.GenericEntryFileReaderException;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Pattern;

public class FileStatisticsUtils
{

	public static double countSequences(String source)
	{
		File input = new File(source);
		return countSequences(input);
	}
	
	/**
	 * Returns the record count as a double, or -1 if the file is missing or cannot be read.
	 */
	public static double countSequences(File input)
	{
		double sequencecount = 0;
		GenericFastaParser fastaParser = new GenericFastaParser(">(.*)", ">(.*)");
		GenericEntryFileReader reader = null;
		try
		{
			reader = new GenericEntryFileReader(input, fastaParser
						.getEntryPattern());
			GenericEntry entry = null;
			while ((entry = reader.nextEntry()) != null)
			{
					sequencecount++;
			}
			reader.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			sequencecount = -1;
		} catch (GenericEntryFileReaderException e)
		{
			e.printStackTrace();
			sequencecount = -1;
		}
		return sequencecount;
	}
	
	
	/**
	 * Array layout: [0] all records, [1] records without " duplicates=", [2] records with it, [3]
	 * the sum of (duplicates value + 1) over annotated records. For example, ">r1 duplicates=4 x"
	 * adds 5 to [3]. Returns null on read failure.
	 */
	public static double[] getDuplicateStatistics(File input)
	{
		double[] duplicatesValues = new double[4];
		GenericFastaParser fastaParser = new GenericFastaParser(">(.*)", ">.* duplicates=([^\\\\s]+).*");
		GenericEntryFileReader reader = null;
		try
		{
			reader = new GenericEntryFileReader(input, fastaParser
						.getEntryPattern());
			GenericEntry entry = null;
			// The group captures the run of non-whitespace after "duplicates=", up to the next
			// space.
			Pattern duplicatePattern = Pattern.compile(">.* duplicates=([^\\s]*).*");
			while ((entry = reader.nextEntry()) != null)
			{
				duplicatesValues[0]++;
				// The test runs on the whole record text, not only the header line.
				if(entry.getContent().contains(" duplicates="))
				{
					duplicatesValues[2]++;
					FastaSequence dereplicatedSequence = (FastaSequence)fastaParser.parseEntry(entry.getContent(), false);
					String amountDuplicatesStr = fastaParser.extractGroup(dereplicatedSequence.getHeader(), duplicatePattern, 1);
					if(amountDuplicatesStr == null)//no number after duplicates counts as one
						amountDuplicatesStr = "1";
					duplicatesValues[3]+=(Double.parseDouble(amountDuplicatesStr)+1);
				}else
					duplicatesValues[1]++;
			}
			reader.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		} catch (GenericEntryFileReaderException e)
		{
			e.printStackTrace();
			return null;
		}
		return duplicatesValues;
	}
	
}
