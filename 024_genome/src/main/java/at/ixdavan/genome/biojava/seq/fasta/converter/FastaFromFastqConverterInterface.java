/*
 * Declares the contract for converting a whole FASTQ stream into separate FASTA sequence and
 * quality outputs.
 */
package at.ixdavan.genome.biojava.seq.fasta.converter;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.IOException;

public interface FastaFromFastqConverterInterface {

	/**
	 * Implementations drain the reader and write to both streams; reader and parse failures
	 * surface as the declared exceptions.
	 */
	public abstract void convert(FastqReader fastq_reader, BioSequenceOutputStream<FastaSequence> sequence_os, BioSequenceOutputStream<FastaSequence> quality_os)
			throws IOException, RawEntryReaderException;

}
