/*
 * Bundles one delimited input file with the column indices used when merging it, the join, test-ok
 * and significance columns, plus the delimiter its parser uses. The reader is created lazily on
 * first request and then reused, so successive reads continue through the file until closeFiles
 * drops it.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.csv;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.dsv.DSVParser;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class InputFileInformation {

    private File file;

    /**
     * Column indices are zero-based positions into a parsed entry's columns and default to the
     * first column.
     */
    private int join_column = 0;

    private int test_ok_column = 0;

    private int significant_column = 0;

    private String delimiter = "\t";

    EntryReader<DSVEntry> csv_file_reader = null;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getJoinColumn() {
        return join_column;
    }

    public void setJoinColumn(int join_column) {
        this.join_column = join_column;
    }

    public InputFileInformation(File input_file) {
        this.file = input_file;
        this.join_column = 0;
    }

    /**
     * The delimiter must be given here, because it reaches the parser only when getEntryReader
     * first builds the reader.
     */
    public InputFileInformation(File input_file, String delimiter) {
        this.file = input_file;
        this.join_column = 0;
        this.delimiter = delimiter;
    }

    /**
     * Builds the reader on the first call and returns that same instance afterwards; callers rely
     * on this to read the file entry by entry across calls.
     */
    public EntryReader<DSVEntry> getEntryReader() throws FileNotFoundException, RawEntryReaderException {
        if (this.csv_file_reader == null) {
            csv_file_reader = new EntryReader<DSVEntry>(this.file, new DSVParser(this.delimiter));
        }
        return csv_file_reader;
    }

    /**
     * Clearing the field after closing means a later getEntryReader opens the file again from its
     * beginning instead of handing out a closed reader.
     */
    public void closeFiles() {
        if (csv_file_reader != null) {
            FileUtils.closeResource(csv_file_reader);
            csv_file_reader = null;
        }
    }

    public int getTestOKColumn() {
        return test_ok_column;
    }

    public void setTestOKColumn(int test_ok_column) {
        this.test_ok_column = test_ok_column;
    }

    public int getSignificantColumn() {
        return significant_column;
    }

    public void setSignificantColumn(int significant_column) {
        this.significant_column = significant_column;
    }
}
