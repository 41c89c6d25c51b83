/*
 * Binds the generic entry reader to FastaSequence entries and adds nothing else: the stream and
 * the format definition go straight to EntryReader, which does all the reading.
 */
package at.ixdavan.genome.biojava.seq.fasta.reader;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;

import java.io.InputStream;

/**
 * Reads the entries of a FASTA stream.
 */
public class GenericFastaInputStreamReader extends EntryReader<FastaSequence> {

	public GenericFastaInputStreamReader(InputStream input_stream, FormatDefinitionInterface format_definition) throws RawEntryReaderException {
		super(input_stream, format_definition);
	}
}
