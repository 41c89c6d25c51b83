/*
 * Base for filters that can copy the sequences they reject to a file: subclasses call write for
 * each rejected sequence, and finish flushes and closes that file. The enabled flag gates both
 * writing and closing.
 */
package at.ixdavan.genome.biojava.seq.fasta.writer.filter;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaFilterInterface;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStreamWriter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class AbstractFilter implements FastaFilterInterface {

    private boolean enabled = true;

    private FastaSequenceOutputStreamWriter writer = null;

    /**
     * Writing is switched off here, and no writer exists, so write does nothing.
     */
    public AbstractFilter() throws java.io.FileNotFoundException, Exception{
        this.enabled = false;
    }

    /**
     * A null file creates no writer, making write a no-op; append chooses between extending an
     * existing file and truncating it.
     */
    public AbstractFilter(File fileWrongHits, boolean append) throws java.io.FileNotFoundException, Exception {
        if (fileWrongHits != null) {
            this.writer = new FastaSequenceOutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileWrongHits, append)));
        }
    }

    /**
     * Write failures are printed and swallowed, so filtering goes on after an IOException.
     */
    protected void write(FastaSequence sequence) {
        if (this.writer != null && this.enabled == true) {
            try {
                this.writer.writeSequence(sequence);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void finish() throws IOException{
        // When the filter is disabled, finish skips both flushing and closing the file.
        if (writer != null && this.enabled == true) {
                this.writer.flush();
                this.writer.finish();
        }

    }
}
