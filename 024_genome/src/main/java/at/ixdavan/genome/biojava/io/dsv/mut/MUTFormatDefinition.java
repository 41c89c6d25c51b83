package at.ixdavan.genome.biojava.io.dsv.mut;

import at.ixdavan.genome.util.NewLineSeparatedFormatDefinition;

/**
 * Format of the mutation table file
 */
public class MUTFormatDefinition extends NewLineSeparatedFormatDefinition {

	/**
	 * The position of columns in the mutation table file (the number indicates the column-1) 
	 */
	public enum POSITIONS {CHROMOSOME, START, END, SAMPLE, TYPE};

	/*
	 * the number of Columns in one line
	 */
	public final static int NUMBER_OF_COLUMNS = POSITIONS.values().length;
	
	/*
	 * the delimiter of the columns
	 */
	public final static String DELIMITER="\t";

	
	/**
	 * One header line precedes the data; parsers built on this definition skip it.
	 */
	@Override
	public int getNHeaderLines() {
		return 1;
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

}
