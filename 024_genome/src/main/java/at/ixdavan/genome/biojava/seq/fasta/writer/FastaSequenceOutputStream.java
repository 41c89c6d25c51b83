package at.ixdavan.genome.biojava.seq.fasta.writer;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes sequences in FASTA format: the header line (a leading '>' is added when the header
 * lacks it) and the sequence on one line.
 */
public class FastaSequenceOutputStream extends BioSequenceOutputStream<FastaSequence> {

	public FastaSequenceOutputStream(OutputStream output_stream) {
		super(output_stream);
	}

	@Override
	public boolean write(FastaSequence sequence) throws IOException {
		String header = sequence.getHeader();
		if (header == null) {
			// When there is no header, the accession becomes the header line.
			header = sequence.getAccession();
		}
		// Adds '>' only when it is missing, so a header read with its '>' is not written as ">>".
		if (header == null || !header.startsWith(">"))
			writeToOutputStream(">");
		writeToOutputStream(header);
		writeToOutputStream("\n");
		// The whole sequence goes on one line, without wrapping.
		writeToOutputStream(sequence.getSequence());
		writeToOutputStream("\n");
		return true;
	}
}
