/*
 * Extends BufferedReader to count the lines read and to keep a running character offset past them,
 * adding a fixed terminator length for each line. Call checkLineTermination before reading: it
 * peeks at the first line through mark and reset to set that length to 1 for "\n" or 2 for "\r".
 * The overridden reset returns to the mark and sets both counters back to zero.
 */
package at.ixdavan.genome.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class BufferedRAFReader extends BufferedReader {

	/**
	 * Defaults to 2, which assumes "\r\n" until checkLineTermination finds otherwise.
	 */
	private int lineTermination = 2;	// \r
	
	private long filePointer;
	private int currentLine;
	
	public BufferedRAFReader(Reader reader, int bufferSize) {
		super(reader, bufferSize);
	}
	
	public BufferedRAFReader(Reader reader) {
		super(reader);
	}
	
	public void checkLineTermination() {
		try {
            // The 100-character read-ahead limit means the peek may fail for a first line longer
            // than about 99 characters.
            super.mark(100);
            String dummy = super.readLine();
            if (dummy != null) {
                // TOOD: right now only windows based line termination (\r\n) or Unix based (\n) are recognized
                // introduce new handling for other systems
                super.reset();
                super.mark(100);
                int length = dummy.length();
                char[] test = new char[length + 1];
                super.read(test, 0, length + 1);
                // Reads the character right after the line's text; a "\r" is taken to start a
                // two-character "\r\n".
                if (String.valueOf(test[dummy.length()]).compareTo("\n") == 0) {
                    lineTermination = 1;
                } else if (String.valueOf(test[dummy.length()]).compareTo("\r") == 0) {
                    lineTermination = 2;
                } else {
                    System.out.println("Line end termination not recognized!");
                }
                super.reset();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
	}
	
	@Override
	public String readLine() throws IOException {
		String dummy = super.readLine();
        if (dummy == null) {
            return null;
        }
        
        currentLine++;
        // For example, "ACGT" with a terminator length of 2 advances the offset by 6.
        filePointer += (dummy.length() + lineTermination);
		
		return dummy;
	}
	
	public int getCurrentLine() {
		return currentLine;
	}
	
	public long getFilePointer() {
		return filePointer;
	}
	
	public int getLineTermination() {
		return lineTermination;
	}
	
	@Override
	public void reset() throws IOException {
		super.reset();
		
		filePointer = 0;
		currentLine = 0;
	}

}
