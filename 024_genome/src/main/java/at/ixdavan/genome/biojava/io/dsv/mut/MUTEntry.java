/*
 * Wraps one row of the mutation table as DSVEntry columns and reads each field by the ordinal of
 * its MUTFormatDefinition.POSITIONS constant, so the enum's order is the column order.
 */
package at.ixdavan.genome.biojava.io.dsv.mut;

import at.ixdavan.genome.biojava.io.dsv.DSVEntry;

public class MUTEntry extends DSVEntry {

	public MUTEntry() {
		super(new String[MUTFormatDefinition.NUMBER_OF_COLUMNS]);
	}
	
	public MUTEntry(String[] columns) {
		super(columns);
	}
	
	public String getChromosome() {
		return getColumn(MUTFormatDefinition.POSITIONS.CHROMOSOME.ordinal());
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException when the column is null, empty or not a whole
	 * number, so getStart and getEnd both throw after the no-argument constructor until the
	 * columns are set.
	 */
	public int getStart() {
		return Integer.parseInt(getColumn(MUTFormatDefinition.POSITIONS.START.ordinal()));
	}
	
	public int getEnd() {
		return Integer.parseInt(getColumn(MUTFormatDefinition.POSITIONS.END.ordinal()));
	}
	
	public String getSample() {
		return getColumn(MUTFormatDefinition.POSITIONS.SAMPLE.ordinal());
	}
	
	public String getMutationType() {
		return getColumn(MUTFormatDefinition.POSITIONS.TYPE.ordinal());
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.biojava.io.dsv.DSVEntry#setColumns(java.lang.String[])
	 */
	@Override
	public void setColumns(String[] columns) {
		super.setColumns(columns);
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.biojava.io.dsv.DSVEntry#setColumn(int, java.lang.String)
	 */
	@Override
	public void setColumn(int index, String value) {
		super.setColumn(index, value);
	}

}
