package at.ixdavan.genome.tma.csvparser;

import java.io.IOException;

/**
 * Reads delimited text either cell by cell or line by line; both styles share one position in the
 * input.
 */
public interface CSVParse {
   
    /**
     * Return the value of the next token
     *
     * @throws IOException thrown by Reader
     * @return The cell value
     */
    public String nextValue() throws IOException;

    /**
     * Return the line number of the last cell processed
     *
     * @return THe line number of the last cell processed
     */
    public int lastLineNumber();

    /**
     * Read a line from the file to an array of Strings
     *
     * @return The next line of values parsed into an aray
     * @throws IOException thrown by Reader
     */
    public String[] getLine() throws IOException;

    /**
     * The the line number of the last line read
     *
     * @return int
     */
    public int getLastLineNumber();

    /**
     * Return all Records form the CSV-File.
     *
     * @return A table representation of all Records form the CSV-File
     */
    public String[][] getAllValues() throws IOException;
    
    /**
     * Change the delimiter
     *
     * @throws BadDelimeterException if the delimiter contains double-quote
     * @param _delimiter The character that separates column in the file
     */
    public void changeDelimiter(char _delimiter) throws BadDelimeterException;
 
}
