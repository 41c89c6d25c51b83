/*
 * Writes paired-end records to two FASTQ writers: the first mate goes to the first stream and the
 * second mate to the second. close and flush act only on the streams that are set, while write
 * needs both.
 */
package at.ixdavan.genome.biojava.seq.fastq.writer;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;

import java.io.IOException;

public class PEFastqSequenceOutputStream {

	private FastqSequenceOutputStream fqOS1 = null;
	private FastqSequenceOutputStream fqOS2 = null;

	public PEFastqSequenceOutputStream(FastqSequenceOutputStream os1, FastqSequenceOutputStream os2) throws Exception {
		fqOS1 = os1;
		fqOS2 = os2;
	}

	public void close() throws IOException {
		if (fqOS1 != null) {
			fqOS1.flush();
			fqOS1.close();
		}
		if (fqOS2 != null) {
			fqOS2.flush();
			fqOS2.close();
		}
	}

	public void flush() throws IOException {
		if (fqOS1 != null)
			fqOS1.flush();
		if (fqOS2 != null)
			fqOS2.flush();
	}

	public boolean write(FastqSequence s1, FastqSequence s2) throws IOException {
		if (fqOS1 != null) {
			// s1 is written before fqOS2 is checked, so a missing second stream throws after the
			// first record has already gone out.
			boolean val = fqOS1.write(s1);
			if (fqOS2 != null) {
				// Short-circuit: if the first write returns false, s2 is not written.
				val = val && fqOS2.write(s2);
			} else
				throw new IOException("Invalid OutputStream!");
			return (val);
		} else
			throw new IOException("Invalid Output Stream!");
	}
}
