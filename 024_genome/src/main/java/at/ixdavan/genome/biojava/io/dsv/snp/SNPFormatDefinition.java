/*
 * Describes the SNP text layout: a tab delimiter, one header line and the three leading fixed
 * columns.
 */
package at.ixdavan.genome.biojava.io.dsv.snp;

import at.ixdavan.genome.util.NewLineSeparatedFormatDefinition;

public class SNPFormatDefinition extends NewLineSeparatedFormatDefinition 
{
	/**
	 * Three fixed columns plus three more gives six, the row width SNPParser requires.
	 */
	public static final int MIN_NUMBER_OF_COLUMNS = FIXED_COLUMN_POSITIONS.values().length + 3;
	public static final String DELIMITER = "\t";
	
	public enum FIXED_COLUMN_POSITIONS
	{
		SNP,
		CHROMOSOME,
		POSITION,
	}
	
	public boolean hasHeader() 
	{
		return true;
	}

	public int getNHeaderLines() 
	{
		return 1;
	}
}
