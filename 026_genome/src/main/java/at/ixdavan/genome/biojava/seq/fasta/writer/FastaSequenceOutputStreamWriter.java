/*
 * Writes FASTA sequences to a byte stream, each as its header line followed by its sequence data
 * on one line, both ended by a newline; finish flushes and closes the stream.
 */
package at.ixdavan.genome.biojava.seq.fasta.writer;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FastaSequenceOutputStreamWriter implements FastaSequenceOutputStream
{

    OutputStream out = null;

    public FastaSequenceOutputStreamWriter(OutputStream fout) throws Exception
    {
        if (fout == null)
        {
            throw new Exception("Invalif Output file specified!");
        }

        // A stream that is already buffered is used as it is, so no second buffering layer is
        // added.
        if (fout instanceof BufferedOutputStream)
        {
            this.out = (BufferedOutputStream) fout;

        }
        else
        {
            this.out = new BufferedOutputStream(fout);
        }

    }

    public boolean writeSequence(FastaSequence seq) throws IOException
    {
        if (this.out != null)
        {
            // getBytes uses the platform default charset, and the header is written exactly as
            // returned, so any leading marker must already be part of it.
            this.out.write(seq.getHeader().getBytes());
            this.out.write("\n".getBytes());
            this.out.write(seq.getSequence().getBytes());
            this.out.write("\n".getBytes());
            return true;
        }
        throw new IOException("outputstream is invalid");
    }

    public void finish() throws IOException
    {
        if (this.out != null)
        {
            this.out.flush();
            // Closing the buffered stream also closes the stream passed to the constructor.
            this.out.close();
        }
    }

    public void flush() throws IOException
    {
        if (this.out != null)
        {
            this.out.flush();
        }
    }
}
