/*
 * Accepts FASTA reads whose mean quality score, taken from a separate quality file, is at least a
 * threshold. Construction wraps the output in a FastaSequenceOutputStream for the base filter and
 * then loads the whole quality file. Each quality record is parsed and its mean score is stored by
 * accession. accept looks up each read's accession in that map and compares the mean to min_.
 * init_quality_information must run before accept is called; it does not read min_, so setting
 * min_ afterwards is harmless.
 */
package at.ixdavan.genome.biojava.seq.fasta.filter;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fasta.FastaParserChooser;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceAbstractFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Roche454QualityFilter
			   extends BioSequenceAbstractFilter<FastaSequence>{

	/**
	 * Maps accession to mean quality; a repeated accession in the quality file keeps the last
	 * record's mean.
	 */
	private final HashMap<String,Double> quality_hashmap_ = new HashMap<String, Double>();
	private double min_        = 0.0;
	/**
	 * When false, progress dots are printed while the quality file loads.
	 */
	private boolean quiet_     = true;
	
	public Roche454QualityFilter(double min,File quality_file,File filter_output_file,boolean trace_filering,boolean quiet)
	throws FileNotFoundException, Exception{
		
		// The filter's output goes to a new FileOutputStream, which truncates any existing file.
		super(new FastaSequenceOutputStream(new FileOutputStream(filter_output_file)),trace_filering);
		quiet_ = quiet;
		init_quality_information(quality_file);
		min_   = min;
	}

	public Roche454QualityFilter(double min,File quality_file,OutputStream filter_output_stream,boolean trace_filering,boolean quiet)
	throws FileNotFoundException, Exception{
		
		super(new FastaSequenceOutputStream(filter_output_stream),trace_filering);
		quiet_ = quiet;
		init_quality_information(quality_file);
		min_   = min;
	}
	
	public boolean accept(FastaSequence sequence) {
		if(sequence != null && sequence.getAccession() != null)
		{
			Double double_value = quality_hashmap_.get(sequence.getAccession());

			// An accession missing from the quality file is rejected with a warning on stderr but
			// is not traced.
			if(double_value != null)
			{
				if(double_value  >= min_)
				{
					return true;
				}
				traceFilteredSequence(sequence);
			}
			else
			{
				System.err.println("Warning:"+ sequence.getAccession() +" not in Quality file");
			}
		}
		else
		{
			System.out.println(getClass()+" :Sequence or Accession = Null");
		}
	
		return false;
	}
	
	public void init_quality_information(File quality_file)
	throws IOException,RawEntryReaderException
	{
		// A null parser means the header format could not be detected, which is reported as a
		// RawEntryReaderException.
		GenericFastaParser sequence_parser      = FastaParserChooser.determineFastaFormat(quality_file);
		if(sequence_parser == null)
		{
		   throw new RawEntryReaderException("Unable to determine format to parse fasta header.");
		}

		System.out.println("Reading quality file using "+sequence_parser.getClass().getName());
		EntryReader<FastaSequence> sequence_file_reader = new EntryReader<FastaSequence>(quality_file,sequence_parser);
		RawEntry current_sequence   = null;
		System.out.print("\n\t 454 Quality Filter using "+quality_file.getAbsolutePath()+": ");
		long seq_counter = 0;
		while((current_sequence = sequence_file_reader.next()) != null)
		{
				FastaSequence parsed_sequence = sequence_parser.parseEntry(current_sequence.getContent());
				quality_hashmap_.put(parsed_sequence.getAccession(), calculateMean(parsed_sequence));

				// Post-increment tests the old count, so dots appear at entries 1, 10001, 20001
				// and so on.
				if(seq_counter++ % 10000 == 0 && !quiet_)
				{
					System.out.print(".");
				}
		} 
	}

	public Double calculateMean(FastaSequence parsed_sequence)
	{
		Pattern p         = Pattern.compile(" +");
		// Trimming first avoids an empty leading token; " 30 20" would otherwise split into "",
		// "30" and "20", and the empty string would fail to parse.
		String[] items    = p.split(parsed_sequence.getSequence().trim());
		double sum        = 0.0;
		int count         = 0;
		for(int i=0; i< items.length;i ++)
		{
			if(items[i]!= null)
			{
				try{
					// Tokens that do not parse are logged and left out of both sum and count.
					sum+= Double.parseDouble(items[i]);
					count ++;
				}catch(NumberFormatException e)
				{
					System.out.println(getClass().getName()+":("+items[i]+")parsed_sequence.getSequence():"+parsed_sequence.getSequence());
				}
			}
		}

		// Example: "30 20 40" gives 90/3 = 30.0. With no parsable tokens this is 0.0/0, which is
		// NaN, and NaN >= min_ is false, so that read is always rejected.
		return new Double(sum/count);
	}
}
