package at.ixdavan.genome.biojava.seq.fastq.converter;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.IOException;

/**
 * interface for converting quality and sequences(reads) in fasta format to a single Fastq sequence file in Sanger format.   
 */
public interface FastqFromFastaConverterInterface
{
  /**
   * Sequence and quality entries are paired by accession, and each pair is written as one Fastq
   * entry.
   */
  public void convert(EntryReader<FastaSequence> sequence_reader, EntryReader<FastaSequence> quality_reader, BioSequenceOutputStream<FastqSequence> fastq_output) throws IOException, RawEntryReaderException;

}
