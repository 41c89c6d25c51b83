/*
 * Wraps one split SNP row and reads fields by column index. The fixed enum columns come first in
 * ordinal order (SNP name at 0, chromosome at 1, position at 2), and every column after them holds
 * per-array intensity and call values, located by arithmetic from the end of the fixed block.
 */
package at.ixdavan.genome.biojava.io.dsv.snp;

import at.ixdavan.genome.biojava.io.dsv.DSVEntry;

public class SNPEntry extends DSVEntry
{
	public SNPEntry() 
	{
		// Starts with six null columns, the smallest row SNPParser accepts, so callers fill cells
		// with setColumn.
		super(new String[SNPFormatDefinition.MIN_NUMBER_OF_COLUMNS]);
	}
	
	public SNPEntry(String[] columns) 
	{
		super(columns);
	}
	
	public String getChromosome()
	{
		return getColumn(SNPFormatDefinition.FIXED_COLUMN_POSITIONS.CHROMOSOME.ordinal());
	}
	
	public int getPosition()
	{
		return Integer.parseInt(getColumn(SNPFormatDefinition.FIXED_COLUMN_POSITIONS.POSITION.ordinal()));
	}
	
	public String getSNPName()
	{
		return getColumn(SNPFormatDefinition.FIXED_COLUMN_POSITIONS.SNP.ordinal());
	}
	
	public String getCallFor(int array, int allele)
	{
		int first_dynamic_column = SNPFormatDefinition.FIXED_COLUMN_POSITIONS.values().length; 
		
		// Four columns per array, an intensity then a call for each allele; e.g. array 1, allele 0
		// gives 3 + 4 + 0 + 1 = 8, with its intensity at 7.
		return getColumn(first_dynamic_column + array * 4 + allele * 2 + 1);
	}
	
	public float getIntensityFor(int array, int allele)
	{
		int first_dynamic_column = SNPFormatDefinition.FIXED_COLUMN_POSITIONS.values().length; 
		
		return Float.parseFloat(getColumn(first_dynamic_column + array * 4 + allele * 2));
	}
	
	//one intensity/call column pair per array
	public String getCallFor(int array)
	{
		int first_dynamic_column = SNPFormatDefinition.FIXED_COLUMN_POSITIONS.values().length; 
		
		// Two columns per array in this layout: array 1 has its intensity at 3 + 2 = 5 and its
		// call at 6.
		return getColumn(first_dynamic_column + array * 2 + 1);
	}
	
	public float getIntensityFor(int array)
	{
		int first_dynamic_column = SNPFormatDefinition.FIXED_COLUMN_POSITIONS.values().length; 
		
		return Float.parseFloat(getColumn(first_dynamic_column + array * 2));
	}

	public void setColumns(String[] columns)
	{
		super.setColumns(columns);
	}
	
	public void setColumn(int i, String column)
	{
		super.setColumn(i, column);
	}
}
