/*
 * Converts FASTQ reads into two parallel FASTA streams, one with the bases and one with the
 * quality values written as numbers, under the same header. The stream-level convert pulls raw
 * entries from the FastqReader until it returns null. It parses each entry with the shared
 * parser_, converts it with the per-sequence convert, and writes element 0 to the sequence stream
 * and element 1 to the quality stream. Both output streams therefore receive records in the same
 * order, one pair per input entry.
 */
package at.ixdavan.genome.biojava.seq.fasta.converter;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.GenericFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;
import at.ixdavan.genome.util.QualityStringUtil;

import java.io.IOException;

public class FastaFromFastqConverter
                             implements FastaFromFastqConverterInterface{
	
	/**
	 * Parser set at construction and reused for every entry; all conversions through this instance
	 * share its header rules.
	 */
	protected GenericFastqParser parser_;

	public FastaFromFastqConverter(GenericFastqParser parser)
	{
		parser_ = parser;
	}

	public void convert(FastqReader fastq_reader, BioSequenceOutputStream<FastaSequence> sequence_os,BioSequenceOutputStream<FastaSequence> quality_os)
	throws IOException, RawEntryReaderException
	{
		// Defaults to rewriting headers into the uaccno= form rather than keeping them as read.
		convert(fastq_reader, sequence_os,  quality_os, false);
	}

	public void convert(FastqReader fastq_reader, BioSequenceOutputStream<FastaSequence> sequence_os, BioSequenceOutputStream<FastaSequence> quality_os, boolean output_headers_unchanged)
	throws IOException, RawEntryReaderException
	{
		RawEntry fastq_entry = null;
		FastaSequence[] sequences = null;
	    FastqSequence fastq_seq = null;
	    
		for(fastq_entry = fastq_reader.next();
		    fastq_entry != null;
		    fastq_entry = fastq_reader.next())
		{
			fastq_seq = parser_.parseEntry(fastq_entry.getContent());
	        sequences = convert(fastq_seq, output_headers_unchanged);
			sequence_os.write(sequences[0]);
			quality_os.write(sequences[1]);	
		}
	}
	public FastaSequence[] convert(FastqSequence input, boolean output_headers_unchanged)
	throws IOException
	{
		String acc = input.getAccession();
		String sh  = input.getStrippedHeader();
		// Unchanged mode only ensures a leading '>' and keeps the stripped header as is.
		String myheader = (sh.startsWith(">")?"":">") +sh;
		if(! output_headers_unchanged )
		{
		  // The accession must occur inside the stripped header, since an indexOf result of -1
		  // makes substring throw StringIndexOutOfBoundsException. Example: header "x ABC len=5"
		  // with accession "ABC" gives before "x " and after " len=5", so the header becomes ">x
		  // uaccno=ABC len=5".
		  int accpos = sh.indexOf(acc);
		  String before_acc = sh.substring(0,accpos).trim();
		  String after_acc  = sh.substring(accpos+acc.length()).trim();
		  if(before_acc.length() > 0)
			  before_acc += " ";
		  if(after_acc.length() > 0)
			  after_acc = " "+ after_acc;
		  myheader = (acc.startsWith(">")?"":">") +before_acc+"uaccno="+acc+after_acc;
		}
		FastaSequence sequence = new FastaSequence(myheader, input.getSequence());
		
		// The quality record reuses the sequence header so both files can be paired by header.
		String qualstring      = QualityStringUtil.fromPhredStringToNumberString(input.getQualityString());
		FastaSequence quality  = new FastaSequence(myheader, qualstring);
		return new FastaSequence[]{sequence, quality};
	}
}
