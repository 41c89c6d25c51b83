/*
 * Holds a tissue-array layout: a row-by-column grid of cell strings, a parallel tooltip grid, and
 * row offset, column offset and core diameter values that other code sets and reads.
 */
package at.ixdavan.genome.tma;

public class TMAGrid {
	private int cols_;
	private double column_offset_;
	private double core_diameter_;
	private String[][] grid_ = null; // rows, cols
	private double row_offset_;
	private int rows_;
	private String[][] tooltips_ = null;  // rows, cols

	public TMAGrid() {
		rows_=0;
		cols_=0;
		row_offset_ = 0.0;
		column_offset_ = 0.0;
		core_diameter_ = 0.0;
	}

	public double getColumnOffset() {
		return column_offset_;
	}
	
	public double getCoreDiameter() {
		return core_diameter_;
	}
	
	public String[][] getGrid() {
		return grid_;
	}
	
	public int getNumColumns() {
		return cols_;
	}
	
	public int getNumRows() {
		return rows_;
	}

	public double getRowOffset() {
		return row_offset_;
	}
	
	public String[][] getToolTips() {
		return tooltips_;
	}
	
	public void setColumnOffset(double offset) {
		column_offset_ = offset;
	}
	
	public void setCoreDiameter(double diameter) {
		core_diameter_=diameter;
	}
	
	/**
	 * The counts come from the grid itself, with columns taken from row 0, so the grid needs at
	 * least one row; both arrays are kept by reference, not copied.
	 */
	public void setGrid(String[][] grid, String[][] tooltips) {
		grid_ = grid;
		rows_ = grid.length;
		cols_ = grid[0].length;
		tooltips_ = tooltips;
	}
	
	public void setRowOffset(double offset) {
		row_offset_ = offset;
	}
}
