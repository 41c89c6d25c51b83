/*
 * Parses comma-separated Annovar rows into AnnovarEntry objects and derives a row identifier from
 * them. parseEntry splits a line with the inherited parseColumns, strips surrounding quotes and
 * folds all trailing columns into the last defined column. It then copies exactly
 * NUMBER_OF_COLUMNS values into a new entry. getIds splits a line the same way and builds one id
 * from the chromosome, start, reference and observed columns.
 */
package at.ixdavan.genome.biojava.io.dsv.annovar;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.dsv.AbstractDSVParser;

public class AnnovarParser extends AbstractDSVParser<AnnovarEntry>
{

	public AnnovarParser() {
		super(",");
		this.setAllowDelimiterInQuotes(true);
	}
	
	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		return new AnnovarFormatDefinition();
	}

	public AnnovarEntry parseEntry(String content) throws EntryCreationException {
		String[] columns = super.parseColumns(content);
		if(columns == null) {
			return null;
		}
		// remove the quotes
		for(int i = 0; i < columns.length; ++i) {
			if(columns[i] == null) {
				columns[i] = "";
			}
			// Only one quote is taken from each end, so ""a"" becomes "a". Null columns were
			// turned into empty strings just above, so these checks can't throw.
			if(columns[i].startsWith("\"")) {
				columns[i] = columns[i].substring(1);
			}
			if(columns[i].endsWith("\"")) {
				columns[i] = columns[i].substring(0, columns[i].length()-1);
			}
		}
		// Joins every column from index NUMBER_OF_COLUMNS-1 onward with commas into that last
		// slot, so extra fields are kept. For example, tail columns a, b and c become "a,b,c". The
		// row needs at least NUMBER_OF_COLUMNS columns for this write and for the copy below.
		StringBuilder otherinfo = new StringBuilder();
		for(int i = AnnovarFormatDefinition.NUMBER_OF_COLUMNS-1; i < columns.length; ++i) {
			otherinfo.append(columns[i]);
			if(i < columns.length - 1 ) {
				otherinfo.append(",");
			}
		}
		columns[AnnovarFormatDefinition.NUMBER_OF_COLUMNS-1] = otherinfo.toString(); 
		
		AnnovarEntry ret = new AnnovarEntry();
		for(int i = 0; i < AnnovarFormatDefinition.NUMBER_OF_COLUMNS; ++i) {
			ret.setColumn(i, columns[i]);
		}
		
		return ret;
	}
	

	@Override
	public String[] getIds(String content) {
		if(content == null) {
			return null;
		}
		// Blank lines yield no ids instead of being parsed. Unlike parseEntry, this method strips
		// no quotes from the columns.
		if(content.trim().equals("")) {
			return new String[0];  
		}
		String[] columns = super.parseColumns(content);
		String id = AnnovarEntry.getID(
				columns[AnnovarFormatDefinition.POSITIONS.CHR.ordinal()],
				columns[AnnovarFormatDefinition.POSITIONS.STARTPOS.ordinal()],
				columns[AnnovarFormatDefinition.POSITIONS.REF.ordinal()],
				columns[AnnovarFormatDefinition.POSITIONS.OBS.ordinal()]
				);
		return new String[] {id};
	}
}
