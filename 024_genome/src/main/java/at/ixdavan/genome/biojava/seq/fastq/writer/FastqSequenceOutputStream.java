/*
 * Writes one FASTQ record per call as four newline-terminated lines: the header, the bases, the
 * quality header and the quality string. A leading "@" or "+" is added when the stored header or
 * quality header lacks it, so the record markers appear either way.
 */
package at.ixdavan.genome.biojava.seq.fastq.writer;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.IOException;
import java.io.OutputStream;

public class FastqSequenceOutputStream extends BioSequenceOutputStream<FastqSequence> {

	public FastqSequenceOutputStream(OutputStream output_stream) throws Exception {
		super(output_stream);
	}

	@Override
	public boolean write(FastqSequence sequence) throws IOException {
		if (!sequence.getHeader().startsWith("@"))
			writeToOutputStream("@");
		writeToOutputStream(sequence.getHeader());
		writeToOutputStream("\n");
		writeToOutputStream(sequence.getSequence());
		writeToOutputStream("\n");
		if (!sequence.getQualityHeader().startsWith("+"))
			writeToOutputStream("+");
		writeToOutputStream(sequence.getQualityHeader());
		writeToOutputStream("\n");
		writeToOutputStream(sequence.getQualityString());
		writeToOutputStream("\n");

		return (true);
	}

}
