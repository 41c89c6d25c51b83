package at.ixdavan.genome.biojava.seq.fastq.converter;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.IOException;
import java.util.HashMap;

/**
 * Converter converting quality and sequences(reads) given in Fasta format to a single Fastq sequence file in Sanger format. 
 */
public class FastqFromFastaConverter implements FastqFromFastaConverterInterface
{
  private GenericFastaParser parser_;
  private boolean quiet = true;
  
  /**
   * constructor for FastqFromFastaConverter
   * @param parser - the parser for Fasta Sequences
   */
  public FastqFromFastaConverter(GenericFastaParser parser)
  {
    parser_ = parser;
  }
  
  /**
   * constructor for FastqFromFastaConverter
   * @param parser - the parser for Fasta Sequences
   * @param quiet - if false, progress messages are printed
   */
  public FastqFromFastaConverter(GenericFastaParser parser, boolean quiet)
  {
    this(parser);
    this.quiet = quiet;
  }
  
  /**
   * converts quality and sequences (reads) to a fastq file
   * @param sequence_reader - the sequences in fasta format
   * @param quality_reader - the quality sequences in fasta format
   * @param fastq_output - the output stream of the fastq
   * @throws IOException
   * @throws RawEntryReaderException
   */
  public void convert(EntryReader<FastaSequence> sequence_reader, EntryReader<FastaSequence> quality_reader, BioSequenceOutputStream<FastqSequence> fastq_output) throws IOException, RawEntryReaderException
  {
    // Entries are buffered by accession so that reads and qualities that do not arrive in the same
    // order can still be paired once both have been seen.
    HashMap<String, FastaSequence> sequences_buffer = new HashMap<String, FastaSequence>();
    HashMap<String, FastaSequence> quality_buffer = new HashMap<String, FastaSequence>();
    printMessage("\tProgress:");
    long seq_counter = 0;
    RawEntry seq_entry = sequence_reader.next();
    RawEntry qual_entry = quality_reader.next();
    // Reading continues until both files run out; entries that never find a partner in the
    // other file are not written.
    while ( seq_entry != null || qual_entry != null)
    {
      FastaSequence seq = seq_entry != null ? parser_.parseEntry(seq_entry.getContent()) : null;
      FastaSequence qual = qual_entry != null ? parser_.parseEntry(qual_entry.getContent()) : null;

      // A duplicate accession replaces the entry that was buffered earlier.
      if (seq != null) sequences_buffer.put(seq.getAccession(), seq);
      if (qual != null) quality_buffer.put(qual.getAccession(), qual);
      
      // This check also pairs seq and qual read in the same round when their accessions are equal,
      // because qual was already buffered one line above.
      FastaSequence foundqual = seq != null ? quality_buffer.get(seq.getAccession()) : null;
      if (foundqual != null)
      {
        FastqSequence fastqseq = new FastqSequence(seq.getAccession(), seq.getSequence(), seq.getAccession(), foundqual.getSequence());
        fastq_output.write(fastqseq);
        quality_buffer.remove(seq.getAccession());
        sequences_buffer.remove(seq.getAccession());
      }
      
      // After the pairing above removed the accession, this lookup finds nothing, so a pair is
      // never written twice.
      FastaSequence foundseq = qual != null ? sequences_buffer.get(qual.getAccession()) : null;
      if (foundseq != null)
      {
        FastqSequence fastqseq = new FastqSequence(qual.getAccession(), foundseq.getSequence(), qual.getAccession(), qual.getSequence());
        fastq_output.write(fastqseq);
        quality_buffer.remove(qual.getAccession());
        sequences_buffer.remove(qual.getAccession());
      }
      
      seq_entry = seq_entry != null ? sequence_reader.next() : null;
      qual_entry = qual_entry != null ? quality_reader.next() : null;
      // With the counter starting at 0, a dot is printed for the first pair and then after every
      // further 10000.
      if (seq_counter++ % 10000 == 0)
      {
        printMessage(".");
      }
    }
    printMessage("\tdone\n");
  }
  
  public void printMessage(String message)
  {
    if (!quiet)
    {
      System.out.print(message);
    }
  }
}
